/*
 * Caches one directory object's system configuration attributes, named in SA_SYSTEM_ATTRIBUTES,
 * and tracks which ones changed in a bitmask. load reads every attribute through NDSNegotiator,
 * turns text into ints and booleans with fallbacks, then clears the mask. Each setter stores a
 * value and sets its attribute's bit. save writes only the attributes whose bits are set, commits
 * them with update, and reloads after a successful commit. The I_SYSTEM_ indices link each
 * attribute's name in the array to its I_MASK_ bit.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A new instance holds Java defaults (0, false, null) and a zero dirty mask until load or the
 * setters fill it.
 */
public class NNMSystemNSObject
{
   // Attributes and flags
   public static final int I_DEFAULT_ARCHIVE_TYPE = 0;
   /**
    * Fallbacks used by load when an attribute's text cannot be parsed as an int. For example, if
    * the expire attribute is absent or reads "abc", getArchiveExpire returns 90 after load.
    */
   public static final int I_DEFAULT_ARCHIVE_DELAY = 2;
   public static final int I_DEFAULT_ARCHIVE_EXPIRE = 90;
   public static final int I_DEFAULT_ARCHIVE_SESSION_TIMEOUT = 5;
   public static final int I_DEFAULT_ARCHIVE_INTERVAL = 4;
   public static final int I_DEFAULT_GRACE_LOGINS = 5;
   /**
    * Indices into SA_SYSTEM_ATTRIBUTES. Each value must equal the position of the matching name in
    * that array, because load and save look names up only through these constants.
    */
   public static final int I_SYSTEM_HOST_LIST = 0;
   public static final int I_SYSTEM_SESSION_BROKER_PRIMARY = 1;
   public static final int I_SYSTEM_SCOPE_PROFILE = 2;
   public static final int I_SYSTEM_POLICY_DN = 3;
   public static final int I_SYSTEM_LDAP_PROFILE = 4;
   public static final int I_SYSTEM_SECURE_REQUIRED = 5;
   public static final int I_SYSTEM_ARCHIVE_TYPE = 6;
   public static final int I_SYSTEM_ARCHIVE_MASTER = 7;
   public static final int I_SYSTEM_ARCHIVE_LIST = 8;
   public static final int I_SYSTEM_ARCHIVE_PASS_PHRASE = 9;
   public static final int I_SYSTEM_ARCHIVE_ACL = 10;
   public static final int I_SYSTEM_ARCHIVE_EXT_ACL = 11;
   public static final int I_SYSTEM_ARCHIVE_DELAY = 12;
   public static final int I_SYSTEM_ARCHIVE_INTERVAL = 13;
   public static final int I_SYSTEM_ARCHIVE_EXPIRE = 14;
   public static final int I_SYSTEM_ARCHIVE_SESSION_TIMEOUT = 15;
   public static final int I_SYSTEM_SOFTWARE_DESCRIPTION = 16;
   public static final int I_SYSTEM_CLIENT_VERSION = 17;
   public static final int I_SYSTEM_CLIENT_DATE = 18;
   
   public static final int I_SYSTEM_CLIENT_GRACE_LOGINS = 19;
   public static final int I_SYSTEM_CLIENT_DOWNLOAD = 20;
   public static final int I_SYSTEM_CLIENT_DOWNLOAD_URLS = 21;
   public static final int I_SYSTEM_VERSION = 22;
   public static final int I_SYSTEM_CONFERENCING_SETTINGS = 23;
  
