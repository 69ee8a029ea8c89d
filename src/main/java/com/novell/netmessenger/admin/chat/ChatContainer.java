package com.novell.netmessenger.admin.chat;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * ChatContainer is the class for the registration of Chat Containers in
 * the HAM registry.
 *
 * 
 */
public class ChatContainer implements Registration
{

    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public RegistrationItem[] getRegistration()
    {
        // Registers the creator, property page and display icon snapins for nnmChatContainer. The
        // class name strings must match the actual classes.
        return new RegistrationItem[]
        {
            // registration info for external creator
            new RegistrationItem(
                new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmChatContainer"),
                "com.novell.netmessenger.admin.chat.ChatContainerCreatorSnapin"),

            // registration info for dynamic snapin
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmChatContainer"),
                "com.novell.netmessenger.admin.chat.ChatContainerDynamicSnapin"),

            // registration info for chat display icon
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmChatContainer"),
                "com.novell.netmessenger.admin.common.DisplayIcon"),
        };
    }
}
