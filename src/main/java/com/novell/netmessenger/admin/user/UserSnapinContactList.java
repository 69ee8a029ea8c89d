package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin that adds the contact list page under the user tab, with its menu name, description and
 * help ID.
 */
public class UserSnapinContactList extends UserAdminPageSnapin {

	// --------------------------------------------------------
	public boolean initSnapin(InitSnapinInfo initInfo) {
		super.initSnapin(initInfo);

		tabName = UserResource.get("UserTabName");
		menuName = UserResource.get("UserMenuNameContactList");
		snapin_name = UserResource.get("UserSnapinContactList");
		snapin_description = UserResource.get("UserSnapinContactListDescription");
		helpID = "usercontactlist";

		// create the panel for this snapin
		thePanel = new UserPanelContactList(info, this, nsObj);

		return true;
	}
}
