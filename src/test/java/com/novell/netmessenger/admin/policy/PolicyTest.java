/*
 * Drives the policy snap-in through the console host: creating a policy, editing each page of its
 * property book, the lock buttons, restoring default settings, and the policy data object's merge
 * with the system policy. Dialogs are handled by handlers registered with Host.answer ahead of the
 * action that opens them, and each outcome is checked by reading attributes back from the sample
 * directory. Several tests first change the system policy, so that the policy being edited
 * inherits values or locks from it.
 */
package com.novell.netmessenger.admin.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.testing.Host;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The policy jobs as the console runs them, on the sample directory: "standard" is the system's
 * policy, "restricted" another policy of the same system.
 */
public class PolicyTest
{
    static final String STD = "standard.policies.example";
    static final String RES = "restricted.policies.example";

    @Before
    public void start() throws Exception
    {
        // The snap-in is named by its class, so the host runs the policy type's create and
        // property-book behaviour for every test below.
        Host.start("com.novell.netmessenger.admin.policy.Policy");
    }

    //--------------------------------------------------------------------------
    // Job 1: create a policy
    //--------------------------------------------------------------------------
    @Test
    public void createRefusesEmptyDuplicateAndSystemlessNames() throws Exception
    {
        // Each refusal's message box, once acknowledged, hands the next step back to the dialog.
        Vector titles = new Vector();
        // A one-element array lets the first handler keep the create dialog, so later handlers,
        // which receive the message boxes, can act on it again.
        Window[] dlg = new Window[1];
        // Pressing OK with no name typed gives the first refusal, the no-name title.
        Host.answer(w -> { dlg[0] = w; Host.press("OK").accept(w); });
        // A name with no system chosen is refused next. "restricted" already exists, so the system
        // check has to come before the duplicate check for the titles to arrive in the asserted
        // order.
        Host.answer(note(titles, () -> Host.fill("restricted").andThen(Host.press("OK")).accept(dlg[0])));
        // The "..." button opens the system selector, which the next handler answers. Pressing OK
        // afterwards runs into the duplicate name.
        Host.answer(note(titles, () -> Host.press("...").andThen(Host.press("OK")).accept(dlg[0])));
        Host.answer(Host.choose("messenger.example"));
        // After the duplicate box, a new name is accepted and the policy is created.
        Host.answer(note(titles, () -> Host.fill("newpolicy").andThen(Host.press("OK")).accept(dlg[0])));
        Host.create("nnmPolicy", "policies.example");

        // One title arrives per refusal, in the order the three steps ran.
        assertEquals(Arrays.asList(Resource.get("CreateNoNameTitle"), PolicyResource.get("PolicyCreateNoSystemDNTitle"),
            Resource.get("CreateDuplicateTitle")), titles);
        // The chosen system is stored as nnmSystemDN, and the new policy gets its defaults
        // written, such as "100" for max contacts and "0" for chat creation.
        assertEquals("messenger.example", Host.attr("newpolicy.policies.example", "nnmSystemDN"));
        assertEquals("100", Host.attr("newpolicy.policies.example", "nnmMaxContacts"));
        assertEquals("0", Host.attr("newpolicy.policies.example", "nnmChatCreate"));
    }

    //--------------------------------------------------------------------------
    // Job 2: the property book, page by page
    //--------------------------------------------------------------------------
    @Test
    public void generalAndHistoryPagesSaveTheirBoxes() throws Exception
    {
        PropertyBook book = Host.open(RES);
        // Checkboxes are found by their label across the whole book, so each click lands on
        // whichever page holds that label.
        Host.click(book.getComponent(), PolicyResource.get("PolicyGeneralChatCreate"));
        Host.click(book.getComponent(), PolicyResource.get("PolicyHistoryPrintSave"));
        assertTrue(Host.ok(book));

        // A box that is selected when the book is saved is written as "1".
        assertEquals("1", Host.attr(RES, "nnmChatCreate"));
        assertEquals("1", Host.attr(RES, "nnmPrintSave"));
        book = Host.open(RES);
        // Reopening reads the saved value back into the box.
        assertTrue(Host.button(book.getComponent(), PolicyResource.get("PolicyGeneralChatCreate")).isSelected());
        Host.cancel(book);
    }

