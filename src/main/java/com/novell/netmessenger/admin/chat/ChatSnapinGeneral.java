/*
 * Sets up the chat room General page. It first calls the base initSnapin, then sets the tab, menu,
 * name, description and help id, creates a ChatPanelGeneral with the page's info and nsObj, and
 * returns true.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.application.console.snapin.InitSnapinInfo;

public class ChatSnapinGeneral extends ChatAdminPageSnapin
{
	public ChatSnapinGeneral()
	{
	}
	
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		super.initSnapin(snapinInfo);
		
		tabName = ChatResource.get("ChatTabName");
		menuName = ChatResource.get("ChatMenuNameGeneral");
		snapin_name = ChatResource.get("ChatSnapinGeneral");
		snapin_description = ChatResource.get("ChatSnapinGeneralDescription");
		helpID = "chatgeneral";

		thePanel = new ChatPanelGeneral(info, this, nsObj);
		
		return true;
	}
}
