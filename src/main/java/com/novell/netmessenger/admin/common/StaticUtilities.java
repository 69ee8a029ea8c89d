package com.novell.netmessenger.admin.common;

import BlowfishJ.BlowfishECB;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;

public class StaticUtilities
{
  public static final int I_PLATFORM_TYPE_WINDOWS = 1;
  public static final int I_PLATFORM_TYPE_NETWARE = 2;
  public static final int I_PLATFORM_TYPE_LINUX = 3;
  private static final String HELP_SET = "novellmessenger";
  
  /**
   * C_DOT - Used by DNToLDAPFormat and LDAPToDNFormat
   */
  public static final char C_DOT = '.';
  
  /**
   * C_COMMA - Used by DNToLDAPFormat and LDAPToDNFormat
   */
  public static final char C_COMMA = ',';
  
  /**
   * C_BACKSLASH - Used by DNToLDAPFormat and LDAPToDNFormat
   */
  public static final char C_BACKSLASH = '\\';
  
  /**
   * C_EQUAL_TO - Used by DNToLDAPFormat and LDAPToDNFormat
   */
  public static final char C_EQUAL_TO = '=';
  
  /**
   * C_SEMI_COLON - Separator character
   */
  public static final char C_SEMI_COLON = ';';
  
  public static final int UNROOTED_NAME = 1;
  public static final int FULLY_TYPED_NAME = 2;
  public static final int SINGLE_SELECTION = 1;
  public static final int MULTIPLE_SELECTION = 2;
  public static final String S_MESSENGER_DATE_FORMAT = "dd/MM/yyyy HH:mm";
  
  public static final String[] SA_OBJECT_TYPE_HOST =
      {"nnmHost"};
  public static final String[] SA_OBJECT_TYPE_CHAT =
      {"nnmChat"};
  public static final String[] SA_OBJECT_TYPE_USER =
      {"User"};
  public static final String[] SA_OBJECT_TYPE_POLICY =
      {"nnmPolicy"};
  public static final String[] SA_OBJECT_TYPE_SYSTEM =
      {"nnmSystem"};
  public static final String[] SA_OBJECT_TYPE_CONTEXT =
      {"Country", "Locality", "Organization", "Organizational Unit",
  "domain"};
  public static final String[] SA_OBJECT_TYPE_LDAP_PROFILE =
      {"nnmLDAPProfile"};
  public static final String[] SA_OBJECT_TYPE_SCOPE_PROFILE =
      {"nnmScopeProfile"};
  public static final String[] SA_OBJECT_TYPE_ARCHIVE_AGENT =
      {"nnmArchiveAgent"};
  public static final String[] SA_OBJECT_TYPE_SESSION_AGENT =
      {"nnmSessionAgent"};

  public static final String S_NOVELL_MESSENGER_SYSTEM_DN = "Novell.Messenger.System.DN";
  
