/*
 * Provides the creation step for chat objects. initSnapin keeps the parent entry from the creator
 * context, and execute builds ChatCreateDlg for that parent and shows it. initDefaults gives a new
 * object its default settings, the signed-in user as owner and creator, and its creation time, all
 * written through ChatNSObject. initSnapin has to run before execute, because the parent entry
 * field is only assigned there.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.ObjectInfo;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.utility.nmsgbox.NMsgBox;

import java.util.Calendar;

public class ChatCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo {

  public void execute() {
    ChatCreateDlg dlg;

    // Any failure while building the dialog is printed and reported, and the dialog is not shown.
    try {
      dlg = new ChatCreateDlg(this, m_oeParent);
    }
    catch (Exception e) {
      e.printStackTrace();
      (new NMsgBox(null, Resource.get("CreateObjectFailedTitle"), Resource.get("CreateObjectFailed"), 3)).launch();
      return;
    }

    dlg.show();
  }

  public String getObjectClass() {
    return "nnmChat";
  }

  public String getNamedBy() {
    return "CN";
  }

  public String getDialogTitle() {
    return ChatResource.get("ChatCreateTitle");
  }

  public String getHelpID() {
    return "chatcreate";
  }

  /**
   * Defaults are set on a fresh ChatNSObject instead of loading the new object first, so save
   * writes exactly the archive, searchable, participant and creation-time fields, plus the owner
   * and creator fields when the user is known.
   */
  public void initDefaults(NSObject nsObject) {

    ChatNSObject chat = new ChatNSObject();

    chat.setAlwaysArchive(ChatNSObject.B_DEFAULT_ALWAYSARCHIVE);
    chat.setSearchable(ChatNSObject.B_DEFAULT_SEARCHABLE);
    chat.setMaxParticipants(ChatNSObject.I_DEFAULT_MAXPARTICIPANTS);

    ObjectEntry logonEntry = null;
    ObjectEntry oe = nsObject.getObjectEntry();
    NDSNamespace ns = (NDSNamespace) oe.getNamespace();

    try {
      // If looking up the signed-in identity fails, the error is only printed and logonEntry stays
      // null, so the object is saved without owner or creator fields.
      logonEntry = ns.getAuthenticatedIdentity(oe);
    }
    catch (SPIException e) {
      System.out.println("Error getting the authenticated user DN");
      e.printStackTrace();
    }

    if (logonEntry != null) {
      // Owner and creator get the fully typed directory name, while the creator name gets the
      // display name taken from the same entry.
      String dn = ns.getFullyTypedName(logonEntry);
      String name = StaticUtilities.nameFromOE(logonEntry);

      chat.setOwner(dn);
      chat.setCreator(dn);
      chat.setCreatorName(name);
    }
    else {
      System.out.println(
        "chat.initDefaults: Unable to determine the current user");
    }

    // Creation time in seconds since the epoch
    int seconds =
      (int) (Calendar.getInstance().getTime().getTime() / 1000);
    // Stored as decimal text: 1000000000500 ms gives 1000000000 seconds and the string
    // "1000000000".
    String timeString = Integer.toString(seconds);

    chat.setCreateDate(timeString);

    chat.save(nsObject);
  }

  public String getSnapinDescription() {
    return "Chat Desc";
  }

  public String getSnapinName() {
    return "Chat";
  }

  public boolean initSnapin(InitSnapinInfo snapinInfo) {

    CreatorSnapinContext cscontext =
      (CreatorSnapinContext) snapinInfo.getSnapinContext();

    // Kept for execute, which passes it to the dialog as the parent of the new chat.
    m_oeParent = cscontext.getObjectEntry();

    return true;
  }

  public void shutdownSnapin() {
  }

  private ObjectEntry m_oeParent;
}