   /**
    * Each mask is 1 shifted left by the matching I_SYSTEM_ index. For example,
    * I_SYSTEM_ARCHIVE_DELAY is 12 and its mask is 4096 (1 << 12), and
    * I_SYSTEM_CONFERENCING_SETTINGS is 23 and its mask is 8388608 (1 << 23). A long gives room for
    * more bits than an int.
    */
   private static final long I_MASK_HOST_LIST = 1;
   private static final long I_MASK_SESSION_BROKER_PRIMARY = 2;
   private static final long I_MASK_SCOPE_PROFILE = 4;
   private static final long I_MASK_POLICY_DN = 8;
   private static final long I_MASK_LDAP_PROFILE = 16;
   private static final long I_MASK_SECURE_REQUIRED = 32;
   private static final long I_MASK_ARCHIVE_TYPE = 64;
   private static final long I_MASK_ARCHIVE_MASTER = 128;
   private static final long I_MASK_ARCHIVE_LIST = 256;
   private static final long I_MASK_ARCHIVE_PASS_PHRASE = 512;
   private static final long I_MASK_ARCHIVE_ACL = 1024;
   private static final long I_MASK_ARCHIVE_EXT_ACL = 2048;
   private static final long I_MASK_ARCHIVE_DELAY = 4096;
   private static final long I_MASK_ARCHIVE_INTERVAL = 8192;
   private static final long I_MASK_ARCHIVE_EXPIRE = 16384;
   private static final long I_MASK_ARCHIVE_SESSION_TIMEOUT = 32768;
   private static final long I_MASK_SOFTWARE_DESCRIPTION = 65536;
   private static final long I_MASK_CLIENT_VERSION = 131072;
   private static final long I_MASK_CLIENT_DATE = 262144;
   
   private static final long I_MASK_CLIENT_GRACE_LOGINS = 524288;
   private static final long I_MASK_CLIENT_DOWNLOAD = 1048576;
   private static final long I_MASK_CLIENT_DOWNLOAD_URLS = 2097152;

   private static final long I_MASK_CONFERENCING_SETTINGS = 8388608;
  

   /**
    * Directory attribute names, 24 in all, at positions 0 to 23. Reordering or inserting an entry
    * shifts every index after it, so the I_SYSTEM_ constants must change with it.
    */
   public static final String[] SA_SYSTEM_ATTRIBUTES =
   {
      "nnmHostList",
      "nnmPrimaryBroker",
      "nnmScopeProfileDN", 
      "nnmPolicyDN", 
      "nnmLDAPProfileDN", 
      "nnmSecureRequired",
      "nnmArchiveType",
      "nnmArchiveMaster",
      "nnmArchiveList",
      "nnmArchivePassphrase",
      "nnmArchiveACL",
      "nnmArchiveExtACL",
      "nnmArchiveDelay",
      "nnmArchiveInterval",
      "nnmArchiveExpire",
      "nnmArchiveSessionTimeout",
      "nnmSoftwareDescription",
      "nnmClientVersion",
      "nnmClientDate",
      "nnmClientGraceLogins",
      "nnmClientDownload",
      "nnmClientDownloadList",
      "nnmVersion",
      "nnmConferencingSettings"
   };
   /**
    * Bitmask of attributes changed since the last load or successful save. Setters OR their mask
    * into it, save tests each bit, and load and a successful save reset it to zero.
    */
   private long I_DIRTY_BITS;

   private int   m_iArchiveType;
   private int   m_iArchiveDelay;
   private int   m_iArchiveInterval;
   private int   m_iArchiveExpire;
   private int   m_iArchiveSessionTimeout;
   private int   m_iClientGraceLogins;
   private boolean   m_bSecureRequired;
   /**
    * This field and m_bClientAutoUpdate together encode the single client-download attribute as 0
    * to 3, so they share one dirty bit.
    */
   private boolean   m_bClientDownloadBrowser;
   private boolean   m_bClientAutoUpdate;
   /**
    * Set only through setSessionBrokerPrimary; load does not read it from the directory.
    */
   private String m_sSessionBrokerPrimary;
   private String m_sScopeProfile;
   private String m_sPolicyDN;
   private String m_sLDAPProfile;
   private String m_sArchiveMaster;
   private String m_sArchivePassphrase;
   private String m_sSoftwareDescription;
   private String m_sClientVersion;
   private String m_sClientDate;
   /**
    * The Vector setters store the caller's Vector itself. Later changes the caller makes to that
    * Vector are seen here, but they do not set a dirty bit.
    */
   private Vector m_vHostList;
   private Vector m_vArchiveList;
   private Vector m_vArchiveACL;
   private Vector m_vArchiveExtACL;
   private Vector m_vClientDownloadURLs;
   /**
    * Built by setConferencingSettings, which load calls. The single-setting accessors need load or
    * setConferencingSettings to have run first.
    */
   private Hashtable m_htConferencingSettings;
        
