package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

/**
 * Displays the custom status policy properties.
 */
public class PolicyPanelStatus extends PolicyAdminPage
{
	//------------------- Constructor
	/**
	 * Standard constructor used by the console.
	 * @param info Snapin initialization information object.
	 * @param thePageSnapin The page snapin that owns this page.
	 * @param objectToWorkOn An NMID object for the configuration attributes.
	 */
	public PolicyPanelStatus(InitSnapinInfo info, AdminPageSnapin thePageSnapin, NSObject objectToWorkOn)
	{
		super(info, thePageSnapin, objectToWorkOn);
	}

	//------------------- Initialization
	protected void init()
	{
		//-------------------------------
		// Custom Status List
		m_listCustomStatus = new PolicyCustomStatusList(this.propertyBook.getComponent());

		//-------------------------------
		// Restore Default Settings button
		this.m_btnResetDefaultSettings = new JButtonExt(com.novell.netmessenger.admin.policy.PolicyResource.get("RestoreDefaultSettingsButton"));
		// The page handles clicks from both buttons in actionPerformed and tells them apart by
		// event source.
		this.m_btnResetDefaultSettings.addActionListener(this);
		// Hide this button for the system level policy.
		if (this.m_policyNSObject.isSystemPolicy())
		{
			// The button is hidden, not removed: layoutControls still adds it and setEnabled still
			// toggles it.
			this.m_btnResetDefaultSettings.setVisible(false);
		}

		//-------------------------------
		// Lock button
		this.m_btnLock = new JButtonExt(this.m_iconLockOpen, null);
		this.m_btnLock.addActionListener(this);
	}

	//------------------- Layout Management
	public void layoutControls()
	{
		// The controls are created here, not in the constructor, so layoutControls must run before
		// readData, initMergeIcons or setEnabled touch them.
		init();

		// One constraints object is reused for every cell, so a value set for one control carries
		// into the next unless it is reset. For example, the reset button inherits gridwidth 2
		// from the list box.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		this.setLayout(new GridBagLayout());

		//-------------------------------
		// Custom status list label and field.
		JLabelExt jlCustomStatus = new JLabelExt(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusCustomStatus"), this.m_listCustomStatus);

		//-------------------------------
		// Lock Button
		Dimension dLockButton = new Dimension(this.m_iconSystemLevelLock.getIconWidth() + 15, this.m_iconSystemLevelLock.getIconHeight() + 10);
		// The size comes from the system-level lock icon plus padding; a 16x16 icon gives 31x26.
		// Because the preferred size is fixed, it does not change when actionPerformed swaps the
		// icon.
		this.m_btnLock.setPreferredSize(dLockButton);

		//-------------------------------
		// Layout the controls

		//-------------------------------
		// Custom status list label
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		this.add(jlCustomStatus, gridBagConstraints);

		//-------------------------------
		// Lock Button
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		this.add(this.m_btnLock, gridBagConstraints);

		//-------------------------------
		// Custom status list box
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Only the list has weight, so it takes all extra space while the label and both buttons
		// keep their preferred sizes.
		this.add(this.m_listCustomStatus, gridBagConstraints);

		//-------------------------------
		// Restore Default Settings button
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		this.add(this.m_btnResetDefaultSettings, gridBagConstraints);
	}

	//------------------- IAdminPage Methods
	/**
	 * Override method for custom read of data.
	 * Custom status read.
	 * 
	 * @see IAdminPage#readData
	 */
	public void readData()
	{
		// A null list leaves the model untouched. Entries that PolicyStatusItem cannot parse are
		// skipped without notice, so they are absent from the model when a modified list is saved.
		Vector vCustomStatus = this.m_policyNSObject.getCustomStatusList();
		if (vCustomStatus != null)
		{
			DefaultListModel listModel = (DefaultListModel) this.m_listCustomStatus.getModel();

			int iNumItems = vCustomStatus.size();
			// Add them
			for (int i = 0; i < iNumItems; i++)
			{
				PolicyStatusItem statusItem = null;

				String strStatus = (String) vCustomStatus.elementAt(i);
				try
				{
					statusItem = new PolicyStatusItem(strStatus);
				}
				catch (Exception e)
				{
					continue;
				}
				listModel.addElement(statusItem);
			}
		}

		// Merge icons are set first, then locks, so a lock replaces the icon and tooltip that
		// initMergeIcons chose.
		initMergeIcons();
		initLocks();

		// Set up the change listener (must be done after the data has been read since adding
		// elements above would cause this list to be modified off the bat). A restore reads again,
		// so it is taken off first.
		this.m_listCustomStatus.getModel().removeListDataListener(this);
		this.m_listCustomStatus.addListDataListener(this);
	}

	/**
	 * This picks the open-lock icon for I_POLICY_CUSTOM_STATUS_LIST, the attribute used by initLocks,
	 * restoreDefaultSettings and actionPerformed.
	 */
	protected void initMergeIcons()
	{
		if (this.m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST))
		{
			this.m_btnLock.setIcon(this.m_iconSystemLockOpen);
			this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			this.m_btnLock.setIcon(this.m_iconLockOpen);
			this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyNotLocked"));
		}
	}

