package com.novell.netmessenger.admin.server;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/**
 * Offers the Security page for any scope and context.
 */
public class NNMServerDynamicSnapin implements DynamicSnapin
{
	public boolean doSnapinsExist(Scope scope, SnapinContext snapinContext)
	{
		return true;
	}

	public String getSnapinDescription()
	{
		return "NNMServerDesc";
	}

	public String getSnapinName()
	{
		return "NNMServer";
	}

	public Snapin[] getSnapins(Scope scope, SnapinContext snapinContext)
	{
		// Fresh instances on every call, so no page object is shared between calls.
		return new Snapin[] { new NNMServerSnapinSecurity() };
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		return true;
	}

	public void shutdownSnapin()
	{
	}
}
