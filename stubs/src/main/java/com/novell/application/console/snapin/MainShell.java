package com.novell.application.console.snapin;

import com.novell.application.console.shell.Console;

/**
 * Stand-in for the console host's API: gives the running console's Shell.
 */
public class MainShell
{
    public static Shell getInstance()
    {
        return Console.getInstance();
    }
}
