/*
 * Builds a user property page with ten permission checkboxes, three text fields for scope profile,
 * policy DN and default host, and a read-only last login field, each editable control beside a
 * label that shows its lock state. init creates the controls and layoutControls places them in a
 * nested grid; both must run before readData, which uses the same fields. readData copies values
 * from m_userNSObject, sets the merge icons and then the lock icons, and only then attaches the
 * page as listener. saveData writes back only the controls flagged as modified. The restore button
 * asks for confirmation, restores twelve attributes on the user object, reloads the page and marks
 * it modified in the property book.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class creates the user general customize panel.
 */
public class UserPanelGeneral extends UserAdminPage implements ActionListener {

   /**
    * Each of the ten checkboxes pairs with one boolean getter and setter on the user object and
    * with one lock label. readData fills the checkbox, saveData writes it back only when
    * isModified is set, and initLocks disables it when the attribute is locked at system or policy
    * level.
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
    * Each of the three text fields is built in init with the property book's component, the
    * object's entry and a filter constant for a different object type. All three get a document
    * listener in readData, and saveData writes their text back when they are flagged modified.
    */
   private OESTextField m_tfScopeProfile;
   private OESTextField m_tfPolicyDN;
   private OESTextField m_tfDefaultHost;
   /**
    * Shows the last login as a locale-formatted date. layoutControls makes it non-editable, it has
    * no lock label and no listener, and saveData never reads it.
    */
   private JTextFieldExt m_tfLastLogin;

   // labels for locks
   private JLabelExt m_labelServices;
   /**
    * Lock labels sit in the third grid column beside their control and start empty; their only
    * content is the icon and resource text set by initMergeIcons and initLocks.
    */
   private JLabelExt m_labelArchive;
   private JLabelExt m_labelPasswordChange;
   private JLabelExt m_labelPasswordRemember;
   private JLabelExt m_labelQuery;
   private JLabelExt m_labelBroadcast;
   private JLabelExt m_labelBroadcastSystem;
   private JLabelExt m_labelChat;
   private JLabelExt m_labelChatCreate;
   private JLabelExt m_labelScopeProfile;
   /**
    * Unlike the other lock labels, this one gets no merge icon; initLocks gives it the closed-lock
    * icon only when the policy DN attribute is locked, and otherwise it stays blank.
    */
   private JLabelExt m_labelPolicyDN;
   private JLabelExt m_labelDefaultHost;
   private JLabelExt m_labelConferencing;

   /**
    * Clicks on this button reach actionPerformed because init registers the page as its action
    * listener.
    */
   protected JButton m_btnResetDefaultSettings;

   /**
   * Constructor
   */
   public UserPanelGeneral(InitSnapinInfo browserInfo, AdminPageSnapin snapinPage, NSObject nsObj) {
      // Construction only passes its arguments to the superclass. The controls are created in
      // init, and layoutControls and readData both use the fields built there, so init has to have
      // run before either one.
      super(browserInfo, snapinPage, nsObj);
   }

