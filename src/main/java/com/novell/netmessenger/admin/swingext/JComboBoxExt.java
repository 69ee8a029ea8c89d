package com.novell.netmessenger.admin.swingext;

import javax.swing.JComboBox;

/**
 * Extension to JComboBox for the combo boxes of the snap-ins.
 */
public class JComboBoxExt extends JComboBox
{
	/* Constructs a combo box holding the specified items */
	public JComboBoxExt(Object[] items)
	{
		super(items);
	}
}
