/*
 * Shows and edits a policy's contact list as a tree of folders and contacts, along with caps on
 * how many contacts and folders it may hold and a lock for each of those three attributes.
 * layoutControls builds the controls through init, and readData then parses the stored
 * ContactListItem strings into tree nodes, fills the two increment boxes, sets their minimums and
 * applies the merge and lock icons. Button actions change the tree, the locks or the defaults on
 * the PolicyNSObject that this page shares with the policy's other pages, and then mark the
 * property book modified. saveData flattens the tree back into strings only when it changed, and
 * it takes each item's parent ID and sequence from where the item sits in the tree.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.StaticUtilities;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Policy page for the contact list given to the policy's users, with its maximum numbers of
 * contacts and folders. The list is stored as ContactListItem strings, as on the user page.
 */
public class PolicyPanelContactList extends PolicyAdminPage
{
	/**
	 * Every node except the root holds a ContactListItem, and only folder nodes allow children.
	 */
	private JTreeExt           m_tree;
	private DefaultTreeModel   m_treeModel;
	/**
	 * The lower bound of each box is kept at the number of items of its type already in the tree,
	 * through updateMinValues.
	 */
	private NIncrementBox      m_incMaxContacts;
	private NIncrementBox      m_incMaxFolders;

	private JButtonExt         m_btnAddUser;
	private JButtonExt         m_btnAddFolder;
	private JButtonExt         m_btnEdit;
	private JButtonExt         m_btnRemove;
	/**
	 * Each lock button's icon records its attribute's lock state, and actionPerformed reads that
	 * state back by comparing the icon with the shared icon fields.
	 */
	private JButtonExt         m_btnLock;
	private JButtonExt         m_btnLockMaxContacts;
	private JButtonExt         m_btnLockMaxFolders;
	protected JButtonExt       m_btnResetDefaultSettings;

	/**
	 * New items take ++m_iLastRecordedID, so they never reuse a loaded ID.
	 */
	private int                m_iLastRecordedID;

	/**
	 * Only the base constructor runs here, and it attaches the shared PolicyNSObject; the controls
	 * are created later by layoutControls.
	 */
	public PolicyPanelContactList(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj)
	{
		super(info, snapin, nsObj);
	}

	protected void init()
	{
		// Passing true makes the model decide leaves from allowsChildren, so an empty folder still
		// shows as a folder and a contact can never show as one.
		m_treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(), true);
		m_tree = new JTreeExt(m_treeModel);
		m_tree.setRootVisible(false);

		m_incMaxContacts = new NIncrementBox(0, PolicyNSObject.I_MAX_CONTACTS_LIMIT, 0);
		m_incMaxFolders = new NIncrementBox(0, PolicyNSObject.I_MAX_FOLDERS_LIMIT, 0);

		m_btnAddUser = new JButtonExt(PolicyResource.get("PolicyContactAddUser"));
		m_btnAddFolder = new JButtonExt(PolicyResource.get("PolicyContactAddFolder"));
		m_btnEdit = new JButtonExt(PolicyResource.get("PolicyContactEditContact"));
		m_btnRemove = new JButtonExt(PolicyResource.get("PolicyContactRemoveContact"));
		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		if (m_policyNSObject.isSystemPolicy())
			m_btnResetDefaultSettings.setVisible(false);

