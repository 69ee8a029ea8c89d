package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * The Messaging page snapin of a messaging agent object.
 */
public class NNMMessagingSnapinMessaging extends AdminPageSnapin
{
	protected String helpID;

	public NNMMessagingSnapinMessaging()
	{
	}
	
	/**
	 * Sets the captions and the help id, then builds the Messaging panel.
	 */
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		// Runs first so info and nsObj are set before the panel below is built with them.
		super.initSnapin(snapinInfo);
		
		tabName = NNMAgentResource.get("AgentTabName");
		menuName = NNMAgentResource.get("AgentMenuNameMessaging");
		snapin_name = NNMAgentResource.get("AgentSnapinMessagingName");
		snapin_description = NNMAgentResource.get("AgentSnapinMessagingDesc");
		helpID = "agentmessaging";

		thePanel = new NNMMessagingPanelMessaging(info, this, nsObj);
		
		return true;
	}

	public boolean canSave()
	{
		return true;
	}

	/**
	 * Writes the shared messaging object, which the page's own saveData has filled.
	 */
	public boolean saveData()
	{
		return ((NNMMessagingPage)getPage()).saveNDSData();
	}

	public void showHelp()
	{
		StaticUtilities.showHelp(helpID);
	}
}
