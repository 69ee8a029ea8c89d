package com.novell.netmessenger.admin.chat;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.ObjectInfo;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.utility.nmsgbox.NMsgBox;

/**
 * ChatContainerCreatorSnapin is the class for the creator snapin.
 *
 * 
 */
public class ChatContainerCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
    //==========================================================================
    //==========================================================================
    // Instance variables
    //==========================================================================
    //==========================================================================

    private ObjectEntry m_oeParent;

    //==========================================================================
    //==========================================================================
    // Public methods
    //==========================================================================
    //==========================================================================

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to prompt the snapin to execute any logic
     * required by the snapin.
     */
    public void execute()
    {
        // If the dialog cannot be built, the exception is printed and a failure message is shown.
        ChatContainerCreateDlg createDlg;

        try
        {
            // m_oeParent is set only in initSnapin. Calling execute before initSnapin passes a
            // null parent.
            createDlg = new ChatContainerCreateDlg(this, m_oeParent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            (new NMsgBox(null, Resource.get("CreateObjectFailedTitle"), Resource.get("CreateObjectFailed"), 3)).launch();
            return;
        }

        createDlg.show();
    }

    //==========================================================================
    //==========================================================================
    // Interface methods
    //==========================================================================
    //==========================================================================

    //--------------------------------------------------------------------------
    /**
     * Called to get the object class that this snapin creates.
     */
    public String getObjectClass()
    {
        // Must match the class name registered for the creator in ChatContainer.
        return "nnmChatContainer";
    }

    //--------------------------------------------------------------------------
    /**
     * Called to get the namedBy value for this snapin.
     */
    public String getNamedBy()
    {
        // New containers are named by the OU attribute.
        return "OU";
    }

    //--------------------------------------------------------------------------
    /**
     * Called to get the dialog title for this snapin.
     */
    public String getDialogTitle()
    {
        return ChatResource.get("ChatContainerCreateTitle");
    }

    //--------------------------------------------------------------------------
    /**
     * Called to get the help id for this snapin.
     */
    public String getHelpID()
    {
        // The help id passed to the create dialog through ObjectInfo.
        return "chatcontainercreate";
    }

    //--------------------------------------------------------------------------
    /**
     * Called to initialize the default values of the  nsObject supplied
     * by the framework
     * @param nsObject the object to be initialized.
     */
    public void initDefaults(NSObject nsObject) {
    }

    //--------------------------------------------------------------------------
    /**
     * Called to get a description for this snapin
     */
    public String getSnapinDescription() {
        return "ChatContainer Desc";
    }

    //--------------------------------------------------------------------------
    /**
     * Called to get the short name for the snapin.
     */
    public String getSnapinName() {
        return "ChatContainer";
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to initialize the snapin.
     * @param initSnapinInfo The initialization info for the snapin
     */
    public boolean initSnapin(InitSnapinInfo initSnapinInfo) {
        // The cast throws ClassCastException at run time
        // unless the context is a CreatorSnapinContext.
        CreatorSnapinContext creatorSnapinContext =
            (CreatorSnapinContext) initSnapinInfo.getSnapinContext();

        // The parent entry under which execute creates the new container.
        m_oeParent  = creatorSnapinContext.getObjectEntry();

        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to indicate that the snapin is about to be
     * shutdown.
     */
    public void shutdownSnapin() {
    }
}
