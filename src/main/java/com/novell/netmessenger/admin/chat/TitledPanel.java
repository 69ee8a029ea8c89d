/*
 * A JPanel that uses the given layout manager and draws a titled border with the given title.
 */
package com.novell.netmessenger.admin.chat;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TitledPanel extends JPanel
{
	public TitledPanel(LayoutManager layout, String title)
	{
		super(layout);
		setBorder(new TitledBorder(title));
	}
}
