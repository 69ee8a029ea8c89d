package com.novell.netmessenger.admin.server;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * NNMServer is the class for the registration of the server snapins.
 *
 * 
 */
public class NNMServer implements Registration
{
    //--------------------------------------------------------------------------
    public RegistrationItem[] getRegistration()
    {
        // Registers the property pages and the display icon for the nnmServer class in the NDS
        // namespace. Class names are plain strings, so renaming a class requires changing it here.
        return new RegistrationItem[]
        {
            // registration info for server dynamic snapin
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmServer"),
                "com.novell.netmessenger.admin.server.NNMServerDynamicSnapin"),

            // registration info for server display icon
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmServer"),
                "com.novell.netmessenger.admin.common.DisplayIcon"),
        };
    }
}
