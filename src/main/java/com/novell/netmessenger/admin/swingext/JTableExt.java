package com.novell.netmessenger.admin.swingext;

import javax.accessibility.AccessibleContext;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Read-only table that tracks whether its model has reported a change since the flag was last
 * cleared.
 */
public class JTableExt
	extends JTable
{
	/**
	* Modified state for table
	*/
	private boolean m_bModified;

	public JTableExt(TableModel model)
	{
		super(model);
		initAccesibility(null);
	}

	protected void initAccesibility(String label)
	{
		AccessibleContext accContext = getAccessibleContext();

		accContext.setAccessibleName(null);
		accContext.setAccessibleDescription(SwingExtResource.get(
				"AccessibleDescriptionTable"));
	}
	
	/**
	 * Sets the modified state for the table
	 * @param bModified Modified state for the table
	 */
	public void setModified(boolean bModified)
	{
		m_bModified = bModified;
	}

	/**
	 * Modified state of the table
	 * @return Modified state of the table
	 */
	public boolean isModified()
	{
		return m_bModified;
	}
	
	public void tableChanged(TableModelEvent e)
	{
		super.tableChanged(e);
		// Any model event sets the flag, including structure or data reloads. It is never cleared
		// here.
		setModified(true);
	}
	
	public void addTableModelListener(TableModelListener l)
	{
		getModel().addTableModelListener(l);
		// we have to listen first to set the value
		getModel().addTableModelListener(this);
	}	
	
	public void removeTableModelListener(TableModelListener l)
	{
		getModel().removeTableModelListener(l);
		getModel().removeTableModelListener(this);
	}	
	
	// cells are never editable
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
