/*
 * A property page for a messaging policy's general settings: ten on/off features, each shown as a
 * check box, and two directory object references (default host and scope profile), each shown as a
 * filtered text field, with a lock button beside every setting. layoutControls calls init to
 * create the controls and then places them in a grid. readData copies values from the shared
 * policy object into the controls, sets each lock button's icon from the merge and lock state, and
 * only then attaches change listeners. saveData writes back only the controls flagged as modified.
 * actionPerformed either toggles one attribute's lock, using the button's current icon as its
 * state, or resets all twelve attributes after a confirmation. The policy object, icons and
 * property book are inherited and shared by all of these methods.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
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
 * Each of the twelve settings is a pair of controls: a value control (check box or text field) and
 * a lock button, and every method below handles the twelve pairs one after another in blocks of
 * the same shape.
 */
public class PolicyPanelGeneral extends PolicyAdminPage implements
		ActionListener {
	/**
	 * Value controls for the ten boolean policy attributes; readData fills them and saveData
	 * writes back only those reporting isModified.
	 */
	private JCheckBoxExt m_cbServices;
	private JCheckBoxExt m_cbArchive;
	private JCheckBoxExt m_cbPasswordChange;
	private JCheckBoxExt m_cbPasswordRemember;
	private JCheckBoxExt m_cbQuery;
	private JCheckBoxExt m_cbBroadcast;
	private JCheckBoxExt m_cbBroadcastSystem;
	private JCheckBoxExt m_cbChat;
	private JCheckBoxExt m_cbChatCreate;
	private JCheckBoxExt m_cbConferencing;
	/**
	 * Text fields for object references; each gets a type filter in init, and a setText call from
	 * readData.
	 */
	private OESTextField m_tfScopeProfile;
	private OESTextField m_tfDefaultHost;
	/**
	 * One lock button per setting. The icon a button shows is the lock state that actionPerformed
	 * reads back, so any code that sets these icons also sets what the next click will do.
	 */
	private JButtonExt m_btnServices, m_btnArchive, m_btnPasswordChange, m_btnPasswordRemember, m_btnQuery, 
			m_btnBroadcast, m_btnBroadcastSystem, m_btnChat, m_btnChatCreate,
			m_btnScopeProfile, m_btnDefaultHost, m_btnConferencing;
	/**
	 * Shown only for non-system policies; a click asks for confirmation and then resets all twelve
	 * attributes.
	 */
	protected JButtonExt m_btnResetDefaultSettings;

	/**
	 * Only passes the arguments to the base class; no control exists until layoutControls runs
	 * init, so every control field stays null before that.
	 */
	public PolicyPanelGeneral(InitSnapinInfo siInfo, AdminPageSnapin inPage, NSObject nsObj) {
		super(siInfo, inPage, nsObj);
	}

	/***************************************************************************
	 * Call this to initialize all the awt controls
	 **************************************************************************/
	protected void init() {
		// Position gets set in the layoutControls method
		m_cbServices = new JCheckBoxExt(PolicyResource.get("PolicyGeneralServices"));
		// Each check box label comes from PolicyResource by key, so the displayed text can change
		// without touching this class.
		m_cbArchive = new JCheckBoxExt(PolicyResource.get("PolicyGeneralArchive"));
		m_cbPasswordChange = new JCheckBoxExt(PolicyResource.get("PolicyGeneralPasswordChange"));
		m_cbPasswordRemember = new JCheckBoxExt(PolicyResource.get("PolicyGeneralPasswordRemember"));
		m_cbQuery = new JCheckBoxExt(PolicyResource.get("PolicyGeneralQuery"));
		m_cbBroadcast = new JCheckBoxExt(PolicyResource.get("PolicyGeneralBroadcast"));
		m_cbBroadcastSystem = new JCheckBoxExt(PolicyResource.get("PolicyGeneralBroadcastSystem"));
		m_cbChat = new JCheckBoxExt(PolicyResource.get("PolicyGeneralChat"));
		m_cbChatCreate = new JCheckBoxExt(PolicyResource.get("PolicyGeneralChatCreate"));
		m_cbConferencing = new JCheckBoxExt(PolicyResource.get("PolicyGeneralConferencing"));
		// Both text fields are built from the property book's component and the edited object's
		// entry, presumably so they can browse relative to that object; setFilter then limits
		// which object type they accept.
		m_tfScopeProfile = new OESTextField(propertyBook.getComponent(),nsObj.getObjectEntry());
		m_tfScopeProfile.setFilter(StaticUtilities.SA_OBJECT_TYPE_SCOPE_PROFILE); // only allow scope profile objects
		// Same construction as the scope profile field, but with the host object type filter.
		m_tfDefaultHost = new OESTextField(propertyBook.getComponent(),nsObj.getObjectEntry());
		m_tfDefaultHost.setFilter(StaticUtilities.SA_OBJECT_TYPE_HOST); // only allow host objects
		// Every lock button gets this one preferred size: the open lock icon plus 10 pixels in
		// width and 5 in height, so a 16 by 16 icon gives a 26 by 21 button, and the buttons stay
		// the same size when their icon changes later.
		Dimension dim = new Dimension( m_iconLockOpen.getIconWidth()+10, m_iconLockOpen.getIconHeight()+5);
		// Each lock button starts with the open lock icon and the unlocked text; readData later
		// replaces the icon through initMergeIcons and initLocks.
		m_btnServices = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnServices.setPreferredSize( dim);
		m_btnArchive = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnArchive.setPreferredSize( dim);
		m_btnPasswordChange = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnPasswordChange.setPreferredSize( dim);
		m_btnPasswordRemember = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnPasswordRemember.setPreferredSize( dim);
		m_btnQuery = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnQuery.setPreferredSize( dim);
		m_btnBroadcast = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));		
		m_btnBroadcast.setPreferredSize( dim);
		m_btnBroadcastSystem = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnBroadcastSystem.setPreferredSize( dim);
		m_btnChat = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnChat.setPreferredSize( dim);
		m_btnChatCreate = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnChatCreate.setPreferredSize( dim);
		m_btnConferencing = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnConferencing.setPreferredSize( dim);
		m_btnScopeProfile = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));
		m_btnScopeProfile.setPreferredSize( dim);
		m_btnDefaultHost = new JButtonExt(m_iconLockOpen,PolicyResource.get("PolicyUnlocked"));	
		m_btnDefaultHost.setPreferredSize( dim);
		// All twelve lock buttons share this page as their one listener; actionPerformed tells
		// them apart by comparing the event source with each field.
		m_btnServices.addActionListener(this);
		m_btnArchive.addActionListener(this);
		m_btnPasswordChange.addActionListener(this);
		m_btnPasswordRemember.addActionListener(this);
		m_btnQuery.addActionListener(this);
		m_btnBroadcast.addActionListener(this);
		m_btnBroadcastSystem.addActionListener(this);
		m_btnChat.addActionListener(this);
		m_btnChatCreate.addActionListener(this);
		m_btnConferencing.addActionListener(this);
		m_btnScopeProfile.addActionListener(this);
		m_btnDefaultHost.addActionListener(this);
		// The restore button also reports to actionPerformed, where it is checked after all twelve
		// lock buttons.
		m_btnResetDefaultSettings = new com.novell.netmessenger.admin.swingext.JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);
		// The system policy cannot restore defaults from this page, so its button is hidden,
		// although it is still created and laid out.
		if (m_policyNSObject.isSystemPolicy())
			m_btnResetDefaultSettings.setVisible(false);
	}
	
	/***************************************************************************
	 * Call this to layout the awt controls in the screen
	 **************************************************************************/
	public void layoutControls() {
		// init must come first, because the labels below and every add call need the controls to
		// exist.
		init();
		// Each label is built with its text field, which ties the label to that field.
		JLabelExt labScopeProfile = new JLabelExt(PolicyResource.get("PolicyGeneralScopeProfile"), m_tfScopeProfile);
		JLabelExt labDefaultHost = new JLabelExt(PolicyResource.get("PolicyGeneralDefaultHost"), m_tfDefaultHost);

		// The page holds a single inner panel, and that panel holds every control in its own grid.
		GridBagLayout gb = new GridBagLayout();		
		this.setLayout(gb);		
		JPanel pnlContainer = new JPanel(new GridBagLayout());		
		GridBagConstraints constraints = new GridBagConstraints();		
		// One constraints object is reused for every add; the anchor and insets set here carry
		// over, while setGBC rewrites the per-component values before each add.
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2, 2, 2, 2);
		// Rows 1 to 10 each pair a check box spanning two columns with its lock button in column
		// 3. The row order (services, archive, query, broadcast, system broadcast, chat, chat
		// create, password change, password remember, conferencing) is set by the second number
		// and differs from the order of the fields.
		setGBC(constraints, 1, 1, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbServices, constraints);
		setGBC(constraints, 3, 1, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnServices,constraints);
		setGBC(constraints, 1, 2, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbArchive, constraints);
		setGBC(constraints, 3, 2, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnArchive,constraints);
		setGBC(constraints, 1, 3, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbQuery, constraints);
		setGBC(constraints, 3, 3, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnQuery,constraints);
		setGBC(constraints, 1, 4, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbBroadcast, constraints);
		setGBC(constraints, 3, 4, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnBroadcast,constraints);		
		setGBC(constraints, 1, 5, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbBroadcastSystem, constraints);
		setGBC(constraints, 3, 5, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnBroadcastSystem,constraints);		
		setGBC(constraints, 1, 6, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbChat, constraints);
		setGBC(constraints, 3, 6, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnChat,constraints);		
		setGBC(constraints, 1, 7, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbChatCreate, constraints);
		setGBC(constraints, 3, 7, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnChatCreate,constraints);
		setGBC(constraints, 1, 8, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbPasswordChange, constraints);
		setGBC(constraints, 3, 8, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnPasswordChange,constraints);
		setGBC(constraints, 1, 9, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbPasswordRemember, constraints);
		setGBC(constraints, 3, 9, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnPasswordRemember,constraints);
		setGBC(constraints, 1, 10, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_cbConferencing, constraints);
		setGBC(constraints, 3, 10, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnConferencing,constraints);
		// Rows 11 and 12 split the first two columns into a label and a text field that grows
		// horizontally, with the lock button again in column 3, so the lock buttons line up in one
		// column.
		setGBC(constraints, 1, 11, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(labDefaultHost, constraints);
		setGBC(constraints, 2, 11, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_tfDefaultHost, constraints);
		setGBC(constraints, 3, 11, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnDefaultHost,constraints);		
		setGBC(constraints, 1, 12, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(labScopeProfile, constraints);
		setGBC(constraints, 2, 12, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_tfScopeProfile, constraints);
		setGBC(constraints, 3, 12, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
		pnlContainer.add(m_btnScopeProfile,constraints);
		// The restore button takes row 13 under the first two columns; it keeps its grid cell even
		// when init has hidden it.
		setGBC(constraints, 1, 13, 2, 1, GridBagConstraints.NONE, 1.0, 0.0, GridBagConstraints.NORTHWEST);
		pnlContainer.add(m_btnResetDefaultSettings, constraints);
		// The same constraints object is reset for the page's own grid, where the inner panel is
		// the only child.
		setGBC(constraints, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		this.add(pnlContainer,constraints);
	}

	/***************************************************************************
	 * Call this to read in the data and fill the controls
	 **************************************************************************/
	public void readData() {
		// Now set the data into the controls
		m_cbServices.setSelected(m_policyNSObject.getServices());
		// Each check box takes the current boolean from the policy object; listeners are not
		// attached yet, so these calls do not mark anything as edited.
		m_cbArchive.setSelected(m_policyNSObject.getArchive());
		m_cbPasswordChange.setSelected(m_policyNSObject.getPasswordChange());
		m_cbPasswordRemember.setSelected(m_policyNSObject.getPasswordRemember());
		m_cbQuery.setSelected(m_policyNSObject.getQuery());
		m_cbBroadcast.setSelected(m_policyNSObject.getBroadcast());
		m_cbBroadcastSystem.setSelected(m_policyNSObject.getBroadcastSystem());
		m_cbChat.setSelected(m_policyNSObject.getChat());
		m_cbChatCreate.setSelected(m_policyNSObject.getChatCreate());
		m_cbConferencing.setSelected(m_policyNSObject.getConferencingEnabled());

		// Text fields receive the stored object reference strings as they are.
		m_tfScopeProfile.setText(m_policyNSObject.getScopeProfile());
		m_tfDefaultHost.setText(m_policyNSObject.getDefaultHost());
		// Merge icons are set first, because initLocks only changes the icon of attributes that
		// are locked, and unlocked attributes keep the icon chosen here.
		initMergeIcons();
		// initLocks disables controls but never enables them again, so a control disabled by an
		// earlier call stays disabled.
		initLocks();
		// Item and document listeners are attached only after the controls are filled. Otherwise the
		// setSelected and setText calls above would raise events as if the user had edited them.
		m_cbServices.addItemListener(this);
		// The page itself handles item and document events; the handlers are in the base class.
		m_cbArchive.addItemListener(this);
		m_cbPasswordChange.addItemListener(this);
		m_cbPasswordRemember.addItemListener(this);     
		m_cbQuery.addItemListener(this);
		m_cbBroadcast.addItemListener(this);
		m_cbBroadcastSystem.addItemListener(this);
		m_cbChat.addItemListener(this);
		m_cbChatCreate.addItemListener(this);
		m_cbConferencing.addItemListener(this);
		m_tfScopeProfile.addDocumentListener(this); 
		m_tfDefaultHost.addDocumentListener(this); 
	}	
	
	/***************************************************************************
	 * initMergeIcons will check for any system policy items that are merged with the policy
	 * and, if so, set the icons to the system lock to indicate to the user that
	 * all new policies will get this attribute from the system policy.
	 **************************************************************************/
	 protected void initMergeIcons()
	 {
		// ===========cbServices======================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_SERVICES))
		{
			// Merged from the system policy but not locked here: the system open lock icon.
			// actionPerformed treats this icon as unlocked as well.
			m_btnServices.setIcon(m_iconSystemLockOpen);
			m_btnServices.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			// Neither merged nor locked: the plain open lock icon, which is the same as the state
			// init left.
			m_btnServices.setIcon(m_iconLockOpen);
			m_btnServices.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		
		// ===========cbArchive======================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_ARCHIVE))
		{
			// Same merged or plain choice for archive; only the attribute constant and the button
			// change from block to block.
			m_btnArchive.setIcon(m_iconSystemLockOpen);
			m_btnArchive.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnArchive.setIcon(m_iconLockOpen);
			m_btnArchive.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		
		// ======Password Change======================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_PASSWORD_CHANGE))
		{
			// The password change setting follows the same rule.
			m_btnPasswordChange.setIcon(m_iconSystemLockOpen);
			m_btnPasswordChange.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnPasswordChange.setIcon(m_iconLockOpen);
			m_btnPasswordChange.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		// ======Password Remember==================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_PASSWORD_REMEMBER))
		{
			// The password remember setting follows the same rule.
			m_btnPasswordRemember.setIcon(m_iconSystemLockOpen);
			m_btnPasswordRemember.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnPasswordRemember.setIcon(m_iconLockOpen);
			m_btnPasswordRemember.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		//  ===========Query=======================================================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_QUERY))
		{
			// The query setting follows the same rule.
			m_btnQuery.setIcon(m_iconSystemLockOpen);
			m_btnQuery.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnQuery.setIcon(m_iconLockOpen);
			m_btnQuery.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		// ======== Broadcast==============================================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BROADCAST))
		{
			// The broadcast setting follows the same rule.
			m_btnBroadcast.setIcon(m_iconSystemLockOpen);
			m_btnBroadcast.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnBroadcast.setIcon(m_iconLockOpen);
			m_btnBroadcast.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		//  ===========BroadcastSystem==================================================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BROADCASTSYSTEM))
		{
			// The system broadcast setting follows the same rule.
			m_btnBroadcastSystem.setIcon(m_iconSystemLockOpen);
			m_btnBroadcastSystem.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnBroadcastSystem.setIcon(m_iconLockOpen);
			m_btnBroadcastSystem.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		//  ===========Chat===================================================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_CHAT))
		{
			// The chat setting follows the same rule.
			m_btnChat.setIcon(m_iconSystemLockOpen);
			m_btnChat.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnChat.setIcon(m_iconLockOpen);
			m_btnChat.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		//  ===========ChatCreate=============================================    
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_CHATCREATE))
		{
			// The chat create setting follows the same rule.
			m_btnChatCreate.setIcon(m_iconSystemLockOpen);
			m_btnChatCreate.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnChatCreate.setIcon(m_iconLockOpen);
			m_btnChatCreate.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		//  ===========Conferencing====================================        
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_CONFERENCING))
		{
			// The conferencing setting follows the same rule.
			m_btnConferencing.setIcon(m_iconSystemLockOpen);
			m_btnConferencing.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnConferencing.setIcon(m_iconLockOpen);
			m_btnConferencing.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		//  ===========Scope Profile===================================================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_SCOPE_PROFILE))
		{
			// The scope profile setting follows the same rule.
			m_btnScopeProfile.setIcon(m_iconSystemLockOpen);
			m_btnScopeProfile.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnScopeProfile.setIcon(m_iconLockOpen);
			m_btnScopeProfile.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}
		//  ===========Default Host ===================================================
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_DEFAULT_HOST))
		{
			// The default host setting follows the same rule.
			m_btnDefaultHost.setIcon(m_iconSystemLockOpen);
			m_btnDefaultHost.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
		}
		else
		{
			m_btnDefaultHost.setIcon(m_iconLockOpen);
			m_btnDefaultHost.setToolTipText(PolicyResource.get("PolicyNotLocked"));
		}   
	}
	 
	/***************************************************************************
	 * initLocks will check for any locked attributes in the policy and disable/lock
	 * the appropriate controls in the screen.
	 **************************************************************************/
	protected void initLocks() 
	{
	// ===========Services Lock======================
	// if the value is locked at slot 0, then disable the value, and 
	// change the lock icon to reflect the slot it is locked in.
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SERVICES, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// Locked at system level: both the value and its lock button are disabled, so neither
			// the setting nor its lock can be changed from this page, and the system lock icon
			// replaces the merge icon.
			m_cbServices.setEnabled(false);
			m_btnServices.setEnabled(false);
			// This two-argument setIcon sets the tooltip text together with the icon.
			m_btnServices.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			// Checked only when there is no system-level lock: a lock on this policy alone shows
			// the closed icon but leaves the controls enabled, so the administrator can still edit
			// the value or click to unlock.
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SERVICES))
				m_btnServices.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}

	// ===========Archive Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_ARCHIVE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// Archive gets the same two-level check as services.
			m_cbArchive.setEnabled(false);
			m_btnArchive.setEnabled(false);
			m_btnArchive.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_ARCHIVE))
				m_btnArchive.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Password Change Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PASSWORD_CHANGE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The password change setting gets the same two-level lock check.
			m_cbPasswordChange.setEnabled(false);
			m_btnPasswordChange.setEnabled(false);
			m_btnPasswordChange.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PASSWORD_CHANGE))
				m_btnPasswordChange.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Password Remember Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PASSWORD_REMEMBER, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The password remember setting gets the same two-level lock check.
			m_cbPasswordRemember.setEnabled(false);
			m_btnPasswordRemember.setEnabled(false);
			m_btnPasswordRemember.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PASSWORD_REMEMBER))
				m_btnPasswordRemember.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}

	// ===========Query Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The query setting gets the same two-level lock check.
			m_cbQuery.setEnabled(false);
			m_btnQuery.setEnabled(false);
			m_btnQuery.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY))
				m_btnQuery.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Broadcast Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BROADCAST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The broadcast setting gets the same two-level lock check.
			m_cbBroadcast.setEnabled(false);
			m_btnBroadcast.setEnabled(false);
			m_btnBroadcast.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BROADCAST))
				m_btnBroadcast.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Broadcast System Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BROADCASTSYSTEM, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The system broadcast setting gets the same two-level lock check.
			m_cbBroadcastSystem.setEnabled(false);
			m_btnBroadcastSystem.setEnabled(false);
			m_btnBroadcastSystem.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BROADCASTSYSTEM))
				m_btnBroadcastSystem.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Chat Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CHAT, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The chat setting gets the same two-level lock check.
			m_cbChat.setEnabled(false);
			m_btnChat.setEnabled(false);
			m_btnChat.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CHAT))
				m_btnChat.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Chat Create Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CHATCREATE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The chat create setting gets the same two-level lock check.
			m_cbChatCreate.setEnabled(false);
			m_btnChatCreate.setEnabled(false);
			m_btnChatCreate.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CHATCREATE))
				m_btnChatCreate.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Conferencing Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CONFERENCING, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The conferencing setting gets the same two-level lock check.
			m_cbConferencing.setEnabled(false);
			m_btnConferencing.setEnabled(false);
			m_btnConferencing.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CONFERENCING))
				m_btnConferencing.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Scope Profile Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SCOPE_PROFILE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// For the reference settings the text field is disabled instead of a check box.
			m_tfScopeProfile.setEnabled(false);
			m_btnScopeProfile.setEnabled(false);
			m_btnScopeProfile.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SCOPE_PROFILE))
				m_btnScopeProfile.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	// ===========Default Host Lock======================
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_DEFAULT_HOST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// The default host setting gets the same two-level lock check, disabling its text
			// field.
			m_tfDefaultHost.setEnabled(false);
			m_btnDefaultHost.setEnabled(false);
			m_btnDefaultHost.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
		}
		else
		{
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_DEFAULT_HOST))
				m_btnDefaultHost.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
		}
	}
  
	/***************************************************************************
	 * Call this to extract the data from the controls and store it
	 * @return always true
	 **************************************************************************/
	public boolean saveData() 
	{
	//  ===========Services===================================================
		if (m_cbServices.isModified())
			m_policyNSObject.setServices(m_cbServices.isSelected());
	// ========== Archive =============================================
		if (m_cbArchive.isModified())
			m_policyNSObject.setArchive(m_cbArchive.isSelected());
	// =======Password Change==============================================        
		if (m_cbPasswordChange.isModified())
			m_policyNSObject.setPasswordChange(m_cbPasswordChange.isSelected());
	// =======Password Remember============================================        
		if (m_cbPasswordRemember.isModified())
			m_policyNSObject.setPasswordRemember(m_cbPasswordRemember.isSelected());
	//  ===========Query=======================================================
		if (m_cbQuery.isModified())
			m_policyNSObject.setQuery(m_cbQuery.isSelected());
	// ======== Broadcast==============================================
		if (m_cbBroadcast.isModified())
			m_policyNSObject.setBroadcast(m_cbBroadcast.isSelected());
	//  ===========BroadcastSystem==================================================
		if (m_cbBroadcastSystem.isModified())
			m_policyNSObject.setBroadcastSystem(m_cbBroadcastSystem.isSelected());
	//  ===========Chat===================================================
		if (m_cbChat.isModified())
			m_policyNSObject.setChat(m_cbChat.isSelected());
	//  ===========ChatCreate=============================================    
		if (m_cbChatCreate.isModified())
			m_policyNSObject.setChatCreate(m_cbChatCreate.isSelected());
	//  ===========Conferencing Enabled====================================        
		if (m_cbConferencing.isModified()) {
			// Conferencing is the only setting checked before it is written: turning it on while
			// the policy has no conferencing URL raises a warning.
			boolean enabled = m_cbConferencing.isSelected();
			// if enabling, then check if the URL is set in order to warn the user
			if (enabled && !m_policyNSObject.isConferencingURLSet()) {
				// The message box is parented to this page; it only informs, and its result is not
				// read.
				NMsgBox conferenceMsg = new NMsgBox(this, PolicyResource.get("PolicyConferencingURLWarningTitle"), PolicyResource.get("PolicyConferencingURLWarningMessage"), 1);
				conferenceMsg.launch();
				// Focus is handed back through the base class once the message box closes.
				fixFocus();
			}
			// The value is stored whether or not the warning was shown, so the warning never
			// blocks the change.
			m_policyNSObject.setConferencingEnabled(enabled);
		} 
	//  ===========Scope Profile===================================================
		if (m_tfScopeProfile.isModified())
			m_policyNSObject.setScopeProfile(m_tfScopeProfile.getText());
	//  ===========Default Host===================================================
		if (m_tfDefaultHost.isModified())
			m_policyNSObject.setDefaultHost(m_tfDefaultHost.getText());
	// Every block above writes only controls flagged as modified, so settings the user did not
	// touch are never rewritten. The result is always true, so this page never stops a save, the
	// conferencing warning included.
	return true;
	}  
	
	/***************************************************************************
	 * Call this to have the attributes reset to their default values
	 **************************************************************************/
	protected void restoreDefaultSettings() {
		// Resets on the policy object all twelve attributes this page shows, then the readData
		// call below refills the controls, icons and lock states from the restored values.
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_SERVICES);
	 	m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_ARCHIVE);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_PASSWORD_CHANGE);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_PASSWORD_REMEMBER);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_QUERY);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BROADCAST);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BROADCASTSYSTEM);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_CHAT);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_CHATCREATE);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_CONFERENCING);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_SCOPE_PROFILE);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_DEFAULT_HOST);
		// to get icons reset correctly, just read the data
		readData();
		// The restored values are not edits, so saveData leaves them cleared on the policy.
		m_cbServices.setModified(false);
		// Cleared for all twelve value controls, matching the twelve attributes reset above.
		m_cbArchive.setModified(false);
		m_cbPasswordChange.setModified(false);
		m_cbPasswordRemember.setModified(false);
		m_cbQuery.setModified(false);
		m_cbBroadcast.setModified(false);
		m_cbBroadcastSystem.setModified(false);
		m_cbChat.setModified(false);
		m_cbChatCreate.setModified(false);
		m_cbConferencing.setModified(false);
		m_tfScopeProfile.setModified(false);
		m_tfDefaultHost.setModified(false);
	}
	
	/***************************************************************************
	 * Receiver of all the button clicks for the locks and the restore button
	 **************************************************************************/
	public void actionPerformed(ActionEvent someEvent)
	{	
		// Every branch below that does not return assigns attribute, so the lock toggle code
		// always has an attribute to work on.
		int attribute;
		Object eventSource = someEvent.getSource();
		// Each click is traced before dispatch, including clicks that are ignored.
		Debug.trace("PolicyPanelGeneral.actionPerformed");
		// Sources are compared by identity with each lock button in turn; the first match picks
		// the policy attribute constant for that setting.
		if( eventSource == m_btnServices)   						
			attribute = PolicyNSObject.I_POLICY_SERVICES;   
		else if( eventSource == m_btnArchive)   						
			attribute = PolicyNSObject.I_POLICY_ARCHIVE;   
		else if( eventSource == m_btnPasswordChange)   						
			attribute = PolicyNSObject.I_POLICY_PASSWORD_CHANGE;   
		else if( eventSource == m_btnPasswordRemember)   						
			attribute = PolicyNSObject.I_POLICY_PASSWORD_REMEMBER;   
		else if( eventSource == m_btnQuery)   						
			attribute = PolicyNSObject.I_POLICY_QUERY;   
		else if( eventSource == m_btnBroadcast)   						
			attribute = PolicyNSObject.I_POLICY_BROADCAST;   
		else if( eventSource == m_btnBroadcastSystem)   						
			attribute = PolicyNSObject.I_POLICY_BROADCASTSYSTEM;   
		else if( eventSource == m_btnChat)   						
			attribute = PolicyNSObject.I_POLICY_CHAT;   
		else if( eventSource == m_btnChatCreate)   						
			attribute = PolicyNSObject.I_POLICY_CHATCREATE;   
		else if( eventSource == m_btnConferencing)   						
			attribute = PolicyNSObject.I_POLICY_CONFERENCING;
		else if( eventSource == m_btnScopeProfile)   										
			attribute = PolicyNSObject.I_POLICY_SCOPE_PROFILE;
		else if( eventSource == m_btnDefaultHost)
			attribute = PolicyNSObject.I_POLICY_DEFAULT_HOST;
		else if( eventSource == m_btnResetDefaultSettings) {
			// The confirmation box is parented to the property book's component, and its launch
			// result decides the next step.
			int retval = new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyDefaultSettingsConfirmTitle"), PolicyResource.get("PolicyDefaultSettingsConfirm"), 2).launch();
			// Only a return value of 8 restores the defaults; any other value leaves the policy
			// and the controls as they are.
			if (retval == 8) {
				restoreDefaultSettings();
				// After the restore, focus goes back to the property book and the book is told
				// that this page changed, so the reset values go through the book's save.
				propertyBook.getComponent().requestFocus();
				propertyBook.setModified(true, this.pageSnapin);
			}
			// The restore button has no lock, so the method returns here and the icon toggle below
			// is never applied to it.
			return;
		}else
		{
			// Any other source is only traced and then ignored, with no change to the policy.
			Debug.traceDlg("PolicyPanelGeneral.actionPerformed: deal with eventSource= " + eventSource);
			return;  
		}
		// Only the twelve lock buttons reach this cast, since every other source has returned
		// above.
		JButtonExt button = (JButtonExt)eventSource;
		// The button's icon is the only record of its lock state that this method reads; the
		// policy object is not asked.
		Icon currentImage = button.getIcon();
		// A closed lock means the attribute is locked on this policy; anything else, including the
		// system open icon, counts as unlocked.
		if (currentImage == m_iconLockClosed) // locked => unlock
		{
			// Unlocking picks the icon the same way initMergeIcons does. For example, a merged,
			// locked attribute goes from closed to system open, and a second click then locks it
			// again.
			m_policyNSObject.lockAttribute(attribute,false);
			if (m_policyNSObject.isAttributeMerged(attribute))
			{
				button.setIcon(m_iconSystemLockOpen);
				button.setToolTipText(PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
			}
			else
			{
				button.setIcon(m_iconLockOpen);
				button.setToolTipText(PolicyResource.get("PolicyNotLocked"));
			}
		}
		else  // not locked => lock
		{
			// Locking always ends with the closed icon and the locked text, whichever open icon
			// the button showed before.
			m_policyNSObject.lockAttribute(attribute,true);
			if (currentImage == m_iconSystemLockOpen) // unlocked but merged from the system policy
			{
				button.setIcon(m_iconLockClosed);
				button.setToolTipText(PolicyResource.get("PolicyLocked"));						
			}
			else                                                      // not locked anywhere
			{
				button.setIcon(m_iconLockClosed);
				button.setToolTipText(PolicyResource.get("PolicyLocked"));
			}
		}
		// Each lock change marks the page as modified through the property book, so the lock state
		// is saved with the page.
		propertyBook.setModified(true, pageSnapin);
	}	
}