  // Encryption/Decryption constants
  public static final byte[] BA_SHARED_KEY =
      {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
  public static final String S_CHARACTER_ENCODING = "ISO-8859-1";

  // Version string
  public static final String NOVELL_MESSENGER_VERSION = "1.0";
  public static final String NOVELL_MESSENGER_PACAKGE_NAME = "com.novell.netmessenger";
  
  // Port
  public static final int PORT_MAX_VALUE = 65535;
  
  /**
   * DNToLDAPFormat - converts a distinguished name (cn=admin.o=example) into its
   * LDAP equivalent (cn=admin,o=example)
   * @param sDN - the distinguished name to convert
   * @return - the converted name or null if sDN is null or empty
   */  public static String DNToLDAPFormat(String sDN)
  {
    if (sDN == null) {
      return null;
    } else if (sDN.trim().length() == 0) {
      return null;
    }
    
    // Start at the back of the string
    StringBuffer sbFormattedDN = new StringBuffer(sDN);
    boolean bEqualToReached = false;
    boolean bDotReached = false;
    for (int i=sbFormattedDN.length() -1; i>=0; i--)
    {
      if (sbFormattedDN.charAt(i) == StaticUtilities.C_EQUAL_TO)
      {
        bEqualToReached = true;
        continue;
      }
      else if (sbFormattedDN.charAt(i) == StaticUtilities.C_DOT)
      {
        if (bEqualToReached == true)
        {
          // Insert the comma and reset equal to reached
          sbFormattedDN.setCharAt(i, StaticUtilities.C_COMMA);
          bEqualToReached = false;
        }
        else
        {
          // Mark that the dot was reached
          bDotReached = true;
        }
      }
      else if (sbFormattedDN.charAt(i) == StaticUtilities.C_BACKSLASH)
      {
        if (bDotReached == true)
        {
          // Have to back slash something else, remove this one
          sbFormattedDN = sbFormattedDN.deleteCharAt(i);
          bDotReached = false;
        }
        else
        {
          // We might have to deal with this so move along (e.g. ou=sales\26)
        }
      }
    }
    
    return(sbFormattedDN.toString());
  }  

  /**
   * LDAPToDNFormat - Converts an LDAP equivalent of a name (e.g. cn=admin,o=example)
   * to its dn equivalent (e.g. cn=admin.o=example)
   * @param sLDAP - The LDAP name to parse and convert
   * @return - the LDAP syntax converted or null if the parameter is null or empty
   */  public static String LDAPToDNFormat(String sLDAP)
  {
    Debug.trace("StaticUtilities.LDAPToDNFormat: sLDAP= " + sLDAP);
    if (sLDAP == null || sLDAP.trim().length() <= 0) {
      return null;
    }
    
    // Start at the back of the string
    StringBuffer sbFormattedDN = new StringBuffer(sLDAP);
    for (int i=sbFormattedDN.length() -1; i>=0; i--)
    {
      if (sbFormattedDN.charAt(i) == StaticUtilities.C_COMMA)
      {
        // Replace the comma with a dot
        sbFormattedDN.setCharAt(i, StaticUtilities.C_DOT);
      }
      else if (sbFormattedDN.charAt(i) == StaticUtilities.C_DOT)
      {
        // Add a back slash before this one
        sbFormattedDN = sbFormattedDN.insert(i, StaticUtilities.C_BACKSLASH);
      }  
    }
    
    return(sbFormattedDN.toString());
  }  

  /**
   * getCalendar - Converts a string to a calendar
   * @param sDate - The date as a string to convert
   * @throws Exception - If the string is not formatted correctly
   *  (dd/MM/yyyy HH:mm) 
   * @return - The date as a calendar object or null if the string
   *  was null
   */  public static Calendar getCalendar(String sDate) throws Exception
  {
    Calendar cal = null;
    if (sDate != null) {
      SimpleDateFormat formatter = new SimpleDateFormat(S_MESSENGER_DATE_FORMAT);
      Date date = formatter.parse(sDate);
      cal = Calendar.getInstance();
      cal.setTime(date);
    }
    return(cal);
  }  
  
  /**
   * getCalendar - Returns a Calendar equivalent of the long sent in
   * @param l - The date in milliseconds to convert
   * @return - The date as a calendar object
   */  public static Calendar getCalendar(long l) throws Exception
  {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(l));

    return(cal);
  }
  
  /**
   * toSimpleDateFormat - A static date/time to string method that
   * will convert the calendar into a string form or return null
   * if the calendar is null.
   * @param cal - The calendar to create a string from
   * @return - The resulting string or a null pointer
   */ 
  public static String toSimpleDateFormat(Calendar cal)
  {
    String sFormattedCalendar = null;
    if (cal != null) {
      SimpleDateFormat format = new SimpleDateFormat(S_MESSENGER_DATE_FORMAT);
      sFormattedCalendar = format.format(cal.getTime());
    }
    return(sFormattedCalendar);
  }

  /**
   * toLocaleFriendlyFormat - A static date/time to string method that will convert
   * the calendar into a string form or return null if the calendar is null.
   * The string that is created adheres to the users locale.
   *
   * @param cal - The calendar to create a string from
   * @return - The resulting string or a null pointer
   */
  public static String toLocaleFriendlyFormat(Calendar cal)
  {
    String sFormattedCalendar = null;
    if (cal != null) {
    	sFormattedCalendar = DateFormat.getDateTimeInstance(DateFormat.LONG,
                                                          DateFormat.LONG,
                                                          Locale.getDefault()).
          format(cal.getTime());
    }
    return(sFormattedCalendar);
  }
  
  /**
   * encryptEncode - Encrypts the string and base64 encodes the result
   * @param sToEncrypt - The string to encrypt
   * @throws Exception - If the length of the string to be encrypted
   *  is < 1 or the encoding is unsupported
   * @return - The encrypted and encoded string, or null if the cipher
   *  could not be created
   */  public static String encryptEncode(String sToEncrypt) throws Exception
  {
    if (sToEncrypt.trim().length() == 0) {
      throw new Exception("Empty string was passed for encryption/encoding");
    }
    BlowfishECB crypt = null;
    try {
      crypt = new BlowfishECB(BA_SHARED_KEY);
    } catch (Exception e) {
      return(null);
    }
    
    // Use ISO-8859-1 for our character encoding
    byte[] stringByte = sToEncrypt.getBytes(S_CHARACTER_ENCODING);
    
    // Create a byte[] equal to a multiple of 8 (Blowfish block size)
    int iPadByteCount = 8 - (stringByte.length % 8);
    byte[] toEncrypt = new byte[stringByte.length + iPadByteCount];
    System.arraycopy(stringByte, 0, toEncrypt, 0, stringByte.length);
    
    byte[] encrypted = new byte[toEncrypt.length];
    crypt.encrypt(toEncrypt, encrypted);
    
    // Encode the encrypted byte array
    // MIME style: lines of 76 characters, each ended by the line separator
    String sEncoded = Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString(encrypted).trim();
    
    return(sEncoded);
  }
  
