package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Class containing user interface functions for the Policy Reference panel.
 * 
 */
public class PolicyPanelReference
	extends PolicyAdminPage
	implements ListDataListener
{
	private DefaultOEList  m_listReference;
	

	/**
	 * Creates the panel for the given policy object.
	 * 
	 */
	public PolicyPanelReference(
		InitSnapinInfo info,
		AdminPageSnapin snapin,
        NSObject nsObj)
	{
		super(info, snapin, nsObj);
	}

	/**
	 * Initializes client panel.
	 * 
	 */
	protected void init()
	{
		// Built from the property book component and the object entry, so both must exist before
		// init runs.
		m_listReference = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_listReference.setFilter(StaticUtilities.SA_OBJECT_TYPE_USER);
	}

	/**
	 * Responsible for manipulating Swing layout controls.
	 * 
	 */
	public void layoutControls()
	{
		init();
		
	    GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;

		setLayout(new GridBagLayout());

		JLabelExt label = new JLabelExt(PolicyResource.get("PolicyReferenceList"), m_listReference);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		add(label, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		// The list takes every remaining row and all spare space in both directions.
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		add(m_listReference, gbc);
	}

	/**
	 * Refreshes GUI display.
	 * 
	 */
	public void readData()
	{
		String item = null;
		int count;
		int loop;

		Vector attrs = m_policyNSObject.getReferenceList();

		if(attrs!=null) {
			DefaultListModel dstModel = (DefaultListModel)m_listReference.getModel();
			count = attrs.size();
			for (loop=0; loop<count; loop++) {
				item = (String)attrs.elementAt(loop);
				dstModel.addElement(item);
			}
		}

		// The listener is added only after loading, so filling the list does not mark the page
		// modified.
		m_listReference.addListDataListener(this);
	}

	/**
	 * Responsible for saving final GUI selections.
	 * 
	 * @return True after data saved.
	 */
	public boolean saveData()
	{
		// An unchanged list is not written back. An emptied list is saved as an empty Vector.
		if(m_listReference.isModified()) {
			Vector listReference = null;
			Enumeration refs = ((DefaultListModel)m_listReference.getModel()).elements();

			if(refs!=null) {
				listReference = new Vector();

				while(refs.hasMoreElements()) {
					listReference.addElement(refs.nextElement());
				}
			}

			m_policyNSObject.setReferenceList(listReference);
		}

		return true;
	}

	/**
	 * Place holder for base class.
	 * 
	 */
	protected void restoreDefaultSettings()
	{
	}

	/**
	 * Causes property book header to be updated to show 
     * that this page's content has been modified.
	 * 
	 * @param event ListDataEvent
	 */
	public void contentsChanged(ListDataEvent event)
	{
		// Any change to the list, including additions and removals below, marks the page modified
		// in the property book.
		propertyBook.setModified(true, pageSnapin);
	}

	/**
	 * Causes property book header to be updated to show 
     * that this page's content has been modified.
	 * 
	 * @param event ListDataEvent
	 */
	public void intervalAdded(ListDataEvent event)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	/**
	 * Causes property book header to be updated to show 
     * that this page's content has been modified.
	 * 
	 * @param event ListDataEvent
	 */
	public void intervalRemoved(ListDataEvent event)
	{
		propertyBook.setModified(true, pageSnapin);
	}
}
