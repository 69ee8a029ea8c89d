/*
 * Parses and holds one contact-list entry, either a folder or a contact, kept as a
 * semicolon-delimited string of eight fields in fixed order: ID, parent ID, sequence, type,
 * status, FDN, display name and email address. The string constructor splits these fields, and the
 * field constructor takes them as values; both hand validation and storage to init. toStringExt
 * writes the fields back in the same order the string constructor reads them.
 */
package com.novell.netmessenger.admin.policy;

public class ContactListItem
{
	public static final int I_TYPE_UNKNOWN = 0;
	public static final int I_TYPE_FOLDER = 1;
	public static final int I_TYPE_CONTACT = 2;

	public static final int I_STATUS_FOLDER_EXPANDED = 0;
	public static final int I_STATUS_FOLDER_NOT_EXPANDED = 1;

	private int m_iID;
	private int m_iParentID;
	private int m_iSequence;
	private int m_iType;

	private int m_iStatus;		// used only for folders

	private String m_sDisplayName;
	private String m_sFDN;		// used only for contacts
	private String m_sEmailAddress;		// used only for contacts

	/**
	 * Field separator shared by the string constructor and toStringExt.
	 */
	private final static char C_DELIMITER = ';';

	/**
	 * Example: "5;1;2;2;;CN=x;Bob;bob@x" gives ID 5, parent 1, sequence 2, type contact, status 0
	 * (empty field), FDN "CN=x", name "Bob" and email "bob@x". A null input throws an Exception
	 * with no message, because that check is outside the try.
	 */
	public ContactListItem(String sListItemString) throws Exception
	{
		if (sListItemString == null)
		{
			throw new Exception();
		}

		try
		{
			int iBegin = 0;
			int iEnd = 0;
			String sItem;

			// When no delimiter is left, indexOf returns -1 and substring throws; a non-numeric or
			// empty field makes new Integer throw. The catch below turns both into the
			// invalid-format exception.
			iEnd = sListItemString.indexOf(C_DELIMITER, iBegin);
			Integer iID = new Integer(sListItemString.substring(iBegin, iEnd));
			iBegin = iEnd + 1;

			iEnd = sListItemString.indexOf(C_DELIMITER, iBegin);
			Integer iParentID = new Integer(sListItemString.substring(iBegin, iEnd));
			iBegin = iEnd + 1;

			iEnd = sListItemString.indexOf(C_DELIMITER, iBegin);
			Integer iSequence = new Integer(sListItemString.substring(iBegin, iEnd));
			iBegin = iEnd + 1;

			iEnd = sListItemString.indexOf(C_DELIMITER, iBegin);
			Integer iType = new Integer(sListItemString.substring(iBegin, iEnd));
			iBegin = iEnd + 1;

			iEnd = sListItemString.indexOf(C_DELIMITER, iBegin);
			sItem = sListItemString.substring(iBegin, iEnd);
			// toStringExt always writes contacts with an empty status field, so this default of 0
			// (I_STATUS_FOLDER_EXPANDED) keeps that output parseable.
			if (sItem.length() == 0)
			{
				sItem = "0";		// default status
			}
			Integer iStatus = new Integer(sItem);
			iBegin = iEnd + 1;

			iEnd = sListItemString.indexOf(C_DELIMITER, iBegin);
			String sFDN = sListItemString.substring(iBegin, iEnd);
			iBegin = iEnd + 1;

			iEnd = sListItemString.indexOf(C_DELIMITER, iBegin);
			// The display name must end with a delimiter; everything after that delimiter,
			// including any further ';', becomes the email address.
			String sDisplayName = sListItemString.substring(iBegin, iEnd);

			String sEmailAddress;
			// A string that ends right after the display name's delimiter, such as "...;Bob;",
			// gives a null email rather than an empty one. An empty FDN field still stays "" and
			// does not become null.
			if (iEnd == sListItemString.length() - 1)
			{
				sEmailAddress = null;
			}
			else
			{
				sEmailAddress = sListItemString.substring(iEnd + 1, sListItemString.length());
			}

			init(iID.intValue(), iParentID.intValue(), iSequence.intValue(), iType.intValue(), iStatus.intValue(), sFDN, sDisplayName, sEmailAddress);
		}
		catch (Exception e)
		{
			// Also wraps init's validation failures, so callers see one message whatever the
			// cause.
			throw new Exception("Input string in an invalid format");
		}
	}

