package com.novell.netmessenger.admin.swingext;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * Extension to JTree with support for Modified state and
 * TreeModelListener. Changes of the model made after a listener
 * has been added set the Modified state.
 */
public class JTreeExt extends JTree implements TreeModelListener
{
	/** Modified state for tree */
	private boolean m_bModified = false;

	/* Constructs a tree over the specified model */
	public JTreeExt(TreeModel model)
	{
		super(model);
	}

	/**
	 * Sets the modified state for the tree
	 * @param bModified Modified state for the tree
	 */
	public void setModified(boolean bModified)
	{
		m_bModified = bModified;
	}

	/**
	 * Modified state of the tree
	 * @return Modified state of the tree
	 */
	public boolean isModified()
	{
		return m_bModified;
	}

	public void treeNodesChanged(TreeModelEvent event)
	{
		m_bModified = true;
	}

	public void treeNodesInserted(TreeModelEvent event)
	{
		m_bModified = true;
	}

	public void treeNodesRemoved(TreeModelEvent event)
	{
		m_bModified = true;
	}

	public void treeStructureChanged(TreeModelEvent event)
	{
		m_bModified = true;
	}

	/**
	 * Adds the tree model listener to the tree's model and this class
	 * @param l TreeModelListener
	 */
	public void addTreeModelListener(TreeModelListener l)
	{
		getModel().addTreeModelListener(l);
		// we have to listen first to set the value
		getModel().removeTreeModelListener(this);
		getModel().addTreeModelListener(this);
	}
}
