package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: a namespace (directory) the console browses.
 * com.novell.admin.ns.nds.NDSNamespace implements it.
 */
public interface NamespaceSnapin
{
    public String getUniqueID();

    public ObjectEntry getObjectEntry(String name) throws SnapinException;

    public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier)
        throws SnapinException;
}
