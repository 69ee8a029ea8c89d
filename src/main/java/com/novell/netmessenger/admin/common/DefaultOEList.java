package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Component;

/**
 * List of directory object names with Add and Remove. Add opens the
 * object selector filtered to the classes of setFilter and appends the
 * unrooted names (admin.users.example) of the chosen objects.
 */
public class DefaultOEList extends OEList
{
   private String[] m_saFilter = null;

   /**
    * The selector opens over the console window, rooted at the tree of
    * the console's selection, as StaticUtilities.getObjectDNs does.
    */
   public DefaultOEList(Component parent, ObjectEntry context)
   {
      super(parent, false);
      layoutControls();
   }

   /**
    * setFilter - The object classes the selector offers, e.g.
    * StaticUtilities.SA_OBJECT_TYPE_USER
    */
   public void setFilter(String[] saObjectClasses)
   {
      m_saFilter = saObjectClasses;
   }

   protected void addButtonAction()
   {
      String[] saNames = new StaticUtilities().getObjectDNs(m_saFilter, StaticUtilities.UNROOTED_NAME, StaticUtilities.MULTIPLE_SELECTION);
      for (int i = 0; i < saNames.length; i++) {
         addElement(saNames[i]);
      }
   }
}
