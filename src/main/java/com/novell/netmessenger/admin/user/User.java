package com.novell.netmessenger.admin.user;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * User is the class for the registration of the user snapins.
 *
 * 
 */
public class User implements Registration {

    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public RegistrationItem[] getRegistration()
    {
        // Registers two snapins for the User class in the NDS namespace: the property pages and
        // the "add policy" popup menu. The menu accepts any selection, so its scope names the
        // User type.
        return new RegistrationItem[]
        {
            // registration info for user dynamic snapin
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "User"),
                "com.novell.netmessenger.admin.user.UserDynamicSnapin"),

            // registration info for the add policy popup menu
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, NDSNamespace.name, "User"),
                "com.novell.netmessenger.admin.user.UserSnapinPolicy"),

        };
    }
}
