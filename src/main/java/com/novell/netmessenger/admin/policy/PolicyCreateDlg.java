/*
 * Modal dialog that creates a Policy directory object under a given parent container, with
 * ObjectInfo supplying the class name, naming attribute, title and help ID. The user enters a
 * common name and fills a system-object field. OK, or Enter in the name field, checks that both
 * are set and that the name is not already taken, then creates the object with its class and
 * naming attributes. It then loads the new object into a PolicyNSObject, writes the system DN and
 * fixed default settings, and saves. Errors appear in message boxes and keep the dialog open;
 * success disposes it and refreshes the tree selection.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.ObjectInfo;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to create an NetMessenger Policies object.
 */
public class PolicyCreateDlg extends BaseDlg
{
	private JTextField m_tfCN;
	private OESTextField m_tfSystemDN;
	private ObjectInfo m_objInfo;
	private ObjectEntry m_oeParent;

	/**
	 * Constructor
	 * @param objInfo class holding object name/attributes used to create the object
	 * @param oeParent parent container of the new object
	 */
    public PolicyCreateDlg(ObjectInfo objInfo, ObjectEntry oeParent) throws Exception
    {
    	// objInfo.getHelpID() runs in the super call before the null check below, so a null
    	// objInfo fails here with NullPointerException instead of the message.
    	super(MainShell.getInstance().getShellFrame(), null, true, objInfo.getHelpID());
		m_oeParent = oeParent;

		if(objInfo == null)
			throw new Exception("A non-null ObjectInfo is required");

		m_objInfo = objInfo;
		layoutControls();
    }
    
    /**
     * Builds the UI for the Create dialog.
     */
    public void layoutControls()
    {
		// Build the dialog and set layout manager with 2 columns
		JPanel panelDialog = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// User CN
        m_tfCN = new JTextField(30);
		// Routes Enter in this field to actionPerformed, which treats it as OK.
		m_tfCN.addActionListener(this);
		m_tfSystemDN = new OESTextField(this, m_oeParent);
		// Not editable and filtered to the system object type; okButtonAction refuses to proceed
		// while its text is empty.
		m_tfSystemDN.setEditable(false);
		m_tfSystemDN.setFilter(StaticUtilities.SA_OBJECT_TYPE_SYSTEM);

		JLabelExt lblObjectName = new JLabelExt(Resource.get("CreateCN"), m_tfCN);
		JLabelExt lblSystemDN = new JLabelExt(PolicyResource.get("PolicyCreateSystemDN"), m_tfSystemDN);

		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		// Two rows: labels in column 1 with no extra width, fields in column 2 taking all extra
		// width and filling horizontally.
		gridBagConstraints.gridx = 1;		// set cell column position (1-2)
		gridBagConstraints.gridy = 1;		// set cell row position (1-2)
		gridBagConstraints.weightx = 0.0;
		panelDialog.add(lblObjectName, gridBagConstraints);		// add to the panel

		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		panelDialog.add(m_tfCN, gridBagConstraints);			// add the text field

		gridBagConstraints.gridx = 1;		// set cell column position (1-2)
		gridBagConstraints.gridy = 2;		// set cell row position (1-2)
		gridBagConstraints.weightx = 0.0;
		// The constraints object is reused, so fill must be reset here or the label would stretch
		// like the field above it.
		gridBagConstraints.fill = GridBagConstraints.NONE;
		panelDialog.add(lblSystemDN, gridBagConstraints);		// add to the panel

		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		panelDialog.add(m_tfSystemDN, gridBagConstraints);			// add the text field

		// Set panel and include dialog buttons
		getContentPane().add(panelDialog, BorderLayout.NORTH);
		super.layoutControls();

		// Modal, fixed size and sized by the text fields
		setModal(true);
		setResizable(false);
		pack();
		// Set here because the constructor passes a null title to the base dialog.
		setTitle(m_objInfo.getDialogTitle());
    }

    /**
     * Override so that Enter in the CN field triggers OK processing.
     */
		
    public void actionPerformed(ActionEvent ae)
    {
		Object objSource = ae.getSource();
        if (objSource == m_tfCN)
        {
        	okButtonAction();
        }
        else
        {
        	super.actionPerformed(ae);
        }
    }

