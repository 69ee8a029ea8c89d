/*
 * Edits two per-user on/off settings, personal history and print/save, each shown as a check box
 * with an icon label beside it that shows its lock state. readData copies the user object's values
 * into the boxes. It then sets merge icons and, where a system- or policy-level lock applies,
 * disables the box and swaps in the lock icon. saveData writes back only the boxes that report a
 * change. The restore button asks for confirmation, resets both attributes on the user object,
 * reloads them into the boxes and marks the property book modified.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class UserPanelHistory extends UserAdminPage implements ActionListener {

	// ---- fields ---------------------------------------
	private JCheckBoxExt m_cbPersonalHistory;
	private JCheckBoxExt m_cbPrintSave;
	/**
	 * These labels carry no text, only the icon and tooltip that initMergeIcons and initLocks give
	 * them.
	 */
	private JLabelExt m_labelPersonalHistory;
	private JLabelExt m_labelPrintSave;
	protected JButton m_btnResetDefaultSettings;

	// --------------------------------------------------------
	public UserPanelHistory(InitSnapinInfo theInfo, AdminPageSnapin thepageSnapin, NSObject object) {
		super(theInfo, thepageSnapin, object);
	}

	// --------------------------------------------------------
	protected void init() {
		// Both check boxes take their captions from PolicyResource; the page itself listens to the
		// restore button, so its clicks arrive in actionPerformed.
		m_cbPersonalHistory = new JCheckBoxExt(PolicyResource.get("PolicyHistoryPersonalHistory"));

		m_labelPersonalHistory = new JLabelExt("");

		m_cbPrintSave = new JCheckBoxExt(PolicyResource.get("PolicyHistoryPrintSave"));

		m_labelPrintSave = new JLabelExt("");

		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);
	}

	// --------------------------------------------------------
	public void layoutControls() {
		super.layoutControls();

		// Each setting gets one row of an inner panel, with the check box first and its lock label
		// after it. The inner panel, then the button, are added to the page itself.
		setLayout(new GridBagLayout());

		JPanel p = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);

		setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0.0, 0, GridBagConstraints.NORTHWEST);
		p.add(m_cbPrintSave, gbc);
		setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.VERTICAL, .3, 0, GridBagConstraints.NORTHEAST);
		p.add(m_labelPrintSave, gbc);

		setGBC(gbc, 1, 2, 2, 1, GridBagConstraints.NONE, 0.0, 0, GridBagConstraints.NORTHWEST);
		p.add(m_cbPersonalHistory, gbc);
		setGBC(gbc, 3, 2, 1, 1, GridBagConstraints.VERTICAL, .3, 0, GridBagConstraints.NORTHEAST);
		p.add(m_labelPersonalHistory, gbc);

		// The same gbc object is reused for every add, so each setGBC call sets the placement
		// again rather than relying on the previous values.
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 0, GridBagConstraints.NORTHWEST);
		add(p, gbc);

		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		add(m_btnResetDefaultSettings, gbc);
	}

	// --------------------------------------------------------
	public void readData() {
		// The values come from m_userNSObject and are shown as they are, whether or not a lock
		// applies.
		m_cbPersonalHistory.setSelected(m_userNSObject.getPersonalHistory());

		m_cbPrintSave.setSelected(m_userNSObject.getPrintSave());

		// initMergeIcons must run before initLocks, because a locked setting has its icon
		// overwritten by initLocks. In the reverse order a locked setting would show an open icon.
		initMergeIcons();
		initLocks();

		// Removed first, so that a restore, which calls this again, leaves one of each.
		m_cbPersonalHistory.removeItemListener(this);
		m_cbPrintSave.removeItemListener(this);
		m_cbPersonalHistory.addItemListener(this);
		m_cbPrintSave.addItemListener(this);
	}

	// --------------------------------------------------------
	protected void initMergeIcons() {
		// A system-level merge is tested before a policy-level one, so when both hold, the
		// system-level icon and tooltip win. When neither holds, the plain open icon is shown.
		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PERSONALHISTORY, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_labelPersonalHistory.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
		} else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PERSONALHISTORY, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			m_labelPersonalHistory.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
		} else {
			m_labelPersonalHistory.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
		}

		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PRINTSAVE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_labelPrintSave.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
		} else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PRINTSAVE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			m_labelPrintSave.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
		} else {
			m_labelPrintSave.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
		}
	}

	// --------------------------------------------------------
	protected void initLocks() {
		// Only a system- or policy-level lock disables a box, and system level is checked first.
		// With neither lock, this method leaves the box's enabled state and the icon from
		// initMergeIcons as they were.
		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PERSONALHISTORY, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_cbPersonalHistory.setEnabled(false);
			m_labelPersonalHistory.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		} else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PERSONALHISTORY, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			m_cbPersonalHistory.setEnabled(false);
			m_labelPersonalHistory.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
		}

		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PRINTSAVE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_cbPrintSave.setEnabled(false);
			m_labelPrintSave.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		} else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PRINTSAVE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			m_cbPrintSave.setEnabled(false);
			m_labelPrintSave.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
		}
	}

	// --------------------------------------------------------
	public boolean saveData() {
		// A box that reports no change is skipped, so its value is not written back. The method
		// returns true in every case.
		if (m_cbPersonalHistory.isModified()) {
			m_userNSObject.setPersonalHistory(m_cbPersonalHistory.isSelected());
		}

		if (m_cbPrintSave.isModified()) {
			m_userNSObject.setPrintSave(m_cbPrintSave.isSelected());
		}

		return true;
	}

	// --------------------------------------------------------
	protected void restoreDefaultSettings() {
		// Both attributes are reset on the user object first, so the readData that follows shows
		// the restored values.
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_PERSONALHISTORY);
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_PRINTSAVE);
		readData();
		// The restored values are not edits, so saveData leaves them cleared on the user.
		m_cbPersonalHistory.setModified(false);
		m_cbPrintSave.setModified(false);
	}

	// --------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		// Only the restore button is handled here. launch returns the user's choice from the
		// dialog, and any value other than 8 leaves the settings as they were.
		if (e.getSource() == m_btnResetDefaultSettings) {
			NMsgBox messageBox = new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyDefaultSettingsConfirmTitle"), PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2);
			int callbackValue = messageBox.launch();
			fixFocus();

			// 8: confirmed
			if (callbackValue == 8) {
				restoreDefaultSettings();
				// After a confirmed restore the page is marked changed in the property book, even
				// though both boxes now report no change.
				propertyBook.setModified(true, pageSnapin);
			}
		}
	}
}
