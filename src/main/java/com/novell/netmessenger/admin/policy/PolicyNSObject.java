/*
 * Keeps one Policy directory entry in memory and syncs it with the directory through an
 * NDSNegotiator. load reads each nnm attribute from this entry; when the entry holds none, it
 * falls back to the policy that the Policy's System names, or for numbers to an I_DEFAULT
 * constant. Each attribute has an index constant that picks its name in SA_POLICY_ATTRIBUTES and
 * one bit in four long bit sets: dirty, own locks, System locks and System-merged. Setters set
 * dirty bits, and save writes only those attributes and then calls load again. After reading
 * values, load forces the System policy's locked values over this entry's and clears the dirty
 * set. load must run before any other method, since it creates the negotiator and stores the
 * entry.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.system.NNMSystemNSObject;

import java.util.Vector;

/**
 * An instance holds nothing until load. After that, every getter returns the in-memory value,
 * which may have come from this entry, from the System's policy or from an I_DEFAULT constant; it
 * is never a fresh directory read.
 */
public class PolicyNSObject
{
   // Constants for default values
   private static final int I_DEFAULT_FILE_TRANSFER = 0;
   /**
    * These fallbacks apply only through mergeAttributeForced, when a numeric value is missing or
    * Integer.parseInt rejects it. For example, a null nnmFileMaxSendSize becomes 1024 and a null
    * nnmMaxFolders becomes I_DEFAULT_MAX_FOLDERS, 50.
    */
   private static final int I_DEFAULT_FILE_MAX_SEND_SIZE = 1024;
   private static final int I_DEFAULT_FILE_MAX_RECEIVE_SIZE = 1024;
   public static final int I_DEFAULT_MAX_CONTACTS = 100;
   public static final int I_DEFAULT_MAX_FOLDERS = 50;

   public static final boolean B_DEFAULT_SERVICES = true;
   public static final boolean B_DEFAULT_ARCHIVE = false;
   public static final boolean B_DEFAULT_PERSONALHISTORY = true;
   public static final boolean B_DEFAULT_PRINTSAVE = true;
   public static final boolean B_DEFAULT_QUERY = true;

   public static final boolean B_DEFAULT_CHAT = true;
   public static final boolean B_DEFAULT_CHATCREATE = false;
   public static final boolean B_DEFAULT_BROADCAST = true;
   public static final boolean B_DEFAULT_BROADCASTSYSTEM = false;
   public static final boolean B_DEFAULT_CONFERENCING = false;

   // Types of attributes
   private static final int I_ATTR_TYPE_UNKNOWN = 0;
   /**
    * Values returned by getAttributeType. They decide how mergeAttributeForced converts a
    * directory string, and whether the single-valued or multi-valued negotiator calls are used.
    */
   private static final int I_ATTR_TYPE_INT = 1;
   private static final int I_ATTR_TYPE_STRING = 2;
   private static final int I_ATTR_TYPE_VECTOR = 3;
   private static final int I_ATTR_TYPE_BOOLEAN = 4;

   // Constants for ContactList management
   public static final int I_MAX_CONTACTS_LIMIT = 1000;
   public static final int I_MAX_FOLDERS_LIMIT = 100;

   // Lock levels
   public static final int I_SYSTEM_LEVEL_LOCK = 0;
   /**
    * In isAttributeLocked, any level other than I_SYSTEM_LEVEL_LOCK reads this Policy's own
    * m_lLockBits; this private value is what the one-argument overload passes.
    */
   private static final int I_POLICY_LEVEL_LOCK = 1;

   // Indexes into SA_POLICY_ATTRIBUTES and IA_MASK_ATTRIBUTES
   public static final int I_POLICY_SERVICES = 0;
   /**
    * Index 1 names the lock list itself. No method accepts it as lockable or mergeable, and
    * lockAttribute marks it dirty whenever any lock changes.
    */
   private static final int I_POLICY_LOCKED_ATTR_LIST = 1;
   public static final int I_POLICY_SCOPE_PROFILE = 2;
   public static final int I_POLICY_BLOCKING = 3;
   /* Index 4 (nnmBlockingPrompt) has no constant here.*/
   public static final int I_POLICY_BLOCKING_ALLOW_LIST = 5;
   private static final int I_POLICY_BLOCKING_ALLOW_EXT_LIST = 6;
   public static final int I_POLICY_BLOCKING_DENY_LIST = 7;
   private static final int I_POLICY_BLOCKING_DENY_EXT_LIST = 8;
   public static final int I_POLICY_CONTACT_LIST = 9;
   public static final int I_POLICY_INFORMATION_DISPLAY_LIST = 10;
   public static final int I_POLICY_FILE_TRANSFER = 11;
   public static final int I_POLICY_FILE_MAX_SEND_SIZE = 12;
   public static final int I_POLICY_FILE_MAX_RECEIVE_SIZE = 13;
   public static final int I_POLICY_ARCHIVE = 14;
   public static final int I_POLICY_PASSWORD_CHANGE = 15;
   public static final int I_POLICY_PASSWORD_REMEMBER = 16;
   public static final int I_POLICY_QUERY = 17;
   public static final int I_POLICY_CUSTOM_STATUS_LIST = 18;
   public static final int I_POLICY_DEFAULT_HOST = 19;
   public static final int I_POLICY_SYSTEM_DN = 20;
   public static final int I_POLICY_REFERENCE_LIST = 21;
   public static final int I_POLICY_MAX_CONTACTS = 22;
   public static final int I_POLICY_MAX_FOLDERS = 23;
/* nnmBlockingAdminAllowList (24) and nnmBlockingAdminDenyList (25)
 * have no constants here.*/
   public static final int I_POLICY_BROADCAST = 26;
   public static final int I_POLICY_BROADCASTSYSTEM = 27;
   public static final int I_POLICY_CHAT = 28;
   public static final int I_POLICY_CHATCREATE = 29;
   public static final int I_POLICY_PERSONALHISTORY = 30;
   public static final int I_POLICY_PRINTSAVE = 31;
   public static final int I_POLICY_CONFERENCING = 32;

   /**
    * Holds 33 names at positions 0 to 32, and each position is also a bit position in the masks,
    * so order here must match the index constants. For example, I_POLICY_CHAT, 28, pairs
    * "nnmChatService" with mask 268435456. Index 32 needs bit 4294967296, which does not fit an
    * int, so the bit sets are longs.
    */
   public static final String[] SA_POLICY_ATTRIBUTES =
   {
      "nnmServices",
      "nnmLockedAttrList",
      "nnmScopeProfileDN",
      "nnmBlocking",
      "nnmBlockingPrompt",
      "nnmBlockingAllowList",
      "nnmBlockingAllowExtList",
      "nnmBlockingDenyList",
      "nnmBlockingDenyExtList",
      "nnmContactList",
      "nnmInformationDisplayList",
      "nnmFileTransfer",
      "nnmFileMaxSendSize",
      "nnmFileMaxReceiveSize",
      "nnmArchive",
      "nnmPasswordChange",
      "nnmPasswordRemember",
      "nnmQuery",
      "nnmCustomStatusList",
      "nnmDefaultHost",
      "nnmSystemDN",
      "nnmReferenceList",
      "nnmMaxContacts",
      "nnmMaxFolders",
      "nnmBlockingAdminAllowList",
      "nnmBlockingAdminDenyList",
      "nnmBroadcast",
      "nnmSystemBroadcast",
      "nnmChatService",
      "nnmChatCreate",
      "nnmPersonalHistory",
      "nnmPrintSave",
      "nnmEnableConferencing"
   };

