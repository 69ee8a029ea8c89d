/*
 * Each test runs against a console started over a fresh copy of the sample directory with only the
 * User registration, drives it through Host as a user would, and then reads the stored attributes
 * back with Host.attr or Host.values. Some tests go through the UI: dave's property book page by
 * page, and the popup menu over a selection. Others drive UserNSObject directly, loading from
 * getDetails and checking which level each value and lock comes from. Any dialog answer is armed
 * with Host.answer before the click that opens the dialog, and Host uses one answer per modal
 * dialog in the order they open.
 */
package com.novell.netmessenger.admin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.testing.Host;

import java.awt.Container;
import java.awt.Dialog;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Before;
import org.junit.Test;

/**
 * The user jobs as the console runs them, on the sample directory: dave's policy is
 * "restricted"; "standard" is bob's and carol's policy and the system's policy.
 */
public class UserTest
{
    /**
     * These names serve both as lookup keys for Host.entry and as stored values, since nnmPolicyDN
     * and nnmReferenceList hold names in the same dotted form.
     */
    static final String DAVE = "dave.sales.example";
    static final String STD = "standard.policies.example";
    static final String RES = "restricted.policies.example";

    @Before
    public void start() throws Exception
    {
        // Host.start clears any answers and problems left over from the previous test, so a
        // failure there cannot spill into this one.
        Host.start("com.novell.netmessenger.admin.user.User");
    }

    //--------------------------------------------------------------------------
    // Job 1: the property book, page by page
    //--------------------------------------------------------------------------
    @Test
    public void generalAndHistoryPagesShowLocksAndSave() throws Exception
    {
        // Locks must be stored before Host.open, because the book reads them when it loads;
        // archive is locked at dave's policy and print-save at the system's policy.
        Host.set(RES, "nnmLockedAttrList", "nnmArchive");
        Host.set(STD, "nnmLockedAttrList", "nnmPrintSave");
        PropertyBook book = Host.open(DAVE);
        UserPanelGeneral general = Host.page(book, UserPanelGeneral.class);
        UserPanelHistory history = Host.page(book, UserPanelHistory.class);
        // textField takes the first field in container order whose text begins with the given
        // string; isShowing checks that the field sits on a page that is visible.
        assertTrue(textField(general, "January 10, 2008").isShowing());
        assertFalse(Host.button(book.getComponent(), PolicyResource.get("PolicyGeneralArchive")).isEnabled());
        // Host.field reads private fields through getDeclaredField on the runtime class, so the
        // label must be declared on UserPanelGeneral itself and not inherited.
        assertSame(general.m_iconLockPolicyLevel, ((JLabel)Host.field(general, "m_labelArchive")).getIcon());
        assertFalse(Host.button(book.getComponent(), PolicyResource.get("PolicyHistoryPrintSave")).isEnabled());
        assertSame(history.m_iconLockSystemLevel, ((JLabel)Host.field(history, "m_labelPrintSave")).getIcon());
        assertSame(history.m_iconLockSystemLevelOpen, ((JLabel)Host.field(history, "m_labelPersonalHistory")).getIcon());
        Host.edt(() -> textField(general, "host1.messenger.example").setText("host2.messenger.example"));
        Host.edt(() -> textField(general, RES).setText(STD));
        Host.click(book.getComponent(), PolicyResource.get("PolicyGeneralChat"));
        Host.click(book.getComponent(), PolicyResource.get("PolicyHistoryPersonalHistory"));
        // Host.ok also runs Host's check, so a dialog that opened here with no answer armed fails
        // the test even when the book closed.
        assertTrue(Host.ok(book));

        assertEquals("host2.messenger.example", Host.attr(DAVE, "nnmDefaultHost"));
        assertEquals(STD, Host.attr(DAVE, "nnmPolicyDN"));
        assertEquals("1", Host.attr(DAVE, "nnmChatService"));
        assertEquals("1", Host.attr(DAVE, "nnmPersonalHistory"));
        // Once the policy is switched to STD, no archive value is stored for dave.
        assertNull(Host.attr(DAVE, "nnmArchive"));
        book = Host.open(DAVE);
        assertTrue(Host.button(book.getComponent(), PolicyResource.get("PolicyGeneralChat")).isSelected());
        // Reopening shows that the archive lock from RES is gone now that dave's policy is STD.
        assertTrue(Host.button(book.getComponent(), PolicyResource.get("PolicyGeneralArchive")).isEnabled());
        // Cancel closes the book without saving, so no window is left open for the next test.
        Host.cancel(book);
    }

