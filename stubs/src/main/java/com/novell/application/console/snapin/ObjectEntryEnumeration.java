package com.novell.application.console.snapin;

import java.util.Enumeration;

/**
 * Stand-in for the console host's API: an enumeration of directory entries.
 */
public interface ObjectEntryEnumeration extends Enumeration
{
    public ObjectEntry next();
}
