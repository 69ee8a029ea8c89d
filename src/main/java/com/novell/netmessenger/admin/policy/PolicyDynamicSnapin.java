/*
 * Console dynamic snapin that reports snapins as present for any scope and context. Each
 * getSnapins call returns a new set of seven Policy property page snapins.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/**
 * Dynamic snapin that supplies the property page snapins of the Policy object.
 */

public class PolicyDynamicSnapin implements DynamicSnapin
{
	public PolicyDynamicSnapin()
	{
	}

	// DynamicSnapin interface implementations

	public boolean initSnapin(InitSnapinInfo info)
	{
		return true;
	}

	public void shutdownSnapin() {};

	/**
	 * Supplies the list of Policy property page snapins.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{ 
    		// Scope and context are ignored, and new instances are built on every call, so no page
    		// snapin is shared between calls.
    		return new Snapin[] {
			new PolicySnapinGeneral(),
			new PolicySnapinHistory(),
			new PolicySnapinContactList(),
			new PolicySnapinBlocking(),
			new PolicySnapinInformationList(),
			new PolicySnapinStatus(),
			new PolicySnapinReference()
    		};
	}

	/**
	 * Always true, matching getSnapins, which never returns an empty array.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context) { return true; }

	public String getSnapinName()
	{
		return "PolicyProfile";
	}

	public String getSnapinDescription()
	{
		return "PolicyProfileDesc";
	}
}
