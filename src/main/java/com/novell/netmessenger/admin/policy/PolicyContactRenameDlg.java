/*
 * Modal dialog with one labelled text field for editing a contact name. The constructor stores the
 * label and the starting name, builds the layout and then fills the field. The field's document
 * beeps and refuses any insertion that contains ';'. After the dialog closes, getName returns the
 * entered text on OK and null on cancel.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Popup dialog to allow the user to enter a new name for a Contact.
 */
public class PolicyContactRenameDlg extends BaseDlg
{
	private String m_sName;
	private JTextFieldExt m_tfDisplayName;
	private String m_sLabel;

	public PolicyContactRenameDlg(
		Component parentFrame,
		String sTitle,
		String sLabel,
		String sHelpID,
		String sName)
	{
		// The parent is cast to Dialog, so passing any other kind of Component throws
		// ClassCastException.
		super((Dialog)parentFrame, sTitle, true, sHelpID);

		init(sLabel, sName);
	}

	/**
	 * Initialization method shared by all constructors. Sets properties and layout controls.
	 */
	private void init(String sLabel, String sName)
	{
		m_sName = sName;
		m_sLabel = sLabel;

		// Must run before readData, because it creates the text field that readData fills.
		layoutControls();	// build UI

		readData(); // populate controls
	}

	/**
	 * Builds UI.
	 */
	protected void layoutControls()
	{
		PlainDocumentExt docDisplayName = new PlainDocumentExt(this);
		m_tfDisplayName = new JTextFieldExt(docDisplayName, null, 30);		// deny ';' character - see the PlainDocumentExt class
		m_tfDisplayName.disallowChars(";");
		JLabelExt lblDisplayName = new JLabelExt(m_sLabel, m_tfDisplayName);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.insets = new Insets(5, 5, 25, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		int iLine = 1;
		JPanel panelNewControl = new JPanel(new GridBagLayout());

		iLine++;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = iLine;
		panelNewControl.add(lblDisplayName, gridBagConstraints);
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = iLine;
		panelNewControl.add(m_tfDisplayName, gridBagConstraints);

		getContentPane().add(panelNewControl, BorderLayout.NORTH);

		// call superclass to add buttons
		super.layoutControls();

		// Packed after the base class adds its controls, so the size includes them.
		pack();
	}

	/**
	 * Overridden the selectAll() call for the value field.
	 */
	public void show()
	{
		// Selecting the text before showing means the first keystroke replaces the whole name.
		m_tfDisplayName.selectAll();
		super.show();
	}

	/**
	 * Populates contact data.
	 */
	protected void readData()
	{
		m_tfDisplayName.setText(m_sName);
		m_tfDisplayName.requestFocus();
		m_tfDisplayName.selectAll();
	}

	/**
	 * OK processing.
	 */
	protected void okButtonAction()
	{
		// Returned as typed, without trimming, so it may be empty or only spaces.
		m_sName = m_tfDisplayName.getText();

		dispose();
	}

	/**
	 * cancel processing.
	 */
	protected void cancelButtonAction()
	{
		// Null tells getName callers that the dialog was cancelled.
		m_sName = null;

		dispose();
	}

	public String getName()
	{
		return m_sName;
	}

	public void setName(String sName)
	{
		m_sName = sName;
		// Refills and reselects the field so that it shows the new name.
		readData();
	}

	/**
	 * Passing false swaps in a plain document, which drops the ';' filter and starts empty.
	 * Passing true leaves the current document as it is.
	 */
	public void usePlainDocumentExt(boolean bExtended)
	{
		if (!bExtended)
		{
			m_tfDisplayName.setDocument(new PlainDocument());
		}
	}

	private static class PlainDocumentExt extends PlainDocument
	{
		private final PolicyContactRenameDlg dialog;

		private PlainDocumentExt(PolicyContactRenameDlg dialog)
		{
			this.dialog = dialog;
		}

		public void insertString(int iOffset, String sStr, AttributeSet attrSet) throws BadLocationException
		{
			// disallow ';' character
			if (sStr != null && sStr.indexOf(';') >= 0)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}

			super.insertString(iOffset, sStr, attrSet);
		}
	}
}
