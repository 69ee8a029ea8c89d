package com.novell.admin.common.exceptions;

/**
 * Stand-in for the console host's API: a failure of the directory service interface.
 */
public class SPIException extends Exception
{
    public SPIException(String message)
    {
        super(message);
    }
}
