package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JListExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is the policy for blocking list configuration
 */
public class PolicyPanelBlocking extends PolicyAdminPage
    implements ActionListener, FocusListener, ListSelectionListener, MouseListener {
	/**
	 * A list of users who are allowed to send messages.
	 */
	private JListExt m_listBlockingAllow;

	/**
	 * A list of users who are not allowed to send messages.
	 */
	private JListExt m_listBlockingDeny;

	/**
	 * A button to move users from the deny list to the allow list.
	 */
	private JButton m_btnBlockingAllow;

	/**
	 * A button to move users from the allow list to the deny list.
	 */
	private JButton m_btnBlockingDeny;

	/**
	 * A button to add users to the allow or deny list.
	 */
	private JButton m_btnBlockingAdd;

	/**
	 * A button to remove users from the allow or deny list.
	 */
	private JButton m_btnBlockingRemove;

	/**
	 * A button to lock/unlock the blocking list.
	 */
	private JButton m_btnBlockingLock;

	/**
	 * Is the everyone else user denied or allowed.
	 */
	private boolean m_bDenyEveryone;

	/**
	 * A button to restore the default blocking settings.
	 */
	protected JButtonExt m_btnResetDefaultSettings;

	/**
	 * Used to track focus changes when adding to the block or allow list.
	 */
	private Object m_objLastFocus;

    public PolicyPanelBlocking(InitSnapinInfo info,
                                AdminPageSnapin APsnapin,
                                NSObject obj) {
	    super(info, APsnapin, obj);
	}

	protected void init() {
		m_listBlockingAllow = new JListExt(new DefaultListModel(), PolicyResource.get("PolicyBlockingAllowTip"));
		m_listBlockingDeny = new JListExt(new DefaultListModel(), PolicyResource.get("PolicyBlockingDenyTip"));
		m_listBlockingAllow.addListSelectionListener(this);
		m_listBlockingAllow.addFocusListener(this);
		m_listBlockingAllow.addMouseListener(this);
		m_listBlockingDeny.addListSelectionListener(this);
		m_listBlockingDeny.addFocusListener(this);
		m_listBlockingDeny.addMouseListener(this);

		final ImageIcon iconAllow = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/left.gif"));
		final ImageIcon iconDeny = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/right.gif"));
		final ImageIcon iconAdd = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/add.gif"));
		final ImageIcon iconRemove = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/remove.gif"));
		final ImageIcon iconDefault = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/default.gif"));
		// All buttons share one size taken from the system lock icon plus 10 pixels each way. A
		// 16x16 icon gives 26x26 buttons.
		final Dimension buttonSize = new Dimension(m_iconSystemLevelLock.getIconWidth() + 10, m_iconSystemLevelLock.getIconHeight() + 10);

		m_btnBlockingLock = new JButton(m_iconLockOpen);
		m_btnBlockingLock.addActionListener(this);
		m_btnBlockingLock.setPreferredSize(buttonSize);
		m_btnBlockingLock.setMaximumSize(buttonSize);
		m_btnBlockingAllow = new JButton(iconAllow);
		m_btnBlockingAllow.addActionListener(this);
		// Allow, Deny and Remove start disabled and are enabled by valueChanged once a list has a
		// selection.
		m_btnBlockingAllow.setEnabled(false);
		m_btnBlockingAllow.setPreferredSize(buttonSize);
		m_btnBlockingAllow.setMaximumSize(buttonSize);
		m_btnBlockingDeny = new JButton(iconDeny);
		m_btnBlockingDeny.addActionListener(this);
		m_btnBlockingDeny.setEnabled(false);
		m_btnBlockingDeny.setPreferredSize(buttonSize);
		m_btnBlockingDeny.setMaximumSize(buttonSize);
		m_btnBlockingAdd = new JButton(iconAdd);
		m_btnBlockingAdd.addActionListener(this);
		m_btnBlockingAdd.setPreferredSize(buttonSize);
		m_btnBlockingAdd.setMaximumSize(buttonSize);
		m_btnBlockingRemove = new JButton(iconRemove);
		m_btnBlockingRemove.addActionListener(this);
		m_btnBlockingRemove.setEnabled(false);
		m_btnBlockingRemove.setPreferredSize(buttonSize);
		m_btnBlockingRemove.setMaximumSize(buttonSize);

		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);
		// this button isn't available to system wide policies
		if (m_policyNSObject.isSystemPolicy()) {
			m_btnResetDefaultSettings.setVisible(false);
		}
	}

    public void layoutControls() {
		init();

	    GridBagConstraints  c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets( 2, 2, 2, 2 );
	    setLayout(new GridBagLayout());

	    // Add the blocking address panel
	    JPanel p;
	    p = createBlockingPanel();
	    c.gridx = 1;
	    c.gridy = 3;
	    c.weightx = 1;
	    c.weighty = 1;
	    c.fill = GridBagConstraints.BOTH;
	    add( p, c );
    }

    /**
     * Create a panel for the blocking list widgets.
     * @return the panel with the blocking widgets
     */
    private JPanel createBlockingPanel() {
        JPanel p;

        p = new JPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets( 2, 2, 2, 2 );

        JLabelExt lbl;
        lbl = new JLabelExt(PolicyResource.get("PolicyBlockingAllow"), m_listBlockingAllow );
        JLabelExt lblDeny = new JLabelExt(PolicyResource.get("PolicyBlockingDeny"), m_listBlockingDeny );
        c.gridx = 1;
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        p.add( lbl, c );

        c.gridx = 3;
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        p.add( lblDeny, c );

        c.gridx = 1;
        c.gridy = 2;
        c.weightx = 1;
        c.weighty = 1;
        // Each list spans rows 2 to 7, which are the rows used by the column of buttons between
        // the lists.
        c.gridheight = 6;
        c.fill = GridBagConstraints.BOTH;
        JScrollPane pane = new JScrollPane( m_listBlockingAllow );
        pane.setPreferredSize(new Dimension(250, 300));
        p.add( pane, c );

        c.gridx = 2;
        c.gridy = 2;
        c.weightx = 0;
        // The weighty of .5 on the first and last button cells, with Add anchored SOUTH and Lock
        // anchored NORTH, splits the spare height above and below the button group so the group
        // stays vertically centred between the lists.
        c.weighty = .5;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTH;
        p.add( m_btnBlockingAdd, c );

        c.gridx = 2;
        c.gridy = 3;
        c.weighty = 0;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTH;
        p.add( m_btnBlockingAllow, c );

        c.gridx = 2;
        c.gridy = 4;
        c.weighty = 0;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTH;
        p.add( m_btnBlockingDeny, c );

        c.gridx = 2;
        c.gridy = 5;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTH;
        p.add( m_btnBlockingRemove, c );

        c.gridx = 2;
        c.gridy = 6;
        c.weighty = .5;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTH;
        p.add( m_btnBlockingLock, c );

        c.gridx = 3;
        c.gridy = 2;
        c.weightx = 1;
        c.weighty = 1;
        c.gridheight = 6;
        c.fill = GridBagConstraints.BOTH;
        pane = new JScrollPane( m_listBlockingDeny );
        pane.setPreferredSize(new Dimension(250, 300));
        p.add( pane, c );

        c.gridx = 1;
        c.gridy = 8;
        c.weighty = 0;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        p.add( m_btnResetDefaultSettings, c );

        return p;
    }

    public void readData() {
		Vector vtTemp;

		vtTemp = m_policyNSObject.getBlockingAllowList();
		DefaultListModel model = (DefaultListModel)m_listBlockingAllow.getModel();
		// A null list leaves the model as it was. This is why restoreDefaultSettings empties both
		// lists before calling this method.
		if (vtTemp != null) {
			model.removeAllElements();
			for (int i = 0; i < vtTemp.size(); i++) {
				model.addElement(vtTemp.elementAt(i));
			}
		}
		vtTemp = m_policyNSObject.getBlockingDenyList();
		model = (DefaultListModel)m_listBlockingDeny.getModel();
		if (vtTemp != null) {
			model.removeAllElements();
			for (int i = 0; i < vtTemp.size(); i++) {
				model.addElement(vtTemp.elementAt(i));
			}
		}

		// At this point model still refers to the deny list, so the "everyone else" entry lands at
		// index 0 of the deny list when blocking is on and of the allow list otherwise.
		m_bDenyEveryone = m_policyNSObject.getBlocking();
		if (m_bDenyEveryone) {
			model.insertElementAt(PolicyResource.get("PolicyBlockingEveryoneElse"), 0);
		}
		else {
			model = (DefaultListModel)m_listBlockingAllow.getModel();
			model.insertElementAt(PolicyResource.get("PolicyBlockingEveryoneElse"), 0);
		}

		initMergeIcons();
		initLocks();

		// A lock on either list disables every blocking control, including the lock button itself.
		if (m_policyNSObject.isBlockingAllowListLocked() || m_policyNSObject.isBlockingDenyListLocked()) {
			setBlockingEnabled(false);
		}

		// The data listeners are attached only after the models are filled, so the initial load
		// does not reach them. A restore reads again, so they are taken off first.
		m_listBlockingAllow.getModel().removeListDataListener(this);
		m_listBlockingAllow.addListDataListener(this);
		m_listBlockingDeny.getModel().removeListDataListener(this);
		m_listBlockingDeny.addListDataListener(this);
    }

	/**
	 * If the blocking addresses are merged then their icon should be
	 * updated.
	 */
	protected void initMergeIcons() {
		// All three attributes must be merged to show the system-level open lock here, while the
		// lock button handler switches to that icon when any one of them is merged.
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST)
			&& m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST)
			&& m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING)) {
			m_btnBlockingLock.setIcon(m_iconSystemLockOpen);
			m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else {
			m_btnBlockingLock.setIcon(m_iconLockOpen);
			m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
	}

	/**
	 * If the blocking addresses are locked then their icon should be updated. This is a convenience function
	 * that combines the system level and object level lock of the various blocking parameters.
	 */
	protected void initLocks() {
		// The two-argument lock check is tested first and wins. It disables the whole page, while
		// the plain lock check below only changes the icon.
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)
			|| m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)
			|| m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
			setUIEnabled(false);
			m_btnBlockingLock.setIcon(m_iconSystemLevelLock);
			m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST)
			|| m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST)
			|| m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING)) {
			m_btnBlockingLock.setIcon(m_iconLockClosed);
			m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyLocked"));
		}
	}

	/**
	 * Enable/disable the UI components of this page.
	 * @param bEnable <code>true</code> to enable all the UI components of this
	 * page, <code>false</code> to disable
	 */
	protected void setUIEnabled(boolean bEnable) {
		m_listBlockingAllow.setEnabled(bEnable);
		m_listBlockingDeny.setEnabled(bEnable);
		m_btnBlockingLock.setEnabled(bEnable);
		m_btnBlockingAdd.setEnabled(bEnable);
		m_btnBlockingRemove.setEnabled(bEnable);
		m_btnBlockingAllow.setEnabled(bEnable);
		m_btnBlockingDeny.setEnabled(bEnable);
		m_btnBlockingLock.setEnabled(bEnable);
		m_btnResetDefaultSettings.setEnabled(bEnable);
	}

	/**
	 * Collect the allowed and denied users from the list boxes. If the everyone else
	 * item is in the deny list, then we must set the blocking flag to deny by default.
	 */
	public boolean saveData() {
		if (m_listBlockingAllow.isModified()) {
			Vector vector = new Vector();
			Enumeration enumeration = ((DefaultListModel)m_listBlockingAllow.getModel()).elements();
			if (enumeration != null) {
				// Element 0 of the list holding "everyone else" is skipped so that entry is never
				// saved as a user. The list always contains at least that entry, so nextElement()
				// here has an element to return.
				if (!m_bDenyEveryone)
					enumeration.nextElement();
				while (enumeration.hasMoreElements())
					vector.addElement(enumeration.nextElement());
				m_policyNSObject.setBlockingAllowList(vector);
			}
		}
	    if (m_listBlockingDeny.isModified()) {
			Vector vector = new Vector();
			Enumeration enumeration = ((DefaultListModel)m_listBlockingDeny.getModel()).elements();
			if (enumeration != null) {
				if (m_bDenyEveryone)
					enumeration.nextElement();
				while (enumeration.hasMoreElements())
					vector.addElement(enumeration.nextElement());
				m_policyNSObject.setBlockingDenyList(vector);
			}
		}
		// The blocking flag is only written when one of the lists changed, and moving "everyone
		// else" marks both lists modified.
		if (m_listBlockingAllow.isModified() || m_listBlockingDeny.isModified())
			m_policyNSObject.setBlocking(m_bDenyEveryone);

		return true;
	}
	
	protected void restoreDefaultSettings() {
	    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BLOCKING);
	    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST);
	    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST);
		// Both lists are emptied first because readData only replaces a list's contents when a
		// stored list is returned.
		m_listBlockingAllow.removeAllElements();
		m_listBlockingDeny.removeAllElements();
		readData();
		// The restored lists are not edits, so saveData leaves them cleared on the policy.
		m_listBlockingAllow.setModified(false);
		m_listBlockingDeny.setModified(false);
	}

	/**
	 * Disable the blocking controls and show the closed lock.
	 * @param bEnabled <code>false</code> to disable the controls; <code>true</code> does nothing
	 */
	private void setBlockingEnabled(boolean bEnabled) {
		// Only disabling is handled. Re-enabling goes through setUIEnabled.
		if (!bEnabled) {
			m_listBlockingAllow.setEnabled(false);
			m_listBlockingDeny.setEnabled(false);
			m_btnBlockingAdd.setEnabled(false);
			m_btnBlockingAllow.setEnabled(false);
			m_btnBlockingDeny.setEnabled(false);
			m_btnBlockingRemove.setEnabled(false);
			m_btnBlockingLock.setEnabled(false);
			m_btnBlockingLock.setIcon(m_iconLockClosed);
		}
	}

	/**
	 * Process any selected UI events.
	 *
	 * @param e the ActionEvent that is received.
	 */
    public void actionPerformed( ActionEvent e ) {
		int i;
		int aiSel[];
	    Object obj = e.getSource();
		DefaultListModel allow;
		DefaultListModel deny;

	    if ( obj == m_btnBlockingAdd ) {
			String astrDNs[] = selectObject();
			if (astrDNs != null) {

				// select correct list models based on last user focus
				if (m_objLastFocus == null || m_objLastFocus == m_listBlockingAllow) {
					deny = (DefaultListModel)m_listBlockingAllow.getModel();
					allow = (DefaultListModel)m_listBlockingDeny.getModel();
					m_listBlockingAllow.setModified(true);
				}
				else {
					allow = (DefaultListModel)m_listBlockingAllow.getModel();
					deny = (DefaultListModel)m_listBlockingDeny.getModel();
					m_listBlockingDeny.setModified(true);
				}

				// insert the elements into the correct lists, only if they're not already there
				for (i = 0; i < astrDNs.length; i++) {
					// A name already present in either list is skipped, so one user never ends up
					// both allowed and denied, and repeated adds create no duplicates.
					if (!deny.contains(astrDNs[i]) && !allow.contains(astrDNs[i])) {
						deny.addElement(astrDNs[i]);
					}
				}
				propertyBook.setModified(true, pageSnapin);
		    }
	    }
	    else if ( obj == m_btnBlockingAllow ) {
			allow = (DefaultListModel)m_listBlockingAllow.getModel();
			deny = (DefaultListModel)m_listBlockingDeny.getModel();
			aiSel = m_listBlockingDeny.getSelectedIndices();

			// Selected indices are walked from highest to lowest so each removal leaves the lower
			// indices still pointing at the same items.
			for (i = aiSel.length - 1; i >= 0; i--) {
				// handle the case of everyone else
				if (aiSel[i] == 0 && m_bDenyEveryone) {
					allow.insertElementAt(deny.remove(aiSel[i]), 0);
					m_bDenyEveryone = false;
				}
				else {
					allow.addElement(deny.remove(aiSel[i]));
				}
			}

			m_btnBlockingAllow.setEnabled(false);
			m_btnBlockingRemove.setEnabled(false);
			m_listBlockingAllow.setModified(true);
			m_listBlockingDeny.setModified(true);
			propertyBook.setModified(true, pageSnapin);
	    }
	    else if ( obj == m_btnBlockingDeny ) {
			allow = (DefaultListModel)m_listBlockingAllow.getModel();
			deny = (DefaultListModel)m_listBlockingDeny.getModel();
			aiSel = m_listBlockingAllow.getSelectedIndices();
			// Same reverse walk as the allow move, for the same reason.
			for (i = aiSel.length - 1; i >= 0; i--) {
				// handle the case of everyone else
				if (aiSel[i] == 0 && !m_bDenyEveryone) {
					deny.insertElementAt(allow.remove(aiSel[i]), 0);
					m_bDenyEveryone = true;
				}
				else {
					deny.addElement(allow.remove(aiSel[i]));
				}
			}
			m_btnBlockingDeny.setEnabled(false);
			m_btnBlockingRemove.setEnabled(false);
			m_listBlockingAllow.setModified(true);
			m_listBlockingDeny.setModified(true);
			propertyBook.setModified(true, pageSnapin);
	    }
	    else if ( obj == m_btnBlockingRemove ) {
			int iStart = 0;
			DefaultListModel model;

			// select correct list model based on last user focus
			if (m_objLastFocus == m_listBlockingAllow) {
				model = (DefaultListModel)m_listBlockingAllow.getModel();
				aiSel = m_listBlockingAllow.getSelectedIndices();
				m_listBlockingAllow.setModified(true);
				if (!m_bDenyEveryone) {
					iStart = 1;
				}
			}
			else {
				model = (DefaultListModel)m_listBlockingDeny.getModel();
				aiSel = m_listBlockingDeny.getSelectedIndices();
				m_listBlockingDeny.setModified(true);
				if (m_bDenyEveryone) {
					iStart = 1;
				}
			}

			// Reverse order again keeps the remaining selected indices valid while removing.
			for (i = aiSel.length - 1; i >= 0; i--) {
				// When iStart is 1, index 0 of this list is the "everyone else" entry, which is
				// never removed. It can only move between lists.
				if (!(aiSel[i] == 0 && iStart != 0)) {
					model.remove(aiSel[i]);
				}
			}

			propertyBook.setModified(true, pageSnapin);
	    }
		else if ( obj == m_btnBlockingLock ) {
			boolean bLock;
			Icon icon = m_btnBlockingLock.getIcon();
			boolean bMerged = (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING)
							|| m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST)
							|| m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST));

			// The current icon is the toggle state. A closed lock unlocks; any other icon locks.
			if (icon == m_iconLockClosed) {
				bLock = false;
				if (bMerged) {
					m_btnBlockingLock.setIcon(m_iconSystemLockOpen);
					m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
				}
				else {
					m_btnBlockingLock.setIcon(m_iconLockOpen);
					m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyNotLocked"));
					// fall through to brand snapIn as modified
				}
			}
			else {
				bLock = true;
				if (icon == m_iconSystemLockOpen) {
					m_btnBlockingLock.setIcon(m_iconLockClosed);
					m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyLocked"));
					// fall through to brand snapIn as modified
				}
				else {
					m_btnBlockingLock.setIcon(m_iconLockClosed);
					m_btnBlockingLock.setToolTipText(PolicyResource.get("PolicyLocked"));
					// fall through to brand snapIn as modified
				}
			}

			// The three attributes are always locked and unlocked together, matching how initLocks
			// and restoreDefaultSettings treat them.
			m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_BLOCKING, bLock);
			m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST, bLock);
			m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST, bLock);
			propertyBook.setModified(true, pageSnapin);
	    }
	    else if ( obj == m_btnResetDefaultSettings ) {
			NMsgBox msg = new NMsgBox(propertyBook.getComponent(),
				PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
				PolicyResource.get("PolicyDefaultSettingsConfirm2"),
				2);

			int iRtn = msg.launch();
			// fix parent focus if we lost it after the dialog was displayed
			fixFocus();

			// Defaults are restored only when the dialog returns 8. Any other result leaves the
			// settings untouched.
			if (iRtn == 8) {
				restoreDefaultSettings();
                propertyBook.setModified(true, pageSnapin);
			}
	    }	}

	/**
	 * Handle list selection changes, this is to disable/enable
	 * the add/remove/'left/right' buttons based on having a
	 * selection.
	 * @param e the list event
	 */
	public void valueChanged(ListSelectionEvent e) {
		Object obj = e.getSource();
		if (obj == m_listBlockingAllow) {
			// Remove is shared by both lists, so whichever list last changed its selection decides
			// whether it is enabled.
			if (m_listBlockingAllow.isSelectionEmpty()) {
				m_btnBlockingDeny.setEnabled(false);
				m_btnBlockingRemove.setEnabled(false);
			}
			else {
				m_btnBlockingDeny.setEnabled(true);
				m_btnBlockingRemove.setEnabled(true);
			}
		}
		else if (obj == m_listBlockingDeny) {
			if (m_listBlockingDeny.isSelectionEmpty()) {
				m_btnBlockingAllow.setEnabled(false);
				m_btnBlockingRemove.setEnabled(false);
			}
			else {
				m_btnBlockingAllow.setEnabled(true);
				m_btnBlockingRemove.setEnabled(true);
			}
		}
	}

	/**
	 * Focus gain is not tracked; the last list is recorded when it
	 * loses focus instead.
	 *
	 * @param e the focus event
	 */
	public void focusGained(FocusEvent e) {
		Object obj = e.getSource();
		if (obj == m_listBlockingAllow || obj == m_listBlockingDeny) {
		}
	}

	/**
	 * When a component loses focus we should save off a handle
	 * to it so that we know what list it was. This is necessary
	 * because the add and remove buttons can act on the allow and
	 * deny lists and we need to know which one to act upon.
	 *
	 * @param e the focus event
	 */
	public void focusLost(FocusEvent e) {
		// Only the two lists register this listener, so this field only ever holds one of them or
		// stays null.
		m_objLastFocus = e.getSource();
	}

	/**
	 * Handle mouse clicks that should act like buttons.
	 * @param e the mouse event
	 */
	public void mouseClicked(MouseEvent e) {
	    // A double click on a non-empty selection runs the same move as the arrow button, moving
	    // the items to the other list.
	    if (e.getClickCount() >= 2) {
			if (e.getSource() == m_listBlockingAllow) {
				if (!m_listBlockingAllow.isSelectionEmpty()) {
					m_btnBlockingDeny.doClick();
				}
			}
			else if (e.getSource() == m_listBlockingDeny) {
				if (!m_listBlockingDeny.isSelectionEmpty()) {
					m_btnBlockingAllow.doClick();
				}
			}
		}
	}

	/**
	 * Handle mouse entry.
	 * @param e the mouse event
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Handle mouse presses.
	 * @param e the mouse event
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Handle mouse exits.
	 * @param e the mouse event
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Handle mouse releases.
	 * @param e the mouse event
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Display an object selector for selecting objects to insert into
	 * the blocking lists. The only return objects for the selection
	 * are User objects.
	 * @return the list of selected objects
	 */
	private String[] selectObject() {
		ObjectEntrySelector selector = new ObjectEntrySelector(parentFrame);
		NamespaceSnapin namespace = nsObj.getObjectEntry().getNamespace();
		selector.setFilter("", new ObjectType[] { new ObjectType("User", namespace, false) } );
		selector.setSelectionMode(2);
		selector.setFederationMode(1);
		selector.show();
		// fix parent focus if we lost it after the dialog was displayed
		fixFocus();
		ObjectEntry[] entries = selector.getSelectedObjectEntries();
		// A null result from the selector makes this method return null, and the caller then adds
		// nothing.
		if (entries != null) {
			String[] astrDNs = new String[entries.length];
			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null) {
					// Only names of non-null entries are converted. The namespace is cast to
					// NDSNamespace to get the unrooted name, which is the form stored in the
					// lists.
					astrDNs[i] = ((NDSNamespace) namespace).getUnrootedName(
						entries[i]);
				}
			}
			return astrDNs;
		}
		return null;
	}

}
