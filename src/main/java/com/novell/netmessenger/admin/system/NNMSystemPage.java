package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * NNMSystemPage is the base admin page class for all system pages.
 */
public abstract class NNMSystemPage extends AdminPage implements
        DocumentListener,
        ItemListener,
        ListDataListener
{

    //==========================================================================
    // Instance variables
    //==========================================================================

    protected NNMSystemNSObject m_systemNSObject;

    /**
     * This table is static and keyed by NSObject, so all pages of one object share a single
     * NNMSystemNSObject, and one save writes the edits of every tab.
     */
    protected static Hashtable sm_appDataHash = new Hashtable();

    //==========================================================================
    // Constructors
    //==========================================================================

    NNMSystemPage(
        InitSnapinInfo initSnapinInfo,
        AdminPageSnapin pageSnapin,
        NSObject nsObj)
    {
        super(initSnapinInfo, pageSnapin, nsObj);

        m_systemNSObject = (NNMSystemNSObject) sm_appDataHash.get(nsObj);

        if(m_systemNSObject == null)
        {
            // no shared object yet, make a new one
            m_systemNSObject = new NNMSystemNSObject();

            m_systemNSObject.load(nsObj);

            sm_appDataHash.put(nsObj, m_systemNSObject);
        }
    }

    //==========================================================================
    // Methods
    //==========================================================================

    /**
     * Creates the page's controls; called by layoutControls.
     */
    protected abstract void init();

    //--------------------------------------------------------------------------
    public void layoutControls()
    {
        init();
    }

    //--------------------------------------------------------------------------
    /**
     * Sets the cell, span, fill and weights of gbc. A width or height of 0 is
     * GridBagConstraints.REMAINDER, the rest of the row or column. The anchor is left as the
     * caller set it.
     */
    protected void setGBC(GridBagConstraints gbc, int x, int y, int w, int h, int fill, double wx, double wy)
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
    /**
     * Adds the label of the resource key in column 1 of row y and its control in column 2; a
     * control filling both ways (GridBagConstraints.BOTH) also takes the spare height.
     */
    protected void addRow(GridBagConstraints gbc, int y, String sLabelKey, Component control, int fill)
    {
        setGBC(gbc, 1, y, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
        add(new JLabelExt(NNMSystemResource.get(sLabelKey), control), gbc);
        setGBC(gbc, 2, y, 1, 1, fill, 1.0, (fill == GridBagConstraints.BOTH) ? 1.0 : 0.0);
        add(control, gbc);
    }

    //--------------------------------------------------------------------------
    public boolean saveNDSData()
    {
        return (m_systemNSObject.save(nsObj));
    }

    //--------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent e)
    {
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
}
