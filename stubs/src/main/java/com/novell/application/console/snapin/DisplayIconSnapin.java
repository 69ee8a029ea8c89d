package com.novell.application.console.snapin;

import javax.swing.Icon;

/**
 * Stand-in for the console host's API: a snap-in that gives the tree icon of an object type.
 */
public interface DisplayIconSnapin extends Snapin
{
    public Icon getDisplayIcon(ObjectEntry oe);

    public boolean doesIconChangePerEntry(ObjectType type);
}
