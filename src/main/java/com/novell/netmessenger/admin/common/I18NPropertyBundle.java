package com.novell.netmessenger.admin.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The strings of one .properties bundle for a locale. A key that
 * the bundle does not hold gives null.
 */
public class I18NPropertyBundle
{
   private ResourceBundle m_bundle;

   private I18NPropertyBundle(ResourceBundle bundle)
   {
      m_bundle = bundle;
   }

   /**
    * Loads the bundle baseName (e.g. com.novell.netmessenger.admin.chat.Chat)
    * for the locale; throws MissingResourceException if there is none.
    */
   public static I18NPropertyBundle getI18NPropertyBundle(String baseName, I18NLocale locale)
   {
      return(new I18NPropertyBundle(ResourceBundle.getBundle(baseName, locale.getLocale())));
   }

   public String getProperty(String key)
   {
      try {
         return(m_bundle.getString(key));
      }
      catch (MissingResourceException e) {
         Debug.trace("I18NPropertyBundle.getProperty: no key " + key);
         return(null);
      }
   }
}
