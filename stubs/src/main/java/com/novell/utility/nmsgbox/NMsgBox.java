package com.novell.utility.nmsgbox;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Stand-in for the console host's message box: modal; type 1 information and 3 error with an
 * OK button, type 2 a question with Yes (launch returns 8) and No (returns 16).
 */
public class NMsgBox
{
    public static final int OK  = 1;
    public static final int YES = 8;
    public static final int NO  = 16;

    private Component m_parent;
    private String    m_sTitle;
    private String    m_sMessage;
    private int       m_iType;

    public NMsgBox(Component parent, String sTitle, String sMessage, int iType)
    {
        m_parent = parent;
        m_sTitle = sTitle;
        m_sMessage = sMessage;
        m_iType = iType;
    }

    public int launch()
    {
        if (m_iType == 2)
        {
            String[] asButtons = {"Yes", "No"};
            int i = JOptionPane.showOptionDialog(m_parent, m_sMessage, m_sTitle,
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, asButtons, asButtons[0]);
            return (i == 0) ? YES : NO;
        }
        JOptionPane.showOptionDialog(m_parent, m_sMessage, m_sTitle, JOptionPane.DEFAULT_OPTION,
            (m_iType == 3) ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE,
            null, new String[] {"OK"}, "OK");
        return OK;
    }
}
