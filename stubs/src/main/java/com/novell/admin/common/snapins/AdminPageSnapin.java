package com.novell.admin.common.snapins;

import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;

/**
 * Stand-in for the console host's API: one page of a property book. A subclass calls
 * super.initSnapin, which sets info and nsObj, then sets tabName, menuName, snapin_name,
 * snapin_description and builds thePanel. The property book groups pages by tabName; menuName
 * picks among the pages of one tab.
 */
public abstract class AdminPageSnapin implements Snapin
{
    protected String         tabName;
    protected String         menuName;
    protected String         snapin_name;
    protected String         snapin_description;
    protected AdminPage      thePanel;
    protected InitSnapinInfo info;
    protected NSObject       nsObj;

    public AdminPageSnapin()
    {
    }

    public boolean initSnapin(InitSnapinInfo initSnapinInfo)
    {
        info = initSnapinInfo;
        nsObj = ((PropertyBook) info.getSnapinContext()).getNSObject();
        return true;
    }

    public void shutdownSnapin()
    {
    }

    public String getSnapinName()
    {
        return snapin_name;
    }

    public String getSnapinDescription()
    {
        return snapin_description;
    }

    public String getTabName()
    {
        return tabName;
    }

    public String getMenuName()
    {
        return menuName;
    }

    public AdminPage getPage()
    {
        return thePanel;
    }

    public boolean canSave()
    {
        return true;
    }

    public boolean saveData()
    {
        return true;
    }

    public void showHelp()
    {
    }

    /**
     * The stand-in edits one object at a time, never a multiple-object selection.
     */
    public boolean isMOD()
    {
        return false;
    }
}
