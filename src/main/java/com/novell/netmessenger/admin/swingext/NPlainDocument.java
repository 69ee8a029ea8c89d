package com.novell.netmessenger.admin.swingext;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Our own Document class that controls how many chars are entered
 * into any document that we tag it to.
 */
public class NPlainDocument extends PlainDocument
{
	/**
	 * The number of characters that can be entered into the doc
	 */
	private int m_iLimit = 9999;
	private String m_sBad = "";
	
	public NPlainDocument()
	{
	}

	/**
	 * Sets the limit for the number of allowed characters
	 */	
	public void setLimit(int n)
	{
		// No range check is made; a limit of 0 or less refuses every insert.
		m_iLimit = n;
	}
	
	public void disallowChars(String bad)
	{
		if(bad == null)
		{
			return;
		}
		m_sBad = bad;
	}

	/**
	 * Overrides PlainDocument and only allows inserts that keep the
	 * document within the limit and give no disallowed chars.
	 * @param offs - offset where to enter the new chars
	 * @param str - the chars to be entered
	 * @param a - the attributes for the inserted content
	 */		
	public void insertString (int offs, String str, AttributeSet a)
		throws BadLocationException
	{
		// A null insert is ignored silently, without a beep.
		if (str == null)
		{
			return;
		}
		int iBad = m_sBad.length();
		// A string containing any disallowed character is refused as a whole, so nothing from it
		// is inserted.
		for(int i = 0; i < iBad; i++)
		{
			if(str.indexOf(m_sBad.charAt(i)) >= 0)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
		}
		// A string that would take the text past the limit is refused as a whole.
		if ((offs <= m_iLimit) && (getLength() + str.length() <= m_iLimit))
		{
			super.insertString(offs, str, a);
		}
		else
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
