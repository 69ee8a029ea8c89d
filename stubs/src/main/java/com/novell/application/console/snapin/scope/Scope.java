package com.novell.application.console.snapin.scope;

/**
 * Stand-in for the console host's API: where a registered snap-in applies, a snap-in type in
 * a namespace.
 */
public abstract class Scope
{
    private String m_sSnapinType;
    private String m_sNamespace;

    protected Scope(String snapinType, String namespaceName)
    {
        m_sSnapinType = snapinType;
        m_sNamespace = namespaceName;
    }

    /**
     * Tells whether the scope covers snap-ins of this type for objects of this class.
     */
    public boolean covers(String snapinType, String objectTypeName)
    {
        return m_sSnapinType.equals(snapinType);
    }
}
