/*
 * Builds and runs a chat room's general property page. layoutControls creates the owner, name,
 * description, welcome, participant-limit and option controls and lays them out in a grid.
 * readData fills those controls from m_chatNSObject, so it must run after layoutControls. saveData
 * checks the name and copies only the edited values back to m_chatNSObject. actionPerformed keeps
 * the limit box's enabled state in step with its checkbox.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.nmsgbox.NActivityBox;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

public class ChatPanelGeneral extends ChatAdminPage implements ActionListener
{
	private OESTextField	m_tfOwner;
	private JTextFieldExt	m_tfChatName;
	/**
	 * Holds the participant limit. saveData writes its value only while m_cbMaxParticipants is
	 * selected; otherwise it writes 0.
	 */
	private NIncrementBox	m_incMaxParticipants;
	private JTextAreaExt	m_taDescription;
	private JTextAreaExt	m_taWelcome;
	private JCheckBoxExt	m_cbAlwaysArchive;
	/**
	 * Selecting this checkbox enables m_incMaxParticipants and clearing it disables the box,
	 * through actionPerformed.
	 */
	private JCheckBoxExt	m_cbMaxParticipants;
	private JCheckBoxExt	m_cbSearchable;
	
	public ChatPanelGeneral(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObj)
	{
		super(info, pageSnapin, nsObj);
	}
	
	public void layoutControls()
	{
		JScrollPane scrollPane;
		GridBagConstraints gbc;
		
		setLayout(new GridBagLayout());

		// create the controls
		m_tfOwner = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfOwner.setFilter(StaticUtilities.SA_OBJECT_TYPE_USER); // owner can only be a user
		
		m_tfChatName = new JTextFieldExt(25);
		m_tfChatName.limitText(64);
		
		// In MOD mode the name cannot be edited, and saveData also skips its empty-name check in
		// that mode.
		if (pageSnapin.isMOD())
			m_tfChatName.setEnabled(false);
		
		// Starts with a range from 0 to the limit and a value of 0; readData later raises the
		// minimum to 1.
		m_incMaxParticipants = new NIncrementBox(0, ChatNSObject.I_MAX_PARTICIPANTS_LIMIT, 0);
		m_taDescription = new JTextAreaExt(3, 0);
		m_taDescription.setLineWrap(true); 
		m_taDescription.setWrapStyleWord(true);
		// Uses the chat-name field's font, as the welcome area does.
		m_taDescription.setFont(m_tfChatName.getFont());
		m_taDescription.limitText(1024);

		m_taWelcome = new JTextAreaExt(3, 55);
		m_taWelcome.setLineWrap(true); 
		m_taWelcome.setWrapStyleWord(true);
		m_taWelcome.setMinimumSize(new Dimension(50, 36));
		m_taWelcome.setFont(m_tfChatName.getFont()); // same font as the chat name
		m_taWelcome.limitText(1024);

		m_cbMaxParticipants = new JCheckBoxExt(ChatResource.get("ChatGeneralMaxParticipants"));
		m_cbAlwaysArchive = new JCheckBoxExt(ChatResource.get("ChatGeneralAlwaysArchive"));
		m_cbSearchable = new JCheckBoxExt(ChatResource.get("ChatGeneralSearchable"));
		
		// Only this checkbox gets an action listener, and actionPerformed reacts only to it.
		m_cbMaxParticipants.addActionListener(this);
		
		// create the labels and help for fields
		JLabelExt ownerLabel = new JLabelExt(ChatResource.get("ChatGeneralOwner"), m_tfOwner);
		JLabelExt chatNameLabel = new JLabelExt(ChatResource.get("ChatGeneralChatName"), m_tfChatName);
		JLabelExt descLabel = new JLabelExt(ChatResource.get("ChatGeneralDescription"), m_taDescription);
		JLabelExt welcomeLabel = new JLabelExt(ChatResource.get("ChatGeneralWelcome"), m_taWelcome);
		JLabelExt emptyLabel = new JLabelExt("");
		
		// One constraints object is reused for every cell, so each block below sets every property
		// it relies on. Column 1 holds labels and checkboxes with no horizontal weight, and the
		// fields span columns 2 and 3.
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		// owner
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		add(ownerLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 2;
		add(m_tfOwner, gbc);

		// chat name
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		add(chatNameLabel, gbc);

		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 2;
		add(m_tfChatName, gbc);

		// description
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		add(descLabel, gbc);

		scrollPane = new JScrollPane(m_taDescription);
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.weightx = 1.0;
		// The description, the welcome text and the bottom spacer each have weighty 0.3, so extra
		// height is shared equally among them.
		gbc.weighty = 0.3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 2;
		add(scrollPane, gbc);

		// welcome
		gbc.gridx = 1;
		// Nothing is placed in row 4; GridBagLayout gives an empty row no height, so no gap
		// appears.
		gbc.gridy = 5;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		add(welcomeLabel, gbc);

		scrollPane = new JScrollPane(m_taWelcome);
		gbc.gridx = 2;
		gbc.gridy = 5;
		gbc.weightx = 1.0;
		gbc.weighty = 0.3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 2;
		add(scrollPane, gbc);
		
		// max participants
		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		add(m_cbMaxParticipants, gbc);

		gbc.gridx = 2;
		gbc.gridy = 6;
		// The increment box and the empty label beside it each take weightx 0.5, so the box gets
		// only half the width of columns 2 and 3.
		gbc.weightx = 0.5;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 1;
		add(m_incMaxParticipants, gbc);

		gbc.gridx = 3;
		gbc.gridy = 6;
		gbc.weightx = 0.5;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 1;
		add(emptyLabel, gbc);
		
		// always archive
		gbc.gridx = 1;
		gbc.gridy = 7;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 3;
		// A gridwidth of 3 lets the checkbox span all three columns.
		add(m_cbAlwaysArchive, gbc);
		
		// searchable
		gbc.gridx = 1;
		gbc.gridy = 8;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 3;
		add(m_cbSearchable, gbc);
		
		// spacer control -- takes up rest of space
		gbc.gridx = 1;
		// This spacer takes the leftover height so the rows above stay at the top. It keeps the
		// gridwidth of 3 from the previous block.
		gbc.gridy = 9;
		gbc.weightx = 1.0;
		gbc.weighty = 0.3;
		gbc.fill = GridBagConstraints.BOTH;
		add(new JLabelExt(""), gbc);
	}
	
	public void readData()
	{
		// now load with data
		m_tfOwner.setText(m_chatNSObject.getOwner());
		m_tfChatName.setText(m_chatNSObject.getChatName());
		m_taDescription.setText(m_chatNSObject.getDescription());
		m_taWelcome.setText(m_chatNSObject.getWelcome());
		
		// numbers and checkbox
		int numParticipants;
		
		// A stored value of 0 or less shows the limit as off. For example, a stored 25 checks the
		// box and shows 25; a stored 0 clears it and shows I_DEFAULT_MAXPARTICIPANTS_NONZERO in a
		// disabled box.
		numParticipants = m_chatNSObject.getMaxParticipants();

		// ensure bounds
		m_incMaxParticipants.setMinValue(1);
		m_incMaxParticipants.setMaxValue(ChatNSObject.I_MAX_PARTICIPANTS_LIMIT);
		
		if (numParticipants > 0)
		{
			m_cbMaxParticipants.setSelected(true);
			m_incMaxParticipants.setEnabled(true);
			m_incMaxParticipants.setValue(numParticipants);
		}
		else
		{
			m_cbMaxParticipants.setSelected(false);
			m_incMaxParticipants.setValue(ChatNSObject.I_DEFAULT_MAXPARTICIPANTS_NONZERO);
			m_incMaxParticipants.setEnabled(false);
		}
		
		m_cbAlwaysArchive.setSelected(m_chatNSObject.getAlwaysArchive());
		m_cbSearchable.setSelected(m_chatNSObject.getSearchable());

		// listen for changes in all fields
		m_tfOwner.addDocumentListener(this);
		m_tfChatName.addDocumentListener(this);
		m_taDescription.addDocumentListener(this);
		m_taWelcome.addDocumentListener(this);
		m_incMaxParticipants.addDocumentListener(this);
		m_cbMaxParticipants.addItemListener(this);
		m_cbAlwaysArchive.addItemListener(this);
		m_cbSearchable.addItemListener(this);
	}
	
	/**
	 * Returns false to keep the page from being left. A rejected save clears m_bOKToSave, so
	 * saveNDSData writes nothing until a later call validates again.
	 */
	public boolean saveData()
	{
		// Reset on every call, so an earlier rejected save does not block this one.
		m_bOKToSave = true; // back to default
		
		// Check for required input
		String displayName = m_tfChatName.getText().trim();
		
		// In MOD mode any name passes this check, including an empty one.
		if (pageSnapin.isMOD() || (displayName != null && displayName.length() != 0))
		{
			// The duplicate search runs only when the name was edited, so saving other fields
			// leaves the directory unqueried. roomExists searches the room's parent container and
			// skips the room itself.
			if (m_tfChatName.isModified())
			{
				// A wait cursor and an activity box are shown while the search blocks, and the
				// default cursor is restored afterwards.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				NActivityBox nab = new NActivityBox(this, ChatResource.get("PleaseWait"));
				nab.showImmediately();
				boolean chatExists = ChatSearch.roomExists(displayName, nsObj);
				nab.dispose();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				if (chatExists)
				{
					// a chat room already exists with this display name
					new NMsgBox(this, ChatResource.get("ChatDuplicateDisplayNameTitle"), ChatResource.get("ChatDuplicateDisplayName"), 3).launch();
					m_tfChatName.requestFocus();
					m_bOKToSave = false;
					return false;
				}
			}

			if(m_tfOwner.isModified())
				m_chatNSObject.setOwner(m_tfOwner.getText());
			
			if(m_tfChatName.isModified())
				m_chatNSObject.setChatName(displayName);	

			if(m_taDescription.isModified())
				m_chatNSObject.setDescription(m_taDescription.getText());
			
			if(m_taWelcome.isModified())
				m_chatNSObject.setWelcome(m_taWelcome.getText());
			
			// Together with the next block this gives the saved limit. If the box is changed to 10
			// but the checkbox is cleared, this line writes 10 and then the next block writes 0.
			if (m_incMaxParticipants.isModified())
				m_chatNSObject.setMaxParticipants(m_incMaxParticipants.getValue());
			
			// A change to either control writes the limit again, so a checkbox change alone also
			// stores the current box value, or 0 when the box is cleared.
			if (m_cbMaxParticipants.isModified() || m_incMaxParticipants.isModified())
			{
				if (m_cbMaxParticipants.isSelected())
					m_chatNSObject.setMaxParticipants(m_incMaxParticipants.getValue());
				else
					m_chatNSObject.setMaxParticipants(0);
			}
			
			if (m_cbAlwaysArchive.isModified())
				m_chatNSObject.setAlwaysArchive(m_cbAlwaysArchive.isSelected());

			if (m_cbSearchable.isModified())
				m_chatNSObject.setSearchable(m_cbSearchable.isSelected());

			return true;
		}
		else
		{
			// tell the user they must enter a display name
			new NMsgBox(this, ChatResource.get("ChatCreateNoDisplayNameTitle"), 
				ChatResource.get("ChatCreateNoDisplayName"), 3).launch();

			// now position focus back to the incomplete field
			m_tfChatName.requestFocus();
			m_bOKToSave = false;

			return false;
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		// The box's enabled state follows the checkbox selection and nothing else.
		if (event.getSource() == m_cbMaxParticipants)
		{
			if (m_cbMaxParticipants.isSelected())
				m_incMaxParticipants.setEnabled(true);
			else
				m_incMaxParticipants.setEnabled(false);
		}
	}
}
