package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.utility.localization.Loc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Serves as a <i>factory</i> of sorts for other menu objects.
 * <p>
 * Provides the following menu item.
 *   <br>&#149; A menu item allowing for the user to set the default system for their console.
 **/

public class SetSystemMenu
      implements MenuSnapin, PopupMenuSnapin, ActionListener
{
  /**
   * Shell and selection are kept from initSnapin for use when the menu item is chosen.
   */
  private Shell m_objShell;
  private String m_sMenuLocation;

  private JMenu[] m_aNMMenu;
  private JMenuItem m_itemSetDefault;
  private String m_sSystemDN;
  private String m_sRoot;

  /**
   * Returns one or more <code>JMenuItem</code>s that introduce
   * this SnapIn's functionality to the user.
   *
   * @return A JMenuItem array.
   */
  public JMenuItem[] getMenuItems()
  {
    m_itemSetDefault = new JMenuItem();
    Loc.setText(m_itemSetDefault, NNMSystemResource.get("SystemSetMenuSub"));
    m_itemSetDefault.addActionListener(this);
    // The JMenu itself is returned as a JMenuItem, with the set-default entry as its submenu.
    m_aNMMenu = new JMenu[1];
    m_aNMMenu[0] = new JMenu(NNMSystemResource.get("SystemSetMenu"));
    m_aNMMenu[0].add(m_itemSetDefault);
    m_aNMMenu[0].addActionListener(this);
    return m_aNMMenu;
  }

  /**
   * Returns the menu toplevel item that this snapin
   * wish to be inserted next to/below/above.
   *
   * @return Menu insert location as a string.
   */
  public String getMenuLocation()
  {
    return m_sMenuLocation;
  }


  /**
   * Returns the name of this snapin.
   *
   * @return The snapin name as a string.
   */
  public String getSnapinName()
  {
    // Fixed, unlocalized snapin name.
    return "MessengerSetDefaultSystem";
  }

  /**
   * Returns a short description of functionality.
   *
   * @return The snapin description as a string.
   */
  public String getSnapinDescription()
  {
    return "Set default Messenger system";
  }

  /**
   * Accepts only menu and popup menu contexts whose first selected object
   * is an NNMSystem, and remembers its DN and tree root.
   */
  public boolean initSnapin(InitSnapinInfo initSnapinInfo)
  {
    SnapinContext context = initSnapinInfo.getSnapinContext();
    m_objShell = initSnapinInfo.getShell();

      ObjectEntry theObject;

    // Only the first selected object is used, even when several are selected.
    if(context instanceof MenuSnapinContext)
    {
      theObject = ((MenuSnapinContext) context).getObjectCollection().getFirstElement();
      // The main menu item goes under Tools; the popup uses an empty location.
      m_sMenuLocation = "Tools";
    }
    else if(context instanceof PopupMenuSnapinContext)
    {
      theObject = ((PopupMenuSnapinContext) context).getObjectCollection().getFirstElement();
      m_sMenuLocation = "";
    }
    else
      return false;

    // The type name check ignores case; any other object type declines the menu.
    if (!theObject.getTypeName().equalsIgnoreCase("NNMSystem"))
      return false;

    m_sSystemDN = theObject.getFullName();
    m_sRoot = theObject.getRoot().getFullName();


    return true;

  }

  /**
   * Called automatically on program shutdown, but can be called by other
   * objects.
   */
  public void shutdownSnapin()
  {
  }

// ActionListener
  public void actionPerformed(ActionEvent e)
  {

    Object obj = e.getSource();
    if (obj == null)
      return;

    // Events from the enclosing JMenu are ignored; only the set-default item acts.
    if (!obj.equals(m_itemSetDefault))
      return;

    // The key carries the tree root, so each tree keeps its own default system. For example, root
    // "T1" gives "Novell.Messenger.System.DN.T1".
    String sDefaultSystemKey = "Novell.Messenger.System.DN" + "." + m_sRoot;
    m_objShell.setObject(sDefaultSystemKey, m_sSystemDN);

  }
}
