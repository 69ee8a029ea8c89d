/*
 * Holds one user's instant-messaging settings read from a directory object and writes the changed
 * ones back. load resolves each setting from the user object, else the user's policy, else the
 * system default policy, and records which level answered. It then reads locked-attribute lists
 * from the user, the policy and the system default policy, and forces locked policy and system
 * values over the user's. Most setters mark a per-attribute dirty bit; save writes only dirty
 * attributes, commits through the negotiator and reloads. Index constants, the name array and the
 * mask array are parallel, so index i names SA_USER_ATTRIBUTES[i] and bit 1L << i.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.policy.PolicyNSObject;
import com.novell.netmessenger.admin.system.NNMSystemNSObject;

import java.util.Vector;

/**
 * Values live in plain fields. The directory is touched only by load, save,
 * restoreDefaultSettings, isConferencingURLSet and the private merge and lock-reading helpers.
 * Per-instance long fields track dirty attributes, locks at three levels and which level each
 * merged value came from, all keyed by the same attribute masks.
 */
public class UserNSObject {
   // class attributes
   public static final int I_USER_SERVICES		= 0;
	/**
	 * Index constants are positions shared by SA_USER_ATTRIBUTES and IA_MASK_ATTRIBUTES, so a new
	 * attribute needs the same index in both. Private indexes are handled only inside this class:
	 * the locked list through lockAttribute and readLocks, and the extended blocking lists and
	 * last login through load.
	 */
	private static final int I_USER_LOCKED_ATTR_LIST = 1;	
   public static final int I_USER_SCOPE_PROFILE	= 2;
   public static final int I_USER_BLOCKING		= 3;
	/**
	 * Index 4, the blocking prompt, has no constant. The lock and merge checks name it by the
	 * literal 4 and treat it as never locked or merged.
	 */
	public static final int I_USER_BLOCKING_ALLOW_LIST = 5;
	private static final int I_USER_BLOCKING_ALLOW_EXT_LIST = 6;
	public static final int I_USER_BLOCKING_DENY_LIST = 7;
	private static final int I_USER_BLOCKING_DENY_EXT_LIST = 8;
	public static final int I_USER_CONTACT_LIST  = 9;
	public static final int I_USER_INFORMATION_DISPLAY_LIST = 10;
	public static final int I_USER_FILE_TRANSFER = 11;
	public static final int I_USER_FILE_MAX_SEND_SIZE = 12;
	public static final int I_USER_FILE_MAX_RECEIVE_SIZE = 13;	
	public static final int I_USER_ARCHIVE  = 14;
   public static final int I_USER_PASSWORD_CHANGE = 15;
   public static final int I_USER_PASSWORD_REMEMBER = 16;
   public static final int I_USER_QUERY = 17;
   public static final int I_USER_POLICY_DN = 18;	
	public static final int I_USER_CUSTOM_STATUS_LIST = 19;
	public static final int I_USER_DEFAULT_HOST = 20;
	private static final int I_USER_LAST_LOGIN = 21;
	public static final int I_USER_MAX_CONTACTS = 22;
	public static final int I_USER_MAX_FOLDERS = 23;
   public static final int I_USER_BROADCAST = 24;
	public static final int I_USER_BROADCASTSYSTEM = 25;
   public static final int I_USER_CHAT = 26;
   public static final int I_USER_CHATCREATE = 27; 
	public static final int I_USER_PERSONALHISTORY = 28;
	public static final int I_USER_PRINTSAVE = 29;
	public static final int I_USER_CONFERENCING = 30;
	
	/**
	 * Attribute kinds returned by getAttributeType. They decide whether mergeAttributeForced
	 * parses a number, reads a flag, stores a string or takes a list.
	 */
	private static final int I_ATTR_TYPE_UNKNOWN = 0;
	private static final int I_ATTR_TYPE_INT = 1;
	private static final int I_ATTR_TYPE_STRING = 2;
	private static final int I_ATTR_TYPE_VECTOR = 3;
	private static final int I_ATTR_TYPE_BOOLEAN = 4;
	
	// Default Values
	private static final int I_DEFAULT_FILE_TRANSFER = 0;
	/**
	 * Fallbacks used by mergeAttributeForced when no level holds a parsable number.
	 * I_DEFAULT_FILE_TRANSFER above is the fallback for index 11.
	 */
	private static final int I_DEFAULT_FILE_MAX_SEND_SIZE = 1024;
	private static final int I_DEFAULT_FILE_MAX_RECEIVE_SIZE = 1024;
	private static final int I_DEFAULT_MAX_CONTACTS = 100;
	private static final int I_DEFAULT_MAX_FOLDERS = 50;
	
	public static final int I_MAX_CONTACTS_LIMIT = 1000;
	public static final int I_MAX_FOLDERS_LIMIT = 100;
	
	/**
	 * Levels passed to isAttributeLocked and isAttributeMerged to pick which bit field is read.
	 * Any value other than 1 or 2 reads the user level.
	 */
	public static final int I_USER_LEVEL_LOCK = 0;
	public static final int I_POLICY_LEVEL_LOCK = 1;
	public static final int I_SYSTEM_LEVEL_LOCK = 2;
	
	// These must match the descriptive names.
	// ** Must add in the proper place, otherwise the lock indexes will be off.
	private static final long I_MASK_SERVICES                 = 0x1;
	/**
	 * Each mask equals 1L shifted by its attribute's index. For example, I_MASK_ARCHIVE 0x4000 is
	 * 1 << 14 and I_MASK_CONFERENCING is 1 << 30, so all 31 fit in a long with room to spare.
	 */
	private static final long I_MASK_LOCKED_ATTR_LIST         = 0x2;
	private static final long I_MASK_SCOPE_PROFILE            = 0x4;
	private static final long I_MASK_BLOCKING                 = 0x8;
	private static final long I_MASK_BLOCKING_PROMPT          = 0x10;
	private static final long I_MASK_BLOCKING_ALLOW_LIST      = 0x20;
	private static final long I_MASK_BLOCKING_ALLOW_EXT_LIST  = 0x40;
	private static final long I_MASK_BLOCKING_DENY_LIST       = 0x80;
	private static final long I_MASK_BLOCKING_DENY_EXT_LIST   = 0x100;
	private static final long I_MASK_CONTACT_LIST             = 0x200;
	private static final long I_MASK_INFORMATION_DISPLAY_LIST = 0x400;
	private static final long I_MASK_FILE_TRANSFER            = 0x800;
	private static final long I_MASK_FILE_MAX_SEND_SIZE       = 0x1000;
	private static final long I_MASK_FILE_MAX_RECEIVE_SIZE    = 0x2000;
	private static final long I_MASK_ARCHIVE                  = 0x4000;
	private static final long I_MASK_PASSWORD_CHANGE          = 0x8000;
	private static final long I_MASK_PASSWORD_REMEMBER		    = 0x10000;
   private static final long I_MASK_QUERY				         = 0x20000;
	private static final long I_MASK_POLICY_DN					 = 0x40000;
	private static final long I_MASK_CUSTOM_STATUS_LIST		 = 0x80000;
	private static final long I_MASK_DEFAULT_HOST				 = 0x100000;
	private static final long I_MASK_LAST_LOGIN					 = 0x200000;
	private static final long I_MASK_MAX_CONTACTS 				 = 0x400000;
	private static final long I_MASK_MAX_FOLDERS 				 = 0x800000;
	private static final long I_MASK_BROADCAST 					 = 0x1000000;
	private static final long I_MASK_BROADCASTSYSTEM			 = 0x2000000;
   private static final long I_MASK_CHAT  						 = 0x4000000;
   private static final long I_MASK_CHATCREATE 					 = 0x8000000;
	private static final long I_MASK_PERSONALHISTORY			 = 0x10000000;
	private static final long I_MASK_PRINTSAVE 					 = 0x20000000;
	private static final long I_MASK_CONFERENCING 				 = 0x40000000;
	
	// Keep dirty bit fields
	private long I_DIRTY_BITS                = 0x0;	
	/**
	 * Lock bits per level. I_ATTR_LOCKED comes from the user's own locked list via readLocks and
	 * lockAttribute; the other two come from the policy and system default policy lists. load
	 * zeroes all three before reading them again. I_DIRTY_BITS above holds one bit per attribute
	 * changed since the last load or save.
	 */
	private long I_ATTR_LOCKED               = 0x0;
	private long I_ATTR_LOCKED_AT_POLICY     = 0x0;
	private long I_ATTR_LOCKED_AT_SYSTEM     = 0x0;
	
