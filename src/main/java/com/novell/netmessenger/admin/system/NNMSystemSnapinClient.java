/*
 * Registers the Client page of the system object: initSnapin fills the tab, menu, name and
 * description strings from the NNMSystem bundle, then builds the client panel.
 */
package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Adds the Client page to the system object's property book.
 */

public class NNMSystemSnapinClient extends NNMSystemPageSnapin
{

  public NNMSystemSnapinClient()
  {
    super();
  }

  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {
      super.initSnapin(initSnapinInfo);

      tabName = NNMSystemResource.get("SystemTabName");
      menuName = NNMSystemResource.get("SystemMenuNameClient");
      snapin_name = NNMSystemResource.get("SystemSnapinClientName");
      snapin_description = NNMSystemResource.get("SystemSnapinClientDesc");
      helpID = "systemclient";

      // The panel must be an NNMSystemPage, since saveData casts getPage() to that type to call
      // saveNDSData.
      thePanel = new NNMSystemPanelClient(initSnapinInfo, this, nsObj);
      return true;
  }
}
