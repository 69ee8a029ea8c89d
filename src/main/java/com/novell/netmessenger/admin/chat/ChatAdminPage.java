/*
 * Base page for chat property pages. Every page built for the same NSObject shares one
 * ChatNSObject through the static sm_appDataHash, and the first such page loads that object. Each
 * listener callback flags this page as modified in the property book. saveNDSData writes the
 * shared object back unless m_bOKToSave has been cleared.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * ChatAdminPage is the base admin page class for all chat pages.
 *
 * 
 */
public abstract class ChatAdminPage extends AdminPage implements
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

    protected ChatNSObject m_chatNSObject;

    /**
     * Static, so the cache is shared by every page instance and subclass. Entries are keyed by
     * NSObject and are never removed here, so a later page for the same key reuses the cached
     * object along with any unsaved changes.
     */
    protected static Hashtable sm_appDataHash = new Hashtable();

    /**
     * Starts true; when false, saveNDSData returns false without writing anything.
     */
    protected boolean m_bOKToSave = true;

    //==========================================================================
    //==========================================================================
    // Constructors
    //==========================================================================
    //==========================================================================

    ChatAdminPage(
        InitSnapinInfo initSnapinInfo,
        AdminPageSnapin pageSnapin,
        NSObject nsObj)
    {
        super(initSnapinInfo, pageSnapin, nsObj);

        // Hashtable rejects null keys, so a null nsObj throws NullPointerException here. The cast
        // relies on every stored value being a ChatNSObject.
        m_chatNSObject = (ChatNSObject) sm_appDataHash.get(nsObj);

        if(m_chatNSObject == null)
        {
            // no shared object yet, make a new one
            m_chatNSObject = new ChatNSObject();

            // The boolean from load is ignored, so the object is cached even when loading fails.
            m_chatNSObject.load(nsObj);

            sm_appDataHash.put(nsObj, m_chatNSObject);
        }
    }

    //==========================================================================
    //==========================================================================
    // Concrete public methods
    //==========================================================================
    //==========================================================================
    protected void checkRights() throws SPIException
    {
        // No rights are checked; the method returns normally and never throws.
        return;
    }


    //--------------------------------------------------------------------------
    public String[] getHandledAttributeNames()
    {
        return ChatNSObject.SA_CHAT_ATTRIBUTES;
    }

    //--------------------------------------------------------------------------
    public boolean saveNDSData()
    {
        if(!m_bOKToSave)
        {
            return false;
        }

        // Because the object is shared, this writes changes made on every page for the same
        // NSObject, not only this page's changes.
        return (m_chatNSObject.save(nsObj));
    }

    //--------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent e)
    {
        // Every change callback below does the same thing: it marks this page modified, whatever
        // the event holds.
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
    public void propertyChange(PropertyChangeEvent e) {}

    //--------------------------------------------------------------------------
    public void changedUpdate(DocumentEvent e)
    {
        // Document events come from text components; any edit, insert or removal counts as a
        // modification.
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
        // Tree model changes of any kind also mark the page modified.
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
