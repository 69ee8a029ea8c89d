package com.novell.netmessenger.admin.chat;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Chat is the class for the HAM registration of the chat snapins.
 *
 * 
 */
public class Chat implements Registration {

    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public RegistrationItem[] getRegistration()
    {
        // Registers three snapins for the nnmChat class in the NDS namespace: the creator, the
        // property pages and the display icon. Class names are plain strings, so renaming a class
        // requires changing it here too.
        return new RegistrationItem[]
        {
            // registration info for external creator
            new RegistrationItem(
                new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmChat"),
                "com.novell.netmessenger.admin.chat.ChatCreatorSnapin"),

            // registration info for chat dynamic snapin
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmChat"),
                "com.novell.netmessenger.admin.chat.ChatDynamicSnapin"),

            // registration info for chat display icon
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmChat"),
                "com.novell.netmessenger.admin.common.DisplayIcon"),

        };
    }
}
