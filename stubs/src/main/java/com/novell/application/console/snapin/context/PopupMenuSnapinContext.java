package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;

/**
 * Stand-in for the console host's API: a menu snap-in started for the popup menu of the
 * selected objects.
 */
public class PopupMenuSnapinContext implements SnapinContext
{
    private ObjectEntryCollection m_selection;
    private ObjectEntry           m_parent;

    public PopupMenuSnapinContext(ObjectEntryCollection selection, ObjectEntry parent)
    {
        m_selection = selection;
        m_parent = parent;
    }

    public ObjectEntryCollection getObjectCollection()
    {
        return m_selection;
    }

    public ObjectEntry getParentObjectEntry()
    {
        return m_parent;
    }
}
