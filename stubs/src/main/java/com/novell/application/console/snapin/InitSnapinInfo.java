package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;

/**
 * Stand-in for the console host's API: what the console hands a snap-in in initSnapin, the
 * shell and the context the snap-in runs in (a property book, a creator or a menu context).
 */
public class InitSnapinInfo
{
    private Shell         m_shell;
    private SnapinContext m_context;

    public InitSnapinInfo(Shell shell, SnapinContext context)
    {
        m_shell = shell;
        m_context = context;
    }

    public Shell getShell()
    {
        return m_shell;
    }

    public SnapinContext getSnapinContext()
    {
        return m_context;
    }
}
