/*
 * Runs the chat-room and chat-container snapins through Host and checks what each job leaves in
 * the directory. It covers the create dialog for rooms and containers, the General, Info and
 * Access pages of a room's property book, and a container's Search page. Before every test Host is
 * started with both snapin classes. Each dialog is answered by a handler queued with Host.answer
 * before the click or create call that opens it, and handlers are queued in the order the dialogs
 * appear. The helpers run Swing edits on the event thread and drive the create dialog to capture
 * the message it refuses with.
 */
package com.novell.netmessenger.admin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.testing.Host;

import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

/**
 * The chat jobs run through the console stand-in: create a room, a room's property book,
 * create a chat container, a container's Search page; and the rules they rest on.
 */
public class ChatTest
{
    /**
     * CHATS is the container rooms are created in; LOBBY is a room already in it; ADMIN is the
     * logged-in user in typed form, which the create job stores as owner and creator.
     */
    private static final String CHATS = "chats.example";
    private static final String LOBBY = "lobby.chats.example";
    private static final String ADMIN = "CN=admin.OU=users.O=example";

    @Before
    public void start() throws Exception
    {
        Host.start("com.novell.netmessenger.admin.chat.Chat", "com.novell.netmessenger.admin.chat.ChatContainer");
    }

    @Test
    public void createRoomWritesDefaultsOfTheLoggedInUser() throws Exception
    {
        // nnmCreationTime holds seconds, so the lower bound is taken in seconds before the create
        // call.
        long lBefore = System.currentTimeMillis() / 1000;
        // The handler is queued before Host.create so it fills both name fields and presses OK
        // once the dialog opens.
        Host.answer(Host.fill("room1", "Room One").andThen(Host.press("OK")));
        Host.create("nnmChat", CHATS);

        String room = "room1.chats.example";
        assertEquals("nnmChat", Host.entry(room).getObjectType().getName());
        assertEquals("Room One", Host.attr(room, "nnmDisplayName"));
        assertEquals(ADMIN, Host.attr(room, "nnmChatOwnerDN"));
        assertEquals(ADMIN, Host.attr(room, "nnmCreatorDN"));
        assertEquals("Ada Admin", Host.attr(room, "nnmCreatorName"));
        // A new room starts not archived, searchable as "1", and with "0" participants, meaning no
        // limit.
        assertEquals("0", Host.attr(room, "nnmArchive"));
        assertEquals("1", Host.attr(room, "nnmQuery"));
        assertEquals("0", Host.attr(room, "nnmMaxUsers"));
        long lCreated = Long.parseLong(Host.attr(room, "nnmCreationTime"));
        // lCreated must lie between the second before the create and the current second.
        assertTrue(lCreated >= lBefore && lCreated <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void createDialogRefusesMissingNamesAndNamesInUse() throws Exception
    {
        // Each call runs the dialog once and returns its refusal: a blank name, an empty display
        // name, and a name the lobby room already uses.
        assertEquals(Resource.get("CreateNoName"), refusal("  ", "Room"));
        assertEquals(ChatResource.get("ChatCreateNoDisplayName"), refusal("room2", ""));
        assertEquals(Resource.get("CreateDuplicate"), refusal("lobby", "Room"));
        // display names compare without case; the room without a display name is passed over
        assertEquals(ChatResource.get("ChatDuplicateDisplayName"), refusal("room2", "sales talk"));
        // None of the refused attempts left an entry behind.
        assertFalse(Host.ns().doesExist(Host.entry(CHATS), "room2"));
    }

    @Test
    public void createDialogTrimsTheDisplayNameAndRefusesTooLongPastes() throws Exception
    {
        // The display name is trimmed before it is checked, so all spaces counts as empty and "
        // Lobby " clashes with the lobby room.
        assertEquals(ChatResource.get("ChatCreateNoDisplayName"), refusal("room2", "    "));
        assertEquals(ChatResource.get("ChatDuplicateDisplayName"), refusal("room2", " Lobby "));
        // 80 characters pasted into the empty 64-character field are refused, so it stays empty
        assertEquals(ChatResource.get("ChatCreateNoDisplayName"), refusal("room2", "x".repeat(80)));
        // A unique name with surrounding spaces is accepted and stored trimmed.
        Host.answer(Host.fill("room2", " Room Two ").andThen(Host.press("OK")));
        Host.create("nnmChat", CHATS);
        assertEquals("Room Two", Host.attr("room2.chats.example", "nnmDisplayName"));
    }

    @Test
    public void generalAndInfoPagesWriteAndShowTheRoom() throws Exception
    {
        PropertyBook book = Host.open(LOBBY);
        ChatPanelGeneral general = Host.page(book, ChatPanelGeneral.class);
        // The chooser answer is queued first; the click below opens the chooser and takes the
        // chosen user as owner.
        Host.answer(Host.choose("carol.users.example"));
        // The predicate accepts any button, so the button Host.find returns inside the owner field
        // is clicked.
        Host.click(Host.find((OESTextField) Host.field(general, "m_tfOwner"), AbstractButton.class, b -> true));
        text(general, "m_tfChatName", "Main Lobby");
        text(general, "m_taDescription", "Talk and news");
        text(general, "m_taWelcome", "Welcome!");
        // The increment box is set on the event thread, like every Swing edit in these tests.
        Host.edt(() -> ((NIncrementBox) Host.field(general, "m_incMaxParticipants")).setValue(75));
        // Each click toggles a box, so the lobby opened unarchived and searchable to end as "1"
        // and "0" below.
        Host.click((AbstractButton) Host.field(general, "m_cbAlwaysArchive"));
        Host.click((AbstractButton) Host.field(general, "m_cbSearchable"));
        assertTrue(Host.ok(book));

        assertEquals("carol.users.example", Host.attr(LOBBY, "nnmChatOwnerDN"));
        assertEquals("Main Lobby", Host.attr(LOBBY, "nnmDisplayName"));
        assertEquals("Talk and news", Host.attr(LOBBY, "nnmDescription"));
        // The welcome text is stored in nnmDisclaimer.
        assertEquals("Welcome!", Host.attr(LOBBY, "nnmDisclaimer"));
        assertEquals("75", Host.attr(LOBBY, "nnmMaxUsers"));
        assertEquals("1", Host.attr(LOBBY, "nnmArchive"));
        assertEquals("0", Host.attr(LOBBY, "nnmQuery"));

        // reopened: General shows what was written; no limit is stored as 0; Info shows the creator
        book = Host.open(LOBBY);
        // A new book reads back the saved values; its Info page shows the creator's name followed
        // by the DN in parentheses.
        ChatPanelGeneral again = Host.page(book, ChatPanelGeneral.class);
        assertEquals("carol.users.example", ((OESTextField) Host.field(again, "m_tfOwner")).getText());
        assertEquals("Welcome!", ((JTextComponent) Host.field(again, "m_taWelcome")).getText());
        assertEquals(75, ((NIncrementBox) Host.field(again, "m_incMaxParticipants")).getValue());
        assertTrue(((AbstractButton) Host.field(again, "m_cbAlwaysArchive")).isSelected());
        assertFalse(((AbstractButton) Host.field(again, "m_cbSearchable")).isSelected());
        ChatPanelInfo info = Host.page(book, ChatPanelInfo.class);
        assertEquals("Ada Admin (" + ADMIN + ")", ((JTextComponent) Host.field(info, "m_tfCreator")).getText());
        // Only the year is checked, so the test does not hang on how the date is formatted.
        assertTrue(((JTextComponent) Host.field(info, "m_tfCreateDate")).getText().contains("2001"));
        // Clicking the limit box turns the limit off before OK rewrites nnmMaxUsers.
        Host.click((AbstractButton) Host.field(again, "m_cbMaxParticipants"));
        assertTrue(Host.ok(book));
        assertEquals("0", Host.attr(LOBBY, "nnmMaxUsers"));
    }

    @Test
    public void renameRefusedForADisplayNameInUseThenSavedOnTheNextOK() throws Exception
    {
        PropertyBook book = Host.open(LOBBY);
        ChatPanelGeneral general = Host.page(book, ChatPanelGeneral.class);
        // "SUPPORT" matches another room's display name without regard to case, so OK is refused
        // and the queued press closes the warning.
        text(general, "m_tfChatName", "SUPPORT");
        Host.answer(Host.press("OK"));
        // The refused OK leaves the book open, so the changed name is saved by the next OK.
        assertFalse(Host.ok(book));
        text(general, "m_tfChatName", "Lounge");
        assertTrue(Host.ok(book));
        assertEquals("Lounge", Host.attr(LOBBY, "nnmDisplayName"));
    }

    @Test
    public void accessPageWritesAclEntriesAndEncodedPassword() throws Exception
    {
        PropertyBook book = Host.open(LOBBY);
        ChatPanelAccess access = Host.page(book, ChatPanelAccess.class);
        JTable table = (JTable) Host.field(access, "m_table");
        // Row 0 holds General Access; the lobby's existing user is row 1 with View and Send.
        assertEquals(ChatResource.get("ChatAccessGeneralAccess"), table.getValueAt(0, 0));
        assertEquals("Bob Baker", table.getValueAt(1, 0));
        assertEquals("View, Send", table.getValueAt(1, 1));

        // an added user starts with the General Access rights
        Host.answer(Host.choose("erin.sales.example"));
        Host.click((AbstractButton) Host.field(access, "m_btnAdd"));
        assertEquals("Erin East", table.getValueAt(2, 0));
        Host.click((AbstractButton) Host.field(access, "m_cbModerator"));
        select(table, 0);
        Host.click((AbstractButton) Host.field(access, "m_cbSend"));
        Host.answer(Host.fill("secret", "secret").andThen(Host.press("OK")));
        Host.click((AbstractButton) Host.field(access, "m_btnSetPassword"));
        assertTrue(Host.ok(book));

        // Each value is "DN;rights", with "*" for General Access. From these numbers, View is 1,
        // Send 2 and Moderator 8: General Access drops Send from 3 to 1, and the added user got 3
        // when added plus 8 for Moderator, giving 11. The existing entry keeps its stored DN form,
        // while the new one is written in comma form.
        assertEquals(Arrays.asList("*;1", "cn=bob,ou=users,o=example;3", "CN=erin,OU=sales,O=example;11"),
            Host.values(LOBBY, "nnmChatACL"));
        String sStored = Host.attr(LOBBY, "nnmChatPassword");
        // The password is stored encoded, and decodeDecrypt gives back the typed text.
        assertNotEquals("secret", sStored);
        assertEquals("secret", StaticUtilities.decodeDecrypt(sStored));

        book = Host.open(LOBBY);
        access = Host.page(book, ChatPanelAccess.class);
        table = (JTable) Host.field(access, "m_table");
        // After reopening, the added user's rights, 11, are listed as three names.
        assertEquals("View, Send, Moderator", table.getValueAt(2, 1));
        AbstractButton clear = (AbstractButton) Host.field(access, "m_btnClearPassword");
        // Clear is enabled now that a password is stored; clicking it and pressing OK removes the
        // attribute.
        assertTrue(clear.isEnabled());
        Host.click(clear);
        assertTrue(Host.ok(book));
        assertNull(Host.attr(LOBBY, "nnmChatPassword"));
    }

    @Test
    public void accessPageSavesUsersAddedBeforeOneAlreadyListed() throws Exception
    {
        PropertyBook book = Host.open(LOBBY);
        ChatPanelAccess access = Host.page(book, ChatPanelAccess.class);
        // Two users are chosen, the second already listed; the queued OK answers the dialog that
        // the already-listed choice brings up.
        Host.answer(Host.choose("admin.users.example", "bob.users.example"));
        Host.answer(Host.press("OK"));
        Host.click((AbstractButton) Host.field(access, "m_btnAdd"));
        assertEquals("Ada Admin", ((JTable) Host.field(access, "m_table")).getValueAt(2, 0));
        assertTrue(Host.ok(book));

        // The user chosen before the already-listed one is still added, with General Access's 3,
        // and the listed user appears only once.
        assertEquals(Arrays.asList("*;3", "cn=bob,ou=users,o=example;3", "CN=admin,OU=users,O=example;3"),
            Host.values(LOBBY, "nnmChatACL"));
    }

    @Test
    public void accessPageKeepsEntriesWhoseUserIsGone() throws Exception
    {
        // The ACL is replaced by a single entry for a DN with no matching user.
        Host.set(LOBBY, "nnmChatACL", "cn=gone,ou=users,o=example;1");
        PropertyBook book = Host.open(LOBBY);
        ChatPanelAccess access = Host.page(book, ChatPanelAccess.class);
        Host.answer(Host.choose("erin.sales.example"));
        Host.click((AbstractButton) Host.field(access, "m_btnAdd"));
        assertTrue(Host.ok(book));
        // That entry is kept as it was. With no "*" value present, the added user gets rights 0
        // rather than a General Access value.
        assertEquals(Arrays.asList("cn=gone,ou=users,o=example;1", "CN=erin,OU=sales,O=example;0"),
            Host.values(LOBBY, "nnmChatACL"));
    }

    @Test
    public void createContainerMakesAChatContainer() throws Exception
    {
        // The container dialog needs only OK, and the new entry is named ChatContainer.
        Host.answer(Host.press("OK"));
        Host.create("nnmChatContainer", "sales.example");
        assertEquals("nnmChatContainer", Host.entry("ChatContainer.sales.example").getObjectType().getName());

        // a display name is taken only within its own container
        Host.answer(Host.fill("lobby", "Lobby").andThen(Host.press("OK")));
        // The lobby room's name and display name are taken again here without refusal.
        Host.create("nnmChat", "ChatContainer.sales.example");
        assertEquals("Lobby", Host.attr("lobby.ChatContainer.sales.example", "nnmDisplayName"));
    }

    @Test
    public void searchPageFindsEditsAndRemovesRooms() throws Exception
    {
        PropertyBook book = Host.open(CHATS);
        ChatContainerPanelSearch search = Host.page(book, ChatContainerPanelSearch.class);
        // Searching for "s" finds two rooms, with the display name in column 0 and the entry name
        // in column 1.
        text(search, "m_tfName", "s");
        Host.click((AbstractButton) Host.field(search, "m_btnSearch"));
        JTable table = (JTable) Host.field(search, "m_table");
        assertEquals(2, table.getRowCount());
        assertEquals("Sales Talk", table.getValueAt(0, 0));
        assertEquals("support", table.getValueAt(1, 1));

        select(table, 0);
        String[] title = new String[1];
        // The handler records the title of the window Edit opens and cancels it, so the check
        // below sees which entry was opened without saving anything.
        Host.answer(w -> { title[0] = ((java.awt.Dialog) w).getTitle(); Host.press("Cancel").accept(w); });
        Host.click((AbstractButton) Host.field(search, "m_btnEdit"));
        assertTrue(title[0], title[0].contains("CN=sales-talk.OU=chats.O=example"));

        // Both rows are selected; No leaves both rooms, then Yes deletes both entries while the
        // lobby stays.
        Host.edt(() -> table.setRowSelectionInterval(0, 1));
        Host.answer(Host.press("No"));
        Host.click((AbstractButton) Host.field(search, "m_btnRemove"));
        assertEquals(2, table.getRowCount());
        Host.answer(Host.press("Yes"));
        Host.click((AbstractButton) Host.field(search, "m_btnRemove"));
        assertEquals(0, table.getRowCount());
        assertFalse(Host.ns().doesExist(Host.entry(CHATS), "sales-talk"));
        assertFalse(Host.ns().doesExist(Host.entry(CHATS), "support"));
        assertTrue(Host.ns().doesExist(Host.entry(CHATS), "lobby"));
        assertTrue(Host.ok(book));
    }

    @Test
    public void chatObjectLoadsAndSavesNumbersAndFlags() throws Exception
    {
        // This room has none of the count or flag attributes set, so load shows the fallbacks.
        NSObject nso = Host.ns().getDetails(Host.entry("unnamed.chats.example"));
        ChatNSObject chat = new ChatNSObject();
        chat.load(nso);
        // absent values: no limit, not archived, searchable by default
        assertEquals(0, chat.getMaxParticipants());
        assertFalse(chat.getAlwaysArchive());
        assertTrue(chat.getSearchable());

        chat.setMaxParticipants(12);
        chat.setAlwaysArchive(true);
        assertTrue(chat.save(nso));
        assertEquals("12", Host.attr("unnamed.chats.example", "nnmMaxUsers"));
        assertEquals("1", Host.attr("unnamed.chats.example", "nnmArchive"));
        // only changed attributes are written
        assertNull(Host.attr("unnamed.chats.example", "nnmQuery"));

        // An unparsable count falls back to I_DEFAULT_MAXPARTICIPANTS, and query values "2" and
        // "yes" both read as searchable.
        nso.setValues("nnmMaxUsers", new Vector(Arrays.asList("lots")));
        nso.setValues("nnmQuery", new Vector(Arrays.asList("2")));
        chat.load(nso);
        assertEquals(ChatNSObject.I_DEFAULT_MAXPARTICIPANTS, chat.getMaxParticipants());
        assertTrue(chat.getSearchable());
        nso.setValues("nnmQuery", new Vector(Arrays.asList("yes")));
        chat.load(nso);
        assertTrue(chat.getSearchable());
    }

    //--------------------------------------------------------------------------
    // Helpers
    //--------------------------------------------------------------------------
    /**
     * Fills the create dialog, and returns the message it refuses with, then cancels it.
     */
    private static String refusal(String sCN, String sDisplay) throws Exception
    {
        // One-element arrays let the handlers, which run later on the event thread, pass the
        // dialog and the message back.
        Window[] dlg = new Window[1];
        String[] msg = new String[1];
        // The first handler keeps the create dialog and submits it; the second catches the refusal
        // box that follows.
        Host.answer(w -> { dlg[0] = w; Host.fill(sCN, sDisplay).andThen(Host.press("OK")).accept(w); });
        Host.answer(w ->
        {
            // The message is the text of the first label in the refusal box that has any text.
            JLabel label = Host.find(w, JLabel.class, l -> l.getText() != null && l.getText().length() > 0);
            msg[0] = (label == null) ? null : label.getText();
            Host.press("OK").accept(w);
            // Cancel is queued with invokeLater so it reaches the create dialog after the refusal
            // box closes, and Host.create then returns with nothing created.
            SwingUtilities.invokeLater(() -> Host.press("Cancel").accept(dlg[0]));
        });
        Host.create("nnmChat", CHATS);
        // A null message means no refusal box with text appeared, so the fill was accepted and the
        // test fails.
        if (msg[0] == null)
            fail("Not refused: " + sCN + ", " + sDisplay);
        return msg[0];
    }

    private static void text(Object page, String sField, String sText) throws Exception
    {
        Host.edt(() -> ((JTextComponent) Host.field(page, sField)).setText(sText));
    }

    private static void select(JTable table, int iRow) throws Exception
    {
        // Selects exactly the one row iRow.
        Host.edt(() -> table.setRowSelectionInterval(iRow, iRow));
    }
}
