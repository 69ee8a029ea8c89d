package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: one entry of a namespace tree. Entries are values: two
 * entries naming the same directory object are equal. The full name is the fully typed dotted
 * name ("CN=admin.OU=users.O=example"); the tree root's is the tree name.
 */
public class ObjectEntry
{
    private NamespaceSnapin m_ns;
    private String          m_sFullName;
    private String          m_sName;
    private String          m_sTypeName;
    private ObjectEntry     m_parent;

    /**
     * @param sName the relative name shown in the tree, e.g. "admin"
     */
    public ObjectEntry(NamespaceSnapin ns, String sFullName, String sName, String sTypeName,
                       ObjectEntry parent)
    {
        m_ns = ns;
        m_sFullName = sFullName;
        m_sName = sName;
        m_sTypeName = sTypeName;
        m_parent = parent;
    }

    public NamespaceSnapin getNamespace()
    {
        return m_ns;
    }

    public ObjectEntry getParent()
    {
        return m_parent;
    }

    public ObjectEntry getRoot()
    {
        ObjectEntry oe = this;
        while (oe.m_parent != null)
            oe = oe.m_parent;
        return oe;
    }

    public String getFullName()
    {
        return m_sFullName;
    }

    public String getTypeName()
    {
        return m_sTypeName;
    }

    public ObjectType getObjectType()
    {
        return new ObjectType(m_sTypeName, m_ns, false);
    }

    public boolean equals(Object o)
    {
        return (o instanceof ObjectEntry)
            && ((ObjectEntry) o).m_ns == m_ns
            && ((ObjectEntry) o).m_sFullName.equalsIgnoreCase(m_sFullName);
    }

    public int hashCode()
    {
        return m_sFullName.toLowerCase().hashCode();
    }

    public String toString()
    {
        return m_sName;
    }
}
