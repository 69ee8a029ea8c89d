package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/***********************************************************************
 * <pre>
 * <p>Title:       ChatContainerPageSnapin</p>
 * <p>Description: A abstract class for not duplicating code for each panel.</p>
 *
 * All panels that are display are instantiated in their respective PageSnapin.
 *
 * @see      com.novell.netmessenger.admin.chat.ChatContainerPage
 * @see      com.novell.netmessenger.admin.chat.ChatContainerSnapinSearch
 * @see      com.novell.netmessenger.admin.chat.ChatContainerNSObject
 * @see      com.novell.admin.common.snapins.AdminPageSnapin
 *
 *
 *</pre>
 ***********************************************************************/

public abstract class ChatContainerPageSnapin
		extends AdminPageSnapin
{
	//class variables
	protected String helpID; // Required


	public ChatContainerPageSnapin()
	{
		super();
	}

	/**
	 * initSnapin - The Snapin.initSnapin() method is overridden here in order
	 * to set up important class variables.
	 */
	public boolean initSnapin(InitSnapinInfo info)
	{
		// The return value of the superclass is ignored, so this always reports success.
		// Subclasses must call this before setting their own fields.
		super.initSnapin(info);
		// subclasses set tabName, menuName, snapin_name,
		// snapin_description, helpID and thePanel
		return true;
	}

  public boolean canSave()
  {
    // Saving is never vetoed at this level.
    return true;
  }

	public boolean saveData()
	{
		// Every page behind a subclass must extend ChatContainerPage, or this cast fails. This
		// calls saveNDSData, not the page's own saveData.
		return ((ChatContainerPage)getPage()).saveNDSData();
	}

	/**
	 * showHelp - Called when Help menu item is selected.
	 * It displays the help page for this snapin's help ID.
	 */
	public void showHelp()
	{
		// helpID is null until a subclass sets it in initSnapin.
		StaticUtilities.showHelp(helpID);
	}

}
