package com.novell.application.console.snapin.scope;

/**
 * Stand-in for the console host's API: a scope covering every object of a namespace.
 */
public class NamespaceScope extends Scope
{
    public NamespaceScope(String snapinType, String namespaceName)
    {
        super(snapinType, namespaceName);
    }
}
