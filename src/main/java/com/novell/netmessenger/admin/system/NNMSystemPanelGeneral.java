/*
 * Edits the general settings of a system object on one property book tab: host list, three object
 * references and a secure-required flag. It uses the NNMSystemNSObject shared by every tab of the
 * object, so values flow from that object into the controls in readData and back in saveData, only
 * for controls the user changed. layoutControls must run first, because it creates the controls
 * through init.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * This class is a property book page displaying the General properties
 * of an object of <code>NNMSystemNSObject</code>.
 */

public class NNMSystemPanelGeneral extends NNMSystemPage
{
  private DefaultOEList m_listHosts;
  private OESTextField m_tfScopeProfile;
  private OESTextField m_tfPolicyDN;
  private OESTextField m_tfLDAPProfile;
  private JCheckBoxExt m_cbSecureRequired;

  public NNMSystemPanelGeneral(InitSnapinInfo nsinfo
                   , AdminPageSnapin pageSnapin
                   , NSObject nsObj)
  {
    super(nsinfo, pageSnapin, nsObj);
  }

  /**
   * Initialize all the controls; each object field is filtered to the object type it holds.
   */
  protected void init()
  {
    // Each object field and the host list are filtered to the object type they hold, so browsing
    // offers only hosts, scope profiles, policies or LDAP profiles.
    m_listHosts = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_listHosts.setFilter(StaticUtilities.SA_OBJECT_TYPE_HOST);
    m_tfScopeProfile = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_tfScopeProfile.setFilter(StaticUtilities.SA_OBJECT_TYPE_SCOPE_PROFILE);
    m_tfPolicyDN = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_tfPolicyDN.setFilter(StaticUtilities.SA_OBJECT_TYPE_POLICY);
    m_tfLDAPProfile = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_tfLDAPProfile.setFilter(StaticUtilities.SA_OBJECT_TYPE_LDAP_PROFILE);
    // The check box carries its own caption, so the layout gives it no separate label.
    m_cbSecureRequired = new JCheckBoxExt(NNMSystemResource.get("SystemGeneralSecureRequired"));
  }

  /**
   * Layout all the controls.
   */
  public void layoutControls()
  {
    // init runs inside this call, so the controls used below exist only after it.
    super.layoutControls();

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(2,2,2,2);
    setLayout(new GridBagLayout());

//                    X   Y   W   H   Fill  WX   WY
    setGBC(gbc,       1,  1,  0,  1,  0,    0.0, 0.0);
    // A width of 0 makes the label span from column 1 to the end of the row, so it sits above the
    // list instead of beside it.
    add(new JLabelExt(NNMSystemResource.get("SystemGeneralHostList"), m_listHosts), gbc);
    m_listHosts.setPreferredSize(new Dimension(250, 100));
    // Fill 1 is GridBagConstraints.BOTH and weighty is 1.0, so the host list takes all spare
    // height; every later row has weighty 0.
    setGBC(gbc,       1,  2,  0,  1,  1,    1.0, 1.0);
    add(m_listHosts, gbc);
    // Each addRow puts the label in column 1 and the field in column 2, stretched across the
    // width.
    addRow(gbc, 3, "SystemGeneralScopeProfile", m_tfScopeProfile, GridBagConstraints.HORIZONTAL);
    addRow(gbc, 4, "SystemGeneralPolicyDN", m_tfPolicyDN, GridBagConstraints.HORIZONTAL);
    addRow(gbc, 5, "SystemGeneralLDAPProfile", m_tfLDAPProfile, GridBagConstraints.HORIZONTAL);
    // The check box spans the whole row with fill 0, GridBagConstraints.NONE, keeping its natural
    // size.
    setGBC(gbc,       1,  6,  0,  1,  0,    0.0, 0.0);
    add(m_cbSecureRequired, gbc);
  }

  /**
   * Initialize the controls from the nsObj; listeners come last so loading is not an edit.
   */
  public void readData()
  {
    m_listHosts.setListData(m_systemNSObject.getHostList());
    m_tfScopeProfile.setText(m_systemNSObject.getScopeProfile());
    m_tfPolicyDN.setText(m_systemNSObject.getPolicyDN());
    m_tfLDAPProfile.setText(m_systemNSObject.getLDAPProfile());
    m_cbSecureRequired.setSelected(m_systemNSObject.getSecureRequired());

    m_listHosts.addListDataListener(this);
    m_tfScopeProfile.addDocumentListener(this);
    m_tfPolicyDN.addDocumentListener(this);
    m_tfLDAPProfile.addDocumentListener(this);
    // The check box has no document, so it reports changes through the item listener instead.
    m_cbSecureRequired.addItemListener(this);
  }

  /**
   * Saves the data that was changed by the user into the nsObj.
   *
   * @return true always.
   */
  public boolean saveData()
  {
    // Only controls whose isModified is true are copied, so untouched values in the shared object
    // stay as loaded.
    if (m_listHosts.isModified())
      m_systemNSObject.setHostList(m_listHosts.getListData());
    if (m_tfScopeProfile.isModified())
      m_systemNSObject.setScopeProfile(m_tfScopeProfile.getText());
    if (m_tfPolicyDN.isModified())
      m_systemNSObject.setPolicyDN(m_tfPolicyDN.getText());
    if (m_tfLDAPProfile.isModified())
      m_systemNSObject.setLDAPProfile(m_tfLDAPProfile.getText());
    if (m_cbSecureRequired.isModified())
      m_systemNSObject.setSecureRequired(m_cbSecureRequired.isSelected());
    // The values stay in the shared object until the base saveNDSData saves it to nsObj.
    return true;
  }
}
