/*
 * Edits the archive settings of a system object on one property book tab. The base constructor
 * binds the page to the NNMSystemNSObject shared by every tab of that object. layoutControls
 * builds the controls through init and places them in a grid, and readData fills them from the
 * shared object before attaching change listeners. saveData copies only the controls the user
 * changed back into the shared object. The passphrase is set only through a dialog and held in
 * this page until then.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.security.NSetPasswordDlg;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a property book page displaying the Archive properties
 * of an object of <code>NNMSystemNSObject</code>.
 */

public class NNMSystemPanelArchive extends NNMSystemPage
         implements ActionListener
{
  private NIncrementBox m_incArchiveType;
  private OESTextField m_tfArchiveMaster;
  private DefaultOEList m_listArchive;
  private JButtonExt m_btnPassphrase;
  private NIncrementBox m_incArchiveDelay;
  private NIncrementBox m_incArchiveInterval;
  private NIncrementBox m_incArchiveExpire;
  private NIncrementBox m_incArchiveSessionTimeout;
  /**
   * Null until the passphrase dialog sets it; saveData writes it once set.
   */
  private String m_sPassphrase;

  /**
   * The base constructor looks up, or creates and loads, the shared NNMSystemNSObject for nsObj,
   * so m_systemNSObject is ready before any control exists.
   */
  public NNMSystemPanelArchive(InitSnapinInfo nsinfo
                   , AdminPageSnapin pageSnapin
                   , NSObject nsObj)
  {
    super(nsinfo, pageSnapin, nsObj);
  }

  /**
   * Initialize all the controls.
   */
  protected void init()
  {
    m_incArchiveType = new NIncrementBox(0,Integer.MAX_VALUE,0);
    m_tfArchiveMaster = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
    // The filter limits the objects this field and the list below accept to archive agent objects.
    m_tfArchiveMaster.setFilter(StaticUtilities.SA_OBJECT_TYPE_ARCHIVE_AGENT);
    m_listArchive = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_listArchive.setFilter(StaticUtilities.SA_OBJECT_TYPE_ARCHIVE_AGENT);
    m_btnPassphrase = new JButtonExt(NNMSystemResource.get("SystemArchivePassphrase"));
    // This page is the only action listener, so actionPerformed does not check the event source.
    m_btnPassphrase.addActionListener(this);
    m_incArchiveDelay = new NIncrementBox(0,Integer.MAX_VALUE,0);
    m_incArchiveInterval = new NIncrementBox(0,Integer.MAX_VALUE,0);
    m_incArchiveExpire = new NIncrementBox(0,Integer.MAX_VALUE,0);
    m_incArchiveSessionTimeout = new NIncrementBox(0,Integer.MAX_VALUE,0);
  }

  /**
   * Layout all the controls: one label and control per row, the list taking the spare height.
   */
  public void layoutControls()
  {
    // The base layoutControls calls init, so every control field is still null until this line
    // returns; the layout code below must stay after it.
    super.layoutControls();

    GridBagConstraints gbc = new GridBagConstraints();
    // The anchor is set once here because setGBC and addRow never change it, so every cell on the
    // page sits top-left with 2-pixel insets.
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(2,2,2,2);
    setLayout(new GridBagLayout());

    addRow(gbc, 1, "SystemArchiveType", m_incArchiveType, GridBagConstraints.NONE);
    addRow(gbc, 2, "SystemArchiveMaster", m_tfArchiveMaster, GridBagConstraints.HORIZONTAL);
    // The preferred size gives the list a starting 250 by 80 area, and the BOTH fill in addRow
    // also gives it weighty 1.0, so the list takes any spare height.
    m_listArchive.setPreferredSize(new Dimension(250, 80));
    addRow(gbc, 3, "SystemArchiveList", m_listArchive, GridBagConstraints.BOTH);
    addRow(gbc, 4, "SystemArchiveDelay", m_incArchiveDelay, GridBagConstraints.NONE);
    addRow(gbc, 5, "SystemArchiveInterval", m_incArchiveInterval, GridBagConstraints.NONE);
    addRow(gbc, 6, "SystemArchiveExpire", m_incArchiveExpire, GridBagConstraints.NONE);
    addRow(gbc, 7, "SystemArchiveSessionTimeout", m_incArchiveSessionTimeout, GridBagConstraints.NONE);
    // The button has no label and sits in column 2 of row 8, so it lines up under the controls
    // above it.
    setGBC(gbc, 2, 8, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
    add(m_btnPassphrase, gbc);
  }

  /**
   * Initialize the controls from the nsObj; listeners come last so loading is not an edit.
   */
  public void readData()
  {
    m_incArchiveType.setValue(m_systemNSObject.getArchiveType());
    m_tfArchiveMaster.setText(m_systemNSObject.getArchiveMaster());
    m_listArchive.setListData(m_systemNSObject.getArchiveList());
    m_incArchiveDelay.setValue(m_systemNSObject.getArchiveDelay());
    m_incArchiveInterval.setValue(m_systemNSObject.getArchiveInterval());
    m_incArchiveExpire.setValue(m_systemNSObject.getArchiveExpire());
    m_incArchiveSessionTimeout.setValue(m_systemNSObject.getArchiveSessionTimeout());

    m_incArchiveType.addDocumentListener(this);
    m_tfArchiveMaster.addDocumentListener(this);
    m_listArchive.addListDataListener(this);
    m_incArchiveDelay.addDocumentListener(this);
    m_incArchiveInterval.addDocumentListener(this);
    m_incArchiveExpire.addDocumentListener(this);
    m_incArchiveSessionTimeout.addDocumentListener(this);
  }

  /**
   * Saves the data that was changed by the user into the nsObj.
   *
   * @return true always.
   */
  public boolean saveData()
  {
    // Each setter runs only for a control whose isModified is true, so fields the user did not
    // touch keep the values loaded into the shared object.
    if (m_incArchiveType.isModified())
      m_systemNSObject.setArchiveType(m_incArchiveType.getValue());
    if (m_tfArchiveMaster.isModified())
      m_systemNSObject.setArchiveMaster(m_tfArchiveMaster.getText());
    if (m_listArchive.isModified())
      m_systemNSObject.setArchiveList(m_listArchive.getListData());
    // The passphrase has no control with a modified flag, so a non-null value is the test; once
    // the dialog sets it, every later call passes it again.
    if (m_sPassphrase != null)
      m_systemNSObject.setArchivePassphrase(m_sPassphrase);
    if (m_incArchiveDelay.isModified())
      m_systemNSObject.setArchiveDelay(m_incArchiveDelay.getValue());
    if (m_incArchiveInterval.isModified())
      m_systemNSObject.setArchiveInterval(m_incArchiveInterval.getValue());
    if (m_incArchiveExpire.isModified())
      m_systemNSObject.setArchiveExpire(m_incArchiveExpire.getValue());
    if (m_incArchiveSessionTimeout.isModified())
      m_systemNSObject.setArchiveSessionTimeout(m_incArchiveSessionTimeout.getValue());
    // Nothing reaches the directory here; the base saveNDSData later saves the shared object to
    // nsObj.
    return true;
  }

  /**
   * The passphrase button opens the set password dialog; only a result of 1 applies it.
   */
  public void actionPerformed(ActionEvent ae)
  {
    NSetPasswordDlg dlg = new NSetPasswordDlg(shell);
    if (dlg.launch() == 1)
    {
      // No document listener sees this value, so the page is marked modified directly so the
      // property book offers a save.
      m_sPassphrase = dlg.getNewPassword();
      propertyBook.setModified(true, pageSnapin);
    }
    // The focus is restored whether the dialog was accepted or cancelled.
    fixFocus();
  }
}
