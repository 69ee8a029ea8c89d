package com.novell.netmessenger.admin.common;

public class Resource
{
   /**
    * Strings come from the com.novell.netmessenger.admin.common.Resource bundle, loaded once
    * when the class initializes.
    */
   private static final I18NPropertyBundle m_resource = I18NPropertyBundle.getI18NPropertyBundle("com.novell.netmessenger.admin.common.Resource", new I18NLocale());

   public static String get(String key)
   {
      return m_resource.getProperty(key);
   }
}
