package com.novell.admin.common.security;

import com.novell.application.console.snapin.Shell;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Stand-in for the console host's set-password dialog: modal, the password typed twice;
 * launch returns 1 for OK, 0 for Cancel.
 */
public class NSetPasswordDlg
{
    private Shell  m_shell;
    private String m_sPassword;

    public NSetPasswordDlg(Shell shell)
    {
        m_shell = shell;
    }

    public int launch()
    {
        JPasswordField pfNew = new JPasswordField(20);
        JPasswordField pfRetype = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(2, 2, 4, 4));
        panel.add(new JLabel("New password:"));
        panel.add(pfNew);
        panel.add(new JLabel("Retype password:"));
        panel.add(pfRetype);
        while (JOptionPane.showConfirmDialog(m_shell.getShellFrame(), panel, "Set Password",
                   JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
        {
            String sNew = new String(pfNew.getPassword());
            if (sNew.equals(new String(pfRetype.getPassword())))
            {
                m_sPassword = sNew;
                return 1;
            }
            JOptionPane.showMessageDialog(m_shell.getShellFrame(), "The passwords do not match.",
                "Set Password", JOptionPane.ERROR_MESSAGE);
        }
        return 0;
    }

    public String getNewPassword()
    {
        return m_sPassword;
    }
}