    @Test
    public void contactListPageAddsGroupMembersAndRenamedFolder() throws Exception
    {
        PropertyBook book = Host.open(RES);
        PolicyPanelContactList page = Host.page(book, PolicyPanelContactList.class);
        // The selector returns a group, and adding it places the group's members as contacts, as
        // the asserted member entry shows.
        Host.answer(Host.choose("staff.users.example"));
        Host.click(page, PolicyResource.get("PolicyContactAddUser"));
        Host.click(page, PolicyResource.get("PolicyContactAddFolder"));
        JTree tree = Host.find(page, JTree.class, t -> true);
        // Row 3 is selected, so the edit button renames that row to "Team".
        Host.edt(() -> tree.setSelectionRow(3));
        Host.answer(Host.fill("Team").andThen(Host.press("OK")));
        Host.click(page, PolicyResource.get("PolicyContactEditContact"));
        assertTrue(Host.ok(book));

        // Each tree row is saved as one semicolon-separated value, so four rows give four values
        // and reopening shows four rows again.
        Vector v = Host.values(RES, "nnmContactList");
        assertEquals(4, v.size());
        assertTrue(v.toString(), v.contains("1;0;0;2;;CN=bob,OU=users,O=example;Bob Baker;"));
        assertTrue(v.toString(), v.contains("4;0;3;1;0;;Team;"));
        book = Host.open(RES);
        assertEquals(4, Host.find(Host.page(book, PolicyPanelContactList.class), JTree.class, t -> true).getRowCount());
        Host.cancel(book);
    }

    @Test
    public void contactListPageStopsAtMaxContacts() throws Exception
    {
        // Lowering the maximum to 2 makes the group add run past the limit.
        Host.set(RES, "nnmMaxContacts", "2");
        PropertyBook book = Host.open(RES);
        PolicyPanelContactList page = Host.page(book, PolicyPanelContactList.class);
        Vector titles = new Vector();
        Host.answer(Host.choose("staff.users.example"));
        // The limit's error box is acknowledged, with no further step to run.
        Host.answer(note(titles, () -> {}));
        Host.click(page, PolicyResource.get("PolicyContactAddUser"));
        assertTrue(Host.ok(book));

        // Exactly one error box appears, and the saved list holds 2 entries, the maximum.
        assertEquals(Arrays.asList(PolicyResource.get("PolicyContactListMaxContactsErrorTitle")), titles);
        assertEquals(2, Host.values(RES, "nnmContactList").size());
    }

    @Test
    public void blockingPageAddsFromSelectorAndMovesToDeny() throws Exception
    {
        PropertyBook book = Host.open(RES);
        PolicyPanelBlocking page = Host.page(book, PolicyPanelBlocking.class);
        // Both chosen users go onto the allow list.
        Host.answer(Host.choose("dave.sales.example", "erin.sales.example"));
        Host.click((JButton)Host.field(page, "m_btnBlockingAdd"));
        JList allow = (JList)Host.field(page, "m_listBlockingAllow");
        // The second allow-list row moves to the deny list through the deny button, and the saved
        // lists show which user it was.
        Host.edt(() -> allow.setSelectedIndex(1));
        Host.click((JButton)Host.field(page, "m_btnBlockingDeny"));
        assertTrue(Host.ok(book));

        assertEquals(Arrays.asList("erin.sales.example"), Host.values(RES, "nnmBlockingAllowList"));
        assertEquals(Arrays.asList("dave.sales.example"), Host.values(RES, "nnmBlockingDenyList"));
        // nnmBlocking is saved as "0" alongside the two lists.
        assertEquals("0", Host.attr(RES, "nnmBlocking"));
    }

