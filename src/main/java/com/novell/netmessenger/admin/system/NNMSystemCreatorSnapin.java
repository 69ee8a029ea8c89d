/*
 * Creates a system object from the console's creator menu. initSnapin stores the parent container
 * entry, and execute opens a CreateDlg for it. The snapin passes itself to the dialog as the
 * ObjectInfo, which gives the object class, the naming attribute, the title and the help id.
 * Through initDefaults it also writes the archive and grace login defaults to the new object.
 * initSnapin must run before execute; otherwise the dialog is given a null parent.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;

/**
 * NNMSystemCreatorSnapin is the creator snapin of the system object.
 */
public class NNMSystemCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
    //==========================================================================
    // Instance variables
    //==========================================================================

    private ObjectEntry m_oeParent;

    //==========================================================================
    // Public methods
    //==========================================================================

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to prompt the snapin to execute any logic
     * required by the snapin.
     */
    public void execute()
    {
        CreateDlg createDlg;

        // If the dialog's constructor throws any exception, execute prints a message to standard
        // output and returns without showing anything.
        try
        {
            // Passing this lets the dialog call back into getObjectClass, getNamedBy,
            // getDialogTitle, getHelpID and initDefaults below.
            createDlg = new CreateDlg(this, m_oeParent);
        }
        catch(Exception e)
        {
            System.out.println("ObjectInfo is null for NNMSystemCreatorSnapin");
            return;
        }

        createDlg.show();
    }

    //==========================================================================
    // Interface methods
    //==========================================================================

    //--------------------------------------------------------------------------
    public String getObjectClass()
    {
        // A plain string, so renaming the class in the directory means changing it here.
        return "nnmSystem";
    }

    //--------------------------------------------------------------------------
    public String getNamedBy()
    {
        return "CN";
    }

    //--------------------------------------------------------------------------
    public String getDialogTitle()
    {
        return NNMSystemResource.get("SystemCreateTitle");
    }

    //--------------------------------------------------------------------------
    public String getHelpID()
    {
        return "systemcreate";
    }

    //--------------------------------------------------------------------------
    /**
     * Writes the archive and grace login defaults to the new object.
     * @param nsObject the object to be initialized.
     */
    public void initDefaults(NSObject nsObject)
    {
        // A new object that is not loaded from nsObject. The six values set below come from its
        // I_DEFAULT_ constants, not from any existing system.
        NNMSystemNSObject systemNSObject = new NNMSystemNSObject();
        systemNSObject.setArchiveType(NNMSystemNSObject.I_DEFAULT_ARCHIVE_TYPE);
        systemNSObject.setArchiveDelay(NNMSystemNSObject.I_DEFAULT_ARCHIVE_DELAY);
        systemNSObject.setArchiveExpire(NNMSystemNSObject.I_DEFAULT_ARCHIVE_EXPIRE);
        systemNSObject.setArchiveSessionTimeout(NNMSystemNSObject.I_DEFAULT_ARCHIVE_SESSION_TIMEOUT);
        systemNSObject.setArchiveInterval(NNMSystemNSObject.I_DEFAULT_ARCHIVE_INTERVAL);
        systemNSObject.setClientGraceLogins(NNMSystemNSObject.I_DEFAULT_GRACE_LOGINS);
        // Writes the values to the object passed in by the caller.
        systemNSObject.save(nsObject);
    }

    //--------------------------------------------------------------------------
    public String getSnapinDescription()
    {
        // Fixed literals, unlike the dialog title, which comes from the resource bundle.
        return "System Desc";
    }

    //--------------------------------------------------------------------------
    public String getSnapinName()
    {
        return "System";
    }

    //--------------------------------------------------------------------------
    /**
     * Called by the framework to initialize the snapin.
     * @param initSnapinInfo The initialization info for the snapin
     */
    public boolean initSnapin(InitSnapinInfo initSnapinInfo)
    {
        // The container under which execute creates the new system.
        m_oeParent = ((CreatorSnapinContext)initSnapinInfo.getSnapinContext()).getObjectEntry();
        // Always reports success once the parent is stored.
        return true;
    }

    //--------------------------------------------------------------------------
    public void shutdownSnapin()
    {
    }
}
