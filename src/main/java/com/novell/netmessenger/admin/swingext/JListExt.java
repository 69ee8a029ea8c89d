package com.novell.netmessenger.admin.swingext;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Extension to JList with support for Modified state and
 * ListDataListener. Changes of the model made after a listener
 * has been added set the Modified state.
 */
public class JListExt extends JList implements ListDataListener
{
	/** Modified state for list */
	private boolean m_bModified = false;

	/**
	 * Constructs a list over the specified model
	 * @param model Model of the list, a DefaultListModel
	 * @param tooltip Tooltip text of the list
	 */
	public JListExt(ListModel model, String tooltip)
	{
		super(model);
		setToolTipText(tooltip);
	}

	/**
	 * Sets the modified state for the list
	 * @param bModified Modified state for the list
	 */
	public void setModified(boolean bModified)
	{
		m_bModified = bModified;
	}

	/**
	 * Modified state of the list
	 * @return Modified state of the list
	 */
	public boolean isModified()
	{
		return m_bModified;
	}

	/**
	 * Removes all the elements of the list's model
	 */
	public void removeAllElements()
	{
		((DefaultListModel)getModel()).removeAllElements();
	}

	public void contentsChanged(ListDataEvent event)
	{
		setModified(true);
	}

	public void intervalAdded(ListDataEvent event)
	{
		setModified(true);
	}

	public void intervalRemoved(ListDataEvent event)
	{
		setModified(true);
	}

	/**
	 * Adds the list data listener to the list's model and this class
	 * @param l ListDataListener
	 */
	public void addListDataListener(ListDataListener l)
	{
		getModel().addListDataListener(l);
		// we have to listen first to set the value
		getModel().removeListDataListener(this);
		getModel().addListDataListener(this);
	}
}
