/*
 * Registers the Archive page of the system object: initSnapin fills the tab, menu, name and
 * description strings from the NNMSystem bundle, then builds the panel the framework shows and
 * saves.
 */
package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Adds the Archive page to the system object's property book.
 */

public class NNMSystemSnapinArchive extends NNMSystemPageSnapin
{

  public NNMSystemSnapinArchive()
  {
    super();
  }

  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {
      super.initSnapin(initSnapinInfo);

      // Every system snapin reads the same SystemTabName key, so their pages appear under one tab
      // name.
      tabName = NNMSystemResource.get("SystemTabName");
      menuName = NNMSystemResource.get("SystemMenuNameArchive");
      snapin_name = NNMSystemResource.get("SystemSnapinArchiveName");
      snapin_description = NNMSystemResource.get("SystemSnapinArchiveDesc");
      helpID = "systemarchive";

      thePanel = new NNMSystemPanelArchive(initSnapinInfo, this, nsObj);
      return true;
  }
}
