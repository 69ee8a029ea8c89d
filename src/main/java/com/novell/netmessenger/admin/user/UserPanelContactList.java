/*
 * Edits a user's contact list as a tree of folders and contacts, plus the two limits on how many
 * of each the user may have. layoutControls builds the controls through init, and readData then
 * parses the stored list strings into items, places each under its parent by sequence and sets the
 * limit boxes, lock icons and enabled state from the user object's lock and merge flags. Buttons
 * and the Delete key change the tree and mark the property book modified, keeping the leaf counts
 * and the limit boxes' minimums in step. saveData writes changed limits and, if the tree changed,
 * flattens it back into strings.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.policy.ContactListItem;
import com.novell.netmessenger.admin.policy.PolicyContactRenameDlg;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTreeExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Page that serves as its own listener for button clicks and tree key presses; readData also
 * registers it for changes to the limit boxes and the tree model.
 */
public class UserPanelContactList extends UserAdminPage
    implements ActionListener, KeyListener
{
   /**
    * Holds one DefaultMutableTreeNode per item, each carrying a ContactListItem as its user
    * object, under a hidden root folder.
    */
   private JTreeExt                       m_tree;
   private DefaultTreeModel               m_treeModel;

   private JButton                        m_btnAddUser;
   private JButton                        m_btnAddFolder;
   private JButton                        m_btnEdit;
   private JButton                        m_btnRemove;
   private JButton                        m_btnLock;
   /**
    * Protected, unlike the other buttons, so it can be reached from outside this class's private
    * members.
    */
   protected JButton                      m_btnResetDefaultSettings;

   /**
    * Its minimum is kept equal to the current contact count, so the limit can never be lowered
    * below the contacts already present.
    */
   private NIncrementBox                  m_incMaxContacts;
   private JLabelExt                      m_labelLockMaxContacts;
   private NIncrementBox                  m_incMaxFolders;
   private JLabelExt                      m_labelLockMaxFolders;

   /**
    * Filled by readData with each parsed node as key and its item ID as value; addContactToTree
    * scans its keys to find a parent that is not yet reachable from the root.
    */
   private Hashtable                      m_htContactList;
   /**
    * Highest item ID seen so far; each new folder or contact takes the next value through a
    * pre-increment, so new IDs stay above every loaded one.
    */
   private int                            m_iLastRecordedID;
   /**
    * Running count of contact nodes anywhere in the tree, adjusted on every add and remove and fed
    * into the limit box's minimum.
    */
   private int                            m_iLeafCountUser;
   /**
    * Running count of folder nodes anywhere in the tree, kept the same way as the contact count.
    */
   private int                            m_iLeafCountFolder;

   /**
    * Namespace of the edited object, used to look up entries for editing and to resolve names
    * chosen in the selector.
    */
   private NamespaceSnapin m_ns;

   public UserPanelContactList(
       InitSnapinInfo       snapinInfo,
       AdminPageSnapin      pageSnapin,
       NSObject             nsObj)
   {
      super(snapinInfo, pageSnapin, nsObj);
      // Taken once here so the edit and add actions need not walk back from the object each time.
      m_ns = nsObj.getObjectEntry().getNamespace();
   }

   protected void init()
   {
      // Starting at zero lets the readData scan raise it to the highest stored ID.
      m_iLastRecordedID = 0;

      m_htContactList = new Hashtable();
      ContactListItem cliRoot;
      try
      {
         // The root item has ID 0, so stored items whose parent ID is 0 belong directly under it;
         // if construction throws, the root keeps a null user object.
         cliRoot = new ContactListItem(0, 0, 0, ContactListItem.I_TYPE_FOLDER, ContactListItem.I_STATUS_FOLDER_EXPANDED, null, "Net Messenger", null);
      }
      catch (Exception ex)
      {
         cliRoot = null;
      }

      // Nothing is loaded here; readData fills the tree later.
      m_treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(cliRoot));
      m_tree = new JTreeExt(m_treeModel);
      // The root only anchors the top level, so hiding it shows top-level folders and contacts as
      // the first rows.
      m_tree.setRootVisible(false);
      // Installing the custom renderer first lets the next line cast the tree's renderer to
      // DefaultTreeCellRenderer and set its folder icons.
      m_tree.setCellRenderer(new DefaultTreeCellRendererExt(this));
      DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)m_tree.getCellRenderer();

      // Both boxes start at 0 with an upper bound from the user object's limit constants; readData
      // later sets the real value and raises the minimum.
      m_incMaxContacts = new NIncrementBox(0, UserNSObject.I_MAX_CONTACTS_LIMIT, 0);
      m_labelLockMaxContacts = new JLabelExt();

      m_incMaxFolders = new NIncrementBox(0, UserNSObject.I_MAX_FOLDERS_LIMIT, 0);
      m_labelLockMaxFolders = new JLabelExt();

      renderer.setClosedIcon (new ImageIcon (getClass().getResource("/com/novell/netmessenger/admin/common/images/folderClosed.gif")));
      renderer.setOpenIcon (new ImageIcon (getClass().getResource("/com/novell/netmessenger/admin/common/images/folderOpened.gif")));

      // Sizes the lock button to the lock icon plus padding; a 16 by 16 icon, for example, gives a
      // 31 by 26 button.
      Dimension dLock = new Dimension(m_iconLockPolicyLevel.getIconWidth() + 15, m_iconLockPolicyLevel.getIconHeight() + 10);

      m_btnAddUser = new JButtonExt(PolicyResource.get("PolicyContactAddUser"));
      m_btnAddFolder = new JButtonExt(PolicyResource.get("PolicyContactAddFolder"));
      m_btnEdit = new JButtonExt(PolicyResource.get("PolicyContactEditContact"));
      m_btnRemove = new JButtonExt(PolicyResource.get("PolicyContactRemoveContact"));
      m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
      m_btnLock = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyContactLock"));
      m_btnLock.setPreferredSize(dLock);
      m_btnAddUser.addActionListener(this);
      m_btnAddFolder.addActionListener(this);
      m_btnEdit.addActionListener(this);
      m_btnRemove.addActionListener(this);
      m_btnLock.addActionListener(this);
      m_btnResetDefaultSettings.addActionListener(this);
      // Lets the Delete key remove the selected nodes through keyReleased.
      m_tree.addKeyListener(this);
   }

   public void layoutControls()
   {
      // Controls must exist before they are placed, so layout builds them first.
      init();

      // The label is tied to the tree, matching how the limit labels are tied to their boxes.
      JLabelExt labelContactList = new JLabelExt(PolicyResource.get("PolicyContactList"), m_tree);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(2,2,2,2);

      setLayout (new GridBagLayout());

      // Grid rows from top to bottom: the limits panel, the list label with its lock button, the
      // scrolling tree with the action buttons in the next column, then the reset button.
      setGBC(gbc, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL, 1, 0);
      add (getMaxPanel(), gbc);

      setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0, 0);
      add (labelContactList, gbc);
      setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.NONE, 0, 0);
      add (m_btnLock, gbc);

      // The tree sits in a scroll pane so long lists scroll inside the 400 by 200 preferred area.
      JScrollPane pane = new JScrollPane(m_tree);
      pane.setPreferredSize(new Dimension(400, 200));

      setGBC(gbc, 1, 3, 3, 5, GridBagConstraints.BOTH, 1, 1);
      add (pane, gbc);

      setGBC(gbc, 4, 3, 1, 1, GridBagConstraints.HORIZONTAL, 0, 0);
      add(m_btnAddUser, gbc);
      setGBC(gbc, 4, 4, 1, 1, GridBagConstraints.HORIZONTAL, 0, 0);
      add(m_btnAddFolder, gbc);
      setGBC(gbc, 4, 5, 1, 1, GridBagConstraints.HORIZONTAL, 0, 0);
      add(m_btnEdit, gbc);
      setGBC(gbc, 4, 6, 1, 1, GridBagConstraints.HORIZONTAL, 0, 0);
      add(m_btnRemove, gbc);

      setGBC(gbc, 1, 15, 5, 1, GridBagConstraints.NONE, 0, 0);
      add (m_btnResetDefaultSettings, gbc);
   }

   /**
    * Builds a two-row grid: each limit has its label, its increment box and a lock label showing
    * that limit's lock state.
    */
   protected JPanel getMaxPanel()
   {
      JLabelExt labelMaxContacts = new JLabelExt(PolicyResource.get("PolicyContactListMaxContacts"), m_incMaxContacts);
      JLabelExt labelMaxFolders = new JLabelExt(PolicyResource.get("PolicyContactListMaxFolders"), m_incMaxFolders);

      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(2,2,2,2);

      setGBC(gbc, 1, 0, 1, 1, GridBagConstraints.NONE, .1, 0);
      panel.add(labelMaxContacts, gbc);
      setGBC(gbc, 2, 0, 1, 1, GridBagConstraints.NONE, 0, 0);
      panel.add(m_incMaxContacts, gbc);
      // The lock label takes most of the row's spare width, which keeps the label and box packed
      // at the left.
      setGBC(gbc, 3, 0, 1, 1, GridBagConstraints.VERTICAL, .9, 0);
      panel.add(m_labelLockMaxContacts, gbc);

      setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, .1, 0);
      panel.add(labelMaxFolders, gbc);
      setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.NONE, 0, 0);
      panel.add(m_incMaxFolders, gbc);
      setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.VERTICAL, .9, 0);
      panel.add(m_labelLockMaxFolders, gbc);

      return panel;
   }

   /**
    * Loads only when the user object returns a list; with null, the tree keeps what it has and
    * only the limits, counts, icons and locks are refreshed.
    */
   public void readData()
   {
      Vector v = m_userNSObject.getContactList();

      if (v != null)
      {
         DefaultMutableTreeNode dmtnRoot = (DefaultMutableTreeNode)m_treeModel.getRoot();

         // Clearing the map keeps a reload, such as after restoring defaults, from reusing nodes
         // from the previous read.
         m_htContactList.clear();

         int iSize = v.size();
         for (int i = 0; i < iSize; i++)
         {
            String strDetails = (String)v.elementAt(i);

            ContactListItem cli;
            try
            {
               // Each stored string is parsed into one item; a string that fails to parse is
               // skipped and the rest still load.
               cli = new ContactListItem(strDetails);
            }
            catch (Exception ex)
            {
               continue;
            }

            DefaultMutableTreeNode dmtnChild = new DefaultMutableTreeNode(cli);
            m_htContactList.put(dmtnChild, new Integer(cli.getID()));
         }

         // Hashtable key order is not the stored order, so addContactToTree places each node by
         // parent ID and sequence rather than by arrival order.
         Enumeration enumTemp = m_htContactList.keys();
         if (enumTemp != null)
         {
            DefaultMutableTreeNode dmtnContact;
            ContactListItem contactItem;
            while (enumTemp.hasMoreElements())
            {
               dmtnContact = (DefaultMutableTreeNode)enumTemp.nextElement();
               contactItem = (ContactListItem)dmtnContact.getUserObject();
               // While placing nodes, this also finds the highest ID so later additions get fresh
               // IDs.
               if (contactItem.getID() > m_iLastRecordedID)
               {
                  m_iLastRecordedID = contactItem.getID();
               }
               addContactToTree(dmtnContact);
            }

            m_tree.expandPath(new TreePath(dmtnRoot.getPath()));

            // Expands every row, one at a time; rows opened earlier in the loop add rows, but the
            // loop runs only up to the count taken before it started.
            int iRowCount = m_tree.getRowCount();
            for (int i = 0; i < iRowCount; i++)
            {
               m_tree.expandRow(i);
            }
         }
      }

      m_incMaxContacts.setValue(m_userNSObject.getMaxContacts());
      m_incMaxFolders.setValue(m_userNSObject.getMaxFolders());

      // Counts are taken from the finished tree so they include nodes at every depth.
      m_iLeafCountUser = getTotalChildCount((DefaultMutableTreeNode)m_treeModel.getRoot(), ContactListItem.I_TYPE_CONTACT);
      m_iLeafCountFolder = getTotalChildCount((DefaultMutableTreeNode)m_treeModel.getRoot(), ContactListItem.I_TYPE_FOLDER);

      // Raising each minimum to the present count stops the limit from being set below what the
      // list already holds.
      m_incMaxContacts.setMinValue(m_iLeafCountUser);
      m_incMaxFolders.setMinValue(m_iLeafCountFolder);

      // Merge icons go first so that initLocks can replace them with closed-lock icons where an
      // attribute is locked.
      initMergeIcons();
      initLocks();

      // Attached only after the tree and boxes are filled, so the loading inserts and setValue
      // calls are not reported to this page on the first read.
      m_incMaxContacts.addDocumentListener(this);
      m_incMaxFolders.addDocumentListener(this);
      m_tree.addTreeModelListener(this);
   }

   /**
    * Counts the nodes below dmtnParent, at any depth, whose contact type equals iType.
    */
   protected int getTotalChildCount(DefaultMutableTreeNode dmtnParent, int iType)
   {
      // Recurses into every child whether or not it matches; for a root with one folder holding
      // two contacts plus one top-level contact, a contact count gives 3 and a folder count gives
      // 1.
      int iRetVal = 0;
      if (dmtnParent.getChildCount() > 0)
      {
         Enumeration enumChildren = dmtnParent.children();
         while (enumChildren.hasMoreElements())
         {
            DefaultMutableTreeNode dmtnChild = (DefaultMutableTreeNode)enumChildren.nextElement();
            ContactListItem cli = (ContactListItem)dmtnChild.getUserObject();
            if (cli.getContactType() == iType)
            {
               iRetVal++;
            }
            iRetVal += getTotalChildCount(dmtnChild, iType);
         }
      }
      return iRetVal;
   }

   /**
    * Shows open-lock icons that reflect inherited locks: a system-level merge is checked before a
    * policy-level one, and with neither the plain open lock is shown.
    */
   protected void initMergeIcons()
   {
      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK))
      {
         m_btnLock.setIcon(m_iconLockSystemLevelOpen);
         m_btnLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_POLICY_LEVEL_LOCK))
      {
         m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
         m_btnLock.setToolTipText(UserResource.get("UserPolicyLevelUnlock"));
      }
      else
      {
         m_btnLock.setIcon(m_iconLockOpen);
         m_btnLock.setToolTipText(UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_SYSTEM_LEVEL_LOCK))
      {
         m_labelLockMaxContacts.setIcon(m_iconLockSystemLevelOpen,
                                        UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_POLICY_LEVEL_LOCK))
      {
         m_labelLockMaxContacts.setIcon(m_iconLockPolicyLevelOpen,
                                        UserResource.get("UserPolicyLevelUnlock"));
      }
      else
      {
         m_labelLockMaxContacts.setIcon(m_iconLockOpen,
                                        UserResource.get("UserNotLocked"));
      }

      if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_SYSTEM_LEVEL_LOCK))
      {
         m_labelLockMaxFolders.setIcon(m_iconLockSystemLevelOpen,
                                       UserResource.get("UserGlobalPolicyLevelUnlock"));
      }
      else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_POLICY_LEVEL_LOCK))
      {
         m_labelLockMaxFolders.setIcon(m_iconLockPolicyLevelOpen,
                                       UserResource.get("UserPolicyLevelUnlock"));
      }
      else
      {
         m_labelLockMaxFolders.setIcon(m_iconLockOpen,
                                       UserResource.get("UserNotLocked"));
      }
   }

   /**
    * Locks at system or policy level disable the matching controls and show the level's closed
    * icon; a system lock is checked first and wins.
    */
   protected void initLocks()
   {
      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK))
      {
         // disable all ui
         setUIEnabled(false);

         m_btnLock.setIcon(m_iconLockSystemLevel);
         m_btnLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_POLICY_LEVEL_LOCK))
      {
         // disable all ui
         setUIEnabled(false);

         m_btnLock.setIcon(m_iconLockPolicyLevel);
         m_btnLock.setToolTipText(UserResource.get("UserPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONTACT_LIST))
      {
         m_btnLock.setIcon(m_iconLockClosed);
         m_btnLock.setToolTipText(UserResource.get("UserLocked"));
      }

      // For the limits only the increment box is disabled; the tree and buttons are governed by
      // the contact list lock alone.
      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_SYSTEM_LEVEL_LOCK))
      {
         m_incMaxContacts.setEnabled(false);
         m_labelLockMaxContacts.setIcon(m_iconLockSystemLevel,
                                        UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_POLICY_LEVEL_LOCK))
      {
         m_incMaxContacts.setEnabled(false);
         m_labelLockMaxContacts.setIcon(m_iconLockPolicyLevel,
                                        UserResource.get("UserPolicyLevelLock"));
      }

      if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_SYSTEM_LEVEL_LOCK))
      {
         m_incMaxFolders.setEnabled(false);
         m_labelLockMaxFolders.setIcon(m_iconLockSystemLevel,
                                       UserResource.get("UserGlobalPolicyLevelLock"));
      }
      else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_POLICY_LEVEL_LOCK))
      {
         m_incMaxFolders.setEnabled(false);
         m_labelLockMaxFolders.setIcon(m_iconLockPolicyLevel,
                                       UserResource.get("UserPolicyLevelLock"));
      }
   }

   /**
    * Also disables the lock and reset buttons, so a policy or system lock leaves nothing on this
    * page editable except the limit boxes.
    */
   protected void setUIEnabled(boolean bFlag)
   {
      m_tree.setEnabled(bFlag);
      m_btnAddUser.setEnabled(bFlag);
      m_btnAddFolder.setEnabled(bFlag);
      m_btnEdit.setEnabled(bFlag);
      m_btnRemove.setEnabled(bFlag);
      m_btnLock.setEnabled(bFlag);
      m_btnResetDefaultSettings.setEnabled(bFlag);
   }

   /**
    * Finds the node's parent and inserts it among the parent's children in ascending sequence
    * order through the model, so the tree view is notified.
    */
   protected void addContactToTree(DefaultMutableTreeNode dmtnChild)
   {
      if (dmtnChild != null)
      {
         DefaultMutableTreeNode dmtnParent = null;
         ContactListItem cliChild = (ContactListItem)dmtnChild.getUserObject();
         // Parent ID 0 means the top level; a positive ID is first looked for among nodes already
         // in the tree.
         if (cliChild.getParentID() == 0)
         {
            dmtnParent = (DefaultMutableTreeNode)m_treeModel.getRoot();
         }
         else if (cliChild.getParentID() > 0)
         {
            dmtnParent = getParentNode(null, cliChild);
         }

         // If the tree search fails, or the parent ID is negative, every parsed node is scanned
         // for the matching ID, and the root is the last resort.
         if (dmtnParent == null)
         {
            Enumeration enumParent = m_htContactList.keys();
            ContactListItem cliParent;

            while (enumParent.hasMoreElements())
            {
               DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)enumParent.nextElement();
               cliParent = (ContactListItem)dmtn.getUserObject();
               if (cliParent.getID() == cliChild.getParentID())
               {
                  dmtnParent = dmtn;
                  break;
               }
            }

            if (dmtnParent == null)
            {
               dmtnParent = (DefaultMutableTreeNode)m_treeModel.getRoot();
            }
         }

         // Stops before the first sibling with a higher sequence; with siblings at sequences 0, 1
         // and 3, a new item with sequence 2 gets index 2, and an equal sequence goes after the
         // existing one.
         int iIndex = 0;

         Enumeration enumSiblings = dmtnParent.children();
         if (enumSiblings != null)
         {
            while (enumSiblings.hasMoreElements())
            {
               DefaultMutableTreeNode dmtnChildTemp = (DefaultMutableTreeNode)enumSiblings.nextElement();
               ContactListItem cliChildTemp = (ContactListItem)dmtnChildTemp.getUserObject();
               if (cliChild.getSequence() < cliChildTemp.getSequence())
               {
                  break;
               }
               iIndex++;
            }
         }
         else
         {
            iIndex = dmtnParent.getChildCount();
         }

         m_treeModel.insertNodeInto(dmtnChild, dmtnParent, iIndex);
      }
   }

   /**
    * Starting at the root when given null, this checks the first child of each level and, if its
    * ID is not the wanted parent ID, descends into that first child; it returns null when a level
    * has no children.
    */
   protected DefaultMutableTreeNode getParentNode(DefaultMutableTreeNode dmtnChild, ContactListItem cli)
   {
      DefaultMutableTreeNode dmtnRetVal = null;
      DefaultMutableTreeNode dmtnParent = dmtnChild;

      if (dmtnParent == null)
      {
         dmtnParent = (DefaultMutableTreeNode)m_treeModel.getRoot();
      }

      Enumeration enumChildren = dmtnParent.children();
      if (enumChildren.hasMoreElements())
      {
         DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)enumChildren.nextElement();
         ContactListItem cliParent = (ContactListItem)dmtn.getUserObject();
         if (cliParent.getID() == cli.getParentID())
         {
            dmtnRetVal = dmtn;
         }
         else
         {
            dmtnRetVal = getParentNode(dmtn, cli);
         }
      }

      return dmtnRetVal;
   }

   /**
    * Writes only what changed: each limit when its box reports a change, and the whole list when
    * the tree reports a change. It always returns true.
    */
   public boolean saveData()
   {
      // save max values
      if (m_incMaxContacts.isModified())
      {
         m_userNSObject.setMaxContacts(m_incMaxContacts.getValue());
      }

      if (m_incMaxFolders.isModified())
      {
         m_userNSObject.setMaxFolders(m_incMaxFolders.getValue());
      }

      if (m_tree.isModified())
      {
         // The root item itself is not written; only its descendants become strings.
         Vector v = new Vector();
         DefaultMutableTreeNode dmtnRoot = (DefaultMutableTreeNode)m_treeModel.getRoot();
         if (dmtnRoot != null)
         {
            createContactList(v, dmtnRoot);
            m_userNSObject.setContactList(v);
         }
      }

      return true;
   }

   /**
    * Appends every descendant of dmtn as a string, each node after its own subtree; a folder F
    * holding contact C gives C then F.
    */
   protected void createContactList(Vector v, DefaultMutableTreeNode dmtn)
   {
      if (dmtn != null)
      {
         if (dmtn.getChildCount() > 0)
         {
            Enumeration enumChildren = dmtn.children();
            while (enumChildren.hasMoreElements())
            {
               DefaultMutableTreeNode dmtnChild = (DefaultMutableTreeNode)enumChildren.nextElement();
               createContactList(v, dmtnChild);

               ContactListItem cli = (ContactListItem)dmtnChild.getUserObject();
               v.addElement(cli.toStringExt());
            }
         }
      }
   }

   /**
    * Resets the three attributes on the user object and then rereads them into a cleared tree.
    */
   protected void restoreDefaultSettings()
   {
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_CONTACT_LIST);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_MAX_CONTACTS);
      m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_MAX_FOLDERS);

      DefaultMutableTreeNode dmtnRoot = (DefaultMutableTreeNode)m_treeModel.getRoot();
      // The tree is emptied first because readData adds nodes without removing old ones.
      dmtnRoot.removeAllChildren();
      m_treeModel.reload();

      readData();
      // The restored values are not edits, so saveData leaves them cleared on the user.
      m_incMaxContacts.setModified(false);
      m_incMaxFolders.setModified(false);
      m_tree.setModified(false);
   }

   /**
    * Removes each selected node from its parent and lowers the matching count and limit minimum; a
    * null selection does nothing.
    */
   private void doRemove()
   {
      TreePath[] tp = m_tree.getSelectionPaths();
      if (tp != null)
      {
         for (int i = 0; i < tp.length; i++)
         {
            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)tp[i].getLastPathComponent();
            if (dmtn != null)
            {
               ContactListItem cli = (ContactListItem)dmtn.getUserObject();
               if (cli.getContactType() == ContactListItem.I_TYPE_CONTACT)
               {
                  // Lowering the minimum right away lets the limit be reduced to the new, smaller
                  // count.
                  m_incMaxContacts.setMinValue(--m_iLeafCountUser);
               }
               else if (cli.getContactType() == ContactListItem.I_TYPE_FOLDER)
               {
                  m_incMaxFolders.setMinValue(--m_iLeafCountFolder);
               }
               m_treeModel.removeNodeFromParent(dmtn);

               // Marks the page modified so the property book will call saveData.
               propertyBook.setModified(true, pageSnapin);
            }
         }
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      Object oSource = e.getSource();

      // Adding contacts is refused with a message once the count has reached the current limit.
      if (oSource == m_btnAddUser)
      {
         if (m_iLeafCountUser >= m_incMaxContacts.getValue())
         {
            NMsgBox msg = new NMsgBox(this,
                                      PolicyResource.get("PolicyContactListMaxContactsErrorTitle"),
                                      PolicyResource.get("PolicyContactListMaxContactsError") + m_incMaxContacts.getValue(),
                                      3);
            msg.launch();
         }
         else
         {
            // New contacts go into the selected folder; if the selection is a contact or nothing
            // is selected, they go to the top level.
            DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();

            if (dmtnParent != null)
            {
               ContactListItem cli = (ContactListItem)dmtnParent.getUserObject();
               int iType = cli.getContactType();

               if (iType != ContactListItem.I_TYPE_FOLDER)
               {
                  dmtnParent = (DefaultMutableTreeNode)m_treeModel.getRoot();
               }
            }
            else
            {
               dmtnParent = (DefaultMutableTreeNode)m_treeModel.getRoot();
            }

            ContactListItem cliParent = (ContactListItem)dmtnParent.getUserObject();

            // Opens the directory selector; a null result, meaning no entries were returned,
            // leaves the tree unchanged.
            Vector vContacts = getContactVec(cliParent.getID());
            if (vContacts != null)
            {
               for (int i = 0; i < vContacts.size(); i++)
               {
                  ContactListItem c = (ContactListItem)vContacts.elementAt(i);
                  // Names already in the tree, checked case-insensitively at any depth, are
                  // skipped so the same entry is not added twice.
                  if (!isNodePresent(null, c.toString()))
                  {
                     // The sequence is set to the current child count, which is also the index it
                     // is inserted at, so it lands last and keeps sequences in order.
                     c.setSequence(dmtnParent.getChildCount());
                     DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(c);
                     // Contacts are leaves and cannot hold children.
                     dmtn.setAllowsChildren(false);
                     m_treeModel.insertNodeInto(dmtn, dmtnParent, dmtnParent.getChildCount());
                     // Each contact is counted as it is inserted; the limit is checked only once,
                     // before the selector opens.
                     m_incMaxContacts.setMinValue(++m_iLeafCountUser);
                  }
               }
               m_tree.expandPath(new TreePath(dmtnParent.getPath()));

               propertyBook.setModified(true, pageSnapin);
            }
         }
      }

      // Plain if rather than else-if, so this check runs after the add-user branch; a click has
      // only one source, so at most one branch acts.
      if (oSource == m_btnAddFolder)
      {
         if (m_iLeafCountFolder >= m_incMaxFolders.getValue())
         {
            NMsgBox msg = new NMsgBox(this,
                                      PolicyResource.get("PolicyContactListMaxFoldersErrorTitle"),
                                      PolicyResource.get("PolicyContactListMaxFoldersError") + m_incMaxFolders.getValue(),
                                      3);
            msg.launch();
         }
         else
         {
            String strFolderName = "New Folder";
            int iCount = 2;
            // Picks the first unused name: "New Folder", then "New Folder 2", "New Folder 3" and
            // so on, compared case-insensitively across the whole tree.
            while (isNodePresent(null, strFolderName))
            {
               strFolderName = "New Folder " + iCount++;
            }

            DefaultMutableTreeNode dmtnRoot = (DefaultMutableTreeNode)m_treeModel.getRoot();
            ContactListItem cli;
            try
            {
               // New folders always go to the top level with parent ID 0 and a sequence equal to
               // the current child count, which is their insertion index.
               int i = dmtnRoot.getChildCount();
               cli = new ContactListItem(++m_iLastRecordedID, 0, i, ContactListItem.I_TYPE_FOLDER, ContactListItem.I_STATUS_FOLDER_EXPANDED, null, strFolderName, null);
            }
            catch (Exception ex)
            {
               // If the item cannot be built the click is ignored, and the ID that was already
               // taken stays used.
               return;
            }

            DefaultMutableTreeNode dmtnFolder = new DefaultMutableTreeNode(cli);
            m_treeModel.insertNodeInto(dmtnFolder, dmtnRoot, dmtnRoot.getChildCount());
            m_tree.expandPath(new TreePath(dmtnRoot.getPath()));
            m_incMaxFolders.setMinValue(++m_iLeafCountFolder);

            propertyBook.setModified(true, pageSnapin);
         }
      }
      else if (oSource == m_btnEdit)
      {
         // which node is selected
         DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
         if (dmtn != null)
         {
            ContactListItem cli = (ContactListItem)dmtn.getUserObject();
            // A contact opens the directory object's own details view; a folder gets a rename
            // dialog.
            if (cli.getContactType() == ContactListItem.I_TYPE_CONTACT)
            {
               try
               {
                  // Contacts store their name in LDAP form, so it is converted back before the
                  // namespace lookup; any failure here ends the action quietly.
                  String strFDN = StaticUtilities.LDAPToDNFormat(cli.getFDN());

                  ObjectEntry oe = m_ns.getObjectEntry(strFDN);
                  ObjectEntryCollection oec = new DefaultObjectEntryCollection(oe);

                  shell.showDetails(oec, false);
               }
               catch (Exception ex)
               {
                  return;
               }
            }
            else
            {
               PolicyContactRenameDlg pDlg = new PolicyContactRenameDlg(propertyBook.getComponent(),
                                                                        PolicyResource.get("PolicyContactRenameTitle"),
                                                                        PolicyResource.get("PolicyContactRename"),
                                                                        "usercontactfolderedit",
                                                                        cli.getDisplayName());
               pDlg.show();
               fixFocus();

               // The folder is renamed and the page marked modified only when the dialog returns a
               // name.
               if (pDlg.getName() != null)
               {
                  cli.setDisplayName(pDlg.getName());
                  // Reloading the model repaints the renamed folder, since the item was changed in
                  // place without a node event.
                  m_treeModel.reload();

                  propertyBook.setModified(true, pageSnapin);
               }
            }
         }
      }
      else if (oSource == m_btnRemove)
      {
         doRemove();
      }
      else if (oSource == m_btnLock)
      {
         // if image is a closed lock, user wants to open it
         Icon i = m_btnLock.getIcon();
         int iAttr = UserNSObject.I_USER_CONTACT_LIST;
         if (i == m_iconLockClosed)
         {
            m_userNSObject.lockAttribute(iAttr, false);
            // After unlocking, the icon falls back to showing any inherited system or policy
            // merge, in the same order as initMergeIcons.
            if (m_userNSObject.isAttributeMerged(iAttr, UserNSObject.I_SYSTEM_LEVEL_LOCK))
            {
               m_btnLock.setIcon(m_iconLockSystemLevelOpen);
               m_btnLock.setToolTipText(UserResource.get("UserGlobalPolicyLevelUnlock"));
            }
            else if (m_userNSObject.isAttributeMerged(iAttr, UserNSObject.I_POLICY_LEVEL_LOCK))
            {
               m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
               m_btnLock.setToolTipText(UserResource.get("UserPolicyLevelUnlock"));
            }
            else
            {
               m_btnLock.setIcon(m_iconLockOpen);
               m_btnLock.setToolTipText(UserResource.get("UserNotLocked"));
            }
         }
         else
         {
            m_userNSObject.lockAttribute(iAttr, true);
            m_btnLock.setIcon(m_iconLockClosed);
            m_btnLock.setToolTipText(UserResource.get("UserLocked"));
         }
         propertyBook.setModified(true, pageSnapin);
      }
      else if (oSource == m_btnResetDefaultSettings)
      {
         // display the confirmation dialog
         NMsgBox msgBox = new NMsgBox(propertyBook.getComponent(),
                                      PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
                                      PolicyResource.get("PolicyDefaultSettingsConfirm2"),
                                      2);

         // Defaults are restored only when the dialog returns 8; any other answer leaves the page
         // as it is.
         int iRet = msgBox.launch();
         fixFocus();

         if (iRet == 8)
         {
            restoreDefaultSettings();
            propertyBook.setModified(true, pageSnapin);
         }
      }
   }

   /**
    * Depth-first search below dmtnParent, or below the root when null, comparing strName without
    * case against each item's string form; it stops at the first match.
    */
   protected boolean isNodePresent(DefaultMutableTreeNode dmtnParent, String strName)
   {
      boolean bRetVal = false;

      DefaultMutableTreeNode dmtnTemp = dmtnParent;
      if (dmtnTemp == null)
      {
         dmtnTemp = (DefaultMutableTreeNode)m_treeModel.getRoot();
      }

      Enumeration enumChildTree = dmtnTemp.children();
      while (enumChildTree.hasMoreElements())
      {
         DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)enumChildTree.nextElement();
         ContactListItem cli = (ContactListItem)dmtn.getUserObject();
         if (strName.equalsIgnoreCase(cli.toString()))
         {
            bRetVal = true;
            break;
         }
         else
         {
            bRetVal = isNodePresent(dmtn, strName);
            if (bRetVal)
               break;
         }
      }

      return bRetVal;
   }

   /**
    * Builds one contact item from a directory user and appends it to vContacts. It returns true
    * when the user is the edited object itself or the item could not be built, and false when the
    * item was added.
    */
   private boolean addUserToVec(NSObject userObj, Vector vContacts, NDSNegotiator negotiator, int iParentIndex)
   {
      boolean       bError  = false;

      ObjectEntry oe = userObj.getObjectEntry();
      NDSNamespace ndsNS = (NDSNamespace)m_ns;
      String strTemp = ndsNS.getUnrootedName(oe);
      String strMe = ndsNS.getUnrootedName(nsObj.getObjectEntry());
      // Unrooted names are compared so the user being edited is never added to their own list.
      if (strTemp.equals(strMe))
      {
         // do not add yourself to contact list
         return true;
      }

      String strFDN = StaticUtilities.DNToLDAPFormat(ndsNS.getFullyTypedName(oe));
      String strFullName = negotiator.getAttribute(userObj, "Full Name");
      // With no full name set, the first common-name value is used instead.
      if ((strFullName == null) || (strFullName.length() == 0))
      {
         Vector vTemp = negotiator.getMultiValuedAttribute(userObj, "CN");
         strFullName = (String)vTemp.elementAt(0);
      }
      String strEmail = negotiator.getAttribute(userObj, "Internet Email Address");

      try
      {
         // The ID is taken before construction, so a failure still uses up that ID.
         ++m_iLastRecordedID;
         // The parent argument receives the parent folder's ID; the sequence is -1 until the
         // caller sets it at insertion time.
         ContactListItem cli = new ContactListItem(m_iLastRecordedID, iParentIndex,
                                                   -1, ContactListItem.I_TYPE_CONTACT,
                                                   0, strFDN,
                                                   strFullName, strEmail);

         vContacts.addElement(cli);
      }
      catch (Exception ex)
      {
         Debug.trace("addUserToVec: Error creating ContactListItem for " + oe);
         Debug.trace("addUserToVec: ex= " + ex);

         bError = true;
      }

      return bError;
   }

   /**
    * Shows a selector for users and groups below the edited object's root and turns the selection
    * into contact items for the folder with ID iParentIndex. It returns null when the selector
    * returns no entries, and otherwise a possibly empty vector.
    */
   private Vector getContactVec(int iParentIndex)
   {
      Vector vRet = null;

      Debug.trace("getContactVec: iParentIndex= " + iParentIndex);
      ObjectType[] aObjTypes = {new ObjectType("User", m_ns, false), new ObjectType("Group", m_ns, false)};

      ObjectEntrySelector oes = new ObjectEntrySelector(shell.getShellFrame(), nsObj.getObjectEntry().getRoot());
      oes.setFilter("", aObjTypes);
      oes.setSelectionMode(2);
      oes.setFederationMode(1);
      oes.show();
      fixFocus();

      ObjectEntry[] aOEs = oes.getSelectedObjectEntries();
      if (aOEs != null)
      {
         // From here the local nsObj hides the page's field of the same name inside this branch.
         NSObject nsObj = null;
         vRet = new Vector(50,50);

         NDSNegotiator negotiator = new NDSNegotiator();

         int iCount = aOEs.length;
         for (int i = 0; i < iCount; i++)
         {
            ObjectEntry oe = aOEs[i];
            String strName = oe.getFullName();
            try
            {
               // Entries that cannot be resolved are traced and skipped so the rest of the
               // selection still loads.
               nsObj = negotiator.getNSObject((NDSNamespace)m_ns, strName);
            }
            catch (Exception ex)
            {
               Debug.trace("getContactVec: exception on " + strName);
               Debug.trace("getContactVec: ex= " + ex);

               continue;
            }

            String strType = oe.getObjectType().getName();
            if (strType.equalsIgnoreCase("User"))
            {
               // The return value only says whether the user was added; the loop goes on to the
               // next entry either way.
               if (addUserToVec(nsObj, vRet, negotiator, iParentIndex))
               {
                  continue;
               }
            }
            else if (strType.equalsIgnoreCase("Group"))
            {
               Debug.trace("getContactVec: Adding members of a group");
               // A group adds each of its member values as a user; members are not checked for
               // being groups, and members that fail to resolve are skipped.
               Vector vTemp = negotiator.getMultiValuedAttribute(nsObj, "Member");
               for (int j = 0; j < vTemp.size(); j++)
               {
                  String strNext = (String)vTemp.elementAt(j);

                  Debug.trace("   " + j + ": " + strNext);
                  try
                  {
                     nsObj = negotiator.getNSObject((NDSNamespace)m_ns, strNext);
                  }
                  catch (Exception ex)
                  {
                     Debug.trace("getContactVec: exception on group member " + strNext);
                     Debug.trace("getContactVec: ex= " + ex);

                     continue;
                  }

                  if (addUserToVec(nsObj, vRet, negotiator, iParentIndex))
                  {
                     continue;
                  }
               }
            }
            else
            {
               Debug.traceDlg("getContactVec: Deal with this case of " + strType);
            }
         }
      }

      return vRet;
   }

   public void keyPressed(KeyEvent ke)
   {

   }

   /**
    * Delete removes all selected nodes, the same as the Remove button; other keys are ignored.
    */
   public void keyReleased(KeyEvent ke)
   {
      int iCode = ke.getKeyCode();
      if (iCode == KeyEvent.VK_DELETE)
      {
         doRemove();
      }
   }

   public void keyTyped(KeyEvent ke)
   {

   }

   /**
    * Gives contacts a user icon and folders an open or closed folder icon by their expanded state;
    * nodes whose user object is not an item keep the default look.
    */
   private static class DefaultTreeCellRendererExt extends DefaultTreeCellRenderer
   {
      private ImageIcon                      iconAddUser;
      private ImageIcon                      iconAddFolderExpanded;
      private ImageIcon                      iconAddFolderCollapsed;
      private final UserPanelContactList     owner;

      private DefaultTreeCellRendererExt(
         UserPanelContactList      owner)
      {
         super();

         this.owner = owner;

         iconAddUser = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/user.gif"));
         iconAddFolderExpanded = new ImageIcon (getClass().getResource("/com/novell/netmessenger/admin/common/images/folderOpened.gif"));
         iconAddFolderCollapsed = new ImageIcon (getClass().getResource("/com/novell/netmessenger/admin/common/images/folderClosed.gif"));
      }

      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
      {
         // The base call sets text, colours and default icons first, and setIcon then overrides
         // only the icon.
         super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

         DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)value;
         if (dmtn.getUserObject() instanceof ContactListItem)
         {
            ContactListItem cli = (ContactListItem)dmtn.getUserObject();
            int iType = cli.getContactType();

            if (iType == ContactListItem.I_TYPE_CONTACT)
            {
               setIcon(iconAddUser);
            }
            else if (iType == ContactListItem.I_TYPE_FOLDER)
            {
               if (expanded)
               {
                  setIcon(iconAddFolderExpanded);
               }
               else
               {
                  setIcon(iconAddFolderCollapsed);
               }
            }
         }

         // The renderer returns itself, as DefaultTreeCellRenderer does, so one component paints
         // every cell.
         return this;
      }
   }
}
