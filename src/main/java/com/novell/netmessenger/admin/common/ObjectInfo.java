package com.novell.netmessenger.admin.common;

import com.novell.admin.ns.NSObject;

/**
 * What a create dialog needs to know of the class of object it creates.
 */
public interface ObjectInfo
{
   /** the object class of the new object, e.g. "nnmChat" */
   public String getObjectClass();

   /** the naming attribute of the class, e.g. "CN" or "OU" */
   public String getNamedBy();

   public String getDialogTitle();

   public String getHelpID();

   /** sets the initial attribute values of the newly created object */
   public void initDefaults(NSObject nsObject);
}
