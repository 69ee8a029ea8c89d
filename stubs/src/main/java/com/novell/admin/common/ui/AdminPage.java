package com.novell.admin.common.ui;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;

import java.awt.Frame;

import javax.swing.JPanel;

/**
 * Stand-in for the console host's API: the panel of a property book page. The property book
 * calls layoutControls, then readData, before it shows; on OK saveData (false keeps the book
 * open). The constructor calls neither, so a subclass can set its fields first.
 */
public abstract class AdminPage extends JPanel
{
    protected PropertyBook    propertyBook;
    protected AdminPageSnapin pageSnapin;
    protected NSObject        nsObj;
    protected Shell           shell;
    protected Frame           parentFrame;

    public AdminPage(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObject)
    {
        pageSnapin = snapin;
        nsObj = nsObject;
        shell = info.getShell();
        propertyBook = (PropertyBook) info.getSnapinContext();
        parentFrame = shell.getShellFrame();
    }

    public void layoutControls()
    {
    }

    public void readData()
    {
    }

    public boolean saveData()
    {
        return true;
    }

    /**
     * Gives the focus back to the property book, e.g. after a dialog.
     */
    public void fixFocus()
    {
        propertyBook.getComponent().toFront();
        requestFocusInWindow();
    }
}
