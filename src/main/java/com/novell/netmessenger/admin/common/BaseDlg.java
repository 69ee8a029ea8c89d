package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.Shell;
import com.novell.netmessenger.admin.swingext.JButtonExt;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Base of the snap-ins' dialogs: OK, Cancel and Help buttons below the
 * panel a subclass puts at BorderLayout.NORTH. The constructor does not
 * lay the dialog out: a subclass sets its fields, then calls
 * layoutControls, which ends with super.layoutControls(). OK and Cancel
 * only call okButtonAction and cancelButtonAction; these dispose the
 * dialog when they are done. Closing the window acts as Cancel.
 */
public abstract class BaseDlg extends JDialog implements ActionListener
{
   protected Shell      m_shell;
   private   JButtonExt m_btnOK;
   private   JButtonExt m_btnCancel;
   private   JButtonExt m_btnHelp;
   private   String     m_sHelpID;

   public BaseDlg(Frame owner, String sTitle, boolean bModal, String sHelpID)
   {
      super(owner, sTitle, bModal);
      init(sHelpID);
   }

   public BaseDlg(Dialog owner, String sTitle, boolean bModal, String sHelpID)
   {
      super(owner, sTitle, bModal);
      init(sHelpID);
   }

   private void init(String sHelpID)
   {
      m_shell = MainShell.getInstance();
      m_sHelpID = sHelpID;
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            cancelButtonAction();
         }
      });
   }

   /**
    * Adds the OK, Cancel and Help buttons at the bottom of the dialog.
    */
   protected void layoutControls()
   {
      m_btnOK = new JButtonExt(Resource.get("BaseDlgOK"));
      m_btnCancel = new JButtonExt(Resource.get("BaseDlgCancel"));
      m_btnHelp = new JButtonExt(Resource.get("BaseDlgHelp"));

      JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      panelButtons.add(m_btnOK);
      panelButtons.add(m_btnCancel);
      panelButtons.add(m_btnHelp);
      getContentPane().add(panelButtons, BorderLayout.SOUTH);

      m_btnOK.addActionListener(this);
      m_btnCancel.addActionListener(this);
      m_btnHelp.addActionListener(this);
   }

   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      if (source == m_btnOK) {
         okButtonAction();
      }
      else if (source == m_btnCancel) {
         cancelButtonAction();
      }
      else if (source == m_btnHelp) {
         StaticUtilities.showHelp(m_sHelpID, this);
      }
   }

   protected abstract void okButtonAction();

   protected abstract void cancelButtonAction();
}