	public ContactListItem(
		int iID,
		int iParentID,
		int iSequence,
		int iType,
		int iStatus,
		String sFDN,
		String sDisplayName,
		String sEmailAddress) throws Exception
	{
		init(iID, iParentID, iSequence, iType, iStatus, sFDN, sDisplayName, sEmailAddress);
	}

	/**
	 * A folder needs a non-null display name, and a contact needs a display name or an FDN. Any
	 * other type, including I_TYPE_UNKNOWN, is rejected. Only null is checked, so empty strings
	 * pass. No field is assigned until validation has passed.
	 */
	private void init(
		int iID,
		int iParentID,
		int iSequence,
		int iType,
		int iStatus,
		String sFDN,
		String sDisplayName,
		String sEmailAddress) throws Exception 
	{
		if (iType == ContactListItem.I_TYPE_FOLDER)
		{
			if (sDisplayName == null)
			{
				throw new Exception();
			}
		}
		else if (iType == ContactListItem.I_TYPE_CONTACT)
		{
			if (sDisplayName == null && sFDN == null)
			{
				throw new Exception();
			}
		}
		else
		{
			throw new Exception();
		}

		if (iType == ContactListItem.I_TYPE_FOLDER)
		{
			m_iStatus = iStatus;
		}
		else
		{
			m_iStatus = ContactListItem.I_STATUS_FOLDER_EXPANDED;		// the value is irrelevant for contacts
		}

		m_iType = iType;
		m_iID = iID;
		m_iParentID = iParentID;
		m_iSequence = iSequence;
		m_sDisplayName = sDisplayName;
		m_sFDN = sFDN;
		m_sEmailAddress = sEmailAddress;
	}

	public void setID(int iID)
	{
		m_iID = iID;
	}

	public int getID()
	{
		return m_iID;
	}

	public void setParentID(int iParentID)
	{
		m_iParentID = iParentID;
	}

	public int getParentID()
	{
		return m_iParentID;
	}

	public int getContactType()
	{
		return m_iType;
	}

	public String getFDN()
	{
		return m_sFDN;
	}

	public void setDisplayName(String sDisplayName)
	{
		m_sDisplayName = sDisplayName;
	}

	public String getDisplayName()
	{
		return m_sDisplayName;
	}

	public void setSequence(int iSequence)
	{
		m_iSequence = iSequence;
	}

	public int getSequence()
	{
		return m_iSequence;
	}

	/**
	 * Falls back to the FDN when the display name is null or only whitespace. It can return null
	 * for a folder whose name is blank and whose FDN is null.
	 */
	public String toString()
	{
		if (m_sDisplayName != null &&
			m_sDisplayName.trim().length() > 0)
		{
			return m_sDisplayName;
		}
		else
		{
			return m_sFDN;
		}
	}

	/**
	 * Example: contact 5 under parent 1, sequence 2, FDN "CN=x", name "Bob" and no email gives
	 * "5;1;2;2;;CN=x;Bob;". Parsing that string back gives status 0 and a null email.
	 */
	public String toStringExt()
	{
		String sResult = new String();

		sResult += String.valueOf(m_iID) + ";";
		sResult += String.valueOf(m_iParentID) + ";";
		sResult += String.valueOf(m_iSequence) + ";";
		sResult += String.valueOf(m_iType) + ";";
		if (m_iType == ContactListItem.I_TYPE_CONTACT)
		{
			sResult += "" + ";";
		}
		else
		{
			sResult += String.valueOf(m_iStatus) + ";";
		}
		sResult += (m_sFDN == null ? "" : m_sFDN) + ";";
		sResult += (m_sDisplayName == null ? "" : m_sDisplayName) + ";";
		sResult += (m_sEmailAddress == null ? "" : m_sEmailAddress);

		return sResult;
	}
}