	/**
	 * Directory attribute names. The array position is the attribute index, and the trailing
	 * numbers must keep matching the I_USER_* constants and the mask order.
	 */
	public static final String[] SA_USER_ATTRIBUTES = {	"nnmServices",					//0
		                                                "nnmLockedAttrList", 			//1
																		"nnmScopeProfileDN", 			//2 
																		"nnmBlocking",               //3
	                   												"nnmBlockingPrompt",         //4
																		"nnmBlockingAllowList", 		//5
																		"nnmBlockingAllowExtList", 	//6
																		"nnmBlockingDenyList", 	 		//7
																		"nnmBlockingDenyExtList",		//8
																		"nnmContactList", 				//9
																		"nnmInformationDisplayList",	//10
																		"nnmFileTransfer",				//11
																		"nnmFileMaxSendSize",			//12
																		"nnmFileMaxReceiveSize",	   //13
																		"nnmArchive",						//14
																		"nnmPasswordChange",				//15   
																		"nnmPasswordRemember",			//16 
											                         "nnmQuery",						   //17
																		"nnmPolicyDN",						//18
																		"nnmCustomStatusList",			//19
																		"nnmDefaultHost",           	//20
																		"nnmLastLogin",					//21
																		"nnmMaxContacts",					//22
																		"nnmMaxFolders",			      //23
	                											  		"nnmBroadcast",                //24
               													"nnmSystemBroadcast",          //25
               													"nnmChatService",              //26
               													"nnmChatCreate",               //27
																		"nnmPersonalHistory",			//28
																		"nnmPrintSave",              //29
																		"nnmEnableConferencing"};		//30

	/**
	 * Masks in index order, so IA_MASK_ATTRIBUTES[j] belongs to SA_USER_ATTRIBUTES[j]. The lock
	 * readers rely on this when they turn a name matched at position j into a bit.
	 */
	private static final long[] IA_MASK_ATTRIBUTES = { I_MASK_SERVICES, I_MASK_LOCKED_ATTR_LIST, 
																		I_MASK_SCOPE_PROFILE, I_MASK_BLOCKING, I_MASK_BLOCKING_PROMPT,
																		I_MASK_BLOCKING_ALLOW_LIST, I_MASK_BLOCKING_ALLOW_EXT_LIST,
																		I_MASK_BLOCKING_DENY_LIST, I_MASK_BLOCKING_DENY_EXT_LIST,
																		I_MASK_CONTACT_LIST, I_MASK_INFORMATION_DISPLAY_LIST,
																		I_MASK_FILE_TRANSFER, I_MASK_FILE_MAX_SEND_SIZE,
																		I_MASK_FILE_MAX_RECEIVE_SIZE,I_MASK_ARCHIVE,
																		I_MASK_PASSWORD_CHANGE, I_MASK_PASSWORD_REMEMBER,
																		I_MASK_QUERY, I_MASK_POLICY_DN, I_MASK_CUSTOM_STATUS_LIST,
																		I_MASK_DEFAULT_HOST, I_MASK_LAST_LOGIN, I_MASK_MAX_CONTACTS,
																		I_MASK_MAX_FOLDERS, I_MASK_BROADCAST, I_MASK_BROADCASTSYSTEM,
                                                         			I_MASK_CHAT, I_MASK_CHATCREATE, I_MASK_PERSONALHISTORY,
                                                          I_MASK_PRINTSAVE, I_MASK_CONFERENCING };

	/**
	 * Object given to the last load. mergeAttribute, mergeMultiValuedAttribute and
	 * restoreDefaultSettings read it, while save writes to whatever object it is passed.
	 */
	private NSObject m_nsObj;
	/**
	 * Cached policy object, filled on first need by mergeAttribute or mergeMultiValuedAttribute
	 * and cleared by load.
	 */
	private NSObject m_nsObjPolicy;
	/**
	 * Cached system default policy, reached from the policy's system DN through the system
	 * object's own policy DN. It is also cleared by load.
	 */
	private NSObject m_nsObjSystemPolicy;
	/**
	 * Created afresh by each load, and every directory read and write goes through it. save,
	 * restoreDefaultSettings and isConferencingURLSet therefore need a prior load.
	 */
	private NDSNegotiator m_neg;
	 	
	// User settings attributes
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
	private boolean m_bPromptForSystemDN;
	private boolean m_bBlockingAllowListLocked = false;
	private boolean m_bBlockingDenyListLocked = false;
	/**
	 * Set by load when blocking, the allow list or the deny list had no value on the user object
	 * and was taken from the policy chain instead.
	 */
	private boolean m_bBlockingMerged;
	private boolean m_bBlockingAllowListMerged;
	private boolean m_bBlockingDenyListMerged;
	
	private String  m_sScopeProfile;
	private String  m_sPolicyDN;
	private String  m_sDefaultHost;
	private String  m_sLastLogin;
	/**
	 * System object DN found by readSystemLocks through the policy's nnmSystemDN attribute.
	 * isConferencingURLSet looks this object up.
	 */
	private String m_sSystemDN;
	private Vector m_vLockedAttrList;
	private Vector m_vContactList;
	private Vector m_vInformationDisplayList;
	private Vector m_vBlockingAllowList;
	private Vector m_vBlockingAllowExtList;
	private Vector m_vBlockingDenyList;
	private Vector m_vBlockingDenyExtList;
	private Vector m_vCustomStatusList;

	/**
	 * Per-level bits recording which level answered each merge. load zeroes them, and
	 * mergeAttribute and mergeMultiValuedAttribute OR bits in.
	 */
	private long m_lMergeSystemBits = 0;
	private long m_lMergePolicyBits = 0;
	private long m_lMergeUserBits = 0;
	
   /**
    * Leaves every field at its Java default. Call load before save, restoreDefaultSettings or
    * isConferencingURLSet.
    */
   public UserNSObject() {
			
   }
	
 	/**
 	 * Like the other dirty-marking setters, this stores the value as given and ORs the attribute's
 	 * mask into I_DIRTY_BITS, so the next save writes it. Nothing here checks the number's range.
 	 */
 	public void setFileTransfer(int in_file_transfer) {
		m_iFileTransfer = in_file_transfer;
		I_DIRTY_BITS = I_DIRTY_BITS | I_MASK_FILE_TRANSFER;
	}

	public int getFileTransfer() {
		return m_iFileTransfer;
	}

	public void setFileMaxSendSize(int in_file_max_send_size) {
		m_iFileMaxSendSize = in_file_max_send_size;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_FILE_MAX_SEND_SIZE;
	}

	public int getFileMaxSendSize() {
		return m_iFileMaxSendSize;
	}

	public void setFileMaxReceiveSize(int in_file_max_receive_size) { 
		m_iFileMaxReceiveSize = in_file_max_receive_size;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_FILE_MAX_RECEIVE_SIZE;
	}

	public int getFileMaxReceiveSize() {
		return m_iFileMaxReceiveSize;
	}

	public void setMaxContacts(int in_max_contacts) {
		m_iMaxContacts = in_max_contacts;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_MAX_CONTACTS;
	}
	
	public int getMaxContacts() {
		return m_iMaxContacts;
	}
	
	public void setMaxFolders(int in_max_folders) {
		m_iMaxFolders = in_max_folders;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_MAX_FOLDERS;
	}
	
	public int getMaxFolders() {
		return m_iMaxFolders;
	}
	
	// Boolean settings
	public void setServices(boolean in_services) {
		this.m_bServices = in_services;
		I_DIRTY_BITS = I_DIRTY_BITS | I_MASK_SERVICES;
	}

	public boolean getServices() {
		return m_bServices;
	}

	public void setArchive(boolean in_archive) {
		m_bArchive = in_archive;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_ARCHIVE;
	}

	public boolean getArchive() {
		return m_bArchive;
	}
	
	public void setPersonalHistory(boolean personalHistory) {
		m_bPersonalHistory = personalHistory;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_PERSONALHISTORY;
	}
	
	public boolean getPersonalHistory() {
		return m_bPersonalHistory;
	}
	
	public void setPrintSave(boolean printSave) {
		m_bPrintSave = printSave;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_PRINTSAVE;
	}
	
	public boolean getPrintSave() {
		return m_bPrintSave;
	}
	
	public void setPasswordChange(boolean in_password_change) {
		m_bPasswordChange = in_password_change;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_PASSWORD_CHANGE;
	}
	
	public boolean getPasswordChange() {
		return m_bPasswordChange;
	}
	
	public void setPasswordRemember(boolean in_password_remember) {
		m_bPasswordRemember = in_password_remember;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_PASSWORD_REMEMBER;
	}
	
	public boolean getPasswordRemember() {
		return m_bPasswordRemember;
	}
	