   /**
    * Each setter follows one pattern: store the value, then OR in its mask. There is no comparison
    * with the old value, so setting an unchanged value still marks the attribute dirty and save
    * will write it.
    */
   public void setSessionBrokerPrimary (String sBroker)
   {
      m_sSessionBrokerPrimary = sBroker;
      I_DIRTY_BITS |= I_MASK_SESSION_BROKER_PRIMARY;
   }

   public String getSessionBrokerPrimary ()
   {
      return m_sSessionBrokerPrimary;
   }

   public void setScopeProfile (String sScopeProfile)
   {
      m_sScopeProfile = sScopeProfile;
      I_DIRTY_BITS |= I_MASK_SCOPE_PROFILE;
   }

   public String getScopeProfile ()
   {
      return m_sScopeProfile;
   }

   public void setPolicyDN (String sPolicyDN)
   {
      m_sPolicyDN = sPolicyDN;
      I_DIRTY_BITS |= I_MASK_POLICY_DN;
   }

   public String getPolicyDN ()
   {
      return m_sPolicyDN;
   }

   public void setLDAPProfile (String sLDAPProfile)
   {
      m_sLDAPProfile = sLDAPProfile;
      I_DIRTY_BITS |= I_MASK_LDAP_PROFILE;
   }

   public String getLDAPProfile ()
   {
      return m_sLDAPProfile;
   }

   /**
    * No range check is applied. Any int is stored, and save writes it back as decimal text.
    */
   public void setArchiveType (int iArchiveType)
   {
      m_iArchiveType = iArchiveType;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_TYPE;
   }

   public int getArchiveType ()
   {
      return m_iArchiveType;
   }

   public void setArchiveMaster (String sArchiveMaster)
   {
      m_sArchiveMaster = sArchiveMaster;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_MASTER;
   }

   public String getArchiveMaster ()
   {
      return m_sArchiveMaster;
   }

   public void setArchivePassphrase (String sArchivePassphrase)
   {
      m_sArchivePassphrase = sArchivePassphrase;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_PASS_PHRASE;
   }

   public String getArchivePassphrase ()
   {
      return m_sArchivePassphrase;
   }

   public void setSoftwareDescription (String sSoftwareDescription)
   {
      m_sSoftwareDescription = sSoftwareDescription;
      I_DIRTY_BITS |= I_MASK_SOFTWARE_DESCRIPTION;
   }

   public String getSoftwareDescription ()
   {
      return m_sSoftwareDescription;
   }

   public void setClientVersion (String sClientVersion)
   {
      m_sClientVersion = sClientVersion;
      I_DIRTY_BITS |= I_MASK_CLIENT_VERSION;
   }

   public String getClientVersion ()
   {
      return m_sClientVersion;
   }

   public void setClientDate (String sClientDate)
   {
      m_sClientDate = sClientDate;
      I_DIRTY_BITS |= I_MASK_CLIENT_DATE;
   }

   public String getClientDate ()
   {
      return m_sClientDate;
   }

   public void setArchiveDelay (int iArchiveDelay)
   {
      m_iArchiveDelay = iArchiveDelay;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_DELAY;
   }

   public int getArchiveDelay ()
   {
      return m_iArchiveDelay;
   }   

   public void setArchiveInterval (int iArchiveInterval)
   {
      m_iArchiveInterval = iArchiveInterval;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_INTERVAL;
   }

   public int getArchiveInterval ()
   {
      return m_iArchiveInterval;
   }   

   public void setArchiveExpire (int iArchiveExpire)
   {
      m_iArchiveExpire = iArchiveExpire;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_EXPIRE;
   }

   public int getArchiveExpire ()
   {
      return m_iArchiveExpire;
   }   

