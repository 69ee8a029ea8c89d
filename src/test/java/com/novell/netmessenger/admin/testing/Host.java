package com.novell.netmessenger.admin.testing;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.Console;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.FilePathTextField;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test support: runs the console stand-in over a fresh copy of the sample directory and drives
 * it as a user would. Modal dialogs are answered by answers armed before the action that opens
 * them, one answer per dialog in the order they open; a modal dialog that opens with no answer
 * armed is closed, with the other modal dialogs open, and makes the next Host call fail. See
 * README.md, "Tests".
 */
public class Host
{
    public static final String DIRECTORY = "stubs/directory.txt";

    private static final LinkedList s_answers  = new LinkedList();   // Consumer<Window>
    private static final Vector     s_problems = new Vector();       // String
    private static final Vector     s_own      = new Vector();       // books opened by open()
    private static boolean          s_bListening;

    //--------------------------------------------------------------------------
    // Console and directory
    //--------------------------------------------------------------------------
    /**
     * Starts a fresh console over the sample directory with these Registration classes; the
     * frame is not shown.
     */
    public static synchronized Console start(String... registrations) throws Exception
    {
        if (!s_bListening)
        {
            Toolkit.getDefaultToolkit().addAWTEventListener(e -> opened((WindowEvent) e), AWTEvent.WINDOW_EVENT_MASK);
            s_bListening = true;
        }
        s_answers.clear();
        s_problems.clear();
        return Console.start(new File(DIRECTORY), registrations);
    }

    public static NDSNamespace ns()
    {
        return (NDSNamespace) Console.getInstance().getNamespaceSnapin(NDSNamespace.name);
    }

    public static ObjectEntry entry(String sName) throws Exception
    {
        return ns().getObjectEntry(sName);
    }

    /**
     * The stored values of the object's attribute, null when absent.
     */
    public static Vector values(String sName, String sAttr) throws Exception
    {
        NSObject nso = ns().getDetails(entry(sName));
        return nso.getValues(sAttr);
    }

    /**
     * The first stored value of the object's attribute, null when absent.
     */
    public static String attr(String sName, String sAttr) throws Exception
    {
        Vector v = values(sName, sAttr);
        return (v == null) ? null : (String) v.elementAt(0);
    }

    /**
     * Stores this one value as the object's attribute; null clears it.
     */
    public static void set(String sName, String sAttr, String sValue) throws Exception
    {
        NSObject nso = ns().getDetails(entry(sName));
        nso.setValues(sAttr, sValue == null ? null : new Vector(Arrays.asList(sValue)));
        ns().update(nso);
    }

