package com.novell.application.console.snapin;

import com.novell.application.console.snapin.scope.Scope;

/**
 * Stand-in for the console host's API: one snap-in class name registered for a scope.
 */
public class RegistrationItem
{
    private Scope  m_scope;
    private String m_sClassName;

    public RegistrationItem(Scope scope, String snapinClassName)
    {
        m_scope = scope;
        m_sClassName = snapinClassName;
    }

    public Scope getScope()
    {
        return m_scope;
    }

    public String getSnapinClassName()
    {
        return m_sClassName;
    }
}
