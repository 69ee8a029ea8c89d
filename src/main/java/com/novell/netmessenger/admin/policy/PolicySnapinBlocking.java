package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 *	Snapin class for the Blocking section of the Policy pages.
 */
public class PolicySnapinBlocking extends PolicyAdminPageSnapin
{
	public PolicySnapinBlocking()
	{
		super();
	}

	/**
	 * Sets the captions and the "policyblocking" help id, then builds the panel.
	 */
	public boolean initSnapin(InitSnapinInfo init_info)
	{
		super.initSnapin(init_info);

		this.tabName = PolicyResource.get("PolicyTabName");
		this.menuName = PolicyResource.get("PolicyMenuNameBlocking");
		this.snapin_name = PolicyResource.get("PolicySnapinBlocking");
		this.snapin_description = PolicyResource.get("PolicySnapinBlockingDescription");
		this.helpID = "policyblocking";

		this.thePanel = new PolicyPanelBlocking(this.info, this, this.nsObj);

		return true;
	}
}
