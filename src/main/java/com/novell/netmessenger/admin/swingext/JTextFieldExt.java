package com.novell.netmessenger.admin.swingext;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Extension to JTextField with support
 * for Modified state and DocumentListener.
 * Set MODIFIED state manually!
 */

public class JTextFieldExt extends JTextField implements DocumentListener
{
	/** Default Insets for textfield	 */
	public static final Insets TF_MARGIN = 
						new Insets(0, 2, 0, 2);

    /** Modified state for text field  */
    private boolean m_bModified = false;
    
    /** Document that can limit and filter the characters of the text field */
    private NPlainDocument m_doc = null;

	/* Constructs a new Text Field  */
    public JTextFieldExt()
    {
    	// With no text, a width of 25 columns is used; the text-only constructor passes 0 so
    	// JTextField sizes the field from its text.
    	this(null, null, 25);
    }

	/* Constructs a new Text Field with the specified text   */
    public JTextFieldExt(String text)
    {
    	this(null, text, 0);
    }

	/* Constructs a new Text Field with the specified columns    */
    public JTextFieldExt(int columns)
    {
    	this(null, null, columns);
    }

	/* Constructs a new Text Field with the specified text and columns  */
    public JTextFieldExt(String text, int columns)
    {
    	this(null, text, columns);
    }

	/* Constructs a new Text Field with the specified
	 * text document, text, and columns  */
    public JTextFieldExt(Document document, String text, int columns)
    {
		super(document, text, columns);
		String sText = getText();
		m_doc = new NPlainDocument();
		// Any document passed in is replaced, so limitText and disallowChars always act on this
		// NPlainDocument; the text is carried over.
		this.setDocument(m_doc);
		super.setText(sText);
        this.setMargin(TF_MARGIN);
	    m_bModified = false;
	    AccessibleContext accContext = this.getAccessibleContext();
	    // The accessible name follows the field text, here and in setText; a null text gives a
	    // null name.
	    accContext.setAccessibleName(text);
	    accContext.setAccessibleDescription(
	    		SwingExtResource.get("AccessibleDescriptionTextField"));					
        // Key events are enabled so processKeyEvent receives them even when no key listener is
        // registered.
        enableEvents(AWTEvent.KEY_EVENT_MASK);		 
	   
    }
	
	protected void processKeyEvent(KeyEvent e)
	{
		boolean bForward = true;
		
		// Catch Ctrl-V paste and shift insert when JTextField is not editable
		if(this.isEditable() == false)
		{
			switch(e.getKeyCode())
			{
				case (KeyEvent.VK_INSERT):
				{
					if(e.isShiftDown())
					{
						// Catch shift insert
						bForward = false;
					}
				}
				break;
				case (KeyEvent.VK_V):
				{
					if(e.isControlDown())
					{
						// Catch Ctrl-V
						bForward = false;
					}
				}
			}
		}
		
		if(bForward)
		{
			super.processKeyEvent(e);			
		}
	}
    

    /**
	 * Sets the text string for the text field
	 * @param text Text string for the text field
	 */
	public void setText(String text)
	{
		super.setText(text);
		getAccessibleContext().setAccessibleName(text);
	}

	/**
	 * Sets the modified state and the foreground color of the text field
	 * @param bModified Modified state for the text field
	 */
	public void setModified(boolean bModified)
	{
		m_bModified = bModified;
		if(m_bModified)
		{
			this.setForeground(Color.black);
		}
		else
		{
			this.setForeground(Color.black);
		}
	}

    /**
	 * Modified state of the text field
	 * @return Modified state of the text field
	 */
	public boolean isModified()
	{
		return m_bModified;
	}

	// set the editable state
	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		setOpaque(editable);
	}

	public void setEnabled(boolean enabled)
	{
		// Disabled fields, like read-only ones, are not opaque and show the parent's background.
		super.setEnabled(enabled);
		setOpaque(enabled);
	}

    /**
	 * Sets the modified state when the text field has changed
	 * @param event DocumentEvent
	 */	
	public void changedUpdate(DocumentEvent event )
	{
        setModified(true);
	}
	
	/**
	 * Sets the modified state when text has been
	 * inserted into the text field
	 * @param event DocumentEvent
	 */
    public void insertUpdate(DocumentEvent event)
	{
        setModified(true);
	}
	
	/**
	 * Sets the modified state when text has been
	 * removed from the text field
	 * @param event DocumentEvent
	 */
	public void removeUpdate(DocumentEvent event)
	{
        setModified(true);
	}
	
	/**
	 * Adds the document listener to the text field's 
	 * document and this class
	 * @param doc DocumentListener
	 */
	public void addDocumentListener(DocumentListener doc)
	{
		this.getDocument().addDocumentListener(doc);
		// we have to listen first to set the value
		this.getDocument().addDocumentListener(this);
	}
	
	/**
	 * Removes the document listener from the text field's
	 * document and this class
	 * @param doc DocumentListener
	 */
	public void removeDocumentListener(DocumentListener doc)
	{
		this.getDocument().removeDocumentListener(doc);
		this.getDocument().removeDocumentListener(this);
	}
    
	/**
	 * Limit the number of allowed characters in the text field
	 * @param len The number of allowed characters
	 */
	 
	public void limitText(int len)
	{
		m_doc.setLimit(len);
	}
	
	/**
	 * This method does not allow a series of char to be
	 * used in any JTextField
	 * @param badchar the series of characters that cannot be used
	 * in the field--example "(C^*)&%"
	 */
	public void disallowChars(String badchar)
	{
		// A null argument is ignored and keeps the previous set of disallowed characters.
		m_doc.disallowChars(badchar);
	}
}
