/*
 * Base of the messaging agent's admin pages: each page shares one NNMMessagingNSObject for its
 * directory object, writes it back on save, and marks the property book modified on any text or
 * item change. The constructor fetches or creates the shared object. saveNDSData writes that
 * object to nsObj. The listener methods only flag the page as changed, and a subclass registers
 * the page with its controls.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * NNMMessagingPage is the base admin page class for all messaging agent pages.
 *
 * 
 */
public abstract class NNMMessagingPage extends AdminPage implements
        DocumentListener,
        ItemListener
{

    //==========================================================================
    //==========================================================================
    // Instance variables
    //==========================================================================
    //==========================================================================

    protected NNMMessagingNSObject m_messagingNSObject;

    /**
     * Static and keyed by NSObject, so all pages of one object share a single
     * NNMMessagingNSObject.
     */
    protected static Hashtable sm_appDataHash = new Hashtable();

    //==========================================================================
    //==========================================================================
    // Constructors
    //==========================================================================
    //==========================================================================

    NNMMessagingPage(
        InitSnapinInfo initSnapinInfo,
        AdminPageSnapin pageSnapin,
        NSObject nsObj)
    {
        super(initSnapinInfo, pageSnapin, nsObj);

        // The first page built for an object creates and loads the shared NNMMessagingNSObject,
        // and later pages reuse it.
        m_messagingNSObject = (NNMMessagingNSObject) sm_appDataHash.get(nsObj);

        if(m_messagingNSObject == null)
        {
            m_messagingNSObject = new NNMMessagingNSObject();

            // The load runs before the put, so a page that later finds the object in the table
            // gets one that is already loaded.
            m_messagingNSObject.load(nsObj);

            // The key is found by NSObject's equals and hashCode, so a later page reaches this
            // entry only through an equal NSObject.
            sm_appDataHash.put(nsObj, m_messagingNSObject);
        }
    }

    //==========================================================================
    //==========================================================================
    // Concrete public methods
    //==========================================================================
    //==========================================================================
    public boolean saveNDSData()
    {
        // All pages of the object fill this one shared object, so saving from any page writes the
        // values of all of them. The result is whatever its save reports.
        return (m_messagingNSObject.save(nsObj));
    }

    //--------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent e)
    {
        // Item events fire on both select and deselect, so one toggle may call this twice; that is
        // harmless because it only ever sets true.
        propertyBook.setModified(true, pageSnapin);
    }

    //--------------------------------------------------------------------------
    public void changedUpdate(DocumentEvent e)
    {
        // Every document event, including attribute-only changes, counts as an edit.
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
}
