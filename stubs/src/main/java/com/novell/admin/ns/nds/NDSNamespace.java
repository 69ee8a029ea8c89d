/*
 * Everything is held in memory for the life of this object: update, create and delete never write
 * back to the file, so a namespace read from the file again starts from the seeded values, whereas
 * a real namespace writes its changes to the directory server.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.SnapinException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the directory server and its namespace snap-in: an in-memory directory seeded
 * from a plain text file (stubs/directory.txt, format in README.md).
 *
 * Names: the full name of an entry is its fully typed dotted name, "CN=admin.OU=users.O=example";
 * the unrooted name drops the types, "admin.users.example"; a dot inside a name part is written
 * "\.". Lookups accept both forms in any case, and the tree name for the root.
 */
public class NDSNamespace implements NamespaceSnapin
{
    public static final String name = "NDS";

    private ObjectEntry m_root;
    private String      m_sLogin;
    private Vector      m_entries = new Vector();     // ObjectEntry, parents before children
    private Hashtable   m_store   = new Hashtable();  // ObjectEntry -> Hashtable attr -> Vector
    private Hashtable   m_naming  = new Hashtable();  // lower-case class -> naming type ("CN")

    //--------------------------------------------------------------------------
    /**
     * Reads the directory file: "tree: NAME" and "login: FULL NAME" lines, then each object as
     * "FULL NAME: Class" followed by indented "Attribute: value" lines (one line per value).
     */
    public NDSNamespace(File file) throws IOException
    {
        BufferedReader in = new BufferedReader(new FileReader(file));
        Hashtable attrs = null;
        String sLine;
        int iLine = 0;
        try
        {
            while ((sLine = in.readLine()) != null)
            {
                iLine++;
                String sTrim = sLine.trim();
                int iColon = sTrim.indexOf(':');
                if (sTrim.length() == 0 || sTrim.startsWith("#"))
                    continue;
                if (iColon < 0)
                    throw new IOException(file + ":" + iLine + ": no ':' in " + sTrim);
                String sKey = sTrim.substring(0, iColon).trim();
                String sValue = sTrim.substring(iColon + 1).trim();
                if (Character.isWhitespace(sLine.charAt(0)))
                {
                    if (attrs == null)
                        throw new IOException(file + ":" + iLine + ": attribute before object");
                    addValue(attrs, sKey, sValue);
                }
                else if (sKey.equalsIgnoreCase("tree"))
                    m_root = new ObjectEntry(this, sValue, sValue, "Tree", null);
                else if (sKey.equalsIgnoreCase("login"))
                    m_sLogin = sValue;
                else
                {
                    ObjectEntry parent = findParent(sKey);
                    if (parent == null)
                        throw new IOException(file + ":" + iLine + ": no parent for " + sKey);
                    String sPart = (String) split(sKey).elementAt(0);
                    int iEq = sPart.indexOf('=');
                    String sType = sPart.substring(0, iEq);
                    String sRDN = unescape(sPart.substring(iEq + 1));
                    if (m_naming.get(sValue.toLowerCase()) == null)
                        m_naming.put(sValue.toLowerCase(), sType);
                    ObjectEntry oe = new ObjectEntry(this, sKey, sRDN, sValue, parent);
                    attrs = new Hashtable();
                    addValue(attrs, sType, sRDN);
                    m_entries.addElement(oe);
                    m_store.put(oe, attrs);
                }
            }
        }
        finally
        {
            in.close();
        }
    }

    //--------------------------------------------------------------------------
    // Names and lookups
    //--------------------------------------------------------------------------
    public String getUniqueID()
    {
        return name;
    }

    public ObjectEntry getRootEntry()
    {
        return m_root;
    }

    public String getFullyTypedName(ObjectEntry oe)
    {
        return oe.getFullName();
    }

