package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 *	Snapin class for the Information List section of the Policy pages.
 */
public class PolicySnapinInformationList extends PolicyAdminPageSnapin
{
	public PolicySnapinInformationList()
	{
		super();
	}

	/**
	 * Sets the captions and the "policyinformationlist" help id, then builds the panel.
	 */
	public boolean initSnapin(InitSnapinInfo init_info)
	{
		super.initSnapin(init_info);

		this.tabName = PolicyResource.get("PolicyTabName");
		this.menuName = PolicyResource.get("PolicyMenuNameInformationList");
		this.snapin_name = PolicyResource.get("PolicySnapinInformationList");
		this.snapin_description = PolicyResource.get("PolicySnapinInformationListDescription");
		this.helpID = "policyinformationlist";

		this.thePanel = new PolicyPanelInformationList(this.info, this, this.nsObj);

		return true;
	}
}
