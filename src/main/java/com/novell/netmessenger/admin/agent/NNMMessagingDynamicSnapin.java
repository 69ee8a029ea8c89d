package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/**
 * Offers the Messaging page for any scope and context.
 */
public class NNMMessagingDynamicSnapin implements DynamicSnapin
{
	public boolean doSnapinsExist(Scope scope, SnapinContext snapinContext)
	{
		return true;
	}

	public String getSnapinDescription()
	{
		return "NNMMessagingAgentDesc";
	}

	public String getSnapinName()
	{
		return "NNMMessagingAgent";
	}

	public Snapin[] getSnapins(Scope scope, SnapinContext snapinContext)
	{
		// Fresh instances on every call, so no page object is shared between calls.
		return new Snapin[] { new NNMMessagingSnapinMessaging() };
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		return true;
	}

	public void shutdownSnapin()
	{
	}
}
