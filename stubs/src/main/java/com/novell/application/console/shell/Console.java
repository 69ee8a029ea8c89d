package com.novell.application.console.shell;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Stand-in for the console host program (the host's part only): loads the Registration
 * classes named on the command line, shows the directory tree with the registered display
 * icons, and offers for the selected objects New (the registered creators), Properties (the
 * property book) and the items of the registered popup-menu snap-ins.
 *
 * Start: Console DIRECTORY-FILE REGISTRATION-CLASS...
 */
public class Console implements Shell
{
    public static final String CREATOR_TYPE = "External Creator Snapin Type";

    private static Console s_instance;

    private NDSNamespace     m_ns;
    private Vector           m_items   = new Vector();     // RegistrationItem
    private HashMap          m_icons   = new HashMap();    // lower-case class -> Icon or null
    private Hashtable        m_objects = new Hashtable();  // setObject store
    private JFrame           m_frame;
    private JTree            m_tree;
    private DefaultTreeModel m_model;

    //--------------------------------------------------------------------------
    public static void main(String[] args) throws Exception
    {
        Console console = start(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
        SwingUtilities.invokeLater(() ->
        {
            console.m_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            console.m_frame.setVisible(true);
        });
    }

    /**
     * Starts a console over the directory file with the Registration classes; the frame is
     * built but not shown. It becomes the console MainShell.getInstance() gives, and the
     * console started before it is closed.
     */
    public static Console start(File directory, String[] registrations) throws Exception
    {
        Console console = new Console();
        console.m_ns = new NDSNamespace(directory);
        for (int i = 0; i < registrations.length; i++)
            console.register(registrations[i]);
        if (SwingUtilities.isEventDispatchThread())
            console.buildFrame();
        else
            SwingUtilities.invokeAndWait(() -> console.buildFrame());
        if (s_instance != null)
            s_instance.m_frame.dispose();
        s_instance = console;
        return console;
    }

    public static Console getInstance()
    {
        return s_instance;
    }

    //--------------------------------------------------------------------------
    // Shell
    //--------------------------------------------------------------------------
    public JFrame getShellFrame()
    {
        return m_frame;
    }

    public ObjectEntry getTreeSelection()
    {
        ObjectEntry[] selected = getSelectedEntries();
        return (selected.length > 0) ? selected[0] : m_ns.getRootEntry();
    }

    public ObjectEntryCollection getCurrentSelections()
    {
        return new DefaultObjectEntryCollection(getSelectedEntries());
    }

    /**
     * Reads the tree anew from the directory, keeping what was expanded and selected.
     */
    public void refreshCurrentTreeSelection()
    {
        ObjectEntry[] selected = getSelectedEntries();
        Vector expanded = new Vector();
        Enumeration e = m_tree.getExpandedDescendants(new TreePath(m_model.getRoot()));
        while (e != null && e.hasMoreElements())
            expanded.addElement(((DefaultMutableTreeNode) ((TreePath) e.nextElement()).getLastPathComponent()).getUserObject());
        m_model.setRoot(buildNode(m_ns.getRootEntry()));
        for (int i = 0; i < expanded.size(); i++)
        {
            TreePath path = getPath((ObjectEntry) expanded.elementAt(i));
            if (path != null)
                m_tree.expandPath(path);
        }
        select(selected);
    }

    public void showDetails(ObjectEntryCollection entries, boolean bModeless)
    {
        ObjectEntry oe = entries.getFirstElement();
        try
        {
            openPropertyBook(oe).show();
        }
        catch (Exception e)
        {
            new NMsgBox(m_frame, "Properties", "Cannot read " + oe.getFullName() + ": " + e.getMessage(), 3).launch();
        }
    }

    public NamespaceSnapin getNamespaceSnapin(String sName)
    {
        return NDSNamespace.name.equals(sName) ? m_ns : null;
    }

    public void setObject(String sKey, Object value)
    {
        m_objects.put(sKey, value);
    }

    public void launchHelp(String sHelpSet, String sMapID, Window parent)
    {
        new NMsgBox(parent, "Help", "Help set \"" + sHelpSet + "\", topic \"" + sMapID + "\"", 1).launch();
    }

    //--------------------------------------------------------------------------
    // What the console's menus and the tests use
    //--------------------------------------------------------------------------
    public Object getObject(String sKey)
    {
        return m_objects.get(sKey);
    }

    public void select(ObjectEntry[] entries)
    {
        Vector paths = new Vector();
        for (int i = 0; i < entries.length; i++)
        {
            TreePath path = getPath(entries[i]);
            if (path != null)
                paths.addElement(path);
        }
        m_tree.setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
    }

    /**
     * Builds the property book of the object without showing it.
     */
    public PropertyBook openPropertyBook(ObjectEntry oe) throws Exception
    {
        return new PropertyBook(this, oe);
    }

    /**
     * Runs the creator registered for the class in the container; returns false when none is
     * registered. Its dialog is modal, so this returns once the dialog is closed.
     */
    public boolean runCreator(String sClass, ObjectEntry parent)
    {
        Vector creators = getSnapins(CREATOR_TYPE, sClass, new CreatorSnapinContext(parent));
        if (creators.isEmpty())
            return false;
        ((ExternalCreatorSnapin) creators.elementAt(0)).execute();
        return true;
    }

    /**
     * The items of the popup-menu snap-ins that accept the current selection.
     */
    public JMenuItem[] getPopupMenuItems()
    {
        Vector items = new Vector();
        ObjectEntry[] selected = getSelectedEntries();
        if (selected.length > 0)
        {
            Vector snapins = getSnapins(SNAPIN_POPUP_MENU, selected[0].getTypeName(),
                new PopupMenuSnapinContext(getCurrentSelections(), selected[0].getParent()));
            for (int i = 0; i < snapins.size(); i++)
                items.addAll(Arrays.asList(((PopupMenuSnapin) snapins.elementAt(i)).getMenuItems()));
        }
        return (JMenuItem[]) items.toArray(new JMenuItem[items.size()]);
    }

    /**
     * Makes and initialises the snap-ins registered with this type for this class, skipping
     * those that cannot be loaded or decline in initSnapin.
     */
    public Vector getSnapins(String sType, String sClass, SnapinContext context)
    {
        Vector snapins = new Vector();
        for (int i = 0; i < m_items.size(); i++)
        {
            RegistrationItem item = (RegistrationItem) m_items.elementAt(i);
            if (!item.getScope().covers(sType, sClass))
                continue;
            try
            {
                Snapin snapin = (Snapin) Class.forName(item.getSnapinClassName()).getDeclaredConstructor().newInstance();
                if (snapin.initSnapin(new InitSnapinInfo(this, context)))
                    snapins.addElement(snapin);
            }
            catch (Throwable t)
            {
                System.err.println("Console: cannot load snap-in " + item.getSnapinClassName() + ": " + t);
            }
        }
        return snapins;
    }

    //--------------------------------------------------------------------------
    // Private helpers
    //--------------------------------------------------------------------------
    private void register(String sClassName)
    {
        try
        {
            Registration registration = (Registration) Class.forName(sClassName).getDeclaredConstructor().newInstance();
            m_items.addAll(Arrays.asList(registration.getRegistration()));
        }
        catch (Throwable t)
        {
            System.err.println("Console: cannot load registration " + sClassName + ": " + t);
        }
    }

    private void buildFrame()
    {
        m_frame = new JFrame("Console (stand-in) - " + m_ns.getRootEntry().getFullName());
        m_model = new DefaultTreeModel(buildNode(m_ns.getRootEntry()));
        m_tree = new JTree(m_model);
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        m_tree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
            {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                Icon icon = Console.this.getIcon((ObjectEntry) ((DefaultMutableTreeNode) value).getUserObject());
                if (icon != null)
                    setIcon(icon);
                return this;
            }
        });
        m_tree.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                popup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                popup(e);
            }

            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2 && getSelectedEntries().length > 0)
                    showDetails(getCurrentSelections(), false);
            }
        });
        for (int i = 0; i < 2; i++)
            m_tree.expandRow(i);

        // The Object menu is filled each time it opens, as the popup menu is.
        final JMenu menu = new JMenu("Object");
        menu.addMenuListener(new MenuListener()
        {
            public void menuSelected(MenuEvent e)
            {
                fillMenu(menu.getPopupMenu());
            }

            public void menuDeselected(MenuEvent e)
            {
            }

            public void menuCanceled(MenuEvent e)
            {
            }
        });
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        m_frame.setJMenuBar(bar);
        m_frame.getContentPane().add(new JScrollPane(m_tree));
        m_frame.setSize(640, 560);
    }

    private void popup(MouseEvent e)
    {
        if (!e.isPopupTrigger())
            return;
        TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && !m_tree.isPathSelected(path))
            m_tree.setSelectionPath(path);
        JPopupMenu menu = new JPopupMenu();
        fillMenu(menu);
        menu.show(m_tree, e.getX(), e.getY());
    }

    /**
     * Fills the menu for the selection: New (one entry per registered creator class),
     * Properties, then the popup-menu snap-in items.
     */
    private void fillMenu(JPopupMenu menu)
    {
        menu.removeAll();
        final ObjectEntry[] selected = getSelectedEntries();
        JMenu menuNew = new JMenu("New");
        for (int i = 0; i < m_items.size(); i++)
        {
            RegistrationItem item = (RegistrationItem) m_items.elementAt(i);
            if (item.getScope() instanceof NamespaceTypeScope && item.getScope().covers(CREATOR_TYPE,
                    ((NamespaceTypeScope) item.getScope()).getObjectTypeName()))
            {
                final String sClass = ((NamespaceTypeScope) item.getScope()).getObjectTypeName();
                JMenuItem itemNew = new JMenuItem(sClass);
                itemNew.addActionListener(e -> runCreator(sClass, getTreeSelection()));
                menuNew.add(itemNew);
            }
        }
        menuNew.setEnabled(selected.length == 1 && menuNew.getItemCount() > 0);
        menu.add(menuNew);
        JMenuItem itemProperties = new JMenuItem("Properties");
        itemProperties.addActionListener(e -> showDetails(getCurrentSelections(), false));
        itemProperties.setEnabled(selected.length > 0);
        menu.add(itemProperties);
        JMenuItem[] items = getPopupMenuItems();
        if (items.length > 0)
            menu.addSeparator();
        for (int i = 0; i < items.length; i++)
            menu.add(items[i]);
    }

    private ObjectEntry[] getSelectedEntries()
    {
        TreePath[] paths = m_tree.getSelectionPaths();
        Vector entries = new Vector();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            ObjectEntry oe = (ObjectEntry) ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
            if (oe.getParent() != null)
                entries.addElement(oe);
        }
        return (ObjectEntry[]) entries.toArray(new ObjectEntry[entries.size()]);
    }

    private TreePath getPath(ObjectEntry oe)
    {
        Enumeration e = ((DefaultMutableTreeNode) m_model.getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject().equals(oe))
                return new TreePath(node.getPath());
        }
        return null;
    }

    private DefaultMutableTreeNode buildNode(ObjectEntry oe)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(oe);
        try
        {
            ObjectEntryEnumeration children = m_ns.getChildren(oe, new ResultModifier(""));
            while (children.hasMoreElements())
                node.add(buildNode(children.next()));
        }
        catch (Exception e)
        {
            System.err.println("Console: cannot list " + oe.getFullName() + ": " + e);
        }
        return node;
    }

    /**
     * The icon of the registered display icon snap-in for the object's class, cached per class
     * unless the snap-in says it changes per entry.
     */
    private Icon getIcon(ObjectEntry oe)
    {
        String sClass = oe.getTypeName().toLowerCase();
        if (m_icons.containsKey(sClass))
            return (Icon) m_icons.get(sClass);
        Vector snapins = getSnapins(SNAPIN_DISPLAYICON, oe.getTypeName(), null);
        Icon icon = null;
        boolean bCache = true;
        for (int i = 0; icon == null && i < snapins.size(); i++)
        {
            DisplayIconSnapin snapin = (DisplayIconSnapin) snapins.elementAt(i);
            icon = snapin.getDisplayIcon(oe);
            bCache = !snapin.doesIconChangePerEntry(oe.getObjectType());
        }
        if (bCache)
            m_icons.put(sClass, icon);
        return icon;
    }
}
