package com.novell.utility.nmsgbox;

import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the console host's "please wait" box: not modal; showImmediately paints it at
 * once, since the work then runs on the calling (event) thread until dispose.
 */
public class NActivityBox extends JDialog
{
    public NActivityBox(Component parent, String sMessage)
    {
        super((parent instanceof Window) ? (Window) parent : SwingUtilities.getWindowAncestor(parent));
        JLabel label = new JLabel(sMessage);
        label.setBorder(BorderFactory.createEmptyBorder(16, 24, 16, 24));
        getContentPane().add(label);
        pack();
        setLocationRelativeTo(parent);
    }

    public void showImmediately()
    {
        setVisible(true);
        ((JComponent) getContentPane()).paintImmediately(getContentPane().getBounds());
    }
}
