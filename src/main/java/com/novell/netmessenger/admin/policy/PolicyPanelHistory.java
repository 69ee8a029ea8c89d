/*
 * Shows two on/off policy settings, Personal History and Print Save, each as a checkbox paired
 * with a lock button, plus a button that restores both to their defaults. layoutControls builds
 * the controls through init and places them. readData then loads the checkbox values from the
 * policy object and sets the lock icons, merge state first and lock state second. A click on a
 * lock button flips that attribute's lock on the policy object, and the button's current icon is
 * the only record of that state. saveData writes back only the checkboxes marked modified.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Class containing user interface functions for the Policy History panel.
 * 
 */
public class PolicyPanelHistory
	extends PolicyAdminPage
	implements ActionListener
{
	/**
	 * Checkbox values come from the policy object and go back to it; each box's modified flag
	 * decides whether saveData writes it.
	 */
	private JCheckBoxExt  m_cbPersonalHistory;
	private JCheckBoxExt  m_cbPrintSave;

	/**
	 * actionPerformed compares these buttons' icons by identity, so each must always hold one of
	 * the shared lock icons from the base page.
	 */
	private JButtonExt    m_btnPersonalHistory;
	private JButtonExt    m_btnPrintSave;
	protected JButtonExt  m_btnResetDefaultSettings;


	/**
	 * Creates the panel for the given policy object.
	 * 
	 */
	public PolicyPanelHistory(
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
		// Create Personal History checkbox.
		m_cbPersonalHistory = new JCheckBoxExt(PolicyResource.get("PolicyHistoryPersonalHistory"));
	
		// Create Print Save checkbox.
		m_cbPrintSave = new JCheckBoxExt(PolicyResource.get("PolicyHistoryPrintSave"));

		// Both lock buttons share this size: the open-lock icon plus 10 pixels wide and 5 high, so
		// a 16 by 16 icon gives a 26 by 21 button.
		Dimension lockSize =
				new Dimension(m_iconLockOpen.getIconWidth() + 10,
					m_iconLockOpen.getIconHeight() + 5);
		m_btnPersonalHistory = new JButtonExt(m_iconLockOpen,
				PolicyResource.get("PolicyUnlocked"));
		m_btnPersonalHistory.setPreferredSize(lockSize);

		m_btnPrintSave = new JButtonExt(m_iconLockOpen,
				PolicyResource.get("PolicyUnlocked"));
		m_btnPrintSave.setPreferredSize(lockSize);
		// This page's own actionPerformed handles both lock buttons and the reset button, telling
		// them apart by event source.
		m_btnPersonalHistory.addActionListener(this);
		m_btnPrintSave.addActionListener(this);

		// Create reset default settings button.
		m_btnResetDefaultSettings =
			new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
	    m_btnResetDefaultSettings.addActionListener(this);
		// A system policy does not show the reset button, though the button is still created and
		// laid out.
		if (m_policyNSObject.isSystemPolicy()) {
			m_btnResetDefaultSettings.setVisible(false);
		}
	}

	/**
	 * Responsible for manipulating Swing layout controls.
	 * 
	 */
	public void layoutControls()
	{
		// The controls are created here, so layoutControls must run before readData, saveData or
		// any click handling uses them.
		init();
		
		setLayout(new GridBagLayout());

		// The checkboxes, lock buttons and reset button go on this inner grid panel, which is then
		// added to the page as its one child.
		JPanel panelSelected = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);

		setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		panelSelected.add(m_cbPrintSave, gbc);

		setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		panelSelected.add(m_btnPrintSave, gbc);

		setGBC(gbc, 1, 2, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		panelSelected.add(m_cbPersonalHistory, gbc);

		setGBC(gbc, 3, 2, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		panelSelected.add(m_btnPersonalHistory, gbc);

		setGBC(gbc, 1, 3, 2, 1, GridBagConstraints.NONE, 1.0, 0.0, GridBagConstraints.NORTHWEST);
		panelSelected.add(m_btnResetDefaultSettings, gbc);

		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		add(panelSelected, gbc);
	}

	/**
	 * Refreshes GUI display.
	 * 
	 */
	public void readData()
	{
		m_cbPersonalHistory.setSelected(m_policyNSObject.getPersonalHistory());
		m_cbPrintSave.setSelected(m_policyNSObject.getPrintSave());

		// Merge icons are set first and lock icons second, so where an attribute is locked, its
		// lock icon replaces the merge icon.
		initMergeIcons();
		initLocks();

		// The listeners are registered after the values are set above, so loading the stored
		// values does not reach this page as a user change.
		m_cbPersonalHistory.addItemListener(this);
		m_cbPrintSave.addItemListener(this);
	}

	/**
	 * Set the Merged lock state.
	 * 
	 */
	protected void initMergeIcons()
	{
		// A merged attribute gets the system open-lock icon; when the button is clicked,
		// actionPerformed treats this icon as unlocked.
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_PERSONALHISTORY)) {
			m_btnPersonalHistory.setIcon(m_iconSystemLockOpen);
			m_btnPersonalHistory.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		} else {
			m_btnPersonalHistory.setIcon(m_iconLockOpen);
			m_btnPersonalHistory.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}

		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_PRINTSAVE)) {
			m_btnPrintSave.setIcon(m_iconSystemLockOpen);
			m_btnPrintSave.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		} else {
			m_btnPrintSave.setIcon(m_iconLockOpen);
			m_btnPrintSave.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
	}

	/**
	 * Set the System lock state.
	 * 
	 */
	protected void initLocks()
	{
		// A system-level lock is checked first and takes precedence over an ordinary lock. It
		// disables both the checkbox and its lock button, so the setting cannot be changed here.
		// An ordinary lock only shows the closed icon and leaves both controls enabled.
		if(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PERSONALHISTORY, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_cbPersonalHistory.setEnabled(false);
			m_btnPersonalHistory.setEnabled(false);
			m_btnPersonalHistory.setIcon(m_iconSystemLevelLock,
					PolicyResource.get("PolicyGlobalSystemLevelLock"));
			m_btnPersonalHistory.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelLock"));
		} else if(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PERSONALHISTORY)) {
			m_btnPersonalHistory.setIcon(m_iconLockClosed);
			m_btnPersonalHistory.setToolTipText(PolicyResource.get("PolicyLocked"));
		}

		if(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PRINTSAVE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_cbPrintSave.setEnabled(false);
			m_btnPrintSave.setEnabled(false);
			m_btnPrintSave.setIcon(m_iconSystemLevelLock,
					PolicyResource.get("PolicyGlobalSystemLevelLock"));
			m_btnPrintSave.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelLock"));
		} else if(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PRINTSAVE)) {
			m_btnPrintSave.setIcon(m_iconLockClosed);
			m_btnPrintSave.setToolTipText(PolicyResource.get("PolicyLocked"));
		}
	}

	/**
	 * Responsible for saving final GUI selections.
	 * 
	 * @return True after data saved.
	 */
	public boolean saveData()
	{
		// Only checkboxes flagged modified are written, so values the user never touched are not
		// written again to the policy object.
		if (m_cbPersonalHistory.isModified()) {
			m_policyNSObject.setPersonalHistory(m_cbPersonalHistory.isSelected());
		}

		if (m_cbPrintSave.isModified()) {
			m_policyNSObject.setPrintSave(m_cbPrintSave.isSelected());
		}

		// Reports success in every case; nothing in this method can fail the save.
		return true;
	}

	/**
	 * Reset Policy setting fields to their default values.
	 * 
	 */
	protected void restoreDefaultSettings()
	{
		// Both attributes this page shows are reset on the policy object before the controls are
		// reloaded from it.
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_PERSONALHISTORY);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_PRINTSAVE);

		// Reloads both checkboxes and all lock icons from the restored values. These are not
		// edits, so saveData leaves them cleared on the policy.
		readData();
		m_cbPersonalHistory.setModified(false);
		m_cbPrintSave.setModified(false);
	}

	/**
	 * Responsible for processing selections made from GUI buttons.
	 * 
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object eventSource = event.getSource();
		Debug.trace("PolicyPanelHistory.actionPerformed");

		// -1 marks a source that is neither lock button; such a source ends at the debug trace at
		// the end of the method.
		int iPolicyType = -1;
		if (eventSource == m_btnPersonalHistory) {
			iPolicyType = PolicyNSObject.I_POLICY_PERSONALHISTORY;

		} else if(eventSource == m_btnPrintSave) {
			iPolicyType = PolicyNSObject.I_POLICY_PRINTSAVE;

		} else if (eventSource == m_btnResetDefaultSettings) {
			NMsgBox msgBox = new NMsgBox(propertyBook.getComponent(),
						PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
						PolicyResource.get("PolicyDefaultSettingsConfirm"),
    					2);

		    int iMsgBoxResult = msgBox.launch();
			// Defaults are restored and the page marked modified only when launch returns 8; any
			// other result leaves everything as it was.
			if (iMsgBoxResult == 8) {
				restoreDefaultSettings();
				propertyBook.getComponent().requestFocus();
	        	propertyBook.setModified(true, pageSnapin);
			}
			// Returning here keeps the lock-toggle block below from running for the reset button.
			return;
		}

		if (iPolicyType != -1) {
			// The cast holds because iPolicyType is set only for the two lock buttons.
			JButtonExt button = (JButtonExt)eventSource;
			Icon icon = button.getIcon();
			// The icon is the lock state. The closed icon means locked, so the click unlocks; any
			// other icon, plain open or system open, means unlocked, so the click locks. For
			// example, Print Save showing the system open icon locks and turns closed. Clicked
			// again, it unlocks and, being merged, shows the system open icon again.
			if (icon == m_iconLockClosed) {
				m_policyNSObject.lockAttribute(iPolicyType, false);
				if (m_policyNSObject.isAttributeMerged(iPolicyType)) {
					button.setIcon(m_iconSystemLockOpen);
					button.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
				} else {
					button.setIcon(m_iconLockOpen);
					button.setToolTipText(PolicyResource.get("PolicyNotLocked"));
				}
			} else {
				m_policyNSObject.lockAttribute(iPolicyType, true);
				if (icon == m_iconSystemLockOpen) {
					button.setIcon(m_iconLockClosed);
					button.setToolTipText(PolicyResource.get("PolicyLocked"));
				} else {
					button.setIcon(m_iconLockClosed);
					button.setToolTipText(PolicyResource.get("PolicyLocked"));
				}
			}
			// Every lock change marks this page modified in the property book.
			propertyBook.setModified(true, pageSnapin);

		} else {
			Debug.traceDlg("PolicyPanelHistory.actionPerformed: deal with eventSource= " + eventSource);
		}
	}
}
