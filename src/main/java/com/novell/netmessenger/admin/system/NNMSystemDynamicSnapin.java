/*
 * Supplies the pages for nnmSystem objects on demand; each getSnapins call builds five new page
 * instances in a fixed order. Name and description are null, init always reports success and
 * shutdown does nothing.
 */
package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

public class NNMSystemDynamicSnapin implements DynamicSnapin
{
	public boolean doSnapinsExist(Scope scope, SnapinContext snapinContext)
	{
		// Returns true whatever the scope or context, so the console is always told that pages
		// exist.
		return true;
	}
	public String getSnapinDescription()
	{
		return null;
	}
	public String getSnapinName()
	{
		return null;
	}	
	public Snapin[] getSnapins(Scope scope, SnapinContext snapinContext)
	{
		// The length of five matches the five assignments below; new objects each call mean no
		// page instance is shared between calls.
		Snapin[] snapins = new Snapin[5];
		snapins[0] = new NNMSystemSnapinGeneral();
		snapins[1] = new NNMSystemSnapinArchive();
		snapins[2] = new NNMSystemSnapinArchiveACL();
		snapins[3] = new NNMSystemSnapinClient();
		snapins[4] = new NNMSystemSnapinConferencing();
		
		return snapins;
	}	
	public boolean initSnapin(InitSnapinInfo info)
	{
		return true;
	}	
	public void shutdownSnapin()
	{
	}	
}
