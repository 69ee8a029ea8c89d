package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 *	Snapin class for the History section of Netmessenger Policy.
 */
public class PolicySnapinHistory extends PolicyAdminPageSnapin
{
	/**
	 * Instantiates the class.
	 */
	public PolicySnapinHistory()
	{
		super();
	}

	/**
	 * Override method to init the snap-in data.
	 * The admin console calls this method after the constructor.
	 */
	public boolean initSnapin(InitSnapinInfo init_info)
	{
		// The base init runs first so that info and nsObj are set before the panel is built from
		// them. Its result is not checked, and this method always returns true.
		super.initSnapin(init_info);

		// Init other data
		this.tabName = com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyTabName");
		this.menuName = com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyMenuNameHistory");
		this.snapin_name = com.novell.netmessenger.admin.policy.PolicyResource.get("PolicySnapinHistory");
		this.snapin_description = com.novell.netmessenger.admin.policy.PolicyResource.get("PolicySnapinHistoryDescription");
		this.helpID = "policyhistory";

		// The Snapin's GUI panel.
		this.thePanel = new PolicyPanelHistory(this.info, this, this.nsObj);

		return true;
	}
}
