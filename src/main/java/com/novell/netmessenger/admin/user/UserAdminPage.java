package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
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
 * UserAdminPage is the base admin page class for all user pages.
 *
 * 
 */
public abstract class UserAdminPage extends AdminPage implements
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

    protected UserNSObject m_userNSObject;

    /**
     * This table is static and keyed by NSObject, so all pages of one object share a single
     * UserNSObject. This class never removes entries.
     */
    protected static Hashtable sm_appDataHash = new Hashtable();

    /**
     * Lock icons. Pages compare a button's icon with these fields by reference, so each one is a
     * single instance loaded in the constructor.
     */
    protected ImageIcon m_iconLockOpen;
    protected ImageIcon m_iconLockClosed;
    protected ImageIcon m_iconLockPolicyLevel;
    protected ImageIcon m_iconLockPolicyLevelOpen;
    protected ImageIcon m_iconLockSystemLevel;
    protected ImageIcon m_iconLockSystemLevelOpen;

    //==========================================================================
    //==========================================================================
    // Constructors
    //==========================================================================
    //==========================================================================

    UserAdminPage(
        InitSnapinInfo initSnapinInfo,
        AdminPageSnapin pageSnapin,
        NSObject nsObj)
    {
        super(initSnapinInfo, pageSnapin, nsObj);

        // The first page built for an object creates and loads the shared UserNSObject, and later
        // pages reuse it, so edits from every tab go through one save.
        m_userNSObject = (UserNSObject) sm_appDataHash.get(nsObj);

        if(m_userNSObject == null)
        {
            // no shared object yet, make a new one
            m_userNSObject = new UserNSObject();

            m_userNSObject.load(nsObj);

            sm_appDataHash.put(nsObj, m_userNSObject);
        }

        m_iconLockOpen = loadIcon("lockOpen.gif");
        m_iconLockClosed = loadIcon("lockClosed.gif");
        m_iconLockPolicyLevel = loadIcon("lockPolicyLevel.gif");
        m_iconLockPolicyLevelOpen = loadIcon("lockPolicyLevelOpen.gif");
        m_iconLockSystemLevel = loadIcon("lockSystemLevel.gif");
        m_iconLockSystemLevelOpen = loadIcon("lockSystemLevelOpen.gif");
    }

    //--------------------------------------------------------------------------
    private ImageIcon loadIcon(String name)
    {
        return new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/user/images/" + name));
    }

    //==========================================================================
    //==========================================================================
    // Abstract methods
    //==========================================================================
    //==========================================================================

    /**
     * Creates the page's controls; layoutControls calls it first.
     */
    protected abstract void init();

    protected abstract void restoreDefaultSettings();

    //==========================================================================
    //==========================================================================
    // Concrete public methods
    //==========================================================================
    //==========================================================================
    public void layoutControls()
    {
        init();
    }

    //--------------------------------------------------------------------------
    public boolean saveNDSData()
    {
        // Saving goes through the shared UserNSObject, so one page's save also writes changes made
        // on the other pages of that object.
        return (m_userNSObject.save(nsObj));
    }

    //--------------------------------------------------------------------------
    /**
     * Sets the cell, span, fill, weights and anchor; insets are left as the caller set them.
     */
    protected void setGBC(GridBagConstraints gbc, int x, int y, int w, int h,
                          int fill, double wx, double wy, int anchor)
    {
        setGBC(gbc, x, y, w, h, fill, wx, wy);
        gbc.anchor = anchor;
    }

    //--------------------------------------------------------------------------
    /**
     * Same as above, but the anchor is left as the caller set it.
     */
    protected void setGBC(GridBagConstraints gbc, int x, int y, int w, int h,
                          int fill, double wx, double wy)
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbc.fill = fill;
        gbc.weightx = wx;
        gbc.weighty = wy;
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
