/*
 * Holds an agent object's messaging settings in memory and moves them to and from the directory
 * through an NDSNegotiator. The settings are the file transfer path, the queue path and two client
 * flags. load runs the superclass load, then reads the three attributes. For the client attribute,
 * if the object has no value it falls back to the object two levels up, and it clears the dirty
 * mask at the end. Setters mark bits in I_DIRTY_BITS, and save writes only the attributes whose
 * bits are set, then calls update. The two client flags share one attribute, stored as "0" to "3".
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.NDSNegotiator;

/**
 * NNMMessagingNSObject is a class that accesses the messaging settings
 * attributes of an object.
 *
 * 
 */
public class NNMMessagingNSObject extends NNMAgentNSObject
{
    //**************************************************************************
    // Static constants
    //**************************************************************************

    // identifiers for attributes
    private static final int I_MESSAGING_FILE_TRANSFER_PATH = 0;
    /**
     * Each identifier is both an index into SA_MESSAGING_ATTRIBUTES and the shift amount that
     * builds its mask bit below.
     */
    private static final int I_MESSAGING_QUEUE_PATH         = 1;
    private static final int I_MESSAGING_CLIENT_DOWNLOAD    = 2;

    // attribute mask bits
    private static final int I_MASK_FILE_TRANSFER_PATH      = 0x0001 << I_MESSAGING_FILE_TRANSFER_PATH;
    /**
     * Shifting 0x0001 by the identifier gives distinct bits: file transfer 0x0001, queue 0x0002,
     * client download 0x0004.
     */
    private static final int I_MASK_QUEUE_PATH              = 0x0001 << I_MESSAGING_QUEUE_PATH;
    private static final int I_MASK_CLIENT_DOWNLOAD         = 0x0001 << I_MESSAGING_CLIENT_DOWNLOAD;

    /**
     * Default value for services
     */
    public static final boolean B_DEFAULT_SERVICES = true;
    /**
     * Default value for log file path
     */
    public static final String S_DEFAULT_LOG_PATH                 = "\\novell\\nm\\ma\\logs";
    public static final String S_DEFAULT_QUEUE_PATH               = "\\novell\\nm\\ma\\queue";
    public static final String S_DEFAULT_FILE_TRANSFER_PATH       = "\\novell\\nm\\ma\\upload";

    public static final String S_UNIX_DEFAULT_LOG_PATH            = "/var/opt/novell/log/messenger";
    public static final String S_UNIX_DEFAULT_QUEUE_PATH          = "/var/opt/novell/messenger/ma/queue";
    public static final String S_UNIX_DEFAULT_FILE_TRANSFER_PATH  = "/var/opt/novell/messenger/ma/upload";

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    /**
     * A bit mask holding flags indicating which attributes need to be saved
     */
    private long I_DIRTY_BITS;

    /**
     * These values stay unset until load or a setter assigns them; getters return them as they
     * are, including null paths.
     */
    private String m_sFileTransferPath;
    private String m_sQueuePath;
    /**
     * The two flags are kept apart here but are saved together as one value of the client download
     * attribute.
     */
    private boolean m_bClientDownloadBrowser;
    private boolean m_bClientAutoUpdate;

    /**
     * Array of all managed Messaging attributes
     */
    public static final String[] SA_MESSAGING_ATTRIBUTES =
    {
        "nnmFileTransferPath",
        "nnmQueuePath",
        "nnmClientDownload"
    };

    //**************************************************************************
    // Public methods
    //**************************************************************************
    
    //--------------------------------------------------------------------------
    /**
     * Set the file transfer path
     * @param string File transfer path
     */
    public void setFileTransferPath(String string)
    {
        m_sFileTransferPath = string;
        // Setting the bit makes the next save write this attribute even when the value has not
        // really changed, which is why load clears the mask after calling the setters.
        I_DIRTY_BITS |= I_MASK_FILE_TRANSFER_PATH;
    }

    //--------------------------------------------------------------------------
    /**
     * Retrieve the file transfer path
     * @return File transfer path
     */
    public String getFileTransferPath()
    {
        return m_sFileTransferPath;
    }

    //--------------------------------------------------------------------------
    /**
     * Set the queue path
     * @param string Queue path
     */
    public void setQueuePath(String string)
    {
        m_sQueuePath = string;
        // Same pattern as the file transfer path: store the value, then mark its bit.
        I_DIRTY_BITS |= I_MASK_QUEUE_PATH;
    }

    //--------------------------------------------------------------------------
    /**
     * Retrieve the queue path
     * @return Queue path
     */
    public String getQueuePath()
    {
        return m_sQueuePath;
    }

    //--------------------------------------------------------------------------
    public void setClientDownload(boolean b)
    {
        m_bClientDownloadBrowser = b;
        I_DIRTY_BITS |= I_MASK_CLIENT_DOWNLOAD;
    }

    //--------------------------------------------------------------------------
    public boolean getClientDownload()
    {
        return m_bClientDownloadBrowser;
    }
    //--------------------------------------------------------------------------
    public void setClientAutoUpdate(boolean b)
    {
        m_bClientAutoUpdate = b;
        // stored in the same attribute as the client download flag
        I_DIRTY_BITS |= I_MASK_CLIENT_DOWNLOAD;
    }

    //--------------------------------------------------------------------------
    public boolean getClientAutoUpdate()
    {
        return m_bClientAutoUpdate;
    }

