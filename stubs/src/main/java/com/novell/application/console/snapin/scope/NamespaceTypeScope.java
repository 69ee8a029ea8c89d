package com.novell.application.console.snapin.scope;

/**
 * Stand-in for the console host's API: a scope covering the objects of one class.
 */
public class NamespaceTypeScope extends Scope
{
    private String m_sObjectType;

    public NamespaceTypeScope(String snapinType, String namespaceName, String objectTypeName)
    {
        super(snapinType, namespaceName);
        m_sObjectType = objectTypeName;
    }

    public String getObjectTypeName()
    {
        return m_sObjectType;
    }

    public boolean covers(String snapinType, String objectTypeName)
    {
        return super.covers(snapinType, objectTypeName)
            && m_sObjectType.equalsIgnoreCase(objectTypeName);
    }
}
