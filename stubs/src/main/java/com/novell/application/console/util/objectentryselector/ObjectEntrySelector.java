package com.novell.application.console.util.objectentryselector;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.SnapinException;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Stand-in for the console host's object selector: a modal list of the directory objects below
 * the root whose class passes the filter (every object when no filter is set). Selection mode
 * 0 picks one object, 2 several. getSelectedObjectEntries is null when nothing was chosen or
 * the dialog was cancelled; getContext is the container of the chosen object.
 */
public class ObjectEntrySelector
{
    private Frame        m_owner;
    private ObjectEntry  m_root;
    private ObjectType[] m_types;
    private int          m_iSelectionMode;
    private ObjectEntry  m_context;
    private ObjectEntry[] m_selected;

    public ObjectEntrySelector(Frame owner)
    {
        this(owner, ((NDSNamespace) MainShell.getInstance().getNamespaceSnapin(NDSNamespace.name)).getRootEntry());
    }

    public ObjectEntrySelector(Frame owner, ObjectEntry root)
    {
        m_owner = owner;
        m_root = root;
        m_context = root;
    }

    public void setFilter(String sNameFilter, ObjectType[] types)
    {
        m_types = types;
    }

    public void setSelectionMode(int iMode)
    {
        m_iSelectionMode = iMode;
    }

    public void setFederationMode(int iMode)
    {
    }

    public void setInitialContext(ObjectEntry oe)
    {
        m_context = oe;
    }

    public void show()
    {
        Vector entries = new Vector();
        addBelow(m_root, entries);
        JList list = new JList(entries);
        list.setSelectionMode((m_iSelectionMode == 2)
            ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new javax.swing.DefaultListCellRenderer()
        {
            public java.awt.Component getListCellRendererComponent(JList l, Object value,
                int index, boolean isSelected, boolean hasFocus)
            {
                ObjectEntry oe = (ObjectEntry) value;
                return super.getListCellRendererComponent(l,
                    oe.getFullName() + "  (" + oe.getTypeName() + ")", index, isSelected, hasFocus);
            }
        });
        list.setVisibleRowCount(15);
        JScrollPane scroll = new JScrollPane(list);
        m_selected = null;
        if (JOptionPane.showConfirmDialog(m_owner, scroll, "Select Object",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION
            && !list.isSelectionEmpty())
        {
            m_selected = (ObjectEntry[]) list.getSelectedValuesList().toArray(new ObjectEntry[0]);
            m_context = m_selected[0].getParent();
        }
    }

    public ObjectEntry[] getSelectedObjectEntries()
    {
        return m_selected;
    }

    public ObjectEntry getContext()
    {
        return m_context;
    }

    /**
     * Adds the objects below the entry that pass the type filter, depth first.
     */
    private void addBelow(ObjectEntry parent, Vector entries)
    {
        try
        {
            ObjectEntryEnumeration e = parent.getNamespace().getChildren(parent, new ResultModifier(""));
            while (e.hasMoreElements())
            {
                ObjectEntry oe = e.next();
                boolean bPass = (m_types == null || m_types.length == 0);
                for (int i = 0; !bPass && i < m_types.length; i++)
                    bPass = m_types[i].getName().equalsIgnoreCase(oe.getTypeName());
                if (bPass)
                    entries.addElement(oe);
                addBelow(oe, entries);
            }
        }
        catch (SnapinException ex)
        {
            System.err.println("ObjectEntrySelector: " + ex.getMessage());
        }
    }
}
