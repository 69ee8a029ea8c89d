/*
 * Sets up the chat room Access page. It first calls the base initSnapin, then sets the tab, menu,
 * name, description and help id, creates a ChatPanelAccess with the page's info and nsObj, and
 * returns true.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.application.console.snapin.InitSnapinInfo;

public class ChatSnapinAccess extends ChatAdminPageSnapin
{
	public ChatSnapinAccess()
	{
	}
	
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		super.initSnapin(snapinInfo);
		
		tabName = ChatResource.get("ChatTabName");
		menuName = ChatResource.get("ChatMenuNameAccess");
		snapin_name = ChatResource.get("ChatSnapinGeneral");
		snapin_description = ChatResource.get("ChatSnapinGeneralDescription");
		helpID = "chataccess";

		thePanel = new ChatPanelAccess(info, this, nsObj);
		
		return true;
	}
}
