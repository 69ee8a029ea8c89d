/*
 * Builds the Messaging tab of the agent property page: two path fields and two client check boxes
 * tied to the m_messagingNSObject settings object. The constructor creates the controls,
 * layoutControls places them in a grid, and readData fills them from the object. saveData copies
 * back only the controls that report a change, so the object's dirty bits cover just those
 * settings.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * NNMMessagingPanelMessaging is the panel for the Messaging tab
 * of the NetMessenger Messaging Agent property page.
 *
 * 
 */
public class NNMMessagingPanelMessaging extends NNMMessagingPage
{

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private FilePathTextField m_tfFileTransferPath;
    private FilePathTextField m_tfQueuePath;

    private JCheckBoxExt m_cbClientDownload;
    private JCheckBoxExt m_cbClientAutoUpdate;

    //**************************************************************************
    // Constructors
    //**************************************************************************

    //--------------------------------------------------------------------------
    public NNMMessagingPanelMessaging(InitSnapinInfo initSnapinInfo, AdminPageSnapin pageSnapin, NSObject nsObj)
    {
        super(initSnapinInfo, pageSnapin, nsObj);

        // Both path fields are built from the property book's component; the file transfer field
        // is created first, but its row in the layout comes from layoutControls.
        m_tfFileTransferPath = new FilePathTextField(propertyBook.getComponent(), 1);

        m_tfQueuePath = new FilePathTextField(propertyBook.getComponent(), 1);

        /*
         * Components for determining whether client should auto update itself
         */
        m_cbClientDownload = new JCheckBoxExt(NNMAgentResource.get("AgentClientDownloadBrowser"));

        m_cbClientAutoUpdate = new JCheckBoxExt(NNMAgentResource.get("AgentClientAutoUpdate"));
    }

    
    public void layoutControls()
    {
        // The label is constructed with the queue field, linking the two controls.
        JLabelExt qpLabel = new JLabelExt(NNMAgentResource.get("AgentMessagingQueuePath"), m_tfQueuePath);
        this.setLayout(new GridBagLayout());

        // One constraints object is reused for every add, so any field set for one control carries
        // over to the next until it is reset. This is why fill goes back to NONE before each label
        // and check box.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2,2,2,2);

        // Columns start at 1 and the queue path takes row 2, under the file transfer path in row 1.
        // The label takes 0.1 of the extra width, and the field takes 0.9 and stretches horizontally.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 0.1;
        this.add(qpLabel, gridBagConstraints);

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        this.add (m_tfQueuePath, gridBagConstraints);

        // Row 1 is filled after row 2; the grid position, not the order of adds, decides
        // placement. gridy stays 1 for the field that follows because only gridx changes.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        this.add(new JLabelExt(NNMAgentResource.get("AgentMessagingFileTransferPath"), m_tfFileTransferPath), gridBagConstraints);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        this.add (m_tfFileTransferPath, gridBagConstraints);

        // REMAINDER makes each check box span the rest of its row, and it stays in effect for the
        // last add as well.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        this.add (m_cbClientDownload, gridBagConstraints);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1;
        // weighty 1 on the last row takes all extra height, so with the NORTHWEST anchor the
        // controls stay at the top left.
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        this.add (m_cbClientAutoUpdate, gridBagConstraints);
    }



    //**************************************************************************
    // Public methods
    //**************************************************************************

    //--------------------------------------------------------------------------
    public void readData()
    {
        // Each control is filled from the settings object that load populated.
        m_tfQueuePath.setText(m_messagingNSObject.getQueuePath());

        m_tfFileTransferPath.setText(m_messagingNSObject.getFileTransferPath());

        m_cbClientDownload.setSelected(m_messagingNSObject.getClientDownload());

        m_cbClientAutoUpdate.setSelected(m_messagingNSObject.getClientAutoUpdate());

        // Listeners are attached only after the values are set, so filling the controls does not
        // reach this page's listeners. Each call to readData adds the listeners again.
        m_tfFileTransferPath.addDocumentListener(this);
        m_tfQueuePath.addDocumentListener(this);
        m_cbClientDownload.addItemListener(this);
        m_cbClientAutoUpdate.addItemListener(this);
    }

    //--------------------------------------------------------------------------
    public boolean saveData()
    {
        // Only modified controls are copied, so save writes only the attributes the user changed.
        if(m_tfFileTransferPath.isModified())
        {
            m_messagingNSObject.setFileTransferPath(m_tfFileTransferPath.getText());
        }

        if(m_tfQueuePath.isModified())
        {
            m_messagingNSObject.setQueuePath(m_tfQueuePath.getText());
        }

        // The two check boxes are copied separately, but both setters mark the same dirty bit, so
        // changing either box rewrites the combined client value on save.
        if(m_cbClientDownload.isModified())
        {
            m_messagingNSObject.setClientDownload(m_cbClientDownload.isSelected());
        }

        if(m_cbClientAutoUpdate.isModified())
        {
            m_messagingNSObject.setClientAutoUpdate(m_cbClientAutoUpdate.isSelected());
        }

        // Returns true in every case; validation of the paths is not done here.
        return true;
    }
}
