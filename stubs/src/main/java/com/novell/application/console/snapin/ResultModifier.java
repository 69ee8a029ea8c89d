package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: options of a children listing. The stand-in lists
 * every direct child, whatever the options say.
 */
public class ResultModifier
{
    public ResultModifier(String options)
    {
    }
}
