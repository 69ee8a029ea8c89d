/*
 * Modal dialog that edits one entry of a context list: a text field holds the context name and a
 * check box says whether its subcontexts are included. An entry passed in is split so that a
 * leading *. or *, ticks the box and the rest fills the field. OK joins them again, always with
 * the *. prefix, and Cancel sets the result to null. The caller reads getContextEntry after the
 * modal show returns.
 */
package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ContextEntryDlg extends BaseDlg {
   private OESTextField m_tfContextEntry;
   private JCheckBoxExt m_cbSubContexts;

   private String       m_sContextEntry;

   /**
    * The parent is cast to Dialog, so passing any other Component makes the constructor throw
    * ClassCastException.
    */
   public ContextEntryDlg(Component parent, String sContextEntry) {
      super((Dialog)parent, null, true, "contextlistentry");

      // This stays the result until OK replaces it, so OK with an empty field returns it
      // unchanged; it is null when ContextList opens the dialog to add an entry.
      m_sContextEntry = sContextEntry;

      // create the controls
      m_tfContextEntry = new OESTextField(this);
      m_tfContextEntry.setVisible(1, false);
      m_tfContextEntry.setNameType(StaticUtilities.FULLY_TYPED_NAME);
      m_tfContextEntry.setFilter(StaticUtilities.SA_OBJECT_TYPE_CONTEXT);

      m_cbSubContexts  = new JCheckBoxExt(Resource.get("ContextListSubContexts"));

      layoutControls();

      setTitle(Resource.get("ContextListEntryDlgTitle"));
      setContextEntry(m_sContextEntry);
   }

   public void layoutControls() {
      // set up the label for the context entry textfield
      JLabelExt  lblContextEntry = new JLabelExt(Resource.get("ContextListEntry"), m_tfContextEntry);

      JPanel panelTop = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.insets = new Insets(5, 5, 2, 5);
      constraints.weightx = 0.0;
      panelTop.add(lblContextEntry, constraints);
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      panelTop.add(m_tfContextEntry, constraints);
      constraints.gridy = 2;
      constraints.gridwidth = 2;
      constraints.insets.top = 2;
      constraints.insets.bottom = 5;
      constraints.fill = GridBagConstraints.NONE;
      panelTop.add(m_cbSubContexts, constraints);

      getContentPane().add(panelTop, BorderLayout.NORTH);

      super.layoutControls();

      setModal(true);
      setResizable(false);
      pack();
   }
   
   public String getContextEntry() {
      return(m_sContextEntry);
   }
   
   public void setContextEntry(String sContextEntry) {
      // A null or empty entry leaves the field blank and the box cleared. An entry such as *,x
      // shows x with the box ticked.
      if ((sContextEntry != null) && (sContextEntry.length() > 0)) {
         if (sContextEntry.startsWith(ContextList.S_SUB_CONTEXTS_PREFIX_DOT)) {
            m_tfContextEntry.setText(sContextEntry.substring(ContextList.S_SUB_CONTEXTS_PREFIX_DOT.length()));
            m_cbSubContexts.setSelected(true);
         }
         else if (sContextEntry.startsWith(ContextList.S_SUB_CONTEXTS_PREFIX_COMMA)) {
            m_tfContextEntry.setText(sContextEntry.substring(ContextList.S_SUB_CONTEXTS_PREFIX_COMMA.length()));
            m_cbSubContexts.setSelected(true);
         }
         else {
            m_tfContextEntry.setText(sContextEntry);
         }
      }
   }

   protected void okButtonAction() {
      String sText = m_tfContextEntry.getText();
      
      // An empty field keeps the earlier result. A non-empty field with the box ticked becomes *.
      // plus the text, so an entry opened as *,x comes back as *.x.
      if ((sText != null) && (sText.length() > 0)) {
         if (m_cbSubContexts.isSelected()) {
            m_sContextEntry = ContextList.S_SUB_CONTEXTS_PREFIX_DOT + sText;
         }
         else {
            m_sContextEntry = sText;
         }
      }
      
      dispose();
   }

   protected void cancelButtonAction() {
      // null tells the caller that nothing was chosen, even when an entry was passed in.
      m_sContextEntry = null;
      dispose();
   }
}