   // One bit per entry of SA_POLICY_ATTRIBUTES
   private static final long[] IA_MASK_ATTRIBUTES = new long[] {1L, 2L, 4L, 8L, 16L, 32L, 64L, 128L, 256L, 512L, 1024L, 2048L, 4096L, 8192L, 16384L, 32768L, 65536L, 131072L, 262144L, 524288L, 1048576L, 2097152L, 4194304L, 8388608L, 16777216L, 33554432L, 67108864L, 134217728L, 268435456L, 536870912L, 1073741824L, 2147483648L, 4294967296L};

   /**
    * Each of these four sets has one bit per attribute index, taken from IA_MASK_ATTRIBUTES. load
    * ends with m_lDirtyBits at 0, and save clears it before updating.
    */
   private long m_lDirtyBits = 0; // Stores changed bits to write out later
   private long m_lLockBits = 0; // Stores locks for this Policy
   private long m_lSystemLockBits = 0; // Stores locks for the System which the Policy is attached to
   /**
    * A bit is set when mergeAttribute or mergeMultiValuedAttribute consulted the System's policy
    * for that attribute, whether or not it held a value. load resets the whole set to 0 first.
    */
   private long m_lSystemMergeBits = 0; // Stores whether the attr is merged or not from the System Policy

   private NSObject m_nsObj; // Stores the NSObject for the Policy
   /**
    * This caches the System's policy object, resolved on the first fallback lookup of each load.
    */
   private NSObject m_sysPolicyNsObj;
   /**
    * load creates a fresh negotiator each time. Every directory read and write in this class goes
    * through it, so a call made before load finds it null.
    */
   private NDSNegotiator neg;
   /**
    * The namespace of m_nsObj, set in load. updateVectorObjects uses it to look up referenced
    * objects, and save uses it to name this entry.
    */
   private NDSNamespace m_ndsNS;

   /**
    * readSystemLocks sets this true when the System's nnmPolicyDN resolves to this same entry;
    * load resets it to false first.
    */
   private boolean m_bIsSystemPolicy;

   private int m_iFileTransfer;
   private int m_iFileMaxSendSize;
   private int m_iFileMaxReceiveSize;
   private int m_iMaxContacts;
   private int m_iMaxFolders;

   private boolean m_bServices;
   private boolean m_bArchive;
   private boolean m_bPersonalHistory;
   private boolean m_bPrintSave;
   private boolean m_bPasswordChange;
   private boolean m_bPasswordRemember;
   private boolean m_bQuery;

   private boolean m_bBroadcast;
   private boolean m_bBroadcastSystem;
   private boolean m_bChat;
   private boolean m_bChatCreate;

   private boolean m_bConferencingEnabled;

   private boolean m_bBlocking;

   private boolean m_bBlockingAllowListLocked = false;
   private boolean m_bBlockingDenyListLocked = false;

   /**
    * Record whether load had to fall back to the System's policy for the blocking flag, the allow
    * list and the deny list. load looks at all three together to decide whether the System's
    * blocking settings apply.
    */
   private boolean m_bBlockingMerged;
   private boolean m_bBlockingAllowListMerged;
   private boolean m_bBlockingDenyListMerged;

   private String m_sScopeProfile;
   private String m_sDefaultHost;
   private String m_sSystemDN;
   private Vector m_vLockedAttrList;
   private Vector m_vContactList;
   private Vector m_vInformationDisplayList;
   private Vector m_vBlockingAllowList;
   private Vector m_vBlockingAllowExtList;
   private Vector m_vBlockingDenyList;
   private Vector m_vBlockingDenyExtList;
   private Vector m_vCustomStatusList;
   private Vector m_vReferenceList;
   /**
    * The reference list as load read it; save compares it with the current list to find objects
    * added and removed. It is the same Vector object, not a copy, so edits made in place on the
    * Vector from getReferenceList also change it.
    */
   private Vector m_vRefOrig = null;

 //////////////////////////////////////////////////////////////////////////////////////
 /// Functions used to store changes to the current Policy
 //////////////////////////////////////////////////////////////////////////////////////

