package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Policy is the class for the HAM registration of the policy snapins.
 *
 * 
 */
public class Policy implements Registration {

    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public RegistrationItem[] getRegistration()
    {
        // Registers three snapins for the nnmPolicy class in the NDS namespace: the creator, the
        // property pages and the display icon.
        return new RegistrationItem[]
        {
            // registration info for external creator
            new RegistrationItem(
                new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmPolicy"),
                "com.novell.netmessenger.admin.policy.PolicyCreatorSnapin"),

            // registration info for policy dynamic snapin
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmPolicy"),
                "com.novell.netmessenger.admin.policy.PolicyDynamicSnapin"),

            // registration info for policy display icon
            new RegistrationItem(
                new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmPolicy"),
                "com.novell.netmessenger.admin.common.DisplayIcon"),

        };
    }
}
