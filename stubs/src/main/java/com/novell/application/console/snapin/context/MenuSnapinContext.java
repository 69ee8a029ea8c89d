package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;

/**
 * Stand-in for the console host's API: a menu snap-in started for the console's main menu.
 */
public interface MenuSnapinContext extends SnapinContext
{
    public ObjectEntryCollection getObjectCollection();
}
