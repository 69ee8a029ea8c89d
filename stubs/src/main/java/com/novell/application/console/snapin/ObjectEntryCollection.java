package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: a set of directory entries, e.g. the selection.
 */
public interface ObjectEntryCollection
{
    public ObjectEntry getFirstElement();

    public ObjectEntryEnumeration elements();
}
