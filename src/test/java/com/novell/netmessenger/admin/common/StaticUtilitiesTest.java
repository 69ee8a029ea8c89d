/*
 * Checks that passwords encode and decode back to themselves, that a long encoding is broken into
 * lines, that a blank password is refused, and that names convert both ways between the dotted
 * form, where a dot inside a name part is escaped, and the comma-separated LDAP form.
 */
package com.novell.netmessenger.admin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The password encoding (chat room and server passwords) and the DN/LDAP name conversions.
 */
public class StaticUtilitiesTest
{
   @Test
   public void passwordsRoundTripAndLongOnesWrapAt76() throws Exception
   {
      String sEncoded = StaticUtilities.encryptEncode("secret");
      assertEquals("secret", StaticUtilities.decodeDecrypt(sEncoded));

      String sLong = "a password of sixty characters, long enough to wrap the line";
      sEncoded = StaticUtilities.encryptEncode(sLong);
      // The 60-character password encodes to more than 76 characters, so the platform line
      // separator must sit right after the 76th character.
      assertEquals(System.lineSeparator(), sEncoded.substring(76, 76 + System.lineSeparator().length()));
      assertEquals(sLong, StaticUtilities.decodeDecrypt(sEncoded));
   }

   @Test
   public void blankPasswordIsRefused()
   {
      try {
         StaticUtilities.encryptEncode("  ");
         fail("a blank password was encoded");
      }
      catch (Exception e) {
         // Two spaces count as empty, and the refusal's message begins "Empty string".
         assertTrue(e.getMessage().startsWith("Empty string"));
      }
   }

   @Test
   public void namesConvertBothWaysKeepingAnEscapedDot()
   {
      // The escaped dot in "a\.b" stays inside the first name part and becomes a plain dot, while
      // each bare dot becomes a comma.
      assertEquals("cn=a.b,ou=users,o=example", StaticUtilities.DNToLDAPFormat("cn=a\\.b.ou=users.o=example"));
      assertEquals("cn=a\\.b.ou=users.o=example", StaticUtilities.LDAPToDNFormat("cn=a.b,ou=users,o=example"));
   }
}
