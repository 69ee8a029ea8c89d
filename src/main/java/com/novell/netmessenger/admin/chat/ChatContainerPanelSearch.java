/*
 * Provides a search page for a chat container: the user types a name, Search fills a results
 * table, and Edit or Remove act on the selected rows. doSearch asks ChatSearch.findMatches to fill
 * m_tableRows with one Object[] per match, and the inner table model reads every cell straight
 * from that list, so the list and the model's row count must change together. Edit and Remove read
 * element 2 of a row as the object's DN and resolve it through the namespace taken from the page's
 * object. enableBottom keeps the two action buttons in step with the selection, and each handled
 * action clears the property book's modified flag.
 */
package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTableExt;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/***********************************************************************
 * <pre>
 * <p>Title:       ChatContainerPanelSearch</p>
 * <p>Description: This class provides the search GUI for the Chat Container</p>
 *
 * Panel that contains all needed search fields.
 *
 * @see      com.novell.netmessenger.admin.chat.ChatContainerSnapinSearch
 * @see      com.novell.netmessenger.admin.chat.ChatContainerPage
 * @see      com.novell.netmessenger.admin.chat.ChatContainerNSObject
 * @see      com.novell.admin.common.snapins.AdminPageSnapin
 *
 *
 *</pre>
 ***********************************************************************/

