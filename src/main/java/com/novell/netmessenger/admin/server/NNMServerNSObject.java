/*
 * Holds the security settings of one server object: an SSL flag, certificate and key file names,
 * key credentials and a certificate path. Each setter stores its value and raises one
 * AttrNames.MASK_ bit in I_DIRTY_BITS. load reads all five attributes through an NDSNegotiator,
 * then clears the bits. save writes only the attributes whose bits are raised, calls update once,
 * and clears the bits only if update succeeds. Callers should call load before the setters and
 * save, so that save writes only what changed since the load.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.AttrNames;
import com.novell.netmessenger.admin.common.NDSNegotiator;

/**
 * NNMServerNSObject is a class that accesses the security settings
 * attributes of a server object.
 *
 * 
 */
public class NNMServerNSObject
{
    //**************************************************************************
    // Instance variables
    //**************************************************************************

    /**
     * A bit mask of AttrNames.MASK_ flags indicating which attributes need to be saved
     */
    private long I_DIRTY_BITS;

    /**
     * Kept as a boolean here. It is turned into the "1" or "0" text only in load and save.
     */
    private boolean m_bSSL;
    private String m_sSSLCertFile;
    private String m_sSSLKeyFile;
    /**
     * Held as stored: encrypted and base64 encoded by the page, never clear text.
     */
    private String m_sSSLKeyCredentials;
    private String m_sCertPath;

    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public void setSSL(boolean b)
    {
        m_bSSL = b;
        // The bit is raised even when the new value equals the old one, so save writes the
        // attribute again.
        I_DIRTY_BITS |= AttrNames.MASK_SSL;
    }

    //--------------------------------------------------------------------------
    public boolean getSSL()
    {
        return m_bSSL;
    }

    //--------------------------------------------------------------------------
    public void setSSLCertFile(String string)
    {
        // No null check: a null read by load is stored as is, and a marked null is passed on to
        // setAttribute by save.
        m_sSSLCertFile = string;
        I_DIRTY_BITS |= AttrNames.MASK_SSL_CERT_FILE;
    }

    //--------------------------------------------------------------------------
    public String getSSLCertFile()
    {
        return m_sSSLCertFile;
    }

    //--------------------------------------------------------------------------
    public void setSSLKeyFile(String string)
    {
        m_sSSLKeyFile = string;
        I_DIRTY_BITS |= AttrNames.MASK_SSL_KEY_FILE;
    }

    //--------------------------------------------------------------------------
    public String getSSLKeyFile()
    {
        return m_sSSLKeyFile;
    }

    //--------------------------------------------------------------------------
    public void setSSLKeyCredentials(String string)
    {
        m_sSSLKeyCredentials = string;
        I_DIRTY_BITS |= AttrNames.MASK_SSL_KEY_CREDENTIALS;
    }

    //--------------------------------------------------------------------------
    public String getSSLKeyCredentials()
    {
        return m_sSSLKeyCredentials;
    }

    //--------------------------------------------------------------------------
    public void setCertPath(String string)
    {
        m_sCertPath = string;
        I_DIRTY_BITS |= AttrNames.MASK_CERT_PATH;
    }

    //--------------------------------------------------------------------------
    public String getCertPath()
    {
        return m_sCertPath;
    }

    //--------------------------------------------------------------------------
    public boolean load(NSObject nsObj)
    {
        // A new negotiator for each load, so no state is kept from one load to the next.
        NDSNegotiator negotiator = new NDSNegotiator();

        // nnmSSL is "1" or "0" as the system's nnmSecureRequired; anything else reads as off.
        String sValue = negotiator.getAttribute(nsObj, AttrNames.ATTR_SSL);
        // For example, "1" gives true, while "0", null or "true" give false.
        setSSL(sValue != null && sValue.equals("1"));

        setSSLCertFile(negotiator.getAttribute(nsObj, AttrNames.ATTR_SSL_CERT_FILE));
        setSSLKeyFile(negotiator.getAttribute(nsObj, AttrNames.ATTR_SSL_KEY_FILE));
        setSSLKeyCredentials(negotiator.getAttribute(nsObj, AttrNames.ATTR_SSL_KEY_CREDENTIALS));
        setCertPath(negotiator.getAttribute(nsObj, AttrNames.ATTR_CERT_PATH));

        // The setters above raised every bit; clear them so a save writes only later changes.
        I_DIRTY_BITS = 0;

        return true;
    }

    //--------------------------------------------------------------------------
    public boolean save(NSObject nsObj)
    {
        NDSNegotiator negotiator = new NDSNegotiator();

        // Each test checks one bit. After a load followed only by setSSLCertFile, just
        // MASK_SSL_CERT_FILE is set, so only nnmSSLCertFile-type data, the cert file, is written
        // and the other four are left alone.
        if((I_DIRTY_BITS & AttrNames.MASK_SSL) != 0)
        {
            // Turns the flag back into the same "1"/"0" form that load reads.
            negotiator.setAttribute(nsObj, AttrNames.ATTR_SSL, (getSSL() ? "1" : "0"));
        }

        if((I_DIRTY_BITS & AttrNames.MASK_SSL_CERT_FILE) != 0)
        {
            negotiator.setAttribute(nsObj, AttrNames.ATTR_SSL_CERT_FILE, getSSLCertFile());
        }

        if((I_DIRTY_BITS & AttrNames.MASK_SSL_KEY_FILE) != 0)
        {
            negotiator.setAttribute(nsObj, AttrNames.ATTR_SSL_KEY_FILE, getSSLKeyFile());
        }

        if((I_DIRTY_BITS & AttrNames.MASK_SSL_KEY_CREDENTIALS) != 0)
        {
            negotiator.setAttribute(nsObj, AttrNames.ATTR_SSL_KEY_CREDENTIALS, getSSLKeyCredentials());
        }

        if((I_DIRTY_BITS & AttrNames.MASK_CERT_PATH) != 0)
        {
            negotiator.setAttribute(nsObj, AttrNames.ATTR_CERT_PATH, getCertPath());
        }

        // update is called once, after all the attributes have been staged, even when no bit is
        // set.
        boolean bSuccess = negotiator.update(nsObj);
        if(bSuccess)
        {
            // On failure the bits stay set, so the next save tries the same attributes again.
            I_DIRTY_BITS = 0;
        }

        return bSuccess;
    }
}
