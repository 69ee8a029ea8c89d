/*
 * Pairs a path text field with a button that opens a file chooser to fill it. The constructor
 * normalizes the chooser mode, picks a folder or file image for the button, and lays both out in
 * one row. The panel listens to its own button. Text, modification, focus and listener calls pass
 * through to the inner field. Each button press builds a fresh chooser near the current text, and
 * an approved choice replaces that text.
 */
package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.MainShell;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class FilePathTextField extends JPanel implements ActionListener
{

  private JTextFieldExt m_tfFilePath;
  private JButtonExt m_btnFilePath;
  private FileFilter m_fileFilter = null;

  /**
   * After construction this is always one of the three JFileChooser selection modes, and it is
   * applied to every chooser the button opens.
   */
  private int m_iFileMode;
  // Reference to the parent dialog
  private Component m_cmpParent;

  public FilePathTextField(int iFileMode)
  {
    // Without an explicit parent, the console's main frame owns the chooser and gets focus back
    // after it closes.
    this(MainShell.getInstance().getShellFrame(), iFileMode);
  }

  public FilePathTextField(Component cmpParent, int iFileMode)
  {
    super();

    m_iFileMode = iFileMode;
    m_cmpParent = cmpParent;

    m_tfFilePath = new JTextFieldExt(30);

    ImageIcon imgPath;
    if ( m_iFileMode == JFileChooser.DIRECTORIES_ONLY )
    {
      imgPath = new ImageIcon(
          this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folder.gif"));
    }
    else
    {
      // Default to FILES_AND_DIRECTORIES if some other filemode was received.
      if ( m_iFileMode != JFileChooser.FILES_ONLY &&
           m_iFileMode != JFileChooser.FILES_AND_DIRECTORIES)
      {
        // Any unrecognized value, such as 99, becomes FILES_AND_DIRECTORIES, so only
        // DIRECTORIES_ONLY gets the folder image.
        m_iFileMode = JFileChooser.FILES_AND_DIRECTORIES;
      }

      imgPath = new ImageIcon(
          this.getClass().getResource("/com/novell/netmessenger/admin/common/images/file.gif"));

    }

    m_btnFilePath = new JButtonExt(imgPath, Resource.get("FilePathTextFieldPath"));

    layoutControls();
  }

  private void layoutControls()
  {
    Icon icoPath = m_btnFilePath.getIcon();
    // A 16x16 icon gives a 26x21 button; using this size as the minimum too keeps the layout from
    // squeezing the button below its image.
    Dimension sizeFilePath = new Dimension(icoPath.getIconWidth() + 10,
                                           icoPath.getIconHeight() + 5);
    m_btnFilePath.setPreferredSize(sizeFilePath);
    m_btnFilePath.setMinimumSize(sizeFilePath);

    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(0, 0, 0, 0);

    // Text field
    gbc.gridx = 1;
    gbc.gridy = 1;
    // The text field takes all extra width while the button keeps its own size.
    gbc.weightx = 1.0;
    gbc.insets.left = 0;
    gbc.insets.right = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    add(m_tfFilePath, gbc);

    // File Path Button
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.weightx = 0.0;
    // Together with the field's right inset of 2, this leaves a 4-pixel gap between field and
    // button.
    gbc.insets.left = 2;
    gbc.fill = GridBagConstraints.VERTICAL;
    add(m_btnFilePath, gbc);

    // Add the listener to the button
    m_btnFilePath.addActionListener(this);
  }

  public void setFileFilter(FileFilter fileFilter)
  {
    // Held until the next button press, when the new chooser receives it.
    m_fileFilter = fileFilter;
  }

  public void setText(String szFilePath)
  {
    m_tfFilePath.setText(szFilePath);
  }

  public String getText()
  {
    return(m_tfFilePath.getText());
  }

  public void setModified(boolean b)
  {
    m_tfFilePath.setModified(b);
  }

  public boolean isModified()
  {
    return(m_tfFilePath.isModified());
  }

  public void setEditable(boolean b)
  {
    // Only the field becomes read-only; the button stays active and can still replace the text
    // through the chooser.
    m_tfFilePath.setEditable(b);
  }

  public void setEnabled(boolean b)
  {
    m_tfFilePath.setEnabled(b);
    m_btnFilePath.setEnabled(b);
  }

  public Insets getInsets()
  {
    return(new Insets(0, 0, 0, 0));
  }

  public Insets getInsets(Insets insets)
  {
    return(new Insets(0, 0, 0, 0));
  }

  public void requestFocus()
  {
    m_tfFilePath.requestFocus();
  }

  public Document getDocument()
  {
    return(m_tfFilePath.getDocument());
  }

  public void addKeyListener(KeyListener l)
  {
    // Key listeners are registered on the inner field, so events arrive with the field, not this
    // panel, as their source.
    m_tfFilePath.addKeyListener(l);
  }

  public void addDocumentListener(DocumentListener l)
  {
    m_tfFilePath.addDocumentListener(l);
  }

  public void removeDocumentListener(DocumentListener l)
  {
    m_tfFilePath.removeDocumentListener(l);
  }

  public void actionPerformed(ActionEvent ae)
  {
    Object oTarget = ae.getSource();

    if ( oTarget == null )
    {
      return;
    }

    if ( oTarget.equals(m_btnFilePath) )
    {
      File f = new File(getText());
      // For "/var/log/a.txt" the chooser opens in "/var/log"; a path with no parent, including
      // empty text, is passed unchanged.
      String szInitialFilePath = f.getParent() == null ? f.getPath() :
                                 f.getParent();
      UNCFileChooser fcFilePath = new UNCFileChooser(szInitialFilePath);
      fcFilePath.setFileSelectionMode(m_iFileMode);
      fcFilePath.setFileFilter(m_fileFilter);
      fcFilePath.setMultiSelectionEnabled(false);

      int iOption = fcFilePath.showOpenDialog(m_cmpParent);

      // JFileChooser has grab onto the focus. Return it back to the parent
      // window
      m_cmpParent.requestFocus();

      // Cancelling or closing the dialog leaves the text unchanged.
      if ( iOption == JFileChooser.APPROVE_OPTION )
      {
        // The UNC form of the choice is preferred; when none is returned, the plain selected path
        // is used.
        String filename = fcFilePath.getUNCPath(fcFilePath.getSelectedFile());
        if ( filename == null )
        {
          filename = fcFilePath.getSelectedFile().getPath();
        }

        m_tfFilePath.setText(filename);
      }
    }
  }
}
