/*
 * Modal dialog that asks for a common name and creates a directory object, of the class given by
 * an ObjectInfo, under a parent entry. OK, or Enter in the name field, trims the name, rejects an
 * empty one, builds the object-class and naming attributes and refuses a name already used under
 * the parent. It then creates the entry and object and lets ObjectInfo set defaults. On success it
 * can open the new object's details, closes, and refreshes the tree selection; on any exception it
 * shows a failure message and stays open with the name selected for another try.
 */
package com.novell.netmessenger.admin.common;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class CreateDlg extends BaseDlg {
   protected JTextFieldExt m_tfCN;
   private   JCheckBoxExt  m_cbProperties;
   
   private   ObjectInfo    m_objInfo;
   private   ObjectEntry   m_oeParent;
   
   public CreateDlg(ObjectInfo objInfo, ObjectEntry oeParent) throws Exception {
      super(MainShell.getInstance().getShellFrame(), null, true, objInfo.getHelpID());
      
      m_oeParent = oeParent;
      
      if (objInfo == null)
         throw(new Exception("A non-null ObjectInfo is required"));

      m_objInfo = objInfo;
      
      // This must follow the assignment of m_objInfo, because layoutControls reads it to set the
      // title.
      layoutControls();
   }
   
   public void layoutControls() {
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();

      m_tfCN = new JTextFieldExt(30);
      // The literal holds five characters; the doubled backslash is a single backslash.
      m_tfCN.disallowChars(".;+\\=");
      // Pressing Enter in the field fires an action event, which actionPerformed below handles as
      // OK.
      m_tfCN.addActionListener(this);
      m_cbProperties = new JCheckBoxExt(Resource.get("CreateAdditionalProperties"));

      // first row -- CN
      JLabelExt lblName = new JLabelExt(Resource.get("CreateCN"), m_tfCN);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.insets = new Insets(2, 2, 2, 2);
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.weightx = 0;
      panel.add(lblName, constraints);
      // text field
      constraints.weightx = 1;
      constraints.gridx = 2;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      panel.add(m_tfCN, constraints);

      // second row -- additional properties
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.gridwidth = 2;
      constraints.fill = GridBagConstraints.NONE;
      panel.add(m_cbProperties, constraints);

      getContentPane().add(panel, BorderLayout.NORTH);

      super.layoutControls();

      setModal(true);
      setResizable(false);
      pack();

      setTitle(m_objInfo.getDialogTitle());
   }

   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == m_tfCN) {
         okButtonAction();
      }
      else {
         super.actionPerformed(e);
      }
   }
   
   protected void okButtonAction() {
      // The name is trimmed first, so a name of only spaces counts as empty and gets the no-name
      // message.
      String sCN = m_tfCN.getText().trim();
      if (sCN.length() > 0) {
         NDSNamespace ns=(NDSNamespace)m_shell.getNamespaceSnapin(NDSNamespace.name);
         
         try {
            // create the attribute for the objectClass
            // used by the NSObject constructor
            ValueComponent components[] = new ValueComponent[1];
            components[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(m_objInfo.getObjectClass());
            NDSObjectAttribute objAttrObjClass = 
               new NDSObjectAttribute((NDSAttributeDefinition)ns.getAttributeDefinition(m_oeParent, "Object Class"), components);

            // create the CN string attribute
            // used by the NSObject constructor
            components[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(sCN);
            NDSObjectAttribute objAttrNamedBy =
               new NDSObjectAttribute((NDSAttributeDefinition)ns.getAttributeDefinition(m_oeParent, m_objInfo.getNamedBy()), components);
            
            // fail if an object with that name already exists (under the parent)
            if (ns.doesExist(m_oeParent, sCN)) {
               NMsgBox msgbox = new NMsgBox(this, Resource.get("CreateDuplicateTitle"), Resource.get("CreateDuplicate"), 3);
               msgbox.launch();
               m_tfCN.requestFocus();
               m_tfCN.selectAll();
               return;
            }

            // prepare to create the new object under the shell
            Vector vectAttrsForNewObject = new Vector(2);
            vectAttrsForNewObject.addElement(objAttrObjClass);
            vectAttrsForNewObject.addElement(objAttrNamedBy);
            
            // The entry built from the parent, name and class is what createNSObject pairs with
            // both attributes. create then writes the object, and initDefaults runs only after it
            // exists.
            ObjectEntry thisOE = ns.createObjectEntry(m_oeParent, sCN, m_objInfo.getObjectClass());
            NSObject object = ns.createNSObject(thisOE, vectAttrsForNewObject);
            ns.create(object);
            
            // allow special initializations, if needed
            m_objInfo.initDefaults(object);

            // trigger a props display on the new object
            if (m_cbProperties.isSelected()) {
               // The details view shows the defaults, so what is set in it is not overwritten by
               // them. An exception from initDefaults still shows the failure message even though
               // the object already exists.
               m_shell.showDetails(new DefaultObjectEntryCollection(thisOE), false);
            }
            // This line is reached only when creation and the optional details view succeed;
            // closing the dialog here is what lets the modal caller continue.
            dispose();
         }
         catch (Exception e) {
            NMsgBox msgbox = new NMsgBox(this, Resource.get("CreateObjectFailedTitle"), Resource.get("CreateObjectFailed"), 3);
            msgbox.launch();
            m_tfCN.requestFocus();
            m_tfCN.selectAll();
            return;
         }
         
         // reflect changes in the tree
         m_shell.refreshCurrentTreeSelection();
         return;
      }
      else {
         // Reached with an empty or all-space name; nothing is created.
         NMsgBox msgbox = new NMsgBox(this, Resource.get("CreateNoNameTitle"), Resource.get("CreateNoName"), 3);
         msgbox.launch();
         m_tfCN.requestFocus();
         return;
      }
   }

   /**
    * Closes the dialog without creating anything.
    */
   protected void cancelButtonAction() {
      dispose();
   }
}
