/*
 * Registers the General page of the system object: initSnapin fills the tab, menu, name and
 * description strings from the NNMSystem bundle, then builds the general panel.
 */
package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Adds the General page to the system object's property book.
 */

public class NNMSystemSnapinGeneral extends NNMSystemPageSnapin
{

  public NNMSystemSnapinGeneral()
  {
    super();
  }

  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {
      super.initSnapin(initSnapinInfo);

      tabName = NNMSystemResource.get("SystemTabName");
      menuName = NNMSystemResource.get("SystemMenuNameGeneral");
      snapin_name = NNMSystemResource.get("SystemSnapinGeneralName");
      snapin_description = NNMSystemResource.get("SystemSnapinGeneralDesc");
      helpID = "systemgeneral";

      // As the panel is built, NNMSystemPage finds or loads the NNMSystemNSObject shared by all
      // pages of nsObj.
      thePanel = new NNMSystemPanelGeneral(initSnapinInfo, this, nsObj);
      return true;
  }
}
