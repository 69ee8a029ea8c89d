/*
 * Shows and edits the user's custom status list, stored on the user object as strings and shown as
 * PolicyStatusItem entries, with a lock button and a restore button. readData parses each string
 * into an item, dropping any that fail to parse, then sets the icon and enabled state. saveData
 * turns the items back into strings with toStringExt when the list reports a change. The lock
 * button toggles a user-level lock on the attribute, and the restore button resets it to defaults
 * after confirmation. Both mark the property book modified.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.policy.PolicyCustomStatusList;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.policy.PolicyStatusItem;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

public class UserPanelStatus extends UserAdminPage implements ActionListener {

	// ---- fields ---------------------------------------
	private PolicyCustomStatusList m_listCustomStatus;
	/**
	 * The icon on this button is the lock state that actionPerformed reads to decide whether a
	 * click locks or unlocks.
	 */
	private JButtonExt m_btnLock;
	protected JButtonExt m_btnResetDefaultSettings;

	// --------------------------------------------------------
	public UserPanelStatus(InitSnapinInfo theInfo, AdminPageSnapin thepageSnapin, NSObject object) {
		super(theInfo, thepageSnapin, object);
	}

	// --------------------------------------------------------
	protected void init() {
		m_listCustomStatus = new PolicyCustomStatusList(propertyBook.getComponent());

		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);

		// The lock button starts with the open icon and no text, and the page handles its clicks.
		m_btnLock = new JButtonExt(m_iconLockOpen, null);
		m_btnLock.addActionListener(this);
	}

	// --------------------------------------------------------
	public void layoutControls() {
		init();

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;

		setLayout(new GridBagLayout());

		JLabelExt labelCustomStatus = new JLabelExt(PolicyResource.get("PolicyStatusCustomStatus"), m_listCustomStatus);
		// The size comes from the system-level lock icon plus a margin: a 16 by 16 icon gives a
		// button 31 wide and 26 high.
		Dimension d = new Dimension(m_iconLockSystemLevel.getIconWidth() + 15, m_iconLockSystemLevel.getIconHeight() + 10);
		m_btnLock.setPreferredSize(d);

		// place Custom Status label
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		add(labelCustomStatus, gbc);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.NONE;
		add(m_btnLock, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		add(m_listCustomStatus, gbc);

		// place Reset Default Settings button
		gbc.gridx = 1;
		gbc.gridy = 3;
		// The weights and fill are reset because gbc still holds the list's values. gridheight is
		// set to 1, which matches its value on the earlier adds.
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		add(m_btnResetDefaultSettings, gbc);
	}

	// --------------------------------------------------------
	public void readData() {
		Vector customStatus = m_userNSObject.getCustomStatusList();

		if (customStatus != null) {
			DefaultListModel model = (DefaultListModel)m_listCustomStatus.getModel();

			// The size is read once into n before the loop starts.
			for (int i = 0, n = customStatus.size(); i < n; i++) {
				PolicyStatusItem item;

				try {
					// An entry whose string makes the PolicyStatusItem constructor throw is
					// skipped. A later save then writes back only the entries that parsed.
					item = new PolicyStatusItem((String)customStatus.elementAt(i));
				} catch (Exception e) {
					continue;
				}

				model.addElement(item);
			}
		}

		initMergeIcons();
		initLocks();

		// Removed first, so that a restore, which calls this again, leaves one.
		m_listCustomStatus.getModel().removeListDataListener(this);
		m_listCustomStatus.addListDataListener(this);
	}

	// --------------------------------------------------------
	protected void initMergeIcons() {
		// A system-level merge is tested before a policy-level one, so the system-level icon wins
		// when both hold; otherwise the plain open icon is used.
		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CUSTOM_STATUS_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_btnLock.setIcon(m_iconLockSystemLevelOpen);
			m_btnLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelUnlock"));
		} else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CUSTOM_STATUS_LIST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
			m_btnLock.setToolTipText(UserResource.get("UserPolicyLevelUnlock"));
		} else {
			m_btnLock.setIcon(m_iconLockOpen);
			m_btnLock.setToolTipText(UserResource.get("UserNotLocked"));
		}
	}

	// --------------------------------------------------------
	protected void initLocks() {
		// A system- or policy-level lock calls this class's setEnabled, which also disables the
		// lock button, so such a lock cannot be toggled here. A lock held on the user alone only
		// shows the closed icon.
		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CUSTOM_STATUS_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			setEnabled(false);
			m_btnLock.setIcon(m_iconLockSystemLevel);
			m_btnLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelLock"));
		} else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CUSTOM_STATUS_LIST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			setEnabled(false);
			m_btnLock.setIcon(m_iconLockPolicyLevel);
			m_btnLock.setToolTipText(UserResource.get("UserPolicyLevelLock"));
		} else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CUSTOM_STATUS_LIST)) {
			m_btnLock.setIcon(m_iconLockClosed);
			m_btnLock.setToolTipText(UserResource.get("UserLocked"));
		}
	}

	// --------------------------------------------------------
	public boolean saveData() {
		if (m_listCustomStatus.isModified()) {
			Vector customStatus = null;
			// The items are taken in model order, so the saved strings keep the order shown in the
			// list.
			Enumeration enumeration = ((DefaultListModel)m_listCustomStatus.getModel()).elements();

			if (enumeration != null) {
				customStatus = new Vector();

				while (enumeration.hasMoreElements())
					customStatus.addElement(((PolicyStatusItem)enumeration.nextElement()).toStringExt());
			}

			// Each entry is stored in its toStringExt form, which readData later parses back
			// through the PolicyStatusItem constructor.
			m_userNSObject.setCustomStatusList(customStatus);
		}

		return true;
	}

	// --------------------------------------------------------
	public void setEnabled(boolean enabled) {
		// This replaces the component's setEnabled without calling super, so only these three
		// controls change state.
		m_btnLock.setEnabled(enabled);
		m_listCustomStatus.setEnabled(enabled);
		m_btnResetDefaultSettings.setEnabled(enabled);
	}

	// --------------------------------------------------------
	protected void restoreDefaultSettings() {
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_CUSTOM_STATUS_LIST);
		((DefaultListModel)m_listCustomStatus.getModel()).clear();
		// readData appends, which is why the model was cleared first. The restored list is not an
		// edit, so saveData leaves it cleared on the user.
		readData();
		m_listCustomStatus.setModified(false);
	}

	// --------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnLock) {
			Icon currentIcon = m_btnLock.getIcon();
			int attributeInt = UserNSObject.I_USER_CUSTOM_STATUS_LIST;

			// The closed icon means a user-level lock is set, so a click clears it and redraws the
			// merge icon, testing system level before policy level. Any other icon means no such
			// lock, so a click sets one.
			if (currentIcon == m_iconLockClosed) {
				m_userNSObject.lockAttribute(attributeInt, false);

				if (m_userNSObject.isAttributeMerged(attributeInt, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
					m_btnLock.setIcon(m_iconLockSystemLevelOpen);
					m_btnLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelUnlock"));
				} else if (m_userNSObject.isAttributeMerged(attributeInt, UserNSObject.I_POLICY_LEVEL_LOCK)) {
					m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
					m_btnLock.setToolTipText(UserResource.get("UserPolicyLevelUnlock"));
				} else {
					m_btnLock.setIcon(m_iconLockOpen);
					m_btnLock.setToolTipText(UserResource.get("UserNotLocked"));
				}
			} else {
				m_userNSObject.lockAttribute(attributeInt, true);

				m_btnLock.setIcon(m_iconLockClosed);
				m_btnLock.setToolTipText(UserResource.get("UserLocked"));
			}

			// A click in either direction marks the page changed in the property book.
			propertyBook.setModified(true, pageSnapin);
		} else if (e.getSource() == m_btnResetDefaultSettings) {
			NMsgBox messageBox = new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyDefaultSettingsConfirmTitle"), PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2);
			int callbackValue = messageBox.launch();
			fixFocus();

			// 8: confirmed
			if (callbackValue == 8) {
				// This runs only when launch returns 8; any other choice leaves the list and the
				// lock state as they were.
				restoreDefaultSettings();
				propertyBook.setModified(true, pageSnapin);
			}
		}
	}
}
