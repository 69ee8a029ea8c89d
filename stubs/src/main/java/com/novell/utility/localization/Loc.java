package com.novell.utility.localization;

import javax.swing.JMenuItem;

/**
 * Stand-in for the console host's localization helper. A '&' in a string marks the hot
 * (mnemonic) character that follows it.
 */
public class Loc
{
    public static void setText(JMenuItem item, String sText)
    {
        int i = (sText == null) ? -1 : sText.indexOf('&');
        item.setText(removeHotChar(sText));
        if (i >= 0 && i + 1 < sText.length())
            item.setMnemonic(sText.charAt(i + 1));
    }

    public static String removeHotChar(String sText)
    {
        int i = (sText == null) ? -1 : sText.indexOf('&');
        return (i < 0) ? sText : sText.substring(0, i) + sText.substring(i + 1);
    }
}
