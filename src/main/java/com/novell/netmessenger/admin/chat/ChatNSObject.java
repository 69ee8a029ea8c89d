/*
 * Holds one chat object's directory attributes in memory and moves them to and from a directory
 * object. Each attribute has an id from I_CHAT_NAME to I_CHAT_CREATORNAME, and that id indexes
 * both SA_CHAT_ATTRIBUTES for the attribute name and LA_MASK_ATTRIBUTES for its dirty bit. Every
 * setter, and setStringAttribute for string ids, sets the matching bit. save writes only the
 * attributes whose bit is set, clears the bits and commits, then calls load, which refills every
 * field and clears the bits again. Integers are stored as decimal text and booleans as "1" or "0".
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Vector;

public class ChatNSObject {
  public static final int I_MAX_PARTICIPANTS_LIMIT                = 500;
  /**
   * Zero is both the value initDefaults writes for a new chat and the fallback load uses when the
   * max users attribute is missing or not a number.
   */
  public static final int I_DEFAULT_MAXPARTICIPANTS               =   0;
  public static final int I_DEFAULT_MAXPARTICIPANTS_NONZERO       =  32;
  public static final boolean B_DEFAULT_SEARCHABLE                = true;
  public static final boolean B_DEFAULT_ALWAYSARCHIVE             = false;

  /**
   * Each id is the index of its attribute's name in SA_CHAT_ATTRIBUTES and of its mask in
   * LA_MASK_ATTRIBUTES, so a new attribute needs an entry at the same position in both arrays.
   */
  public static final int I_CHAT_NAME                 = 0;
  public static final int I_CHAT_OWNER                = 1;
  public static final int I_CHAT_DESCRIPTION          = 2;
  public static final int I_CHAT_WELCOME              = 3;
  public static final int I_CHAT_MAXPARTICIPANTS      = 4;
  public static final int I_CHAT_ALWAYSARCHIVE        = 5;
  public static final int I_CHAT_SEARCHABLE           = 6;
  public static final int I_CHAT_ACL                  = 7;
  public static final int I_CHAT_CREATOR              = 8;
  public static final int I_CHAT_CREATEDATE           = 9;
  public static final int I_CHAT_ACCESSDATE           = 10;
  public static final int I_CHAT_PASSWORD             = 11;
  public static final int I_CHAT_CREATORNAME          = 12;

  /**
   * One bit per id; for example I_MASK_PASSWORD is 1 << 11 = 2048. The shift is done in int
   * arithmetic and then widened to long.
   */
  private static final long I_MASK_NAME                       = 1 << I_CHAT_NAME;
  private static final long I_MASK_OWNER                      = 1 << I_CHAT_OWNER;
  private static final long I_MASK_DESCRIPTION                = 1 << I_CHAT_DESCRIPTION;
  private static final long I_MASK_WELCOME                    = 1 << I_CHAT_WELCOME;
  private static final long I_MASK_MAXPARTICIPANTS            = 1 << I_CHAT_MAXPARTICIPANTS;
  private static final long I_MASK_ALWAYSARCHIVE              = 1 << I_CHAT_ALWAYSARCHIVE;
  private static final long I_MASK_SEARCHABLE                 = 1 << I_CHAT_SEARCHABLE;
  private static final long I_MASK_ACL                        = 1 << I_CHAT_ACL;
  private static final long I_MASK_CREATOR                    = 1 << I_CHAT_CREATOR;
  private static final long I_MASK_CREATEDATE                 = 1 << I_CHAT_CREATEDATE;
  private static final long I_MASK_ACCESSDATE                 = 1 << I_CHAT_ACCESSDATE;
  private static final long I_MASK_PASSWORD                   = 1 << I_CHAT_PASSWORD;
  private static final long I_MASK_CREATORNAME                = 1 << I_CHAT_CREATORNAME;

  // Attributes changed since the last load or save.
  private long m_iDirtyBits = 0;

  /**
   * Names are listed in id order; for example SA_CHAT_ATTRIBUTES[I_CHAT_MAXPARTICIPANTS] is
   * "nnmMaxUsers".
   */
  public static final String SA_CHAT_ATTRIBUTES[] =
  {
    "nnmDisplayName",
    "nnmChatOwnerDN",
    "nnmDescription",
    "nnmDisclaimer",
    "nnmMaxUsers",
    "nnmArchive",
    "nnmQuery",
    "nnmChatACL",
    "nnmCreatorDN",
    "nnmCreationTime",
    "nnmChatAccessDate",
    "nnmChatPassword",
    "nnmCreatorName"
  };

  /**
   * Masks are listed in id order, so setStringAttribute can find the bit for an id with a single
   * array lookup.
   */
  private static final long[] LA_MASK_ATTRIBUTES =
  {
    I_MASK_NAME,
    I_MASK_OWNER,
    I_MASK_DESCRIPTION,
    I_MASK_WELCOME,
    I_MASK_MAXPARTICIPANTS,
    I_MASK_ALWAYSARCHIVE,
    I_MASK_SEARCHABLE,
    I_MASK_ACL,
    I_MASK_CREATOR,
    I_MASK_CREATEDATE,
    I_MASK_ACCESSDATE,
    I_MASK_PASSWORD,
    I_MASK_CREATORNAME
  };

  private String m_sChatName;
  private String m_sOwner;
  private String m_sDescription;
  private String m_sWelcome;
  private Vector m_vACL;
  private String m_sCreator;
  private String m_sCreateDate;
  private String m_sAccessDate;
  private String m_sPassword;
  private String m_sCreatorName;

  /**
   * These are kept as typed values and converted to and from text only in load and save.
   */
  private int m_iMaxParticipants;
  private boolean m_bAlwaysArchive;
  private boolean m_bSearchable;

  public ChatNSObject() {
  }

  /**
   * Like every setter below, this marks the field dirty even when the value is unchanged, so the
   * next save writes it.
   */
  public void setChatName(String sChatName) {
    m_sChatName = sChatName;
    m_iDirtyBits |= I_MASK_NAME;
  }

  public String getChatName() {
    return m_sChatName;
  }

  public void setOwner(String sOwner) {
    m_sOwner = sOwner;
    m_iDirtyBits |= I_MASK_OWNER;
  }

  public String getOwner() {
    return m_sOwner;
  }

  public void setDescription(String sDescription) {
    m_sDescription = sDescription;
    m_iDirtyBits |= I_MASK_DESCRIPTION;
  }

  public String getDescription() {
    return m_sDescription;
  }

  public void setWelcome(String sWelcome) {
    m_sWelcome = sWelcome;
    m_iDirtyBits |= I_MASK_WELCOME;
  }

  public String getWelcome() {
    return m_sWelcome;
  }

  public void setMaxParticipants(int iMaxParticipants) {
    m_iMaxParticipants = iMaxParticipants;
    m_iDirtyBits |= I_MASK_MAXPARTICIPANTS;
  }

  public int getMaxParticipants() {
    return m_iMaxParticipants;
  }

  public void setAlwaysArchive(boolean bAlwaysArchive) {
    m_bAlwaysArchive = bAlwaysArchive;
    m_iDirtyBits |= I_MASK_ALWAYSARCHIVE;
  }

  public boolean getAlwaysArchive() {
    return m_bAlwaysArchive;
  }

  public void setSearchable(boolean bSearchable) {
    m_bSearchable = bSearchable;
    m_iDirtyBits |= I_MASK_SEARCHABLE;
  }

  public boolean getSearchable() {
    return m_bSearchable;
  }

  /**
   * Stores the given Vector itself, so later changes made through that reference show up in the
   * next save.
   */
  public void setACL(Vector vACL) {
    m_vACL = vACL;
    m_iDirtyBits |= I_MASK_ACL;
  }

  public Vector getACL() {
    return m_vACL;
  }

  public void setCreator(String sCreator) {
    m_sCreator = sCreator;
    m_iDirtyBits |= I_MASK_CREATOR;
  }

  public String getCreator() {
    return m_sCreator;
  }

  public void setCreatorName(String sCreatorName) {
    m_sCreatorName = sCreatorName;
    m_iDirtyBits |= I_MASK_CREATORNAME;
  }

  public String getCreatorName() {
    return m_sCreatorName;
  }

  public void setCreateDate(String sCreateDate) {
    m_sCreateDate = sCreateDate;
    m_iDirtyBits |= I_MASK_CREATEDATE;
  }

  public String getCreateDate() {
    return m_sCreateDate;
  }

  public void setAccessDate(String sAccessDate) {
    m_sAccessDate = sAccessDate;
    m_iDirtyBits |= I_MASK_ACCESSDATE;
  }

  public String getAccessDate() {
    return m_sAccessDate;
  }

  public void setPassword(String sPassword) {
    m_sPassword = sPassword;
    m_iDirtyBits |= I_MASK_PASSWORD;
  }

  public String getPassword() {
    return m_sPassword;
  }

  /**
   * Ids for max participants, always archive, searchable and the ACL reach the default branch and
   * return without changing anything or marking a bit. Unknown ids return there as well, so the
   * array lookup below only ever sees string ids.
   */
  public void setStringAttribute(int iId, String sValue) {
    switch ( iId ) {
      case I_CHAT_NAME:
        m_sChatName = sValue;
        break;

      case I_CHAT_OWNER:
        m_sOwner = sValue;
        break;

      case I_CHAT_DESCRIPTION:
        m_sDescription = sValue;
        break;

      case I_CHAT_WELCOME:
        m_sWelcome = sValue;
        break;

      case I_CHAT_CREATOR:
        m_sCreator = sValue;
        break;

      case I_CHAT_CREATEDATE:
        m_sCreateDate = sValue;
        break;

      case I_CHAT_ACCESSDATE:
        m_sAccessDate = sValue;
        break;

      case I_CHAT_PASSWORD:
        m_sPassword = sValue;
        break;

      case I_CHAT_CREATORNAME:
        m_sCreatorName = sValue;
        break;

      default:
        return;
    }

    // For example, iId 11 sets m_sPassword and ORs in LA_MASK_ATTRIBUTES[11], which is 2048.
    m_iDirtyBits |= LA_MASK_ATTRIBUTES[iId];
  }

  /**
   * Returns null for the non-string ids (max participants, archive, searchable, ACL), for unknown
   * ids, and for string fields that were never set.
   */
  public String getStringAttribute(int iId) {
    String sValue = null;

    switch ( iId ) {
      case I_CHAT_NAME:
        sValue = m_sChatName;
        break;

      case I_CHAT_OWNER:
        sValue = m_sOwner;
        break;

      case I_CHAT_DESCRIPTION:
        sValue = m_sDescription;
        break;

      case I_CHAT_WELCOME:
        sValue = m_sWelcome;
        break;

      case I_CHAT_CREATOR:
        sValue = m_sCreator;
        break;

      case I_CHAT_CREATEDATE:
        sValue = m_sCreateDate;
        break;

      case I_CHAT_ACCESSDATE:
        sValue = m_sAccessDate;
        break;

      case I_CHAT_PASSWORD:
        sValue = m_sPassword;
        break;

      case I_CHAT_CREATORNAME:
        sValue = m_sCreatorName;
        break;

    }

    return sValue;
  }

  /**
   * Reads every attribute through a new NDSNegotiator and replaces all fields, including ones with
   * unsaved changes. It returns true whenever it runs to the end.
   */
  public boolean load( NSObject nso ) {
    NDSNegotiator negotiator = new NDSNegotiator();
    String sValue;
    int iValue;

    // Each setter marks its field dirty as it fills it. The reset at the end undoes that, so a
    // freshly loaded object has no pending changes.
    setChatName(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_NAME]));
    setOwner(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_OWNER]));
    setDescription(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_DESCRIPTION]));
    setWelcome(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_WELCOME]));

    // Set the ACL with the ACL returned
    setACL(negotiator.getMultiValuedAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_ACL]));

    setCreator(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_CREATOR]));
    setCreateDate(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_CREATEDATE]));
    setAccessDate(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_ACCESSDATE]));
    setPassword(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_PASSWORD]));
    setCreatorName(negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_CREATORNAME]));

    // Integer Fields
    sValue = negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_MAXPARTICIPANTS]);
    // A missing max users value gives 0. Text that does not parse, such as "abc", prints a message
    // and also gives 0.
    try {
      if ( sValue == null ) {
        iValue = I_DEFAULT_MAXPARTICIPANTS;
      }
      else {
        iValue = Integer.parseInt(sValue);
      }
    } catch ( Exception e ) {
      System.out.println("Invalid value of " + sValue + " for MaxParticipants");
      iValue = I_DEFAULT_MAXPARTICIPANTS;
    }

    setMaxParticipants(iValue);

    // Archive is true only for a parsed nonzero number such as "1" or "5". A missing value makes
    // parseInt throw, so it falls back to false, as unparsable text does.
    try {
      sValue = negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_ALWAYSARCHIVE]);
      iValue = Integer.parseInt(sValue);
    } catch ( Exception e ) {
      System.out.println("Invalid value of " + sValue + " for AlwaysArchive");
      iValue = 0;
    }

    setAlwaysArchive(iValue != 0);

    // Searchable falls back to B_DEFAULT_SEARCHABLE, which is true, when the value is missing or
    // not a number, while "0" turns it off.
    try {
      sValue = negotiator.getAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_SEARCHABLE]);
      iValue = Integer.parseInt(sValue);
    } catch ( Exception e ) {
      System.out.println("Invalid value of " + sValue + " for Searchable");
      iValue = B_DEFAULT_SEARCHABLE ? 1 : 0;
    }

    setSearchable(iValue != 0);

    // Clear out our dirty bits.
    m_iDirtyBits = 0;

    return true;
  }

  /**
   * Sends only the attributes whose dirty bits are set, then commits with update. The bits are
   * cleared before update runs, whatever update returns.
   */
  public boolean save( NSObject nso ) {
    String sValue;

    NDSNegotiator negotiator = new NDSNegotiator();

    // For example, after setOwner and setPassword the bits are 2 | 2048 = 2050, so only the owner
    // and password attributes are sent.
    if ( (m_iDirtyBits & I_MASK_NAME) > 0 ) {
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_NAME], getChatName());
    }

    if ((m_iDirtyBits & I_MASK_OWNER) > 0)
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_OWNER], getOwner());

    if ((m_iDirtyBits & I_MASK_DESCRIPTION) > 0)
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_DESCRIPTION], getDescription());

    if ((m_iDirtyBits & I_MASK_WELCOME) > 0)
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_WELCOME], getWelcome());

    // The number goes out as decimal text, so 32 becomes "32", which is the form load parses back.
    if ( (m_iDirtyBits & I_MASK_MAXPARTICIPANTS) != 0 ) {
      sValue = String.valueOf(getMaxParticipants());
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_MAXPARTICIPANTS], sValue);
    }

    // Booleans are written as "1" or "0"; load reads any nonzero number as true.
    if ( (m_iDirtyBits & I_MASK_ALWAYSARCHIVE) > 0 ) {
      sValue = (getAlwaysArchive() ? "1" : "0");
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_ALWAYSARCHIVE], sValue);
    }

    if ( (m_iDirtyBits & I_MASK_SEARCHABLE) > 0 ) {
      sValue = (getSearchable() ? "1" : "0");
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_SEARCHABLE], sValue);
    }

    // The whole ACL Vector is written through the multi-valued setter.
    if ( (m_iDirtyBits & I_MASK_ACL) > 0 )
      negotiator.setMultiValuedAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_ACL], getACL());

    if ( (m_iDirtyBits & I_MASK_CREATOR) > 0 )
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_CREATOR], getCreator());

    if ( (m_iDirtyBits & I_MASK_CREATORNAME) > 0 )
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_CREATORNAME], getCreatorName());

    if ( (m_iDirtyBits & I_MASK_CREATEDATE) > 0 )
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_CREATEDATE], getCreateDate());

    if ( (m_iDirtyBits & I_MASK_ACCESSDATE) > 0 )
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_ACCESSDATE], getAccessDate());

    if ( (m_iDirtyBits & I_MASK_PASSWORD) > 0 )
      negotiator.setAttribute(nso, SA_CHAT_ATTRIBUTES[I_CHAT_PASSWORD], getPassword());

    // Clear out our dirty bits.
    m_iDirtyBits = 0L;

    // save returns this result from update, not anything from the reload below.
    boolean bReturn = negotiator.update(nso);

    // Reload the object so the fields match what was stored.
    load( nso );
    
    return bReturn;
  }

}
