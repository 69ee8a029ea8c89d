package com.novell.netmessenger.admin.swingext;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Extension to JCheckBox with support for Modified state.
 * The state changes once an item listener has been added, so
 * the values set while loading do not count as modifications.
 */
public class JCheckBoxExt extends JCheckBox implements ItemListener
{
	/** Modified state for check box */
	private boolean m_bModified = false;

	/* Constructs a check box with the specified text */
	public JCheckBoxExt(String text)
	{
		super(text);
	}

	/**
	 * Sets the modified state for the check box
	 * @param bModified Modified state for the check box
	 */
	public void setModified(boolean bModified)
	{
		m_bModified = bModified;
	}

	/**
	 * Modified state of the check box
	 * @return Modified state of the check box
	 */
	public boolean isModified()
	{
		return m_bModified;
	}

	/**
	 * Sets the modified state when the check box has changed
	 * @param event ItemEvent
	 */
	public void itemStateChanged(ItemEvent event)
	{
		m_bModified = true;
	}

	/**
	 * Adds the item listener to the check box and this class
	 * @param l ItemListener
	 */
	public void addItemListener(ItemListener l)
	{
		super.addItemListener(l);
		// we have to listen first to set the value
		super.removeItemListener(this);
		super.addItemListener(this);
	}
}
