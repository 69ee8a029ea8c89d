package com.novell.netmessenger.admin.chat;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/**
 * ChatContainerDynamicSnapin is the class that acts
 * as the dynamic snapin for the Chat Container object.
 *
 *
 */
public class ChatContainerDynamicSnapin implements DynamicSnapin {

    //**************************************************************************
    // Constructors
    //**************************************************************************

    //--------------------------------------------------------------------------
    public ChatContainerDynamicSnapin() {
    }


    //**************************************************************************
    // Public methods for the DynamicSnapin interface
    //**************************************************************************

    //--------------------------------------------------------------------------
    /**
     * Method getSnapins
     * @param scope                     Scope object
     * @param context                   SnapinContext object
     * @return Snapin the properties page(s) needed for this object
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context) {
        // A new search snapin is built on each call. Scope and context are ignored.
        Snapin[] snapins = new Snapin[1];
        snapins[0] = new ChatContainerSnapinSearch();
        return snapins;
    }

    //--------------------------------------------------------------------------
    /**
     * Method doSnapinsExist
     * @param scope                     Scope object
     * @param context                   SnapinContext object
     * @return true if there are snapins to retrieve based on the supplied scope
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context) {
        // Always true, matching getSnapins, which always returns exactly one snapin.
        return true;
    }

    //**************************************************************************
    // Public methods for the Snapin interface
    //**************************************************************************

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to initialize the snapin.
     * @param snapininfo The initialization info for the snapin
     */
    public boolean initSnapin(InitSnapinInfo snapininfo) {
        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * Called to get the short name for the snapin.
     */
    public String getSnapinName() {
        // The same short name as the creator snapin uses.
        return "ChatContainer";
    }

    //--------------------------------------------------------------------------
    /**
     * Called to get a description for this snapin
     */
    public String getSnapinDescription() {
        return "ChatContainerDesc";
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to indicate that the snapin is about to be
     * shutdown.
     */
    public void shutdownSnapin() {
    }
}
