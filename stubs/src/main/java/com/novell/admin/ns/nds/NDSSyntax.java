package com.novell.admin.ns.nds;

import com.novell.admin.ns.ValueComponent;

/**
 * Stand-in for the console host's API: an attribute syntax. The stand-in keeps every value as
 * a String, whatever the syntax.
 */
public class NDSSyntax
{
    public static final NDSSyntax SYN_CLASS_NAME = new NDSSyntax();
    public static final NDSSyntax SYN_CI_STRING  = new NDSSyntax();

    public ValueComponent createValueComponent(String sValue)
    {
        return new ValueComponent(sValue);
    }
}
