package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JListExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * List of entries with Add, Edit and Remove buttons. A subclass supplies
 * what Add and Edit do, and calls layoutControls from its constructor.
 * Remove takes out the selected entries. Changes of the list made after
 * a list data listener has been added set the Modified state.
 */
public abstract class OEList extends JPanel implements ActionListener
{
   /** the window the list is in, the parent of the dialogs of Add and Edit */
   protected Component        m_cmpParentWindow;
   protected JListExt         m_list;
   protected DefaultListModel m_listModel;
   protected JButtonExt       m_btnAdd;
   protected JButtonExt       m_btnEdit;
   protected JButtonExt       m_btnRemove;

   private   boolean          m_bAllowEditing;

   /**
    * @param parentWindow - the window the list is in
    * @param bAllowEditing - whether the list has an Edit button
    */
   public OEList(Component parentWindow, boolean bAllowEditing)
   {
      super(new BorderLayout());
      m_cmpParentWindow = parentWindow;
      m_bAllowEditing = bAllowEditing;
      m_listModel = new DefaultListModel();
      m_list = new JListExt(m_listModel, null);
      m_btnAdd = new JButtonExt(Resource.get("OEListAdd"));
      m_btnEdit = new JButtonExt(Resource.get("OEListEdit"));
      m_btnRemove = new JButtonExt(Resource.get("OEListRemove"));
   }

   protected void layoutControls()
   {
      add(new JScrollPane(m_list), BorderLayout.CENTER);

      JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
      panelButtons.add(m_btnAdd);
      if (m_bAllowEditing) {
         panelButtons.add(m_btnEdit);
      }
      panelButtons.add(m_btnRemove);
      add(panelButtons, BorderLayout.SOUTH);

      m_btnAdd.addActionListener(this);
      m_btnEdit.addActionListener(this);
      m_btnRemove.addActionListener(this);
   }

   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      if (source == m_btnAdd) {
         addButtonAction();
      }
      else if (source == m_btnEdit) {
         editButtonAction();
      }
      else if (source == m_btnRemove) {
         int[] aiSelected = m_list.getSelectedIndices();
         for (int i = aiSelected.length - 1; i >= 0; i--) {
            m_listModel.removeElementAt(aiSelected[i]);
         }
      }
   }

   protected abstract void addButtonAction();

   protected void editButtonAction()
   {
   }

   /**
    * addElement - Appends the entry unless the list holds it already
    * @return - true if the entry was added
    */
   public boolean addElement(Object entry)
   {
      if (m_listModel.contains(entry)) {
         return(false);
      }
      m_listModel.addElement(entry);
      return(true);
   }

   /**
    * setListData - Replaces the entries by those of v; null empties the list
    */
   public void setListData(Vector v)
   {
      m_listModel.removeAllElements();
      for (int i = 0; v != null && i < v.size(); i++) {
         m_listModel.addElement(v.elementAt(i));
      }
   }

   public Vector getListData()
   {
      Vector v = new Vector(m_listModel.size());
      for (int i = 0; i < m_listModel.size(); i++) {
         v.addElement(m_listModel.elementAt(i));
      }
      return(v);
   }

   /**
    * Enables or disables the list and its Add, Edit and Remove buttons too
    */
   public void setEnabled(boolean bEnabled)
   {
      super.setEnabled(bEnabled);
      m_list.setEnabled(bEnabled);
      m_btnAdd.setEnabled(bEnabled);
      m_btnEdit.setEnabled(bEnabled);
      m_btnRemove.setEnabled(bEnabled);
   }

   public ListModel getModel()
   {
      return(m_listModel);
   }

   public void setModified(boolean bModified)
   {
      m_list.setModified(bModified);
   }

   public boolean isModified()
   {
      return(m_list.isModified());
   }

   /**
    * Adds the list data listener to the list's model; from now on
    * changes of the list set the Modified state
    * @param l ListDataListener
    */
   public void addListDataListener(ListDataListener l)
   {
      m_list.addListDataListener(l);
   }
}
