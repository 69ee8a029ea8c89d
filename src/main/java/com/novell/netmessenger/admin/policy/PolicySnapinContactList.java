package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 *	Snapin class for the Contact List section of the Policy pages.
 */
public class PolicySnapinContactList extends PolicyAdminPageSnapin
{
	public PolicySnapinContactList()
	{
		super();
	}

	/**
	 * Sets the captions and the "policycontactlist" help id, then builds the panel.
	 */
	public boolean initSnapin(InitSnapinInfo init_info)
	{
		super.initSnapin(init_info);

		this.tabName = PolicyResource.get("PolicyTabName");
		this.menuName = PolicyResource.get("PolicyMenuNameContactList");
		this.snapin_name = PolicyResource.get("PolicySnapinContactList");
		this.snapin_description = PolicyResource.get("PolicySnapinContactListDescription");
		this.helpID = "policycontactlist";

		this.thePanel = new PolicyPanelContactList(this.info, this, this.nsObj);

		return true;
	}
}
