/*
 * Reads each public MASK_ field of AttrNames by reflection and checks that it has exactly one bit
 * set and shares no bit with the masks read before it.
 */
package com.novell.netmessenger.admin.common;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The attribute masks combine with | and are told apart with &.
 */
public class AttrNamesTest
{
   @Test
   public void masksAreSeparateSingleBits() throws Exception
   {
      // lSeen gathers the bits read so far; masks 1, 2, 2 would fail at the third, since 3 & 2 is
      // 2.
      long lSeen = 0;
      for (Field f : AttrNames.class.getFields()) {
         if (f.getName().startsWith("MASK_")) {
            long lMask = f.getLong(null);
            assertEquals(f.getName(), 1, Long.bitCount(lMask));
            assertEquals(f.getName(), 0, lSeen & lMask);
            lSeen |= lMask;
         }
      }
   }
}
