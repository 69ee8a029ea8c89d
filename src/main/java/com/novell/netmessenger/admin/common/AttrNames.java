/*
 * Defines the directory attribute names this admin code works with, most of them paired with a
 * long mask that has exactly one bit set. The masks take bits 0 through 61 with no bit used twice.
 * Any group of these attributes therefore fits in one long by OR-ing masks, and membership can be
 * tested with a bitwise AND. Declaration order and bit order differ in a few places, so the hex
 * value, not the position in the file, tells which bit a mask owns. Service parameter prefixes,
 * default ports, a generic attribute name and a default folder name sit at the end.
 */
package com.novell.netmessenger.admin.common;

/**
 * Every member is a static final field set from a literal, so each is a compile-time constant that
 * the Java compiler copies into the classes that use it. After changing a value here, those
 * classes must be recompiled to see the new value.
 */
public class AttrNames {
   // attribute names
   public static final String ATTR_DESCRIPTION            = "nnmDescription";
   /**
    * Bit 0. From here each mask is one bit above the previous one, up to MASK_WEB_CONSOLE_SSL at
    * bit 24; after that the sequence skips and resumes, as noted below.
    */
   public static final long   MASK_DESCRIPTION            = 0x0000000000000001;

   public static final String ATTR_IPADDRESS              = "nnmIPAddress";
   public static final long   MASK_IPADDRESS              = 0x0000000000000002;

   public static final String ATTR_IPADDRESS_BIND         = "nnmIPAddressBind";
   public static final long   MASK_IPADDRESS_BIND         = 0x0000000000000004;

   public static final String ATTR_SSL                    = "nnmSSL";
   public static final long   MASK_SSL                    = 0x0000000000000008;

   public static final String ATTR_SSL_CERT_FILE          = "nnmSSLCertFile";
   public static final long   MASK_SSL_CERT_FILE          = 0x0000000000000010;

   public static final String ATTR_SSL_KEY_FILE           = "nnmSSLKeyFile";
   public static final long   MASK_SSL_KEY_FILE           = 0x0000000000000020;

   public static final String ATTR_SSL_KEY_CREDENTIALS    = "nnmSSLKeyCredentials";
   public static final long   MASK_SSL_KEY_CREDENTIALS    = 0x0000000000000040;

   public static final String ATTR_CERT_PATH              = "nnmCertPath";
   public static final long   MASK_CERT_PATH              = 0x0000000000000080;

   public static final String ATTR_SERVICES               = "nnmServices";
   public static final long   MASK_SERVICES               = 0x0000000000000100;

   public static final String ATTR_POST_MASTER            = "nnmPostmaster";
   public static final long   MASK_POST_MASTER            = 0x0000000000000200;

   public static final String ATTR_SNMP                   = "nnmSNMP";
   public static final long   MASK_SNMP                   = 0x0000000000000400;

   public static final String ATTR_DISK_CHECK_INTERVAL    = "nnmDiskCheckInterval";
   public static final long   MASK_DISK_CHECK_INTERVAL    = 0x0000000000000800;

   public static final String ATTR_DISK_CHECK_DELAY       = "nnmDiskCheckDelay";
   public static final long   MASK_DISK_CHECK_DELAY       = 0x0000000000001000;

   public static final String ATTR_LDAP_PROFILE           = "nnmLDAPProfileDN";
   public static final long   MASK_LDAP_PROFILE           = 0x0000000000002000;

   public static final String ATTR_WORK_PATH              = "nnmWorkPath";
   public static final long   MASK_WORK_PATH              = 0x0000000000004000;

   public static final String ATTR_SOFTWARE_PATH          = "nnmSoftwarePath";
   public static final long   MASK_SOFTWARE_PATH          = 0x0000000000008000;

   public static final String ATTR_SNMP_COMMUNITY         = "nnmSNMPCommunity";
   public static final long   MASK_SNMP_COMMUNITY         = 0x0000000000010000;

   public static final String ATTR_PORT                   = "nnmPort";
   public static final long   MASK_PORT                   = 0x0000000000020000;

   public static final String ATTR_LOG_TO_DISK            = "nnmLogToDisk";
   public static final long   MASK_LOG_TO_DISK            = 0x0000000000040000;

   public static final String ATTR_LOG_LEVEL              = "nnmLogLevel";
   public static final long   MASK_LOG_LEVEL              = 0x0000000000080000;

   public static final String ATTR_LOG_MAX_AGE            = "nnmLogMaxAge";
   public static final long   MASK_LOG_MAX_AGE            = 0x0000000000100000;

   public static final String ATTR_LOG_MAX_SIZE           = "nnmLogMaxSize";
   public static final long   MASK_LOG_MAX_SIZE           = 0x0000000000200000;

   public static final String ATTR_LOG_PATH               = "nnmLogPath";
   public static final long   MASK_LOG_PATH               = 0x0000000000400000;