    @Test
    public void informationListPageAddsAttributeName() throws Exception
    {
        PropertyBook book = Host.open(RES);
        PolicyInformationList list = Host.find(Host.page(book, PolicyPanelInformationList.class), PolicyInformationList.class, l -> true);
        // The add button prompts for an attribute name, which is stored as typed.
        Host.answer(Host.fill("Telephone Number").andThen(Host.press("OK")));
        Host.click(list, Resource.get("OEListAdd"));
        assertTrue(Host.ok(book));

        assertEquals(Arrays.asList("Telephone Number"), Host.values(RES, "nnmInformationDisplayList"));
    }

    @Test
    public void statusPageAddsAndEditsCustomStatus() throws Exception
    {
        PropertyBook book = Host.open(RES);
        PolicyCustomStatusList list = Host.find(Host.page(book, PolicyPanelStatus.class), PolicyCustomStatusList.class, l -> true);
        Host.answer(Host.fill("Lunch").andThen(Host.press("OK")));
        Host.click(list, Resource.get("OEListAdd"));
        // Selecting the row just added lets the edit button replace it, so a single entry remains
        // and it holds the new text.
        Host.edt(() -> Host.find(list, JList.class, l -> true).setSelectedIndex(0));
        Host.answer(Host.fill("Meeting").andThen(Host.press("OK")));
        Host.click(list, Resource.get("OEListEdit"));
        assertTrue(Host.ok(book));

        assertEquals(Arrays.asList("4;Meeting;"), Host.values(RES, "nnmCustomStatusList"));
    }

    @Test
    public void systemLockDisablesInformationAndStatusLists() throws Exception
    {
        // The lock list is set on the system policy, not on the one opened, so both lists are
        // locked from above.
        NSObject nso = Host.ns().getDetails(Host.entry(STD));
        nso.setValues("nnmLockedAttrList", new Vector(Arrays.asList("nnmInformationDisplayList", "nnmCustomStatusList")));
        Host.ns().update(nso);
        PropertyBook book = Host.open(RES);
        PolicyInformationList info = Host.find(Host.page(book, PolicyPanelInformationList.class), PolicyInformationList.class, l -> true);
        PolicyCustomStatusList status = Host.find(Host.page(book, PolicyPanelStatus.class), PolicyCustomStatusList.class, l -> true);
        // Both lists lose their list box and their add button.
        for (Container list : new Container[] {info, status})
        {
            assertFalse(Host.find(list, JList.class, l -> true).isEnabled());
            assertFalse(Host.button(list, Resource.get("OEListAdd")).isEnabled());
        }
        // Only the status list has an edit button to check.
        assertFalse(Host.button(status, Resource.get("OEListEdit")).isEnabled());
        Host.cancel(book);
    }

    @Test
    public void referencePageSetsAndClearsUsersPolicy() throws Exception
    {
        // The reference page lists the users that point at this policy.
        PropertyBook book = Host.open(STD);
        JList list = Host.find(Host.page(book, PolicyPanelReference.class), JList.class, l -> true);
        // Removing row 1 clears that user's nnmPolicyDN, and adding a user from the selector sets
        // that user's nnmPolicyDN to this policy. The reference list keeps the remaining user plus
        // the new one.
        Host.edt(() -> list.setSelectedIndex(1));
        Host.click(Host.page(book, PolicyPanelReference.class), Resource.get("OEListRemove"));
        Host.answer(Host.choose("dave.sales.example"));
        Host.click(Host.page(book, PolicyPanelReference.class), Resource.get("OEListAdd"));
        assertTrue(Host.ok(book));

        assertEquals(Arrays.asList("bob.users.example", "dave.sales.example"), Host.values(STD, "nnmReferenceList"));
        assertEquals(STD, Host.attr("dave.sales.example", "nnmPolicyDN"));
        assertNull(Host.attr("carol.users.example", "nnmPolicyDN"));
    }