    public String getUnrootedName(ObjectEntry oe)
    {
        Vector parts = split(oe.getFullName());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.size(); i++)
        {
            String sPart = (String) parts.elementAt(i);
            sb.append(i > 0 ? "." : "").append(sPart.substring(sPart.indexOf('=') + 1));
        }
        return sb.toString();
    }

    /**
     * Finds the entry named in full, fully typed (any case of types, "\." escapes) or unrooted
     * form.
     */
    public ObjectEntry getObjectEntry(String sName) throws SnapinException
    {
        if (sName == null)
            throw new SnapinException("No name given");
        if (sName.equalsIgnoreCase(m_root.getFullName()))
            return m_root;
        Vector wanted = split(sName);
        for (int i = 0; i < m_entries.size(); i++)
        {
            ObjectEntry oe = (ObjectEntry) m_entries.elementAt(i);
            Vector parts = split(oe.getFullName());
            boolean bMatch = parts.size() == wanted.size();
            for (int j = 0; bMatch && j < parts.size(); j++)
            {
                String sWanted = unescape((String) wanted.elementAt(j));
                String sPart = unescape((String) parts.elementAt(j));
                if (sWanted.indexOf('=') < 0)
                    sPart = sPart.substring(sPart.indexOf('=') + 1);
                bMatch = sPart.equalsIgnoreCase(sWanted);
            }
            if (bMatch)
                return oe;
        }
        throw new SnapinException("No such object: " + sName);
    }

    /**
     * Lists the direct children of the entry.
     */
    public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier modifier)
        throws SnapinException
    {
        if (!parent.equals(m_root) && m_store.get(parent) == null)
            throw new SnapinException("No such object: " + parent.getFullName());
        Vector children = new Vector();
        for (int i = 0; i < m_entries.size(); i++)
        {
            ObjectEntry oe = (ObjectEntry) m_entries.elementAt(i);
            if (parent.equals(oe.getParent()))
                children.addElement(oe);
        }
        return new DefaultObjectEntryCollection(
            (ObjectEntry[]) children.toArray(new ObjectEntry[children.size()])).elements();
    }

    /**
     * Tells whether the container holds a direct child with this name.
     */
    public boolean doesExist(ObjectEntry parent, String sName)
    {
        for (int i = 0; i < m_entries.size(); i++)
        {
            ObjectEntry oe = (ObjectEntry) m_entries.elementAt(i);
            if (parent.equals(oe.getParent()) && oe.toString().equalsIgnoreCase(sName))
                return true;
        }
        return false;
    }

    /**
     * The user logged in to the tree (the "login" line of the directory file), or null.
     */
    public ObjectEntry getAuthenticatedIdentity(ObjectEntry oe) throws SPIException
    {
        if (m_sLogin == null)
            return null;
        try
        {
            return getObjectEntry(m_sLogin);
        }
        catch (SnapinException e)
        {
            throw new SPIException(e.getMessage());
        }
    }

    //--------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------
    /**
     * Returns a fresh snapshot of the object's stored values.
     */
    public NSObject getDetails(ObjectEntry oe) throws SPIException
    {
        Hashtable attrs = stored(oe);
        NSObject nso = new NSObject(oe);
        for (Enumeration e = attrs.keys(); e.hasMoreElements(); )
        {
            String sAttr = (String) e.nextElement();
            nso.setValues(sAttr, (Vector) attrs.get(sAttr));
        }
        nso.clearModified();
        return nso;
    }

    /**
     * Writes the attributes changed in the NSObject to the directory.
     */
    public void update(NSObject nso) throws SPIException
    {
        // Any String values are stored as given, with no schema check; a real directory refuses
        // values that break the attribute's schema, such as several values for a single-valued
        // attribute or a value of the wrong syntax.
        Hashtable attrs = stored(nso.getObjectEntry());
        String[] asNames = nso.getModifiedAttributeNames();
        for (int i = 0; i < asNames.length; i++)
        {
            Vector v = nso.getValues(asNames[i]);
            if (v == null)
                attrs.remove(asNames[i]);
            else
                attrs.put(asNames[i], v);
        }
        nso.clearModified();
    }

    /**
     * The definition carries only the name, for any name asked and whatever the parent, with no
     * schema lookup; a real directory's definition comes from its schema and describes the
     * attribute's syntax and rules.
     */
    public NDSAttributeDefinition getAttributeDefinition(ObjectEntry parent, String sAttr)
    {
        return new NDSAttributeDefinition(sAttr);
    }

    //--------------------------------------------------------------------------
    // Create and delete
    //--------------------------------------------------------------------------
    /**
     * Makes the entry of a new object; it is not in the directory before create.
     */
    public ObjectEntry createObjectEntry(ObjectEntry parent, String sName, String sClass)
    {
        String sType = (String) m_naming.get(sClass.toLowerCase());
        String sPart = ((sType == null) ? "CN" : sType) + "=" + sName.replace(".", "\\.");
        String sFull = parent.equals(m_root) ? sPart : sPart + "." + parent.getFullName();
        return new ObjectEntry(this, sFull, sName, sClass, parent);
    }

    public NSObject createNSObject(ObjectEntry oe, Vector attributes)
    {
        NSObject nso = new NSObject(oe);
        for (int i = 0; i < attributes.size(); i++)
        {
            NDSObjectAttribute attr = (NDSObjectAttribute) attributes.elementAt(i);
            nso.setValues(attr.getName(), attr.getValues());
        }
        return nso;
    }

    public void create(NSObject nso) throws SPIException
    {
        // Only the name clashes and the existence of the parent are checked here; a real directory
        // also refuses a class that its containment rules keep out of the container, and an object
        // whose mandatory attributes are missing, such as a User with no Surname.
        ObjectEntry oe = nso.getObjectEntry();
        if (m_store.get(oe) != null)
            throw new SPIException("Object exists: " + oe.getFullName());
        if (!oe.getParent().equals(m_root) && m_store.get(oe.getParent()) == null)
            throw new SPIException("No such container: " + oe.getParent().getFullName());
        m_entries.addElement(oe);
        m_store.put(oe, new Hashtable());
        update(nso);
    }

    public void delete(ObjectEntry oe) throws SPIException
    {
        stored(oe);
        for (int i = 0; i < m_entries.size(); i++)
        {
            if (oe.equals(((ObjectEntry) m_entries.elementAt(i)).getParent()))
                throw new SPIException("Container is not empty: " + oe.getFullName());
        }
        m_entries.removeElement(oe);
        m_store.remove(oe);
    }

    //--------------------------------------------------------------------------
    // Private helpers
    //--------------------------------------------------------------------------
    private Hashtable stored(ObjectEntry oe) throws SPIException
    {
        Hashtable attrs = (Hashtable) m_store.get(oe);
        if (attrs == null)
            throw new SPIException("No such object: " + oe.getFullName());
        return attrs;
    }

    private ObjectEntry findParent(String sFullName)
    {
        Vector parts = split(sFullName);
        if (parts.size() == 1)
            return m_root;
        String sParent = sFullName.substring(((String) parts.elementAt(0)).length() + 1);
        for (int i = 0; i < m_entries.size(); i++)
        {
            ObjectEntry oe = (ObjectEntry) m_entries.elementAt(i);
            if (oe.getFullName().equalsIgnoreCase(sParent))
                return oe;
        }
        return null;
    }

    private static void addValue(Hashtable attrs, String sAttr, String sValue)
    {
        Vector v = (Vector) attrs.get(sAttr.toLowerCase());
        if (v == null)
            attrs.put(sAttr.toLowerCase(), v = new Vector());
        v.addElement(sValue);
    }

    /**
     * Splits a dotted name at the dots no backslash escapes; parts keep their escapes, and the
     * empty parts of a leading or trailing dot are dropped.
     */
    private static Vector split(String sName)
    {
        Vector parts = new Vector();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sName.length(); i++)
        {
            char c = sName.charAt(i);
            if (c == '\\' && i + 1 < sName.length())
                sb.append(c).append(sName.charAt(++i));
            else if (c == '.')
            {
                if (sb.length() > 0)
                    parts.addElement(sb.toString());
                sb.setLength(0);
            }
            else
                sb.append(c);
        }
        if (sb.length() > 0)
            parts.addElement(sb.toString());
        return parts;
    }

    private static String unescape(String sPart)
    {
        return sPart.replace("\\.", ".");
    }
}
