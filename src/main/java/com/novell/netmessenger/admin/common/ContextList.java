/*
 * A list of directory contexts whose entries are added and edited through ContextEntryDlg and
 * stored in LDAP form via StaticUtilities.DNToLDAPFormat. A leading *. or *, marks an entry that
 * also covers that context's subcontexts. addElement keeps one entry per context: a subcontext
 * entry replaces the plain entry for the same name, and a plain name already covered by a
 * subcontext entry is refused. Each refusal shows a message box and returns false.
 */
package com.novell.netmessenger.admin.common;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;

public class ContextList extends OEList {
   public static final String S_SUB_CONTEXTS_PREFIX_DOT   = "*.";
   public static final String S_SUB_CONTEXTS_PREFIX_COMMA = "*,";
   private   int              m_iNameType;
   
   public ContextList(Component parentWindow, boolean bAllowEditing) {
      super(parentWindow, bAllowEditing);
      layoutControls();
      m_iNameType = StaticUtilities.UNROOTED_NAME;
   }
   
   /**
    * Any value other than the two accepted name types is ignored, and the current type stays.
    */
   public void setNameType(int iDesiredNameType) {
      if ( (iDesiredNameType == StaticUtilities.UNROOTED_NAME)
      ||   (iDesiredNameType == StaticUtilities.FULLY_TYPED_NAME)
         ) {
         m_iNameType = iDesiredNameType;
      }
   }

   protected void addButtonAction() {
      ContextEntryDlg dlg;
      try {
         // m_cmpParentWindow must be a Dialog for the dialog's cast to succeed. On any
         // construction failure the stack trace is printed and nothing is added.
         dlg = new ContextEntryDlg(m_cmpParentWindow, null);
      }
      catch (Exception e) {
         e.printStackTrace();
         return;
      }
      dlg.show();
      
      String sNewEntry = dlg.getContextEntry();
      if (sNewEntry != null) {
         // addElement can still refuse the entry as a duplicate and shows its own message when it
         // does.
         addElement(StaticUtilities.DNToLDAPFormat(sNewEntry));
      }
   }

   protected void editButtonAction() {
      if (!m_list.isSelectionEmpty()) {
         int iSelectedIndex = m_list.getSelectedIndex();
         String sSelectedValue = (String)m_listModel.elementAt(iSelectedIndex);
         ContextEntryDlg dlg;
         try {
            dlg = new ContextEntryDlg(m_cmpParentWindow, sSelectedValue);
         }
         catch (Exception e) {
            e.printStackTrace();
            return;
         }
         dlg.show();
         String sNewValue = dlg.getContextEntry();
         // null means the dialog was cancelled, and the selected entry is left as it was.
         if (sNewValue != null) {
            sNewValue = StaticUtilities.DNToLDAPFormat(sNewValue);
            // remove the old entry
            m_listModel.removeElementAt(iSelectedIndex);
            // add the new entry in the same place to help the user understand that the entry was edited
            m_listModel.insertElementAt(sNewValue, iSelectedIndex);
         }
      }
   }

   public boolean addElement(Object entry) {
      Debug.trace("\nOEList.addElement called with "+entry);
      
      // add the element
      String sNameToReplace = null; 
      String sNameToLookFor = null;
      
      // Example: with x in the list, adding *.x removes x and adds *.x. Adding x when *.x or *,x
      // is present clears sNameToReplace, and adding an entry already present leaves it null; both
      // cases go to the message box.
      if (!m_listModel.contains(entry)) {
         // could be *.ou, *.o, ou, or o
         sNameToReplace = (String)entry;
         String sEntry = (String)entry;
         if (sEntry.startsWith(ContextList.S_SUB_CONTEXTS_PREFIX_DOT)) {
            sNameToLookFor = sEntry.substring(ContextList.S_SUB_CONTEXTS_PREFIX_DOT.length());
            if (m_listModel.contains(sNameToLookFor)) {
               sNameToReplace = sEntry;
               m_listModel.removeElement(sNameToLookFor);
            }
         }
         else if (sEntry.startsWith(ContextList.S_SUB_CONTEXTS_PREFIX_COMMA)) {
            sNameToLookFor = sEntry.substring(ContextList.S_SUB_CONTEXTS_PREFIX_COMMA.length());
            if (m_listModel.contains(sNameToLookFor)) {
               sNameToReplace = sEntry;
               m_listModel.removeElement(sNameToLookFor);
            }
         }
         else {
            String sContainerDot = ContextList.S_SUB_CONTEXTS_PREFIX_DOT+sEntry;
            String sContainerComma = ContextList.S_SUB_CONTEXTS_PREFIX_COMMA+sEntry;
            if (m_listModel.contains(sContainerDot) || m_listModel.contains(sContainerComma)) {
               sNameToReplace = null;
            }
         }
      }

      boolean bReturn = false;
      if (sNameToReplace != null) {
         Debug.trace("OEList.addElement: adding to list: "+sNameToReplace);
         m_listModel.addElement(sNameToReplace);
         bReturn = true;
      }
      else {
         NMsgBox msgbox = new NMsgBox(this, Resource.get("SelectContext"), Resource.get("ContextAlreadyThere"), 1);
         msgbox.launch();
      }
      
      return(bReturn);
   }
}