	protected void okButtonAction()
	{
		// Trimmed, so a name made only of spaces is treated as no name.
		String objectCN = m_tfCN.getText().trim();

		// Must have non length text.
		if (objectCN.length() > 0)
		{
	 	 	if((m_tfSystemDN.getText() == null) || (m_tfSystemDN.getText().length() == 0)
			) 
			{
				new NMsgBox(
						this,
						PolicyResource.get("PolicyCreateNoSystemDNTitle"),
						PolicyResource.get("PolicyCreateNoSystemDN"),
						3).launch();
				return;
			}

			// Looks up the NDS namespace through the console shell; every create call below goes
			// through it.
			NDSNamespace ns = (NDSNamespace)m_shell.getNamespaceSnapin(NDSNamespace.name);

	 	 	try
	 	 	{
 	 	   	 	// Object Class ...
				ValueComponent[] values = new ValueComponent[1];
				values[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(m_objInfo.getObjectClass());
 	 	   	 	NDSAttributeDefinition def = (NDSAttributeDefinition)ns.getAttributeDefinition(
       	 	   				m_oeParent, "Object Class");		// Object Class
 				NDSObjectAttribute objAttr1 = new NDSObjectAttribute(def, values);

 	 	   	 	// Object Other Name ...
				values[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(objectCN);
 	 	   	 	def = (NDSAttributeDefinition)ns.getAttributeDefinition(
       	 	   			 m_oeParent, m_objInfo.getNamedBy());		// Some Name
 				NDSObjectAttribute objAttr2 = new NDSObjectAttribute(def, values);

				// Checked before anything is created, so a duplicate name leaves the directory
				// unchanged and lets the user edit the name.
				if(ns.doesExist(m_oeParent, objectCN))
				{
					new NMsgBox(
							this,
							Resource.get("CreateDuplicateTitle"),
							Resource.get("CreateDuplicate"),
							3).launch();
					m_tfCN.requestFocus();	// receive focus
					m_tfCN.selectAll();

					return;
				}

				Vector vector = new Vector(2);
				vector.addElement(objAttr1);
				vector.addElement(objAttr2);
 	 	   	 	// Creation order: an entry for the name and class, then an NSObject carrying both
 	 	   	 	// attributes, and only then ns.create writes it to the directory.
 	 	   	 	ObjectEntry oeNew = ns.createObjectEntry(m_oeParent, objectCN, m_objInfo.getObjectClass());
				NSObject nsObjNew = ns.createNSObject(oeNew, vector);
	 	 	   	 ns.create(nsObjNew);

			    // Defaults for a new policy: services, personal history, print/save, query,
			    // broadcast and chat on; archive, system broadcast, chat creation and conferencing
			    // off; contact and folder limits taken from PolicyNSObject constants.
			    PolicyNSObject policyObject = new PolicyNSObject();
				policyObject.load(nsObjNew);
				policyObject.setSystemDN(m_tfSystemDN.getText());
				policyObject.setServices(true);
				policyObject.setArchive(false);
				policyObject.setPersonalHistory(true);
				policyObject.setPrintSave(true);
				policyObject.setQuery(true);
				policyObject.setBroadcast(true);
				policyObject.setBroadcastSystem(false);
				policyObject.setChat(true);
				policyObject.setChatCreate(false);
				policyObject.setMaxContacts(PolicyNSObject.I_DEFAULT_MAX_CONTACTS);
				policyObject.setMaxFolders(PolicyNSObject.I_DEFAULT_MAX_FOLDERS);
				policyObject.setConferencingEnabled(false);

				// A failed save is only printed; the created object stays and the dialog still
				// closes.
				if (!policyObject.save(nsObjNew))
				{
					System.out.println("nnmSystemDN attribute could not set on the Policy object created");
				}

    	        dispose();
	 	 	}
			// Errors ... create failed!
	 	 	catch(Exception e)
	 	 	{
 	 	   		new NMsgBox(
 	 	   			this,
 	 	   			Resource.get("CreateObjectFailedTitle"),
 	 	   			Resource.get("CreateObjectFailed"),
 	 	   			3).launch();
 	 	   		m_tfCN.requestFocus();	// receive focus
 	 	   		m_tfCN.selectAll();

 	 	   		return;
			}
  
 	   		// Reached only when no exception occurred, since the catch returns.
 	   		m_shell.refreshCurrentTreeSelection();
     	}

 	   	// No Name ...
	   	else
		{
 	 	 	// Empty name: the user is told and the dialog stays open.
 	 	 	new NMsgBox(
 	 	 		this,
 	 	 		Resource.get("CreateNoNameTitle"),
 	 	 		Resource.get("CreateNoName"),
 	 	 		3).launch();
			m_tfCN.requestFocus();	// receive focus
		}
    }

	protected void cancelButtonAction()
	{
 	 	// Dismiss the dialog
    	dispose();
    }
}
