package com.novell.netmessenger.admin.server;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * The Security page snapin of a server object.
 */
public class NNMServerSnapinSecurity extends AdminPageSnapin
{
	protected String helpID;

	public NNMServerSnapinSecurity()
	{
	}
	
	/**
	 * Sets the captions and the help id, then builds the Security panel.
	 */
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		// Runs first so info and nsObj are set before the panel below is built with them.
		super.initSnapin(snapinInfo);
		
		tabName = NNMServerResource.get("ServerTabName");
		menuName = NNMServerResource.get("ServerMenuNameSecurity");
		snapin_name = NNMServerResource.get("ServerSnapinSecurityName");
		snapin_description = NNMServerResource.get("ServerSnapinSecurityDesc");
		helpID = "serversecurity";

		thePanel = new NNMServerPanelSecurity(info, this, nsObj);
		
		return true;
	}

	public boolean canSave()
	{
		return true;
	}

	/**
	 * Writes the shared server object, which the page's own saveData has filled.
	 */
	public boolean saveData()
	{
		return ((NNMServerPage)getPage()).saveNDSData();
	}

	public void showHelp()
	{
		StaticUtilities.showHelp(helpID);
	}
}
