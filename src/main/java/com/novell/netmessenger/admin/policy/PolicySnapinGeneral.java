package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 *	Snapin class for the General section of the Policy pages.
 */
public class PolicySnapinGeneral extends PolicyAdminPageSnapin
{
	public PolicySnapinGeneral()
	{
		super();
	}

	/**
	 * Sets the captions and the "policygeneral" help id, then builds the panel.
	 */
	public boolean initSnapin(InitSnapinInfo init_info)
	{
		super.initSnapin(init_info);

		this.tabName = PolicyResource.get("PolicyTabName");
		this.menuName = PolicyResource.get("PolicyMenuNameGeneral");
		this.snapin_name = PolicyResource.get("PolicySnapinGeneral");
		this.snapin_description = PolicyResource.get("PolicySnapinGeneralDescription");
		this.helpID = "policygeneral";

		this.thePanel = new PolicyPanelGeneral(this.info, this, this.nsObj);

		return true;
	}
}