    //**************************************************************************
    // Private methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    private String readSystemClientSettings(NDSNegotiator negotiator, NSObject nsObj)
    {
        // Reads the client download attribute from the grandparent of this object's console entry.
        // The method returns null if the entry, its parent or its grandparent is missing, or if
        // the read throws.
        String attributeValue = null;
        String attributeName = "";
        attributeName = SA_MESSAGING_ATTRIBUTES[I_MESSAGING_CLIENT_DOWNLOAD];

        ObjectEntry curObjectEntry = nsObj.getObjectEntry();

        if (curObjectEntry == null)
            return (null);

        ObjectEntry participantsContainer = curObjectEntry.getParent();

        if (participantsContainer == null)
            return (null);

        ObjectEntry agentContainer = participantsContainer.getParent();

        if (agentContainer == null)
            return (null);

        // The cast assumes the grandparent's namespace is an NDSNamespace; any other namespace
        // type throws ClassCastException here.
        NDSNamespace ndsNS = (NDSNamespace) agentContainer.getNamespace(); 

        try
        {
            attributeValue = negotiator.getAttribute(
                ndsNS.getDetails(agentContainer),
                attributeName);
        }
        catch(SPIException e)
        {
            // The SPIException is printed and swallowed, so attributeValue stays null and load
            // then treats both client flags as off.
            System.out.println("readSystemClientSettings exception");
            e.printStackTrace();
        }

        return(attributeValue); 
    }

    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public boolean load(NSObject nsObj)
    {
        NDSNegotiator negotiator;
        String attributeValue;
        boolean clientDownload = false;
        boolean clientAutoUpdate = false;
        negotiator = new NDSNegotiator();

        // If the superclass load fails, no messaging attribute is read and the dirty mask is not
        // cleared.
        if(!super.load(nsObj))
        {
            return false;
        }

        // These setters mark dirty bits as a side effect; the reset at the end of the method
        // undoes that.
        setFileTransferPath(negotiator.getAttribute(nsObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_FILE_TRANSFER_PATH]));
        setQueuePath(negotiator.getAttribute(nsObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_QUEUE_PATH]));

        attributeValue = negotiator.getAttribute(nsObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_CLIENT_DOWNLOAD]);

        if(attributeValue == null)
        {
            /*
             * If attribute doesn't exist on this object then go get the system
             * setting
             */
            attributeValue = readSystemClientSettings(negotiator, nsObj); 
        }

        // Decoding: null or "0" turns both flags off, "1" turns on download only, "2" turns on
        // auto update only, and any other string, such as "3", turns both on.
        if(attributeValue == null)
        {
            clientDownload = false;
            clientAutoUpdate = false;

        }
        else if(attributeValue.equals("0"))
        {
            clientDownload = false;
            clientAutoUpdate = false;
        }
        else if(attributeValue.equals("1"))
        {
            clientDownload = true;
            clientAutoUpdate = false;
        }
        else if (attributeValue.equals("2"))
        {
            clientDownload = false;
            clientAutoUpdate = true;
        }
        else
        {
            clientDownload = true;
            clientAutoUpdate = true;
        }

        setClientDownload(clientDownload);
        setClientAutoUpdate(clientAutoUpdate);
        /*
         * I_DIRTY_BITS must be reset to zero AFTER all load methods have
         * been called, else the dirty bits have been set and any subsequent
         * save will save the unchanged data
         */
        I_DIRTY_BITS = 0;

        return true;
    }
            

    //--------------------------------------------------------------------------
    public boolean save(NSObject nsObj)
    {
        NDSNegotiator negotiator = new NDSNegotiator();
        // The superclass save runs first; if it returns false, no messaging attribute is set and
        // update is not called.
        if(!super.save(nsObj))
        {
            return false;
        }

        // now set the dirty attributes
        if((I_DIRTY_BITS & I_MASK_FILE_TRANSFER_PATH) != 0)
        {
            negotiator.setAttribute(
                nsObj,
                SA_MESSAGING_ATTRIBUTES[I_MESSAGING_FILE_TRANSFER_PATH],
                getFileTransferPath());
        }

        // Each attribute is set only when its dirty bit is present, so untouched settings are not
        // rewritten.
        if((I_DIRTY_BITS & I_MASK_QUEUE_PATH) != 0)
        {
            negotiator.setAttribute(
                    nsObj,
                    SA_MESSAGING_ATTRIBUTES[I_MESSAGING_QUEUE_PATH],
                    getQueuePath());
        }

        // Both flags share this one bit, so a change to either one rewrites the combined value
        // with the current state of both.
        if((I_DIRTY_BITS & I_MASK_CLIENT_DOWNLOAD) != 0)
        {
            boolean clientDownload = getClientDownload();
            boolean clientAutoUpdate = getClientAutoUpdate();
            String attributeValue = "0";
            
            // This is the inverse of the decoding in load, with download worth 1 and auto update
            // worth 2. For example, download on and auto update off gives "1", and both on gives
            // "3".
            if(clientDownload == false && clientAutoUpdate == false)
            {
                attributeValue = "0";
            }
            else if (clientDownload == true && clientAutoUpdate == false)
            {
                attributeValue = "1";
            }
            else if (clientDownload == false && clientAutoUpdate == true)
            {
                attributeValue = "2";
            }
            else
            {
                attributeValue = "3";
            }

            negotiator.setAttribute(
                nsObj,
                SA_MESSAGING_ATTRIBUTES[I_MESSAGING_CLIENT_DOWNLOAD],
                attributeValue);
        }

        // The values set above are committed only by update, and its result is returned.
        // I_DIRTY_BITS is not reset here, so the marks remain after this call.
        return (negotiator.update(nsObj));
    }
}
