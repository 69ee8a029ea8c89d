package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 *	Snapin class for the Reference section of the Policy pages.
 */
public class PolicySnapinReference extends PolicyAdminPageSnapin
{
	public PolicySnapinReference()
	{
		super();
	}

	/**
	 * Sets the captions and the "policyreference" help id, then builds the panel.
	 */
	public boolean initSnapin(InitSnapinInfo init_info)
	{
		super.initSnapin(init_info);

		this.tabName = PolicyResource.get("PolicyTabName");
		this.menuName = PolicyResource.get("PolicyMenuNameReference");
		this.snapin_name = PolicyResource.get("PolicySnapinReference");
		this.snapin_description = PolicyResource.get("PolicySnapinReferenceDescription");
		this.helpID = "policyreference";

		this.thePanel = new PolicyPanelReference(this.info, this, this.nsObj);

		return true;
	}
}
