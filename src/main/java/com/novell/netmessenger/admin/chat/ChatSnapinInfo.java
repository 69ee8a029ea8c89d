/*
 * Sets up the chat room Info page. It first calls the base initSnapin, then sets the tab, menu,
 * name, description and help id, creates a ChatPanelInfo with the page's info and nsObj, and
 * returns true.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.application.console.snapin.InitSnapinInfo;

public class ChatSnapinInfo extends ChatAdminPageSnapin
{
	public ChatSnapinInfo()
	{
	}
	
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		super.initSnapin(snapinInfo);
		
		tabName = ChatResource.get("ChatTabName");
		menuName = ChatResource.get("ChatMenuNameInfo");
		snapin_name = ChatResource.get("ChatSnapinGeneral");
		snapin_description = ChatResource.get("ChatSnapinGeneralDescription");
		helpID = "chatinfo";

		thePanel = new ChatPanelInfo(info, this, nsObj);
		
		return true;
	}
}