   public void setArchiveSessionTimeout (int iArchiveSessionTimeout)
   {
      m_iArchiveSessionTimeout = iArchiveSessionTimeout;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_SESSION_TIMEOUT;
   }

   public int getArchiveSessionTimeout ()
   {
      return m_iArchiveSessionTimeout;
   }   

   public void setClientGraceLogins (int iClientGraceLogins)
   {
      m_iClientGraceLogins = iClientGraceLogins;
      I_DIRTY_BITS |= I_MASK_CLIENT_GRACE_LOGINS;
   }

   public int getClientGraceLogins ()
   {
      return m_iClientGraceLogins;
   }   

   public void setSecureRequired (boolean bSecureRequired)
   {
      m_bSecureRequired = bSecureRequired;
      I_DIRTY_BITS |= I_MASK_SECURE_REQUIRED;
   }

   public boolean getSecureRequired()
   {
      return m_bSecureRequired;
   }   

   /**
    * Uses the same mask as setClientAutoUpdate. Changing either flag makes save rewrite the
    * combined value built from both.
    */
   public void setClientDownload(boolean bClientDownload)
   {
      m_bClientDownloadBrowser = bClientDownload;
      I_DIRTY_BITS |= I_MASK_CLIENT_DOWNLOAD;
   }

   public boolean getClientDownload ()
   {
      return m_bClientDownloadBrowser;
   
   }   

   /**
    * The shared I_MASK_CLIENT_DOWNLOAD bit is intended here, because auto-update is the second
    * half of the same encoded attribute.
    */
   public void setClientAutoUpdate(boolean bClientAutoUpdate)
   {
      m_bClientAutoUpdate = bClientAutoUpdate;
      I_DIRTY_BITS |= I_MASK_CLIENT_DOWNLOAD;
   }

   public boolean getClientAutoUpdate ()
   {
      return m_bClientAutoUpdate;
   
   } 

   /**
    * The Vector is kept by reference, and a null argument is stored as null.
    */
   public void setHostList (Vector vHostList)
   {
      m_vHostList = vHostList;
      I_DIRTY_BITS |= I_MASK_HOST_LIST;
   }

   public Vector getHostList ()
   {
      return m_vHostList;
   }   

   public void setArchiveList (Vector vArchiveList)
   {
      m_vArchiveList = vArchiveList;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_LIST;
   }

   public Vector getArchiveList()
   {
      return m_vArchiveList;
   }   

   public void setArchiveACL (Vector vArchiveACL)
   {
      m_vArchiveACL = vArchiveACL;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_ACL;
   }

   public Vector getArchiveACL()
   {
      return m_vArchiveACL;
   }   

   public void setArchiveExtACL (Vector vArchiveExtACL)
   {
      m_vArchiveExtACL = vArchiveExtACL;
      I_DIRTY_BITS |= I_MASK_ARCHIVE_EXT_ACL;
   }

   public Vector getArchiveExtACL()
   {
      return m_vArchiveExtACL;
   }   

   public void setClientDownloadURLs (Vector v)
   {
      m_vClientDownloadURLs = v;
      I_DIRTY_BITS |= I_MASK_CLIENT_DOWNLOAD_URLS;
   }

   public Vector getClientDownloadURLs()
   {
      return m_vClientDownloadURLs;
   }   

   public String getConferencingSetting(String sSetting)
   {
      // Hashtable.get returns null for a key that is not present, so an unknown setting name
      // yields null.
      return (String)m_htConferencingSettings.get(sSetting);
   }
   
   public void setConferencingSetting(String sSetting, String sValue)
   {
      // Hashtable.put throws NullPointerException for a null key or value. Any change marks the
      // whole conferencing attribute dirty, because save writes all settings together.
      m_htConferencingSettings.put(sSetting, sValue);
      I_DIRTY_BITS |= (I_MASK_CONFERENCING_SETTINGS);
      
   }
   
