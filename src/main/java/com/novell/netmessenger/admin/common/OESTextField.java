package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

/**
 * Text field for the name of a directory object, with a browse button
 * that opens the object selector filtered to the classes of setFilter
 * and puts the chosen object's name in the field. The name is unrooted
 * (admin.users.example) unless setNameType asks for the fully typed
 * form (CN=admin.OU=users.O=example).
 * Parts for setVisible(int, boolean): 0 is the text field, 1 the browse
 * button.
 */
public class OESTextField extends JPanel implements ActionListener
{
   private JTextFieldExt m_tfName;
   private JButtonExt    m_btnBrowse;
   private String[]      m_saFilter = null;
   private int           m_iNameType = StaticUtilities.UNROOTED_NAME;

   public OESTextField(Component parent)
   {
      this(parent, null);
   }

   /**
    * The selector opens over the console window, rooted at the tree of
    * the console's selection, as StaticUtilities.getObjectDNs does.
    */
   public OESTextField(Component parent, ObjectEntry context)
   {
      super(new BorderLayout(2, 0));
      m_tfName = new JTextFieldExt(20);
      m_btnBrowse = new JButtonExt("...");
      m_btnBrowse.setToolTipText(Resource.get("OESTextFieldBrowse"));
      m_btnBrowse.addActionListener(this);
      add(m_tfName, BorderLayout.CENTER);
      add(m_btnBrowse, BorderLayout.EAST);
   }

   /**
    * setFilter - The object classes the selector offers, e.g.
    * StaticUtilities.SA_OBJECT_TYPE_USER
    */
   public void setFilter(String[] saObjectClasses)
   {
      m_saFilter = saObjectClasses;
   }

   /**
    * setNameType - StaticUtilities.UNROOTED_NAME or FULLY_TYPED_NAME;
    * other values are ignored
    */
   public void setNameType(int iNameType)
   {
      if (iNameType == StaticUtilities.UNROOTED_NAME || iNameType == StaticUtilities.FULLY_TYPED_NAME) {
         m_iNameType = iNameType;
      }
   }

   /**
    * setVisible - Shows or hides a part: 0 the text field, 1 the browse button
    */
   public void setVisible(int iPart, boolean bVisible)
   {
      (iPart == 0 ? m_tfName : m_btnBrowse).setVisible(bVisible);
   }

   public void actionPerformed(ActionEvent e)
   {
      String[] saNames = new StaticUtilities().getObjectDNs(m_saFilter, m_iNameType, StaticUtilities.SINGLE_SELECTION);
      if (saNames.length > 0) {
         m_tfName.setText(saNames[0]);
      }
   }

   public void setText(String sText)
   {
      m_tfName.setText(sText);
   }

   public String getText()
   {
      return(m_tfName.getText());
   }

   public void setModified(boolean bModified)
   {
      m_tfName.setModified(bModified);
   }

   public boolean isModified()
   {
      return(m_tfName.isModified());
   }

   public void addDocumentListener(DocumentListener l)
   {
      m_tfName.addDocumentListener(l);
   }

   public void setEditable(boolean bEditable)
   {
      m_tfName.setEditable(bEditable);
   }

   public void setEnabled(boolean bEnabled)
   {
      super.setEnabled(bEnabled);
      m_tfName.setEnabled(bEnabled);
      m_btnBrowse.setEnabled(bEnabled);
   }
}
