package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

/**
 * Stand-in for the console host's API: a snap-in that adds items to a console menu.
 */
public interface MenuSnapin extends Snapin
{
    public JMenuItem[] getMenuItems();

    public String getMenuLocation();
}