   /**
   * Initialize the instance variables for the class
   */
   protected void init() {
      // Checkbox captions and the restore button text come from PolicyResource keys. Only the
      // policy DN and last login captions in layoutControls use UserResource.
      m_cbServices = new JCheckBoxExt(PolicyResource.get("PolicyGeneralServices")); 
      m_cbArchive = new JCheckBoxExt(PolicyResource.get("PolicyGeneralArchive")); 
      m_cbPasswordChange = new JCheckBoxExt(PolicyResource.get("PolicyGeneralPasswordChange")); 
      m_cbPasswordRemember = new JCheckBoxExt(PolicyResource.get("PolicyGeneralPasswordRemember")); 
      m_cbQuery = new JCheckBoxExt(PolicyResource.get("PolicyGeneralQuery")); 
      m_cbBroadcast = new JCheckBoxExt(PolicyResource.get("PolicyGeneralBroadcast")); 
      m_cbBroadcastSystem = new JCheckBoxExt(PolicyResource.get("PolicyGeneralBroadcastSystem")); 
      m_cbChat = new JCheckBoxExt(PolicyResource.get("PolicyGeneralChat")); 
      m_cbChatCreate = new JCheckBoxExt(PolicyResource.get("PolicyGeneralChatCreate")); 
      m_cbConferencing = new JCheckBoxExt(PolicyResource.get("PolicyGeneralConferencing")); 
      // Each OESTextField is given the property book component and the object's entry. The filter
      // set right after it differs per field: scope profile, policy and host types.
      m_tfScopeProfile = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
      m_tfScopeProfile.setFilter(StaticUtilities.SA_OBJECT_TYPE_SCOPE_PROFILE);
      m_tfPolicyDN = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
      m_tfPolicyDN.setFilter(StaticUtilities.SA_OBJECT_TYPE_POLICY);
      m_tfDefaultHost = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
      m_tfDefaultHost.setFilter(StaticUtilities.SA_OBJECT_TYPE_HOST);
      // A plain text field with no filter, because it only displays a converted timestamp.
      m_tfLastLogin = new JTextFieldExt();
      
      // Lock labels start with empty text. They remain blank until readData runs initMergeIcons
      // and initLocks, which give each one an icon and a resource string.
      m_labelServices = new JLabelExt(""); 
      m_labelArchive = new JLabelExt(""); 
      m_labelPasswordChange = new JLabelExt(""); 
      m_labelPasswordRemember = new JLabelExt(""); 
      m_labelQuery = new JLabelExt(""); 
      m_labelBroadcast = new JLabelExt(""); 
      m_labelBroadcastSystem = new JLabelExt(""); 
      m_labelChat = new JLabelExt(""); 
      m_labelChatCreate = new JLabelExt(""); 
      m_labelConferencing = new JLabelExt(""); 
      m_labelScopeProfile = new JLabelExt("");
      m_labelPolicyDN = new JLabelExt("");
      m_labelDefaultHost = new JLabelExt("");
      
      m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton")); 
      // actionPerformed checks the event source against this button, so this listener registration
      // is the only route to restoreDefaultSettings.
      m_btnResetDefaultSettings.addActionListener(this);
   }

