package com.novell.netmessenger.admin.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.testing.Host;

import org.junit.Test;

/**
 * Clearing attributes: a null or empty value clears, and a cleared attribute reads as absent
 * (null), which the pages take as "not set, fall back".
 */
public class NDSNegotiatorTest
{
   @Test
   public void clearedAttributesReadAsAbsent() throws Exception
   {
      Host.start();
      NDSNegotiator neg = new NDSNegotiator();
      NSObject bob = neg.getNSObject(Host.ns(), "bob.users.example");
      neg.setAttribute(bob, "Full Name", null);
      neg.setAttribute(bob, "Surname", "");
      assertTrue(neg.update(bob));

      NSObject fresh = neg.getNSObject(Host.ns(), "CN=bob.OU=users.O=example");
      assertNull(neg.getMultiValuedAttribute(fresh, "Full Name"));
      assertNull(neg.getAttribute(fresh, "Surname"));
   }
}
