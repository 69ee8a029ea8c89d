/*
 * A server property page for SSL settings: an enable checkbox, certificate and key files, a key
 * password and a certificate directory. layoutControls builds the controls through init and places
 * them. readData fills them from m_serverNSObject, decodes the stored credential and sets which
 * controls are enabled, and only then attaches this page as listener. saveData writes back the
 * values whose fields report a change, and on every call re-encodes the in-memory password and
 * writes it back. The password never appears in a text field; it lives only in m_sPassword, set by
 * readData or the password dialog.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.common.security.NSetPasswordDlg;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

/**
 * Security Panel to set SSL and certificate information
 */
public class NNMServerPanelSecurity extends NNMServerPage
	implements ActionListener, KeyListener, ItemListener
{
	private JCheckBoxExt m_cbSSL;
	private JButtonExt m_btnPassword;
	/**
	 * The certificate and key fields pick files only; m_tfCertPath picks a directory.
	 */
	private FilePathTextField m_tfSSLCertFile;
	private FilePathTextField m_tfSSLKeyFile;

	private FilePathTextField m_tfCertPath;

	// password does not go through the JTextField, we need to track it internally
	private String m_sPassword;
	
	public NNMServerPanelSecurity(InitSnapinInfo snapinInfo,
		 	AdminPageSnapin pageSnapin, NSObject nsObj)
	{
		super(snapinInfo, pageSnapin, nsObj);
	}
	
	/**
	 * Must run before layoutControls adds the controls and before readData fills them. Only the
	 * password button gets its listener here; the other listeners are attached at the end of
	 * readData.
	 */
	protected void init()
	{
		m_cbSSL = new JCheckBoxExt(NNMServerResource.get("ServerSecuritySSL"));
		m_btnPassword = new JButtonExt(NNMServerResource.get("ServerSecurityPasswordButton"));
		m_btnPassword.addActionListener(this);

		m_tfSSLCertFile = new com.novell.netmessenger.admin.common.FilePathTextField(
	 				propertyBook.getComponent(), JFileChooser.FILES_ONLY);
		m_tfSSLKeyFile = new com.novell.netmessenger.admin.common.FilePathTextField(
			 		propertyBook.getComponent(), JFileChooser.FILES_ONLY);
		m_tfCertPath = new com.novell.netmessenger.admin.common.FilePathTextField(
			 		propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
	}
		
	public void layoutControls()
	{
		init();
		
		// ssl panel
		JPanel panelSSL = new JPanel(new GridBagLayout());
		panelSSL.setBorder(new TitledBorder(
			NNMServerResource.get("ServerSecuritySSLPanel")));
		
		// One constraints object is reused for every add; GridBagLayout copies the constraints
		// when a component is added, so changing it afterwards does not move earlier components.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		JLabelExt labelCert = new JLabelExt(
			NNMServerResource.get("ServerSecurityCertFile"),m_tfSSLCertFile);

		JLabelExt labelKey = new JLabelExt(
			NNMServerResource.get("ServerSecurityKeyFile"), m_tfSSLKeyFile);

		JLabelExt labelCertPath = new JLabelExt(
			NNMServerResource.get("ServerSecurityCertPath"), m_tfCertPath);


		// overall panel		
		setLayout(new GridBagLayout());

		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		add(labelCertPath, gbc);		
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		add(m_tfCertPath, gbc);

		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		panelSSL.add(labelCert, gbc);
		setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		panelSSL.add(m_tfSSLCertFile, gbc);
		
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		panelSSL.add(labelKey, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		panelSSL.add(m_tfSSLKeyFile, gbc);
		
		setGBC(gbc, 2, 3, 1, 1, GridBagConstraints.NONE, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		panelSSL.add(m_btnPassword, gbc);
		

		setGBC(gbc, 1, 3, 2, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0, GridBagConstraints.NORTHWEST);
		add(panelSSL, gbc);

		setGBC(gbc, 1, 4, 2, 1, GridBagConstraints.NONE, 0.0, 1.0, GridBagConstraints.NORTHWEST);
		add(m_cbSSL, gbc);
	}
	
	public void readData()
	{
       	 m_cbSSL.setSelected(m_serverNSObject.getSSL());

       	 m_tfSSLCertFile.setText(m_serverNSObject.getSSLCertFile());
       	 m_tfSSLKeyFile.setText(m_serverNSObject.getSSLKeyFile());
 
       	 // password is an encoded encrypted string, convert to clear text
       	 String sCred = m_serverNSObject.getSSLKeyCredentials();
       	 // A missing credential leaves m_sPassword as it was; one that fails to decode clears it
       	 // instead of stopping the page from loading.
       	 if ( sCred != null)
       	 {
       	 	try
       	 	{
       	 		m_sPassword = StaticUtilities.decodeDecrypt(sCred);
       	 	}
       	 	catch(Exception e)
       	 	{
       	 		m_sPassword = null;
       	 	}
       	 }

       	 m_tfCertPath.setText(m_serverNSObject.getCertPath());

		 // Sets the enabled state of the key field and password button from the loaded text, since
		 // no document events have reached this page yet.
		 updateUI(m_tfSSLCertFile.getDocument());
		 updateUI(m_tfSSLKeyFile.getDocument());

		 // Listeners are attached only after every field is filled, so loading values fires no
		 // change events into this page.
		 m_cbSSL.addItemListener(this);
		 m_tfSSLCertFile.addDocumentListener(this);
		 m_tfSSLKeyFile.addDocumentListener(this);
		 m_tfCertPath.addDocumentListener(this);
	}
	
	public boolean saveData()
	{

		 if(m_cbSSL.isModified())
			 m_serverNSObject.setSSL(m_cbSSL.isSelected());

		 if(m_tfSSLCertFile.isModified())
		 {
			 String sfile = m_tfSSLCertFile.getText();
			 // The certificate block must run before the key block. Clearing the key text and
			 // marking it modified makes the key block below also store the empty key.
			 if(sfile == null || sfile.trim().length() == 0)
			 {
				 // an empty cert clears the key as well
				 // mark the key as modified
				 m_tfSSLKeyFile.setText(null);
				 m_tfSSLKeyFile.setModified(true);
				 // reset m_sPassword to null since we wont be saving a password
				 m_sPassword = null;
			 }
			 m_serverNSObject.setSSLCertFile(sfile);			 
		 }

		 if(m_tfSSLKeyFile.isModified())
		 {
		 	String sfile = m_tfSSLKeyFile.getText();
		 	if(sfile == null || sfile.trim().length() == 0)
		 	{
		 		// reset m_sPassword to null since we are not saving a password
		 		m_sPassword = null;
		 	}
			m_serverNSObject.setSSLKeyFile(sfile);
		 }

		 // save off the string as encrypted encoded
		 String sCred;
		 // Runs on every save, whatever the modified flags say. m_sPassword is null here when this
		 // save blanked the certificate or key, and an encoding failure also stores null.
		 try
		 {
		 	sCred = StaticUtilities.encryptEncode(m_sPassword);
		 }
		 catch(Exception e)
		 {
	 		sCred = null;
		 }
		 m_serverNSObject.setSSLKeyCredentials(sCred);

		 if(m_tfCertPath.isModified())
		 {
			 m_serverNSObject.setCertPath(m_tfCertPath.getText());
		 }
		 
		 // Always reports success; no value is checked before it is stored.
		 return true;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource().equals(m_btnPassword))
		{
			NSetPasswordDlg pwdDlg = new NSetPasswordDlg(shell);
			int iRet = pwdDlg.launch();
			// Only a dialog result of 1 stores the new password. It is kept in memory and the page
			// is marked modified so that saveData writes it.
			if(iRet == 1)
			{
				m_sPassword = pwdDlg.getNewPassword();
				propertyBook.setModified(true, pageSnapin);		
			}				
			// Runs whether or not the dialog was accepted.
			fixFocus();
		}
	}
	
	  // ItemListener interface
	public void itemStateChanged(ItemEvent ev)
	{
		if(ev.getSource() == m_cbSSL)
		{
			if(m_cbSSL.isSelected())
			{

			}
		}

		// Any item event marks the page modified, including unchecking the box.
		propertyBook.setModified(true, pageSnapin);
	}
	
	  // keep the ui enabled based on the input
	 protected void updateUI(Document doc)
	 {

		 // Chain of dependence: an empty certificate disables both the key field and the button.
		 // Example: certificate "a.pem" and key "b.key" enable both. With certificate "a.pem" and
		 // an empty key, the key field is enabled and the button keeps its current state.
		 if(doc.equals(m_tfSSLCertFile.getDocument()))
		 {
			 // cert, then key, then button
			 if( m_tfSSLCertFile.getText() == null ||
			 	m_tfSSLCertFile.getText().trim().length() == 0)
			 {
				 m_tfSSLKeyFile.setEnabled(false);
				 m_btnPassword.setEnabled(false);
			 }
			 else
			 {
				 m_tfSSLKeyFile.setEnabled(true);

				 if( m_tfSSLKeyFile.getText() != null &&
				 	m_tfSSLKeyFile.getText().trim().length() > 0)
				 {
					m_btnPassword.setEnabled(true);
				 }
			 }
		 }
		 // only care about key, then button
		 else if(doc.equals(m_tfSSLKeyFile.getDocument()))
		 {
			 if( m_tfSSLKeyFile.getText() == null ||
				m_tfSSLKeyFile.getText().trim().length() == 0)
			 {
				 m_btnPassword.setEnabled(false);
		 	 }
			 else
			 {
				 m_btnPassword.setEnabled(true);
			 }
		 }

	 }

	// DocumentListener interface
	public void changedUpdate(DocumentEvent evt)
	{
		// Each document callback lets the superclass handle the event first, then recomputes
		// enabled state. Edits to the certificate path match neither branch of updateUI, so they
		// only reach the superclass.
		super.changedUpdate(evt);
		updateUI(evt.getDocument());
	}

	public void insertUpdate(DocumentEvent evt)
	{
		super.insertUpdate(evt);
		updateUI(evt.getDocument());
	}

	public void removeUpdate(DocumentEvent evt)
	{
		super.removeUpdate(evt);
		updateUI(evt.getDocument());
	}	
	 
}