   public static final String ATTR_WEB_CONSOLE_PORT       = "nnmWebConsolePort";
   public static final long   MASK_WEB_CONSOLE_PORT       = 0x0000000000800000;

   public static final String ATTR_WEB_CONSOLE_SSL        = "nnmWebConsoleSSL";
   public static final long   MASK_WEB_CONSOLE_SSL        = 0x0000000001000000;

   public static final String ATTR_WEB_CONSOLE_CREDENTIALS= "nnmWebConsoleCredentials";
   /**
    * Bit 26, not 25, because bit 25 is taken by MASK_LOCKED_ATTR_LIST, which is declared further
    * down.
    */
   public static final long   MASK_WEB_CONSOLE_CREDENTIALS= 0x0000000004000000;

   public static final String ATTR_AGENT_SETTINGS         = "nnmAgentSettings";
   public static final long   MASK_AGENT_SETTINGS         = 0x0000000008000000;

   public static final String ATTR_MAX_USERS              = "nnmMaxUsers";
   public static final long   MASK_MAX_USERS              = 0x0000000010000000;

   /**
    * The constant name and the attribute string differ here, as they also do for ATTR_CHAT and
    * ATTR_CONFERENCING_ENABLED. Code that matches names read from the directory sees only the
    * string.
    */
   public static final String ATTR_CS_THREADS             = "nnmThreads";
   public static final long   MASK_CS_THREADS             = 0x0000000020000000;

   public static final String ATTR_LOCKED_ATTR_LIST       = "nnmLockedAttrList";
   /**
    * Bit 25, declared after bit 29. It fills the gap between MASK_WEB_CONSOLE_SSL (bit 24) and
    * MASK_WEB_CONSOLE_CREDENTIALS (bit 26).
    */
   public static final long   MASK_LOCKED_ATTR_LIST       = 0x0000000002000000;

   public static final String ATTR_SCOPE_PROFILE	   = "nnmScopeProfileDN";
   /**
    * Bit 61, the highest bit any mask here uses, declared ahead of the masks for bits 30 to 35. A
    * mask at bit 63 would be Long.MIN_VALUE, a negative long, so testing membership with (set &
    * mask) != 0 works for every bit while > 0 fails there.
    */
   public static final long   MASK_SCOPE_PROFILE           = 0x2000000000000000L;

   public static final String ATTR_BLOCKING                = "nnmBlocking";
   /**
    * Bit 30 is 1073741824, which still fits in a positive int, so this literal is correct without
    * the L suffix.
    */
   public static final long   MASK_BLOCKING                = 0x0000000040000000;

   public static final String ATTR_BLOCKING_PROMPT         = "nnmBlockingPrompt";
   /**
    * Bit 31, value 2147483648, is the first mask above Integer.MAX_VALUE. Casting this or any
    * higher mask to int gives a negative number or zero, so mask sets must stay in a long.
    */
   public static final long   MASK_BLOCKING_PROMPT         = 0x0000000080000000L;

   public static final String ATTR_BLOCKING_ALLOW_LIST     = "nnmBlockingAllowList";
   /**
    * From bit 31 upward the literals need the L suffix. A hex int literal cannot hold more than
    * 32 bits, so 0x100000000 without it does not compile, and 0x80000000 without it is a negative
    * int that widens to a long with bits 31 to 63 set.
    */
   public static final long   MASK_BLOCKING_ALLOW_LIST     = 0x0000000100000000L;

   /**
    * Bits 32 to 35 belong to the four blocking allow and deny lists; the admin allow and deny
    * lists take bits 51 and 52.
    */
   public static final String ATTR_BLOCKING_ALLOW_EXT_LIST = "nnmBlockingAllowExtList";
   public static final long   MASK_BLOCKING_ALLOW_EXT_LIST = 0x0000000200000000L;

   public static final String ATTR_BLOCKING_DENY_LIST      = "nnmBlockingDenyList";
   public static final long   MASK_BLOCKING_DENY_LIST      = 0x0000000400000000L;

   public static final String ATTR_BLOCKING_DENY_EXT_LIST  = "nnmBlockingDenyExtList";
   public static final long   MASK_BLOCKING_DENY_EXT_LIST  = 0x0000000800000000L;

   public static final String ATTR_CONTACT_LIST            = "nnmContactList";
   public static final long   MASK_CONTACT_LIST            = 0x0000001000000000L;

   public static final String ATTR_INFORMATION_DISPLAY_LIST= "nnmInformationDisplayList";
   public static final long   MASK_INFORMATION_DISPLAY_LIST= 0x0000002000000000L;

   public static final String ATTR_FILE_TRANSFER           = "nnmFileTransfer";
   public static final long   MASK_FILE_TRANSFER           = 0x0000004000000000L;

   public static final String ATTR_FILE_MAX_SEND_SIZE      = "nnmFileMaxSendSize";
   public static final long   MASK_FILE_MAX_SEND_SIZE      = 0x0000008000000000L;

