package com.novell.netmessenger.admin.common;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;

import java.util.Vector;

/**
 * Attribute access over the directory. Values are Strings; a
 * multi-valued attribute is a Vector of Strings. On read, null
 * means the attribute is absent; on write, null clears it. Writes
 * change only the NSObject until update writes it to the directory.
 */
public class NDSNegotiator
{
   public NDSNegotiator()
   {
   }

   /**
    * getAttribute - Returns the (first) value of the attribute
    * @return - the value, or null if the attribute is absent
    */
   public String getAttribute(NSObject nso, String sAttrName)
   {
      Vector vValues = getMultiValuedAttribute(nso, sAttrName);
      return(vValues == null ? null : (String)vValues.elementAt(0));
   }

   /**
    * getMultiValuedAttribute - Returns all the values of the attribute
    * @return - a Vector of Strings, or null if the attribute is absent
    *  or nso is null
    */
   public Vector getMultiValuedAttribute(NSObject nso, String sAttrName)
   {
      return(nso == null ? null : nso.getValues(sAttrName));
   }

   /**
    * setAttribute - Sets the attribute to the single value;
    * null or an empty string clears it
    */
   public void setAttribute(NSObject nso, String sAttrName, String sValue)
   {
      Vector vValues = null;
      if (sValue != null && sValue.length() > 0) {
         vValues = new Vector(1);
         vValues.addElement(sValue);
      }
      nso.setValues(sAttrName, vValues);
   }

   /**
    * setMultiValuedAttribute - Sets the attribute to the values;
    * null or an empty Vector clears it
    */
   public void setMultiValuedAttribute(NSObject nso, String sAttrName, Vector vValues)
   {
      nso.setValues(sAttrName, vValues);
   }

   /**
    * update - Writes the changes of the NSObject to the directory
    * @return - true if the directory took them
    */
   public boolean update(NSObject nso)
   {
      try {
         ((NDSNamespace)nso.getObjectEntry().getNamespace()).update(nso);
         return(true);
      }
      catch (Exception e) {
         Debug.trace("NDSNegotiator.update: " + e);
         return(false);
      }
   }

   /**
    * getNSObject - Reads the object of the given name (full, fully
    * typed or unrooted) from the directory
    * @throws Exception - if the name is null or names no object
    */
   public NSObject getNSObject(NDSNamespace ns, String sName) throws Exception
   {
      return(ns.getDetails(ns.getObjectEntry(sName)));
   }
}