	public void setQuery(boolean in_query) {
		m_bQuery = in_query;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_QUERY;
	}
	
	public boolean getQuery() {
		return m_bQuery;
	}
	
   public void setBroadcast(boolean in_broadcast) {
      m_bBroadcast = in_broadcast;
      I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_BROADCAST;
   }
   
	public boolean getBroadcast() {
		return m_bBroadcast;
	}
   
	public void setBroadcastSystem(boolean in_broadcastsystem) {
		m_bBroadcastSystem = in_broadcastsystem;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_BROADCASTSYSTEM;
	}
   
	public boolean getBroadcastSystem() {
		return m_bBroadcastSystem;
	}
	
   public void setChat(boolean in_chat) {
      m_bChat = in_chat;
      I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_CHAT;
   }
	
   public boolean getChat() {
      return m_bChat;
   }

   public void setChatCreate(boolean in_chatcreate) {
      m_bChatCreate = in_chatcreate;
      I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_CHATCREATE;
   }

	public boolean getChatCreate() {
		return m_bChatCreate;
	}
	
	  public void setConferencingEnabled(boolean in_conferencingEnabled) {
        m_bConferencingEnabled = in_conferencingEnabled;
        I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_CONFERENCING;
    }

     public boolean getConferencingEnabled() {
        return m_bConferencingEnabled;
    }
	
   public void setBlocking(boolean in_blocking) {
      m_bBlocking = in_blocking;
      I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_BLOCKING;
   }

	public boolean getBlocking() {
		return m_bBlocking;
	}
	
	// String settings	
	public void setScopeProfile(String scopeProfile) {
		m_sScopeProfile = scopeProfile;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_SCOPE_PROFILE;
	}

	public String getScopeProfile() {
		return m_sScopeProfile;
	}
	
	/**
	 * A null DN also raises the prompt flag, so promptForSystemDN then reports true until
	 * setPromptForSystemDN(false) or a non-null DN clears it.
	 */
	public void setPolicyDN(String in_sPolicyDN) {
		m_sPolicyDN = in_sPolicyDN;
		if (m_sPolicyDN == null) {
			m_bPromptForSystemDN = true;
		} else {
			m_bPromptForSystemDN = false;
		}
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_POLICY_DN;
	}
	
	public String getPolicyDN() {
		return m_sPolicyDN;
	}
	
	public void setDefaultHost(String in_default_host) {
		m_sDefaultHost = in_default_host;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_DEFAULT_HOST;
	}
	
	public String getDefaultHost() {
		return m_sDefaultHost;
	}
	
	/**
	 * Marks nothing dirty, and save has no branch for last login, so this value is only ever read
	 * from the user object.
	 */
	private void setLastLogin(String in_last_login) {
		m_sLastLogin = in_last_login;
	}
	
	public String getLastLogin() {
		return m_sLastLogin;
	}
	
	// Vector settings
	private void setLockedAttrList(Vector in_locked_attr_list) {
		m_vLockedAttrList = in_locked_attr_list;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_LOCKED_ATTR_LIST;
	}

	private Vector getLockedAttrList() {
		return m_vLockedAttrList;
	}
	
	public void setContactList(Vector contactList) {
		m_vContactList = contactList;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_CONTACT_LIST;
	}

	public Vector getContactList() {
		return m_vContactList;
	}
	
	public void setInformationDisplayList(Vector in_information_display_list) {
		m_vInformationDisplayList = in_information_display_list;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_INFORMATION_DISPLAY_LIST;
	}
	
	public Vector getInformationDisplayList() {
		return m_vInformationDisplayList;
	}
	
	public void setBlockingAllowList(Vector blockingAllowList) {
		m_vBlockingAllowList = blockingAllowList;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_BLOCKING_ALLOW_LIST;
	}

	public Vector getBlockingAllowList() {
		return m_vBlockingAllowList;
	}
	
	public boolean isBlockingAllowListLocked() {
		return m_bBlockingAllowListLocked;
	}
	
	private void setBlockingAllowExtList(Vector blockingAllowExtList) {
		m_vBlockingAllowExtList = blockingAllowExtList;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_BLOCKING_ALLOW_EXT_LIST;
	}

	private Vector getBlockingAllowExtList() {
		return m_vBlockingAllowExtList;
	}

	public void setBlockingDenyList(Vector blockingDenyList) {
		m_vBlockingDenyList = blockingDenyList;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_BLOCKING_DENY_LIST;
	}

	public Vector getBlockingDenyList() {
		return m_vBlockingDenyList;
	}
	
	public boolean isBlockingDenyListLocked() {
		return m_bBlockingDenyListLocked;
	}
	
	private void setBlockingDenyExtList(Vector blockingDenyExtList) {
		m_vBlockingDenyExtList = blockingDenyExtList;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_BLOCKING_DENY_EXT_LIST;
	}

	private Vector getBlockingDenyExtList() {
		return m_vBlockingDenyExtList;
	}
	
	public void setCustomStatusList(Vector customStatusList) {
		m_vCustomStatusList = customStatusList;
		I_DIRTY_BITS = I_DIRTY_BITS |= I_MASK_CUSTOM_STATUS_LIST;
	}
	
	public Vector getCustomStatusList() {
		return m_vCustomStatusList;
	}
	
	/**
	 * Changes only the flag and marks nothing dirty. It has an effect only while the policy DN is
	 * null.
	 */
	public void setPromptForSystemDN(boolean in_prompt_for_system) {
		m_bPromptForSystemDN = in_prompt_for_system;
	}
	
	/**
	 * True only when no policy DN is set and the prompt flag is still raised, for example after
	 * load finds no nnmPolicyDN on the user and no override DN was given.
	 */
	public boolean promptForSystemDN() {
		if (m_sPolicyDN == null && m_bPromptForSystemDN == true) {
			return true;
		}
		return false;
	}
	
  	/**
  	 * Turns the attribute names in the user's own locked list into lock bits. Names not found in
  	 * SA_USER_ATTRIBUTES are ignored. Bits are only ORed in; load clears them first.
  	 */
  	private void readLocks() {
  		String attr;
  		
  		if (m_vLockedAttrList != null) {
  			int count = m_vLockedAttrList.size();
  			
  			for (int i = 0; i < count; i++) {
  				attr = (String)m_vLockedAttrList.elementAt(i);
  				
  				for (int j = 0; j < SA_USER_ATTRIBUTES.length; j++) {
  					// Example: a list holding nnmChat matches at j = 26 and sets 0x4000000 in
  					// I_ATTR_LOCKED.
  					if ( attr.equals(SA_USER_ATTRIBUTES[j]) ) {
  						I_ATTR_LOCKED |= UserNSObject.IA_MASK_ATTRIBUTES[j];
  					}
	  			}
		   }	
  		}  			
   }
  	
  	/**
  	 * Reports whether the given level supplied the value during the last merge. Any level other
  	 * than system or policy reads the user bits. Out-of-range indexes and 1, 4, 18 and 21 always
  	 * return false. Bits accumulate until the next load, so an index merged again at another
  	 * level by restoreDefaultSettings reports true for both.
  	 */
  	public boolean isAttributeMerged(int in_index, int in_level) {
 		boolean retVal = false;
 		long   bits = 0;

 		
 		if ((in_index < IA_MASK_ATTRIBUTES.length) && (in_index >= 0)) {
 			// index 4 is the blocking prompt attribute
 			if ((in_index == UserNSObject.I_USER_LOCKED_ATTR_LIST) ||
				(in_index == 4) ||
				(in_index == UserNSObject.I_USER_POLICY_DN) ||
				(in_index == UserNSObject.I_USER_LAST_LOGIN)) {
 				retVal = false;
 			} else {
 				if (in_level == I_SYSTEM_LEVEL_LOCK) {
 					bits = this.m_lMergeSystemBits;
 				} else {
 					if (in_level == I_POLICY_LEVEL_LOCK) {
 						bits = m_lMergePolicyBits;
 					} else {
 						bits = m_lMergeUserBits;
 					}
 				}
 				// Example: after load took nnmMaxFolders from the policy, index 23 at level 1
 				// tests 0x800000 against m_lMergePolicyBits and gives true.
 				if ( (bits & IA_MASK_ATTRIBUTES[in_index]) != 0) {
 					retVal = true;
 				}
 			}
 		}
 		return retVal;
 	}
 	
 	/**
 	 * Asks about the user's own lock only; policy and system locks need the two-argument form.
 	 */
 	public boolean isAttributeLocked(int in_index) {
 		return this.isAttributeLocked(in_index, I_USER_LEVEL_LOCK);
 	}
 		
