package com.novell.netmessenger.admin.server;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * NNMServerPage is the base admin page class for all server pages.
 *
 * 
 */
public abstract class NNMServerPage extends AdminPage implements DocumentListener
{

    //==========================================================================
    //==========================================================================
    // Instance variables
    //==========================================================================
    //==========================================================================

    protected NNMServerNSObject m_serverNSObject;

    /**
     * Static and keyed by NSObject, so all pages of one object share a single NNMServerNSObject.
     */
    protected static Hashtable sm_appDataHash = new Hashtable();

    //==========================================================================
    //==========================================================================
    // Constructors
    //==========================================================================
    //==========================================================================

    NNMServerPage(
        InitSnapinInfo initSnapinInfo,
        AdminPageSnapin pageSnapin,
        NSObject nsObj)
    {
        super(initSnapinInfo, pageSnapin, nsObj);

        // The first page built for an object creates and loads the shared NNMServerNSObject, and
        // later pages reuse it.
        m_serverNSObject = (NNMServerNSObject) sm_appDataHash.get(nsObj);

        if(m_serverNSObject == null)
        {
            m_serverNSObject = new NNMServerNSObject();

            m_serverNSObject.load(nsObj);

            sm_appDataHash.put(nsObj, m_serverNSObject);
        }
    }

    //==========================================================================
    //==========================================================================
    // Concrete public methods
    //==========================================================================
    //==========================================================================
    public boolean saveNDSData()
    {
        return (m_serverNSObject.save(nsObj));
    }

    //--------------------------------------------------------------------------
    /**
     * Sets every grid field of gbc. A width of 0 is GridBagConstraints.REMAINDER.
     */
    protected void setGBC(GridBagConstraints gbc, int x, int y, int w, int h,
        int fill, double wx, double wy, int anchor)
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
    // Pages that declare KeyListener get these; typing is already tracked by the document events.
    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}
}
