/*
 * Edits the access control list and password of a chat object on a property page. readData turns
 * each "DN;rights" string from m_chatNSObject into a row of a four-column table model, with a
 * general access row whose DN is "*", and decrypts the stored password. The checkbox and button
 * handlers, reached through actionPerformed, edit the decimal rights kept in a hidden column, and
 * valueChanged copies a single selected row's rights into the checkboxes. saveData rebuilds the
 * ACL from the table only when m_bACLChanged is set and writes the encrypted password only when
 * m_bPasswordChanged is set. layoutControls must run before readData, which fills the table and
 * enables the clear button that layoutControls creates.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.security.NSetPasswordDlg;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTableExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Page for editing the access rights of NSObject via an Access Control List.
 */
public class ChatPanelAccess
    extends ChatAdminPage
    implements ListSelectionListener, ActionListener
{
    // Class constants
    static final private char sg_ACL_DELIMITER = ';';
    /**
     * DN of the general access row. It is written to the ACL unchanged and matched exactly on
     * read, while user DNs are stored in LDAP form.
     */
    static final private String sg_ACL_EVERYONE = "*";

    // Column constants
    final static private String  DN         = "DN";
    /**
     * Header values of the two hidden columns. buildTable finds columns by header value, so these
     * are the keys it uses to shrink them to zero width.
     */
    final static private String  RIGHTS     = "RIGHTS";
    /**
     * Indexes into each row's String[4]. Name and rights text are shown; the DN and the decimal
     * rights value are hidden, and they are what saveData writes back.
     */
    final static private int     COLUMN_NAME        = 0;
    final static private int     COLUMN_RIGHTS_TEXT = 1;
    final static private int     COLUMN_DN          = 2;
    final static private int     COLUMN_RIGHTS_NUM  = 3;

    // Member fields
    private JButtonExt          m_btnAdd;
    private JButtonExt          m_btnRemove;
    private JButtonExt          m_btnClearPassword;
    private JButtonExt          m_btnSetPassword;
    private JCheckBoxExt        m_cbModerator;
    private JCheckBoxExt        m_cbModifyRights;
    private JCheckBoxExt        m_cbSend;
    private JCheckBoxExt        m_cbView;
    private DefaultTableModel   m_tableModel;
    private JScrollPane         m_usersPane;
    private JTableExt           m_table;

    // Other data members
    private ObjectEntry     m_oeLastAddContext = null;      // Record where the last Add action took place
    /**
     * Set by every table edit and cleared by readData. saveData rewrites the ACL only when this is
     * set, so a table change that does not set it is not saved.
     */
    private boolean         m_bACLChanged = false;
    /**
     * Set by the set and clear password actions and cleared by saveData. m_sPassword holds the
     * plain text, or null after a clear or a failed decode.
     */
    private boolean         m_bPasswordChanged = false;
    private String          m_sPassword;
    /**
     * Holds the ACL strings read from the object and, after a save, the rebuilt list passed to
     * setACL. The table model, not this vector, is the copy that gets edited.
     */
    private Vector          m_vACL;

    /**
     * Construct the page used on the Access panel.
     */
    public ChatPanelAccess(InitSnapinInfo initSnapinInfo, AdminPageSnapin adminPageSnapin, NSObject nsObj)
    {
        super(initSnapinInfo, adminPageSnapin, nsObj);
    }

    /**
     *  Add controls to panel.
     */
    public void layoutControls()
    {
        // Buttons and checkboxes are created before the panels are built, because
        // buildUserListPanel, buildRightsListPanel and buildBottomPanel add these fields to
        // panels.
        m_btnSetPassword = new JButtonExt(ChatResource.get("ChatAccessSetPassword"));
        m_btnSetPassword.addActionListener(this);

        m_btnClearPassword = new JButtonExt(ChatResource.get("ChatAccessClearPassword"));
        m_btnClearPassword.addActionListener( this );

        // Right checkboxes
        m_cbView     = new JCheckBoxExt(ChatResource.get("ChatAccessViewBtn"));
        // Each checkbox reports to actionPerformed. A click applies only that one right to every
        // selected row.
        m_cbView.addActionListener(this);
        m_cbSend     = new JCheckBoxExt(ChatResource.get("ChatAccessSendBtn"));
        m_cbSend.addActionListener(this);
        m_cbModifyRights = new JCheckBoxExt(ChatResource.get("ChatAccessModifyRightsBtn"));
        m_cbModifyRights.addActionListener(this);
        m_cbModerator = new JCheckBoxExt(ChatResource.get("ChatAccessModeratorBtn"));
        m_cbModerator.addActionListener(this);

        // Creates m_tableModel, m_table and m_usersPane. It must come before buildUserListPanel,
        // which adds m_usersPane to the panel.
        buildTable();

        setLayout(new GridBagLayout());

        TitledPanel userListPanel = new TitledPanel(new GridBagLayout(), ChatResource.get("ChatAccessUserList"));
        JPanel bottomPanel = new JPanel(new GridBagLayout());

        buildUserListPanel(userListPanel);
        buildBottomPanel(bottomPanel);

        // position everything
        GridBagConstraints constr = new GridBagConstraints();
        constr.insets = new Insets(2, 2, 2, 2);                 // small separations
        constr.anchor = GridBagConstraints.NORTHWEST;

        constr.gridx = 1;                                       // Col 1..
        constr.gridy = 1;
        constr.weightx = 1;
        constr.weighty = 1;
        constr.fill = GridBagConstraints.BOTH;
        // The user list takes all extra space. The bottom panel reuses the same constraints, so it
        // also fills its cell and has weight 1.
        add(userListPanel, constr);

        constr.gridy = 2;
        constr.insets.top = 2;
        add(bottomPanel, constr);
    }

    /**
     * Read Access Configuration data
     */
    public void readData()
    {
        if (m_vACL == null)
        {
            m_vACL = new Vector();
        }
        else
        {
            m_vACL.clear();
        }

        // The vector returned by getACL replaces the one prepared above. When it is null, no ACL
        // is stored and a general access row with View and Send (1 | 2 = 3) is added instead.
        m_vACL = m_chatNSObject.getACL();
        if (m_vACL != null)
        {
            for (int i = 0; i < m_vACL.size(); i++)
            {
                String aclEntry = (String)m_vACL.get(i);
                ChatAccessRights accessRights = new ChatAccessRights(aclEntry);
                String dn = accessRights.getDN();
                // For example, the entry "*;1" becomes the general access row with View only. Any
                // other DN goes to addUser(ChatAccessRights), which looks up a display name for
                // it.
                if (dn.equals(sg_ACL_EVERYONE))
                {
                    addGeneralUser(accessRights.getRights());
                }
                else
                {
                    addUser(accessRights);
                }
            }
        }
        else
        {
            // add the General Access default
            addGeneralUser(ChatAccessRights.RIGHTS_VIEW | ChatAccessRights.RIGHTS_SEND);
        }

        // Reset after the rows are added, so loading the table is not counted as an edit.
        m_bACLChanged = false;

        // Read password
        try
        {
            // If the read or the decode fails, the password stays null. That disables the clear
            // button below, just as an empty password does.
            m_sPassword = StaticUtilities.decodeDecrypt(m_chatNSObject.getPassword());
        }
        catch (Exception ex)
        {
            m_sPassword = null;
        }
        m_bPasswordChanged = false;

        m_btnClearPassword.setEnabled(!(m_sPassword == null || m_sPassword.length() == 0));
    }

    /**
     *  Save Access configuration data
     */
    public boolean saveData()
    {
        // nRights is declared outside the loop, so a row whose hidden rights cell is null takes
        // the previous row's value, or 0 for the first row.
        int nRights = 0;
        int nRow;

        if (m_bACLChanged)
        {
            int numRows = m_tableModel.getRowCount();
            if (m_vACL == null)
            {
                m_vACL = new Vector(numRows);
            }
            else
            {
                m_vACL.clear();
            }

            // Read rights and build an entry for each user in the table
            for (nRow = 0; nRow < numRows; nRow++)
            {
                // Each row becomes "DN;rights". For example, DN "*" with rights "3" gives "*;3".
                // Entries keep table order, so the general row keeps whatever position it has in
                // the table.
                String sRights = (String) m_tableModel.getValueAt(nRow, COLUMN_RIGHTS_NUM);
                if (sRights != null)
                {
                    nRights = Integer.valueOf(sRights).intValue();
                }

                String dn = (String)m_tableModel.getValueAt(nRow, COLUMN_DN);
                ChatAccessRights accessRights = new ChatAccessRights(nRights);
                accessRights.setDN(dn);
                m_vACL.add(accessRights.toString());
            }

            // setACL is called only when the table was changed since the last readData.
            m_chatNSObject.setACL(m_vACL);
        }

        // Write password
        if (m_bPasswordChanged)
        {
            String sEncrypted;
            try
            {
                // After a clear, m_sPassword is null, so trim throws. The catch then sets
                // sEncrypted to null, and setPassword stores that null.
                sEncrypted = StaticUtilities.encryptEncode(m_sPassword.trim());
            }
            catch (Exception ex)
            {
                Debug.trace("ChatPanelAccess.saveData: ex= "+ex);
                sEncrypted = null;
            }
            // Only the password flag is reset here. m_bACLChanged stays set, so a later save
            // writes the ACL again.
            m_chatNSObject.setPassword(sEncrypted);
            m_bPasswordChanged = false;
        }

        // Always returns true. An encryption failure is only traced.
        return true;
    }
    
    /**
     * Set or unset rights of the selected rows (and always set View right if Send)
     *
     * @param nView  Set View if >0, unset if <0, do nothing if =0
     * @param nSend  Set Send if >0, unset if <0, do nothing if =0
     * @param nModifyRights  Set ModifyRights if >0, unset if <0, do nothing if =0
     * @param nModerator  Set Moderator rights if >0, unset if <0, do nothing if =0
     */
    private void changeSelectedRights(int nView, int nSend, int nModifyRights,  int nModerator)
    {
        // One object is reused for every row. setRights overwrites its bits from each row's hidden
        // value before the edits, so no bits carry over between rows.
        ChatAccessRights accessRights = new ChatAccessRights();

        int nSelCount = m_table.getSelectedRowCount();
        int[] selections = m_table.getSelectedRows();

        for (int index = 0; index < nSelCount; index ++)
        {
            int row = selections[index];

            // Read rights
            String sRights = (String) m_tableModel.getValueAt(row, COLUMN_RIGHTS_NUM);
            // Rows with a null rights cell are left as they are.
            if (sRights != null)
            {
                accessRights.setRights(Integer.valueOf(sRights).intValue());

                // Set modified rights; View stays on rows that have Send
                if (nView > 0)
                {
                    accessRights.setView(true);
                }
                else if (nView < 0 && !accessRights.canSend())
                {
                    accessRights.setView(false);
                }

                if (nSend > 0)
                {
                    accessRights.setSend(true);
                    // Turning on Send also sets View, so rights 0 becomes 3. Clearing Send leaves
                    // View alone, so 3 becomes 1.
                    if (!accessRights.canView())
                    {
                        accessRights.setView(true);
                    }
                }
                else if (nSend < 0)
                {
                    accessRights.setSend(false);
                }

                if (nModifyRights > 0)
                {
                    accessRights.setModify(true);
                }
                else if (nModifyRights < 0)
                {
                    accessRights.setModify(false);
                }

                if ( nModerator > 0 )
                {
                    accessRights.setModerator( true );
                }
                else if ( nModerator < 0 )
                {
                    accessRights.setModerator( false );
                }

                // Update table
                String sTextRights = accessRights.buildRightsString();
                // The text and numeric cells are rewritten together, so what is displayed always
                // matches what saveData will write.
                m_tableModel.setValueAt(sTextRights, row, COLUMN_RIGHTS_TEXT);
                m_tableModel.setValueAt(String.valueOf(accessRights.getRights()), row, COLUMN_RIGHTS_NUM);
            }
        }

        // The page is marked changed even when no row is selected.
        m_bACLChanged = true;
        propertyBook.setModified(true, pageSnapin);
    }

    /**
     *  Event Handler functions.
     */
    private void moderatorButtonAction()
    {
        // Each handler passes 1 or -1 for its own right, depending on the checkbox state, and 0
        // for the others. changeSelectedRights then leaves the other bits untouched.
        changeSelectedRights(0, 0, 0, (m_cbModerator.isSelected() ? 1 : -1));
    }

    private void modifyButtonAction()
    {
        changeSelectedRights(0, 0, (m_cbModifyRights.isSelected() ? 1 : -1), 0);
    }

    private void sendButtonAction()
    {
        // Checking Send forces the View box on and locks it. The View bit itself is added to each
        // row by changeSelectedRights when nSend is positive.
        boolean sendChecked = m_cbSend.isSelected();
        if (sendChecked)
        {
            // must view to send
            m_cbView.setSelected(true);
            m_cbView.setEnabled(false);
        }
        else
        {
            // May not need view rights
            m_cbView.setEnabled(true);
        }
        changeSelectedRights(0, (sendChecked ? 1 : -1), 0, 0);
    }

    private void viewButtonAction()
    {
        changeSelectedRights(m_cbView.isSelected() ? 1 : -1, 0, 0, 0);
    }

    /**
     * Add users chosen in an object selector to the user list.
     */
    private void addUserAction()
    {
        // The selector starts at the root of this object's tree, or at the context of the previous
        // add, and lists only User objects.
        ObjectEntrySelector oes = new ObjectEntrySelector(parentFrame, nsObj.getObjectEntry().getRoot());
        NamespaceSnapin namespaceSnapin = nsObj.getObjectEntry().getNamespace();
        ObjectType []filterArray = {new ObjectType("User", namespaceSnapin, false)};
        oes.setFilter("", filterArray);
        oes.setSelectionMode(2);
        oes.setFederationMode(1);
        if ( null != m_oeLastAddContext )
        {
            oes.setInitialContext( m_oeLastAddContext );

        }

        oes.show();
        fixFocus( );

        // Selected entries are read once show returns. A null result ends the method before the
        // page is marked changed.
        ObjectEntry[] selectedEntries = oes.getSelectedObjectEntries();
        if (selectedEntries == null)
        {
            return;
        }

        // Add selected users to table
        m_oeLastAddContext = oes.getContext();
        // New users get the current rights of the general access row: 3 if it holds View and Send,
        // or 0 if there is no such row.
        int nRights = getGeneralRights();
        // getFullyTypedName needs the NDS namespace type. The cast throws ClassCastException for
        // any other namespace snapin.
        NDSNamespace ndsNS = (NDSNamespace)namespaceSnapin;
        int nRowCount = m_table.getRowCount();

        for (int i = 0; i < selectedEntries.length; i++)
        {
            ObjectEntry oe = selectedEntries[i];
            if (oe != null)
            {
                String name = StaticUtilities.nameFromOE(oe);
                String dname = ndsNS.getFullyTypedName(oe);
                // The table stores the DN in LDAP form. addUser(ChatAccessRights) converts it back
                // with LDAPToDNFormat to look up the name.
                String dn = StaticUtilities.DNToLDAPFormat(dname);
                // DNs are compared ignoring case. The first duplicate ends the loop; users added
                // earlier in it stay in the table and are saved.
                if ( exists( dn ) )
                {
                    // Error alert
                    NMsgBox dlg = new NMsgBox(this,
                                              ChatResource.get(
					    "ChatErrorDNExistsTitle"),
                                              ChatResource.get(
					    "ChatErrorDNExists"),
						  3);
					dlg.launch();

                    break;
                }

                addUser(name, dn, nRights);
            }
        }
        // Selects the first newly added row. Through valueChanged, this loads that row's rights
        // into the checkboxes.
        if (m_table.getRowCount() > nRowCount)
        {
            m_table.setRowSelectionInterval(nRowCount, nRowCount);
        }

        // The page is marked changed even if the first pick was a duplicate and nothing was added.
        m_bACLChanged = true;
        propertyBook.setModified(true, pageSnapin);
    }

    /**
     *  Remove selected ACL entries
     */
    private void removeUserAction()
    {
        int nRow = 0;
        int[] rows = m_table.getSelectedRows();

        // JTable returns an empty array, not null, when nothing is selected. The loop then removes
        // nothing, but the page is still marked changed.
        if (rows == null)
        {
            return;
        }

        // Remove all selected (from last row upwards to 0)
        for (int i = (rows.length - 1); i >= 0; i--)
        {
            // Removing from the last index upward keeps the lower indexes valid. After the loop,
            // nRow is the smallest removed index; removing rows 2 and 4 of 6 leaves nRow 2 with
            // four rows, so row 2 is selected.
            nRow = rows[i];
            m_tableModel.removeRow(nRow);
        }

        m_bACLChanged = true;
        propertyBook.setModified(true, pageSnapin);

        // Look if some rows still remain
        int nRowCount = m_table.getRowCount();
        if (nRowCount > 0)
        {
            // Set selection either in the same initial row or
            // the one immediately above.
            int nSel;
            // If the removed rows reached the end, for example rows 4 and 5 of 6, nRow 4 is not
            // below the 4 remaining rows, so the last row, 3, is selected.
            if (nRow < nRowCount)
            {
                nSel = nRow;
            }
            else
            {
                nSel = nRowCount - 1;
            }
            m_table.setRowSelectionInterval(nSel, nSel);
        }
    }
    /*
     *  Clear Password
     */
    private void clearPwdButtonAction()
    {
        // Null means no password; saveData then stores a null password.
        m_sPassword = null;
        m_bPasswordChanged = true;
        propertyBook.setModified(true, pageSnapin);
        m_btnClearPassword.setEnabled(false);
    }

    /*
     *  Set Password
     */
    private void setPwdButtonAction()
    {
        NSetPasswordDlg dlg = new NSetPasswordDlg(shell);
        int nResult = dlg.launch();
        // Only a result of 1 from the dialog takes the new password. Any other result leaves the
        // password and the flags as they were.
        if (nResult == 1)
        {
            m_sPassword = dlg.getNewPassword();
            m_bPasswordChanged = true;
            propertyBook.setModified(true, pageSnapin);
            // An empty new password disables the clear button, the same as no password.
            m_btnClearPassword.setEnabled(!(m_sPassword == null || m_sPassword.length() == 0));
        }
        fixFocus();
    }

    /**
     *  Set rights checkboxes
     */
    private void setRightsCheckboxes(int nRights)
    {
        // The View box is shown checked and locked whenever Send is set, even if the stored bits
        // lack View. Rights 2 shows both View and Send checked; the row's stored value is not
        // changed here.
        ChatAccessRights accessRights = new ChatAccessRights(nRights);

        if (accessRights.canSend())
        {
            // Send implies View
            accessRights.setView(true);
            m_cbView.setEnabled(false);
        }
        else
        {
            m_cbView.setEnabled(true);
        }

        m_cbModifyRights.setSelected(accessRights.canModify());
        m_cbModerator.setSelected(accessRights.isModerator());
        m_cbSend.setSelected(accessRights.canSend());
        m_cbView.setSelected(accessRights.canView());
    }

    /**
     * Update checkboxes to match rights of currently selected row(s).
     */
    private void updateRights()
    {
        // valueChanged calls this only when exactly one row is selected, so getSelectedRights
        // reads that row.
        int nRights = getSelectedRights();
        setRightsCheckboxes(nRights);
    }

    /**
     *  Add an ACL entry which stands for General Access.
     */
    private void addGeneralUser(int nRights)
    {
        // The name comes from resources, while the DN cell holds "*", which getGeneralRights and
        // isGeneralSelected use to find the row. Row 0 is selected afterward and valueChanged
        // loads its rights; it is the general row only when that row was added first.
        addUser(ChatResource.get("ChatAccessGeneralAccess"), sg_ACL_EVERYONE, nRights);
        m_table.setRowSelectionInterval(0, 0);
    }

    /**
     * Add an ACL entry given name, dn & rights.
     */
    private void addUser(String name, String dn, int nRights)
    {
        // Cells follow the COLUMN_* order. The rights value is kept as a decimal string, which
        // saveData and the readers parse with Integer.valueOf. No duplicate check is made here;
        // addUserAction calls exists first.
        String []asStrings = new String[4];
        asStrings[COLUMN_NAME] = name;
        asStrings[COLUMN_RIGHTS_TEXT] = buildRightsString(nRights);
        asStrings[COLUMN_DN] = dn;
        asStrings[COLUMN_RIGHTS_NUM] = String.valueOf(nRights);
        m_tableModel.addRow(asStrings);
    }

    /**
     * Add an ACL entry given ChatAccessRights object.
     */
    private void addUser(ChatAccessRights accessRights)
    {
        String []asStrings = new String[4];
        String sDN = accessRights.getDN();

        // Get name from user entry
        NamespaceSnapin namespaceSnapin = nsObj.getObjectEntry().getNamespace();
        String sName = null;
        try
        {
            sName = StaticUtilities.nameFromOE(namespaceSnapin.getObjectEntry(
                StaticUtilities.LDAPToDNFormat(sDN)));
        }
        catch (SnapinException ex)
        {
            // An entry whose DN no longer resolves, e.g. a deleted user, is listed under its DN so
            // it is kept on save.
            System.out.println("Error getting name from access entry DN" );
            ex.printStackTrace();
            sName = sDN;
        }

        asStrings[COLUMN_NAME] = sName;
        asStrings[COLUMN_RIGHTS_TEXT] = buildRightsString(accessRights.getRights());
        asStrings[COLUMN_DN] = sDN;
        asStrings[COLUMN_RIGHTS_NUM] = String.valueOf(accessRights.getRights());
        m_tableModel.addRow(asStrings);
    }

    /**
     * Build the bottom panel
     */
    private void buildBottomPanel(JPanel panel)
    {
        // dummy for layout
        JLabel dummy = new JLabel("");
        // The password buttons sit in row 3, in columns 1 and 2. The empty label in column 3 spans
        // rows 1 to 3 and takes all extra width and height, which keeps the buttons at the top
        // left.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 3, 0);
        gridBagConstraints1.insets.top = 15;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.weightx = 0.0;
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        panel.add(m_btnSetPassword, gridBagConstraints1);

        gridBagConstraints1.insets.left = 15;
        gridBagConstraints1.gridx = 2;
        panel.add(m_btnClearPassword, gridBagConstraints1);

        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        panel.add(dummy, gridBagConstraints1);
    }

    /**
     *   Add on user list panel the table panel.
     */
    private void buildUserListPanel(JPanel parentPanel)
    {
        JPanel pnlRightsList = new JPanel(new GridBagLayout());

        buildRightsListPanel(pnlRightsList);

        JLabelExt label = new JLabelExt();

        m_btnAdd = new JButtonExt(ChatResource.get("ChatAccessAdd"));
        m_btnAdd.addActionListener(this);

        m_btnRemove = new JButtonExt(ChatResource.get("ChatAccessRemove"));
        m_btnRemove.addActionListener(this);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        // The table spans four columns and takes all extra space. Add and Remove sit below it, an
        // empty label takes the spare width so they stay left, and the rights checkboxes come
        // last.
        parentPanel.add(m_usersPane, gridBagConstraints1);

        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.weightx = 0.0;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        parentPanel.add(m_btnAdd, gridBagConstraints1);

        gridBagConstraints1.insets.left = 15;
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.weightx = 0.0;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        parentPanel.add(m_btnRemove, gridBagConstraints1);

        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        parentPanel.add(label, gridBagConstraints1);

        gridBagConstraints1.insets.left = 3;
        gridBagConstraints1.insets.top = 10;

        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.insets.top = 5;
        parentPanel.add(pnlRightsList, gridBagConstraints1);
    }

    /**
     * Build the rights lists panel
     */
    private void buildRightsListPanel(JPanel panel)
    {
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        // All four checkboxes have weight 0.2, so extra width is shared equally among them.
        gridBagConstraints2.weightx = 0.2;
        gridBagConstraints2.fill = GridBagConstraints.NONE;
        panel.add(m_cbView, gridBagConstraints2);

        gridBagConstraints2.gridx = 2;
        panel.add(m_cbSend, gridBagConstraints2);
        
        gridBagConstraints2.gridx = 3;
        panel.add(m_cbModifyRights, gridBagConstraints2);

        gridBagConstraints2.gridx = 4;
        panel.add(m_cbModerator, gridBagConstraints2);
    }

    /**
     * Create string from rights to display on table
     */
    private String buildRightsString(int nRights)
    {
        ChatAccessRights accessRights = new ChatAccessRights(nRights);
        return accessRights.buildRightsString();
    }

    /**
     * Table display
     */
    private void buildTable()
    {
        String []asColumns = new String[4];

        String sTitle1 = ChatResource.get("ChatAccessName");
        String sTitle2 = ChatResource.get("ChatAccessRights");

        // Build columns
        asColumns[COLUMN_NAME]        = sTitle1;
        asColumns[COLUMN_RIGHTS_TEXT] = sTitle2;
        asColumns[COLUMN_DN]          = DN;
        asColumns[COLUMN_RIGHTS_NUM]  = RIGHTS;

        // Build table
        m_tableModel = new DefaultTableModel(asColumns, 0);
        m_table = new JTableExt(m_tableModel);
        m_usersPane = new JScrollPane(m_table,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Selection changes drive valueChanged, which syncs the checkboxes and the Remove button.
        m_table.getSelectionModel().addListSelectionListener(this);
        m_table.setShowGrid(false);

        JViewport viewport = m_usersPane.getViewport();
        viewport.setBackground(Color.white);
        viewport.setOpaque(true);

        // Set alignment in column headers
        DefaultTableCellRenderer headerRenderer = (DefaultTableCellRenderer)m_table.getTableHeader().getDefaultRenderer();
        headerRenderer.setHorizontalAlignment(JLabel.LEADING);

        // Columns are looked up by header value, so the name column is found by the same resource
        // title placed in asColumns.
        TableColumn col = m_table.getColumn(sTitle1);
        col.setMinWidth(60);
        col.setPreferredWidth(140);
        col.setMaxWidth(250);

        // Hidden columns
        col = m_table.getColumn(DN);
        // Zero minimum, preferred and maximum widths hide the DN and numeric rights columns, while
        // their values stay in the model for saveData and the lookups.
        col.setMinWidth(0);
        col.setPreferredWidth(0);
        col.setMaxWidth(0);

        col = m_table.getColumn(RIGHTS);
        col.setMinWidth(0);
        col.setPreferredWidth(0);
        col.setMaxWidth(0);

        // Set alignment in data cells
        Class nameColumnClass = m_table.getColumnClass(COLUMN_NAME);
        // Left alignment is set on the default renderer shared by the name column's class, so it
        // applies to every column of that class.
        DefaultTableCellRenderer bodyRenderer = (DefaultTableCellRenderer)m_table.getDefaultRenderer(nameColumnClass);
        bodyRenderer.setHorizontalAlignment(JLabel.LEADING);
    }

    /**
     *  Check if dn exists in table
     */
    private boolean exists(String dn)
    {
        // The match ignores case, so "cn=a,o=b" and "CN=A,O=B" count as the same user. Null DN
        // cells never match.
        int nRow;

        int nRowCount = m_tableModel.getRowCount();
        for (nRow = 0; nRow < nRowCount; nRow++)
        {
            String tdn = (String)m_tableModel.getValueAt(nRow, COLUMN_DN);
            if (tdn != null && tdn.equalsIgnoreCase(dn))
            {
                return true;
            }
        }
        return false;
    }

    /**
     *  Read rights from selected row
     */
    private int getSelectedRights()
    {
        int nRights = 0;
        // getSelectedRow gives the lowest selected index; updateRights calls this only when one
        // row is selected.
        int nRow = m_table.getSelectedRow();
        String sRights = (String) m_tableModel.getValueAt(nRow, COLUMN_RIGHTS_NUM);
        if (sRights != null)
        {
            nRights = Integer.valueOf(sRights).intValue();
        }
        return nRights;
    }

    /**
     *  Read rights from General object.
     */
    private int getGeneralRights()
    {
        int nRowCount = m_table.getRowCount();
        int nRow;
        int nRights = 0;

        // Returns the rights of the first row whose DN is "*" or null and whose rights cell is not
        // null. Returns 0 if no row qualifies.
        for (nRow = 0; nRow < nRowCount; nRow++)
        {
            String dn = (String) m_tableModel.getValueAt(nRow, COLUMN_DN);
            if (dn == null || dn.equals(sg_ACL_EVERYONE))
            {
                String sRights = (String) m_tableModel.getValueAt(nRow, COLUMN_RIGHTS_NUM);
                if (sRights != null)
                {
                    nRights = Integer.valueOf(sRights).intValue();
                    break;
                }
            }
        }
        return nRights;
    }

    /**
     * Check if the General Access entry is selected in table
     */
    private boolean isGeneralSelected()
    {
        // A null DN counts as the general row here, just as it does in getGeneralRights.
        int[] rows = m_table.getSelectedRows();

        if (rows == null)
        {
            return false;
        }

        for (int i = 0; i < rows.length; i++)
        {
            int nRow   = rows[i];
            String dn = (String) m_tableModel.getValueAt(nRow, COLUMN_DN);

            if (dn == null || dn.equals(sg_ACL_EVERYONE))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Action performed.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Dispatches by comparing the source with each control in turn; any other source is
        // ignored.
        Object source = e.getSource();
        if (source == null)
        {
            return;
        }

        if (source.equals(m_cbModerator))
        {
            moderatorButtonAction();
        }
        else if (source.equals(m_cbModifyRights))
        {
            modifyButtonAction();
        }
        else if (source.equals(m_cbSend))
        {
            sendButtonAction();
        }
        else if (source.equals(m_cbView))
        {
            viewButtonAction();
        }
        else if ( source.equals( m_btnSetPassword ) )
        {
            setPwdButtonAction();
        }
        else if ( source.equals( m_btnClearPassword ) )
        {
            clearPwdButtonAction();
        }
        else if (source.equals(m_btnAdd))
        {
            addUserAction();
        }
        else if (source.equals(m_btnRemove))
        {
            removeUserAction();
        }
    }

    /**
     *  Selection changed value handler.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Events fired while the selection is still changing are skipped, so the checkboxes update
        // once for each finished selection.
        if (e.getValueIsAdjusting())
        {
            return;
        }

        // If only one row selected, show its rights
        if (m_table.getSelectedRowCount() == 1)
        {
            updateRights();
        }

        // Remove is disabled whenever the selection includes the general row, so that row cannot
        // be deleted along with users.
        boolean bGeneralAccessSelected = isGeneralSelected();

        // Can't remove General Access object
        m_btnRemove.setEnabled(!bGeneralAccessSelected);
    }

    /**
     * Chat Access Rights
     */
    private class ChatAccessRights
    {
        //----------------------------------------------------------
        //  rights bits
        //----------------------------------------------------------
        private final static byte RIGHTS_VIEW = 0x0001;
        private final static byte RIGHTS_SEND = 0x0002;
        private final static byte RIGHTS_MODIFY = 0x0004;
        private final static byte RIGHTS_MODERATOR = 0x0008;
        private final static int RIGHTS_VIEW_SEND = RIGHTS_VIEW | RIGHTS_SEND;

        //----------------------------------------------------------
        //  private members
        //----------------------------------------------------------
        private int m_nRights;
        private String m_strDN;

        /**
         * Rights are an OR of the bits above: View 1, Send 2, Modify 4, Moderator 8. For example,
         * 11 is View, Send and Moderator. This form starts at 0 with a null DN;
         * changeSelectedRights reuses it and sets rights for each row.
         */
        public ChatAccessRights()
        {
            m_nRights = 0;
        }

        public ChatAccessRights(int nRights)
        {
            m_nRights = nRights;
        }

        /**
         * "cn=a,o=b;5" gives DN "cn=a,o=b" and rights 5. With no ';' the whole string is the DN
         * and rights are 0; a null entry leaves rights 0. The split is at the first ';', and
         * Integer.valueOf throws NumberFormatException if the rest is not a number.
         */
        public ChatAccessRights(String aclEntry)
        {
            int delimPos;
            String sDN, sRights;

            if (aclEntry == null)
            {
                return;
            }

            // aclEntry is in format "<DN>;<rights>"
            delimPos = aclEntry.indexOf(sg_ACL_DELIMITER);
            sDN = delimPos >= 0 ? aclEntry.substring(0, delimPos) : aclEntry;
            if (delimPos > 0)
            {
                sRights = aclEntry.substring(delimPos + 1);
            }
            else
            {
                sRights = "0";
            }

            m_strDN = sDN;
            m_nRights = Integer.valueOf(sRights).intValue();
        }

        /**
         * The inverse of the string constructor: DN "*" with rights 3 gives "*;3".
         */
        public String toString()
        {
            return m_strDN + sg_ACL_DELIMITER + m_nRights;
        }

        /**
         * Create string from rights to display on table
         */
        public String buildRightsString()
        {
            // Joins the resource labels of the set bits with ", " in the fixed order View, Send,
            // Modify, Moderator. Rights 0 gives an empty string.
            String sRights = "";
            if (canView())
            {
                sRights = ChatResource.get("ChatAccessView");
            }

            if (canSend())
            {
                if (sRights.length() > 0)
                {
                    sRights += ", ";
                }
                sRights += ChatResource.get("ChatAccessSend");
            }

            if (canModify())
            {
                if (sRights.length() > 0)
                {
                    sRights += ", ";
                }
                sRights += ChatResource.get("ChatAccessModifyRights");
            }

            if (isModerator())
            {
                if (sRights.length() > 0)
                {
                    sRights += ", ";
                }
                sRights += ChatResource.get("ChatAccessModerator");
            }
            return sRights;
        }

        //----------------------------------------------------------
        //  access methods
        //----------------------------------------------------------
        public boolean canModify()
        {
            // Each test masks one bit. Bits outside the four known rights stay in m_nRights and
            // are written back by toString, but are never displayed.
            return (m_nRights & RIGHTS_MODIFY) > 0;
        }

        public boolean canSend()
        {
            return (m_nRights & RIGHTS_SEND) > 0;
        }

        public boolean canView()
        {
            return (m_nRights & RIGHTS_VIEW) > 0;
        }

        public String getDN()
        {
            return m_strDN;
        }

        public int getRights()
        {
            return m_nRights;
        }

        public boolean isModerator()
        {
            return (m_nRights & RIGHTS_MODERATOR) > 0;
        }

        //----------------------------------------------------------
        //  update methods
        //----------------------------------------------------------
        public void setDN(String dn)
        {
            m_strDN = dn;
        }

        public void setModerator( boolean set )
        {
            // Each setter ORs in or masks out a single bit and leaves the rest; rights 11 with
            // setModerator(false) becomes 3.
            if (set)
            {
                m_nRights |= RIGHTS_MODERATOR;
            }
            else
            {
                m_nRights &= ~RIGHTS_MODERATOR;
            }
        }

        public void setModify(boolean set)
        {
            if (set)
            {
                m_nRights |= RIGHTS_MODIFY;
            }
            else
            {
                m_nRights &= ~RIGHTS_MODIFY;
            }
        }

        public void setRights(int nRights)
        {
            // Replaces all bits at once, including any outside the four known rights.
            m_nRights = nRights;
        }

        public void setSend(boolean set)
        {
            if (set)
            {
                m_nRights |= RIGHTS_SEND;
            }
            else
            {
                m_nRights &= ~RIGHTS_SEND;
            }
        }

        public void setView(boolean set)
        {
            if (set)
            {
                m_nRights |= RIGHTS_VIEW;
            }
            else
            {
                m_nRights &= ~RIGHTS_VIEW;
            }
        }
    }  // Inner class ChatAccessRights
}
