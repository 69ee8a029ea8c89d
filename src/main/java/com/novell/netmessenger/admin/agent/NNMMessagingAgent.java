package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * NNMMessagingAgent is the class for the registration of the messaging agent snapins.
 *
 * 
 */
public class NNMMessagingAgent implements Registration
{
    //--------------------------------------------------------------------------
    public RegistrationItem[] getRegistration()
    {
        // Registers the property pages and the display icon for the nnmMessagingAgent class in
        // the NDS namespace. Class names are plain strings, so renaming a class requires changing
        // it here.
        return new RegistrationItem[]
        {
            // registration info for messaging agent dynamic snapin
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmMessagingAgent"),
                "com.novell.netmessenger.admin.agent.NNMMessagingDynamicSnapin"),

            // registration info for messaging agent display icon
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmMessagingAgent"),
                "com.novell.netmessenger.admin.common.DisplayIcon"),
        };
    }
}
