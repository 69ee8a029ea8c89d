/*
 * Checks the system data object's load and save rules on the sample system object: numeric
 * fallbacks, the packed download flags, lists, conferencing lines, and a failed save that is
 * retried. Each case reads the object from the directory, loads it, edits it through setters,
 * saves, and reads the raw attributes back to see exactly what was written.
 */
package com.novell.netmessenger.admin.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.testing.Host;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The load and save rules of NNMSystemNSObject that the system pages rest on, over the sample
 * system object.
 */
public class NNMSystemNSObjectTest
{
    private static final String SYSTEM = "messenger.example";

    @Before
    public void setUp() throws Exception
    {
        Host.start();
    }

    private static NSObject details() throws Exception
    {
        // Each call reads the object again, so a save reuses the copy a load came from only when a
        // test passes that same object.
        return Host.ns().getDetails(Host.entry(SYSTEM));
    }

    private static NNMSystemNSObject load(NSObject nso)
    {
        NNMSystemNSObject sys = new NNMSystemNSObject();
        sys.load(nso);
        return sys;
    }

    /**
     * Missing or unparsable numbers read as their defaults; save writes only what was set, as
     * decimal strings.
     */
    @Test
    public void numbersFallBackAndOnlySetOnesAreWritten() throws Exception
    {
        NSObject nso = details();
        // The non-numeric "soon" is set only on the in-memory copy, before the load.
        nso.setValues("nnmArchiveDelay", new Vector(Arrays.asList("soon")));
        NNMSystemNSObject sys = load(nso);
        assertEquals(NNMSystemNSObject.I_DEFAULT_ARCHIVE_DELAY, sys.getArchiveDelay());
        assertEquals(NNMSystemNSObject.I_DEFAULT_ARCHIVE_EXPIRE, sys.getArchiveExpire());
        // Grace logins reads 3 from the stored attribute, and the save below keeps that value.
        assertEquals(3, sys.getClientGraceLogins());

        sys = load(details());
        sys.setArchiveExpire(30);
        assertTrue(sys.save(details()));
        assertEquals("30", Host.attr(SYSTEM, "nnmArchiveExpire"));
        // Archive delay was never set, so the save writes nothing for it, even though the load
        // filled in a default.
        assertNull(Host.attr(SYSTEM, "nnmArchiveDelay"));
        assertEquals("3", Host.attr(SYSTEM, "nnmClientGraceLogins"));
    }

    /**
     * The two download flags share one attribute coded 0 to 3; secure connections are 1 or 0.
     */
    @Test
    public void flagsRoundTrip() throws Exception
    {
        // Each pass packs bit 0 as client download and bit 1 as auto update. For i = 2, download
        // is off, auto update is on, and the attribute reads "2". Secure connections are required
        // only when i is 3.
        for (int i = 0; i < 4; i++)
        {
            NNMSystemNSObject sys = load(details());
            sys.setClientDownload((i & 1) != 0);
            sys.setClientAutoUpdate((i & 2) != 0);
            sys.setSecureRequired(i == 3);
            sys.save(details());
            assertEquals(String.valueOf(i), Host.attr(SYSTEM, "nnmClientDownload"));
            assertEquals(i == 3 ? "1" : "0", Host.attr(SYSTEM, "nnmSecureRequired"));
            sys = load(details());
            assertEquals((i & 1) != 0, sys.getClientDownload());
            assertEquals((i & 2) != 0, sys.getClientAutoUpdate());
            assertEquals(i == 3, sys.getSecureRequired());
        }
    }

    /**
     * A save whose update fails (the object deleted meanwhile) keeps the edits, and a retry
     * once the object is back writes them.
     */
    @Test
    public void failedSaveKeepsTheEditsForARetry() throws Exception
    {
        NDSNamespace ns = Host.ns();
        ObjectEntry oe = ns.createObjectEntry(Host.entry("example"), "system2", "nnmSystem");
        ns.create(ns.createNSObject(oe, new Vector()));
        NNMSystemNSObject sys = load(ns.getDetails(oe));
        sys.setArchiveExpire(30);
        sys.setClientVersion("2.0");
        NSObject nso = ns.getDetails(oe);
        // Deleting the object after reading it makes the update inside save fail, so save returns
        // false.
        ns.delete(oe);
        assertFalse(sys.save(nso));
        ns.create(ns.createNSObject(oe, new Vector()));
        // The retry, on a fresh read of the recreated object, still writes both edits because the
        // failed save kept them.
        assertTrue(sys.save(ns.getDetails(oe)));
        assertEquals("30", Host.attr("system2.example", "nnmArchiveExpire"));
        assertEquals("2.0", Host.attr("system2.example", "nnmClientVersion"));
    }

    /**
     * Lists are written as they were set; an emptied list removes the attribute.
     */
    @Test
    public void listsAreWrittenAndCleared() throws Exception
    {
        NNMSystemNSObject sys = load(details());
        // The sample object holds one download URL.
        assertEquals(Arrays.asList("http://127.0.0.1/messenger/download"), sys.getClientDownloadURLs());
        sys.setClientDownloadURLs(new Vector(Arrays.asList("http://127.0.0.1/a", "http://127.0.0.1/b")));
        sys.setArchiveACL(new Vector(Arrays.asList("bob.users.example")));
        sys.save(details());
        assertEquals(Arrays.asList("http://127.0.0.1/a", "http://127.0.0.1/b"), Host.values(SYSTEM, "nnmClientDownloadList"));
        assertEquals(Arrays.asList("bob.users.example"), Host.values(SYSTEM, "nnmArchiveACL"));

        sys = load(details());
        // An empty list makes save remove the attribute, so reading it back gives null.
        sys.setClientDownloadURLs(new Vector());
        sys.save(details());
        assertNull(Host.values(SYSTEM, "nnmClientDownloadList"));
    }

    /**
     * Each conferencing line is "key;value", split at the first ';'; setting one key rewrites
     * every line.
     */
    @Test
    public void conferencingSettings() throws Exception
    {
        NSObject nso = details();
        // The url value itself contains ';', so only the first ';' splits the key from the value.
        nso.setValues("nnmConferencingSettings", new Vector(Arrays.asList("url;https://127.0.0.1:8443/a;b", "allowMessengerCredentials;false")));
        NNMSystemNSObject sys = load(nso);
        assertEquals("https://127.0.0.1:8443/a;b", sys.getConferencingSetting("url"));
        sys.setConferencingSetting("allowMessengerCredentials", "true");
        sys.save(nso);
        // The values are compared as sets because the rewritten lines may come back in any order.
        assertEquals(new HashSet(Arrays.asList("url;https://127.0.0.1:8443/a;b", "allowMessengerCredentials;true")),
                     new HashSet(Host.values(SYSTEM, "nnmConferencingSettings")));
    }
}
