package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin that adds the status page under the user tab, with its menu name, description and
 * help ID.
 */
public class UserSnapinStatus extends UserAdminPageSnapin {

	// --------------------------------------------------------
	public boolean initSnapin(InitSnapinInfo initInfo) {
		super.initSnapin(initInfo);

		tabName = UserResource.get("UserTabName");
		menuName = UserResource.get("UserMenuNameStatus");
		snapin_name = UserResource.get("UserSnapinStatus");
		snapin_description = UserResource.get("UserSnapinStatusDescription");
		helpID = "userstatus";

		// create the panel for this snapin
		thePanel = new UserPanelStatus(info, this, nsObj);

		return true;
	}
}
