package com.sun.java.swing.plaf.windows;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * Stand-in for the Windows look and feel's file chooser UI, which this JDK lacks: the Metal
 * file chooser UI.
 */
public class WindowsFileChooserUI extends MetalFileChooserUI
{
    public WindowsFileChooserUI(JFileChooser chooser)
    {
        super(chooser);
    }
}