  /**
   * decodeDecrypt - Decodes a base64 buffer and decrypts the data
   * @param sEncoded - The encoded string to decode
   * @throws Exception - If the string cannot be decoded
   * @return - The decrypted string, or null if the cipher could not
   *  be created
   */  public static String decodeDecrypt(String sEncoded) throws Exception
  {
    BlowfishECB crypt = null;
    try {
      crypt = new BlowfishECB(BA_SHARED_KEY);
    } catch (Exception e) {
      return(null);
    }
    
    // Decode the byte array
    byte[] toDecrypt = Base64.getMimeDecoder().decode(sEncoded);
    
    // Decrypt the byte stream
    byte[] decrypted = new byte[toDecrypt.length];
    crypt.decrypt(toDecrypt, decrypted);
    
    byte[] decompressed = new byte[toDecrypt.length];
    
    // Copy everything up to the first zero byte (padding)
    int count = 0;
    while (count <decrypted.length && decrypted[count] != 0) {
      decompressed[count] = decrypted[count];
      count++;
    }
    
    // Use ISO-8859-1 for a character set (avoid problems with accents, etc)
    String sResults = new String(decompressed, 0, count, S_CHARACTER_ENCODING);
    return(sResults);
  }
  
  /**
   * toFormattedString - Returns a string with all of the elements of the
   * Vector moved into a single string, each separated by a ';'
   * @param v - The vector to create the string from
   * @return - The resulting string
   */  public static String toFormattedString(Vector v)
  {
    if (v == null) {
      return(null);
    }
    StringBuffer sb = new StringBuffer();
    int iCount = v.size();
    for (int i=0; i<iCount; i++) {
      sb = sb.append(v.elementAt(i));
      if (i != iCount - 1) {
        sb = sb.append(';');
      }
    }
    return(sb.toString());
  }
 
  /**
   * getBoxVerticalSpacing - Returns a Component with the width of 
   * 2 pixels and a height in pixels of iVerticalSpace.  This is used inside
   * an outer Box
   * @param iVerticalSpace - The height in pixels we want the spacing 
   * to be used in a vertical box
   */  public static Component getBoxVerticalSpacing(int iVerticalSpace)
  {
    return(Box.createRigidArea(new Dimension(2, iVerticalSpace)));
  }

  /**
   * getBoxHorizontalSpacing - Returns a Component with the width of 
   * iHorizontalSpace.  This is used inside an inner Box
   * @param iHorizontalSpace - The width in pixels we want the spacing 
   * to be used in a horizontal box
   */  
  public static Component getBoxHorizontalSpacing(int iHorizontalSpace)
  {
    return(Box.createRigidArea(new Dimension(iHorizontalSpace, 2)));
  }  

  /**
   * parseInt2 - This is an improved compared to Integer.parseInt. If
   * the string specified cannot be parsed to a int the iBogusValue will
   * be returned instead of throwing a NumberFormatException
   * @param sIntAsString - The string to be parsed as an int
   * @param iBogusValue - The value to return if the string cannot be parsed
   * @return - The parsed value or iBogusValue if parse fails
   */  public static int parseInt2(String sIntAsString, int iBogusValue)
  {
    int iInt = iBogusValue;
    if (sIntAsString == null) {
      return(iBogusValue);
    }
    try {
      iInt = Integer.parseInt(sIntAsString);
    }
    catch (NumberFormatException ex) {
      Debug.trace("StaticUtilities.parseInt2: BOGUS value= " + sIntAsString);
    }
    return(iInt);
  }    
 
  /**
   * getObjectDN - Prompts the user and shows
   * the directory so the user can pick as object
   * @return - The selected objects' unrooted DNs or an empty array if none
   */  
  public String[] getObjectDNs()
  {
    return(getObjectDNs(null, -1, -1));
  }

  /**
   * getObjectDN - Prompts the user and shows
   * the directory so the user can pick as object
   * @param saAllowableObjectTypes The list of object
   * types to show
   * @return - The selected objects' unrooted DNs or an empty array if none
   */  
  public String[] getObjectDNs(String[] saAllowableObjectTypes)
  {
    return(getObjectDNs(saAllowableObjectTypes, -1, -1));
  }