    //--------------------------------------------------------------------------
    // Locks and restore default settings
    //--------------------------------------------------------------------------
    @Test
    public void systemLockDisablesAndOwnLockIsSavedAlone() throws Exception
    {
        // A lock on the system policy disables the archive box on the other policy, shows it
        // unselected, and puts the system-level icon on its lock button.
        Host.set(STD, "nnmLockedAttrList", "nnmArchive");
        PropertyBook book = Host.open(RES);
        PolicyPanelGeneral page = Host.page(book, PolicyPanelGeneral.class);
        assertFalse(Host.button(book.getComponent(), PolicyResource.get("PolicyGeneralArchive")).isEnabled());
        assertFalse(Host.button(book.getComponent(), PolicyResource.get("PolicyGeneralArchive")).isSelected());
        assertSame(page.m_iconSystemLevelLock, ((JButton)Host.field(page, "m_btnArchive")).getIcon());
        // Clicking an open lock button closes it.
        Host.click((JButton)Host.field(page, "m_btnQuery"));
        assertSame(page.m_iconLockClosed, ((JButton)Host.field(page, "m_btnQuery")).getIcon());
        assertTrue(Host.ok(book));

        // Only the policy's own lock is saved. The system's nnmArchive lock stays out of this
        // policy's list.
        assertEquals(Arrays.asList("nnmQuery"), Host.values(RES, "nnmLockedAttrList"));
    }

    @Test
    public void restoreDefaultsClearsOwnValueForTheSystemOne() throws Exception
    {
        Host.set(STD, "nnmPersonalHistory", "1");
        // The two policies disagree, so the box first shows this policy's own "0".
        Host.set(RES, "nnmPersonalHistory", "0");
        PropertyBook book = Host.open(RES);
        assertFalse(Host.button(book.getComponent(), PolicyResource.get("PolicyHistoryPersonalHistory")).isSelected());
        // The reset asks for confirmation, which is answered Yes.
        Host.answer(Host.press("Yes"));
        Host.click((JButton)Host.field(Host.page(book, PolicyPanelHistory.class), "m_btnResetDefaultSettings"));
        // After the reset the box shows the system value. Saving then removes this policy's own
        // attribute instead of writing "1", and the system policy is left unchanged.
        assertTrue(Host.button(book.getComponent(), PolicyResource.get("PolicyHistoryPersonalHistory")).isSelected());
        assertTrue(Host.ok(book));

        assertNull(Host.attr(RES, "nnmPersonalHistory"));
        assertEquals("1", Host.attr(STD, "nnmPersonalHistory"));
    }

    @Test
    public void restoreKeepsLaterEditsLoadDefaultsAndOneActionPerClick() throws Exception
    {
        PropertyBook book = Host.open(RES);
        PolicyPanelGeneral general = Host.page(book, PolicyPanelGeneral.class);
        JButton query = (JButton)Host.field(general, "m_btnQuery");
        // The query lock is closed before the reset.
        Host.click(query);
        Host.answer(Host.press("Yes"));
        Host.click((JButton)Host.field(general, "m_btnResetDefaultSettings"));
        // The reset leaves that lock closed, its tooltip still showing the locked text, and the
        // edits made after the reset are still saved.
        assertEquals(PolicyResource.get("PolicyLocked"), query.getToolTipText());
        Host.click(book.getComponent(), PolicyResource.get("PolicyGeneralChatCreate"));
        Host.click(book.getComponent(), PolicyResource.get("PolicyHistoryPrintSave"));
        assertTrue(Host.ok(book));

        // No archive value is written, the two later edits are saved as "1", and the lock list
        // still holds only nnmQuery.
        assertNull(Host.attr(RES, "nnmArchive"));
        assertEquals("1", Host.attr(RES, "nnmChatCreate"));
        assertEquals("1", Host.attr(RES, "nnmPrintSave"));
        assertEquals(Arrays.asList("nnmQuery"), Host.values(RES, "nnmLockedAttrList"));

        // A maximum that nothing above defines comes back as the default load gives.
        Host.set(STD, "nnmMaxFolders", null);
        book = Host.open(RES);
        PolicyPanelContactList contacts = Host.page(book, PolicyPanelContactList.class);
        Host.answer(Host.press("Yes"));
        Host.click((JButton)Host.field(contacts, "m_btnResetDefaultSettings"));
        // With the system's value removed, the reset puts 50 in the box.
        assertEquals(50, ((NIncrementBox)Host.field(contacts, "m_incMaxFolders")).getValue());
        Host.cancel(book);
    }

