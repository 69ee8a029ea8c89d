package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 *	Snapin class for the Status section of the Policy pages.
 */
public class PolicySnapinStatus extends PolicyAdminPageSnapin
{
	public PolicySnapinStatus()
	{
		super();
	}

	/**
	 * Sets the captions and the "policystatus" help id, then builds the panel.
	 */
	public boolean initSnapin(InitSnapinInfo init_info)
	{
		super.initSnapin(init_info);

		this.tabName = PolicyResource.get("PolicyTabName");
		this.menuName = PolicyResource.get("PolicyMenuNameStatus");
		this.snapin_name = PolicyResource.get("PolicySnapinStatus");
		this.snapin_description = PolicyResource.get("PolicySnapinStatusDescription");
		this.helpID = "policystatus";

		this.thePanel = new PolicyPanelStatus(this.info, this, this.nsObj);

		return true;
	}
}
