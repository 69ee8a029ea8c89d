package com.novell.netmessenger.admin.swingext;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Extension to JButton for text buttons and for icon buttons
 * whose meaning is given by a tooltip.
 * getIcon returns the very Icon that was set, so callers may
 * compare it by reference.
 */
public class JButtonExt extends JButton
{
	/* Constructs a button with the specified text */
	public JButtonExt(String text)
	{
		super(text);
	}

	/**
	 * Constructs a button that shows only an icon
	 * @param icon Icon of the button
	 * @param tooltip Tooltip text; may be null
	 */
	public JButtonExt(Icon icon, String tooltip)
	{
		super(icon);
		setToolTipText(tooltip);
	}

	/**
	 * Sets the icon and the tooltip of the button together
	 * @param icon Icon of the button
	 * @param tooltip Tooltip text
	 */
	public void setIcon(Icon icon, String tooltip)
	{
		setIcon(icon);
		setToolTipText(tooltip);
	}
}
