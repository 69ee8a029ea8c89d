package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.I18NLocale;
import com.novell.netmessenger.admin.common.I18NPropertyBundle;

public class PolicyResource
{
	/**
	 * Strings come from the com.novell.netmessenger.admin.policy.Policy bundle, loaded once when the
	 * class initializes. The user pages read their shared labels from it too.
	 */
	private static final I18NPropertyBundle m_resource = I18NPropertyBundle.getI18NPropertyBundle("com.novell.netmessenger.admin.policy.Policy", new I18NLocale());
	
	public static String get(String key)
	{
		return m_resource.getProperty(key);
	}
}
