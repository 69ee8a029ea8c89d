package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This is the class which the framework finds in order to add this Snapin to
 * the page tabs list in ConsoleOne when the system object is clicked on.
 */

public class NNMSystemSnapinConferencing extends NNMSystemPageSnapin
{

  public NNMSystemSnapinConferencing()
  {
    super();
  }

  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {

      // Runs first so nsObj is set before the panel below is built with it.
      super.initSnapin(initSnapinInfo);

      tabName = NNMSystemResource.get("SystemTabName");
      menuName = NNMSystemResource.get("SystemMenuNameConferencing");
      snapin_name = NNMSystemResource.get("SystemSnapinConferencinglName");
      snapin_description = NNMSystemResource.get("SystemSnapinConferencingDesc");
      // Help topic key for this page.
      helpID = "novellmessengerconferencing";

      thePanel = new NNMSystemPanelConferencing(initSnapinInfo, this, nsObj);
      return true;
  }
}
