/*
 * Holds a chat container's settings in memory: description, welcome text, maximum participants,
 * archive flag and searchable flag, mapped to the five names in SA_CHATCONTAINER_ATTRIBUTES. Each
 * setter, and setStringAttribute for the two text values, records a bit in m_iDirtyBits. load and
 * save do not touch the directory object; each only clears the dirty mask and returns true.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.ns.NSObject;

/**
 * ChatContainerNSObject is the class the encapsulates the shared
 * NDS attributes of the nnmChatContainer.
 *
 * 
 */
public class ChatContainerNSObject{

    //**************************************************************************
    // Static constants
    //**************************************************************************

    // identifiers for attributes
    public static final int I_CHATCONTAINER_DESCRIPTION     = 1;
    /**
     * Ids run from 1 to 5, so id n matches SA_CHATCONTAINER_ATTRIBUTES[n - 1] and
     * LA_MASK_ATTRIBUTES[n - 1]. For example, I_CHATCONTAINER_WELCOME (2) maps to nnmDisclaimer
     * and mask 2L.
     */
    public static final int I_CHATCONTAINER_WELCOME         = 2;
    public static final int I_CHATCONTAINER_MAXPARTICIPANTS = 3;
    public static final int I_CHATCONTAINER_ALWAYSARCHIVE   = 4;
    public static final int I_CHATCONTAINER_SEARCHABLE      = 5;

    // attribute mask bits
    private static final long I_MASK_DESCRIPTION            = 1L;
    /**
     * One bit per attribute, each double the one before: 1, 2, 4, 8, 16.
     */
    private static final long I_MASK_WELCOME                = 2L;
    private static final long I_MASK_MAXPARTICIPANTS        = 4L;
    private static final long I_MASK_ALWAYSARCHIVE          = 8L;
    private static final long I_MASK_SEARCHABLE             = 16L;

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private long m_iDirtyBits = 0;

    public static final String[] SA_CHATCONTAINER_ATTRIBUTES =
    {
        "nnmDescription",
        "nnmDisclaimer",
        "nnmMaxUsers",
        "nnmArchive",
        "nnmQuery"
    };

    /**
     * The masks are kept in id order so setStringAttribute can find a mask from an id.
     */
    private static final long[] LA_MASK_ATTRIBUTES =
    {
        I_MASK_DESCRIPTION,
        I_MASK_WELCOME,
        I_MASK_MAXPARTICIPANTS,
        I_MASK_ALWAYSARCHIVE,
        I_MASK_SEARCHABLE
    };

    // the data associated with the above attributes
    private String m_sDescription;
    private String m_sWelcome;
    /**
     * The numeric and flag values default to 0 and false until a setter runs.
     */
    private int m_iMaxParticipants;
    private boolean m_bAlwaysArchive;
    private boolean m_bSearchable;

    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public void setDescription(String string)
    {
        m_sDescription = string;
        m_iDirtyBits |= I_MASK_DESCRIPTION;
    }

    //--------------------------------------------------------------------------
    public String getDescription()
    {
        return m_sDescription;
    }

    //--------------------------------------------------------------------------
    public void setWelcome(String string)
    {
        m_sWelcome = string;
        m_iDirtyBits |= I_MASK_WELCOME;
    }

    //--------------------------------------------------------------------------
    public String getWelcome()
    {
        return m_sWelcome;
    }

    //--------------------------------------------------------------------------
    public void setMaxParticipants(int iMaxParticipants)
    {
        m_iMaxParticipants = iMaxParticipants;
        m_iDirtyBits |= I_MASK_MAXPARTICIPANTS;
    }

    //--------------------------------------------------------------------------
    public int getMaxParticipants()
    {
        return m_iMaxParticipants;
    }

    //--------------------------------------------------------------------------
    public void setAlwaysArchive(boolean bAlwaysArchive)
    {
        m_bAlwaysArchive = bAlwaysArchive;
        m_iDirtyBits |= I_MASK_ALWAYSARCHIVE;
    }

    //--------------------------------------------------------------------------
    public boolean getAlwaysArchive()
    {
        return m_bAlwaysArchive;
    }

    //--------------------------------------------------------------------------
    public void setSearchable(boolean bSearchable)
    {
        m_bSearchable = bSearchable;
        m_iDirtyBits |= I_MASK_SEARCHABLE;
    }

    //--------------------------------------------------------------------------
    public boolean getSearchable()
    {
        return m_bSearchable;
    }

    //--------------------------------------------------------------------------
    public void setStringAttribute(int iAttrID, String string)
    {
        // Only description and welcome are handled as strings. Any other id, including the numeric
        // and flag ids 3 to 5, returns without changing data or the dirty mask.
        switch(iAttrID)
        {
            case I_CHATCONTAINER_DESCRIPTION:
                m_sDescription = string;
                break;

            case I_CHATCONTAINER_WELCOME:
                m_sWelcome = string;
                break;

            default:
                return;
        }

        // The ids start at 1 and the masks at index 0.
        m_iDirtyBits |= LA_MASK_ATTRIBUTES[iAttrID - 1];
    }

    //--------------------------------------------------------------------------
    public String getStringAttribute(int iAttrID)
    {
        String string;

        // Any id other than description or welcome returns null.
        switch(iAttrID)
        {
            case I_CHATCONTAINER_DESCRIPTION:
                string = m_sDescription;
                break;

            case I_CHATCONTAINER_WELCOME:
                string = m_sWelcome;
                break;

            default:
                string = null;
                break;
        }

        return string;
    }

    //--------------------------------------------------------------------------
    public boolean load(NSObject nsObj)
    {
        // Nothing is read from nsObj; only the mask is reset, and the field values are left as
        // they were.
        m_iDirtyBits = 0;
        return true;
    }

    //--------------------------------------------------------------------------
    public boolean save(NSObject nsObj)
    {
        // Clears the mask, then calls load, which clears it again. Nothing is written to nsObj,
        // and the method returns true.
        m_iDirtyBits = 0;

        load(nsObj);

        return true;
    }
}