   public static final String ATTR_FILE_MAX_RECEIVE_SIZE   = "nnmFileMaxReceiveSize";
   public static final long   MASK_FILE_MAX_RECEIVE_SIZE   = 0x0000010000000000L;

   public static final String ATTR_ARCHIVE                 = "nnmArchive";
   public static final long   MASK_ARCHIVE                 = 0x0000020000000000L;

   public static final String ATTR_PASSWORD_CHANGE         = "nnmPasswordChange";
   public static final long   MASK_PASSWORD_CHANGE         = 0x0000040000000000L;

   public static final String ATTR_PASSWORD_REMEMBER       = "nnmPasswordRemember";
   public static final long   MASK_PASSWORD_REMEMBER       = 0x0000080000000000L;

   public static final String ATTR_QUERY                   = "nnmQuery";
   public static final long   MASK_QUERY                   = 0x0000100000000000L;

   public static final String ATTR_CUSTOM_STATUS_LIST      = "nnmCustomStatusList";
   public static final long   MASK_CUSTOM_STATUS_LIST      = 0x0000200000000000L;

   public static final String ATTR_DEFAULT_HOST            = "nnmDefaultHost";
   public static final long   MASK_DEFAULT_HOST            = 0x0000400000000000L;

   public static final String ATTR_SYSTEM_DN               = "nnmSystemDN";
   public static final long   MASK_SYSTEM_DN               = 0x0000800000000000L;

   public static final String ATTR_REFERENCE_LIST          = "nnmReferenceList";
   public static final long   MASK_REFERENCE_LIST          = 0x0001000000000000L;

   public static final String ATTR_MAX_CONTACTS            = "nnmMaxContacts";
   public static final long   MASK_MAX_CONTACTS            = 0x0002000000000000L;

   public static final String ATTR_MAX_FOLDERS             = "nnmMaxFolders";
   public static final long   MASK_MAX_FOLDERS             = 0x0004000000000000L;

   public static final String ATTR_BLOCKING_ADMIN_ALLOW_LIST = "nnmBlockingAdminAllowList";
   public static final long   MASK_BLOCKING_ADMIN_ALLOW_LIST = 0x0008000000000000L;

   public static final String ATTR_BLOCKING_ADMIN_DENY_LIST  = "nnmBlockingAdminDenyList";
   public static final long   MASK_BLOCKING_ADMIN_DENY_LIST  = 0x0010000000000000L;

   /**
    * Bits 53 and 54 go to the two broadcast attributes. The constant ATTR_BROADCASTSYSTEM names
    * nnmSystemBroadcast, with its words in the opposite order.
    */
   public static final String ATTR_BROADCAST               = "nnmBroadcast";
   public static final long   MASK_BROADCAST               = 0x0020000000000000L;

   public static final String ATTR_BROADCASTSYSTEM         = "nnmSystemBroadcast";
   public static final long   MASK_BROADCASTSYSTEM         = 0x0040000000000000L;

   public static final String ATTR_CHAT                    = "nnmChatService";	
   public static final long   MASK_CHAT                    = 0x0080000000000000L;

   public static final String ATTR_CHATCREATE              = "nnmChatCreate";
   public static final long   MASK_CHATCREATE              = 0x0100000000000000L;

   public static final String ATTR_PERSONALHISTORY         = "nnmPersonalHistory";
   public static final long   MASK_PERSONALHISTORY         = 0x0200000000000000L;

   public static final String ATTR_PRINTSAVE               = "nnmPrintSave";
   public static final long   MASK_PRINTSAVE               = 0x0400000000000000L;

   public static final String ATTR_CONFERENCING_ENABLED        = "nnmEnableConferencing";
   public static final long   MASK_CONFERENCING_ENABLED        = 0x0800000000000000L;

   public static final String ATTR_CONFERENCING_SETTINGS       = "nnmConferencingSettings";
   /**
    * This is bit 60; only MASK_SCOPE_PROFILE (bit 61) is higher. A long has 64 bits, so at most
    * two more single-bit masks fit above them.
    */
   public static final long   MASK_CONFERENCING_SETTINGS       = 0x1000000000000000L;


   
   
   /**
    * No mask is declared for this attribute, so it cannot be put in a mask set built from the
    * constants above.
    */
   public static final String ATTR_POLICY_DN		   = "nnmPolicyDN";

   // parameter names for ATTR_SERVICES
   public static final String MTP_STR                     = "MTP:";
   /**
    * 8312 sits beside MTP_STR. DV_CSP and DV_WEB_CONSOLE_PORT below take 8300 and 8301, so the
    * three default ports are all different.
    */
   public static final int    DV_MTP                      = 8312; // default value/port

   public static final String CSP_STR                     = "C/S:";
   public static final int    DV_CSP                      = 8300; // default value/port
   public static final int    DV_WEB_CONSOLE_PORT         = 8301; // default value/port

   // generic attribute names
   public static final String ATTR_DISPLAY_NAME           = "Full Name";

   // folder names
   public static final String S_NEW_FOLDER                = "New Folder";
}
