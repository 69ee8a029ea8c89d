/*
 * Shows the policy's information display list in an editable list, with one lock button for that
 * attribute and a button that restores its default. layoutControls creates the controls through
 * init and places them. readData appends the stored entries to the list model and then applies the
 * merge and lock icons. The lock button's icon is its state: a click flips the attribute's lock on
 * the policy object and swaps the icon. saveData writes the list back only when the list reports
 * itself modified.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

/**
 * Class containing user interface functions for the Policy Information list panel.
 * 
 */
public class PolicyPanelInformationList
	extends PolicyAdminPage
{
	/**
	 * Holds the entries shown; readData and restoreDefaultSettings cast its model to
	 * DefaultListModel, so they rely on the list using that model type.
	 */
	private PolicyInformationList   m_listSelectedAttributes;
	private JButtonExt              m_btnLock;		

	protected JButtonExt            m_btnResetDefaultSettings;


	/**
	 * Creates the panel for the given policy object.
	 * 
	 */
	public PolicyPanelInformationList(
		InitSnapinInfo info,
		AdminPageSnapin snapin,
        NSObject nsObj)
	{
		super(info, snapin, nsObj);
	}

	/**
	 * Initializes client panel.
	 * 
	 */
	protected void init()
	{
		// The list is built from the property book's component and this object's entry.
		m_listSelectedAttributes = new PolicyInformationList(propertyBook.getComponent(), nsObj.getObjectEntry());
		
		m_btnResetDefaultSettings =	new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
	    m_btnResetDefaultSettings.addActionListener(this);
		if (m_policyNSObject.isSystemPolicy()) {
			m_btnResetDefaultSettings.setVisible(false);
		}

		// Locks
		m_btnLock = new JButtonExt(m_iconLockOpen, null);
		// The button starts with no tooltip; initMergeIcons, run from readData, gives it one.
		m_btnLock.addActionListener(this);
	}

	/**
	 * Responsible for manipulating Swing layout controls.
	 * 
	 */
	public void layoutControls()
	{
		init();

	    GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);

		JLabelExt labelAttributeList =
			new JLabelExt(PolicyResource.get("PolicyInformationListSelectedAttributes"), m_listSelectedAttributes);

		setLayout(new GridBagLayout());

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		add(labelAttributeList, gbc);

		gbc.gridx = 2;
		gbc.gridy = 1;
		add(m_btnLock, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		// The list spans both columns and three rows, and with weight 1 and fill BOTH it takes all
		// the extra space as the page grows.
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.BOTH;
		add(m_listSelectedAttributes, gbc);

		gbc.gridx = 1;
		gbc.gridy = 5;
		// Weights, height and fill are reset for the reset button, but gridwidth stays 2, so the
		// button spans both columns under the list.
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		add(m_btnResetDefaultSettings, gbc);
	}

	/**
	 * Refreshes GUI display.
	 * 
	 */
	public void readData()
	{
		Vector attrs = m_policyNSObject.getInformationDisplayList();

		// A null list from the policy object leaves the model unchanged. Entries are appended,
		// never replaced, so any caller that reloads must clear the model first.
		if(attrs!=null) {
			DefaultListModel dstModel = (DefaultListModel)m_listSelectedAttributes.getModel();

			for (int i = 0; i < attrs.size(); i++) {
				dstModel.addElement(attrs.elementAt(i));
			}
		}

		// Merge icons are set first and lock icons second, so a lock's icon replaces the merge
		// icon.
		initMergeIcons();
		initLocks();

		// The listener is added after the model is filled, so the initial load does not mark the
		// page modified. A restore reads again, so it is taken off first.
		m_listSelectedAttributes.getModel().removeListDataListener(this);
		m_listSelectedAttributes.addListDataListener(this);
	}

	/**
	 * Set the Merged lock state.
	 * 
	 */
	protected void initMergeIcons()
	{
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST)) {
			m_btnLock.setIcon(m_iconSystemLockOpen);
			m_btnLock.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		} else {
			m_btnLock.setIcon(m_iconLockOpen);
			m_btnLock.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
	}

	/**
	 * Set the System lock state.
	 * 
	 */
	protected void initLocks()
	{
		if(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
			// A system-level lock disables the list, lock button and reset button through
			// setEnabled below. It takes precedence over an ordinary lock, which only shows the
			// closed icon.
			setEnabled(false);
			m_btnLock.setIcon(m_iconSystemLevelLock);
			m_btnLock.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelLock"));
		} else if(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST)) {
			m_btnLock.setIcon(m_iconLockClosed);
			m_btnLock.setToolTipText(PolicyResource.get("PolicyLocked"));
		}
	}

	/**
	 * Sets component state.
	 * 
	 * @param enable Enabled state
	 * 
	 */
	public void setEnabled(
		boolean enable)
	{
		// Applies the given state to the list, the lock button and the reset button.
		m_listSelectedAttributes.setEnabled(enable);
		m_btnLock.setEnabled(enable);
		m_btnResetDefaultSettings.setEnabled(enable);
	}

	/**
	 * Responsible for saving final GUI selections.
	 * 
	 * @return True after data saved.
	 */
	public boolean saveData()
	{
		// The list is written only when it reports a change; getInformationList supplies the
		// entries that are stored.
		if(m_listSelectedAttributes.isModified()) {
			m_policyNSObject.setInformationDisplayList(m_listSelectedAttributes.getInformationList());
		}
		return true;
	}

	/**
	 * Reset Policy setting fields to their default values.
	 * 
	 */
	protected void restoreDefaultSettings()
	{
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST);
		DefaultListModel listModel = (DefaultListModel)m_listSelectedAttributes.getModel();
		// readData appends to the model, so the model is cleared first; without this the default
		// entries would be added after the old ones.
		listModel.clear();
		readData();
		// The restored list is not an edit, so saveData leaves it cleared on the policy.
		m_listSelectedAttributes.setModified(false);
	}

	/**
	 * Responsible for processing selections made from GUI buttons.
	 * 
	 * @param event
	 */
	public void actionPerformed(
		ActionEvent event)
	{
		Object eventSource = event.getSource();
		int iPolicyType = -1;

		if(eventSource == m_btnLock) {
			Icon icon;
			icon = m_btnLock.getIcon();
			// The closed icon means locked, so the click unlocks and the new icon shows the merge
			// state. Any other icon, open or system open, means unlocked, so the click locks and
			// shows the closed icon.
			if (icon == m_iconLockClosed) {
				iPolicyType = PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST;
				m_policyNSObject.lockAttribute(iPolicyType, false);

				if (m_policyNSObject.isAttributeMerged(iPolicyType)) {
					m_btnLock.setIcon(m_iconSystemLockOpen);
					m_btnLock.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
				} else {
					m_btnLock.setIcon(m_iconLockOpen);
					m_btnLock.setToolTipText(PolicyResource.get("PolicyNotLocked"));
				}

			} else {
				iPolicyType = PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST;
				m_policyNSObject.lockAttribute(iPolicyType, true);

				if (icon == m_iconSystemLockOpen) {
					m_btnLock.setIcon(m_iconLockClosed);
					m_btnLock.setToolTipText(PolicyResource.get("PolicyLocked"));
				} else {
					m_btnLock.setIcon(m_iconLockClosed);
					m_btnLock.setToolTipText(PolicyResource.get("PolicyLocked"));
				}
			}

			// Either lock change marks the page modified in the property book.
			propertyBook.setModified(true, pageSnapin);

		} else if (eventSource == m_btnResetDefaultSettings) {
    		NMsgBox msgBox = new NMsgBox(propertyBook.getComponent(),
    					PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
    					PolicyResource.get("PolicyDefaultSettingsConfirm2"),
    					2);

    		int iMsgBoxResult = msgBox.launch();
    		// Focus is fixed after the dialog closes, whatever the answer.
    		fixFocus();

    		// Only a launch result of 8 restores the default and marks the page modified.
    		if (iMsgBoxResult == 8) {
				restoreDefaultSettings();
	        	propertyBook.setModified(true, pageSnapin);
    		}

		} else {
			Debug.traceDlg("PolicyPanelInformationList.actionPerformed: deal with eventSource= " + eventSource);
		}
	}
}