    @Test
    public void listPagesSaveContactsMaximaInformationAndStatuses() throws Exception
    {
        PropertyBook book = Host.open(DAVE);
        UserPanelContactList contacts = Host.page(book, UserPanelContactList.class);
        UserPanelStatus status = Host.page(book, UserPanelStatus.class);
        assertEquals(2, Host.find(contacts, JTree.class, t -> true).getRowCount());
        NIncrementBox max = Host.find(contacts, NIncrementBox.class, b -> true);
        assertEquals(20, max.getValue());
        Host.edt(() -> max.setValue(30));
        // No answer is armed, so if Add Folder opened a modal dialog it would be closed, and
        // Host.ok below would fail.
        Host.click(contacts, PolicyResource.get("PolicyContactAddFolder"));
        // The selector's JList must offer both objects; the choose answer selects them and presses
        // OK.
        Host.answer(Host.choose("bob.users.example", "erin.sales.example"));
        Host.click(contacts, PolicyResource.get("PolicyContactAddUser"));
        // Each answer is taken in the order its dialog opens, and each is armed just before the
        // click that opens its dialog.
        Host.answer(Host.fill("Telephone Number").andThen(Host.press("OK")));
        Host.click(Host.page(book, UserPanelInformationList.class), Resource.get("OEListAdd"));
        Host.answer(Host.fill("Lunch").andThen(Host.press("OK")));
        Host.click(status, Resource.get("OEListAdd"));
        // The status page's lock button has no label to search by, so it is read out of its
        // private field.
        Host.click((JButton)Host.field(status, "m_btnLock"));
        assertTrue(Host.ok(book));

        Vector v = Host.values(DAVE, "nnmContactList");
        // The size fixes the total after two picks and a folder, while only the folder's value and
        // bob's value are checked by content.
        assertEquals(4, v.size());
        assertTrue(v.toString(), v.contains("3;0;1;1;0;;New Folder;"));
        assertTrue(v.toString(), v.contains("4;0;2;2;;CN=bob,OU=users,O=example;Bob Baker;"));
        assertEquals("30", Host.attr(DAVE, "nnmMaxContacts"));
        assertEquals(Arrays.asList("Telephone Number"), Host.values(DAVE, "nnmInformationDisplayList"));
        // The existing status is kept, and the new one follows it with the next leading number.
        assertEquals(Arrays.asList("3;In a meeting;Back soon", "4;Lunch;"), Host.values(DAVE, "nnmCustomStatusList"));
        // Pressing the lock button is saved as an entry for dave's own locked list.
        assertEquals(Arrays.asList("nnmCustomStatusList"), Host.values(DAVE, "nnmLockedAttrList"));
        book = Host.open(DAVE);
        // Four rows after reopening, up from the two seen before the edits.
        assertEquals(4, Host.find(Host.page(book, UserPanelContactList.class), JTree.class, t -> true).getRowCount());
        status = Host.page(book, UserPanelStatus.class);
        assertSame(status.m_iconLockClosed, ((JButton)Host.field(status, "m_btnLock")).getIcon());
        Host.cancel(book);
    }

