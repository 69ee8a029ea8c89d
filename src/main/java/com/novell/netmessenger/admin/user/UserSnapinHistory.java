/*
 * Registers the user history page: after the base setup it sets the tab, menu, name and
 * description text from UserResource, sets the help ID, and creates a UserPanelHistory for this
 * snapin and its object.
 */
package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

public class UserSnapinHistory extends UserAdminPageSnapin {

	// --------------------------------------------------------
	public boolean initSnapin(InitSnapinInfo initInfo) {
		// The base result is ignored; this method always returns true.
		super.initSnapin(initInfo);

		tabName = UserResource.get("UserTabName");
		menuName = UserResource.get("UserMenuNameHistory");
		snapin_name = UserResource.get("UserSnapinHistory");
		snapin_description = UserResource.get("UserSnapinHistoryDescription");
		helpID = "userhistory";

		// create the panel for this snapin
		thePanel = new UserPanelHistory(info, this, nsObj);

		return true;
	}
}
