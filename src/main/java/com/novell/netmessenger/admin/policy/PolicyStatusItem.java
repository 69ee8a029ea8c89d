package com.novell.netmessenger.admin.policy;

import java.util.StringTokenizer;

/**
 * The class used to represent one status for the custom
 * status list option.
 */
public class PolicyStatusItem
{
	//------------------- Constructors
	/**
	 * Constructs a StatusItem with the provided data.
	 * @param iType The type of item either TYPE_BUSY, TYPE_AWAY, or TYPE_ONLINE.
	 * @param sName The name of the item.
	 * @param sDescription The description for the item.  This is the auto-reply message.
	 * @throws Exception An invalid argument was hit.
	 */
	public PolicyStatusItem(int iType, String sName, String sDescription) throws Exception
	{
		setType(iType);
		setName(sName);
		setDescription(sDescription);
	}

	/**
	 * Constructs a StatusItem with the specifically formatted string of data.
	 * @param sData The string of data to create the item.  Should be of the format:
	 * (type delineated with the delimiter)(name delineated by the delimiter)(description with each of it's tokens delineated with the delimiter).
	 * @throws Exception An invalid argument was hit.
	 */
	public PolicyStatusItem(String sData) throws Exception
	{
		int iType = -1;
		String sName = null;
		String sDescription = null;

		// StringTokenizer skips empty tokens, so "4;;Lunch" reads as type 4 with name "Lunch", and
		// repeated semicolons in a description collapse to one.
		StringTokenizer stToken = new StringTokenizer(sData, this.S_STATUS_TYPE_DELIMITER);
		// Must at least have 2 tokens.
		if (stToken.countTokens() < 2)
		{
			throw new Exception("Custom status item not in a valid format: " + sData);
		}

		try
		{
			// A non-numeric first token is rethrown as a format error; setType then refuses any
			// number other than 2, 3 or 4.
			iType = new Integer(stToken.nextToken()).intValue();
		}
		catch (Exception e)
		{
			throw new Exception("Custom status item not in a valid format: " + sData);
		}
		sName = stToken.nextToken();

		// Every token after the name is joined back with the delimiter, so a description may hold
		// semicolons: "4;Lunch;Back at 1; or 2" gives "Back at 1; or 2". Cutting the last
		// character assumes a one-character delimiter.
		if (stToken.countTokens() > 0)
		{
			String sBuffer = "";
			while (stToken.countTokens() > 0)
			{
				sBuffer = sBuffer + stToken.nextToken() + S_STATUS_TYPE_DELIMITER;
			}
			sDescription = sBuffer.substring(0, sBuffer.length() - 1);
		}

		setType(iType);
		setName(sName);
		setDescription(sDescription);
	}

	//------------------- Type
	/**
	 * Sets the status item's type.
	 * @param iType Either TYPE_BUSY, TYPE_AWAY, or TYPE_ONLINE.
	 * @throws Exception An invalid type was provided.
	 */
	public void setType(int iType) throws Exception
	{
		if (iType != PolicyStatusItem.I_STATUS_TYPE_AWAY && iType != PolicyStatusItem.I_STATUS_TYPE_BUSY && iType != PolicyStatusItem.I_STATUS_TYPE_ONLINE)
		{
			throw new Exception("Invalid status type provided: " + iType);
		}

		this.m_iType = iType;
	}

	/**
	 * Gets the type of the item(TYPE_BUSY, TYPE_AWAY, or TYPE_ONLINE).
	 * @return The status type.
	 */
	public int getType()
	{
		return this.m_iType;
	}

	//------------------- Item name
	/**
	 * Sets the status item's name.
	 * @param sName The item's name.
	 * @throws Exception An invalid name was provided.
	 */
	public void setName(String sName) throws Exception
	{
		if (sName == null || sName.trim().length() == 0)
		{
			throw new Exception("An invalid name was provided for custom status: " + sName);
		}

		// The name is stored as given, with surrounding spaces kept; only a null or blank name is
		// refused.
		this.m_sName = sName;
	}

	/**
	 * Gets the name of the item.
	 * @return The item's name.
	 */
	public String getName()
	{
		return this.m_sName;
	}

	//------------------- Item description
	/**
	 * Sets the description of the item.
	 * @param sDescription The description of the item which is the auto-reply message.
	 */
	public void setDescription(String sDescription)
	{
		this.m_sDescription = sDescription;
	}

	/**
	 * Gets the description of the item.
	 * @return The item's description.
	 */
	public String getDescription()
	{
		return this.m_sDescription;
	}

	public String toString()
	{
		// Just return the name.
		return this.m_sName;
	}

	/**
	 * Returns an extended string representation of this status item suitable for saving.
	 * @return The string.
	 */
	public String toStringExt()
	{
		// A null description is saved as an empty field, as in "3;Meeting;", which reads back with
		// a null description.
		String sAutoReply = (this.m_sDescription == null) ? "" : this.m_sDescription;
		return this.m_iType + S_STATUS_TYPE_DELIMITER + this.m_sName + S_STATUS_TYPE_DELIMITER + sAutoReply;
	}

	//-------------------  Data
	public static final int I_STATUS_TYPE_ONLINE = 0x00000002;
	public static final int I_STATUS_TYPE_BUSY = 0x00000003;
	public static final int I_STATUS_TYPE_AWAY = 0x00000004;

	private static final String S_STATUS_TYPE_DELIMITER = ";";

	// Holds the type(busy, away or online)
	private int m_iType;
	// Holds the name of this item.
	private String m_sName;
	// Holds the description for this item(away message).
	private String m_sDescription;
}
