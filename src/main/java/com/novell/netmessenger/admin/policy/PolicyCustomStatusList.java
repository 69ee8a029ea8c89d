package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.OEList;

import java.awt.Component;

/**
 * List of custom statuses (PolicyStatusItem). Add and Edit open a PolicyStatusDlg.
 */
public class PolicyCustomStatusList extends OEList
{
	/**
	 * @param parentWindow The property book dialog; PolicyStatusDlg needs a Dialog owner.
	 */
	public PolicyCustomStatusList(Component parentWindow)
	{
		super(parentWindow, true);
		layoutControls();
	}

	protected void addButtonAction()
	{
		PolicyStatusDlg dlg = new PolicyStatusDlg(m_cmpParentWindow, null);
		dlg.show();

		// null means the dialog was cancelled.
		PolicyStatusItem statusItem = dlg.getStatusItem();
		if (statusItem != null)
		{
			m_listModel.addElement(statusItem);
		}
	}

	protected void editButtonAction()
	{
		if (!m_list.isSelectionEmpty())
		{
			int iSelectedIndex = m_list.getSelectedIndex();
			PolicyStatusDlg dlg = new PolicyStatusDlg(m_cmpParentWindow, (PolicyStatusItem)m_listModel.elementAt(iSelectedIndex));
			dlg.show();

			// The dialog returns a new item, which replaces the edited one in place.
			PolicyStatusItem statusItem = dlg.getStatusItem();
			if (statusItem != null)
			{
				m_listModel.setElementAt(statusItem, iSelectedIndex);
			}
		}
	}
}
