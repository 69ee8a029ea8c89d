package com.novell.application.console.snapin;

import java.awt.Window;

import javax.swing.JFrame;

/**
 * Stand-in for the console host's API: the services the console offers its snap-ins.
 * The running console (com.novell.application.console.shell.Console) implements it.
 */
public interface Shell
{
    public static final String SNAPIN_PAGE        = "Page Snapin Type";
    public static final String SNAPIN_DISPLAYICON = "Display Icon Snapin Type";
    public static final String SNAPIN_POPUP_MENU  = "Popup Menu Snapin Type";

    public JFrame getShellFrame();

    public ObjectEntry getTreeSelection();

    public ObjectEntryCollection getCurrentSelections();

    public void refreshCurrentTreeSelection();

    public void showDetails(ObjectEntryCollection entries, boolean bModeless);

    public NamespaceSnapin getNamespaceSnapin(String name);

    public void setObject(String key, Object value);

    public void launchHelp(String helpSet, String mapID, Window parent);
}