   public void setFileTransfer(int iValue)
   {
      m_iFileTransfer = iValue;
      // Like every setter here, this stores the value and sets its dirty bit even when the value
      // is unchanged, so the next save writes it. load also goes through the setters, which is why
      // it clears the dirty set at its end.
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_FILE_TRANSFER];
   }

   public int getFileTransfer()
   {
      return m_iFileTransfer;
   }

   public void setFileMaxSendSize(int iValue)
   {
      m_iFileMaxSendSize = iValue;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_FILE_MAX_SEND_SIZE];
   }

   public int getFileMaxSendSize()
   {
      return m_iFileMaxSendSize;
   }

   public void setFileMaxReceiveSize(int iValue)
   {
      m_iFileMaxReceiveSize = iValue;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_FILE_MAX_RECEIVE_SIZE];
   }

   public int getFileMaxReceiveSize()
   {
      return m_iFileMaxReceiveSize;
   }

   public void setServices(boolean bServices)
   {
      m_bServices = bServices;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_SERVICES];
   }

   public boolean getServices()
   {
      return m_bServices;
   }

   public void setArchive(boolean bArchive)
   {
      m_bArchive = bArchive;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_ARCHIVE];
   }

   public boolean getArchive()
   {
      return m_bArchive;
   }

   public void setPersonalHistory(boolean bPersonalHistory)
   {
      m_bPersonalHistory = bPersonalHistory;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_PERSONALHISTORY];
   }

   public boolean getPersonalHistory()
   {
      return m_bPersonalHistory;
   }

   public void setPrintSave(boolean bPrintSave)
   {
      m_bPrintSave = bPrintSave;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_PRINTSAVE];
   }

   public boolean getPrintSave()
   {
      return m_bPrintSave;
   }

   public void setPasswordChange(boolean bPasswordChange)
   {
      m_bPasswordChange = bPasswordChange;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_PASSWORD_CHANGE];
   }

   public boolean getPasswordChange()
   {
      return m_bPasswordChange;
   }

   public void setPasswordRemember(boolean bPasswordRemember)
   {
      m_bPasswordRemember = bPasswordRemember;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_PASSWORD_REMEMBER];
   }

   public boolean getPasswordRemember()
   {
      return m_bPasswordRemember;
   }

   public void setQuery(boolean bQuery)
   {
      m_bQuery = bQuery;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_QUERY];
   }

   public boolean getQuery()
   {
      return m_bQuery;
   }

   public void setBroadcast( boolean bBroadcast )
   {
      m_bBroadcast = bBroadcast;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BROADCAST];
   }

   public boolean getBroadcast()
   {
      return m_bBroadcast;
   }

   public void setBroadcastSystem( boolean bBroadcastSystem )
   {
      m_bBroadcastSystem = bBroadcastSystem;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BROADCASTSYSTEM];
   }

   public boolean getBroadcastSystem()
   {
      return m_bBroadcastSystem;
   }

   public void setChat( boolean bChat )
   {
      m_bChat = bChat;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_CHAT];
   }

   public boolean getChat()
   {
      return m_bChat;
   }

   public void setChatCreate( boolean bChatCreate )
   {
      m_bChatCreate = bChatCreate;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_CHATCREATE];
   }

   public boolean getChatCreate()
   {
      return m_bChatCreate;
   }

   public void setConferencingEnabled( boolean bConferencingEnabled )
   {
      m_bConferencingEnabled = bConferencingEnabled;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_CONFERENCING];
   }

   public boolean getConferencingEnabled()
   {
      return m_bConferencingEnabled;
   }

   public void setBlocking(boolean bBlocking)
   {
      m_bBlocking = bBlocking;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING];
   }

   public boolean getBlocking()
   {
      return m_bBlocking;
   }

   public void setScopeProfile(String sScopeProfile)
   {
      m_sScopeProfile = sScopeProfile;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_SCOPE_PROFILE];
   }

   public String getScopeProfile()
   {
      return m_sScopeProfile;
   }

   public void setSystemDN(String sSystemDN)
   {
      m_sSystemDN = sSystemDN;
      // The System DN also steers mergeAttribute, mergeMultiValuedAttribute and readSystemLocks,
      // which find the System through m_sSystemDN.
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_SYSTEM_DN];
   }

   private String getSystemDN()
   {
      return m_sSystemDN;
   }

   public void setDefaultHost(String sDefaultHost)
   {
      m_sDefaultHost = sDefaultHost;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_DEFAULT_HOST];
   }

   public String getDefaultHost()
   {
      return m_sDefaultHost;
   }

   private void setLockedAttrList(Vector lockedAttrList)
   {
      m_vLockedAttrList = lockedAttrList;
      // Replaces the list without touching m_lLockBits; load follows with readLocks to derive the
      // bits from the list.
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST];
   }

   private Vector getLockedAttrList()
   {
      return m_vLockedAttrList;
   }

   public void setContactList(Vector lContactList)
   {
      m_vContactList = lContactList;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_CONTACT_LIST];
   }

   public Vector getContactList()
   {
      // Returns the stored Vector itself. Changing it in place sets no dirty bit, so save writes
      // the list only after setContactList is called.
      return m_vContactList;
   }

   public void setInformationDisplayList(Vector lInformationDisplayList)
   {
      m_vInformationDisplayList = lInformationDisplayList;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_INFORMATION_DISPLAY_LIST];
   }

   public Vector getInformationDisplayList()
   {
      return m_vInformationDisplayList;
   }

   public void setBlockingAllowList(Vector lBlockingAllowList)
   {
      m_vBlockingAllowList = lBlockingAllowList;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_LIST];
   }

   public Vector getBlockingAllowList()
   {
      return m_vBlockingAllowList;
   }

   public boolean isBlockingAllowListLocked()
   {
      return m_bBlockingAllowListLocked;
   }

   private void setBlockingAllowExtList(Vector lBlockingAllowExtList)
   {
      m_vBlockingAllowExtList = lBlockingAllowExtList;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_EXT_LIST];
   }

   private Vector getBlockingAllowExtList()
   {
      return m_vBlockingAllowExtList;
   }

   public void setBlockingDenyList(Vector lBlockingDenyList)
   {
      m_vBlockingDenyList = lBlockingDenyList;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_DENY_LIST];
   }

   public Vector getBlockingDenyList()
   {
      return m_vBlockingDenyList;
   }

   private void setBlockingDenyExtList(Vector lBlockingDenyExtList)
   {
      m_vBlockingDenyExtList = lBlockingDenyExtList;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_DENY_EXT_LIST];
   }

   private Vector getBlockingDenyExtList()
   {
      return m_vBlockingDenyExtList;
   }

   public boolean isBlockingDenyListLocked()
   {
      return m_bBlockingDenyListLocked;
   }

   public void setCustomStatusList(Vector lCustomStatusList)
   {
      m_vCustomStatusList = lCustomStatusList;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_CUSTOM_STATUS_LIST];
   }

   public Vector getCustomStatusList()
   {
      return m_vCustomStatusList;
   }

   public void setReferenceList(Vector lReferenceList)
   {
      m_vReferenceList = lReferenceList;
      // Marks the list dirty. save then compares this list with m_vRefOrig to relink the objects
      // named in either one.
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_REFERENCE_LIST];
   }

   public Vector getReferenceList()
   {
      return m_vReferenceList;
   }

   public void setMaxContacts(int iValue)
   {
      m_iMaxContacts = iValue;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_MAX_CONTACTS];
   }

   public int getMaxContacts()
   {
      return m_iMaxContacts;
   }

   public void setMaxFolders(int iValue)
   {
      m_iMaxFolders = iValue;
      m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_MAX_FOLDERS];
   }

   public int getMaxFolders()
   {
      return m_iMaxFolders;
   }

   public boolean isSystemPolicy()
   {
      return m_bIsSystemPolicy;
   }

