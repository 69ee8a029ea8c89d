package com.novell.netmessenger.admin.chat;

import com.novell.application.console.snapin.InitSnapinInfo;

/***********************************************************************
 * <pre>
 * <p>Title:       ChatContainerSnapinSearch</p>
 * <p>Description: Page snapin for the Chat Container search panel.</p>
 *
 * All panels that are display are instantiated in their respective PageSnapin.
 *
 * @see      com.novell.netmessenger.admin.chat.ChatContainerPageSnapin
 * @see      com.novell.netmessenger.admin.chat.ChatContainerPanelSearch
 * @see      com.novell.netmessenger.admin.chat.ChatContainerNSObject
 * @see      com.novell.admin.common.snapins.AdminPageSnapin
 *
 *</pre>
 ***********************************************************************/

public class ChatContainerSnapinSearch
  extends ChatContainerPageSnapin
{

	public ChatContainerSnapinSearch() {}

	/**
	 * initSnapin is called after the framework has called for an object
	 * of this snapin to be created.  It sets the names shown for this snapin
	 * and creates the search panel, passing 'this' as its page snapin.
	 *
	 * @param info the snapin-specific initialization info
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		// Called first so the inherited snapin state is in place before the fields below and the
		// panel use it.
		super.initSnapin(info);

		// Name to display on the tab in the properties book
		tabName = ChatResource.get("ChatContainerTabName");
		// Name to display in right-mouse menu
		menuName = ChatResource.get("ChatContainerMenuNameSearch");
		// Name of the snapin
		snapin_name = ChatResource.get("ChatSnapinGeneral");
		// Description of the snapin
		snapin_description = ChatResource.get("ChatSnapinGeneralDescription");
		// Used by showHelp. Without it, help is shown for a null ID.
		helpID = "chatcontainersearch";

		// The panel is created here, not in the constructor, because it needs the info and object
		// given to initSnapin.
		thePanel = new ChatContainerPanelSearch(this.info, this, nsObj);
		return true;
	}

}