   /**
    * Serializes the map into a new Vector of "key;value" lines, the format setConferencingSettings
    * parses. The order follows Hashtable enumeration, so it is neither insertion order nor sorted.
    */
   public Vector getConferencingSettings()
   {
      Vector vConf = new Vector();
      Enumeration e = m_htConferencingSettings.keys();
      while (e.hasMoreElements())
      {
         String sKey = (String)e.nextElement();
         String sValue = (String)m_htConferencingSettings.get(sKey);
         // For example, key "port" with value "8300" becomes the line "port;8300".
         vConf.add( (sKey + ";" + sValue) );
      }
      return vConf;
   }
   
   public void setConferencingSettings( Vector vConferencingSettings)
   {
      // Replaces the whole map instead of merging into it. A null argument leaves the map empty
      // and returns before the dirty bit is set.
      m_htConferencingSettings = new Hashtable();
      if (vConferencingSettings == null)
         return;
         
      for (int i = 0; i < vConferencingSettings.size(); i++)
      {
         String sLine = (String)vConferencingSettings.elementAt(i);
         // Splits at the first semicolon only. For example, "a;b;c" gives key "a" and value "b;c",
         // which getConferencingSettings joins back into the same line.
         int iIndex = sLine.indexOf(";");
         String sKey = sLine.substring(0,iIndex);
         String sValue = sLine.substring(iIndex+1,sLine.length());
         
         m_htConferencingSettings.put(sKey, sValue);
      }
      I_DIRTY_BITS |= (I_MASK_CONFERENCING_SETTINGS);
   }
   