//////////////////////////////////////////////////////////////////////////////////////
/// Functions used to store locks to the current Policy and the System Policy
//////////////////////////////////////////////////////////////////////////////////////

   /**
    * Reads the flags of which Policy attributes are locked
    */
   private void readLocks()
   {
      // Bits are only ORed in here. A null list leaves the bits as they are, and an entry matching
      // no name in SA_POLICY_ATTRIBUTES sets nothing.
      if (m_vLockedAttrList != null) {
         for (int i = 0, size = m_vLockedAttrList.size(); i < size; i++) {
            String sValue = (String)m_vLockedAttrList.elementAt(i);
            for (int iAttribute = 0; iAttribute < SA_POLICY_ATTRIBUTES.length; iAttribute++) {
               // Each entry is cast to String and compared with all 33 names. Index 4, 24 and 25
               // have no constants but are still matched here by name.
               if (sValue.equals(SA_POLICY_ATTRIBUTES[iAttribute]))
                  m_lLockBits |= IA_MASK_ATTRIBUTES[iAttribute];
            }
         }
      }
   }

   /**
    * Determines whether system merges a specific attribute for this policy
    * @param iAttribute Attribute number to check
    * @returns True if the system Merged the attribute into this Policy
    */
   public boolean isAttributeMerged(int iAttribute)
   {
      boolean bReturn = false;

      // Indexes outside the case list fall to default and return false without indexing
      // IA_MASK_ATTRIBUTES. These include I_POLICY_SYSTEM_DN, I_POLICY_REFERENCE_LIST and negative
      // or out-of-range numbers.
      switch (iAttribute) {
         case I_POLICY_SCOPE_PROFILE:
         case I_POLICY_DEFAULT_HOST:
         case I_POLICY_SERVICES:
         case I_POLICY_BLOCKING:
         case I_POLICY_BLOCKING_ALLOW_LIST:
         case I_POLICY_BLOCKING_ALLOW_EXT_LIST:
         case I_POLICY_BLOCKING_DENY_LIST:
         case I_POLICY_BLOCKING_DENY_EXT_LIST:
         case I_POLICY_CONTACT_LIST:
         case I_POLICY_INFORMATION_DISPLAY_LIST:
         case I_POLICY_FILE_TRANSFER:
         case I_POLICY_FILE_MAX_SEND_SIZE:
         case I_POLICY_FILE_MAX_RECEIVE_SIZE:
         case I_POLICY_ARCHIVE:
         case I_POLICY_PASSWORD_CHANGE:
         case I_POLICY_PASSWORD_REMEMBER:
         case I_POLICY_QUERY:
         case I_POLICY_CUSTOM_STATUS_LIST:
         case I_POLICY_MAX_CONTACTS:
         case I_POLICY_MAX_FOLDERS:
         case I_POLICY_BROADCAST:
         case I_POLICY_BROADCASTSYSTEM:
         case I_POLICY_CHAT:
         case I_POLICY_CHATCREATE:
         case I_POLICY_PERSONALHISTORY:
         case I_POLICY_PRINTSAVE:
         case I_POLICY_CONFERENCING:
            // Example: if load found no nnmArchive on this entry and consulted the System's
            // policy, bit 16384 is set and this returns true for I_POLICY_ARCHIVE.
            bReturn = ((m_lSystemMergeBits & IA_MASK_ATTRIBUTES[iAttribute]) != 0);
            break;
         case I_POLICY_LOCKED_ATTR_LIST:
         default:
            break;
      }

      return bReturn;
   }

   /**
    * Determines whether a specific Policy attribute is locked
    * @param iAttribute Attribute number to check
    * @returns True if the attribute is locked, false if it is not
    */
   public boolean isAttributeLocked(int iAttribute)
   {
      // Reports this Policy's own locks only. To ask about locks on the System's policy, pass
      // I_SYSTEM_LEVEL_LOCK to the two-argument form.
      return isAttributeLocked(iAttribute, I_POLICY_LEVEL_LOCK);
   }

   /**
    * Determines whether a specific Policy attribute is locked at specific lock level
    * @param iAttribute Attribute number to check
    * @param iLevel Level to check (possible values are I_SYSTEM_LEVEL_LOCK and I_POLICY_LEVEL_LOCK
    * @result True if the attribute is locked at this level, false if it is not
    */
   public boolean isAttributeLocked(int iAttribute, int iLevel)
   {
      boolean bReturn = false;

      switch (iAttribute) {
         case I_POLICY_SCOPE_PROFILE:
         case I_POLICY_DEFAULT_HOST:
         case I_POLICY_SERVICES:
         case I_POLICY_BLOCKING:
         case I_POLICY_BLOCKING_ALLOW_LIST:
         case I_POLICY_BLOCKING_ALLOW_EXT_LIST:
         case I_POLICY_BLOCKING_DENY_LIST:
         case I_POLICY_BLOCKING_DENY_EXT_LIST:
         case I_POLICY_CONTACT_LIST:
         case I_POLICY_INFORMATION_DISPLAY_LIST:
         case I_POLICY_FILE_TRANSFER:
         case I_POLICY_FILE_MAX_SEND_SIZE:
         case I_POLICY_FILE_MAX_RECEIVE_SIZE:
         case I_POLICY_ARCHIVE:
         case I_POLICY_PASSWORD_CHANGE:
         case I_POLICY_PASSWORD_REMEMBER:
         case I_POLICY_QUERY:
         case I_POLICY_CUSTOM_STATUS_LIST:
         case I_POLICY_MAX_CONTACTS:
         case I_POLICY_MAX_FOLDERS:
         case I_POLICY_BROADCAST:
         case I_POLICY_BROADCASTSYSTEM:
         case I_POLICY_CHAT:
         case I_POLICY_CHATCREATE:
         case I_POLICY_PERSONALHISTORY:
         case I_POLICY_PRINTSAVE:
         case I_POLICY_CONFERENCING:
            // Example: isAttributeLocked(I_POLICY_ARCHIVE, I_SYSTEM_LEVEL_LOCK) tests bit 16384 of
            // m_lSystemLockBits; any other level tests the same bit of m_lLockBits.
            bReturn = ((((iLevel == I_SYSTEM_LEVEL_LOCK) ? m_lSystemLockBits : m_lLockBits) & IA_MASK_ATTRIBUTES[iAttribute]) != 0);
            break;
         case I_POLICY_LOCKED_ATTR_LIST:
         default:
            break;
      }

      return bReturn;
   }

   /**
    * Locks a specific Policy attribute on this Policy
    * @param iAttribute Attribute number to check
    * @param bLock True if the attribute is to be locked, false if it is to be unlocked
    */
   public void lockAttribute(int iAttribute, boolean bLock)
   {
      // The list is created only when locking. Unlocking with no list skips the search below and
      // just clears the bit.
      if ((bLock) && (m_vLockedAttrList == null))
         m_vLockedAttrList = new Vector();

      switch (iAttribute) {
         case I_POLICY_SCOPE_PROFILE:
         case I_POLICY_DEFAULT_HOST:
         case I_POLICY_SERVICES:
         case I_POLICY_BLOCKING:
         case I_POLICY_BLOCKING_ALLOW_LIST:
         case I_POLICY_BLOCKING_ALLOW_EXT_LIST:
         case I_POLICY_BLOCKING_DENY_LIST:
         case I_POLICY_BLOCKING_DENY_EXT_LIST:
         case I_POLICY_CONTACT_LIST:
         case I_POLICY_INFORMATION_DISPLAY_LIST:
         case I_POLICY_FILE_TRANSFER:
         case I_POLICY_FILE_MAX_SEND_SIZE:
         case I_POLICY_FILE_MAX_RECEIVE_SIZE:
         case I_POLICY_ARCHIVE:
         case I_POLICY_PASSWORD_CHANGE:
         case I_POLICY_PASSWORD_REMEMBER:
         case I_POLICY_QUERY:
         case I_POLICY_CUSTOM_STATUS_LIST:
         case I_POLICY_MAX_CONTACTS:
         case I_POLICY_MAX_FOLDERS:
         case I_POLICY_BROADCAST:
         case I_POLICY_BROADCASTSYSTEM:
         case I_POLICY_CHAT:
         case I_POLICY_CHATCREATE:
         case I_POLICY_PERSONALHISTORY:
         case I_POLICY_PRINTSAVE:
         case I_POLICY_CONFERENCING:
            if (bLock) {
               m_vLockedAttrList.addElement(SA_POLICY_ATTRIBUTES[iAttribute]);
            }
            else if (m_vLockedAttrList != null) {
               // Unlocking removes the first entry equal to the attribute's name and then stops
               // the search.
               for (int i = 0, size = m_vLockedAttrList.size(); i < size; i++) {
                  String sValue = (String)m_vLockedAttrList.elementAt(i);
                  if (sValue.equals(SA_POLICY_ATTRIBUTES[iAttribute])) {
                     m_vLockedAttrList.removeElementAt(i);
                     break;
                  }
               }
            }

            // The lock bit follows the list, so isAttributeLocked reports the change at once.
            m_lLockBits = bLock ? (m_lLockBits | IA_MASK_ATTRIBUTES[iAttribute]) : (m_lLockBits & ~IA_MASK_ATTRIBUTES[iAttribute]);
            // Any lock change marks the lock list dirty, so save writes the whole list rather than
            // one name. Example: lockAttribute(I_POLICY_CHAT, true) appends "nnmChatService", sets
            // bit 268435456 in m_lLockBits and sets dirty bit 2.
            m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST];
            break;
         case I_POLICY_LOCKED_ATTR_LIST:
         default:
            break;
      }
   }

   /**
    * Read the System Locks from the NSObject for the System
    * @param ndsNS The NDSNamespace object
    */
   private void readSystemLocks(NDSNamespace ndsNS)
   {
      // With no System DN, nothing is read and the system lock bits stay as load reset them. The
      // System and its policy are looked up fresh here rather than through m_sysPolicyNsObj.
      if (m_sSystemDN != null) {
         try {
            NSObject sysNsObj = neg.getNSObject(ndsNS, m_sSystemDN);

            // Get nnmPolicyDN from nsobject system
            String sPolicyDN = neg.getAttribute(sysNsObj, "nnmPolicyDN");
            if (sPolicyDN != null) {
               // Compare the object entries
               if (!(m_nsObj.getObjectEntry().equals(ndsNS.getObjectEntry(sPolicyDN)))) {
                  NSObject policyNsObj = neg.getNSObject(ndsNS, sPolicyDN);
                  // A null lock list on the System's policy leaves the system lock bits at 0.
                  Vector vSystemLocks = neg.getMultiValuedAttribute(policyNsObj, "nnmLockedAttrList");
                  if (vSystemLocks != null) {
                     for (int i = 0, size = vSystemLocks.size(); i < size; i++) {
                        String sLockValue = (String)vSystemLocks.elementAt(i);
                        for (int iAttribute = 0; iAttribute < SA_POLICY_ATTRIBUTES.length; iAttribute++) {
                           if (sLockValue.equals(SA_POLICY_ATTRIBUTES[iAttribute])) {
                              m_lSystemLockBits |= IA_MASK_ATTRIBUTES[iAttribute];
                              // Each locked name sets the System lock bit and replaces this
                              // Policy's loaded value with the System policy's value. Names whose
                              // forced merge has no case, such as nnmSystemDN or nnmReferenceList,
                              // only set the bit.
                              int iType = getAttributeType(iAttribute);
                              // List attributes are read whole. Every other type is read as one
                              // string and converted by the three-argument mergeAttributeForced.
                              if (iType == I_ATTR_TYPE_VECTOR)
                                 mergeAttributeForced(iAttribute, neg.getMultiValuedAttribute(policyNsObj, SA_POLICY_ATTRIBUTES[iAttribute]));
                              else
                                 mergeAttributeForced(iAttribute, neg.getAttribute(policyNsObj, SA_POLICY_ATTRIBUTES[iAttribute]), iType);
                           }
                        }
                     }
                  }
               }
               else
                  m_bIsSystemPolicy = true;
            }
         }
         catch (Exception ex) {
            // Any exception, including a failed lookup, is traced and ends the scan. Bits and
            // values forced before it remain in place.
            Debug.trace("PolicyNSObject.readSystemLocks: Failed to get nsObj for the System: " + m_sSystemDN);
            Debug.traceException(ex);
         }
      }
   }

