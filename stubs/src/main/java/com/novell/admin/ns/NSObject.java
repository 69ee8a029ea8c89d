package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the console host's API: a snapshot of one directory object's attribute values.
 * Attribute names are case-insensitive and values are Strings. Changes stay in this object
 * until the namespace's update writes them to the directory.
 */
public class NSObject
{
    private ObjectEntry m_oe;
    private Hashtable   m_values   = new Hashtable();   // lower-case name -> Vector of String
    private Vector      m_modified = new Vector();      // lower-case names changed since update

    public NSObject(ObjectEntry oe)
    {
        m_oe = oe;
    }

    public ObjectEntry getObjectEntry()
    {
        return m_oe;
    }

    /**
     * Returns a copy of the attribute's values, or null when the attribute is absent.
     */
    public Vector getValues(String sAttr)
    {
        Vector v = (Vector) m_values.get(sAttr.toLowerCase());
        return (v == null) ? null : new Vector(v);
    }

    /**
     * Sets the attribute's values in this object; null or an empty Vector removes it.
     */
    public void setValues(String sAttr, Vector v)
    {
        String sKey = sAttr.toLowerCase();
        if (v == null || v.isEmpty())
            m_values.remove(sKey);
        else
            m_values.put(sKey, new Vector(v));
        if (!m_modified.contains(sKey))
            m_modified.addElement(sKey);
    }

    /**
     * Names of the attributes set since the last clearModified, for the namespace's update.
     */
    public String[] getModifiedAttributeNames()
    {
        return (String[]) m_modified.toArray(new String[m_modified.size()]);
    }

    public void clearModified()
    {
        m_modified.removeAllElements();
    }
}