   /**
   * Lay out the controls on the screen
   */
   public void layoutControls() {
      // The superclass layout runs first. This method then sets its own GridBagLayout on the page,
      // so that is the layout in effect afterwards.
      super.layoutControls();

      // Scope profile group
      JLabelExt labelScopeProfile = new JLabelExt(PolicyResource.get("PolicyGeneralScopeProfile"), m_tfScopeProfile);

      // Policy DN group
      JLabelExt labelPolicyDN = new JLabelExt(UserResource.get("UserGeneralPolicyDN"), m_tfPolicyDN);

      // Default Host group
      JLabelExt labelDefaultHost = new JLabelExt(PolicyResource.get("PolicyGeneralDefaultHost"), m_tfDefaultHost);
      
      // Last Login
      JLabelExt labelLastLogin = new JLabelExt(UserResource.get("UserGeneralLastLogin"), m_tfLastLogin);
      // The field is display-only. readData fills it from the user object's last login value, and
      // nothing here writes it back.
      m_tfLastLogin.setEditable(false);

      // The page's own grid has two cells: the control panel in row 1 and the restore button in
      // row 2.
      this.setLayout(new GridBagLayout());
      
      // Lay out checkboxes panel
      JPanel pan = new JPanel(new GridBagLayout());
      // One constraints object is reused for every add. GridBagLayout copies constraints when a
      // component is added, so later changes to gbc, including the shared insets object, only
      // affect components added after the change.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(1,1,1,1);
      
      // Rows 1 to 10 each place a checkbox across columns 1 and 2 with no weight and its lock
      // label in column 3 with horizontal weight 0.3. That keeps every checkbox left-aligned and
      // every lock icon in one right-hand column.
      setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbServices, gbc);
      setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelServices, gbc);
   
      setGBC(gbc, 1, 2, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbArchive, gbc);
      setGBC(gbc, 3, 2, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelArchive, gbc);
   
      setGBC(gbc, 1, 3, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbQuery, gbc);
      setGBC(gbc, 3, 3, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelQuery, gbc);
   
      setGBC(gbc, 1, 4, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbBroadcast, gbc);
      setGBC(gbc, 3, 4, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelBroadcast, gbc);
   
      setGBC(gbc, 1, 5, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbBroadcastSystem, gbc);
      setGBC(gbc, 3, 5, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelBroadcastSystem, gbc);
   
      setGBC(gbc, 1, 6, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbChat, gbc);
      setGBC(gbc, 3, 6, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelChat, gbc);
   
      setGBC(gbc, 1, 7, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbChatCreate, gbc);
      setGBC(gbc, 3, 7, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelChatCreate, gbc);
   
      // The grid row order differs from the field order: the password checkboxes come after chat
      // create, and conferencing is last before the text rows.
      setGBC(gbc, 1, 8, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbPasswordChange, gbc);
      setGBC(gbc, 3, 8, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelPasswordChange, gbc);
   
      setGBC(gbc, 1, 9, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbPasswordRemember, gbc);
      setGBC(gbc, 3, 9, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelPasswordRemember, gbc);
   
      setGBC(gbc, 1, 10, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_cbConferencing, gbc);
      setGBC(gbc, 3, 10, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelConferencing, gbc);

      // From row 11 on, the top inset is 2 instead of 1, which spaces the text rows slightly
      // apart. The checkbox rows keep inset 1 because their constraints were copied when they were
      // added.
      gbc.insets.top = 2;
      setGBC(gbc, 1, 11, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(labelDefaultHost, gbc);
      // Text fields fill horizontally with weight 0.7 against 0.3 for the lock column. Spare width
      // is therefore split about 7 to 3: 100 extra pixels give roughly 70 to column 2 and 30 to
      // column 3.
      setGBC(gbc, 2, 11, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_tfDefaultHost, gbc);
      setGBC(gbc, 3, 11, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelDefaultHost, gbc);

      // Scope profile and policy DN rows follow the same label, field and lock-label pattern as
      // the default host row.
      setGBC(gbc, 1, 12, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(labelScopeProfile, gbc);
      setGBC(gbc, 2, 12, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_tfScopeProfile, gbc);
      setGBC(gbc, 3, 12, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelScopeProfile, gbc);

      setGBC(gbc, 1, 13, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(labelPolicyDN, gbc);
      setGBC(gbc, 2, 13, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_tfPolicyDN, gbc);
      setGBC(gbc, 3, 13, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
      pan.add(m_labelPolicyDN, gbc);

      // The last login row has only a caption and the field, with no lock label in column 3.
      setGBC(gbc, 1, 14, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(labelLastLogin, gbc);
      setGBC(gbc, 2, 14, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
      pan.add(m_tfLastLogin, gbc);

      // The checkbox panel takes the full width through weight 1.0 but has no vertical weight, so
      // it keeps its preferred height at the top of the page.
      setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0, GridBagConstraints.NORTHWEST);
      add(pan, gbc);
      
      // Lay out the reset button
      gbc.insets.top = 4;
      // The button is the only component with vertical weight. It absorbs all leftover height and,
      // anchored northwest, keeps the panel and the button at the top-left instead of centered.
      setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 1.0, 1.0, GridBagConstraints.NORTHWEST);
      add(m_btnResetDefaultSettings, gbc);
   }

   /**
   * Read the object properties
   */
   public void readData() {
      // Values are copied into the controls before any item or document listener is attached at
      // the end of this method. On the first call, these programmatic changes therefore do not
      // reach the page's change handlers.
      m_cbServices.setSelected(m_userNSObject.getServices());
      m_cbArchive.setSelected(m_userNSObject.getArchive());
      m_cbPasswordChange.setSelected(m_userNSObject.getPasswordChange());
      m_cbPasswordRemember.setSelected(m_userNSObject.getPasswordRemember());
      m_cbQuery.setSelected(m_userNSObject.getQuery());
      m_cbBroadcast.setSelected(m_userNSObject.getBroadcast());
      m_cbBroadcastSystem.setSelected(m_userNSObject.getBroadcastSystem());
      m_cbChat.setSelected(m_userNSObject.getChat());
      m_cbChatCreate.setSelected(m_userNSObject.getChatCreate());
      m_cbConferencing.setSelected(m_userNSObject.getConferencingEnabled());
      // The three text fields receive the user object's strings as they are, with no check on
      // their content.
      m_tfScopeProfile.setText(m_userNSObject.getScopeProfile());
      m_tfPolicyDN.setText(m_userNSObject.getPolicyDN());
      m_tfDefaultHost.setText(m_userNSObject.getDefaultHost());
      try{
         // The stored last login is parsed as whole seconds and scaled to milliseconds. The 1000L
         // literal makes the product a long, so 2000000000 becomes 2000000000000 ms rather than
         // overflowing int. A null, empty or non-numeric value throws, and the empty catch leaves
         // the field's previous text in place.
         Calendar lastLogin = StaticUtilities.getCalendar( Integer.parseInt(m_userNSObject.getLastLogin()) * 1000L );
         m_tfLastLogin.setText(StaticUtilities.toLocaleFriendlyFormat(lastLogin));
      }
      catch (Exception e) {}

      // set locks
      initMergeIcons();
      // initMergeIcons sets an open-lock icon on every lock label except policy DN. initLocks then
      // replaces the icons only for locked attributes and disables their controls. Running them in
      // the other order would let the open icons overwrite the lock icons.
      initLocks();

      // The page itself is passed as item and document listener. This class declares no such
      // handlers, so they come from its superclass chain.
      m_cbServices.addItemListener(this);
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
      m_tfPolicyDN.addDocumentListener(this);
      m_tfDefaultHost.addDocumentListener(this);
   }
   
   /**
   * Set the user icons for this page 
   */
   protected void initMergeIcons() {
      
      // Each attribute gets one of three open icons. The system-level merge is checked first, then
      // the policy-level merge, otherwise the plain open lock. If both merge checks are true, the
      // system-level icon wins.
      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SERVICES, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelServices.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SERVICES, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelServices.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelServices.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelArchive.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelArchive.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelArchive.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelPasswordChange.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelPasswordChange.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelPasswordChange.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PASSWORD_REMEMBER, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelPasswordRemember.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PASSWORD_REMEMBER, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelPasswordRemember.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelPasswordRemember.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_QUERY, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelQuery.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_QUERY, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelQuery.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelQuery.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BROADCAST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelBroadcast.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BROADCAST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelBroadcast.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelBroadcast.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BROADCASTSYSTEM, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelBroadcastSystem.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BROADCASTSYSTEM, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelBroadcastSystem.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelBroadcastSystem.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CHAT, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelChat.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CHAT, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelChat.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelChat.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CHATCREATE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelChatCreate.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CHATCREATE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelChatCreate.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelChatCreate.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CONFERENCING, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelConferencing.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CONFERENCING, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelConferencing.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelConferencing.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      // Scope profile and default host follow the same three-way choice as the checkboxes. Policy
      // DN is not handled here, so its label keeps no icon from this method.
      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelScopeProfile.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelScopeProfile.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelScopeProfile.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_labelDefaultHost.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_labelDefaultHost.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserPolicyLevelUnlock"));
      }
      else {
         m_labelDefaultHost.setIcon(m_iconLockOpen, UserResource.get("UserNotLocked"));
      }
      
   }
   
   /**
   * Set the user locks for this page 
   */
   protected void initLocks() {

      // A locked attribute gets its control disabled and the closed icon for its level, with
      // system level checked first. Nothing here re-enables a control, so an unlocked attribute
      // keeps whatever enabled state it already had.
      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SERVICES, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbServices.setEnabled(false);
         m_labelServices.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SERVICES, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbServices.setEnabled(false);
         m_labelServices.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbArchive.setEnabled(false);
         m_labelArchive.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbArchive.setEnabled(false);
         m_labelArchive.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbPasswordChange.setEnabled(false);
         m_labelPasswordChange.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbPasswordChange.setEnabled(false);
         m_labelPasswordChange.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PASSWORD_REMEMBER, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbPasswordRemember.setEnabled(false);
         m_labelPasswordRemember.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PASSWORD_REMEMBER, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbPasswordRemember.setEnabled(false);
         m_labelPasswordRemember.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_QUERY, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbQuery.setEnabled(false);
         m_labelQuery.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_QUERY, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbQuery.setEnabled(false);
         m_labelQuery.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BROADCAST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbBroadcast.setEnabled(false);
         m_labelBroadcast.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BROADCAST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbBroadcast.setEnabled(false);
         m_labelBroadcast.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BROADCASTSYSTEM, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbBroadcastSystem.setEnabled(false);
         m_labelBroadcastSystem.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BROADCASTSYSTEM, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbBroadcastSystem.setEnabled(false);
         m_labelBroadcastSystem.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CHAT, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbChat.setEnabled(false);
         m_labelChat.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CHAT, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbChat.setEnabled(false);
         m_labelChat.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CHATCREATE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbChatCreate.setEnabled(false);
         m_labelChatCreate.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CHATCREATE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbChatCreate.setEnabled(false);
         m_labelChatCreate.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONFERENCING, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_cbConferencing.setEnabled(false);
         m_labelConferencing.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONFERENCING, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_cbConferencing.setEnabled(false);
         m_labelConferencing.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      // For the two text fields, locking disables the field itself, which stops typing, while its
      // lock label shows the level.
      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_tfScopeProfile.setEnabled(false);
         m_labelScopeProfile.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_tfScopeProfile.setEnabled(false);
         m_labelScopeProfile.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
         m_tfDefaultHost.setEnabled(false);
         m_labelDefaultHost.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
         m_tfDefaultHost.setEnabled(false);
         m_labelDefaultHost.setIcon(m_iconLockPolicyLevel, UserResource.get("UserPolicyLevelLock"));
      }

      // Policy DN uses the single-argument lock check and only changes its label's icon. Its text
      // field stays enabled.
      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_POLICY_DN)) {
         m_labelPolicyDN.setIcon(m_iconLockClosed);
      }
   }
   
   /**
   * Set the modified object properties 
   */
   public boolean saveData() {
      // Only controls flagged modified are written, so values the administrator never touched
      // leave the user object unchanged.
      if (m_cbServices.isModified()) {
         m_userNSObject.setServices(m_cbServices.isSelected());
      }
      if (m_cbArchive.isModified()) {
         m_userNSObject.setArchive(m_cbArchive.isSelected());
      }
      if (m_cbPasswordChange.isModified()) {
         m_userNSObject.setPasswordChange(m_cbPasswordChange.isSelected());
      }
      if (m_cbPasswordRemember.isModified()) {
         m_userNSObject.setPasswordRemember(m_cbPasswordRemember.isSelected());
      }
      if (m_cbQuery.isModified()) {
         m_userNSObject.setQuery(m_cbQuery.isSelected());
      }
      if (m_cbBroadcast.isModified()) {
         m_userNSObject.setBroadcast(m_cbBroadcast.isSelected());
      }
      if (m_cbBroadcastSystem.isModified()) {
         m_userNSObject.setBroadcastSystem(m_cbBroadcastSystem.isSelected());
      }
      if (m_cbChat.isModified()) {
         m_userNSObject.setChat(m_cbChat.isSelected());
      }
      if (m_cbChatCreate.isModified()) {
         m_userNSObject.setChatCreate(m_cbChatCreate.isSelected());
      }
      // Enabling conferencing while the user object reports no conferencing URL shows a warning
      // dialog. The value is saved either way, and turning conferencing off never warns.
      if (m_cbConferencing.isModified()) {
         boolean allowConferencing = m_cbConferencing.isSelected();
         if ( allowConferencing && !m_userNSObject.isConferencingURLSet() )
         {
            // if we enable Conferencing and no URL has been set for Conferencing
            // then show warning
            new NMsgBox(this, 
                        PolicyResource.get("PolicyConferencingURLWarningTitle"), 
                        PolicyResource.get("PolicyConferencingURLWarningMessage"), 
                        1 ).launch();
            // fixFocus is called after each dialog this page launches, here and in
            // actionPerformed.
            fixFocus();
         }
         
         m_userNSObject.setConferencingEnabled(allowConferencing);
      }
      // Text fields are saved as their raw text, so an emptied field passes an empty string to the
      // setter.
      if (m_tfScopeProfile.isModified()) {
         m_userNSObject.setScopeProfile(m_tfScopeProfile.getText());
      }
      if (m_tfPolicyDN.isModified()) {
         m_userNSObject.setPolicyDN(m_tfPolicyDN.getText());
      }
      if (m_tfDefaultHost.isModified()) {
         m_userNSObject.setDefaultHost(m_tfDefaultHost.getText());
      }

      // Always returns true. No control, including an enabled conferencing setting without a URL,
      // makes the save fail.
      return true;
   }

   /**
   * Restore component and attribute default settings
   */
   protected void restoreDefaultSettings() {
   
      // remove all default values for the user attributes
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_SERVICES);
      // Twelve attributes are restored, matching the twelve lock labels set in initMergeIcons.
      // Policy DN is not among them, so its stored value stays as it was.
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_ARCHIVE);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_PASSWORD_CHANGE);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_PASSWORD_REMEMBER);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_QUERY);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_BROADCAST);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_BROADCASTSYSTEM);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_CHAT);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_CHATCREATE);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_CONFERENCING);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_SCOPE_PROFILE);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_DEFAULT_HOST);   

      // readData reloads every control from the object so the restored values show, and it reruns
      // initMergeIcons and initLocks. The restored values are not edits, so saveData leaves them
      // cleared on the user.
      readData();
      // The policy DN field is not in this list of flags cleared after the reload.
      m_cbServices.setModified(false);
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
   
   /**
   * Process the action event
   */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == m_btnResetDefaultSettings) {
         // launch returns the user's choice as an int. The page property book component is the
         // dialog's parent, and the constant 2 is passed through as given.
         int response = new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyDefaultSettingsConfirmTitle"), PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2).launch();
         fixFocus();
         
         // Only a response of 8 restores the settings; any other value returns without touching
         // the user object or the page.
         if (response == 8) {
            restoreDefaultSettings();
            // restoreDefaultSettings clears every restored control's own modified flag. Flagging
            // the page as modified in the property book, with this page's snapin, is what still
            // records the restore as a change.
            propertyBook.setModified(true, pageSnapin);
         }
      }
   }
}
