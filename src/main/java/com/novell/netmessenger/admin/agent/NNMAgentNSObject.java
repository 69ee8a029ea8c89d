package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.NSObject;

/**
 * NNMAgentNSObject is the base class of the agent data objects. It stands for the part shared by
 * every agent; no page edits a shared agent attribute yet, so it holds none.
 *
 * 
 */
public class NNMAgentNSObject
{
    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    /**
     * Reads the shared agent attributes from nsObj.
     */
    public boolean load(NSObject nsObj)
    {
        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * Writes the shared agent attributes to nsObj. A subclass writes its own attributes after
     * this returns, so this must not reload: a load would run the subclass's load and reset the
     * dirty bits of the attributes it has yet to write.
     */
    public boolean save(NSObject nsObj)
    {
        return true;
    }
}