    //--------------------------------------------------------------------------
    // PolicyNSObject: merge with the system policy
    //--------------------------------------------------------------------------
    @Test
    public void loadMergesFromSystemPolicyAndSaveWritesOnlyChanges() throws Exception
    {
        // The system policy supplies a query value and locks nnmArchive. The restricted policy is
        // then loaded into its own data object, without the property book.
        Host.set(STD, "nnmQuery", "1");
        Host.set(STD, "nnmLockedAttrList", "nnmArchive");
        PolicyNSObject policy = new PolicyNSObject();
        NSObject nso = Host.ns().getDetails(Host.entry(RES));
        policy.load(nso);
        assertTrue(policy.getQuery());
        // The query value came from the system policy, so it counts as merged. Max folders has its
        // own value, 2, so it does not.
        assertTrue(policy.isAttributeMerged(PolicyNSObject.I_POLICY_QUERY));
        assertFalse(policy.isAttributeMerged(PolicyNSObject.I_POLICY_MAX_FOLDERS));
        assertEquals(2, policy.getMaxFolders());

        policy.setMaxFolders(5);
        // Save writes only the changed max folders, and the merged query value is not copied onto
        // this policy.
        assertTrue(policy.save(nso));
        assertEquals("5", Host.attr(RES, "nnmMaxFolders"));
        assertNull(Host.attr(RES, "nnmQuery"));

        // The reload after a save starts over: a new System DN (here a System whose policy is RES)
        // and a value now set on RES itself.
        Host.ns().create(Host.ns().createNSObject(Host.ns().createObjectEntry(Host.entry("example"), "other", "nnmSystem"), new Vector()));
        // The new system names RES as its policy, so after the switch RES is merged with itself.
        Host.set("other.example", "nnmPolicyDN", RES);
        policy.setSystemDN("other.example");
        policy.setChat(true);
        // The save reloads the policy. Query is now false because RES does not set it, chat was
        // just set on RES so it is not merged, and the nnmArchive system lock no longer applies.
        assertTrue(policy.save(nso));
        assertFalse(policy.getQuery());
        assertFalse(policy.isAttributeMerged(PolicyNSObject.I_POLICY_CHAT));
        assertFalse(policy.isAttributeLocked(PolicyNSObject.I_POLICY_ARCHIVE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK));
    }

    @Test
    public void conferencingCheckSkipsEntryWithoutSeparatorAndKeepsPolicyFallback() throws Exception
    {
        NSObject sys = Host.ns().getDetails(Host.entry("messenger.example"));
        // One line has no ';' separator, and the load has to skip it and still find the url line.
        sys.setValues("nnmConferencingSettings", new Vector(Arrays.asList("broken", "url;https://127.0.0.1:8443/")));
        Host.ns().update(sys);
        Host.set(STD, "nnmQuery", "1");
        PolicyNSObject policy = new PolicyNSObject();
        policy.load(Host.ns().getDetails(Host.entry(RES)));
        assertTrue(policy.isConferencingURLSet());
        // Restoring the query default falls back to the system policy's "1", so getQuery stays
        // true.
        policy.restoreDefaultSettings(PolicyNSObject.I_POLICY_QUERY);
        assertTrue(policy.getQuery());
    }

    //--------------------------------------------------------------------------
    // Helpers
    //--------------------------------------------------------------------------
    /** Records the message box's title, presses OK, then runs the next step. */
    static Consumer<Window> note(Vector titles, Runnable next)
    {
        // Returns a handler for a message box: it records the box's title, presses OK, and queues
        // the next step on the event thread.
        return w ->
        {
            titles.addElement(((Dialog)w).getTitle());
            Host.press("OK").accept(w);
            // invokeLater runs the next step after the current event finishes, so that step acts
            // on the dialog only once the box has been dismissed.
            SwingUtilities.invokeLater(next);
        };
    }
}