 	/**
 	 * Follows the same pattern as isAttributeMerged but over the lock bits: level 2 reads
 	 * I_ATTR_LOCKED_AT_SYSTEM, level 1 reads I_ATTR_LOCKED_AT_POLICY, and anything else reads
 	 * I_ATTR_LOCKED. Example: when only the policy's locked list names nnmArchive,
 	 * isAttributeLocked(14, 1) is true while isAttributeLocked(14) is false. Indexes 1, 4, 18, 21
 	 * and out-of-range ones give false.
 	 */
 	public boolean isAttributeLocked(int in_index, int in_level) {
 		boolean retVal = false;
 		long   bits = 0;
 		
 		if ((in_index < IA_MASK_ATTRIBUTES.length) && (in_index >= 0)) {
 			// index 4 is the blocking prompt attribute
 			if ((in_index == UserNSObject.I_USER_LOCKED_ATTR_LIST) ||
				(in_index == 4) ||
				(in_index == UserNSObject.I_USER_POLICY_DN) ||
				(in_index == UserNSObject.I_USER_LAST_LOGIN)) {
 				retVal = false;
 			} else {
 				if (in_level == I_SYSTEM_LEVEL_LOCK) {
 					bits = this.I_ATTR_LOCKED_AT_SYSTEM;
 				} else {
 					if (in_level == I_POLICY_LEVEL_LOCK) {
 						bits = I_ATTR_LOCKED_AT_POLICY;
 					} else {
 						bits = I_ATTR_LOCKED;
 					}
 				}
 				if ( (bits & IA_MASK_ATTRIBUTES[in_index]) != 0) {
 					retVal = true;
 				}
 			}
 		}
 		return retVal;
 	}
 	
 	/**
 	 * The stored name list and I_ATTR_LOCKED change together, so isAttributeLocked reflects the
 	 * change at once. Locking appends without checking for an
 	 * existing entry, and unlocking removes only the first matching name. Indexes 1, 4, 18 and 21
 	 * are ignored.
 	 */
 	public void lockAttribute(int in_index, boolean in_locked) {
 		int i;
 		
 		// A user with no locked list of his own gets an empty one, so unlocking finds nothing to remove.
 		if (m_vLockedAttrList == null) {
 			m_vLockedAttrList = new Vector();
 		}
 		
 		if (in_index < IA_MASK_ATTRIBUTES.length && in_index >= 0) {
 			// index 4 is the blocking prompt attribute
 			if (in_index == UserNSObject.I_USER_LOCKED_ATTR_LIST ||
 				in_index == 4 ||
 				in_index == UserNSObject.I_USER_POLICY_DN ||
 				in_index == UserNSObject.I_USER_LAST_LOGIN) {
 				return;
 			}
 			if (in_locked == false) {
 				int count = m_vLockedAttrList.size();
 				for (i = 0; i < count; i++) {
 					String attr = (String)m_vLockedAttrList.elementAt(i);
 					if (attr.equals(SA_USER_ATTRIBUTES[in_index])) {
 						m_vLockedAttrList.removeElementAt(i);
 						break;
 					}
 				}
 			} else {
 				m_vLockedAttrList.addElement(SA_USER_ATTRIBUTES[in_index]);
 			}
 			// Example: lockAttribute(14, true) appends nnmArchive and ORs in 0x4000.
 			// lockAttribute(14, false) removes one nnmArchive entry and clears 0x4000 in any case.
 			I_ATTR_LOCKED = in_locked ? (I_ATTR_LOCKED | IA_MASK_ATTRIBUTES[in_index]) : (I_ATTR_LOCKED & ~IA_MASK_ATTRIBUTES[in_index]);
 			I_DIRTY_BITS = I_DIRTY_BITS | UserNSObject.I_MASK_LOCKED_ATTR_LIST;
 		}
 	}
 	
