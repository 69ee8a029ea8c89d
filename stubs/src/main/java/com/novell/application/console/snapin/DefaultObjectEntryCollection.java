package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: a plain collection of directory entries.
 */
public class DefaultObjectEntryCollection implements ObjectEntryCollection
{
    private ObjectEntry[] m_entries;

    public DefaultObjectEntryCollection(ObjectEntry oe)
    {
        m_entries = new ObjectEntry[] {oe};
    }

    public DefaultObjectEntryCollection(ObjectEntry[] entries)
    {
        m_entries = (ObjectEntry[]) entries.clone();
    }

    public ObjectEntry getFirstElement()
    {
        return (m_entries.length > 0) ? m_entries[0] : null;
    }

    public ObjectEntryEnumeration elements()
    {
        return new ObjectEntryEnumeration()
        {
            private int m_iNext = 0;

            public boolean hasMoreElements()
            {
                return m_iNext < m_entries.length;
            }

            public Object nextElement()
            {
                return next();
            }

            public ObjectEntry next()
            {
                if (m_iNext >= m_entries.length)
                    throw new java.util.NoSuchElementException();
                return m_entries[m_iNext++];
            }
        };
    }
}
