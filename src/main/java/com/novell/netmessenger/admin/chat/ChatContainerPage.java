package com.novell.netmessenger.admin.chat;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/***********************************************************************
 * <pre>
 * <p>Title:       ChatContainerPage </p>
 * <p>Description: This is the base page for all Chat Container
 * snapin panels.</p>
 * Layout and reading of data is handled within each panel.
 *
 *
 * @see      com.novell.netmessenger.admin.chat.ChatContainerPageSnapin
 * @see      com.novell.netmessenger.admin.chat.ChatContainerNSObject
 * @see      com.novell.admin.common.ui.AdminPage
 *
 *
 *</pre>
 ***********************************************************************/

public abstract class ChatContainerPage
		extends AdminPage
		implements DocumentListener, ItemListener, ListDataListener, TreeModelListener
{

	/**
	 * Per-object data shared by every page opened on the same NSObject; see the constructor.
	 */
	protected ChatContainerNSObject m_chatContainerNSObject;
	// shared data objects, keyed by the NSObject they were loaded from
	protected static Hashtable      sm_appDataHash = new Hashtable();

  //Used to determine if we can save.
  protected boolean m_bOKToSave = true;

	/**
	 * The first page built for an NSObject loads its data and caches it. Later pages on the same
	 * object reuse that instance, so all tabs read and save one copy.
	 */
	ChatContainerPage(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsobj)
	{
		super(info, snapin, nsobj);
		m_chatContainerNSObject = (ChatContainerNSObject)sm_appDataHash.get(nsobj);
		if (m_chatContainerNSObject == null)
		{ // app data was not found
			m_chatContainerNSObject = new ChatContainerNSObject();
			m_chatContainerNSObject.load(nsobj);
			sm_appDataHash.put(nsobj, m_chatContainerNSObject);
		}
}

  /**
   * Left empty, so this page never raises SPIException for missing rights.
   */
  protected void checkRights()
    throws SPIException
  {
  }

  public String[] getHandledAttributeNames() {
    return (ChatContainerNSObject.SA_CHATCONTAINER_ATTRIBUTES);
  }

  /**
   * Saves the chat container data to the object, if saving is allowed.
   *
   * @return true if success, false if any error
   */
  public boolean saveNDSData()
  {
    // Subclasses clear m_bOKToSave to block a save. The caller then sees false, the same as a
    // failed save.
    if (m_bOKToSave == true)
       return m_chatContainerNSObject.save(nsObj);
    else
       return false;
  }

  /**
   * Triggered when the state of an item (e.g. in a ComboBox) changes.
   */
  public void itemStateChanged(ItemEvent e)
  {
    // Every listener callback below only flags the property book as modified. The data itself is
    // read from the controls at save time.
    propertyBook.setModified(true, pageSnapin);
  }


  /**
   * Triggered when the contents of a list are changed.  This is different
   * from selecting an item in a list.
   */
  public void contentsChanged(ListDataEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void intervalAdded(ListDataEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void intervalRemoved(ListDataEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  /**
   * Not one of the implemented listener interfaces. It has no effect on the modified flag.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
  }

  /**
   * Triggered when the text of a document changes.
   */
  public void changedUpdate(DocumentEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void insertUpdate(DocumentEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void removeUpdate(DocumentEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void treeNodesChanged(TreeModelEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void treeNodesInserted(TreeModelEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void treeNodesRemoved(TreeModelEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

  public void treeStructureChanged(TreeModelEvent e)
  {
    propertyBook.setModified(true, pageSnapin);
  }

}
