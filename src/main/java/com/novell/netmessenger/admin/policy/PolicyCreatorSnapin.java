package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.ObjectInfo;

/**
 * Implements an external snapin that is known as the "create" snapin.  This is necessary
 * so that the user can supply the proper information needed to create an NetMessenger Policy.
 */
public class PolicyCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
	/**
	 * Container in which the new policy will be created.
	 */
	private ObjectEntry m_oeParent;

	/**
	 * This method is called when the snapin is added to the console. It stores
	 * the parent object entry of the creator context.
	 * <p>
	 * @return	true if the class was successfully initialized.
	 */
   	public boolean initSnapin(InitSnapinInfo snapinInfo)
   	{
   		// Assumes the console hands this snapin a CreatorSnapinContext; any other context throws
   		// ClassCastException here.
   		m_oeParent = ((CreatorSnapinContext)snapinInfo.getSnapinContext()).getObjectEntry();
   		return true;
   	}

	/**
	 * This method is called when the snapin is unloaded from the console.
	 * <p>
	 */
   	public void shutdownSnapin()
   	{
   	}

	public void initDefaults(NSObject nsObject)
	{
		// We don't need to initialize anything here, because all the
		// information that we need to do the creation will be provided
		// through the ObjectInfo interface.
	}

	/**
	 * Shows the dialog that creates the Policy object.
	 */
	public void execute()
	{
		PolicyCreateDlg dlg = null;
		try
		{
			// This object passes itself as the ObjectInfo, which supplies class, naming attribute,
			// title and help ID to the dialog.
			dlg = new PolicyCreateDlg(this, m_oeParent);
		}

		catch(Exception e)
		{
			// If the dialog cannot be built, nothing is shown and no error is reported.
			return;
		}

		dlg.show();
	}

	public String getObjectClass()
	{
		// PolicyCreateDlg uses this as the new object's class and as the class passed to
		// createObjectEntry.
		return "nnmPolicy";
	}

	public String getNamedBy()
	{
		// Attribute that PolicyCreateDlg fills with the typed name.
		return "CN";
	}

	public String getDialogTitle()
	{
		return PolicyResource.get("PolicyCreateTitle");
	}

	public String getHelpID()
	{
		return "policycreate";
	}

    /**
     * The method that returns the snapin's name.
     */
    public String getSnapinName()
    {
    	return "Policy";
    }

	/**
	 * The method that returns the snapin's description.
	 */
	public String getSnapinDescription()
	{
		return "Policy Desc";
	}
}
