package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin that adds the information list page under the user tab, with its menu name, description and
 * help ID.
 */
public class UserSnapinInformationList extends UserAdminPageSnapin {

	// --------------------------------------------------------
	public boolean initSnapin(InitSnapinInfo initInfo) {
		super.initSnapin(initInfo);

		tabName = UserResource.get("UserTabName");
		menuName = UserResource.get("UserMenuNameInformationList");
		snapin_name = UserResource.get("UserSnapinInformationList");
		snapin_description = UserResource.get("UserSnapinInformationListDescription");
		helpID = "userinformationlist";

		// create the panel for this snapin
		thePanel = new UserPanelInformationList(info, this, nsObj);

		return true;
	}
}
