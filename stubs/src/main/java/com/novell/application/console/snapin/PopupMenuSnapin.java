package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

/**
 * Stand-in for the console host's API: a snap-in that adds items to the popup menu of the
 * selected objects.
 */
public interface PopupMenuSnapin extends Snapin
{
    public JMenuItem[] getMenuItems();
}
