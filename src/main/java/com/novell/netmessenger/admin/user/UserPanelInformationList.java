/*
 * Shows and edits the user's information display list, a list of strings, in a
 * PolicyInformationList with a lock-state label and a restore button. layoutControls builds the
 * controls through init and places them on a grid, so it has to run before readData uses them.
 * readData appends the user object's strings to the list model, then sets the lock icon and the
 * enabled state from the merge and lock flags. saveData writes the whole list back only when the
 * list reports a change. A confirmed restore resets the attribute, clears the model and reads it
 * again.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.policy.PolicyInformationList;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class UserPanelInformationList extends UserAdminPage implements ActionListener {

	// ---- fields ---------------------------------------
	private PolicyInformationList m_listSelectedAttributes;
	private JLabelExt m_lblLock;
	protected JButtonExt m_btnResetDefaultSettings;

	// --------------------------------------------------------
	public UserPanelInformationList(InitSnapinInfo theInfo, AdminPageSnapin thepageSnapin, NSObject object) {
		super(theInfo, thepageSnapin, object);
	}

	// --------------------------------------------------------
	protected void init() {
		m_listSelectedAttributes = new PolicyInformationList(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);

		// The label starts with the open icon and no text; readData later gives it the right icon
		// and a tooltip.
		m_lblLock = new JLabelExt(m_iconLockOpen, null);		
	}

	// --------------------------------------------------------
	public void layoutControls() {
		// init is called only from here, so the list, label and button exist only after
		// layoutControls has run.
		init();

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);

		JLabelExt labelSelectedAttributes = new JLabelExt(PolicyResource.get("PolicyInformationListSelectedAttributes"), m_listSelectedAttributes);

		// layout the panel
		setLayout(new GridBagLayout());

		// place Selected Attributes label
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		add(labelSelectedAttributes, gbc);

		// place Lock label
		gbc.gridx = 2;
		gbc.gridy = 1;
		add(m_lblLock, gbc);

		// place Selected Attributes list
		gbc.gridx = 1;
		gbc.gridy = 2;
		// The list spans both columns and three rows. Its weights and BOTH fill give it all the
		// spare space in the page.
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.BOTH;
		add(m_listSelectedAttributes, gbc);

		// place Reset Default Settings button
		gbc.gridx = 1;
		// The weights, height and fill are reset because gbc still holds the list's values, which
		// would otherwise stretch the button.
		gbc.gridy = 5;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		add(m_btnResetDefaultSettings, gbc);
	}

	// --------------------------------------------------------
	public void readData() {
		// read value of Selected Attributes into Selected Attributes editor
		Vector informationVector = m_userNSObject.getInformationDisplayList();

		// A null list leaves the model as it is. Entries are appended, not replacing what is
		// there, so a second read needs the model cleared first, as restoreDefaultSettings does.
		if (informationVector != null) {
			DefaultListModel model = (DefaultListModel)m_listSelectedAttributes.getModel();

			for (int i = 0; i < informationVector.size(); i++) {
				// Each element is cast to String, so an element of any other type throws
				// ClassCastException and stops the fill.
				model.addElement((String)informationVector.elementAt(i));
			}
		}
		
		initMergeIcons();
		initLocks();

		// Attached after the fill so loading is not seen as an edit; removed first, so that a
		// restore, which calls this again, leaves one.
		m_listSelectedAttributes.getModel().removeListDataListener(this);
		m_listSelectedAttributes.addListDataListener(this);
	}

	// --------------------------------------------------------
	protected void initMergeIcons() {
		// A system-level merge is tested before a policy-level one, so when both hold, the
		// system-level icon is shown.
		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			m_lblLock.setIcon(m_iconLockSystemLevelOpen);
			m_lblLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelUnlock"));
		} else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			m_lblLock.setIcon(m_iconLockPolicyLevelOpen);
			m_lblLock.setToolTipText(UserResource.get("UserPolicyLevelUnlock"));
		} else {
			m_lblLock.setIcon(m_iconLockOpen);
			m_lblLock.setToolTipText(UserResource.get("UserNotLocked"));
		}
	}

	// --------------------------------------------------------
	protected void initLocks() {
		// A system- or policy-level lock disables the whole page. A lock held on the user alone,
		// found by the one-argument isAttributeLocked, only shows the closed icon and leaves the
		// controls enabled.
		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
			setUIEnabled(false);
			m_lblLock.setIcon(m_iconLockSystemLevel);
			m_lblLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelLock"));
		} else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
			setUIEnabled(false);
			m_lblLock.setIcon(m_iconLockPolicyLevel);
			m_lblLock.setToolTipText(UserResource.get("UserPolicyLevelLock"));
		} else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST)) {
			m_lblLock.setIcon(m_iconLockClosed);
			m_lblLock.setToolTipText(UserResource.get("UserLocked"));
		}
	}

	// --------------------------------------------------------
	protected void setUIEnabled(boolean enabled) {
		// The restore button is disabled together with the list, so a locked attribute cannot be
		// reset from this page.
		m_listSelectedAttributes.setEnabled(enabled);
		m_lblLock.setEnabled(enabled);
		m_btnResetDefaultSettings.setEnabled(enabled);
	}

	// --------------------------------------------------------
	public boolean saveData() {
		if (m_listSelectedAttributes.isModified()) {
			// When the list reports a change, the whole list from getInformationList is written.
			// Nothing is written for an unchanged list, and the method always returns true.
			m_userNSObject.setInformationDisplayList(m_listSelectedAttributes.getInformationList());
		}

		return true;
	}

	// --------------------------------------------------------
	protected void restoreDefaultSettings() {
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST);
		((DefaultListModel)m_listSelectedAttributes.getModel()).clear();
		readData();
		// The restored list is not an edit, so saveData leaves it cleared on the user.
		m_listSelectedAttributes.setModified(false);
	}

	// --------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		Object eventSource = e.getSource();

		if (eventSource == m_btnResetDefaultSettings) {
			NMsgBox messageBox = new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyDefaultSettingsConfirmTitle"), PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2);
			int callbackValue = messageBox.launch();
			fixFocus();

			// 8: confirmed
			if (callbackValue == 8) {
				restoreDefaultSettings();
				propertyBook.setModified(true, pageSnapin);
			}
		} else {
			// Events from any other source are only traced and change nothing.
			Debug.traceDlg("PolicyPanelInformationList.actionPerformed: deal with eventSource= " + eventSource);
		}
	}
}
