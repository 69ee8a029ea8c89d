/*
 * Supplies the property pages for a chat object. Each call to getSnapins returns new
 * ChatSnapinGeneral, ChatSnapinAccess and ChatSnapinInfo instances in that order, and
 * doSnapinsExist reports true for any scope and context.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

public class ChatDynamicSnapin implements DynamicSnapin {

  public boolean doSnapinsExist(Scope scope, SnapinContext context) {
    return true;
  }

  public String getSnapinDescription() {
    return "ChatDesc";
  }

  public String getSnapinName() {
    return "Chat";
  }

  public Snapin[] getSnapins(Scope scope, SnapinContext context) {

    Snapin snapins[] =
      new Snapin[] {
        new ChatSnapinGeneral(), new ChatSnapinAccess(), new ChatSnapinInfo()
      };

    return snapins;
  }

  public boolean initSnapin(InitSnapinInfo snapinInfo) {
    return true;
  }

  public void shutdownSnapin() {
  }
}
