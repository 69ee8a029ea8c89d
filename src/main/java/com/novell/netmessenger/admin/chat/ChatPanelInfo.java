/*
 * Read-only page that shows who created a chat room and when. layoutControls builds two disabled
 * text fields, readData fills them from m_chatNSObject, and saveData has nothing to store.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Calendar;

// INFO page for Chat Room
public class ChatPanelInfo extends ChatAdminPage
{
	private JTextFieldExt	m_tfCreator;
	private JTextFieldExt	m_tfCreateDate;

	public ChatPanelInfo(InitSnapinInfo snapinInfo, AdminPageSnapin pageSnapin, NSObject nsObj)
	{
		super(snapinInfo, pageSnapin, nsObj);
	}
	
	public void layoutControls()
	{
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		setLayout(new GridBagLayout());

		// create the fields for the tab
		m_tfCreator = new JTextFieldExt(80);
		m_tfCreateDate = new JTextFieldExt(25);

		// Both fields are disabled, so the page only displays values.
		m_tfCreator.setEnabled(false);
		m_tfCreateDate.setEnabled(false);

		// create the labels for the fields

		JLabelExt creatorLabel = new JLabelExt(ChatResource.get("ChatInfoCreator"), m_tfCreator);
		JLabelExt createDateLabel = new JLabelExt(ChatResource.get("ChatInfoCreateDate"), m_tfCreateDate);
		JLabelExt dummyEntry = new JLabelExt("");
		
		// creator
		gbc.weighty = 0.0;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		add(creatorLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 0.7;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(m_tfCreator, gbc);

		// create date
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		add(createDateLabel, gbc);

		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.weightx = 0.7;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(m_tfCreateDate, gbc);

		// row 3 is left empty
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.weightx = 0.7;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		// now add buffer fill
		gbc.gridx = 1;
		// This filler row has weighty 1.0 and takes all spare height, which keeps the two fields
		// at the top.
		gbc.gridy = 4;
		gbc.weightx = 0.7;
		gbc.weighty = 1.0;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(dummyEntry, gbc);
	}

	public void readData()
	{
		// creator
		String creatorName = m_chatNSObject.getCreatorName();
		String creatorDN = m_chatNSObject.getCreator();

		Object[] dataArgs = new Object[2];
		dataArgs[0] = creatorName;
		dataArgs[1] = creatorDN;
		// The resource pattern gets the creator name as {0} and the creator DN as {1};
		// MessageFormat prints "null" for an argument that is null.
		String fmtString = MessageFormat.format(ChatResource.get("ChatInfoCreatorFormat"), dataArgs);

		m_tfCreator.setText(fmtString);
		
		// create date
		try
		{
			// A null date leaves the field empty. Any failure, such as a non-numeric string
			// raising NumberFormatException, is printed and the field is left as it was.
			String createDate = m_chatNSObject.getCreateDate();

			if (createDate != null)
			{
				// The stored string is parsed as an int and scaled by 1000, so "1000000000"
				// becomes 1000000000000. The long cast keeps that product from overflowing int.
				Calendar calendar = StaticUtilities.getCalendar((long) Integer.parseInt(createDate) * 1000);
				m_tfCreateDate.setText(StaticUtilities.toLocaleFriendlyFormat(calendar));
			}
		}
		catch (Exception e)
		{
			System.out.println("Error in create date");
			e.printStackTrace();
		}
	}

	/**
	 * Nothing on this page can be edited, so it always reports success.
	 */
	public boolean saveData()
	{
		// nothing to do on this page
		return true;
	}
}
