package com.novell.netmessenger.admin.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.testing.Host;

import java.awt.Container;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Messaging page of a messaging agent, and the messaging data object's load/save.
 */
public class NNMMessagingTest
{
   private static final String AGENT = "agent1.server1.messenger.example";
   private static final String SYSTEM = "messenger.example";

   @Rule
   public TemporaryFolder m_folder = new TemporaryFolder();

   @Test
   public void messagingPageWritesPathsAndClientSettingsAndShowsThemAgain() throws Exception
   {
      Host.start("com.novell.netmessenger.admin.agent.NNMMessagingAgent");
      String sQueue = m_folder.newFolder("queue").getPath();
      String sFiles = m_folder.newFolder("files").getPath();

      PropertyBook book = Host.open(AGENT);
      NNMMessagingPanelMessaging page = Host.page(book, NNMMessagingPanelMessaging.class);
      // the agent has no setting of its own: the system's "2" (auto-update only) shows
      assertFalse(button(page, "AgentClientDownloadBrowser").isSelected());
      assertTrue(button(page, "AgentClientAutoUpdate").isSelected());

      choose(page, "AgentMessagingQueuePath", sQueue);
      choose(page, "AgentMessagingFileTransferPath", sFiles);
      AbstractButton download = button(page, "AgentClientDownloadBrowser");
      Host.edt(() -> download.doClick());
      assertTrue(Host.ok(book));

      assertEquals(sQueue, Host.attr(AGENT, "nnmQueuePath"));
      assertEquals(sFiles, Host.attr(AGENT, "nnmFileTransferPath"));
      assertEquals("3", Host.attr(AGENT, "nnmClientDownload"));
      assertEquals("2", Host.attr(SYSTEM, "nnmClientDownload"));

      book = Host.open(AGENT);
      page = Host.page(book, NNMMessagingPanelMessaging.class);
      assertEquals(sQueue, field(page, "AgentMessagingQueuePath").getText());
      assertEquals(sFiles, field(page, "AgentMessagingFileTransferPath").getText());
      assertTrue(button(page, "AgentClientDownloadBrowser").isSelected());
      assertTrue(button(page, "AgentClientAutoUpdate").isSelected());
      Host.cancel(book);
   }

   @Test
   public void clientDownloadFollowsTheSystemUntilTheAgentHasItsOwn() throws Exception
   {
      Host.start();
      NSObject nso = Host.ns().getDetails(Host.entry(AGENT));
      NNMMessagingNSObject agent = new NNMMessagingNSObject();
      agent.load(nso);
      agent.setQueuePath("/q");
      assertTrue(agent.save(nso));
      assertEquals("/q", Host.attr(AGENT, "nnmQueuePath"));
      assertNull(Host.attr(AGENT, "nnmClientDownload"));

      set(SYSTEM, "1");
      agent.load(Host.ns().getDetails(Host.entry(AGENT)));
      assertTrue(agent.getClientDownload());
      assertFalse(agent.getClientAutoUpdate());

      set(AGENT, "0");
      agent.load(Host.ns().getDetails(Host.entry(AGENT)));
      assertFalse(agent.getClientDownload());
      assertFalse(agent.getClientAutoUpdate());
   }

   //--------------------------------------------------------------------------
   private static void set(String sName, String sClientDownload) throws Exception
   {
      NSObject nso = Host.ns().getDetails(Host.entry(sName));
      nso.setValues("nnmClientDownload", new Vector(List.of(sClientDownload)));
      Host.ns().update(nso);
   }

   private static FilePathTextField field(Container page, String sLabelKey)
   {
      String sLabel = NNMAgentResource.get(sLabelKey);
      return (FilePathTextField) Host.find(page, JLabel.class, l -> sLabel.equals(l.getText())).getLabelFor();
   }

   private static AbstractButton button(Container page, String sKey)
   {
      String sText = NNMAgentResource.get(sKey);
      return Host.find(page, AbstractButton.class, b -> sText.equals(b.getText()));
   }

   /**
    * Picks the folder through the field's chooser, as a user types it in and presses Open.
    */
   private static void choose(Container page, String sLabelKey, String sFolder) throws Exception
   {
      JButton b = Host.find(field(page, sLabelKey), JButton.class, x -> true);
      Host.answer(Host.fill(sFolder).andThen(Host.press("Open")));
      Host.edt(() -> b.doClick());
   }
}
