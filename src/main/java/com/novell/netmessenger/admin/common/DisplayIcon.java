/*
 * Supplies console tree icons for messenger object types, with one icon per type rather than per
 * entry. Each request is first served from a table that fills as icons are loaded. On a miss, the
 * type name picks an image directory, and the small gif named after the type is looked up on the
 * classpath. A found image is wrapped as an icon and stored in the table. The entry-based lookup
 * passes the entry's namespace ID and type name to the string-based one.
 */
package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DisplayIcon implements DisplayIconSnapin
{

  /**
   * Maps each type name, exactly as received, to its loaded icon; only successful loads are
   * stored.
   */
  private Hashtable m_icons = new Hashtable();

  public String getSnapinName()
  {
    return "DisplayIcon";
  }

  public String getSnapinDescription()
  {
    return "DisplayIconDescription";
  }

  public boolean initSnapin(InitSnapinInfo info)
  {
    return true;
  }
  
  public void shutdownSnapin() {}

  public Icon getDisplayIcon(ObjectEntry oe)
  {
    return getDisplayIcon(oe.getNamespace().getUniqueID(), oe.getObjectType().getName());
  }

  public boolean doesIconChangePerEntry(ObjectType ot)
  {
    return false;
  }

  public Icon getDisplayIcon(String namespaceID, String objectType)
  {
    // The key is case-sensitive but the matching below is not, so "nnmhost" and "nnmHost" are
    // cached separately and each builds its own file name.
    Icon icon = (Icon)m_icons.get(objectType);
    if (icon == null) {
      Image image = null;
      String file = null;
      String path;
      String icons = "/com/novell/netmessenger/admin";
      
      // Select icon directory based on objectType
      if (objectType.equalsIgnoreCase("nnmSystem")) {
        path = icons + "/system/images/";
      } else if (objectType.equalsIgnoreCase("nnmServer")) {
        path = icons + "/server/images/";
      } else if (objectType.equalsIgnoreCase("nnmHostContainer")) {
        path = icons + "/host/images/";
      } else if (objectType.equalsIgnoreCase("nnmHost")) {
        path = icons + "/host/images/";
      } else if (objectType.equalsIgnoreCase("nnmChatContainer")) {
        path = icons + "/chat/images/";
      } else if (objectType.equalsIgnoreCase("nnmChat")) {
        path = icons + "/chat/images/";
      } else if (objectType.equalsIgnoreCase("nnmLDAPProfile")) {
        path = icons + "/ldap/images/";
      } else if (objectType.equalsIgnoreCase("nnmLDAPProfileContainer")) {
        path = icons + "/ldap/images/";
      } else if (objectType.equalsIgnoreCase("nnmMessagingAgent")) {
        path = icons + "/agent/images/";
      } else if (objectType.equalsIgnoreCase("nnmArchiveAgent")) {
        path = icons + "/agent/images/";
      } else if (objectType.equalsIgnoreCase("nnmSessionAgent")) {
        path = icons + "/agent/images/";
      } else if (objectType.equalsIgnoreCase("nnmScopeProfile")) {
        path = icons + "/scope/images/";
      } else if (objectType.equalsIgnoreCase("nnmScopeProfileContainer")) {
        path = icons + "/scope/images/";
      } else if (objectType.equalsIgnoreCase("nnmPolicy")) {
        path = icons + "/policy/images/";
      } else if (objectType.equalsIgnoreCase("nnmPoliciesContainer")) {
        path = icons + "/policy/images/";
      } else if (objectType.equalsIgnoreCase("nnmModule")) {

        path = icons + "/module/images/";
      } else {
        // Unknown types return null without being cached, so every such call walks the whole chain
        // again.
        return(null);
      }
      
      // Create the icon name/path
      URL iconURL = null;
      try {
        // For "nnmHost" this yields "/com/novell/netmessenger/admin/host/images/nnmHost_sm.gif";
        // the leading slash makes the lookup start at the classpath root.
        file = path + objectType + "_sm" + ".gif";
        iconURL = getClass().getResource(file);
        if (iconURL != null) {
          
          // Load the icon
          image = Toolkit.getDefaultToolkit().getImage(iconURL);
          icon = new ImageIcon(image);
          // If the gif is absent the URL is null and nothing is stored, so null is returned and
          // the lookup is retried on the next call.
          m_icons.put(objectType, icon);
        }
      } catch (Exception e) {
        System.out.println("Problem with icon " + file);
        e.printStackTrace();
      }
    }
    return(icon);
  }
}