//////////////////////////////////////////////////////////////////////////////////////
/// Functions used to restore default settings
//////////////////////////////////////////////////////////////////////////////////////

   /**
    * Restores the default settings for an attribute by clearing it out
    * @param iAttribute Attribute number to check
    */
   public void restoreDefaultSettings(int iAttribute)
   {
      // Indexes with no known type, such as the reference list, the System DN or index 4, are left
      // alone.
      int iType = getAttributeType(iAttribute);
      if (iType == I_ATTR_TYPE_UNKNOWN)
         return;

      if (iType == I_ATTR_TYPE_VECTOR) {
         // Clearing is staged on m_nsObj and reaches the directory only with the next save's
         // update. The re-read goes through mergeMultiValuedAttribute, which falls back to the
         // System's policy when this entry's list reads back as null.
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[iAttribute], null);
         mergeAttributeForced(iAttribute, mergeMultiValuedAttribute(iAttribute));
      }
      else {
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[iAttribute], null);
         // A number absent on both entries becomes its I_DEFAULT constant. For example,
         // nnmMaxContacts missing everywhere gives parseInt(null), which throws, so 100 is set. A
         // missing boolean becomes false.
         mergeAttributeForced(iAttribute, mergeAttribute(iAttribute));
      }

      // The value just merged is not written back, so the attribute stays cleared and inherits.
      m_lDirtyBits &= ~IA_MASK_ATTRIBUTES[iAttribute];
   }

