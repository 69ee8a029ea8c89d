package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * PolicyAdminPageSnapin is the base admin page snapin class
 * for all policy pages.
 *
 * 
 */
public abstract class PolicyAdminPageSnapin extends AdminPageSnapin {
    
    //--------------------------------------------------------------------------
    // Protected member variables
    //--------------------------------------------------------------------------

    protected String helpID;

    //--------------------------------------------------------------------------
    // Public methods
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to initialize the snapin.
     * @param snapininfo The initialization info for the snapin
     */
    public boolean initSnapin(InitSnapinInfo snapininfo) {
        super.initSnapin(snapininfo);
        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to determine if the page can be saved.
     */
    public boolean canSave() {
        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to cause the page to save all data
     * to the NDS object.
     */
    public boolean saveData() {
        return ((PolicyAdminPage)getPage()).saveNDSData();
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to cause help to be displayed.
     */
    public void showHelp() {
        StaticUtilities.showHelp(helpID);
    }
}