public class ChatContainerPanelSearch
			extends ChatContainerPage
			implements ActionListener, MouseListener, ListSelectionListener
{

	//class variables
	private JTextFieldExt m_tfName;
	private JButton m_btnSearch;
  /**
   * Supplies only the row count; cell values come from m_tableRows through the overridden
   * getValueAt.
   */
  private ChatSearchTableModel m_model;
	private JTableExt m_table;
	private JButton m_btnEdit;			// Required only for Edit button
	private JButton m_btnRemove;		// Required only for Remove button
	/**
	 * Null until the first search and replaced by a new list on each search; row i of the table is
	 * element i, an Object[] whose indices 0 and 1 are shown and whose index 2 is read as the DN.
	 */
	private ArrayList m_tableRows;

	/**
	 * Namespace used to turn a DN from the table back into an ObjectEntry for Edit and Remove.
	 */
	private NamespaceSnapin m_ns;

	/**
	 * Creates the search panel for the given object
	 */
	public ChatContainerPanelSearch(InitSnapinInfo info,
	                                AdminPageSnapin pageSnapin,
	                                NSObject nsObj)
	{
		super(info, pageSnapin, nsObj);
		m_ns = nsObj.getObjectEntry().getNamespace();
	}

	/**
	 * Builds the controls on a grid of four columns and five rows; Enter in the name field, the
	 * three buttons, double-clicks and selection changes all report back to this panel's
	 * listeners.
	 */
	public void layoutControls()
	{
		// Define the input field
		m_tfName = new JTextFieldExt(40);
		m_btnSearch = new JButton(ChatResource.get("ChatSearch"));
		m_btnEdit = new JButton(ChatResource.get("ChatEdit"));
		m_btnRemove = new JButton(ChatResource.get("ChatRemove"));

		// Add action listeners
		m_tfName.addActionListener(this);
		m_btnSearch.addActionListener(this);
		m_btnEdit.addActionListener(this);
		m_btnRemove.addActionListener(this);

		// Create the table
    m_model = new ChatSearchTableModel(this);
		m_table = new JTableExt(m_model);
		JScrollPane sp = new JScrollPane(m_table);
		sp.setPreferredSize(new Dimension(225,300));
		m_table.addMouseListener(this);
		m_table.getSelectionModel().addListSelectionListener(this);
		buildColumns();

		// Define the text labels
		JLabelExt lblName = new JLabelExt(ChatResource.get("ChatGeneralChatName"), m_tfName);
		JLabelExt lblBlank = new JLabelExt("");
		JLabelExt lblResults = new JLabelExt(ChatResource.get("ChatResults"), m_table);

		// The table has no rows yet, so this leaves Edit and Remove disabled until a search
		// returns rows and one is selected.
		enableBottom();

		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(3, 3, 3, 3);

		// Name label
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
		add(lblName, gbc);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
		add(m_tfName, gbc);

		// Search button
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
		add(m_btnSearch, gbc);

		// blank column
		gbc.gridx = 4;
		gbc.gridy = 1;
		// Only this blank cell in the first row takes spare width, which keeps the name field and
		// Search button at their natural size on the left.
		gbc.weightx = 0.9;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
		add(lblBlank, gbc);

    // Results label
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 4;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
		add(lblResults, gbc);

    // Results
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weightx = 0.7;
		gbc.weighty = 0.7;
		gbc.gridwidth = 2;
		gbc.gridheight = 2;
    gbc.fill = GridBagConstraints.BOTH;
		// The results span columns 1-2 and rows 3-4, leaving column 3 for the stacked Edit and
		// Remove buttons beside them.
		add(sp, gbc);

    // Edit button
		gbc.gridx = 3;
		gbc.gridy = 3;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
		add(m_btnEdit, gbc);

    // Remove button
		gbc.gridx = 3;
		gbc.gridy = 4;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
		add(m_btnRemove, gbc);

    // Bottom row
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.weightx = 0.7;
		gbc.weighty = 0.3;
		gbc.gridwidth = 4;
		gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
		// The empty label with weighty 0.3 takes part of the spare height below the table.
		add(new JLabelExt(""), gbc);

		m_tfName.requestFocus();
	}

	/**
	 * Adds two columns bound to model indices 0 and 1; index 2, the DN, stays in each row but is
	 * never shown.
	 */
	private void buildColumns()
	{
		TableColumn tc;

		tc = new TableColumn(0);
    tc.setHeaderValue(ChatResource.get("ChatName"));
		m_table.getColumnModel().addColumn(tc);

		tc = new TableColumn(1);
    tc.setHeaderValue(ChatResource.get("ChatCN"));
		m_table.getColumnModel().addColumn(tc);

	}


////////////////////////////////////////////////////////////////////////////////////////////////////
	private void doSearch()
	{
		// The lookup runs on the calling thread, with a wait cursor and activity box shown around
		// it.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    NActivityBox activityBox = new NActivityBox(this, ChatResource.get("ChatSearching"));
    activityBox.showImmediately();

		m_table.removeAll();		// clear old results
    // The count drops to zero before the list is replaced and is raised to the new list's size
    // only after findMatches has filled it, so the model never reports more rows than the list
    // holds.
    m_model.setRowCount(0);

		m_tableRows = new ArrayList();
		ChatSearch.findMatches(nsObj, m_tfName.getText(), m_tableRows);

		// Example: five matches give five rows; the model's own data only supplies this count
		// while getValueAt reads each cell from the list.
		m_model.setRowCount(m_tableRows.size());
    m_model.fireTableDataChanged();

    activityBox.dispose();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// After the rows are replaced, the Edit and Remove buttons are matched to the current
		// selection again.
		enableBottom();
	}


	/**
	 * Reached only with exactly one row selected, since enableBottom disables Edit otherwise;
	 * opens the details view for the object named by that row's DN.
	 */
	private void doEdit()
	{
		// get the name of this object
		int ixRow = m_table.getSelectedRow();
		String name;
		ObjectEntry oeObj;
		name = (String)m_model.getValueAt(ixRow, 2);		// 2 = DN
		try
		{
			// A DN the namespace cannot resolve, or a failure opening the details, lands in the
			// catch and shows an error box instead.
			oeObj = m_ns.getObjectEntry(name);
      shell.showDetails(new DefaultObjectEntryCollection(oeObj), false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new NMsgBox(propertyBook.getComponent(), ChatResource.get("ChatEditFailedTitle"), ChatResource.get("ChatEditFailed"), 3).launch();
		}
	}

	/**
	 * Asks for confirmation, then deletes each selected object from the directory and drops its
	 * row from the list and the model.
	 */
	private void doRemove()
	{
    // 2 = yes/no message box, 16 = "No" answer
    NMsgBox mb = new NMsgBox(propertyBook.getComponent(), ChatResource.get("ChatRemoveConfirmTitle"), ChatResource.get("ChatRemoveConfirm"), 2);
    int result = mb.launch();
    // Focus is returned to the page after the modal box closes, whether or not the user confirmed.
    fixFocus();
    if (result == 16) return;

		// Get the selected rows
		int[] ixRows;
		ixRows = m_table.getSelectedRows();

		// The delete call needs the NDS namespace, so this cast assumes the page's object lives in
		// NDS.
		NDSNamespace ns = (NDSNamespace)m_ns;
		String dn;

		try
		{
			// Walks backwards, because getSelectedRows returns indices in ascending order.
			// Removing a later row first leaves the earlier indices valid. If a delete throws,
			// the user is told; rows already removed stay gone and the rest stay listed.
			for (int ix = ixRows.length-1; ix >= 0; ix--)
			{
				// Example: selection {1, 4} deletes row 4 first, then row 1, whose index the first
				// removal did not shift.
				int row = ixRows[ix];
				dn = (String)m_model.getValueAt(row, 2);		// 2 = DN
				ns.delete(m_ns.getObjectEntry(dn));
				// remove the row from the table
				m_tableRows.remove(row);
        m_model.removeRow(row);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new NMsgBox(propertyBook.getComponent(), ChatResource.get("ChatRemoveFailedTitle"), ChatResource.get("ChatRemoveFailed"), 3).launch();
		}
	}

  /**
   * Nothing to load; rows come only from searches.
   */
  public void readData()
  {
  }

/**
 * Called when OK button is selected.
 */
  public boolean saveData()
  {
    // Pressing OK writes nothing for this page; deletions have already been made by doRemove.
    return true;
  }

	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		if (obj == m_btnSearch)
			doSearch();
		else if (obj == m_btnEdit)
			doEdit();
		else if (obj == m_btnRemove)
			doRemove();
		else if (obj == m_tfName)
			m_btnSearch.doClick();

		// Searching, editing and removing are not property edits, so the modified flag is cleared
		// after each; Enter in the name field re-enters this method through doClick with the
		// Search button as source, so it runs twice then.
		propertyBook.setModified(false, pageSnapin);
	}

	/**
	 * doClick on a disabled button fires no action, so a double-click with several rows selected
	 * opens nothing.
	 */
	public void mouseClicked(MouseEvent e)
	{
		// If double-click in the table, then do Edit
		if ((e.getClickCount() >= 2)
			&& (e.getSource() == m_table)
			&& (m_table.getSelectedRowCount() > 0))
		{
			m_btnEdit.doClick();
		}
	}
	public void mouseEntered(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

  /**
   * Example: one selected row enables both buttons; three selected rows enable only Remove,
   * because Edit opens a single object; no rows or no selection disables both.
   */
  private void enableBottom()
	{
		int ixRowCount = m_table.getRowCount();
		int ixSelCount = m_table.getSelectedRowCount();

		if ((ixRowCount == 0) || (ixSelCount == 0))
		{
			m_btnEdit.setEnabled(false);
			m_btnRemove.setEnabled(false);
		}
		else if (ixSelCount > 1)
		{
			m_btnEdit.setEnabled(false);
			m_btnRemove.setEnabled(true);
		}
		else
		{
			m_btnEdit.setEnabled(true);
			m_btnRemove.setEnabled(true);
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		enableBottom();
	}

  // Inner classes

  private static class ChatSearchTableModel
  extends DefaultTableModel
  {
    /**
     * Back-reference to the panel so cells can be read from its m_tableRows.
     */
    private final ChatContainerPanelSearch search;

    private ChatSearchTableModel(ChatContainerPanelSearch search)
    {
      super();
      this.search = search;
    }

    /**
     * Ignores every edit, so the table is read-only and the row list is never changed through the
     * model.
     */
    public void setValueAt(Object aValue, int rowIndex, int colIndex)
    {
      // read-only; edits are ignored
    }

    /**
     * Returns element col of the row's Object[]; a missing row or a short array is printed and
     * yields null, which the table shows as an empty cell.
     */
    public Object getValueAt(int row, int col)
    {
      Object val = null;
      try
      {
        Object[] rowObj = (Object[])search.m_tableRows.get(row);
        val = rowObj[col];
      } catch (Exception e)
      {
        System.out.println("Error in getValueAt: " + row + ", " + col + " - " + e.getLocalizedMessage());
        e.printStackTrace();
      }
      return val;
    }
  }
}
