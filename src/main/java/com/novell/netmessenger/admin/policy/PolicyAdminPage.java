package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * PolicyAdminPage is the base admin page class for all policy pages.
 *
 * 
 */
public abstract class PolicyAdminPage extends AdminPage implements
        ActionListener,
        DocumentListener,
        ItemListener,
        ListDataListener,
        TreeModelListener
{
    
    //==========================================================================
    //==========================================================================
    // Instance variables
    //==========================================================================
    //==========================================================================

    protected PolicyNSObject m_policyNSObject;

    /**
     * This table is static and keyed by NSObject, so all pages of one object share a single
     * PolicyNSObject. This class never removes entries.
     */
    protected static Hashtable sm_appDataHash = new Hashtable();

    /**
     * The lock states. Pages read a lock state back by comparing a button's icon with these
     * fields, so each field holds one instance for the life of the page.
     */
    protected ImageIcon m_iconLockOpen;
    protected ImageIcon m_iconLockClosed;
    protected ImageIcon m_iconSystemLockOpen;
    protected ImageIcon m_iconSystemLevelLock;

    //==========================================================================
    //==========================================================================
    // Constructors
    //==========================================================================
    //==========================================================================

    PolicyAdminPage(
        InitSnapinInfo initSnapinInfo,
        AdminPageSnapin pageSnapin,
        NSObject nsObj)
    {
        super(initSnapinInfo, pageSnapin, nsObj);

        // The first page built for an object creates and loads the shared PolicyNSObject, and
        // later pages reuse it, so edits from every tab go through one save.
        m_policyNSObject = (PolicyNSObject) sm_appDataHash.get(nsObj);

        if(m_policyNSObject == null)
        {
            // no shared object yet, make a new one
            m_policyNSObject = new PolicyNSObject();

            m_policyNSObject.load(nsObj);

            sm_appDataHash.put(nsObj, m_policyNSObject);
        }

        // The icons are loaded here because the pages size their buttons from them in init().
        m_iconLockOpen = loadIcon("lockOpen.gif");
        m_iconLockClosed = loadIcon("lockClosed.gif");
        m_iconSystemLockOpen = loadIcon("systemLockOpen.gif");
        m_iconSystemLevelLock = loadIcon("systemLevelLock.gif");
    }

    //--------------------------------------------------------------------------
    private ImageIcon loadIcon(String sName)
    {
        return new ImageIcon(PolicyAdminPage.class.getResource("/com/novell/netmessenger/admin/policy/images/" + sName));
    }

    //==========================================================================
    //==========================================================================
    // Abstract methods
    //==========================================================================
    //==========================================================================

    /**
     * Resets the page's attributes to the values they take from the system policy.
     */
    protected abstract void restoreDefaultSettings();

    //==========================================================================
    //==========================================================================
    // Concrete public methods
    //==========================================================================
    //==========================================================================
    public boolean saveNDSData()
    {
        // Saving goes through the shared PolicyNSObject, so one page's save also writes changes
        // made on the other pages of that object.
        return (m_policyNSObject.save(nsObj));
    }

    //--------------------------------------------------------------------------
    /**
     * Sets the grid fields of gbc. The insets are left as the caller set them.
     */
    protected void setGBC(GridBagConstraints gbc, int x, int y, int w, int h, int fill,
        double wx, double wy, int anchor)
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbc.fill = fill;
        gbc.weightx = wx;
        gbc.weighty = wy;
        gbc.anchor = anchor;
    }

    //--------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    {
        // Pages with buttons handle their own actions.
    }

    //--------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent e)
    {
        // Every change event below marks the page modified without inspecting the event.
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void contentsChanged(ListDataEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void intervalAdded(ListDataEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void intervalRemoved(ListDataEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void changedUpdate(DocumentEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void insertUpdate(DocumentEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void removeUpdate(DocumentEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void treeNodesChanged(TreeModelEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void treeNodesInserted(TreeModelEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void treeNodesRemoved(TreeModelEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void treeStructureChanged(TreeModelEvent e)
    {
        propertyBook.setModified(true, pageSnapin);
    }

}
