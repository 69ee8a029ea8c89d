/*
 * Drives the system snap-in as the console runs it: creating a system object with its refusals,
 * filling every property-book page and checking the saved attributes, and the menu item that
 * records the current system. Dialogs are handled by handlers registered ahead of the action that
 * opens them. Message boxes go through m_acknowledge, which collects their titles in m_vTitles for
 * the asserts. Components are reached by type and position within each page, through nth.
 */
package com.novell.netmessenger.admin.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.novell.application.console.shell.Console;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OEList;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.netmessenger.admin.testing.Host;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

/**
 * The system object's jobs as the console joins them: create, property book, set system menu.
 */
public class NNMSystemTest
{
    private static final String SYSTEM = "messenger.example";

    /**
     * JUnit builds a new instance for each test, so the titles start empty every time.
     */
    private final Vector m_vTitles = new Vector();
    /** Notes the message box's title and presses its OK. */
    private final Consumer<Window> m_acknowledge = w ->
    {
        m_vTitles.addElement(((Dialog) w).getTitle());
        Host.press("OK").accept(w);
    };

    @Before
    public void setUp() throws Exception
    {
        Host.start("com.novell.netmessenger.admin.system.NNMSystem");
    }

    private static Object nth(Container c, Class type, int i)
    {
        // Returns the i-th component of the given type under c, counting from 0 in the order
        // Host.findAll gives.
        return Host.findAll(c, type, x -> true).get(i);
    }

    @Test
    public void createRefusesEmptyAndExistingNamesAndWritesDefaults() throws Exception
    {
        // One handler drives the create dialog through three tries: a blank name, an existing
        // name, then a new name sent on with the additional-properties button so its property book
        // opens.
        Host.answer(Host.fill(" ").andThen(Host.press("OK"))
                    .andThen(Host.fill("messenger")).andThen(Host.press("OK"))
                    .andThen(Host.fill("system2")).andThen(Host.press(Resource.get("CreateAdditionalProperties")))
                    .andThen(Host.press("OK")));
        // The blank name and the existing name each raise one box, and these are acknowledged in
        // turn.
        Host.answer(m_acknowledge);
        Host.answer(m_acknowledge);
        // the new system's property book: its archive delay set over the default
        Host.answer(w ->
        {
            ((NIncrementBox) nth(w, NIncrementBox.class, 1)).setValue(7);
            Host.press("OK").accept(w);
        });
        Host.create("nnmSystem", "example");

        assertEquals(Arrays.asList(Resource.get("CreateNoNameTitle"), Resource.get("CreateDuplicateTitle")), m_vTitles);
        // The created entry has the system type, the edited archive delay, and defaults written
        // for archive expiry, "90", and grace logins, "5".
        assertEquals("nnmSystem", Host.entry("system2.example").getTypeName());
        assertEquals("7", Host.attr("system2.example", "nnmArchiveDelay"));
        assertEquals("90", Host.attr("system2.example", "nnmArchiveExpire"));
        assertEquals("5", Host.attr("system2.example", "nnmClientGraceLogins"));
    }

