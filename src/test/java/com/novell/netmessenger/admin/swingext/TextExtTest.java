/*
 * Checks that the extended text field and text area keep the text given to their constructors, and
 * that a length limit applies to text set later.
 */
package com.novell.netmessenger.admin.swingext;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The text field and area replace their document with a limiting one.
 */
public class TextExtTest
{
   @Test
   public void initialTextIsKept()
   {
      assertEquals("abc", new JTextFieldExt("abc").getText());
      assertEquals("abc", new JTextAreaExt("abc").getText());
      assertEquals("abc", new JTextAreaExt("abc", 2, 10).getText());
   }

   @Test
   public void areaMadeWithoutArgumentsTakesALimit()
   {
      JTextAreaExt area = new JTextAreaExt();
      area.limitText(2);
      area.setText("abc");
      // With a limit of 2, setting three characters is refused outright, leaving the area empty
      // rather than cut to "ab".
      assertEquals("", area.getText());
   }
}
