package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: a failure of a namespace snap-in.
 */
public class SnapinException extends Exception
{
    public SnapinException(String message)
    {
        super(message);
    }
}
