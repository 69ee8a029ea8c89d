package com.novell.application.console.shell;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Stand-in for the console host's property book: a modal dialog with one tab per tabName of
 * the page snap-ins registered (SNAPIN_PAGE) for the object's class, and OK, Cancel and Help.
 * The pages share one fresh NSObject. Each page is initialised (initSnapin, getPage,
 * layoutControls, readData) before the book shows; OK calls every page's saveData (false keeps
 * the book open), then every snap-in's canSave and saveData.
 */
public class PropertyBook implements SnapinContext
{
    private NSObject    m_nsObj;
    private JDialog     m_dialog;
    private JTabbedPane m_tabs     = new JTabbedPane();
    private Hashtable   m_tabPanels = new Hashtable();  // tab name -> JPanel of CardLayout
    private Vector      m_snapins  = new Vector();     // AdminPageSnapin, in page order
    private Vector      m_others   = new Vector();     // the dynamic snap-ins, for shutdown

    PropertyBook(Console console, ObjectEntry oe) throws SPIException
    {
        m_nsObj = ((NDSNamespace) oe.getNamespace()).getDetails(oe);
        m_dialog = new JDialog(console.getShellFrame(), "Properties of " + oe.getFullName(), true);
        InitSnapinInfo info = new InitSnapinInfo(console, this);
        NamespaceTypeScope scope = new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, oe.getTypeName());
        Vector registered = console.getSnapins(Shell.SNAPIN_PAGE, oe.getTypeName(), this);
        for (int i = 0; i < registered.size(); i++)
        {
            DynamicSnapin snapin = (DynamicSnapin) registered.elementAt(i);
            m_others.addElement(snapin);
            Snapin[] pages = snapin.getSnapins(scope, this);
            for (int j = 0; j < pages.length; j++)
            {
                if (pages[j].initSnapin(info))
                    addPage((AdminPageSnapin) pages[j]);
            }
        }

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Cancel");
        JButton btnHelp = new JButton("Help");
        btnOK.addActionListener(e -> pressOK());
        btnCancel.addActionListener(e -> pressCancel());
        btnHelp.addActionListener(e ->
        {
            if (getCurrentPage() != null)
                getSnapin(getCurrentPage()).showHelp();
        });
        buttons.add(btnOK);
        buttons.add(btnCancel);
        buttons.add(btnHelp);
        m_dialog.getContentPane().add(m_tabs, BorderLayout.CENTER);
        m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        m_dialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                pressCancel();
            }
        });
        Dimension size = m_dialog.getPreferredSize();
        m_dialog.setSize(Math.max(size.width, 560), Math.max(size.height, 420));
        m_dialog.setLocationRelativeTo(console.getShellFrame());
    }

    //--------------------------------------------------------------------------
    // What the pages use
    //--------------------------------------------------------------------------
    public JDialog getComponent()
    {
        return m_dialog;
    }

    /**
     * The stand-in's book does not ask before Cancel, so it keeps no modified state.
     */
    public void setModified(boolean bModified, AdminPageSnapin snapin)
    {
    }

    public NSObject getNSObject()
    {
        return m_nsObj;
    }

    //--------------------------------------------------------------------------
    // What the console and the tests use
    //--------------------------------------------------------------------------
    public AdminPage[] getPages()
    {
        AdminPage[] pages = new AdminPage[m_snapins.size()];
        for (int i = 0; i < pages.length; i++)
            pages[i] = ((AdminPageSnapin) m_snapins.elementAt(i)).getPage();
        return pages;
    }

    /**
     * Shows the book; modal, so it returns once the book is closed.
     */
    public void show()
    {
        m_dialog.setVisible(true);
    }

    /**
     * Saves every page and closes the book; returns false, with the book left open on the
     * page concerned, when a page or snap-in refuses.
     */
    public boolean pressOK()
    {
        AdminPage[] pages = getPages();
        for (int i = 0; i < pages.length; i++)
        {
            if (!pages[i].saveData())
                return showPage(pages[i]);
        }
        for (int i = 0; i < pages.length; i++)
        {
            AdminPageSnapin snapin = getSnapin(pages[i]);
            if (!snapin.canSave() || !snapin.saveData())
                return showPage(pages[i]);
        }
        close();
        return true;
    }

    public void pressCancel()
    {
        close();
    }

    //--------------------------------------------------------------------------
    // Private helpers
    //--------------------------------------------------------------------------
    private void addPage(AdminPageSnapin snapin)
    {
        AdminPage page = snapin.getPage();
        page.layoutControls();
        page.readData();
        m_snapins.addElement(snapin);

        String sTab = snapin.getTabName();
        String sMenu = snapin.getMenuName();
        JPanel tab = (JPanel) m_tabPanels.get(sTab);
        if (tab == null)
        {
            // A tab holds its pages as cards, with a menu to pick among them once there are two.
            final JPanel cards = new JPanel(new CardLayout());
            final JComboBox menu = new JComboBox();
            menu.addActionListener(e -> ((CardLayout) cards.getLayout()).show(cards, (String) menu.getSelectedItem()));
            tab = new JPanel(new BorderLayout());
            tab.add(menu, BorderLayout.NORTH);
            tab.add(cards, BorderLayout.CENTER);
            menu.setVisible(false);
            m_tabPanels.put(sTab, tab);
            m_tabs.addTab(sTab, tab);
        }
        JComboBox menu = (JComboBox) tab.getComponent(0);
        ((JPanel) tab.getComponent(1)).add(page, sMenu);
        menu.addItem(sMenu);
        menu.setVisible(menu.getItemCount() > 1);
    }

    private AdminPageSnapin getSnapin(AdminPage page)
    {
        for (int i = 0; i < m_snapins.size(); i++)
        {
            if (((AdminPageSnapin) m_snapins.elementAt(i)).getPage() == page)
                return (AdminPageSnapin) m_snapins.elementAt(i);
        }
        return null;
    }

    private AdminPage getCurrentPage()
    {
        AdminPage[] pages = getPages();
        for (int i = 0; i < pages.length; i++)
        {
            if (pages[i].isShowing())
                return pages[i];
        }
        return (pages.length > 0) ? pages[0] : null;
    }

    /**
     * Brings the page to front; returns false for pressOK.
     */
    private boolean showPage(AdminPage page)
    {
        JPanel cards = (JPanel) page.getParent();
        JPanel tab = (JPanel) cards.getParent();
        m_tabs.setSelectedComponent(tab);
        ((JComboBox) tab.getComponent(0)).setSelectedItem(getSnapin(page).getMenuName());
        return false;
    }

    private void close()
    {
        m_dialog.dispose();
        for (int i = 0; i < m_snapins.size(); i++)
            ((Snapin) m_snapins.elementAt(i)).shutdownSnapin();
        for (int i = 0; i < m_others.size(); i++)
            ((Snapin) m_others.elementAt(i)).shutdownSnapin();
    }
}
