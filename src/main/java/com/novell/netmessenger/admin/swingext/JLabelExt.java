package com.novell.netmessenger.admin.swingext;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Extension to JLabel that can be tied to the component it labels,
 * or show an icon with a tooltip.
 */
public class JLabelExt extends JLabel
{
	/* Constructs an empty label, used as a layout filler or for an icon set later */
	public JLabelExt()
	{
		super();
	}

	/* Constructs a label with the specified text */
	public JLabelExt(String text)
	{
		super(text);
	}

	/**
	 * Constructs a label with the specified text for a component
	 * @param text Text of the label
	 * @param labelFor Component the label describes; may be null
	 */
	public JLabelExt(String text, Component labelFor)
	{
		super(text);
		setLabelFor(labelFor);
	}

	/**
	 * Constructs a label that shows only an icon
	 * @param icon Icon of the label
	 * @param tooltip Tooltip text; may be null
	 */
	public JLabelExt(Icon icon, String tooltip)
	{
		super(icon);
		setToolTipText(tooltip);
	}

	/**
	 * Sets the icon and the tooltip of the label together
	 * @param icon Icon of the label
	 * @param tooltip Tooltip text
	 */
	public void setIcon(Icon icon, String tooltip)
	{
		setIcon(icon);
		setToolTipText(tooltip);
	}
}