    @Test
    public void contactListAddUserCountsFolderContentsAndEveryContactPicked() throws Exception
    {
        // erin, inside folder Team, and the two picked together make 3
        Host.set(DAVE, "nnmMaxContacts", "3");
        PropertyBook book = Host.open(DAVE);
        UserPanelContactList contacts = Host.page(book, UserPanelContactList.class);
        Host.answer(Host.choose("bob.users.example", "carol.users.example"));
        Host.click(contacts, PolicyResource.get("PolicyContactAddUser"));
        String[] title = new String[1];
        // Only one answer is armed here, so the dialog that opens must be the error and not the
        // selector; if the selector opened instead, the title check would fail.
        Host.answer(w -> { title[0] = ((Dialog)w).getTitle(); Host.press("OK").accept(w); });
        Host.click(contacts, PolicyResource.get("PolicyContactAddUser"));
        assertEquals(PolicyResource.get("PolicyContactListMaxContactsErrorTitle"), title[0]);
        assertTrue(Host.ok(book));

        // The refused second add leaves the list as the first add saved it.
        assertEquals(4, Host.values(DAVE, "nnmContactList").size());
        assertEquals("3", Host.attr(DAVE, "nnmMaxContacts"));
    }

    @Test
    public void restoreKeepsLaterEditsLoadDefaultsAndOneActionPerClick() throws Exception
    {
        PropertyBook book = Host.open(DAVE);
        // Print-save is toggled before the restore, and the broadcast click comes after it.
        Host.click(book.getComponent(), PolicyResource.get("PolicyHistoryPrintSave"));
        // The restore asks for confirmation; Yes lets it go ahead.
        Host.answer(Host.press("Yes"));
        Host.click((JButton)Host.field(Host.page(book, UserPanelGeneral.class), "m_btnResetDefaultSettings"));
        Host.click(book.getComponent(), PolicyResource.get("PolicyGeneralBroadcast"));
        assertTrue(Host.ok(book));

        // Dave's own default host does not survive the restore.
        assertNull(Host.attr(DAVE, "nnmDefaultHost"));
        // Print-save is expected as 1 even though it was clicked before the restore.
        assertEquals("1", Host.attr(DAVE, "nnmPrintSave"));
        assertEquals("1", Host.attr(DAVE, "nnmBroadcast"));

        // erin has no policy: the restored maxima are load's defaults, and one click adds one folder.
        book = Host.open("erin.sales.example");
        UserPanelContactList contacts = Host.page(book, UserPanelContactList.class);
        Host.answer(Host.press("Yes"));
        Host.click((JButton)Host.field(contacts, "m_btnResetDefaultSettings"));
        // Erin has no policy, so these maxima of 100 and 50 come from load alone.
        assertEquals(100, ((NIncrementBox)Host.field(contacts, "m_incMaxContacts")).getValue());
        assertEquals(50, ((NIncrementBox)Host.field(contacts, "m_incMaxFolders")).getValue());
        Host.click(contacts, PolicyResource.get("PolicyContactAddFolder"));
        // One click gives exactly one row, starting from an empty tree.
        assertEquals(1, Host.find(contacts, JTree.class, t -> true).getRowCount());
        Host.cancel(book);
    }

    //--------------------------------------------------------------------------
    // Job 2: the "add policy" popup menu
    //--------------------------------------------------------------------------
    @Test
    public void addPolicyMenuMovesSelectedUsersBetweenReferenceLists() throws Exception
    {
        // The answer is armed before the menu click, because the policy selector is modal and
        // blocks the event thread.
        Host.answer(Host.choose(RES));
        Host.clickMenu(UserResource.get("UserMenuAddPolicy"), "bob.users.example", "carol.users.example");

        assertEquals(RES, Host.attr("bob.users.example", "nnmPolicyDN"));
        assertEquals(RES, Host.attr("carol.users.example", "nnmPolicyDN"));
        // Bob and carol leave STD's reference list, which is then stored as absent and not as an
        // empty list.
        assertNull(Host.values(STD, "nnmReferenceList"));
        // The moved users are appended after dave, in the order they were selected.
        assertEquals(Arrays.asList(DAVE, "bob.users.example", "carol.users.example"), Host.values(RES, "nnmReferenceList"));
    }

