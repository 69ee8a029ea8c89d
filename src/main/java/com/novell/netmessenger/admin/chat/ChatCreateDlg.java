/*
 * A modal dialog that creates a directory object under a parent container from a common name and a
 * display name, with Enter in either field acting like OK. okButtonAction rejects an empty field,
 * a common name already used under the parent, and a display name ChatSearch finds anywhere in
 * that container. It then builds the object class, naming and nnmDisplayName attributes, creates
 * the object, applies the defaults from ObjectInfo, closes and refreshes the tree. Any failure
 * during lookup or creation shows a message and leaves the dialog open with the common name
 * selected.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.nmsgbox.NActivityBox;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class ChatCreateDlg
			extends BaseDlg
{

	private JTextFieldExt	m_tfCN;
	private JTextFieldExt	m_tfDisplayName;

	/**
	 * Supplies the help ID, dialog title, object class, naming attribute and the defaults applied
	 * after creation.
	 */
	private ObjectInfo			m_objInfo;

	/**
	 * Container the new object is created in, and the scope of both duplicate checks.
	 */
	private ObjectEntry 		m_oeParent;

	public ChatCreateDlg(ObjectInfo objInfo, ObjectEntry oeParent) throws Exception
	{
		super(MainShell.getInstance().getShellFrame(), null, true, objInfo.getHelpID());

		m_oeParent = oeParent;

		if (objInfo == null)
		{
			throw new Exception("A non-null ObjectInfo is required");
		}

		m_objInfo = objInfo;

		// layoutControls sets the title from m_objInfo, so it has to run after the field is
		// assigned.
		layoutControls();
	}

	public void layoutControls()
	{
		GridBagLayout						gbl = new GridBagLayout();
		GridBagConstraints			gbc = new GridBagConstraints();
		JPanel									p = new JPanel(gbl);

		m_tfCN = new JTextFieldExt(30);
		m_tfCN.addActionListener(this);
		// The common name field is given . ; + \ = as disallowed characters.
		m_tfCN.disallowChars(".;+\\=");
		m_tfDisplayName = new JTextFieldExt(30);
		m_tfDisplayName.addActionListener(this);
    // The display name is capped at 64 characters.
    m_tfDisplayName.limitText(64);

		JLabelExt lblCN = new JLabelExt(ChatResource.get("ChatCreateCN"), m_tfCN);
		JLabelExt lblDisplayName = new JLabelExt(ChatResource.get("ChatCreateDisplayName"), m_tfDisplayName);

		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;

		// name
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		p.add(lblCN, gbc);
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		p.add(m_tfCN, gbc);

		// display name
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 0.0;
		gbc.fill=GridBagConstraints.NONE;
		p.add(lblDisplayName, gbc);
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		p.add(m_tfDisplayName, gbc);

		getContentPane().add(p, BorderLayout.NORTH);

		super.layoutControls();

		setModal(true);
		setResizable(false);
		// pack comes last so the fixed-size dialog fits everything added above it.
		pack();

		setTitle(m_objInfo.getDialogTitle());
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		// Enter in either text field submits the form; every other source goes to BaseDlg.
		if ((source == m_tfCN) || (source == m_tfDisplayName))
			okButtonAction();
		else
			super.actionPerformed(e);
	}

	protected void okButtonAction()
	{
		// Both values are trimmed, so input of only spaces counts as empty.
		String cn = m_tfCN.getText().trim();
		String sDisplayName = m_tfDisplayName.getText().trim();

		if ((cn == null) || (cn.length() == 0))
		{
			(new NMsgBox(this, Resource.get("CreateNoNameTitle"), Resource.get("CreateNoName"), 3)).launch();
			m_tfCN.requestFocus();
		}
		else if ((sDisplayName == null) || (sDisplayName.length() == 0))
		{
			(new NMsgBox(this, ChatResource.get("ChatCreateNoDisplayNameTitle"), ChatResource.get("ChatCreateNoDisplayName"), 3)).launch();
			m_tfDisplayName.requestFocus();
		}
		else
		{
			// create the object
			NDSNamespace ns = (NDSNamespace)m_shell.getNamespaceSnapin(NDSNamespace.name);
			try
			{
				// Checks only the common name directly under the parent; the display name is
				// checked separately below, across the whole container.
				if (ns.doesExist(m_oeParent, cn))
				{
					(new NMsgBox(this, Resource.get("CreateDuplicateTitle"), Resource.get("CreateDuplicate"), 3)).launch();
					m_tfCN.requestFocus();
					m_tfCN.selectAll();
					return;
				}
				else
				{
					// See if the specified display name exists anywhere under the selected container
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          NActivityBox activityBox = new NActivityBox(this, ChatResource.get("PleaseWait"));
          activityBox.showImmediately();

					boolean bExists;
					// try/finally takes down the activity box and wait cursor even when the search
					// throws; the exception then reaches the outer catch.
					try
					{
						bExists = ChatSearch.roomExistsIn(sDisplayName, m_oeParent);
					}
					finally
					{
						activityBox.dispose();
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}

					if (bExists)
					{ // cn is available, but display name isn't
						(new NMsgBox(this, ChatResource.get("ChatDuplicateDisplayNameTitle"), ChatResource.get("ChatDuplicateDisplayName"), 3)).launch();
						m_tfDisplayName.requestFocus();
						return;
					}

					// Each attribute below is built with a single value.
					ValueComponent[] cmps = new ValueComponent[1];

					// put in an attributes array
					Vector vAttrs = new Vector(5);

					// Attributes are built in this order: object class, then the class's naming
					// attribute holding the cn, then nnmDisplayName.
					cmps[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(m_objInfo.getObjectClass());
					vAttrs.addElement(new NDSObjectAttribute(ns.getAttributeDefinition(m_oeParent, "Object Class"), cmps));

					String naming = m_objInfo.getNamedBy();
					cmps[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(cn);
					vAttrs.addElement(new NDSObjectAttribute(ns.getAttributeDefinition(m_oeParent, naming), cmps));

					cmps[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(sDisplayName);
					vAttrs.addElement(new NDSObjectAttribute(ns.getAttributeDefinition(m_oeParent, "nnmDisplayName"), cmps));

					// create the object
					NSObject nsObj = ns.createNSObject(ns.createObjectEntry(m_oeParent, cn, m_objInfo.getObjectClass()), vAttrs);
					// Defaults are applied only after the object exists in the directory; the tree
					// refresh that follows is skipped on any failure, because the catch returns.
					ns.create(nsObj);

					// set default values
					m_objInfo.initDefaults(nsObj);

					// dispose
					this.dispose();
				}
			}
			catch (Exception exp)
			{
				// Any exception from the steps above lands here; the dialog stays open so the user
				// can correct the name and try again.
				System.out.println(exp.getLocalizedMessage());
				(new NMsgBox(this, Resource.get("CreateObjectFailedTitle"), Resource.get("CreateObjectFailed"), 3)).launch();
				m_tfCN.requestFocus();
				m_tfCN.selectAll();
				return;
			}
			// have the framework refresh so the object will show up
			m_shell.refreshCurrentTreeSelection();
		}
	}

	/**
	 * Closes without creating anything.
	 */
	protected void cancelButtonAction()
	{
		this.dispose();
	}

}
