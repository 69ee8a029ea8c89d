/*
 * Drives a messaging agent's Messaging page through Host and checks the directory attributes it
 * writes, then uses the messaging data object's load and save directly. The first test starts Host
 * with the agent snapin and points both path choosers at new temporary folders. It switches on
 * browser download, presses OK, reads the stored values back, and reopens the book to see them
 * shown again. The second test shows that the client download setting is read from the system
 * entry until the agent entry holds a value of its own, and that even "0" counts as its own.
 */
package com.novell.netmessenger.admin.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Messaging page of a messaging agent, and the messaging data object's load/save.
 */
public class NNMMessagingTest
{
   /**
    * AGENT and SYSTEM are dotted entry names; SYSTEM is the trailing part of AGENT and is the
    * entry whose nnmClientDownload the agent falls back to.
    */
   private static final String AGENT = "agent1.server1.messenger.example";
   private static final String SYSTEM = "messenger.example";

   /**
    * Each test gets its own folders, which JUnit deletes afterwards, so the chosen paths are real
    * directories.
    */
   @Rule
   public TemporaryFolder m_folder = new TemporaryFolder();

   @Test
   public void messagingPageWritesPathsAndClientSettingsAndShowsThemAgain() throws Exception
   {
      // The agent snapin class is named here so Host can supply its pages; the second test starts
      // Host with no class because it never opens a book.
      Host.start("com.novell.netmessenger.admin.agent.NNMMessagingAgent");
      String sQueue = m_folder.newFolder("queue").getPath();
      String sFiles = m_folder.newFolder("files").getPath();

      PropertyBook book = Host.open(AGENT);
      NNMMessagingPanelMessaging page = Host.page(book, NNMMessagingPanelMessaging.class);
      // the agent has no setting of its own: the system's "2" (auto-update only) shows
      assertFalse(Host.button(page, NNMAgentResource.get("AgentClientDownloadBrowser")).isSelected());
      assertTrue(Host.button(page, NNMAgentResource.get("AgentClientAutoUpdate")).isSelected());

      Host.chooseFile(page, NNMAgentResource.get("AgentMessagingQueuePath"), sQueue);
      Host.chooseFile(page, NNMAgentResource.get("AgentMessagingFileTransferPath"), sFiles);
      Host.click(page, NNMAgentResource.get("AgentClientDownloadBrowser"));
      // OK must succeed before the stored values are read back from the directory rather than from
      // the page.
      assertTrue(Host.ok(book));

      assertEquals(sQueue, Host.attr(AGENT, "nnmQueuePath"));
      assertEquals(sFiles, Host.attr(AGENT, "nnmFileTransferPath"));
      // Browser download plus the inherited auto-update is stored as "3" on the agent, while the
      // system entry keeps its "2", so saving touched only the agent.
      assertEquals("3", Host.attr(AGENT, "nnmClientDownload"));
      assertEquals("2", Host.attr(SYSTEM, "nnmClientDownload"));

      // The new book builds fresh pages from the stored entry, so these checks test loading, not
      // leftover field state.
      book = Host.open(AGENT);
      page = Host.page(book, NNMMessagingPanelMessaging.class);
      assertEquals(sQueue, Host.pathField(page, NNMAgentResource.get("AgentMessagingQueuePath")).getText());
      assertEquals(sFiles, Host.pathField(page, NNMAgentResource.get("AgentMessagingFileTransferPath")).getText());
      assertTrue(Host.button(page, NNMAgentResource.get("AgentClientDownloadBrowser")).isSelected());
      assertTrue(Host.button(page, NNMAgentResource.get("AgentClientAutoUpdate")).isSelected());
      // Closes the book without a second save.
      Host.cancel(book);
   }

   @Test
   public void clientDownloadFollowsTheSystemUntilTheAgentHasItsOwn() throws Exception
   {
      Host.start();
      // Uses the data object with no page: load from the NSObject, change one value, then save
      // back to the same NSObject.
      NSObject nso = Host.ns().getDetails(Host.entry(AGENT));
      NNMMessagingNSObject agent = new NNMMessagingNSObject();
      agent.load(nso);
      agent.setQueuePath("/q");
      assertTrue(agent.save(nso));
      assertEquals("/q", Host.attr(AGENT, "nnmQueuePath"));
      // Saving only the queue path leaves nnmClientDownload absent on the agent, so the system
      // value still applies.
      assertNull(Host.attr(AGENT, "nnmClientDownload"));

      // With the system at "1", the agent reads browser download on and auto-update off.
      Host.set(SYSTEM, "nnmClientDownload", "1");
      agent.load(Host.ns().getDetails(Host.entry(AGENT)));
      assertTrue(agent.getClientDownload());
      assertFalse(agent.getClientAutoUpdate());

      // An agent value of "0" overrides the system's "1" and both flags read false.
      Host.set(AGENT, "nnmClientDownload", "0");
      agent.load(Host.ns().getDetails(Host.entry(AGENT)));
      assertFalse(agent.getClientDownload());
      assertFalse(agent.getClientAutoUpdate());
   }
}