   /**
    * Fills every cached field except the primary broker from nsoSystem. Because it goes through
    * the setters, every bit gets set along the way, so the mask is cleared at the end.
    */
   protected boolean load(NSObject nsoSystem)
   {
      // A new negotiator is created for each call, so nothing carries over between loads.
      NDSNegotiator nNegotiator = new NDSNegotiator();
      int iValue = 0;
      String sValue = null;

      // String attributes are stored exactly as getAttribute returns them, including null.
      setScopeProfile(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SCOPE_PROFILE] ));
      setPolicyDN(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_POLICY_DN]));
      setLDAPProfile(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_LDAP_PROFILE]));
      setArchiveMaster(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_MASTER]));
      setArchivePassphrase(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_PASS_PHRASE]));
      setSoftwareDescription(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SOFTWARE_DESCRIPTION]));
      setClientVersion(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_VERSION]));
      setClientDate(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DATE]));
      sValue = nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SECURE_REQUIRED]);
      // Only the exact text "1" means true. Null, "0", "true" or anything else gives false.
      setSecureRequired((sValue != null && sValue.equals("1") ? true : false));

      // client download: <value> = 0|1|2|3 (none, browser, auto, both)
      boolean bBrowser = false;
      boolean bAutoUpdate = false;
      // Decodes one value into two flags. For example, "2" sets auto-update on and browser
      // download off.
      String sAuto = nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD]);
      if (sAuto == null)
      {
         bBrowser = false;
         bAutoUpdate = false;
      }
      else if (sAuto.equals("0"))
      {
         bBrowser = false;
         bAutoUpdate = false;
      }
      else if (sAuto.equals("1"))
      {
         bBrowser = true;
         bAutoUpdate = false;
      }
      else if (sAuto.equals("2"))
      {
         bBrowser = false;
         bAutoUpdate = true;
      }
      else
      {
         // Reached for "3" and for any other non-null text not matched above (for example "9"),
         // turning both flags on.
         bBrowser = true;
         bAutoUpdate = true;
      }

      // Both setters set the same bit, and the reset at the end of load clears it.
      setClientDownload(bBrowser);
      setClientAutoUpdate(bAutoUpdate);

      try
      {
         // Integer.parseInt throws NumberFormatException for null or non-numeric text. The catch
         // turns that into the default, and so does any exception thrown by getAttribute, since
         // the call sits inside the same try.
         iValue = Integer.parseInt(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_TYPE]));
      }
      catch (Exception _e)
      {
         // iValue is reused across the blocks below, and each catch overwrites it, so no earlier
         // attribute's number leaks into a later one.
         iValue = I_DEFAULT_ARCHIVE_TYPE;
      }
      setArchiveType(iValue);
	
      try
      {
         iValue = Integer.parseInt(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_DELAY]));
      }
      catch (Exception _e)
      {
         iValue = I_DEFAULT_ARCHIVE_DELAY;
      }
      setArchiveDelay(iValue);
	
      try
      {
         iValue = Integer.parseInt(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_INTERVAL]));
      }
      catch (Exception _e)
      {
         iValue = I_DEFAULT_ARCHIVE_INTERVAL;
      }
      setArchiveInterval(iValue);
      
      try
      {
         iValue = Integer.parseInt(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXPIRE]));
      }
      catch (Exception _e)
      {
         iValue = I_DEFAULT_ARCHIVE_EXPIRE;
      }
      setArchiveExpire(iValue);
	
      try
      {
         iValue = Integer.parseInt(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_SESSION_TIMEOUT]));
      }
      catch (Exception _e)
      {
         iValue = I_DEFAULT_ARCHIVE_SESSION_TIMEOUT;
      }
      setArchiveSessionTimeout(iValue);
	
      try
      {
         iValue = Integer.parseInt(nNegotiator.getAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_GRACE_LOGINS]));
      }
      catch (Exception _e)
      {
         iValue = I_DEFAULT_GRACE_LOGINS;
      }
      setClientGraceLogins(iValue);

      // Multi-valued attributes come back as Vectors and are stored by reference through the list
      // setters.
      setHostList(nNegotiator.getMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_HOST_LIST]));      
      setArchiveList(nNegotiator.getMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_LIST]));
      setArchiveACL(nNegotiator.getMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_ACL]));
      setArchiveExtACL(nNegotiator.getMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXT_ACL]));
      setClientDownloadURLs(nNegotiator.getMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD_URLS]));
      // Must stay in load, because it is what creates the conferencing map that the single-setting
      // accessors use. A null result still gives an empty map.
      setConferencingSettings(nNegotiator.getMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CONFERENCING_SETTINGS]));
      

      // Clears every bit set by the setter calls above, so a freshly loaded object reads as
      // unchanged and a save right after writes nothing.
      I_DIRTY_BITS = 0x00000000;

      // Returns true on every path, including when attributes were missing and defaults were used.
      return(true);
   }

   /**
    * Writes only the attributes whose dirty bit is set, then calls update once and, if it
    * succeeded, reloads from nsoSystem. It returns the result of update.
    */
   protected boolean save(NSObject nsoSystem)
   {
      // Each setAttribute call below only stages a value on nsoSystem; nothing is committed until
      // update is called at the end.
      NDSNegotiator nNegotiator = new NDSNegotiator();

      if ((I_DIRTY_BITS & I_MASK_SESSION_BROKER_PRIMARY) != 0)
      {
         // the primary broker is not written back
      }
      if ((I_DIRTY_BITS & I_MASK_SCOPE_PROFILE) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SCOPE_PROFILE], getScopeProfile());
      }
      if ((I_DIRTY_BITS & I_MASK_POLICY_DN) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_POLICY_DN], getPolicyDN());
      }

      if ((I_DIRTY_BITS & I_MASK_LDAP_PROFILE) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_LDAP_PROFILE], getLDAPProfile());
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_MASTER) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_MASTER], getArchiveMaster());
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_PASS_PHRASE) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_PASS_PHRASE], getArchivePassphrase());
      }
      if ((I_DIRTY_BITS & I_MASK_SOFTWARE_DESCRIPTION) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SOFTWARE_DESCRIPTION], getSoftwareDescription());
      }
      if ((I_DIRTY_BITS & I_MASK_CLIENT_DATE) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DATE], getClientDate());
      }
      if ((I_DIRTY_BITS & I_MASK_CLIENT_VERSION) != 0)
      {
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_VERSION], getClientVersion());
      }

      // Encoded as "1" or "0", which is the inverse of the decoding in load.
      if ((I_DIRTY_BITS & I_MASK_SECURE_REQUIRED) != 0)
      {
         // nnmSecureRequired
         String sValue = (getSecureRequired() ? "1" : "0");
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SECURE_REQUIRED], sValue);
      }
      if ((I_DIRTY_BITS & I_MASK_CLIENT_DOWNLOAD) != 0)
      {
         // client download: <value> = 0|1|2|3 (none, browser, auto, both)
         boolean bBrowser = this.getClientDownload();
         boolean bUpdate = this.getClientAutoUpdate();
         String sValue;
         // Re-encodes the two flags in the format load decodes: neither gives "0", browser only
         // gives "1", auto-update only gives "2", and both give "3".
         if (bBrowser || bUpdate)
         {
            if (bBrowser == true && bUpdate == false)
               sValue = "1";
            else if (bBrowser == false && bUpdate == true)
               sValue = "2";
            else
               sValue = "3";
         }
         else
            sValue = "0";
         
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD], sValue);
      }

      // Ints are written as decimal text, for example 90 becomes "90", so load's parseInt can read
      // them back.
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_TYPE) != 0)
      {
         String sValue = String.valueOf(getArchiveType());
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_TYPE], sValue);
      }
      if ((I_DIRTY_BITS & I_MASK_CLIENT_GRACE_LOGINS) != 0)
      {
         String sValue = String.valueOf(getClientGraceLogins());
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_GRACE_LOGINS], sValue);
      }

      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_DELAY) != 0)
      {
         String sValue = String.valueOf(getArchiveDelay());
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_DELAY], sValue);
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_INTERVAL) != 0)
      {
         String sValue = String.valueOf(getArchiveInterval());
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_INTERVAL], sValue);
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_EXPIRE) != 0)
      {
         String sValue = String.valueOf(getArchiveExpire());
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXPIRE], sValue);
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_SESSION_TIMEOUT) != 0)
      {
         String sValue = String.valueOf(getArchiveSessionTimeout());
         nNegotiator.setAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_SESSION_TIMEOUT], sValue);
      }

      // Each list attribute is written whole from the stored Vector, replacing its values as one
      // unit.
      if ((I_DIRTY_BITS & I_MASK_HOST_LIST) != 0)
      {
         nNegotiator.setMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_HOST_LIST], getHostList());      
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_LIST) != 0)
      {
         nNegotiator.setMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_LIST], getArchiveList());      
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_ACL) != 0)
      {
         nNegotiator.setMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_ACL], getArchiveACL());      
      }
      if ((I_DIRTY_BITS & I_MASK_ARCHIVE_EXT_ACL) != 0)
      {
         nNegotiator.setMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXT_ACL], getArchiveExtACL());      
      }
      if ((I_DIRTY_BITS & I_MASK_CLIENT_DOWNLOAD_URLS) != 0)
      {
         nNegotiator.setMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD_URLS], getClientDownloadURLs());      
      }
      if ((I_DIRTY_BITS & I_MASK_CONFERENCING_SETTINGS) != 0)
      {
         // Conferencing settings are rebuilt as "key;value" lines by getConferencingSettings, so
         // all entries are written, not just the changed ones.
         nNegotiator.setMultiValuedAttribute(nsoSystem, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CONFERENCING_SETTINGS], getConferencingSettings());
      }

      // A single update commits every value staged above, so either all the dirty attributes go
      // out together or the commit reports failure.
      boolean bSuccess = nNegotiator.update(nsoSystem);
      if (bSuccess == false)
      {
         // On failure the dirty mask stays set. The class does not override toString, so this
         // prints Object.toString: the class name and a hash code.
         System.out.println("=================\n" + this.toString());
      }
      else
      {
         // The mask is cleared before reloading. The reload sets every bit through the setters and
         // then clears them again at its end.
         I_DIRTY_BITS = 0x00000000;

         // Reloading replaces all in-memory fields with what load reads from nsoSystem. It runs
         // only after a successful update, so a failed one keeps the edits and their dirty bits
         // for a retry.
         this.load(nsoSystem);
      }

      // Reports only the result of update; the return value of load is not checked.
      return(bSuccess);
   }
}
