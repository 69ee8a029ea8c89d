package com.novell.admin.ns.nds;

import com.novell.admin.ns.ValueComponent;

import java.util.Vector;

/**
 * Stand-in for the console host's API: an attribute with its values for a new object. The
 * values are copied, so the caller may reuse its array.
 */
public class NDSObjectAttribute
{
    private String m_sName;
    private Vector m_values = new Vector();

    public NDSObjectAttribute(NDSAttributeDefinition def, ValueComponent[] values)
    {
        m_sName = def.getName();
        for (int i = 0; i < values.length; i++)
            m_values.addElement(values[i].toString());
    }

    public String getName()
    {
        return m_sName;
    }

    public Vector getValues()
    {
        return new Vector(m_values);
    }
}
