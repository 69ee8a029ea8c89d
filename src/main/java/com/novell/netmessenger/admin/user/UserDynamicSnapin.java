package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/**
 * Dynamic snapin that supplies the property page snapins of the User object.
 */

public class UserDynamicSnapin implements DynamicSnapin
{
	public UserDynamicSnapin()
	{
	}

	// DynamicSnapin interface implementations

	public boolean initSnapin(InitSnapinInfo info)
	{
		return true;
	}

	public void shutdownSnapin() {};

	/**
	 * Supplies the list of User property page snapins.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{ 
		// Fresh page instances are built on every call, in this order.
		return new Snapin[] {
			new UserSnapinGeneral(),
			new UserSnapinHistory(),
			new UserSnapinContactList(),
			new UserSnapinInformationList(),
			new UserSnapinStatus()
		};
	}

	/**
	 * Always true, whatever the scope or context, so the User pages are always offered.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context) { return true; }

	public String getSnapinName()
	{
		return "UserProfile";
	}

	public String getSnapinDescription()
	{
		return "UserProfileDesc";
	}
}
