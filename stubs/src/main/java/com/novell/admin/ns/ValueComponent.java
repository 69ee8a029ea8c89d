package com.novell.admin.ns;

/**
 * Stand-in for the console host's API: one attribute value, held as a String.
 */
public class ValueComponent
{
    private String m_sValue;

    public ValueComponent(String sValue)
    {
        m_sValue = sValue;
    }

    public String toString()
    {
        return m_sValue;
    }
}
