package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.OEList;

import java.awt.Component;
import java.util.Vector;

/**
 * List of the user attribute names shown to other users. Add and Edit ask for a name.
 */
public class PolicyInformationList extends OEList
{
	/**
	 * @param parentWindow The property book dialog; the name dialog needs a Dialog owner.
	 * @param oe The object whose list this is; the names are typed, so it is not needed.
	 */
	public PolicyInformationList(Component parentWindow, ObjectEntry oe)
	{
		super(parentWindow, true);
		layoutControls();
	}

	protected void addButtonAction()
	{
		doEdit(-1);
	}

	protected void editButtonAction()
	{
		if (!m_list.isSelectionEmpty())
		{
			doEdit(m_list.getSelectedIndex());
		}
	}

	/**
	 * Adds (iIndex -1) or replaces the name at iIndex. A blank name, or one already in the list,
	 * changes nothing.
	 */
	private void doEdit(int iIndex)
	{
		String sName = (iIndex == -1) ? null : (String)m_listModel.elementAt(iIndex);
		PolicyContactRenameDlg dlg = new PolicyContactRenameDlg(m_cmpParentWindow,
				PolicyResource.get("PolicyInformationListAttributeTitle"),
				PolicyResource.get("PolicyInformationListAttribute"),
				"policyinformationlistentry", sName);
		dlg.show();

		sName = dlg.getName();
		if (sName != null && sName.trim().length() > 0 && !m_listModel.contains(sName.trim()))
		{
			if (iIndex == -1)
				m_listModel.addElement(sName.trim());
			else
				m_listModel.setElementAt(sName.trim(), iIndex);
		}
	}

	/**
	 * The names in list order.
	 */
	public Vector getInformationList()
	{
		return getListData();
	}
}
