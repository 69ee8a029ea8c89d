/*
 * Creation dialog for chat containers; it reuses the common creation dialog but locks the name
 * field to the fixed name ChatContainer.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;

/**
 * ChatContainerCreateDlg is the class that models the dialog box for
 * creating Chat Container objects.
 *
 * 
 */
public class ChatContainerCreateDlg extends CreateDlg {

    //**************************************************************************
    // Constructors
    //**************************************************************************

    //--------------------------------------------------------------------------
    public ChatContainerCreateDlg(ObjectInfo objInfo, ObjectEntry parent) throws Exception {
        super(objInfo, parent);
    }


    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public void layoutControls() {
        // The base layout runs first so the common controls are in place before the name field is
        // changed.
        super.layoutControls();
            // The characters . ; + \ and = are barred from the name. The field is then disabled
            // and preset, so the user cannot type a different name.
            m_tfCN.disallowChars(".;+\\=");
            m_tfCN.setEnabled(false);
            m_tfCN.setText("ChatContainer");
    }
}
