/*
 * Drives a server's Security page through its property book and checks what is written to the
 * sample server object. It also checks that the server data object's save writes only the
 * attributes changed since load. The page test uses real files from a temporary folder for the
 * certificate, key and path choosers, enters the key password twice, and reopens the book to see
 * the values shown again.
 */
package com.novell.netmessenger.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Security page of a server, and the server data object's load/save.
 */
public class NNMServerTest
{
   private static final String SERVER = "server1.messenger.example";

   /**
    * JUnit creates the folder before each test and deletes it afterwards, so the chosen files
    * exist while the page runs.
    */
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
      Host.chooseFile(page, NNMServerResource.get("ServerSecurityCertFile"), sCert);
      Host.chooseFile(page, NNMServerResource.get("ServerSecurityKeyFile"), sKey);
      Host.chooseFile(page, NNMServerResource.get("ServerSecurityCertPath"), sPath);
      // The password dialog takes the password and its confirmation, both "keypass1".
      Host.answer(Host.fill("keypass1", "keypass1").andThen(Host.press("OK")));
      Host.click(page, NNMServerResource.get("ServerSecurityPasswordButton"));
      Host.click(page, NNMServerResource.get("ServerSecuritySSL"));
      assertTrue(Host.ok(book));

      assertEquals("1", Host.attr(SERVER, "nnmSSL"));
      assertEquals(sCert, Host.attr(SERVER, "nnmSSLCertFile"));
      assertEquals(sKey, Host.attr(SERVER, "nnmSSLKeyFile"));
      assertEquals(sPath, Host.attr(SERVER, "nnmCertPath"));
      String sCred = Host.attr(SERVER, "nnmSSLKeyCredentials");
      // The stored credential is the encoded form, so decodeDecrypt is needed to get back the
      // typed password.
      assertEquals("keypass1", StaticUtilities.decodeDecrypt(sCred));

      // reopened, the page shows the values and keeps the password it read
      book = Host.open(SERVER);
      page = Host.page(book, NNMServerPanelSecurity.class);
      assertEquals(sCert, Host.pathField(page, NNMServerResource.get("ServerSecurityCertFile")).getText());
      assertEquals(sKey, Host.pathField(page, NNMServerResource.get("ServerSecurityKeyFile")).getText());
      assertEquals(sPath, Host.pathField(page, NNMServerResource.get("ServerSecurityCertPath")).getText());
      assertTrue(Host.button(page, NNMServerResource.get("ServerSecuritySSL")).isSelected());
      assertTrue(Host.ok(book));
      // Saving again without touching the password leaves the stored credential identical.
      assertEquals(sCred, Host.attr(SERVER, "nnmSSLKeyCredentials"));
   }

   @Test
   public void saveWritesOnlyTheChangedAttributes() throws Exception
   {
      // No snap-in is named here, because only the directory is used.
      Host.start();
      NSObject nso = Host.ns().getDetails(Host.entry(SERVER));
      NNMServerNSObject server = new NNMServerNSObject();
      server.load(nso);
      assertFalse(server.getSSL());

      // another writer sets the certificate file after the load
      Host.set(SERVER, "nnmSSLCertFile", "/other.crt");

      // Only SSL and the cert path change, so save has to leave the other writer's certificate
      // file in place and write no key file.
      server.setSSL(true);
      server.setCertPath("/certs");
      assertTrue(server.save(nso));
      assertEquals("1", Host.attr(SERVER, "nnmSSL"));
      assertEquals("/certs", Host.attr(SERVER, "nnmCertPath"));
      assertEquals("/other.crt", Host.attr(SERVER, "nnmSSLCertFile"));
      assertNull(Host.attr(SERVER, "nnmSSLKeyFile"));

      server.setSSL(false);
      assertTrue(server.save(nso));
      // Turning SSL off writes "0" rather than removing the attribute.
      assertEquals("0", Host.attr(SERVER, "nnmSSL"));
   }
}
