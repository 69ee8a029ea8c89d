package com.novell.netmessenger.admin.system;

import com.novell.netmessenger.admin.common.I18NLocale;
import com.novell.netmessenger.admin.common.I18NPropertyBundle;

public class NNMSystemResource
{
	/**
	 * Strings come from the com.novell.netmessenger.admin.system.NNMSystem bundle, loaded once when
	 * the class initializes.
	 */
	private static final I18NPropertyBundle m_resource = I18NPropertyBundle.getI18NPropertyBundle("com.novell.netmessenger.admin.system.NNMSystem", new I18NLocale());
	
	public static String get(String key)
	{
		return m_resource.getProperty(key);
	}

	public static String getString(String key)
	{
		return get(key);
	}

	/**
	 * The value followed by a colon, for a label.
	 */
	public static String getStringWithColon(String key)
	{
		return get(key) + ":";
	}
}
