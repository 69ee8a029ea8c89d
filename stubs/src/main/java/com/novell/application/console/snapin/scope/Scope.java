package com.novell.application.console.snapin.scope;

/**
 * Stand-in for the console host's API: where a registered snap-in applies, a snap-in type in
 * a namespace. The stand-in has one namespace, so only the type is kept.
 */
public abstract class Scope
{
    private String m_sSnapinType;

    protected Scope(String snapinType, String namespaceName)
    {
        m_sSnapinType = snapinType;
    }

    /**
     * Tells whether the scope covers snap-ins of this type for objects of this class.
     */
    public boolean covers(String snapinType, String objectTypeName)
    {
        return m_sSnapinType.equals(snapinType);
    }
}
