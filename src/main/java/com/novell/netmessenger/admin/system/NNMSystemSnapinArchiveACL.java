/*
 * Registers the archive access list page of the system object: initSnapin fills its strings from
 * the NNMSystem bundle and builds an NNMSystemPanelArchiveACL showing both archive lists.
 */
package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Adds the ArchiveACL page to the system object's property book.
 */

public class NNMSystemSnapinArchiveACL extends NNMSystemPageSnapin
{

  public NNMSystemSnapinArchiveACL()
  {
    super();
  }

  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {
      super.initSnapin(initSnapinInfo);

      tabName = NNMSystemResource.get("SystemTabName");
      menuName = NNMSystemResource.get("SystemMenuNameArchiveACL");
      snapin_name = NNMSystemResource.get("SystemSnapinArchiveACLName");
      snapin_description = NNMSystemResource.get("SystemSnapinArchiveACLDesc");
      // showHelp passes this ID to StaticUtilities.showHelp.
      helpID = "systemarchiveacl";

      // Building the panel reuses the NNMSystemNSObject kept for nsObj, or loads one, so saving
      // writes every tab's edits.
      thePanel = new NNMSystemPanelArchiveACL(initSnapinInfo, this, nsObj);
      return true;
  }
}
