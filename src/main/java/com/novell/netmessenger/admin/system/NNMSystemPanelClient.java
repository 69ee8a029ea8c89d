/*
 * Builds a property-book page for editing a system object's client-update settings: version,
 * release date, grace logins, software description, download URLs and two flags. init creates the
 * controls and layoutControls places them on a grid bag. readData fills them from m_systemNSObject
 * and only then attaches change listeners. saveData writes back each control that reports a
 * change. The date lives in m_calClientDate and is only shown in a read-only field, so the picker
 * and delete buttons are the only ways to change it. The auto-update checkbox enables or disables
 * the update controls through enableControls.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.widgets.NDateTimeDlg;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OEList;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.policy.PolicyContactRenameDlg;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

/**
 * This class is a property book page displaying the Client properties
 * of an object of <code>NNMSystemNSObject</code>.
 */

public class NNMSystemPanelClient extends NNMSystemPage  
         implements ActionListener
{

  /**
   * Explanatory text placed in the last grid row; layoutControls gives it a label's font and makes
   * it read-only.
   */
  private JTextAreaExt m_taPageDescription;
  private JTextFieldExt m_tfClientVersion;
  private JTextFieldExt m_tfClientDate;
  /**
   * The date that saveData converts and stores; m_tfClientDate shows only a locale-friendly
   * rendering of it. It is null after a delete, or when no date was read.
   */
  private Calendar m_calClientDate;
  private NIncrementBox m_incClientGraceLogins;
  private JTextAreaExt m_taSoftwareDescription;
  private URLDownloadList m_listURL;
  private JButtonExt m_btnClientDate;
  private JButtonExt m_btnClientDateDelete;
  private JCheckBoxExt m_cbClientDownload;
  private JCheckBoxExt m_cbClientAutoUpdate;

  /**
   * Constructs the <code>NNMSystemPanelClient</code> object.
   *
   * @param nsinfo The <code>InitSnapinInfo</code> object which was passed down
   *               from the framework.
   * @param pageSnapin The <code>AdminPageSnapin</code> that created
   *                   this panel.
   * @param nsObj The <code>NSObject</code> which this panel is
   *              displaying.
   */

  public NNMSystemPanelClient(InitSnapinInfo nsinfo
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
    m_taPageDescription = new JTextAreaExt();
    m_taPageDescription.setText(NNMSystemResource.get("SystemClientPageDescription"));
    m_taPageDescription.setLineWrap(true);
    m_taPageDescription.setWrapStyleWord(true);

    m_tfClientVersion = new JTextFieldExt(25);
    m_tfClientDate = new JTextFieldExt(25);
    // Typing cannot change the date; only actionPerformed changes it, and it keeps this text and
    // m_calClientDate in step.
    m_tfClientDate.setEditable(false);

    m_incClientGraceLogins = new NIncrementBox(0,Integer.MAX_VALUE,0);

    m_taSoftwareDescription = new JTextAreaExt(3,0);
    m_taSoftwareDescription.setLineWrap(true);
    m_taSoftwareDescription.setWrapStyleWord(true);

    // The list keeps this panel so its edit dialog can reach the property book and mark the page
    // modified.
    m_listURL = new URLDownloadList(this, propertyBook.getComponent(), true);
    ImageIcon iconDate = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/date.gif"));
    ImageIcon iconDelete = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/delete.gif"));
    // The date icon is padded by 10 by 6 pixels, so a 16x16 icon gives a 26x22 button; the delete
    // button reuses this size.
    Dimension dmBmp = new Dimension(iconDate.getIconWidth() + 10, iconDate.getIconHeight() + 6);
    m_btnClientDate = new JButtonExt(iconDate, null);
    m_btnClientDate.setPreferredSize(dmBmp);
    m_btnClientDate.addActionListener(this);
    m_btnClientDateDelete = new JButtonExt(iconDelete, null);
    m_btnClientDateDelete.setPreferredSize(dmBmp);
    m_btnClientDateDelete.addActionListener(this);

    m_cbClientDownload = new JCheckBoxExt(NNMSystemResource.get("SystemClientDownloadBrowser"));
    m_cbClientAutoUpdate = new JCheckBoxExt(NNMSystemResource.get("SystemClientAutoUpdate"));
    // Only the auto-update box has this panel as its action listener, because toggling it must
    // re-enable or disable the update controls at once.
    m_cbClientAutoUpdate.addActionListener(this);
  }

  /**
   * Layout all the controls.
   */
  public void layoutControls()
  {
    super.layoutControls();

    JLabelExt jlClientVersion = new JLabelExt( NNMSystemResource.get("SystemClientVersion") , m_tfClientVersion);
    JLabelExt jlClientDate = new JLabelExt( NNMSystemResource.get("SystemClientDate") , m_btnClientDate);
    JLabelExt jlClientGraceLogins = new JLabelExt( NNMSystemResource.get("SystemClientGraceLogins") , m_incClientGraceLogins);

    JLabelExt jlSoftwareDescription = new JLabelExt( NNMSystemResource.get("SystemClientSoftwareDescription") , m_taSoftwareDescription);
    JLabelExt jlClientDownloadURLs = new JLabelExt( NNMSystemResource.get("SystemClientDownloadURLs") , m_listURL);
    JLabelExt jlClientURLHelp = new JLabelExt(NNMSystemResource.get("SystemClientURLHelp"));

    // Copying a label's font and turning off editing makes this text area read like a label, not
    // an input.
    m_taPageDescription.setFont(jlClientDate.getFont());
    m_taPageDescription.setWrapStyleWord(true);
    m_taPageDescription.setEditable(false);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(2,2,2,2);

    setLayout(new GridBagLayout());

//                                      	 X	Y	W	h	 Anchor	  WX	WY
    setGBC(gbc, 2,	                     1	,	3,	 1, 0              ,0.0, 0.0);
    add(jlClientURLHelp, gbc);
    setGBC(gbc, 1,	                     2	,	1,	 1, 0              ,0.0, 0.0);
    add(jlClientDownloadURLs, gbc);
    m_listURL.setPreferredSize(new Dimension(250, 100));
    // The y-weights 0.7 here and 0.3 for the description pane split any extra vertical space
    // between the URL list and the software description.
    setGBC(gbc, 2,	                     2	,	3,	 1, 1              ,1.0, 0.7);
    add(m_listURL, gbc);
    setGBC(gbc, 1,	                     5	,	0,	 1, 0              ,0.0, 0.0);
    add(m_cbClientDownload, gbc);
    setGBC(gbc, 1,	                     6	,	0,	 1, 0              ,0.0, 0.0);
    add(m_cbClientAutoUpdate, gbc);
    setGBC(gbc, 1, 	                     7	,	1,	 1, 0              ,0.0, 0.0);
    add(jlClientVersion, gbc);
    setGBC(gbc, 2, 	                     7	,	1,	 1, 2              ,0.0, 0.0);
    add(m_tfClientVersion, gbc);
    setGBC(gbc, 1, 	                     8	,	1,	 1, 0              ,0.0, 0.0);
    add(jlClientDate, gbc);
    setGBC(gbc, 2, 	                     8	,	1,	 1, 2              ,0.0, 0.0);
    add(m_tfClientDate, gbc);
    setGBC(gbc, 3, 	                     8	,	1,	 1, 3              ,0.0, 0.0);
    add(m_btnClientDate, gbc);
    setGBC(gbc, 4, 	                     8	,	1,	 1, 3              ,0.0, 0.0);
    add(m_btnClientDateDelete, gbc);
    setGBC(gbc, 1, 	                     9	,	1,	 1, 0              ,0.0, 0.0);
    add(jlClientGraceLogins, gbc);
    setGBC(gbc, 2, 	                     9	,	1,	 1, 0              ,0.0, 0.0);
    add(m_incClientGraceLogins, gbc);
    setGBC(gbc, 1, 	                     10	,	1,	 1, 0              ,0.0, 0.0);
    add(jlSoftwareDescription, gbc);
    // The description scrolls only vertically; the word wrap set in init means it never needs to
    // scroll horizontally.
    JScrollPane scrPane = new JScrollPane(m_taSoftwareDescription, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    scrPane.setPreferredSize(new Dimension(250, 50));
    setGBC(gbc, 2, 	                     10	,	3,	 1, 1              ,1.0, 0.3);
    add(scrPane, gbc);
    setGBC(gbc, 1,	                     11	,	0,	 1, 2              ,0.0, 0.0);
    add(m_taPageDescription, gbc);

  }

  /**
   * Enables the version, date, date buttons, grace logins and description controls only while
   * auto-update is checked; the download checkbox and URL list stay enabled either way. Runs at
   * the end of readData and on each toggle of the auto-update box.
   */
  private void enableControls()
  {
    boolean bAutoUpdate = m_cbClientAutoUpdate.isSelected();
    m_tfClientVersion.setEnabled(bAutoUpdate);
    m_tfClientDate.setEnabled(bAutoUpdate);
    m_btnClientDate.setEnabled(bAutoUpdate);
    m_btnClientDateDelete.setEnabled(bAutoUpdate);
    m_incClientGraceLogins.setEnabled(bAutoUpdate);
    m_taSoftwareDescription.setEnabled(bAutoUpdate);
  }
	
  /** 
   * Initialize the controls with the data returned from
   * <code>getClientVersion</code>, <code>getClientDate</code>,
   * <code>getClientGraceLogins</code>,
   * <code>getClientDownload</code>, <code>getClientAutoUpdate</code>,
   * <code>getSoftwareDescription</code> and
   * <code>getClientDownloadURLs</code> functions of the nsObj.
   */
  public void readData()
  {
    m_tfClientVersion.setText(m_systemNSObject.getClientVersion());
    try
    {
      // If the stored date fails to parse, the exception is swallowed: the field stays blank and
      // m_calClientDate keeps its earlier value. A null calendar also leaves the field blank.
      m_calClientDate = StaticUtilities.getCalendar(m_systemNSObject.getClientDate());
      if (m_calClientDate != null)
        m_tfClientDate.setText(StaticUtilities.toLocaleFriendlyFormat(m_calClientDate));
    }
    catch(Exception sfe)
    {
    }

    m_incClientGraceLogins.setValue(m_systemNSObject.getClientGraceLogins());

    m_cbClientDownload.setSelected(m_systemNSObject.getClientDownload());

    m_cbClientAutoUpdate.setSelected(m_systemNSObject.getClientAutoUpdate());

    m_taSoftwareDescription.setText(m_systemNSObject.getSoftwareDescription());

    m_listURL.setListData(m_systemNSObject.getClientDownloadURLs());

    // Listeners are added only after every control is filled, so loading the stored values sends
    // no change events to this page.
    m_tfClientVersion.addDocumentListener(this);
    m_tfClientDate.addDocumentListener(this);
    m_incClientGraceLogins.addDocumentListener(this);
    m_taSoftwareDescription.addDocumentListener(this);
    m_cbClientDownload.addItemListener(this);
    m_cbClientAutoUpdate.addItemListener(this);
    m_listURL.addListDataListener(this);

    enableControls();
  }

  /** 
   * Saves the data that was changed by the user into the nsObj.
   *
   * @return true always.
   */
  public boolean saveData()
  {
    // Each property is written only when its control reports a change, so untouched values stay as
    // they were read. The method always returns true, so this page never blocks a save.
    if (m_tfClientVersion.isModified()) 
      m_systemNSObject.setClientVersion(m_tfClientVersion.getText()); 

    // The date is saved from m_calClientDate in simple format, not from the displayed
    // locale-friendly text.
    if (m_tfClientDate.isModified()) 
      m_systemNSObject.setClientDate(StaticUtilities.toSimpleDateFormat(m_calClientDate)); 
      
    if (m_incClientGraceLogins.isModified()) 
      m_systemNSObject.setClientGraceLogins(m_incClientGraceLogins.getValue()); 

    if (m_cbClientDownload.isModified()) 
      m_systemNSObject.setClientDownload(m_cbClientDownload.isSelected()); 

    if (m_cbClientAutoUpdate.isModified()) 
      m_systemNSObject.setClientAutoUpdate(m_cbClientAutoUpdate.isSelected()); 
      
    if (m_taSoftwareDescription.isModified()) 
      m_systemNSObject.setSoftwareDescription(m_taSoftwareDescription.getText()); 
      
    if (m_listURL.isModified()) 
      m_systemNSObject.setClientDownloadURLs(m_listURL.getListData()); 
      
    return true;
  }
  
  public void actionPerformed(ActionEvent ae)
  {
    Object obj = ae.getSource();
    if (obj == m_btnClientDate)
    {
      // The picker opens on the stored date if there is one, otherwise on the current date and
      // time.
      Calendar cal = (m_calClientDate != null) ? m_calClientDate : Calendar.getInstance();
      NDateTimeDlg dlgDate = new NDateTimeDlg(this, cal);
      // The chosen date is kept only when launch returns 1; any other result leaves the calendar
      // and the field as they were.
      if (dlgDate.launch() == 1)
      {
        m_calClientDate = dlgDate.getCalendar();
        String sDate = StaticUtilities.toLocaleFriendlyFormat(m_calClientDate);
        m_tfClientDate.setText(sDate);
        propertyBook.setModified(true, pageSnapin);
      }
      fixFocus();
    }
    else if (obj == m_btnClientDateDelete)
    {
      // Clearing the calendar and the text together keeps the two consistent.
      m_calClientDate = null;
      m_tfClientDate.setText(null);
    }
    else if (obj == m_cbClientAutoUpdate)
    {
      enableControls();
    }
  }

  /**
   * An editable list of download URL strings. The add and edit buttons both go through doEdit,
   * where index -1 means add.
   */
  static class URLDownloadList extends OEList
  {
    private NNMSystemPanelClient panel;
    public URLDownloadList(NNMSystemPanelClient parent, Component propertyBook, boolean static_size )
    {
      super(propertyBook, static_size);
      panel = parent;
      this.layoutControls();
    }
    
    protected void addButtonAction()
    {
      Debug.trace("URLDownloadList.addButtonAction");
      this.doEdit(-1);
    }
    protected void editButtonAction()
    {
      Debug.trace("URLDownloadList.editButtonAction");
      // If no row is selected, an index of -1 reaches doEdit and the edit becomes an add.
      this.doEdit(m_list.getSelectedIndex());
    }
    /**
     * Opens the rename dialog prefilled with the entry at iIndex, or empty for -1. A null name
     * from the dialog leaves the list unchanged. If the name matches a different entry, a warning
     * appears and the method calls itself again, until the user gives a unique name or null.
     * Otherwise the name is appended (add) or replaces the entry (edit).
     */
    private void doEdit(final int iIndex)
    {
      String sDisplayName = null;
      if (iIndex != -1)
        sDisplayName = (String)m_listModel.elementAt(iIndex);
  
      Debug.trace("URLDownloadList.doEdit: displayName= "+sDisplayName);

      PolicyContactRenameDlg dlg = new PolicyContactRenameDlg(panel.propertyBook.getComponent(),Loc.removeHotChar(NNMSystemResource.getString("SystemClientDownloadURL")),
                                                              NNMSystemResource.getStringWithColon("SystemClientDownloadURL"),
                                                              "systemclienturledit", sDisplayName);
                                                              
      dlg.usePlainDocumentExt(false);
      dlg.setName(sDisplayName);
      dlg.show();
      panel.fixFocus();
      sDisplayName = dlg.getName();
      Debug.trace("URLDownloadList.doEdit: sName= "+sDisplayName);
      if (sDisplayName != null) 
      {
        // The comparison uses equals, so entries that differ only in case both stay in the list.
        // The entry being edited is no duplicate of itself.
        int iFound = m_listModel.indexOf(sDisplayName);
        if (iFound != -1 && iFound != iIndex)
        {
          NMsgBox box = new NMsgBox(this, 
                                    NNMSystemResource.getString("SystemClientDownloadDuplicateTitle"), 
                                    NNMSystemResource.getString("SystemClientDownloadDuplicateMsg"),
                                    3);
          box.launch();
          // After the warning, the dialog reopens on the same entry (or as an add).
          this.doEdit(iIndex);
          return;
        }
        if (iIndex == -1)
          m_listModel.addElement(sDisplayName);
        else
          m_listModel.setElementAt(sDisplayName, iIndex);
        // Both the property book and the list are flagged; saveData writes the URLs only when
        // m_listURL.isModified() is true.
        panel.propertyBook.setModified(true, panel.pageSnapin);
        setModified(true);
      }
    }
  }

}