//////////////////////////////////////////////////////////////////////////////////////
/// Functions used by load() and save()
//////////////////////////////////////////////////////////////////////////////////////

   private static int getAttributeType(int iAttribute)
   {
      // Indexes not listed, such as 4, 20, 24, 25 or any out-of-range number, are UNKNOWN. The
      // lock list counts as a vector even though mergeAttributeForced stores nothing for it.
      int iReturn = I_ATTR_TYPE_UNKNOWN;

      switch (iAttribute) {
         case I_POLICY_SCOPE_PROFILE:
         case I_POLICY_DEFAULT_HOST:
            iReturn = I_ATTR_TYPE_STRING;
            break;
         case I_POLICY_FILE_TRANSFER:
         case I_POLICY_FILE_MAX_SEND_SIZE:
         case I_POLICY_FILE_MAX_RECEIVE_SIZE:
         case I_POLICY_MAX_CONTACTS:
         case I_POLICY_MAX_FOLDERS:
            iReturn = I_ATTR_TYPE_INT;
            break;
         case I_POLICY_LOCKED_ATTR_LIST:
         case I_POLICY_BLOCKING_ALLOW_LIST:
         case I_POLICY_BLOCKING_ALLOW_EXT_LIST:
         case I_POLICY_BLOCKING_DENY_LIST:
         case I_POLICY_BLOCKING_DENY_EXT_LIST:
         case I_POLICY_CONTACT_LIST:
         case I_POLICY_INFORMATION_DISPLAY_LIST:
         case I_POLICY_CUSTOM_STATUS_LIST:
            iReturn = I_ATTR_TYPE_VECTOR;
            break;
         case I_POLICY_REFERENCE_LIST:
            iReturn = I_ATTR_TYPE_UNKNOWN;
            break;
         case I_POLICY_SERVICES:
         case I_POLICY_BLOCKING:
         case I_POLICY_ARCHIVE:
         case I_POLICY_PASSWORD_CHANGE:
         case I_POLICY_PASSWORD_REMEMBER:
         case I_POLICY_QUERY:
         case I_POLICY_BROADCAST:
         case I_POLICY_BROADCASTSYSTEM:
         case I_POLICY_CHAT:
         case I_POLICY_CHATCREATE:
         case I_POLICY_PERSONALHISTORY:
         case I_POLICY_PRINTSAVE:
         case I_POLICY_CONFERENCING:
            iReturn = I_ATTR_TYPE_BOOLEAN;
            break;
      }
      return iReturn;
   }

   private void mergeAttributeForced(int iAttribute, String sValue)
   {
      // Looks up the type from the index, for callers such as restoreDefaultSettings that do not
      // pass one.
      mergeAttributeForced(iAttribute, sValue, getAttributeType(iAttribute));
   }

   private void mergeAttributeForced(int iAttribute, String sValue, int iType)
   {
      // Each branch ends in the attribute's public setter, so a forced value also sets its dirty
      // bit. load clears those bits afterwards, and restoreDefaultSettings clears its own.
      if (iType == I_ATTR_TYPE_INT) {
         int iValue;

         try {
            // Integer.parseInt throws NumberFormatException on null, on an empty string and on
            // text with spaces such as " 12", so each of these takes the fallback below.
            iValue = Integer.parseInt(sValue);
         }
         catch (Exception ex) {
            // A missing or unparsable value gets its I_DEFAULT constant.
            iValue = (iAttribute == I_POLICY_FILE_MAX_SEND_SIZE) ? I_DEFAULT_FILE_MAX_SEND_SIZE
               : (iAttribute == I_POLICY_FILE_MAX_RECEIVE_SIZE) ? I_DEFAULT_FILE_MAX_RECEIVE_SIZE
               : (iAttribute == I_POLICY_MAX_CONTACTS) ? I_DEFAULT_MAX_CONTACTS
               : (iAttribute == I_POLICY_MAX_FOLDERS) ? I_DEFAULT_MAX_FOLDERS : I_DEFAULT_FILE_TRANSFER;
         }

         switch (iAttribute) {
            case I_POLICY_FILE_TRANSFER:
               setFileTransfer(iValue);
               break;
            case I_POLICY_FILE_MAX_SEND_SIZE:
               setFileMaxSendSize(iValue);
               break;
            case I_POLICY_FILE_MAX_RECEIVE_SIZE:
               setFileMaxReceiveSize(iValue);
               break;
            case I_POLICY_MAX_CONTACTS:
               setMaxContacts(iValue);
               break;
            case I_POLICY_MAX_FOLDERS:
               setMaxFolders(iValue);
               break;
         }
      }
      else if (iType == I_ATTR_TYPE_BOOLEAN) {
         // Only the exact string "1" is true; "0", "true", null and anything else give false. This
         // matches the "1" or "0" that save writes.
         boolean bValue = ((sValue != null) && (sValue.equals("1")));
         switch (iAttribute) {
            case I_POLICY_SERVICES:
               setServices(bValue);
               break;
            case I_POLICY_BLOCKING:
               setBlocking(bValue);
               break;
            case I_POLICY_ARCHIVE:
               setArchive(bValue);
               break;
            case I_POLICY_PASSWORD_CHANGE:
               setPasswordChange(bValue);
               break;
            case I_POLICY_PASSWORD_REMEMBER:
               setPasswordRemember(bValue);
               break;
            case I_POLICY_QUERY:
               setQuery(bValue);
               break;
            case I_POLICY_BROADCAST:
               setBroadcast(bValue);
               break;
            case I_POLICY_BROADCASTSYSTEM:
               setBroadcastSystem(bValue);
               break;
            case I_POLICY_CHAT:
               setChat(bValue);
               break;
            case I_POLICY_CHATCREATE:
               setChatCreate(bValue);
               break;
            case I_POLICY_PERSONALHISTORY:
               setPersonalHistory(bValue);
               break;
            case I_POLICY_PRINTSAVE:
               setPrintSave(bValue);
               break;
            case I_POLICY_CONFERENCING:
               setConferencingEnabled(bValue);
               break;
         }
      }
      else {
         // String-typed and unknown-typed attributes land here. Only the scope profile and default
         // host are stored, any other index is ignored, and a null value is stored as null.
         switch (iAttribute) {
            case I_POLICY_SCOPE_PROFILE:
               setScopeProfile(sValue);
               break;
            case I_POLICY_DEFAULT_HOST:
               setDefaultHost(sValue);
               break;
         }
      }
   }
   
   /**
    * Returns true only when the System has an entry with key "url" and a non-empty value. Entries
    * are "key;value", split at the first ';', so "url;x" counts and "url;" does not. An entry
    * without ';' is skipped.
    */
   protected boolean isConferencingURLSet() {
        NSObject sysNsObj = null;
        try {
            // The namespace is taken from m_nsObj on each call rather than from m_ndsNS.
            NDSNamespace ndsNS = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();
            // The System object is kept apart from m_sysPolicyNsObj, which holds the System's policy. If
            // the lookup throws, the exception is printed and false is returned.
            sysNsObj = neg.getNSObject(ndsNS, m_sSystemDN); 
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(sysNsObj != null) {
           // A System with no conferencing settings returns false at once.
           Vector vConferencingSettings = neg.getMultiValuedAttribute(sysNsObj, NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_CONFERENCING_SETTINGS]);
           if(vConferencingSettings == null) return false;
           for(int loop = 0; loop < vConferencingSettings.size(); loop++) {
              String tempStr = (String)vConferencingSettings.elementAt(loop);
              String keyStr = "";
              String valStr = "";
              // Example: "url;a;b" splits at its first ';' into key "url" and value "a;b", which
              // is non-empty, so true is returned at once. "URL;a" does not match, because equals
              // compares keys case-sensitively.
              int delimPos = tempStr.indexOf(";");
              if(delimPos < 0) continue;
              keyStr = tempStr.substring(0, delimPos);
              valStr = tempStr.substring(delimPos+1, tempStr.length());
              if(keyStr.equals("url")) {
                if( valStr.length() > 0 ) return true;
              }
           }
        }
        return false;
    }

   /**
    * Only the seven list attributes have cases. The lock list and the reference list fall through,
    * so a forced merge leaves them unchanged.
    */
   private void mergeAttributeForced(int iAttribute, Vector vValues)
   {
      switch (iAttribute) {
         case I_POLICY_BLOCKING_ALLOW_LIST:
            setBlockingAllowList(vValues);
            break;
         case I_POLICY_BLOCKING_ALLOW_EXT_LIST:
            setBlockingAllowExtList(vValues);
            break;
         case I_POLICY_BLOCKING_DENY_LIST:
            setBlockingDenyList(vValues);
            break;
         case I_POLICY_BLOCKING_DENY_EXT_LIST:
            setBlockingDenyExtList(vValues);
            break;
         case I_POLICY_CONTACT_LIST:
            setContactList(vValues);
            break;
         case I_POLICY_INFORMATION_DISPLAY_LIST:
            setInformationDisplayList(vValues);
            break;
         case I_POLICY_CUSTOM_STATUS_LIST:
            setCustomStatusList(vValues);
            break;
      }
   }

   private String mergeAttribute(int iAttribute)
   {
      // Only a null reading triggers the fallback. Any non-null value on this entry is returned as
      // is, and the System's policy is not consulted.
      String sValue = neg.getAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[iAttribute]);
      if (sValue == null) {
         NDSNamespace ndsNS = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();
         // The System's policy object is resolved once per load and cached in m_sysPolicyNsObj.
         // A missing system DN, a missing policy reference or a failed lookup returns null, which
         // callers treat as unset.
         if (m_sysPolicyNsObj == null) {
            if (m_sSystemDN == null)
               return null;

            try {
               NSObject sysNsObj = neg.getNSObject(ndsNS, m_sSystemDN);

               String dn = neg.getAttribute(sysNsObj, NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_POLICY_DN]);
               if (dn == null)
                  return null;

               m_sysPolicyNsObj = neg.getNSObject(ndsNS, dn);
            }
            catch (Exception ex) {
               return null;
            }
         }

         // Once the cache is filled, later attributes in the same load read the System's policy
         // without looking up the System again.
         sValue = neg.getAttribute(m_sysPolicyNsObj, SA_POLICY_ATTRIBUTES[iAttribute]);

         // The merge bit marks that the System's policy was consulted, even if it held no value
         // either; an early return above leaves the bit clear. Example: with no nnmChatService on
         // this entry, a call for I_POLICY_CHAT sets bit 268435456 whatever the System's policy
         // holds.
         m_lSystemMergeBits |= IA_MASK_ATTRIBUTES[iAttribute];
      }

      return sValue;
   }

   private Vector mergeMultiValuedAttribute(int iAttribute)
   {
      // Same lookup as mergeAttribute but for multi-valued attributes, sharing the
      // m_sysPolicyNsObj cache; whichever of the two first falls back in a load resolves the
      // System's policy.
      Vector vValues = neg.getMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[iAttribute]);
      if (vValues == null) {
         NDSNamespace ndsNS = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();
         if (m_sysPolicyNsObj == null) {
            if (m_sSystemDN == null)
               return null;

            try {
               NSObject sysNsObj = neg.getNSObject(ndsNS, m_sSystemDN);

               String sPolicyDN = neg.getAttribute(sysNsObj, NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_POLICY_DN]);
               if (sPolicyDN == null)
                  return null;

               m_sysPolicyNsObj = neg.getNSObject(ndsNS, sPolicyDN);
            }
            catch (Exception ex) {
               return null;
            }
         }

         // A null here means neither entry holds the list, and callers store null.
         vValues = neg.getMultiValuedAttribute(m_sysPolicyNsObj, SA_POLICY_ATTRIBUTES[iAttribute]);

         m_lSystemMergeBits |= IA_MASK_ATTRIBUTES[iAttribute];
      }

      return vValues;
   }

   /**
    * Loads the information of the given Policy from the directory.
    * @param nsobj An NSObject for the Policy.  (DirectoryEntry + a namespace)
    * @return true
    */
   public boolean load(NSObject nsobj)
   {
      // Together with m_nsObj, this is the setup every other method relies on.
      neg = new NDSNegotiator();
      m_nsObj = nsobj;

      m_ndsNS = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();

      // readSystemLocks recomputes this near the end of load.
      m_bIsSystemPolicy = false;
      // A reload, as in save, starts over from the System the Policy names now.
      m_sysPolicyNsObj = null;
      m_lSystemLockBits = 0;
      m_lSystemMergeBits = 0;

      // The System DN is read directly, not merged. It must be stored before the first
      // mergeAttribute call, which finds the System through m_sSystemDN.
      setSystemDN(neg.getAttribute(m_nsObj, "nnmSystemDN"));
      setScopeProfile(mergeAttribute(I_POLICY_SCOPE_PROFILE));
      setDefaultHost(mergeAttribute(I_POLICY_DEFAULT_HOST));

      // Each boolean is true only for "1", so a value absent here and on the System's policy loads
      // as false.
      String sServices = mergeAttribute(I_POLICY_SERVICES);
      setServices((sServices != null) && (sServices.equals("1")));

      m_bBlockingMerged = false;
      // The blocking flag and both blocking lists are first read from this entry directly, so load
      // knows which of them came from the System. mergeAttribute then repeats that read and falls
      // back.
      String sBlocking = neg.getAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING]);
      if (sBlocking == null) {
         sBlocking = mergeAttribute(I_POLICY_BLOCKING);
         m_bBlockingMerged = true;
      }
      setBlocking(((sBlocking != null) && (sBlocking.equals("1"))));
      String sArchive = mergeAttribute(I_POLICY_ARCHIVE);
      setArchive((sArchive != null) && (sArchive.equals("1")));
      String sPersonalHistory = mergeAttribute(I_POLICY_PERSONALHISTORY);
      setPersonalHistory((sPersonalHistory != null) && (sPersonalHistory.equals("1")));
      String sPrintSave = mergeAttribute(I_POLICY_PRINTSAVE);
      setPrintSave((sPrintSave != null) && (sPrintSave.equals("1")));
      String sPasswordChange = mergeAttribute(I_POLICY_PASSWORD_CHANGE);
      setPasswordChange((sPasswordChange != null) && (sPasswordChange.equals("1")));
      String sPasswordRemember = mergeAttribute(I_POLICY_PASSWORD_REMEMBER);
      setPasswordRemember((sPasswordRemember != null) && (sPasswordRemember.equals("1")));
      String sQuery = mergeAttribute(I_POLICY_QUERY);
      setQuery((sQuery != null) && (sQuery.equals("1")));

      String sBroadcast = mergeAttribute(I_POLICY_BROADCAST);
      setBroadcast( ( sBroadcast != null ) && ( sBroadcast.equals("1") ) );
      String sBroadcastSystem = mergeAttribute(I_POLICY_BROADCASTSYSTEM);
      setBroadcastSystem( ( sBroadcastSystem != null ) && ( sBroadcastSystem.equals("1") ) );
      String sChat = mergeAttribute(I_POLICY_CHAT);
      setChat( ( sChat != null ) && ( sChat.equals("1") ) );
      String sChatCreate = mergeAttribute(I_POLICY_CHATCREATE);
      setChatCreate( ( sChatCreate != null ) && ( sChatCreate.equals("1") ) );
      String sConferencing = mergeAttribute(I_POLICY_CONFERENCING);
      setConferencingEnabled( ( sConferencing != null ) && ( sConferencing.equals("1") ) );

      // A number that neither this Policy nor the System's policy holds gets its I_DEFAULT
      // constant, the same as after restoreDefaultSettings.
      mergeAttributeForced(I_POLICY_FILE_TRANSFER, mergeAttribute(I_POLICY_FILE_TRANSFER));
      mergeAttributeForced(I_POLICY_FILE_MAX_SEND_SIZE, mergeAttribute(I_POLICY_FILE_MAX_SEND_SIZE));
      mergeAttributeForced(I_POLICY_FILE_MAX_RECEIVE_SIZE, mergeAttribute(I_POLICY_FILE_MAX_RECEIVE_SIZE));
      mergeAttributeForced(I_POLICY_MAX_CONTACTS, mergeAttribute(I_POLICY_MAX_CONTACTS));
      mergeAttributeForced(I_POLICY_MAX_FOLDERS, mergeAttribute(I_POLICY_MAX_FOLDERS));
      // Contact and display lists fall back to the System's policy like the scalar values, and
      // stay null when neither entry has them.
      setContactList(mergeMultiValuedAttribute(I_POLICY_CONTACT_LIST));
      setInformationDisplayList(mergeMultiValuedAttribute(I_POLICY_INFORMATION_DISPLAY_LIST));

      // Only this Policy's own locks; readSystemLocks below reads the System policy's.
      setLockedAttrList(neg.getMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST]));

      m_bBlockingAllowListMerged = false;
      Vector v = neg.getMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_LIST]);
      if (v == null) {
         v = mergeMultiValuedAttribute(I_POLICY_BLOCKING_ALLOW_LIST);
         m_bBlockingAllowListMerged = true;
      }

      setBlockingAllowList(v);
      // The extension lists are always merged on their own, outside the rule below that ties the
      // blocking settings together.
      setBlockingAllowExtList(mergeMultiValuedAttribute(I_POLICY_BLOCKING_ALLOW_EXT_LIST));

      m_bBlockingDenyListMerged = false;
      v = neg.getMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING_DENY_LIST]);
      if (v == null) {
         v = mergeMultiValuedAttribute(I_POLICY_BLOCKING_DENY_LIST);
         m_bBlockingDenyListMerged = true;
      }
      setBlockingDenyList(v);
      setBlockingDenyExtList(mergeMultiValuedAttribute(I_POLICY_BLOCKING_DENY_EXT_LIST));

      setCustomStatusList(mergeMultiValuedAttribute(I_POLICY_CUSTOM_STATUS_LIST));
      // The reference list comes only from this entry and is never merged.
      setReferenceList(neg.getMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_REFERENCE_LIST]));
      m_vRefOrig = m_vReferenceList;

      // Blocking settings are only taken from the System when none of them is set on this Policy
      if (!(m_bBlockingMerged && m_bBlockingAllowListMerged && m_bBlockingDenyListMerged)) {
         // Example: this entry sets only an allow list, and the flag and deny list were merged.
         // The flag becomes false and the deny list null, while the allow list stays. Their merge
         // bits stay set, so isAttributeMerged still reports them.
         if (m_bBlockingMerged)
            setBlocking( false );
         if (m_bBlockingAllowListMerged)
            setBlockingAllowList(null);
         if (m_bBlockingDenyListMerged)
            setBlockingDenyList(null);
      }

      // Own locks come from the list just loaded. The System's locks are read after all values so
      // that a System-locked value overrides this entry's value.
      readLocks();
      NDSNamespace ndsNS = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();
      readSystemLocks(ndsNS);

      // Every setter call above set a dirty bit. Clearing them means save writes nothing until a
      // caller changes a value, and values forced from the System stay in memory only.
      m_lDirtyBits = 0;

      // The result is always true.
      return true;
   }

   /**
    * Sets nnmPolicyDN to sPolicyDN on every object of vOld that is not in vNew
    */
   private void updateVectorObjects(Vector vOld, Vector vNew, String sPolicyDN)
   {
      // A null list counts as empty, so a null vOld updates nothing.
      Vector vOldList, vNewList;
      if (vOld == null) {
         vOldList = new Vector();
      }
      else {
         // The clones give this loop lists of its own. contains uses String.equals, so a DN
         // spelled differently in the two lists, for example in case, counts as removed.
         vOldList = (Vector)vOld.clone();
      }

      if (vNew == null) {
         vNewList = new Vector();
      }
      else {
         vNewList = (Vector)vNew.clone();
      }

      // Update
      for (int i = 0, j = vOldList.size(); i < j; i++) {
         String sName = (String)vOldList.elementAt(i);
         if (!(vNewList.contains(sName))) {
            try {
               // Each object is fetched, changed and written on its own with neg.update,
               // separately from the policy's save.
               NSObject oldobj = neg.getNSObject(m_ndsNS, sName);
               neg.setAttribute(oldobj, "nnmPolicyDN", sPolicyDN);
               neg.update(oldobj);
            }
            catch (Exception ex2) {
               // A failure is traced and the loop goes on with the next name.
               Debug.trace("PolicyNSObject.updateVectorObjects: dn= " + sName);
               Debug.trace("   ex2= " + ex2);
            }
         }
      }

   }

   /**
    * Save the information of a given instance of Policy to the directory.
    * @param nsobj An NSObject for the Policy.  (DirectoryEntry + a namespace)
    * @return true if the operation succeeded false otherwise
    */
   public boolean save(NSObject nsobj)
   {
      // Only attributes whose dirty bit is set are written, each staged on m_nsObj. Nothing
      // reaches the directory until the update call below.
      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_SCOPE_PROFILE]) != 0)
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_SCOPE_PROFILE], getScopeProfile());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_DEFAULT_HOST]) != 0)
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_DEFAULT_HOST], getDefaultHost());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_SYSTEM_DN]) != 0)
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_SYSTEM_DN], getSystemDN());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_SERVICES]) != 0) {
         // Booleans are written as "1" or "0", the form that load and mergeAttributeForced parse
         // back.
         String sValue = getServices() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_SERVICES], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_ARCHIVE]) != 0) {
         String sValue = getArchive() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_ARCHIVE], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_PERSONALHISTORY]) != 0) {
         String sValue = getPersonalHistory() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_PERSONALHISTORY], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_PRINTSAVE]) != 0) {
         String sValue = getPrintSave() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_PRINTSAVE], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING]) != 0) {
         String sValue = getBlocking() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_PASSWORD_CHANGE]) != 0) {
         String sValue = getPasswordChange() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_PASSWORD_CHANGE], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_PASSWORD_REMEMBER]) != 0) {
         String sValue = getPasswordRemember() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_PASSWORD_REMEMBER], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_QUERY]) != 0) {
         String sValue = getQuery() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_QUERY], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_BROADCAST]) != 0) {
         String sValue = getBroadcast() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BROADCAST], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_BROADCASTSYSTEM]) != 0) {
         String sValue = getBroadcastSystem() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BROADCASTSYSTEM], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_CHAT]) != 0) {
         String sValue = getChat() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_CHAT], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_CHATCREATE]) != 0) {
         String sValue = getChatCreate() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_CHATCREATE], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_CONFERENCING]) != 0) {
         String sValue = getConferencingEnabled() ? "1" : "0";
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_CONFERENCING], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_FILE_TRANSFER]) != 0) {
         // Numbers are written with String.valueOf, for example 1024 as "1024", which
         // Integer.parseInt reads back on load.
         String sValue = String.valueOf(getFileTransfer());
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_FILE_TRANSFER], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_FILE_MAX_SEND_SIZE]) != 0) {
         String sValue = String.valueOf(getFileMaxSendSize());
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_FILE_MAX_SEND_SIZE], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_FILE_MAX_RECEIVE_SIZE]) != 0) {
         String sValue = String.valueOf(getFileMaxReceiveSize());
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_FILE_MAX_RECEIVE_SIZE], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_MAX_CONTACTS]) != 0) {
         String sValue = String.valueOf(getMaxContacts());
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_MAX_CONTACTS], sValue);
      }

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_MAX_FOLDERS]) != 0) {
         String sValue = String.valueOf(getMaxFolders());
         neg.setAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_MAX_FOLDERS], sValue);
      }

      // List attributes are written whole. A null list is passed to setMultiValuedAttribute as
      // null, the same call restoreDefaultSettings uses to clear an attribute.
      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_CONTACT_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_CONTACT_LIST], getContactList());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_INFORMATION_DISPLAY_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_INFORMATION_DISPLAY_LIST], getInformationDisplayList());

      // Written when lockAttribute changed any lock. The list holds only this Policy's own locks,
      // never the System's.
      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST], getLockedAttrList());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_LIST], getBlockingAllowList());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_EXT_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_EXT_LIST], getBlockingAllowExtList());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_DENY_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING_DENY_LIST], getBlockingDenyList());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_DENY_EXT_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_BLOCKING_DENY_EXT_LIST], getBlockingDenyExtList());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_CUSTOM_STATUS_LIST]) != 0)
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_CUSTOM_STATUS_LIST], getCustomStatusList());

      if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_POLICY_REFERENCE_LIST]) != 0) {
         Vector vNew = getReferenceList();
         neg.setMultiValuedAttribute(m_nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_REFERENCE_LIST], vNew);
         // Objects dropped from the list get nnmPolicyDN set to null. Example: with original [A,
         // B] and new [B, C], A is cleared here.
         updateVectorObjects(m_vRefOrig, vNew, null);
         // With the arguments swapped, objects new to the list get nnmPolicyDN set to this entry's
         // unrooted name; in the example only C changes, and B, in both lists, is not touched.
         // These object updates run before the policy's own update, so they stand even if it
         // fails.
         updateVectorObjects(vNew, m_vRefOrig, m_ndsNS.getUnrootedName(m_nsObj.getObjectEntry()));
      }

      // Reset dirty bits after save
      m_lDirtyBits = 0;

      // The dirty bits are already cleared whatever update returns; a false result is only
      // printed.
      boolean bOp = neg.update(m_nsObj);

      if (!bOp) {
         System.out.println("================= Save failed");
      }

      // Reloading re-reads every value, including System merges and locks, and resets m_vRefOrig
      // to the list just saved. It clears dirty bits again, whether or not the update succeeded.
      load(m_nsObj);

      // Returns the update result, not the result of the reload.
      return bOp;
   }
}
