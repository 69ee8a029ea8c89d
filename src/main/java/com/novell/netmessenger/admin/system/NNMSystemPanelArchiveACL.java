package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * This class is a property book page displaying the two archive access lists
 * of an object of <code>NNMSystemNSObject</code>.
 */

public class NNMSystemPanelArchiveACL extends NNMSystemPage
{
  private DefaultOEList m_listArchiveACL;
  private DefaultOEList m_listArchiveExtACL;

  public NNMSystemPanelArchiveACL(InitSnapinInfo nsinfo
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
    m_listArchiveACL = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_listArchiveExtACL = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
  }

  /**
   * Layout all the controls: each list under its label, sharing the spare height.
   */
  public void layoutControls()
  {
    super.layoutControls();

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(2,2,2,2);
    setLayout(new GridBagLayout());

    m_listArchiveACL.setPreferredSize(new Dimension(250, 100));
    m_listArchiveExtACL.setPreferredSize(new Dimension(250, 100));
//                    X   Y   W   H   Fill  WX   WY
    setGBC(gbc,       1,  1,  1,  1,  0,    0.0, 0.0);
    add(new JLabelExt(NNMSystemResource.get("SystemArchiveACL"), m_listArchiveACL), gbc);
    setGBC(gbc,       1,  2,  1,  1,  1,    1.0, 0.5);
    add(m_listArchiveACL, gbc);
    setGBC(gbc,       1,  3,  1,  1,  0,    0.0, 0.0);
    add(new JLabelExt(NNMSystemResource.get("SystemArchiveExtACL"), m_listArchiveExtACL), gbc);
    setGBC(gbc,       1,  4,  1,  1,  1,    1.0, 0.5);
    add(m_listArchiveExtACL, gbc);
  }

  /**
   * Initialize the lists from the nsObj; listeners come last so loading is not an edit.
   */
  public void readData()
  {
    m_listArchiveACL.setListData(m_systemNSObject.getArchiveACL());
    m_listArchiveExtACL.setListData(m_systemNSObject.getArchiveExtACL());
    m_listArchiveACL.addListDataListener(this);
    m_listArchiveExtACL.addListDataListener(this);
  }

  /**
   * Saves the lists that were changed by the user into the nsObj.
   *
   * @return true always.
   */
  public boolean saveData()
  {
    if (m_listArchiveACL.isModified())
      m_systemNSObject.setArchiveACL(m_listArchiveACL.getListData());
    if (m_listArchiveExtACL.isModified())
      m_systemNSObject.setArchiveExtACL(m_listArchiveExtACL.getListData());
    return true;
  }
}
