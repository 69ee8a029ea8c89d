package com.novell.netmessenger.admin.common;

import java.util.Locale;

/**
 * The locale in which the snap-ins show their strings: the
 * default locale of the console.
 */
public class I18NLocale
{
   private Locale m_locale;

   public I18NLocale()
   {
      m_locale = Locale.getDefault();
   }

   public Locale getLocale()
   {
      return(m_locale);
   }
}
