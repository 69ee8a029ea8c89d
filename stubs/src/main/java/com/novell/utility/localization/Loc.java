package com.novell.utility.localization;

import javax.swing.JMenuItem;

/**
 * Stand-in for the console host's localization helper. The project's bundles mark no hot
 * (mnemonic) characters, so texts pass unchanged.
 */
public class Loc
{
    public static void setText(JMenuItem item, String sText)
    {
        item.setText(sText);
    }

    public static String removeHotChar(String sText)
    {
        return sText;
    }
}
