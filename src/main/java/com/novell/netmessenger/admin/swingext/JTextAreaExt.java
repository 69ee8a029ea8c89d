package com.novell.netmessenger.admin.swingext;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Extension to JTextArea with support
 * for Modified state and DocumentListener
 */

public class JTextAreaExt extends JTextArea
    implements DocumentListener
{

    /**
	 * Modified state for text area
	 */
    private boolean m_bModified = false;
    
    /**
     * Document that can limit the number of characters
     * in the text area
     */
    private NPlainDocument m_doc;
    
    /**
	 * Construct a new Text Area
	 */
    public JTextAreaExt()
    {
        m_bModified = false;
        init();
    }

	/**
	 * Constructs a new Text Area with the specified text Document
	 */	
    public JTextAreaExt(Document document)
    {
        super(document);
        init();
    }

	/**
	 * Constructs a new Text Area with the specified text
	 */		
    public JTextAreaExt(String text)
    {
        super(text);
        init();
    }

	/**
	 * Constructs a new Text Area with the specified text, rows and columns
	 */	
    public JTextAreaExt(String text, int rows, int columns)
    {
        super(text, rows, columns);
        init();
    }

	/**
	 * Constructs a new Text Area with the specified rows and columns
	 */	
    public JTextAreaExt(int rows, int columns)
    {
        super(rows, columns);
        init();
    }

	/**
	 * Constructs a new Text Area with the specified
	 * text document, text, rows and columns
	 */	
    public JTextAreaExt(Document document, String text, int rows, int columns)
    {
        super(document, text, rows, columns);
        init();
    }

	/**
	 * The document passed to a constructor is replaced, so limitText always acts on this
	 * NPlainDocument, which starts with a 9999 character limit. The text is carried over.
	 */
	private void init()
	{
	    m_bModified = false;
	    String sText = getText();
	    m_doc = new NPlainDocument();
	    this.setDocument(m_doc);
	    setText(sText);

	}
	
	/**
	 * Limit the number of allowed characters in the text area
	 * @param len The number of allowed characters
	 */
	 
	public void limitText(int len)
	{
		m_doc.setLimit(len);
	}
    

    /**
	 * Sets the text string for the text area
	 * @param text Text string for the text area
	 */
	public void setText(String text)
	{
		super.setText(text);
	}

    /**
	 * Set the editable state of the text area, also sets its opacity
	 * @param editable state
	 */
    public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		// A non-editable area is not opaque, so it shows its parent's background.
		setOpaque(editable);
	}

    /**
	 * Sets the modified state and the foreground color of the text area
	 * @param bModified Modified state for the text area
	 */
	public void setModified(boolean bModified)
	{
		// The foreground is black in both states, so the flag is only visible through isModified.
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
	 * Modified state of the text area
	 * @return Modified state of the text area
	 */
	public boolean isModified()
	{
		return m_bModified;
	}
	
	/**
	 * Sets the modified state when the text area has changed
	 * @param event DocumentEvent
	 */	
	public void changedUpdate(DocumentEvent event )
	{
        setModified(true);
	}
	
	/**
	 * Sets the modified state when text has been
	 * inserted into the text area
	 * @param event DocumentEvent
	 */
    public void insertUpdate(DocumentEvent event)
	{
        setModified(true);
	}
	
	/**
	 * Sets the modified state when text has been
	 * removed from the text area
	 * @param event DocumentEvent
	 */
	public void removeUpdate(DocumentEvent event)
	{
        setModified(true);
	}
	
	/**
	 * Adds the document listener to the text area's 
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
	 * Removes the document listener from the text area's
	 * document and this class
	 * @param doc DocumentListener
	 */
	public void removeDocumentListener(DocumentListener doc)
	{
		this.getDocument().removeDocumentListener(doc);
		// Both listeners are removed together, so the flag stops tracking changes as well.
		this.getDocument().removeDocumentListener(this);
	}

}
