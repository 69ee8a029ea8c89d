package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * ChatAdminPageSnapin is the base admin page snapin class
 * for all chat objects.
 *
 * 
 */
public abstract class ChatAdminPageSnapin extends AdminPageSnapin {
    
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
        // The result of the base init is ignored; this always reports success.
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
        // getPage must return a ChatAdminPage, or the cast throws ClassCastException.
        return ((ChatAdminPage)getPage()).saveNDSData();
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to cause help to be displayed.
     */
    public void showHelp() {
        // helpID is not set in this class and stays null until a subclass assigns it.
        StaticUtilities.showHelp(helpID);
    }
}