 	/**
 	 * Reads the locked list stored on the user's policy object. Each name found in
 	 * SA_USER_ATTRIBUTES sets the policy lock bit and copies that attribute's policy value into
 	 * this object through mergeAttributeForced, overwriting what load merged. A null value gets
 	 * the fallback, for example 100 for nnmMaxContacts. Names whose index has no setter case, such
 	 * as the locked list itself, only set the bit. An exception is printed and ends the loop,
 	 * keeping the bits set so far.
 	 */
 	private void readPolicyLocks(NDSNamespace nns) {
 		if (m_sPolicyDN != null) {
  			try {
   				NSObject nsObj = m_neg.getNSObject(nns, m_sPolicyDN);
   				Vector vTemp = m_neg.getMultiValuedAttribute(nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_LOCKED_ATTR_LIST]);
   				String attr;
   				

   				if (vTemp != null) {
   					int count = vTemp.size();
   					
   					for (int i = 0; i < count; i++) {
   						attr = (String)vTemp.elementAt(i);

   						for (int j = 0; j < SA_USER_ATTRIBUTES.length; j++) {
	      					if ( attr.equals(SA_USER_ATTRIBUTES[j]) ) {
   								I_ATTR_LOCKED_AT_POLICY |= UserNSObject.IA_MASK_ATTRIBUTES[j];
   								int iAttrType = getAttributeType(j);
   								
   								// List attributes go to the Vector overload; the rest are read as
   								// a single string and interpreted by their kind.
   								if (iAttrType == I_ATTR_TYPE_VECTOR) {
   									mergeAttributeForced(j, m_neg.getMultiValuedAttribute(nsObj, UserNSObject.SA_USER_ATTRIBUTES[j]));
   								} else {
   									mergeAttributeForced(j, m_neg.getAttribute(nsObj, UserNSObject.SA_USER_ATTRIBUTES[j]), iAttrType);
   								}
  							}
  						}
  					}
   				}
  			} catch (Exception e) {
  				System.out.println("Failed to read policy locks for : " + m_sPolicyDN);
  				System.out.println(e.getLocalizedMessage());
   			}
 		}
 	}
 	
 	/**
 	 * Follows the policy DN to its system object and from there to the system default policy. It
 	 * then applies that policy's locked list the same way readPolicyLocks does, but into
 	 * I_ATTR_LOCKED_AT_SYSTEM. Because load calls this after readPolicyLocks, an attribute locked
 	 * at both levels ends with the system policy's value. A missing system DN or system policy DN
 	 * returns quietly, and exceptions are printed and stop the reading.
 	 */
 	private void readSystemLocks(NDSNamespace nns) {
 		if (m_sPolicyDN != null) {
  			try {
   				NSObject nsObj = m_neg.getNSObject(nns, m_sPolicyDN);
   				// Stored in the field before the null check, because isConferencingURLSet later
   				// looks up this system object.
   				m_sSystemDN = m_neg.getAttribute(nsObj, "nnmSystemDN");
   				if (m_sSystemDN == null) {
   					return;   				}
   				NSObject sysObj = m_neg.getNSObject(nns, m_sSystemDN);
   				String sysPolicyDN = m_neg.getAttribute(sysObj, "nnmPolicyDN");
   				if (sysPolicyDN == null) {
   					return;   				}
   				// Don't read locks if this is the system default policy.
   				if ( (m_nsObj.getObjectEntry()).equals(nns.getObjectEntry(sysPolicyDN)) ) {
   					return;   					
   				}
   				
   				NSObject sysPolicyObj = m_neg.getNSObject(nns, sysPolicyDN);   				
   				Vector vTemp = m_neg.getMultiValuedAttribute(sysPolicyObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_LOCKED_ATTR_LIST]);
   				String attr;
   				

   				if (vTemp != null) {
   					int count = vTemp.size();
   					
   					for (int i = 0; i < count; i++) {
   						attr = (String)vTemp.elementAt(i);

   						for (int j = 0; j < SA_USER_ATTRIBUTES.length; j++) {
	      					if ( attr.equals(SA_USER_ATTRIBUTES[j]) ) {
   								I_ATTR_LOCKED_AT_SYSTEM |= UserNSObject.IA_MASK_ATTRIBUTES[j];
   								int iAttrType = getAttributeType(j);
   								
   								if (iAttrType == I_ATTR_TYPE_VECTOR) {
   									mergeAttributeForced(j, m_neg.getMultiValuedAttribute(sysPolicyObj, UserNSObject.SA_USER_ATTRIBUTES[j]));
   								} else {
   									mergeAttributeForced(j, m_neg.getAttribute(sysPolicyObj, UserNSObject.SA_USER_ATTRIBUTES[j]), iAttrType);
   								}
  							}
  						}
  					}
   				}
  			} catch (Exception e) {
  				System.out.println("Failed to read system policy locks");
  				System.out.println(e.getLocalizedMessage());
   			}
 		}
 	}
 	
	/**
	 * Index values not listed, such as 4, 18, 21 or any out-of-range number, fall to the default
	 * branch and change nothing. For the others, the user's own value is cleared on m_nsObj and
	 * the setting is resolved again, so the field shows what the merge now finds.
	 */
	public void restoreDefaultSettings(int in_index) {
		// Recurse up the policy and NDS to resolve the default.
		boolean bResolve = true;
		
		switch (in_index) {
			case I_USER_SERVICES:
			case I_USER_SCOPE_PROFILE:
			case I_USER_BLOCKING:
			case I_USER_FILE_TRANSFER:			
			case I_USER_FILE_MAX_SEND_SIZE:
			case I_USER_FILE_MAX_RECEIVE_SIZE:
			case I_USER_ARCHIVE:
			case I_USER_PASSWORD_CHANGE:
			case I_USER_PASSWORD_REMEMBER:
			case I_USER_QUERY:
			case I_USER_DEFAULT_HOST:
			case I_USER_MAX_CONTACTS:
			case I_USER_MAX_FOLDERS:
         case I_USER_BROADCAST:
  			case I_USER_BROADCASTSYSTEM:
			case I_USER_CHAT:
         case I_USER_CHATCREATE:
			case I_USER_PERSONALHISTORY:
		case I_USER_PRINTSAVE:
			case I_USER_CONFERENCING:
				// mergeAttribute starts again at m_nsObj, then tries the policy and the system
				// default policy. A null result becomes mergeAttributeForced's fallback, for
				// example services on or file transfer 0.
				m_neg.setAttribute(m_nsObj, SA_USER_ATTRIBUTES[in_index], null);
				mergeAttributeForced(in_index, mergeAttribute(in_index));
				
				break;
			case I_USER_LOCKED_ATTR_LIST:
			case I_USER_BLOCKING_ALLOW_LIST:
			case I_USER_BLOCKING_ALLOW_EXT_LIST:
			case I_USER_BLOCKING_DENY_LIST:
			case I_USER_BLOCKING_DENY_EXT_LIST:
			case I_USER_CONTACT_LIST:
			case I_USER_INFORMATION_DISPLAY_LIST:
			case I_USER_CUSTOM_STATUS_LIST:
				// For the locked list the Vector overload of mergeAttributeForced has no case.
				// m_vLockedAttrList and I_ATTR_LOCKED therefore keep their current contents apart
				// from the setMultiValuedAttribute call.
				m_neg.setMultiValuedAttribute(m_nsObj, SA_USER_ATTRIBUTES[in_index], null);
				mergeAttributeForced(in_index, mergeMultiValuedAttribute(in_index) );
				
				break;
			default:
				bResolve = false;
				break;
		}

		// The value just merged is not written back, so the attribute stays cleared and inherits.
		if (bResolve == true) {
			// Clearing the mask undoes the dirty mark that the setters inside mergeAttributeForced
			// just made.
			I_DIRTY_BITS &= ~IA_MASK_ATTRIBUTES[in_index];
		}
	}
	
	/**
	 * Resolves a single-valued attribute in order: user object, the user's policy, then the system
	 * default policy. It records the level that answered in the matching merge bits. It returns
	 * null when there is no policy DN, a lookup throws, or a link in the chain is missing. The
	 * policy and system policy objects are cached until the next load.
	 */
	private String mergeAttribute(int in_index) {
		String bsValue = m_neg.getAttribute(m_nsObj, SA_USER_ATTRIBUTES[in_index]);

		if (bsValue == null) {
			NDSNamespace nns = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();
			
			if (m_nsObjPolicy == null) {
				if (m_sPolicyDN != null) {
					try {
						m_nsObjPolicy = m_neg.getNSObject(nns, m_sPolicyDN);
					} catch (Exception e) {
						System.out.println("Error getting user's policy");
						System.out.println(e.getLocalizedMessage());
						return null;
					}
				} else {
					return null;
				}
			}
			bsValue = m_neg.getAttribute(m_nsObjPolicy, SA_USER_ATTRIBUTES[in_index]);		
			if (bsValue == null) {
				if (m_nsObjSystemPolicy == null) {
					// The policy's system DN names a system object, whose own policy DN names the
					// system default policy. Both hops must exist, or null is returned and nothing
					// is cached.
					String bsSystemPolicyDN = m_neg.getAttribute(m_nsObjPolicy, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_SYSTEM_DN]);
					if (bsSystemPolicyDN == null) {
						return null;
					}

					try {
						NSObject systemNSObject = m_neg.getNSObject(nns, bsSystemPolicyDN);
						bsSystemPolicyDN = m_neg.getAttribute(systemNSObject, NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_POLICY_DN]);
						if (bsSystemPolicyDN == null) {
							return null;
						}
						
						m_nsObjSystemPolicy = m_neg.getNSObject(nns, bsSystemPolicyDN);
					} catch (Exception e) {
						System.out.println("Error getting system policy");
						System.out.println(e.getLocalizedMessage());
						return null;
					}
				}	
				bsValue = m_neg.getAttribute(m_nsObjSystemPolicy, SA_USER_ATTRIBUTES[in_index]);
				// The system bit is set whenever the search reaches the system default policy,
				// even if that policy also holds no value. Example: user and policy lack nnmQuery
				// and the system default policy holds 1, so this returns 1 and sets 0x20000.
				m_lMergeSystemBits |= IA_MASK_ATTRIBUTES[in_index];
			} else {
				m_lMergePolicyBits |= IA_MASK_ATTRIBUTES[in_index];
			}
		} else {
			// Example: a user holding nnmArchive 0 gets 0 back and 0x4000 in m_lMergeUserBits, and
			// no policy is looked up.
			m_lMergeUserBits |= IA_MASK_ATTRIBUTES[in_index];
		}
		return bsValue;
	}
	
	/**
	 * List counterpart of mergeAttribute with the same order, caching and merge bits. Both methods
	 * fill and reuse the same two cached objects, so whichever runs first after load does the
	 * lookups. Returns null when no policy DN is set, a link is missing, a lookup throws, or the
	 * last level holds no list.
	 */
	private Vector mergeMultiValuedAttribute(int in_index) {
		Vector vValue = m_neg.getMultiValuedAttribute(m_nsObj, SA_USER_ATTRIBUTES[in_index]);
		
		if (vValue == null) {
			NDSNamespace nns = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();
			if (m_nsObjPolicy == null) {
				if (m_sPolicyDN != null) {
					try {
						m_nsObjPolicy = m_neg.getNSObject(nns, m_sPolicyDN);
					} catch (Exception e) {
						System.out.println("Error getting policy for merge");
						System.out.println(e.getLocalizedMessage());

						return null;
					}
				} else {
					return null;
				}
			}
			vValue = m_neg.getMultiValuedAttribute(m_nsObjPolicy, SA_USER_ATTRIBUTES[in_index]);		   
			if (vValue == null) {
				if (m_nsObjSystemPolicy == null) {
					String bsSystemPolicyDN = m_neg.getAttribute(m_nsObjPolicy, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_SYSTEM_DN]);
					if (bsSystemPolicyDN == null) {
						return null;
					}
					
					try {
						NSObject systemNSObject = m_neg.getNSObject(nns, bsSystemPolicyDN);
						bsSystemPolicyDN = m_neg.getAttribute(systemNSObject, NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_POLICY_DN]);
						if (bsSystemPolicyDN == null) {
							return null;
						}
						m_nsObjSystemPolicy = m_neg.getNSObject(nns, bsSystemPolicyDN);
					} catch (Exception e) {
						System.out.println("Error getting system policy for merge");
						System.out.println(e.getLocalizedMessage());

						return null;
					}
				}
				vValue = m_neg.getMultiValuedAttribute(m_nsObjSystemPolicy, SA_USER_ATTRIBUTES[in_index]);
			
				m_lMergeSystemBits |= IA_MASK_ATTRIBUTES[in_index];
			} else {
				m_lMergePolicyBits |= IA_MASK_ATTRIBUTES[in_index];				
			}
		} else {
			m_lMergeUserBits |= IA_MASK_ATTRIBUTES[in_index];						
		}
		return vValue;
	}
   
   /**
    * Maps an index to its value kind for the force-merge path. Indexes 4, 18, 21 and any other
    * index without a case give I_ATTR_TYPE_UNKNOWN, which mergeAttributeForced then leaves
    * unhandled.
    */
   private static int getAttributeType(int in_index) {
      int retVal = I_ATTR_TYPE_UNKNOWN;
      
      switch(in_index) {
		case I_USER_LOCKED_ATTR_LIST:
		case I_USER_BLOCKING_ALLOW_LIST:
		case I_USER_BLOCKING_ALLOW_EXT_LIST:
		case I_USER_BLOCKING_DENY_LIST:
		case I_USER_BLOCKING_DENY_EXT_LIST:
		case I_USER_CONTACT_LIST:
		case I_USER_INFORMATION_DISPLAY_LIST:
		case I_USER_CUSTOM_STATUS_LIST:
				retVal = I_ATTR_TYPE_VECTOR;
				break;
		case I_USER_SCOPE_PROFILE:
		case I_USER_DEFAULT_HOST:
				retVal = I_ATTR_TYPE_STRING;
				break;
		case I_USER_FILE_TRANSFER:			
		case I_USER_FILE_MAX_SEND_SIZE:
		case I_USER_FILE_MAX_RECEIVE_SIZE:
		case I_USER_MAX_CONTACTS:
		case I_USER_MAX_FOLDERS:
				retVal = I_ATTR_TYPE_INT;
				break;
		case I_USER_SERVICES:
		case I_USER_BLOCKING:
		case I_USER_ARCHIVE:
		case I_USER_PASSWORD_CHANGE:
		case I_USER_PASSWORD_REMEMBER:
		case I_USER_QUERY:
		case I_USER_BROADCAST:
		case I_USER_BROADCASTSYSTEM:
		case I_USER_CHAT:
        case I_USER_CHATCREATE:
		case I_USER_PERSONALHISTORY:
		case I_USER_PRINTSAVE:
		case I_USER_CONFERENCING:
			retVal = I_ATTR_TYPE_BOOLEAN;
			break;
		default:
			break;
      }
      return retVal;
   }
	
	/**
	 * Takes the kind from getAttributeType. Used where the caller has only an index and a string,
	 * as in load's numeric settings and restoreDefaultSettings.
	 */
	private void mergeAttributeForced(int in_index, String in_value) {
		mergeAttributeForced(in_index, in_value, getAttributeType(in_index));			
	}
	
 	/**
 	 * The value is interpreted according to in_type. For int types, null or unparsable text
 	 * becomes the I_DEFAULT_* value load uses. For boolean types, only "1" counts as true, and
 	 * null gives what load gives. Any other type reaches the last branch, which handles only scope
 	 * profile and default host. Every path uses the public setters, so each forced value is marked
 	 * dirty.
 	 */
 	private void mergeAttributeForced(int in_index, String in_value, int in_type) {
 		int iValue;
 		boolean bEnabled;
 		
 		if (in_type == I_ATTR_TYPE_INT) {
 			try {
 				// parseInt throws NumberFormatException on null as well as on text such as 12k, so
 				// both cases land in the catch.
 				iValue = Integer.parseInt(in_value);
 			} catch (Exception e) {
 				// A missing or unparsable value gets its I_DEFAULT_* value.
 				iValue = (in_index == I_USER_FILE_MAX_SEND_SIZE) ? I_DEFAULT_FILE_MAX_SEND_SIZE
 					: (in_index == I_USER_FILE_MAX_RECEIVE_SIZE) ? I_DEFAULT_FILE_MAX_RECEIVE_SIZE
 					: (in_index == I_USER_MAX_CONTACTS) ? I_DEFAULT_MAX_CONTACTS
 					: (in_index == I_USER_MAX_FOLDERS) ? I_DEFAULT_MAX_FOLDERS : I_DEFAULT_FILE_TRANSFER;
			}
 			
 		   	// getAttributeType gives the int kind only to these five indexes, so every int value
 		   	// reaching this switch is set.
 		   	switch (in_index) {
 		   		case I_USER_FILE_TRANSFER:
 		   			setFileTransfer(iValue);
 		   			break;
 		   		case I_USER_FILE_MAX_SEND_SIZE:
 		   			setFileMaxSendSize(iValue);
 		   			break;
 		   		case I_USER_FILE_MAX_RECEIVE_SIZE:
 		   			setFileMaxReceiveSize(iValue);
 		   			break;
 			   	case I_USER_MAX_CONTACTS:
 			   		setMaxContacts(iValue);
 			   		break;
 			   	case I_USER_MAX_FOLDERS:
 			   		setMaxFolders(iValue);
 			   		break;
 		   	} 			
 		} else if (in_type == I_ATTR_TYPE_BOOLEAN) {
			// As in load, a missing value means services are on and every other setting off.
			if (in_value == null ? in_index == I_USER_SERVICES : in_value.equals("1")) {
				bEnabled = true;
			} else {
				bEnabled = false;
			}
				
	      	switch(in_index) {
		         case UserNSObject.I_USER_SERVICES:
			            this.setServices(bEnabled);
			            break;
		        case UserNSObject.I_USER_ARCHIVE:
		        	setArchive(bEnabled);
		        	break;
		        case UserNSObject.I_USER_PASSWORD_CHANGE:
		        	this.setPasswordChange(bEnabled);
		        	break;
		        case UserNSObject.I_USER_PASSWORD_REMEMBER:
		        	this.setPasswordRemember(bEnabled);
		        	break;
		        case UserNSObject.I_USER_QUERY:
		        	this.setQuery(bEnabled);
		        	break;
		        case UserNSObject.I_USER_BROADCAST:
					this.setBroadcast(bEnabled);
		      		break;
				case UserNSObject.I_USER_BROADCASTSYSTEM:
					this.setBroadcastSystem(bEnabled);
					break;
		        case UserNSObject.I_USER_CHAT:
					this.setChat(bEnabled);
					break;
        		case UserNSObject.I_USER_CHATCREATE:
					this.setChatCreate(bEnabled);
					break;
		        case UserNSObject.I_USER_BLOCKING:
		            this.setBlocking(bEnabled);
		            break;
				case UserNSObject.I_USER_PERSONALHISTORY:
		        	setPersonalHistory(bEnabled);
		        	break;
				case UserNSObject.I_USER_PRINTSAVE:
		        	setPrintSave(bEnabled);
		        	break;
				case UserNSObject.I_USER_CONFERENCING:
				    this.setConferencingEnabled(bEnabled);
				    break;
			}
	   	} else {
	   		// Reached by both the string kind and I_ATTR_TYPE_UNKNOWN. Only indexes 2 and 20 are
	   		// set, and a null value is stored as null.
	   		switch(in_index) {
		        case UserNSObject.I_USER_SCOPE_PROFILE:
		            this.setScopeProfile(in_value);
		            break;
		        case UserNSObject.I_USER_DEFAULT_HOST:
		        	this.setDefaultHost(in_value);
		        	break;
		   	}
	   	}
 	}
 	
 	/**
 	 * Sets one of seven list fields through its setter, so the list is marked dirty and the given
 	 * Vector is kept as the field. The locked attribute list and every single-valued index fall
 	 * through with no effect.
 	 */
 	private void mergeAttributeForced(int index, Vector values) {
 		switch(index) {
 	       	case UserNSObject.I_USER_CUSTOM_STATUS_LIST:
 	       		this.setCustomStatusList(values);
 	       		break;
	        case UserNSObject.I_USER_BLOCKING_ALLOW_LIST:
	    		this.setBlockingAllowList(values);
	        	break;
	        case UserNSObject.I_USER_BLOCKING_DENY_LIST:
	    		this.setBlockingDenyList(values);
	        	break;
	        case UserNSObject.I_USER_BLOCKING_ALLOW_EXT_LIST:
	    		this.setBlockingAllowExtList(values);
	        	break;
	        case UserNSObject.I_USER_BLOCKING_DENY_EXT_LIST:
	    		this.setBlockingDenyExtList(values);
	        	break;
	        case UserNSObject.I_USER_CONTACT_LIST:
	    		this.setContactList(values);
	        	break;
	        case UserNSObject.I_USER_INFORMATION_DISPLAY_LIST:
	    		this.setInformationDisplayList(values);
	        	break;
 		}
 	}

	/**
	 * Loads using the user's own nnmPolicyDN attribute as the policy.
	 */
	public boolean load(NSObject in_ns_object) {
		return load(in_ns_object, null);
	}
	
	/**
	 * A non-null in_system_policy_dn is used as the policy DN in place of the user's own
	 * attribute. Values are resolved first, blocking is then reconciled, and locks come last, so
	 * locked policy and system values overwrite merged ones. The setters mark nearly everything
	 * dirty along the way, and the final reset undoes that, so a save straight after load writes
	 * no attributes. The only value returned is true.
	 */
	public boolean load(NSObject in_ns_object, String in_system_policy_dn) {
		String bsValue;
		boolean bServicesEnabled;

		m_neg = new NDSNegotiator();
		m_nsObj = in_ns_object;
		// Nothing of an earlier load is kept: the policy objects are read again, as the policy DN
		// may have changed, and the lock and merge bits are set afresh.
		m_nsObjPolicy = null;
		m_nsObjSystemPolicy = null;
		I_ATTR_LOCKED = I_ATTR_LOCKED_AT_POLICY = I_ATTR_LOCKED_AT_SYSTEM = 0x0;
		m_lMergeSystemBits = m_lMergePolicyBits = m_lMergeUserBits = 0;

		// The policy DN must be set before any mergeAttribute call, since that is how the merge
		// finds the policy. The caches were just cleared, so a changed DN takes effect.
		if (in_system_policy_dn != null) {
			setPolicyDN(in_system_policy_dn);
		} else {
			// Without an override the user's nnmPolicyDN is used. If it is null, the merges stop
			// at the user object and unset values take their fallbacks.
			setPolicyDN(m_neg.getAttribute(m_nsObj, SA_USER_ATTRIBUTES[I_USER_POLICY_DN]));
		}
		
		// The first merge that misses on the user object fills the policy caches, and later calls
		// reuse them.
		setScopeProfile(mergeAttribute(I_USER_SCOPE_PROFILE));
		setDefaultHost(mergeAttribute(I_USER_DEFAULT_HOST));
		// Last login, and the locked list further down, are read only from the user object and
		// never inherited.
		setLastLogin(m_neg.getAttribute(m_nsObj, SA_USER_ATTRIBUTES[I_USER_LAST_LOGIN]));
		
		bsValue = mergeAttribute(I_USER_SERVICES);
		// Example: with no value at any level, services come out on, while "0" at the policy turns
		// them off.
		if ( bsValue == null || bsValue.equals("1") ) {
	   		bServicesEnabled = true;
		} else {
			bServicesEnabled = false;
		}
		setServices(bServicesEnabled);
		
		// Blocking is first read from the user object alone, so load can tell whether the user set
		// it; only when it is absent is the policy chain asked and the flag raised. The user merge
		// bit for blocking is therefore never set by this path.
		m_bBlockingMerged = false;
		bsValue = m_neg.getAttribute(in_ns_object, SA_USER_ATTRIBUTES[I_USER_BLOCKING]);
		
		if (bsValue == null) {
			bsValue = mergeAttribute(I_USER_BLOCKING);
			m_bBlockingMerged = true;
		}
		
		boolean bBlocking;
		
		if ( bsValue != null && bsValue.equals("1")) {
			bBlocking = true;
		} else {
			bBlocking = false;
		}
		setBlocking(bBlocking);
		
		bsValue = mergeAttribute(I_USER_ARCHIVE);
      	if (bsValue != null && bsValue.equals("1")) {
      		setArchive(true);
      	} else {
      		setArchive(false);
      	}
      	
      	bsValue = mergeAttribute(I_USER_PERSONALHISTORY);
      	if (bsValue != null && bsValue.equals("1")) {
      		setPersonalHistory(true);
      	} else {
      		setPersonalHistory(false);
      	}
      	
      	bsValue = mergeAttribute(I_USER_PRINTSAVE);
      	if (bsValue != null && bsValue.equals("1")) {
      		setPrintSave(true);
      	} else {
      		setPrintSave(false);
      	}
      	
      	bsValue = mergeAttribute(I_USER_PASSWORD_CHANGE);
      	if (bsValue != null && bsValue.equals("1")) {
      		setPasswordChange(true);
      	} else {
      		setPasswordChange(false);
      	}
      	
      	bsValue = mergeAttribute(I_USER_PASSWORD_REMEMBER);
      	if (bsValue != null && bsValue.equals("1")) {
      		setPasswordRemember(true);
      	} else {
      		setPasswordRemember(false);
      	}
      	
      	bsValue = mergeAttribute(I_USER_QUERY);
      	if (bsValue != null && bsValue.equals("1")) {
      		setQuery(true);
      	} else {
      		setQuery(false);
      	}
      	
      	bsValue = mergeAttribute(I_USER_BROADCAST);
      	if (bsValue != null && bsValue.equals("1")) {
      		setBroadcast(true);
      	} else {
      		setBroadcast(false);
      	}
      	bsValue = mergeAttribute(I_USER_BROADCASTSYSTEM);
		if (bsValue != null && bsValue.equals("1")) {
			setBroadcastSystem(true);
		} else {
			setBroadcastSystem(false);
		}
      	bsValue = mergeAttribute(I_USER_CHAT);
      	if (bsValue != null && bsValue.equals("1")) {
      		setChat(true);
      	} else {
      		setChat(false);
      	}
        bsValue = mergeAttribute(I_USER_CHATCREATE);
        if (bsValue != null && bsValue.equals("1")) {
      		setChatCreate(true);
      	} else {
      		setChatCreate(false);
      	}
		bsValue = mergeAttribute(I_USER_CONFERENCING);
		if (bsValue != null && bsValue.equals("1")) {
		    setConferencingEnabled(true);
		} else {
		    setConferencingEnabled(false);
		}
      	// A number that no level holds gets its I_DEFAULT_* value, the same as after
      	// restoreDefaultSettings.
      	mergeAttributeForced(I_USER_FILE_TRANSFER, mergeAttribute(I_USER_FILE_TRANSFER));
      	mergeAttributeForced(I_USER_FILE_MAX_SEND_SIZE, mergeAttribute(I_USER_FILE_MAX_SEND_SIZE));
      	mergeAttributeForced(I_USER_FILE_MAX_RECEIVE_SIZE, mergeAttribute(I_USER_FILE_MAX_RECEIVE_SIZE));
      	mergeAttributeForced(I_USER_MAX_CONTACTS, mergeAttribute(I_USER_MAX_CONTACTS));
      	mergeAttributeForced(I_USER_MAX_FOLDERS, mergeAttribute(I_USER_MAX_FOLDERS));
      		     
      	// Contact and display lists take one level's list as a whole; nothing merges entries
      	// across levels.
      	setContactList(mergeMultiValuedAttribute(I_USER_CONTACT_LIST));
		setInformationDisplayList(mergeMultiValuedAttribute(I_USER_INFORMATION_DISPLAY_LIST));
		setLockedAttrList(m_neg.getMultiValuedAttribute(m_nsObj, SA_USER_ATTRIBUTES[I_USER_LOCKED_ATTR_LIST]));	
		m_bBlockingAllowListMerged = false;
		// As with the blocking flag, the allow and deny lists are read from the user first, so the
		// merged flags record whether the policy chain supplied them.
		Vector vTemp = m_neg.getMultiValuedAttribute(m_nsObj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_ALLOW_LIST]);
		if (vTemp == null) {
			vTemp = mergeMultiValuedAttribute(I_USER_BLOCKING_ALLOW_LIST);
			m_bBlockingAllowListMerged = true;
		}
		setBlockingAllowList(vTemp);
		// Extended lists go straight through the merge and play no part in the blocking check
		// below.
		setBlockingAllowExtList(mergeMultiValuedAttribute(I_USER_BLOCKING_ALLOW_EXT_LIST));
		m_bBlockingDenyListMerged = false;
		vTemp = m_neg.getMultiValuedAttribute(m_nsObj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_DENY_LIST]);
		if (vTemp == null) {
			vTemp = mergeMultiValuedAttribute(I_USER_BLOCKING_DENY_LIST);
			m_bBlockingDenyListMerged = true;
		}
		setBlockingDenyList(vTemp);
		setBlockingDenyExtList(mergeMultiValuedAttribute(I_USER_BLOCKING_DENY_EXT_LIST));
		setCustomStatusList(mergeMultiValuedAttribute(I_USER_CUSTOM_STATUS_LIST));		
		// Blocking settings are inherited only as a set: if the user holds any of the three, each
		// inherited one is dropped. Example: a user with only his own deny list ends with blocking
		// off, a null allow list and his deny list. A user with none of the three keeps all the
		// inherited values.
		if (m_bBlockingMerged && m_bBlockingAllowListMerged && m_bBlockingDenyListMerged) {
			// Any locks must be applied.
		} else {
			if (m_bBlockingMerged) {
				setBlocking(false);
			}
			if (m_bBlockingAllowListMerged) {
				setBlockingAllowList(null);
			}
			if (m_bBlockingDenyListMerged) {
				setBlockingDenyList(null);
			}
		}
		// Read the attribute lock information.
		readLocks();
		// Read the locks to the policy
		readPolicyLocks((NDSNamespace)m_nsObj.getObjectEntry().getNamespace());
		// Read the system locks
		readSystemLocks((NDSNamespace)m_nsObj.getObjectEntry().getNamespace());		
		// All the setters above marked bits. Clearing them keeps a following save from writing
		// inherited and forced values onto the user object.
		I_DIRTY_BITS = 0x0;
		
		return true;
   }
	
	/**
	 * Writes each attribute whose dirty bit is set to in_nsObj, commits with update, then reloads
	 * from in_nsObj. The reload uses the one-argument load, so the policy DN comes from the object
	 * again even if the earlier load was given one. The dirty bits are cleared before update, so
	 * they are gone whether or not the commit succeeds. The return value is update's result, and
	 * load must have run first because m_neg is created there.
	 */
	public boolean save(NSObject in_nsObj) {
		boolean bModified = false;

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_SCOPE_PROFILE) != 0) {
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_SCOPE_PROFILE], getScopeProfile());				
			bModified = true;
		} 
	
		// Dirty only after a setPolicyDN call made since the last load, because load's own call is
		// undone by its final reset.
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_POLICY_DN) != 0) {
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_POLICY_DN], getPolicyDN());
			bModified = true;
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_DEFAULT_HOST) != 0) {
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_DEFAULT_HOST], getDefaultHost());
			bModified = true;
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_SERVICES) != 0 ) {
			String bsEnabled;
   		   
			if (getServices() == true) {
				bsEnabled = "1";
			} else {
				bsEnabled = "0";
			}
			// Flags are written as "1" or "0", and "1" is the only text load reads back as on.
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_SERVICES], bsEnabled);
			bModified = true;	       
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_ARCHIVE) != 0 ) {
			String bsEnabled;
			
			if (getArchive() == true) {
				bsEnabled = "1";
			} else {
				bsEnabled = "0";
			}
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_ARCHIVE], bsEnabled);
   			bModified = true;
		} 
		
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_PERSONALHISTORY) != 0 ) {
			String bsEnabled;
			
			if (getPersonalHistory() == true) {
				bsEnabled = "1";
			} else {
				bsEnabled = "0";
			}
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_PERSONALHISTORY], bsEnabled);
   			bModified = true;
		} 
		
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_PRINTSAVE) != 0 ) {
			String bsEnabled;
			
			if (getPrintSave() == true) {
				bsEnabled = "1";
			} else {
				bsEnabled = "0";
			}
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_PRINTSAVE], bsEnabled);
   			bModified = true;
		} 
		
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_BLOCKING) != 0 ) {
			String bsEnabled;

			if (getBlocking() == true) {
				bsEnabled = "1";
			} else {
				bsEnabled = "0";
			}
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_BLOCKING], bsEnabled);				
			bModified = true;
		} 	

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_PASSWORD_CHANGE) != 0 ) {
			String bsEnabled;
			
			if (getPasswordChange() == true) {
				bsEnabled = "1";
			} else {
				bsEnabled = "0";
			}
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_PASSWORD_CHANGE], bsEnabled);
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_PASSWORD_REMEMBER) != 0 ) {
			String bsEnabled;
			
			if (getPasswordRemember() == true) {
				bsEnabled = "1";
			} else {
				bsEnabled = "0";
			}
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_PASSWORD_REMEMBER], bsEnabled);
			bModified = true;				
		} 

	   if ( (I_DIRTY_BITS & UserNSObject.I_MASK_QUERY) != 0 ) {
		   String bsEnabled;

		   if (getQuery() == true) {
			   bsEnabled = "1";
		   } else {
			   bsEnabled = "0";
		   }
		   m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_QUERY], bsEnabled);
		   bModified = true;				
	   }

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_BROADCAST) != 0 ) {
			String bsEnabled = (getBroadcast()) ? "1" : "0";;
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_BROADCAST], bsEnabled);
			bModified = true;				
		}			
		
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_BROADCASTSYSTEM) != 0 ) {
			String bsEnabled = (getBroadcastSystem()) ? "1" : "0";;
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_BROADCASTSYSTEM], bsEnabled);
			bModified = true;				
		}
            
            if ( (I_DIRTY_BITS & UserNSObject.I_MASK_CHAT) != 0 ) {
                String bsEnabled = (getChat()) ? "1" : "0";;
                m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_CHAT], bsEnabled);
                bModified = true;				
            }			
		
	    if ( (I_DIRTY_BITS & UserNSObject.I_MASK_CHATCREATE) != 0 ) {
                String bsEnabled = (getChatCreate()) ? "1" : "0";;
                m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_CHATCREATE], bsEnabled);
                bModified = true;				
            }
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_CONFERENCING) != 0 ) {
                String bsEnabled = (getConferencingEnabled()) ? "1" : "0";
                m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_CONFERENCING], bsEnabled);
                bModified = true;				
            }
		
		// Numbers are written as decimal text, which mergeAttributeForced parses back with
		// parseInt.
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_FILE_TRANSFER) != 0 ) {
			String bsValue = String.valueOf(getFileTransfer());
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_FILE_TRANSFER], bsValue);
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_FILE_MAX_SEND_SIZE) != 0 ) {
			String bsValue = String.valueOf(getFileMaxSendSize());
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_FILE_MAX_SEND_SIZE], bsValue);
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_FILE_MAX_RECEIVE_SIZE) != 0 ) {
			String bsValue = String.valueOf(getFileMaxReceiveSize());
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_FILE_MAX_RECEIVE_SIZE], bsValue);
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_MAX_CONTACTS) != 0 ) {
			String bsValue = String.valueOf(getMaxContacts());
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_MAX_CONTACTS], bsValue);
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_MAX_FOLDERS) != 0 ) {
			String bsValue = String.valueOf(getMaxFolders());
			m_neg.setAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_MAX_FOLDERS], bsValue);
			bModified = true;				
		}             

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_CONTACT_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_CONTACT_LIST], getContactList());
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_INFORMATION_DISPLAY_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_INFORMATION_DISPLAY_LIST], getInformationDisplayList());
			bModified = true;				
		} 

		// lockAttribute marks this bit, so each lock change is saved here as the full name list.
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_LOCKED_ATTR_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_LOCKED_ATTR_LIST], getLockedAttrList());
			bModified = true;				
		} 
		
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_BLOCKING_ALLOW_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_BLOCKING_ALLOW_LIST], getBlockingAllowList());
			bModified = true;				
      	} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_BLOCKING_ALLOW_EXT_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_BLOCKING_ALLOW_EXT_LIST], getBlockingAllowExtList());
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_BLOCKING_DENY_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_BLOCKING_DENY_LIST], getBlockingDenyList());
			bModified = true;				
		} 

		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_BLOCKING_DENY_EXT_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_BLOCKING_DENY_EXT_LIST], getBlockingDenyExtList());
			bModified = true;				
		} 
		
		if ( (I_DIRTY_BITS & UserNSObject.I_MASK_CUSTOM_STATUS_LIST) != 0 ) {
			m_neg.setMultiValuedAttribute(in_nsObj, UserNSObject.SA_USER_ATTRIBUTES[UserNSObject.I_USER_CUSTOM_STATUS_LIST], getCustomStatusList());
			bModified = true;				
		}          
		I_DIRTY_BITS = 0x0;
		
		boolean bUpdated = m_neg.update(in_nsObj);
		if(!bUpdated) {
			System.out.println("================= Save failed");
		}
		load(in_nsObj);
		
		return bUpdated;
	}
	
	/**
	 * Looks up the system object found by the last readSystemLocks and scans its conferencing
	 * settings, each stored as key;value. Returns true as soon as an entry has the key url and a
	 * non-empty value, for example "url;x", while "url;" is skipped. A failed lookup is printed
	 * and gives false, as does a missing settings list.
	 */
	protected boolean isConferencingURLSet(){
		NSObject nsObj = null;
		try {
			NDSNamespace nns = (NDSNamespace)m_nsObj.getObjectEntry().getNamespace();
			nsObj = m_neg.getNSObject(nns, m_sSystemDN);
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(nsObj != null) {
			Vector vec = m_neg.getMultiValuedAttribute(nsObj,NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_CONFERENCING_SETTINGS]);
			if(vec == null) {
				return false;
			}
			else {
				for(int i=0; i<vec.size();i++) {
					String str = (String)vec.elementAt(i);
					int index = str.indexOf(";");
					// The key ends at the first semicolon and the value is the rest, which may
					// itself contain semicolons.
					String key = str.substring(0, index);
					String value = str.substring(index+1, str.length());
					if(key.equals("url")) {
						if(value.length()>0) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