	/**
	 * The two-argument check is tested first. When it holds, the whole page is disabled and the
	 * single-argument lock is not consulted. If neither check holds, the icon from initMergeIcons
	 * stays.
	 */
	protected void initLocks()
	{
		// Catch global system level lock first.
		if (this.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			this.setEnabled(false);
			this.m_btnLock.setIcon(this.m_iconSystemLevelLock);
			this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (this.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST))
			{
				this.m_btnLock.setIcon(this.m_iconLockClosed);
				this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyLocked"));
			}
		}
	}

	/**
	 * Override method for custom save of data.
	 * Custom status save.
	 * 
	 * @see IAdminPage#saveData
	 */
	public boolean saveData()
	{
		//-------------------------------
		// Custom status list
		if (this.m_listCustomStatus.isModified())
		{
			// The list is written only when it reports a change. Each item is stored in its
			// toStringExt form, which the PolicyStatusItem(String) constructor reads back in
			// readData. The method returns true in every case.
			Vector vStatusItems = null;

			DefaultListModel listModel = (DefaultListModel) this.m_listCustomStatus.getModel();
			Enumeration eEnum = listModel.elements();
			if (eEnum != null)
			{
				vStatusItems = new Vector();
				while (eEnum.hasMoreElements())
				{
					PolicyStatusItem statusItem = (PolicyStatusItem) eEnum.nextElement();
					vStatusItems.addElement(statusItem.toStringExt());
				}
			}

			this.m_policyNSObject.setCustomStatusList(vStatusItems);
		}

		return true;
	}

	/**
	 * This covers only the three controls on this page; initLocks calls it with false.
	 */
	public void setEnabled(boolean bEnabled)
	{
		this.m_btnLock.setEnabled(bEnabled);

		this.m_listCustomStatus.setEnabled(bEnabled);
		this.m_btnResetDefaultSettings.setEnabled(bEnabled);
	}

	protected void restoreDefaultSettings()
	{
		// Reset status settings (default it's contents and the lock states).
		this.m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST);
		// Blank out it's contents.
		DefaultListModel listModel = (DefaultListModel) this.m_listCustomStatus.getModel();
		// readData appends to the model, so the model is emptied first to avoid duplicate entries.
		listModel.clear();
		// Then re-read the data. The restored list is not an edit, so saveData leaves it cleared.
		readData();
		this.m_listCustomStatus.setModified(false);
	}

	//------------------- ActionListener
	/**
	 * Handles all button action.
	 */
	public void actionPerformed(ActionEvent event)
	{
		//-------------------------------
		// Lock button.
		if (event.getSource() == this.m_btnLock)
		{
			// The current icon is the lock state. It is compared by identity with the icon fields,
			// so only those fields may be set on this button.
			Icon icon = this.m_btnLock.getIcon();

			int iAttribute = PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST;
			// If it is closed, unlock it and set the merge icon if needed.
			if (icon == this.m_iconLockClosed)
			{
				// The lock is written to the policy object at once; setModified below marks the
				// page as changed for the console.
				this.m_policyNSObject.lockAttribute(iAttribute, false);
				if (this.m_policyNSObject.isAttributeMerged(iAttribute))
				{
					this.m_btnLock.setIcon(this.m_iconSystemLockOpen);
					this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
				}
				else
				{
					this.m_btnLock.setIcon(this.m_iconLockOpen);
					this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyNotLocked"));
				}
			}
			else
			{
				this.m_policyNSObject.lockAttribute(iAttribute, true);

				if (icon == this.m_iconSystemLockOpen)
				{
					this.m_btnLock.setIcon(this.m_iconLockClosed);
					this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyLocked"));
				}
				else
				{
					this.m_btnLock.setIcon(this.m_iconLockClosed);
					this.m_btnLock.setToolTipText(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyLocked"));
				}
			}

			// Tell console we have some custom stuff to save.
			this.propertyBook.setModified(true, this.pageSnapin);
		}

		//-------------------------------
		// Restore Default Settings button
		else if (event.getSource() == this.m_btnResetDefaultSettings)
		{
			// Confirm decision
			NMsgBox dlgConfirm = new NMsgBox(this.propertyBook.getComponent(), com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyDefaultSettingsConfirmTitle"), com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2);
			// Only a result of 8 restores the defaults; any other result leaves the page as it is.
			// fixFocus runs whatever the answer.
			int iResult = dlgConfirm.launch();
			this.fixFocus();

			if (iResult == 8)
			{
				this.restoreDefaultSettings();
				this.propertyBook.setModified(true, this.pageSnapin);
			}
		}
	}

	//------------------- Class Data
	private PolicyCustomStatusList m_listCustomStatus;
	private JButtonExt m_btnLock;
	protected JButtonExt m_btnResetDefaultSettings;
}
