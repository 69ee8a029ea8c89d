package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.SnapinException;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.ArrayList;

/**
 * Each search lists only the direct children of one container and looks at entries of type
 * nnmChat, comparing their nnmDisplayName.
 */
public class ChatSearch
{
	/**
	 * Checks if a chat room exists in a DSE.
	 * Used to determine if a new chat room can be created with a particular name.
	 * Only considers chat rooms existing in the same container, where the context
	 *  is determined by the passed in ObjectEntry
	 * @param _room The chat room name to look for.
	 * @param parent The parent for checking.
	 * @return True if a room with that name exists, false if not.
	 */
	public static boolean roomExistsIn(String _room, ObjectEntry parent)
	{
		return innerSearch(_room, parent, null);
	}

	/**
	 * Checks if a chat room exists in a DSE.
	 * Used to determine if the chat room can be renamed with a passed in name.
	 * Only considers chat rooms existing in the same container, where the context
	 *  is determined by the passed in NSObject
	 * Will not consider the room itself in the search
	 * @param _room The chat room name to look for.
	 * @param nsObj The chat room (object) checking if renamable
	 * @return True if a second room with that name exists, false if not.
	 */
	public static boolean roomExists(String _room, NSObject nsObj)
	{
		// Searches the room's parent container and passes the room itself, so its own CN is
		// excluded from the match.
		return innerSearch(_room, nsObj.getObjectEntry().getParent(), nsObj);
	}

	/**
	 * Populates a list with the names of matching chat rooms in the DSE.
	 * Used for displaying a drill-down list of matching chat rooms.
	 * @param currentObject The object being checked on.
	 * @param _room The chat room name to look for.  Will match using LIKE "name*".
	 * @param rows The list to populate.
	 */
	public static void findMatches(NSObject currentObject, String _room, ArrayList rows)
	{
		// Null arguments return silently and leave rows unchanged.
		if (currentObject == null)
			return;

		if (_room == null)
			return;

		if (rows == null)
			return;

		ObjectEntry oeContainer = currentObject.getObjectEntry();
		ObjectEntryEnumeration hereChildren;
		ObjectEntry currentObjectEntry;
		NamespaceSnapin rootSnapin;
		ResultModifier rm;
		boolean done;
		String currentName;
		NDSNamespace ndsNS;
		int maxLength;
		NDSNegotiator negotiator = new NDSNegotiator();

		// Matching is a case-insensitive prefix test, so "ab" matches "Abc" and "ABD" but not "a".
		maxLength = _room.length();

		rootSnapin = oeContainer.getNamespace();
		rm = new ResultModifier("whatever");
	
		try
		{
			hereChildren = rootSnapin.getChildren(oeContainer, rm);
		}
		catch (SnapinException e)
		{
			hereChildren = null;
			e.printStackTrace();
		}

		// If the children cannot be listed, rows is left unchanged.
		if (hereChildren == null)
			return;

		// now see if any of these things are chat rooms
		done = false;
		Object[] value;
		NSObject nsoRoom;
		// The cast throws ClassCastException if the container's namespace is not an NDSNamespace.
		ndsNS = (NDSNamespace) rootSnapin;

		while (!done && hereChildren.hasMoreElements())
		{
			currentObjectEntry = hereChildren.next();
						
			if (currentObjectEntry.getObjectType().getName().equals("nnmChat"))
			{
				try
				{
					nsoRoom = ndsNS.getDetails(currentObjectEntry);
				}
				catch (SPIException e)
				{
					e.printStackTrace();
					// Rooms whose details cannot be read are skipped rather than ending the
					// search.
					continue;
				}

				currentName = negotiator.getAttribute(nsoRoom, "nnmDisplayName");
				
				// Rooms without a display name and names shorter than the prefix are skipped, which
				// also keeps substring from throwing.
				if (currentName != null && currentName.length() >= maxLength)
   				{
					if (currentName.substring(0, maxLength).equalsIgnoreCase(_room))
					{
						String currentCN = negotiator.getAttribute(nsoRoom, "CN");
						String dnName = currentObjectEntry.getFullName();
						// Each row is {display name, CN, full DN}.
						value = new Object[3];
						value[0] = currentName;
						value[1] = currentCN;
						value[2] = dnName;

						rows.add(value);
					}
				}
			}
		}
	}

	/**
	 * Helper function for checking if a chat room exists in a container. 
	 * @param _room The name of the chat room to look for.
	 * @param oeContainer The ObjectEntry to consider children of.
	 * @param currentObject The object to consider the chat room is being tested for. Can be null.
	 * @return True if this is room is taken.
	 */
	private static boolean innerSearch(String _room, ObjectEntry oeContainer, NSObject currentObject)
	{
		ObjectEntryEnumeration hereChildren;
		NamespaceSnapin rootSnapin;
		ResultModifier rm;
		boolean found;
		String myCN;
		ObjectEntry currentObjectEntry;
		NSObject nsoRoom;
		String currentName;
		NDSNamespace ndsNS;
		NDSNegotiator negotiator = new NDSNegotiator();

		rootSnapin = oeContainer.getNamespace();
		rm = new ResultModifier("whatever");
		// myCN stays null when there is no room to exclude. equals(null) is then false, so every
		// name match counts.
		myCN = null;
	
		if (currentObject != null)
			myCN = negotiator.getAttribute(currentObject, "CN");

		try
		{
			hereChildren = rootSnapin.getChildren(oeContainer, rm);
		}
		catch (SnapinException e)
		{
			hereChildren = null;
			e.printStackTrace();
		}

		// A failure to list the container counts as "not taken", so the caller's save goes ahead.
		if (hereChildren == null)
			return false;

		// now see if any of these things are chat rooms
		found = false;
		ndsNS = (NDSNamespace) rootSnapin;

		while (!found && hereChildren.hasMoreElements())
		{
			currentObjectEntry = hereChildren.next();
						
			if (currentObjectEntry.getObjectType().getName().equals("nnmChat"))
			{
				try
				{
					nsoRoom = ndsNS.getDetails(currentObjectEntry);
				}
				catch (SPIException e)
				{
					e.printStackTrace();
					continue;
				}

				currentName = negotiator.getAttribute(nsoRoom, "nnmDisplayName");
				String currentCN = negotiator.getAttribute(nsoRoom, "CN");

				// This is an exact, case-insensitive name match. The room being renamed is
				// recognised and skipped by comparing CN only; a room without a display name
				// matches nothing.
				if (!currentCN.equals(myCN) && _room.equalsIgnoreCase(currentName))
					return true;
			}
		}

		return false;
	}
}