		// The lock buttons are sized from the open-lock icon plus padding; a 16 by 16 icon, for
		// example, gives a 26 by 21 button.
		Dimension dim = new Dimension(m_iconLockOpen.getIconWidth() + 10, m_iconLockOpen.getIconHeight() + 5);
		m_btnLock = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyContactLock"));
		m_btnLockMaxContacts = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
		m_btnLockMaxFolders = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));

		// The buttons are listened to once, here; readData runs again on every restore.
		JButtonExt[] abtn = {m_btnAddUser, m_btnAddFolder, m_btnEdit, m_btnRemove, m_btnResetDefaultSettings,
			m_btnLock, m_btnLockMaxContacts, m_btnLockMaxFolders};
		for (int i = 0; i < abtn.length; i++)
			abtn[i].addActionListener(this);
		m_btnLock.setPreferredSize(dim);
		m_btnLockMaxContacts.setPreferredSize(dim);
		m_btnLockMaxFolders.setPreferredSize(dim);
	}

	public void layoutControls()
	{
		// init must run first, because every control added below is created there.
		init();

		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// setGBC never touches the insets, so this 2-pixel margin applies to every component added
		// below.
		gbc.insets = new Insets(2, 2, 2, 2);

		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(new JLabelExt(PolicyResource.get("PolicyContactListMaxContacts"), m_incMaxContacts), gbc);
		setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_incMaxContacts, gbc);
		setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_btnLockMaxContacts, gbc);

		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(new JLabelExt(PolicyResource.get("PolicyContactListMaxFolders"), m_incMaxFolders), gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_incMaxFolders, gbc);
		setGBC(gbc, 3, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_btnLockMaxFolders, gbc);

		setGBC(gbc, 1, 3, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(new JLabelExt(PolicyResource.get("PolicyContactList"), m_tree), gbc);
		setGBC(gbc, 3, 3, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_btnLock, gbc);

		// The tree spans the rows of the four buttons beside it and takes all spare space.
		JScrollPane pane = new JScrollPane(m_tree);
		pane.setPreferredSize(new Dimension(350, 200));
		// The tree's pane fills columns 1 to 3 starting at row 4, and the four edit buttons go in
		// column 4 beside it.
		setGBC(gbc, 1, 4, 3, 5, GridBagConstraints.BOTH, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		add(pane, gbc);

		Component[] acmp = {m_btnAddUser, m_btnAddFolder, m_btnEdit, m_btnRemove};
		for (int i = 0; i < acmp.length; i++)
		{
			setGBC(gbc, 4, 4 + i, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTHWEST);
			add(acmp[i], gbc);
		}

		// Row 9 puts the reset button below the tree's five-row span.
		setGBC(gbc, 1, 9, 3, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_btnResetDefaultSettings, gbc);
	}

	/**
	 * Builds the tree from the stored items. Items sit under the folder whose ID is their parent
	 * ID, or at the top level when no folder has it, ordered by sequence.
	 */
	public void readData()
	{
		DefaultMutableTreeNode dmtnRoot = new DefaultMutableTreeNode();
		Vector vItems = m_policyNSObject.getContactList();
		Vector vNodes = new Vector();
		Hashtable htFolders = new Hashtable();
		// The highest ID is rebuilt on each read: loaded IDs 3, 7 and 5 leave 7, so the next new
		// item gets 8.
		m_iLastRecordedID = 0;

		for (int i = 0; vItems != null && i < vItems.size(); i++)
		{
			ContactListItem cli;
			try
			{
				// A string that ContactListItem cannot parse is skipped, so the item is dropped
				// from the tree and disappears from the list the next time the tree is saved.
				cli = new ContactListItem((String)vItems.elementAt(i));
			}
			catch (Exception ex)
			{
				continue;
			}

			// Insertion sort by sequence keeps the siblings in their saved order.
			int iIndex = vNodes.size();
			// The test is strictly greater, so items with equal sequence keep their read order.
			// Sequences read as 2, 0, 1 build [2], then [0,2], then [0,1,2].
			while (iIndex > 0 && ((ContactListItem)((DefaultMutableTreeNode)vNodes.elementAt(iIndex - 1)).getUserObject()).getSequence() > cli.getSequence())
				iIndex--;
			// Folder nodes allow children, and contact nodes do not.
			DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(cli, cli.getContactType() == ContactListItem.I_TYPE_FOLDER);
			vNodes.insertElementAt(dmtn, iIndex);
			if (cli.getContactType() == ContactListItem.I_TYPE_FOLDER)
				htFolders.put(new Integer(cli.getID()), dmtn);
			m_iLastRecordedID = Math.max(m_iLastRecordedID, cli.getID());
		}

		// Nodes are attached in sorted order, so the children under each parent also come out in
		// sequence order. Any parent ID that matches no folder, 0 included, puts the item at the
		// top level.
		for (int i = 0; i < vNodes.size(); i++)
		{
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)vNodes.elementAt(i);
			DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode)htFolders.get(new Integer(((ContactListItem)dmtn.getUserObject()).getParentID()));
			(dmtnParent == null ? dmtnRoot : dmtnParent).add(dmtn);
		}

		// The root is replaced, so the tree's listener sees one structure change, before the
		// listener below is added on the first read.
		m_treeModel.setRoot(dmtnRoot);
		// getRowCount grows as rows open, so this loop also reaches the rows it has just made
		// visible.
		expandAll();

		m_incMaxContacts.setValue(m_policyNSObject.getMaxContacts());
		m_incMaxFolders.setValue(m_policyNSObject.getMaxFolders());
		// This runs after the tree is rebuilt because the minimums are counted from the new tree.
		updateMinValues();

		// initMergeIcons sets the base icon on all three lock buttons before initLocks replaces it
		// on locked ones; initLocks alone would leave a closed icon from an earlier read on a
		// button whose attribute is no longer locked.
		initMergeIcons();
		initLocks();

		m_incMaxContacts.addDocumentListener(this);
		m_incMaxFolders.addDocumentListener(this);
		m_tree.addTreeModelListener(this);
	}

	private void expandAll()
	{
		for (int i = 0; i < m_tree.getRowCount(); i++)
			m_tree.expandRow(i);
	}

	/**
	 * The maximums cannot go below the number of items already in the list.
	 */
	private void updateMinValues()
	{
		// With 4 contacts in the tree, for example, the maximum-contacts box cannot be set below
		// 4.
		m_incMaxContacts.setMinValue(countItems(ContactListItem.I_TYPE_CONTACT));
		m_incMaxFolders.setMinValue(countItems(ContactListItem.I_TYPE_FOLDER));
	}

	/**
	 * Counts the items of one type anywhere in the tree, folders' contents included.
	 */
	private int countItems(int iType)
	{
		int iCount = 0;
		Enumeration e = ((DefaultMutableTreeNode)m_treeModel.getRoot()).preorderEnumeration();
		// A preorder enumeration returns the root first, so the root is skipped before items are
		// read.
		e.nextElement();		// the root holds no item
		while (e.hasMoreElements())
		{
			ContactListItem cli = (ContactListItem)((DefaultMutableTreeNode)e.nextElement()).getUserObject();
			if (cli.getContactType() == iType)
				iCount++;
		}
		return iCount;
	}

	/**
	 * Returns the lock button's attribute index: 9 contact list, 22 max contacts, 23 max folders.
	 */
	private int getLockAttribute(Object button)
	{
		// Any button other than the first two maps to the max-folders attribute.
		if (button == m_btnLock)
			return PolicyNSObject.I_POLICY_CONTACT_LIST;
		if (button == m_btnLockMaxContacts)
			return PolicyNSObject.I_POLICY_MAX_CONTACTS;
		return PolicyNSObject.I_POLICY_MAX_FOLDERS;
	}

	protected void initMergeIcons()
	{
		JButtonExt[] abtn = {m_btnLock, m_btnLockMaxContacts, m_btnLockMaxFolders};
		for (int i = 0; i < abtn.length; i++)
		{
			if (m_policyNSObject.isAttributeMerged(getLockAttribute(abtn[i])))
				abtn[i].setIcon(m_iconSystemLockOpen, PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
			else
				abtn[i].setIcon(m_iconLockOpen, PolicyResource.get("PolicyNotLocked"));
		}
	}

	/**
	 * A lock in the system policy disables the attribute's controls and its lock button. A lock
	 * in this policy only shows the closed lock.
	 */
	protected void initLocks()
	{
		Component[][] aacmp = {
			{m_btnLock, m_tree, m_btnAddUser, m_btnAddFolder, m_btnEdit, m_btnRemove},
			{m_btnLockMaxContacts, m_incMaxContacts},
			{m_btnLockMaxFolders, m_incMaxFolders}};
		for (int i = 0; i < aacmp.length; i++)
		{
			JButtonExt button = (JButtonExt)aacmp[i][0];
			int iAttribute = getLockAttribute(button);
			// The system-level lock is checked first, so it wins over a lock in this policy; a
			// merged attribute that is not locked keeps the icon set by initMergeIcons.
			if (m_policyNSObject.isAttributeLocked(iAttribute, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
			{
				for (int j = 0; j < aacmp[i].length; j++)
					aacmp[i][j].setEnabled(false);
				button.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
			}
			else if (m_policyNSObject.isAttributeLocked(iAttribute))
			{
				button.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
			}
		}
	}

	/**
	 * Writes the maximums and, when the tree changed, the whole list. Each item's parent ID and
	 * sequence are taken from its place in the tree.
	 */
	public boolean saveData()
	{
		// Only changed values are written, so an untouched box leaves the policy's value as it is.
		if (m_incMaxContacts.isModified())
			m_policyNSObject.setMaxContacts(m_incMaxContacts.getValue());
		if (m_incMaxFolders.isModified())
			m_policyNSObject.setMaxFolders(m_incMaxFolders.getValue());

		if (m_tree.isModified())
		{
			Vector v = new Vector();
			Enumeration e = ((DefaultMutableTreeNode)m_treeModel.getRoot()).preorderEnumeration();
			// The root carries no item and is skipped. Preorder writes each folder before its
			// contents.
			e.nextElement();
			while (e.hasMoreElements())
			{
				DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)e.nextElement();
				DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode)dmtn.getParent();
				ContactListItem cli = (ContactListItem)dmtn.getUserObject();
				// Top-level items get parent ID 0, and sequence is the index among siblings. For
				// example, the second child of folder 5 is saved with parent 5 and sequence 1.
				cli.setParentID(dmtnParent.isRoot() ? 0 : ((ContactListItem)dmtnParent.getUserObject()).getID());
				cli.setSequence(dmtnParent.getIndex(dmtn));
				v.addElement(cli.toStringExt());
			}
			m_policyNSObject.setContactList(v);
		}

		// The result is true whatever was written.
		return true;
	}

	protected void restoreDefaultSettings()
	{
		// The three attributes are reset on the shared object first, and readData then rebuilds
		// the tree, the boxes and the lock icons from the reset values.
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_CONTACT_LIST);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_MAX_CONTACTS);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_MAX_FOLDERS);
		readData();
		// The restored values are not edits, so saveData leaves them cleared on the policy.
		m_incMaxContacts.setModified(false);
		m_incMaxFolders.setModified(false);
		m_tree.setModified(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object oSource = e.getSource();
		// The selection is read once for every branch; the edit branch needs a selection, and the
		// add-user branch falls back to the root without one.
		DefaultMutableTreeNode dmtnSelected = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();

		if (oSource == m_btnAddUser)
		{
			// Users go into the selected folder, or to the top level.
			DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode)m_treeModel.getRoot();
			// When a contact is selected, it cannot hold children, so the new users go to the top
			// level instead of beside it.
			if (dmtnSelected != null && dmtnSelected.getAllowsChildren())
				dmtnParent = dmtnSelected;
			addUsers(dmtnParent, selectUsers());
		}
		else if (oSource == m_btnAddFolder)
		{
			// The folder count covers the whole tree, so with a maximum of 3 and 3 folders
			// present, a fourth is refused.
			if (countItems(ContactListItem.I_TYPE_FOLDER) >= m_incMaxFolders.getValue())
			{
				new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyContactListMaxFoldersErrorTitle"),
					PolicyResource.get("PolicyContactListMaxFoldersError") + m_incMaxFolders.getValue(), 3).launch();
				fixFocus();
				return;
			}

			// Picks the first unused name: "New Folder", then "New Folder 2" and so on.
			String sName = PolicyResource.get("PolicyContactNewFolder");
			// findItem compares names without regard to case, so "new folder" also counts as
			// taken.
			for (int i = 2; findItem(sName) != null; i++)
				sName = PolicyResource.get("PolicyContactNewFolder") + " " + i;

			try
			{
				DefaultMutableTreeNode dmtnRoot = (DefaultMutableTreeNode)m_treeModel.getRoot();
				// New folders always go at the top level with parent 0 and sequence 0; saveData
				// replaces both from the tree position. An ID taken by a failed construction is
				// skipped, never reused.
				ContactListItem cli = new ContactListItem(++m_iLastRecordedID, 0, 0, ContactListItem.I_TYPE_FOLDER,
					ContactListItem.I_STATUS_FOLDER_EXPANDED, null, sName, null);
				m_treeModel.insertNodeInto(new DefaultMutableTreeNode(cli, true), dmtnRoot, dmtnRoot.getChildCount());
			}
			catch (Exception ex)
			{
				return;
			}
			updateMinValues();
			propertyBook.setModified(true, pageSnapin);
		}
		else if (oSource == m_btnEdit && dmtnSelected != null)
		{
			// Renames the selected folder or contact.
			ContactListItem cli = (ContactListItem)dmtnSelected.getUserObject();
			PolicyContactRenameDlg dlg = new PolicyContactRenameDlg(propertyBook.getComponent(),
				PolicyResource.get("PolicyContactRenameTitle"), PolicyResource.get("PolicyContactRename"),
				"policycontactrename", cli.toString());
			dlg.show();
			fixFocus();

			// A blank or cancelled name changes nothing. A name that is not blank is stored as
			// typed, without trimming.
			if (dlg.getName() != null && dlg.getName().trim().length() > 0)
			{
				cli.setDisplayName(dlg.getName());
				// nodeChanged makes the tree redraw the node with its new name.
				m_treeModel.nodeChanged(dmtnSelected);
				propertyBook.setModified(true, pageSnapin);
			}
		}
		else if (oSource == m_btnRemove)
		{
			// Removing a folder removes its contents too.
			TreePath[] atp = m_tree.getSelectionPaths();
			// Every selected path is removed, and removing a folder node also removes its subtree
			// from the model.
			for (int i = 0; atp != null && i < atp.length; i++)
			{
				m_treeModel.removeNodeFromParent((DefaultMutableTreeNode)atp[i].getLastPathComponent());
			}
			// The minimums are lowered to match the smaller tree, so the maximums can be reduced
			// again.
			updateMinValues();
			propertyBook.setModified(true, pageSnapin);
		}
		else if (oSource == m_btnResetDefaultSettings)
		{
			int iResult = new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
				PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2).launch();
			fixFocus();

			if (iResult == 8)
			{
				restoreDefaultSettings();
				// The page is marked modified so that the restored values can be saved.
				propertyBook.setModified(true, pageSnapin);
			}
		}
		else if (oSource == m_btnLock || oSource == m_btnLockMaxContacts || oSource == m_btnLockMaxFolders)
		{
			JButtonExt button = (JButtonExt)oSource;
			int iAttribute = getLockAttribute(button);
			Icon icon = button.getIcon();
			// The icon is the lock state: a closed lock unlocks, any other icon locks.
			if (icon == m_iconLockClosed)
			{
				// Unlocking brings back the icon that initMergeIcons would set, whether the
				// attribute is merged or not.
				m_policyNSObject.lockAttribute(iAttribute, false);
				if (m_policyNSObject.isAttributeMerged(iAttribute))
					button.setIcon(m_iconSystemLockOpen, PolicyResource.get("PolicyGlobalSystemLevelUnlock"));
				else
					button.setIcon(m_iconLockOpen, PolicyResource.get("PolicyNotLocked"));
			}
			else
			{
				m_policyNSObject.lockAttribute(iAttribute, true);
				button.setIcon(m_iconLockClosed, PolicyResource.get("PolicyLocked"));
			}
			propertyBook.setModified(true, pageSnapin);
		}
	}

	/**
	 * Opens the selector for Users and Groups. Returns the chosen users, a Group giving its
	 * members, or null when the selector is cancelled.
	 */
	private Vector selectUsers()
	{
		ObjectEntry oeContext = nsObj.getObjectEntry();
		NDSNamespace ndsNS = (NDSNamespace)oeContext.getNamespace();
		ObjectEntrySelector oes = new ObjectEntrySelector(shell.getShellFrame(), oeContext.getRoot());
		oes.setFilter("", new ObjectType[] {new ObjectType("User", ndsNS, false), new ObjectType("Group", ndsNS, false)});
		oes.setSelectionMode(2);
		oes.setFederationMode(1);
		oes.show();
		fixFocus();

		ObjectEntry[] aOEs = oes.getSelectedObjectEntries();
		// Only a null result from the selector counts as cancelled; an empty array gives an empty
		// vector.
		if (aOEs == null)
			return null;

		NDSNegotiator negotiator = new NDSNegotiator();
		Vector vUsers = new Vector();
		for (int i = 0; i < aOEs.length; i++)
		{
			try
			{
				NSObject obj = negotiator.getNSObject(ndsNS, aOEs[i].getFullName());
				// A group is expanded one level through its Member values, and each member is
				// added as it is found.
				if (aOEs[i].getObjectType().getName().equalsIgnoreCase("Group"))
				{
					Vector vMembers = negotiator.getMultiValuedAttribute(obj, "Member");
					for (int j = 0; vMembers != null && j < vMembers.size(); j++)
						vUsers.addElement(negotiator.getNSObject(ndsNS, (String)vMembers.elementAt(j)));
				}
				else
				{
					vUsers.addElement(obj);
				}
			}
			catch (Exception ex)
			{
				// A failed lookup skips the rest of that entry; members of a group that were added
				// before the failure stay in the result.
				continue;
			}
		}
		return vUsers;
	}

	/**
	 * Adds each user not yet in the list under dmtnParent, up to the maximum number of contacts.
	 */
	private void addUsers(DefaultMutableTreeNode dmtnParent, Vector vUsers)
	{
		if (vUsers == null)
			return;

		NDSNegotiator negotiator = new NDSNegotiator();
		for (int i = 0; i < vUsers.size(); i++)
		{
			NSObject obj = (NSObject)vUsers.elementAt(i);
			NDSNamespace ndsNS = (NDSNamespace)obj.getObjectEntry().getNamespace();
			String sFDN = StaticUtilities.DNToLDAPFormat(ndsNS.getFullyTypedName(obj.getObjectEntry()));
			// Users are deduplicated by LDAP-format FDN, so a user already in the list, in any
			// folder, is skipped silently.
			if (findItem(sFDN) != null)
				continue;

			// The count includes the users added earlier in this loop. With a maximum of 10 and 9
			// contacts, the first new user is added, the second shows the message, and any users
			// after it are not tried.
			if (countItems(ContactListItem.I_TYPE_CONTACT) >= m_incMaxContacts.getValue())
			{
				new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyContactListMaxContactsErrorTitle"),
					PolicyResource.get("PolicyContactListMaxContactsError") + m_incMaxContacts.getValue(), 3).launch();
				fixFocus();
				break;
			}

			// A missing Full Name falls back to the CN.
			String sName = negotiator.getAttribute(obj, "Full Name");
			if (sName == null || sName.length() == 0)
				sName = negotiator.getAttribute(obj, "CN");
			try
			{
				// New contacts take fresh IDs and the parent's last child position; saveData
				// recomputes their parent ID and sequence.
				ContactListItem cli = new ContactListItem(++m_iLastRecordedID, 0, 0, ContactListItem.I_TYPE_CONTACT, 0,
					sFDN, sName, negotiator.getAttribute(obj, "Internet Email Address"));
				m_treeModel.insertNodeInto(new DefaultMutableTreeNode(cli, false), dmtnParent, dmtnParent.getChildCount());
			}
			catch (Exception ex)
			{
				continue;
			}
		}
		// The parent is expanded so the new contacts show. This step, the minimum update and the
		// modified flag also run when nothing was added.
		m_tree.expandPath(new TreePath(dmtnParent.getPath()));
		updateMinValues();
		propertyBook.setModified(true, pageSnapin);
	}

	/**
	 * Finds the item whose FDN or shown name equals sName, ignoring case.
	 */
	private DefaultMutableTreeNode findItem(String sName)
	{
		Enumeration e = ((DefaultMutableTreeNode)m_treeModel.getRoot()).preorderEnumeration();
		e.nextElement();
		while (e.hasMoreElements())
		{
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)e.nextElement();
			ContactListItem cli = (ContactListItem)dmtn.getUserObject();
			// Folders have no FDN, and equalsIgnoreCase returns false for null, so folders can
			// only match on their shown name.
			if (sName.equalsIgnoreCase(cli.getFDN()) || sName.equalsIgnoreCase(cli.toString()))
				return dmtn;
		}
		return null;
	}
}