    //--------------------------------------------------------------------------
    // Property books, creators, menus
    //--------------------------------------------------------------------------
    /**
     * Opens the object's property book without blocking; returns once it shows.
     */
    public static PropertyBook open(String sName) throws Exception
    {
        ObjectEntry oe = entry(sName);
        PropertyBook[] book = new PropertyBook[1];
        edt(() ->
        {
            try
            {
                book[0] = Console.getInstance().openPropertyBook(oe);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        s_own.addElement(book[0].getComponent());
        SwingUtilities.invokeLater(() -> book[0].show());
        for (int i = 0; i < 500 && !book[0].getComponent().isShowing(); i++)
            Thread.sleep(20);
        check();
        return book[0];
    }

    /**
     * The first page of the book that is of this class.
     */
    public static <T> T page(PropertyBook book, Class<T> pageClass)
    {
        Component[] pages = book.getPages();
        for (int i = 0; i < pages.length; i++)
        {
            if (pageClass.isInstance(pages[i]))
                return pageClass.cast(pages[i]);
        }
        throw new AssertionError("No page " + pageClass.getName() + " in the book");
    }

    /**
     * Presses OK; true when the book saved and closed.
     */
    public static boolean ok(PropertyBook book) throws Exception
    {
        boolean[] bClosed = new boolean[1];
        edt(() -> bClosed[0] = book.pressOK());
        check();
        return bClosed[0];
    }

    public static void cancel(PropertyBook book) throws Exception
    {
        edt(() -> book.pressCancel());
        check();
    }

    /**
     * Runs the creator registered for the class in the container on the event thread, as the
     * console's New menu does; returns when its dialog has closed, so arm the answers that fill
     * it first.
     */
    public static void create(String sClass, String sParent) throws Exception
    {
        ObjectEntry parent = entry(sParent);
        boolean[] bRun = new boolean[1];
        edt(() -> bRun[0] = Console.getInstance().runCreator(sClass, parent));
        if (!bRun[0])
            throw new AssertionError("No creator registered for " + sClass);
        check();
    }

    /**
     * Selects the objects in the tree and returns the popup-menu snap-in items offered.
     */
    public static JMenuItem[] menu(String... selection) throws Exception
    {
        ObjectEntry[] entries = new ObjectEntry[selection.length];
        for (int i = 0; i < entries.length; i++)
            entries[i] = entry(selection[i]);
        JMenuItem[][] items = new JMenuItem[1][];
        edt(() ->
        {
            Console.getInstance().select(entries);
            items[0] = Console.getInstance().getPopupMenuItems();
        });
        return items[0];
    }

    /**
     * Selects the objects and clicks the popup-menu item (or sub-item) with this text.
     */
    public static void clickMenu(String sText, String... selection) throws Exception
    {
        JMenuItem item = findItem(menu(selection), sText);
        if (item == null)
            throw new AssertionError("No menu item \"" + sText + "\"");
        edt(() -> item.doClick());
        check();
    }

    //--------------------------------------------------------------------------
    // Answers to modal dialogs
    //--------------------------------------------------------------------------
    /**
     * Arms an answer for the next modal dialog that opens.
     */
    public static synchronized void answer(Consumer<Window> answer)
    {
        s_answers.addLast(answer);
    }

    /**
     * Clicks the button with this text (OK, Cancel, Yes, No, ...).
     */
    public static Consumer<Window> press(String sText)
    {
        return w ->
        {
            AbstractButton button = find(w, AbstractButton.class, b -> sText.equals(b.getText()) && b.isShowing());
            if (button == null)
                problem("No button \"" + sText + "\" in " + title(w), w);
            else
                button.doClick();
        };
    }

    /**
     * Types the texts into the dialog's text fields, in their order in the dialog; a null
     * text skips its field.
     */
    public static Consumer<Window> fill(String... texts)
    {
        return w ->
        {
            List fields = findAll(w, JTextField.class, f -> f.isShowing() && f.isEditable());
            for (int i = 0; i < texts.length && i < fields.size(); i++)
            {
                if (texts[i] != null)
                    ((JTextField) fields.get(i)).setText(texts[i]);
            }
        };
    }

    /**
     * Chooses the named objects in the object selector and presses OK.
     */
    public static Consumer<Window> choose(String... names)
    {
        return w ->
        {
            JList list = find(w, JList.class, l -> true);
            Vector indices = new Vector();
            for (int i = 0; list != null && i < list.getModel().getSize(); i++)
            {
                for (int j = 0; j < names.length; j++)
                {
                    try
                    {
                        if (list.getModel().getElementAt(i).equals(entry(names[j])))
                            indices.addElement(Integer.valueOf(i));
                    }
                    catch (Exception e)
                    {
                        problem("No object " + names[j], null);
                    }
                }
            }
            if (indices.size() < names.length)
                problem("Not all of " + String.join(", ", names) + " offered in " + title(w), null);
            int[] ai = new int[indices.size()];
            for (int i = 0; i < ai.length; i++)
                ai[i] = ((Integer) indices.elementAt(i)).intValue();
            if (list != null)
                list.setSelectedIndices(ai);
            press("OK").accept(w);
        };
    }

    //--------------------------------------------------------------------------
    // Components
    //--------------------------------------------------------------------------
    /**
     * The first component of the class below the container that passes the test, or null.
     */
    public static <T> T find(Container c, Class<T> type, java.util.function.Predicate<T> test)
    {
        List all = findAll(c, type, test);
        return all.isEmpty() ? null : type.cast(all.get(0));
    }

    public static <T> List findAll(Container c, Class<T> type, java.util.function.Predicate<T> test)
    {
        List found = new LinkedList();
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (type.isInstance(children[i]) && test.test(type.cast(children[i])))
                found.add(children[i]);
            if (children[i] instanceof Container)
                found.addAll(findAll((Container) children[i], type, test));
        }
        return found;
    }

    /**
     * The first button (or check box, radio button) below the container with this text, or null.
     */
    public static AbstractButton button(Container c, String sText)
    {
        return find(c, AbstractButton.class, b -> sText.equals(b.getText()));
    }

    /**
     * Clicks the button on the event thread.
     */
    public static void click(AbstractButton button) throws Exception
    {
        edt(() -> button.doClick());
    }

    /**
     * Clicks the button below the container with this text on the event thread.
     */
    public static void click(Container c, String sText) throws Exception
    {
        click(button(c, sText));
    }

    /**
     * The FilePathTextField below the container that the label with this text is for.
     */
    public static FilePathTextField pathField(Container c, String sLabel)
    {
        return (FilePathTextField) find(c, JLabel.class, l -> sLabel.equals(l.getText())).getLabelFor();
    }

    /**
     * Picks the file (or folder) through the chooser of the labelled FilePathTextField, as a user
     * types it in and presses Open.
     */
    public static void chooseFile(Container c, String sLabel, String sFile) throws Exception
    {
        JButton b = find(pathField(c, sLabel), JButton.class, x -> true);
        answer(fill(sFile).andThen(press("Open")));
        click(b);
    }

    /**
     * The value of the object's field, private ones included.
     */
    public static Object field(Object o, String sName)
    {
        try
        {
            Field f = o.getClass().getDeclaredField(sName);
            f.setAccessible(true);
            return f.get(o);
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the code on the event thread and waits for it.
     */
    public static void edt(Runnable r) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeAndWait(r);
    }

    //--------------------------------------------------------------------------
    // Private helpers
    //--------------------------------------------------------------------------
    private static void opened(WindowEvent e)
    {
        Window w = e.getWindow();
        if (e.getID() != WindowEvent.WINDOW_OPENED || !(w instanceof Dialog) || !((Dialog) w).isModal()
            || s_own.remove(w))
            return;
        Consumer<Window> answer;
        synchronized (Host.class)
        {
            answer = (Consumer<Window>) s_answers.poll();
        }
        if (answer == null)
            problem("No answer armed for dialog " + title(w), w);
        else
            SwingUtilities.invokeLater(() -> answer.accept(w));
    }

    /**
     * Records the problem for the next check, and closes the dialog and every other modal
     * dialog still open (such as a create dialog behind it), innermost first, so nothing waits
     * on them.
     */
    private static void problem(String sProblem, Window w)
    {
        s_problems.addElement(sProblem);
        if (w != null)
            SwingUtilities.invokeLater(() ->
            {
                Window[] windows = Window.getWindows();
                for (int i = windows.length - 1; i >= 0; i--)
                {
                    if (windows[i] instanceof Dialog && ((Dialog) windows[i]).isModal() && windows[i].isShowing())
                    {
                        windows[i].dispatchEvent(new WindowEvent(windows[i], WindowEvent.WINDOW_CLOSING));
                        windows[i].dispose();
                    }
                }
            });
    }

    private static void check()
    {
        if (!s_problems.isEmpty())
        {
            String sProblems = s_problems.toString();
            s_problems.clear();
            throw new AssertionError(sProblems);
        }
    }

    private static String title(Window w)
    {
        return "\"" + ((Dialog) w).getTitle() + "\"";
    }

    private static JMenuItem findItem(JMenuItem[] items, String sText)
    {
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] == null)
                continue;
            if (sText.equals(items[i].getText()))
                return items[i];
            if (items[i] instanceof JMenu)
            {
                JMenuItem item = findItem(menuItems((JMenu) items[i]), sText);
                if (item != null)
                    return item;
            }
        }
        return null;
    }

    private static JMenuItem[] menuItems(JMenu menu)
    {
        JMenuItem[] items = new JMenuItem[menu.getItemCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = menu.getItem(i);
        return items;
    }
}
