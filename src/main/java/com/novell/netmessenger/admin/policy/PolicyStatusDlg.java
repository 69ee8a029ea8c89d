package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.swingext.JComboBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The dlg for creating and modifying custom status items.
 */
public class PolicyStatusDlg extends BaseDlg
{
	//------------------- Constructor
	public PolicyStatusDlg(Component dlgParent, PolicyStatusItem statusItem)
	{
		// The owner is cast to Dialog, so dlgParent must be a Dialog.
		super((Dialog) dlgParent, com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusTitle"), true, "customavailstatus");

		// The controls and the type listener must exist before setStatusItem selects a type, so
		// that selecting online also disables the reply area.
		layoutControls();
		// Set the status item for the dlg to modify - or not.
		setStatusItem(statusItem);
	}

	//------------------- Layout
	public void layoutControls()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// Combo indexes 0, 1 and 2 mean away, busy and online, following SA_STATUS_TYPES;
		// setStatusItem and okButtonAction rely on this order.
		this.m_cmbStatusType = new JComboBoxExt(this.SA_STATUS_TYPES);
		StatusChangeListener listener = new StatusChangeListener();
		this.m_cmbStatusType.addItemListener(listener);

		// The semicolon separates the fields of PolicyStatusItem's saved string, so a name must
		// never contain one, or the fields shift on reading.
		this.m_tfStatusName = new JTextFieldExt(new PlainDocumentExt(this), "", 30);
		this.m_tfStatusName.disallowChars(";'\"");

		this.m_taStatusReply = new JTextAreaExt(5, 30);
		this.m_taStatusReply.setLineWrap(true);
		this.m_taStatusReply.setWrapStyleWord(true);

		// Change the autoreply area's font to the dlg's.
		this.m_taStatusReply.setFont(this.getFont());

		JLabelExt jlStatusType = new JLabelExt(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusType"), this.m_cmbStatusType);
		JLabelExt jlStatusName = new JLabelExt(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusName"), this.m_tfStatusName);
		JLabelExt jlAutoReply = new JLabelExt(com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusAutoReply"), this.m_taStatusReply);

		// gbc is reused: fill HORIZONTAL holds for the name, type and reply label, and only the
		// reply area switches to BOTH.
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbc.fill = GridBagConstraints.HORIZONTAL;
		//------------------------------------------------------------------------
		// Name
		gbc.gridx = 1;
		gbc.gridy = 2;
		panel.add(jlStatusName, gbc);
		gbc.gridx = 2;
		gbc.gridy = 2;
		panel.add(this.m_tfStatusName, gbc);

		//------------------------------------------------------------------------
		// Type
		gbc.gridx = 1;
		// Type sits in row 1 above the name in row 2; grid position, not the order of add, decides
		// where each appears.
		gbc.gridy = 1;
		panel.add(jlStatusType, gbc);
		gbc.gridx = 2;
		gbc.gridy = 1;
		panel.add(this.m_cmbStatusType, gbc);

		//------------------------------------------------------------------------
		// Reply - layout a little differently.
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weightx = 0;
		panel.add(jlAutoReply, gbc);

		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		// Only the reply cell has weight, so it takes the extra space when the dialog grows.
		panel.add(new JScrollPane(this.m_taStatusReply), gbc);

		//------------------------------------------------------------------------
		// Ok and cancel buttons
		this.getContentPane().add(panel, BorderLayout.NORTH);
		// The base class adds the Ok and Cancel buttons. pack comes after it so the size includes
		// them.
		super.layoutControls();

		this.setModal(true);
		this.pack();
	}

	// Change fields when the type changes.
	private class StatusChangeListener implements ItemListener
	{
		/* (non-Javadoc)
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent event)
		{
			// Index 2 is online. Its reply area is disabled, but any text already in it is kept
			// and still used by okButtonAction.
			if (PolicyStatusDlg.this.m_cmbStatusType.getSelectedIndex() == 2)
			{
				PolicyStatusDlg.this.m_taStatusReply.setEnabled(false);
				PolicyStatusDlg.this.m_taStatusReply.setEditable(false);
			}
			else
			{
				PolicyStatusDlg.this.m_taStatusReply.setEnabled(true);
				PolicyStatusDlg.this.m_taStatusReply.setEditable(true);
			}
		}
	};

	/**
	 * A PlainDocument to disallow Semicolons nicely.
	 */
	private static class PlainDocumentExt extends PlainDocument
	{
		/**
		 * Instantiates a new PlainDocumentExt.
		 * @param dlg The owner PolicyStatusDlg.
		 */
		private PlainDocumentExt(com.novell.netmessenger.admin.policy.PolicyStatusDlg dlg)
		{
			super();
			this.dlg = dlg;
		}

		/**
		 * Override method to prevent semicolon entry.
		 */
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			// Disallow semicolons.
			if (str.indexOf(';') >= 0)
			{
				// The whole inserted string is refused with a beep, a paste included, rather than
				// having the semicolons stripped.
				Toolkit.getDefaultToolkit().beep();
			}
			else
			{
				super.insertString(offs, str, a);
			}
		}

		// A handle back to the owning dlg window.
		private final PolicyStatusDlg dlg;
	}

	/**
	 * Used to help setup/show an existing status item.
	 * @param statusItem The status item to work with.
	 */
	private void setStatusItem(PolicyStatusItem statusItem)
	{
		// Init from provided statusItem.
		if (statusItem != null)
		{
			// Verify valid type
			if (statusItem.getType() == PolicyStatusItem.I_STATUS_TYPE_AWAY)
			{
				// An unknown type returns before the name and reply are filled, which leaves the
				// fields blank.
				this.m_cmbStatusType.setSelectedIndex(0);
			}
			else if (statusItem.getType() == PolicyStatusItem.I_STATUS_TYPE_BUSY)
			{
				this.m_cmbStatusType.setSelectedIndex(1);
			}
			else if (statusItem.getType() == PolicyStatusItem.I_STATUS_TYPE_ONLINE)
			{
				this.m_cmbStatusType.setSelectedIndex(2);
			}
			else
			{
				return;
			}

			this.m_tfStatusName.setText(statusItem.getName());
			this.m_taStatusReply.setText(statusItem.getDescription());
		}
	}

	/**
	 * Used to get the resulting status item after this dlg returns with the 'Ok'
	 * option.  A null return means the dlg was aborted.
	 * @return The resulting status item.
	 */
	public PolicyStatusItem getStatusItem()
	{
		// This is null after Cancel, or after Ok hit invalid input.
		return this.m_objStatusItem;
	}

	//------------------- BaseDlg Overrides
	protected void okButtonAction()
	{
		// The combo index is mapped back to the type constant; the order must match setStatusItem.
		int iType = this.m_cmbStatusType.getSelectedIndex();
		if (iType == 0)
		{
			iType = PolicyStatusItem.I_STATUS_TYPE_AWAY;
		}
		else if (iType == 1)
		{
			iType = PolicyStatusItem.I_STATUS_TYPE_BUSY;
		}
		else if (iType == 2)
		{
			iType = PolicyStatusItem.I_STATUS_TYPE_ONLINE;
		}
		String sName = this.m_tfStatusName.getText();
		String sDescription = this.m_taStatusReply.getText();
		try
		{
			if (this.m_objStatusItem != null)
			{
				this.m_objStatusItem.setType(iType);
				this.m_objStatusItem.setName(sName);
				this.m_objStatusItem.setDescription(sDescription);
			}
			else
			{
				// A blank name makes this throw; the dialog then stays open with no result.
				this.m_objStatusItem = new PolicyStatusItem(iType, sName, sDescription);
			}
		}
		catch (Exception ignore)
		{
			// Invalid input; keep the dlg open.
			this.m_objStatusItem = null;
			return;
		}

		this.dispose();
	}

	protected void cancelButtonAction()
	{
		this.m_objStatusItem = null;
		this.dispose();
	}

	//------------------- Data
	private JComboBoxExt m_cmbStatusType;
	private JTextFieldExt m_tfStatusName;
	private JTextAreaExt m_taStatusReply;

	private PolicyStatusItem m_objStatusItem;
	/**
	 * The labels are looked up once, when the class loads.
	 */
	private static String[] SA_STATUS_TYPES = { com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusTypeAway"), com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusTypeBusy"), com.novell.netmessenger.admin.policy.PolicyResource.get("PolicyStatusTypeOnline") };
}
