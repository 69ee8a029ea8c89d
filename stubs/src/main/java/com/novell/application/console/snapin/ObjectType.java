package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: the type (object class) of directory entries.
 */
public class ObjectType
{
    private String          m_sName;
    private NamespaceSnapin m_ns;

    public ObjectType(String typeName, NamespaceSnapin ns, boolean bContainer)
    {
        m_sName = typeName;
        m_ns = ns;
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
