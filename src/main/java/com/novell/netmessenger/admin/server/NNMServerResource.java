package com.novell.netmessenger.admin.server;

import com.novell.netmessenger.admin.common.I18NLocale;
import com.novell.netmessenger.admin.common.I18NPropertyBundle;

public class NNMServerResource
{
	/**
	 * Strings come from the com.novell.netmessenger.admin.server.NNMServer bundle, loaded once
	 * when the class initializes.
	 */
	private static final I18NPropertyBundle m_resource = I18NPropertyBundle.getI18NPropertyBundle("com.novell.netmessenger.admin.server.NNMServer", new I18NLocale());
	
	public static String get(String key)
	{
		return m_resource.getProperty(key);
	}
}
