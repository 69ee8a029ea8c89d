package com.novell.admin.ns.nds;

/**
 * Stand-in for the console host's API: the definition of a directory attribute (its name).
 */
public class NDSAttributeDefinition
{
    private String m_sName;

    public NDSAttributeDefinition(String sName)
    {
        m_sName = sName;
    }

    public String getName()
    {
        return m_sName;
    }
}
