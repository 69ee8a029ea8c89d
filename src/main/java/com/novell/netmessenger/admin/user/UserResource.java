package com.novell.netmessenger.admin.user;

import com.novell.netmessenger.admin.common.I18NLocale;
import com.novell.netmessenger.admin.common.I18NPropertyBundle;

public class UserResource
{
	/**
	 * Strings come from the com.novell.netmessenger.admin.user.User bundle, loaded once when the
	 * class initializes.
	 */
	private static final I18NPropertyBundle m_resource = I18NPropertyBundle.getI18NPropertyBundle("com.novell.netmessenger.admin.user.User", new I18NLocale());
	
	public static String get(String key)
	{
		return m_resource.getProperty(key);
	}
}
