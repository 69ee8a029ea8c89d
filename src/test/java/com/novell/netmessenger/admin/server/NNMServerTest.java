package com.novell.netmessenger.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.testing.Host;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Security page of a server, and the server data object's load/save.
 */
public class NNMServerTest
{
   private static final String SERVER = "server1.messenger.example";

   @Rule
   public TemporaryFolder m_folder = new TemporaryFolder();

   @Test
   public void securityPageWritesSSLFilesAndEncodedPasswordAndShowsThemAgain() throws Exception
   {
      Host.start("com.novell.netmessenger.admin.server.NNMServer");
      String sCert = m_folder.newFile("server.crt").getPath();
      String sKey = m_folder.newFile("server.key").getPath();
      String sPath = m_folder.getRoot().getPath();

      PropertyBook book = Host.open(SERVER);
      NNMServerPanelSecurity page = Host.page(book, NNMServerPanelSecurity.class);
      choose(page, "ServerSecurityCertFile", sCert);
      choose(page, "ServerSecurityKeyFile", sKey);
      choose(page, "ServerSecurityCertPath", sPath);
      Host.answer(Host.fill("keypass1", "keypass1").andThen(Host.press("OK")));
      click(page, "ServerSecurityPasswordButton");
      click(page, "ServerSecuritySSL");
      assertTrue(Host.ok(book));

      assertEquals("1", Host.attr(SERVER, "nnmSSL"));
      assertEquals(sCert, Host.attr(SERVER, "nnmSSLCertFile"));
      assertEquals(sKey, Host.attr(SERVER, "nnmSSLKeyFile"));
      assertEquals(sPath, Host.attr(SERVER, "nnmCertPath"));
      String sCred = Host.attr(SERVER, "nnmSSLKeyCredentials");
      assertEquals("keypass1", StaticUtilities.decodeDecrypt(sCred));

      // reopened, the page shows the values and keeps the password it read
      book = Host.open(SERVER);
      page = Host.page(book, NNMServerPanelSecurity.class);
      assertEquals(sCert, field(page, "ServerSecurityCertFile").getText());
      assertEquals(sKey, field(page, "ServerSecurityKeyFile").getText());
      assertEquals(sPath, field(page, "ServerSecurityCertPath").getText());
      assertTrue(button(page, "ServerSecuritySSL").isSelected());
      assertTrue(Host.ok(book));
      assertEquals(sCred, Host.attr(SERVER, "nnmSSLKeyCredentials"));
   }

   @Test
   public void saveWritesOnlyTheChangedAttributes() throws Exception
   {
      Host.start();
      NSObject nso = Host.ns().getDetails(Host.entry(SERVER));
      NNMServerNSObject server = new NNMServerNSObject();
      server.load(nso);
      assertFalse(server.getSSL());

      // another writer sets the certificate file after the load
      NSObject other = Host.ns().getDetails(Host.entry(SERVER));
      other.setValues("nnmSSLCertFile", new java.util.Vector(java.util.List.of("/other.crt")));
      Host.ns().update(other);

      server.setSSL(true);
      server.setCertPath("/certs");
      assertTrue(server.save(nso));
      assertEquals("1", Host.attr(SERVER, "nnmSSL"));
      assertEquals("/certs", Host.attr(SERVER, "nnmCertPath"));
      assertEquals("/other.crt", Host.attr(SERVER, "nnmSSLCertFile"));
      assertNull(Host.attr(SERVER, "nnmSSLKeyFile"));

      server.setSSL(false);
      assertTrue(server.save(nso));
      assertEquals("0", Host.attr(SERVER, "nnmSSL"));
   }

   //--------------------------------------------------------------------------
   private static FilePathTextField field(Container page, String sLabelKey)
   {
      String sLabel = NNMServerResource.get(sLabelKey);
      return (FilePathTextField) Host.find(page, JLabel.class, l -> sLabel.equals(l.getText())).getLabelFor();
   }

   private static AbstractButton button(Container page, String sKey)
   {
      String sText = NNMServerResource.get(sKey);
      return Host.find(page, AbstractButton.class, b -> sText.equals(b.getText()));
   }

   private static void click(Container page, String sKey) throws Exception
   {
      AbstractButton b = button(page, sKey);
      Host.edt(() -> b.doClick());
   }

   /**
    * Picks the file through the field's chooser, as a user types it in and presses Open.
    */
   private static void choose(Container page, String sLabelKey, String sFile) throws Exception
   {
      JButton b = Host.find(field(page, sLabelKey), JButton.class, x -> true);
      Host.answer(Host.fill(sFile).andThen(Host.press("Open")));
      Host.edt(() -> b.doClick());
   }
}