  /**
   * getObjectDN - Prompts the user and shows
   * the directory so the user can pick as object
   * @param saAllowableObjectTypes The list of object
   * types to show
   * @param iNameType - The style of name to return
   * @return - The selected objects' DNs or an empty array if none
   */  
  public String[] getObjectDNs(String[] saAllowableObjectTypes, int iNameType)
  {
    return(getObjectDNs(saAllowableObjectTypes, iNameType, -1));
  }

  /**
   * getObjectDN - Prompts the user and shows
   * the directory so the user can pick as object
   * @param saAllowableObjectTypes The list of object
   * types to show
   * @param iNameType - The style of name to return
   * @param iSelectionType - Single vs. multiple selection
   * @return - The selected objects' DNs or an empty array if none
   */  
  public String[] getObjectDNs(String[] saAllowableObjectTypes,
                               int iNameType, int iSelectionType)
  {
    String[] saObjectDNs = new String[0];

    Shell shell = MainShell.getInstance();
    NamespaceSnapin namespace = shell.getTreeSelection().getNamespace();
    
    ObjectEntrySelector dlg = new ObjectEntrySelector(shell.getShellFrame(),
                                                      shell.getTreeSelection().
                                                      getRoot());
    if (saAllowableObjectTypes != null) {
      ObjectType[] aObjectTypes = new ObjectType[saAllowableObjectTypes.length];
      for (int i=0; i<saAllowableObjectTypes.length; i++) {
        aObjectTypes[i] = new ObjectType(saAllowableObjectTypes[i], namespace, false);
      }
      dlg.setFilter("", aObjectTypes);
    }
    // 0 = single selection, 2 = multiple selection
    dlg.setSelectionMode(iSelectionType == StaticUtilities.SINGLE_SELECTION ?
                         0 :
                         2);
    dlg.setFederationMode(1);
    dlg.show();
    
    // Determine the canonical names of the selected objects
    ObjectEntry[] aoe = dlg.getSelectedObjectEntries();
    if (aoe != null && aoe.length > 0) {
      saObjectDNs = new String[aoe.length];
      for (int i=0; i<aoe.length; i++) {
        if (iNameType == StaticUtilities.FULLY_TYPED_NAME) {
          saObjectDNs[i] = ((NDSNamespace)namespace).getFullyTypedName(aoe[i]);
        }
        else {
          saObjectDNs[i] = ((NDSNamespace)namespace).getUnrootedName(aoe[i]);
        }
      }
    }

    return(saObjectDNs);
  }

  /**
   * nameFromOE() - Converts an ObjectEntry into its friendly
   * name.
   */
  public static String nameFromOE(ObjectEntry oe)
  {
    String sDN = oe.getFullName();
    NDSNamespace namespace = (NDSNamespace)oe.getNamespace();
    NSObject nsObject = null;
    NDSNegotiator littleNegotiator = new NDSNegotiator();

    try {
      nsObject = littleNegotiator.getNSObject(namespace, sDN);
    } catch (Exception e) {
      System.out.println("nameFromDN: exception on " + sDN);
      System.out.println("nameFromDN: ex= " + e);
      return(null);
    }

    // Try full name
    Vector vName = littleNegotiator.getMultiValuedAttribute(nsObject, "Full Name");
    if (vName != null) {
      String szName = (String)vName.elementAt(0);
      if (szName != null && szName.length() > 0) {
        return(szName);
      }
    }

    // Try CN
    vName = littleNegotiator.getMultiValuedAttribute(nsObject, "CN");
    if (vName != null) {
      String szName = (String)vName.elementAt( 0);
      if (szName != null && szName.length() > 0) {
        return(szName);
      }
    }

    // No joy, going with full DN
    return(sDN);
  }

  /**
   * showHelp - Shows help associated with the id specified
   * in the parameter.
   */  public static void showHelp(String sMapID)
  {
    showHelp(sMapID, null);
  }

  /**
   * showHelp - Shows help associated with the id specified
   * in the parameter.
   */
  public static void showHelp(String sMapID, Window parent)
  {
    Shell shell = MainShell.getInstance();
    if (parent == null)
    {
      parent = shell.getShellFrame();
    }

    Debug.trace("StaticUtilities.showHelp: " + sMapID);
    if (Debug.trace && sMapID == null)
    {
      Debug.traceDlg("StaticUtilities.showHelp: HELP DEFINE NEEDED HERE");
      Throwable t = new Throwable();
      t.printStackTrace();
    }

    shell.launchHelp(HELP_SET, sMapID, parent);
  }
  
  public static int getPlatform() {
  	return I_PLATFORM_TYPE_LINUX;
  }

}
