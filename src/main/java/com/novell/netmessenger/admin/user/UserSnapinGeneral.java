package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin that adds the general page under the user tab, with its menu name, description and
 * help ID.
 */
public class UserSnapinGeneral extends UserAdminPageSnapin {

	// --------------------------------------------------------
	public boolean initSnapin(InitSnapinInfo initInfo) {
		super.initSnapin(initInfo);

		tabName = UserResource.get("UserTabName");
		menuName = UserResource.get("UserMenuNameGeneral");
		snapin_name = UserResource.get("UserSnapinGeneral");
		snapin_description = UserResource.get("UserSnapinGeneralDescription");
		helpID = "usergeneral";

		// create the panel for this snapin
		thePanel = new UserPanelGeneral(info, this, nsObj);

		return true;
	}
}