    @Test
    public void propertyBookWritesEveryPageAndReopensWithTheValues() throws Exception
    {
        PropertyBook book = Host.open(SYSTEM);
        NNMSystemPanelGeneral general = Host.page(book, NNMSystemPanelGeneral.class);
        NNMSystemPanelArchive archive = Host.page(book, NNMSystemPanelArchive.class);
        NNMSystemPanelClient client = Host.page(book, NNMSystemPanelClient.class);
        NNMSystemPanelConferencing conf = Host.page(book, NNMSystemPanelConferencing.class);
        // The same add label serves every list on these pages.
        String sAdd = Resource.get("OEListAdd");

        // General: a host from the selector, the default policy, secure connections
        Host.answer(Host.choose("host1.messenger.example"));
        Host.click(general, sAdd);
        // The second text field holds the default policy and is set directly.
        Host.edt(() -> ((OESTextField) nth(general, OESTextField.class, 1)).setText("restricted.policies.example"));
        Host.edt(() -> ((JCheckBoxExt) nth(general, JCheckBoxExt.class, 0)).doClick());

        // Archive: expiry and the passphrase; Archive ACL: a user
        Host.edt(() -> ((NIncrementBox) nth(archive, NIncrementBox.class, 3)).setValue(30));
        // The passphrase dialog takes the value and its confirmation.
        Host.answer(Host.fill("secret", "secret").andThen(Host.press("OK")));
        Host.click(archive, NNMSystemResource.get("SystemArchivePassphrase"));
        Host.answer(Host.choose("bob.users.example"));
        Host.click(Host.page(book, NNMSystemPanelArchiveACL.class), sAdd);

        // Client: version, date through the date dialog, a URL added, a duplicate refused, an
        // unchanged edit accepted without a warning, the old URL removed; browser download on
        Host.edt(() -> ((JCheckBoxExt) nth(client, JCheckBoxExt.class, 0)).doClick());
        Host.edt(() -> ((JTextFieldExt) nth(client, JTextFieldExt.class, 0)).setText("2.0"));
        Host.answer(Host.fill("25/12/2026 10:30").andThen(Host.press("OK")));
        // The first button with an icon opens the date dialog answered just above.
        Host.edt(() -> ((AbstractButton) Host.find(client, AbstractButton.class, b -> b.getIcon() != null)).doClick());
        Host.answer(Host.fill("http://127.0.0.1/new").andThen(Host.press("OK")));
        Host.click(client, sAdd);
        // Adding the same URL again raises the duplicate box. Once that box is acknowledged, the
        // add dialog is cancelled.
        Host.answer(Host.fill("http://127.0.0.1/new").andThen(Host.press("OK")));
        Host.answer(m_acknowledge);
        Host.answer(Host.press("Cancel"));
        Host.click(client, sAdd);
        JList urls = Host.find(client, JList.class, l -> true);
        // Row 1 is the URL just added. Confirming its edit unchanged raises no warning, since only
        // one title is recorded in the end.
        Host.edt(() -> urls.setSelectedIndex(1));
        Host.answer(Host.press("OK"));
        Host.click(client, Resource.get("OEListEdit"));
        // Row 0, the old URL, is then removed.
        Host.edt(() -> urls.setSelectedIndex(0));
        Host.click(client, Resource.get("OEListRemove"));

        // Conferencing: a URL on this machine that does not answer, kept on "Yes"; credentials on
        Host.edt(() -> ((JTextFieldExt) nth(conf, JTextFieldExt.class, 0)).setText("127.0.0.1:1"));
        Host.edt(() -> ((JCheckBoxExt) nth(conf, JCheckBoxExt.class, 0)).doClick());
        Host.answer(Host.press("Yes"));
        assertTrue(Host.ok(book));

        // The duplicate URL box is the only message box in the whole run.
        assertEquals(Arrays.asList(NNMSystemResource.getString("SystemClientDownloadDuplicateTitle")), m_vTitles);
        assertEquals(Arrays.asList("host1.messenger.example"), Host.values(SYSTEM, "nnmHostList"));
        assertEquals("restricted.policies.example", Host.attr(SYSTEM, "nnmPolicyDN"));
        assertEquals("1", Host.attr(SYSTEM, "nnmSecureRequired"));
        assertEquals("30", Host.attr(SYSTEM, "nnmArchiveExpire"));
        assertEquals("secret", Host.attr(SYSTEM, "nnmArchivePassphrase"));
        assertEquals(Arrays.asList("bob.users.example"), Host.values(SYSTEM, "nnmArchiveACL"));
        assertEquals("2.0", Host.attr(SYSTEM, "nnmClientVersion"));
        // "3" sets both flag bits, download and auto update.
        assertEquals("3", Host.attr(SYSTEM, "nnmClientDownload"));
        assertEquals("25/12/2026 10:30", Host.attr(SYSTEM, "nnmClientDate"));
        assertEquals(Arrays.asList("http://127.0.0.1/new"), Host.values(SYSTEM, "nnmClientDownloadList"));
        // Conferencing lines are compared as sets, since their order may differ.
        assertEquals(new HashSet(Arrays.asList("url;https://127.0.0.1:1", "allowMessengerCredentials;true")),
                     new HashSet(Host.values(SYSTEM, "nnmConferencingSettings")));

        // Reopening the book shows the saved expiry, version and conferencing URL.
        book = Host.open(SYSTEM);
        assertEquals(30, ((NIncrementBox) nth(Host.page(book, NNMSystemPanelArchive.class), NIncrementBox.class, 3)).getValue());
        assertEquals("2.0", ((JTextFieldExt) nth(Host.page(book, NNMSystemPanelClient.class), JTextFieldExt.class, 0)).getText());
        assertEquals("https://127.0.0.1:1", ((JTextFieldExt) nth(Host.page(book, NNMSystemPanelConferencing.class), JTextFieldExt.class, 0)).getText());
        Host.cancel(book);
    }

    @Test
    public void setSystemMenuStoresTheSystemOnlyForSystems() throws Exception
    {
        String sItem = NNMSystemResource.get("SystemSetMenuSub");
        // A user object gets no menu items.
        assertEquals(0, Host.menu("bob.users.example").length);
        Host.clickMenu(sItem, SYSTEM);
        // Choosing the item on the system stores its DN, in typed and dotted form, under a
        // console-wide key.
        assertEquals("CN=messenger.O=example", Console.getInstance().getObject("Novell.Messenger.System.DN.MSGTREE"));
    }
}
