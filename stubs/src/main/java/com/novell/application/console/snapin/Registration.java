package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: a class the console loads by name and asks which
 * snap-ins it registers.
 */
public interface Registration
{
    public RegistrationItem[] getRegistration();
}
