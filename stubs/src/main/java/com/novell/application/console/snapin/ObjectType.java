package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: the type (object class) of directory entries.
 */
public class ObjectType
{
    private String m_sName;

    public ObjectType(String typeName, NamespaceSnapin ns, boolean bContainer)
    {
        m_sName = typeName;
    }

    public String getName()
    {
        return m_sName;
    }

    public String toString()
    {
        return m_sName;
    }
}
