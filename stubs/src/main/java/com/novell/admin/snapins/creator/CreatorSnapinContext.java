package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.context.SnapinContext;

/**
 * Stand-in for the console host's API: names the container a creator snap-in creates in.
 */
public class CreatorSnapinContext implements SnapinContext
{
    private ObjectEntry m_parent;

    public CreatorSnapinContext(ObjectEntry parent)
    {
        m_parent = parent;
    }

    public ObjectEntry getObjectEntry()
    {
        return m_parent;
    }
}
