/*
 * Registers four console snap-in classes by pairing each scope with a fully qualified class name.
 * Three are tied to the "nnmSystem" object type in the NDS namespace: a creator, a page provider
 * and a display icon. The fourth is a popup-menu handler for the NDS namespace.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class NNMSystem implements Registration
{
	public RegistrationItem[] getRegistration()
	{
		// The array length must match the four slots filled below, since any slot left unfilled
		// stays null in the returned array.
		RegistrationItem[] regItems = new RegistrationItem[4];
	
		NamespaceTypeScope systemCreator = new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmSystem");
		regItems[0] = new RegistrationItem(systemCreator, "com.novell.netmessenger.admin.system.NNMSystemCreatorSnapin");

		NamespaceTypeScope system = new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmSystem");
		regItems[1] = new RegistrationItem(system, "com.novell.netmessenger.admin.system.NNMSystemDynamicSnapin");

		NamespaceTypeScope displayIcon = new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmSystem");
		regItems[2] = new RegistrationItem(displayIcon, "com.novell.netmessenger.admin.common.DisplayIcon");

		// NamespaceScope takes no object type here, so this menu registration is not limited to
		// nnmSystem objects the way the three entries above are.
		NamespaceScope scope = new NamespaceScope(Shell.SNAPIN_POPUP_MENU, NDSNamespace.name);
		regItems[3] = new RegistrationItem(scope, "com.novell.netmessenger.admin.system.SetSystemMenu");

		return regItems;
	}
}