    //--------------------------------------------------------------------------
    // UserNSObject: merge with the user's policy and the system policy
    //--------------------------------------------------------------------------
    @Test
    public void loadTakesUserThenPolicyThenSystemValueAndLocksForceIt() throws Exception
    {
        // Dave's own 0 is overridden because RES locks archive at the policy level.
        Host.set(DAVE, "nnmArchive", "0");
        Host.set(RES, "nnmLockedAttrList", "nnmArchive");
        // STD is the system's policy, so its lock forces its 1 over dave's 0 at the system level.
        Host.set(DAVE, "nnmPrintSave", "0");
        Host.set(STD, "nnmPrintSave", "1");
        Host.set(STD, "nnmLockedAttrList", "nnmPrintSave");
        Host.set(STD, "nnmInformationDisplayList", "Telephone Number");
        UserNSObject user = new UserNSObject();
        user.load(Host.ns().getDetails(Host.entry(DAVE)));

        // The order of precedence is dave's own value, then RES, then STD as the system policy;
        // each assertion pairs a value with the level it came from.
        assertEquals("host1.messenger.example", user.getDefaultHost());
        assertTrue(user.isAttributeMerged(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_USER_LEVEL_LOCK));
        assertEquals(20, user.getMaxContacts());
        assertTrue(user.isAttributeMerged(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_POLICY_LEVEL_LOCK));
        assertEquals(Arrays.asList("Telephone Number"), user.getInformationDisplayList());
        assertTrue(user.isAttributeMerged(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK));
        assertTrue(user.getArchive());
        assertTrue(user.isAttributeLocked(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_POLICY_LEVEL_LOCK));
        assertTrue(user.getPrintSave());
        assertTrue(user.isAttributeLocked(UserNSObject.I_USER_PRINTSAVE, UserNSObject.I_SYSTEM_LEVEL_LOCK));
    }

    @Test
    public void saveWritesOnlyChangedSettingsNotInheritedOnes() throws Exception
    {
        NSObject nso = Host.ns().getDetails(Host.entry(DAVE));
        UserNSObject user = new UserNSObject();
        user.load(nso);
        user.setPersonalHistory(true);
        // This changes a lock for which dave stores no list of his own, and save must still
        // succeed.
        user.lockAttribute(UserNSObject.I_USER_QUERY, false);   // dave has no locked list of his own
        assertTrue(user.save(nso));

        assertEquals("1", Host.attr(DAVE, "nnmPersonalHistory"));
        // The inherited maximum of 20 is not written to dave, yet the object still reports it
        // after the save.
        assertNull(Host.attr(DAVE, "nnmMaxContacts"));
        assertEquals(20, user.getMaxContacts());
    }

    @Test
    public void saveWithANewPolicyReloadsValuesLocksAndMergesFromIt() throws Exception
    {
        Host.set(RES, "nnmLockedAttrList", "nnmArchive");
        Host.set(STD, "nnmQuery", "1");
        NSObject nso = Host.ns().getDetails(Host.entry(DAVE));
        UserNSObject user = new UserNSObject();
        user.load(nso);
        // Before the save, query comes from STD at the system level, since RES does not set it.
        assertTrue(user.isAttributeMerged(UserNSObject.I_USER_QUERY, UserNSObject.I_SYSTEM_LEVEL_LOCK));
        // Once STD is dave's own policy, save reloads everything from it: RES's archive lock
        // disappears, and query no longer counts as merged from the system.
        user.setPolicyDN(STD);
        assertTrue(user.save(nso));

        assertEquals(100, user.getMaxContacts());
        assertFalse(user.getArchive());
        assertFalse(user.isAttributeLocked(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_POLICY_LEVEL_LOCK));
        assertFalse(user.isAttributeMerged(UserNSObject.I_USER_QUERY, UserNSObject.I_SYSTEM_LEVEL_LOCK));
    }

    //--------------------------------------------------------------------------
    // Helpers
    //--------------------------------------------------------------------------
    static JTextField textField(Container c, String sStart)
    {
        // Returns null when no field matches, so the caller's next call on the result would throw.
        return Host.find(c, JTextField.class, f -> f.getText() != null && f.getText().startsWith(sStart));
    }
}
