package com.novell.netmessenger.admin.common;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicFileChooserUI;

//
//This class provides an extension to the javax.swing.JFileChooser class that
//converts and displays UNC paths for mounted volumes for Windows Platform
//on Java versions 1.1 to 1.3.
//

public class UNCFileChooser extends JFileChooser
{
	/**
	 * Left null here so updateUI() and setCurrentDirectory() can tell that init() has not run yet.
	 */
	private Boolean doOldJVMFix=null;
	protected Path m_path=null;  		// The utility path class used to
							  // lookup UNC device paths
	public UNCFileChooser() {
		super();
	}

	public UNCFileChooser(String s) {
		super(s);
	}

	public UNCFileChooser(File f) {
		super(f);
	}

	public UNCFileChooser(FileSystemView f) {
		super(f);
	}

	public UNCFileChooser(File f, FileSystemView f2) {
		super(f, f2);
	}

	public UNCFileChooser(String s, FileSystemView f) {
		super(s, f);
	}
	
   	private void init(){
  		//detect java version
   		String JavaVer =System.getProperty("java.version");
  		// The prefixes match any 1.1.x, 1.2.x or 1.3.x version string. Every later JVM gets the
  		// standard UI.
  		doOldJVMFix =new Boolean((JavaVer.startsWith("1.1") ||JavaVer.startsWith("1.2") ||JavaVer.startsWith("1.3")));
  		if (m_path ==null)
  			m_path =new Path();
  	}
	
	/**
	 * Sets the L&F UI to be UNCFileChooserUI on old JVMs, otherwise
	 * uses the default UI.
	 */
	public void updateUI() {
		if (doOldJVMFix==null)
			init();
		// setFileView must come after setUI so the chooser uses this UI's UNCFileView for names.
		if (doOldJVMFix.booleanValue() == true){
			UNCFileChooserUI ui = new UNCFileChooserUI(this, this);
			setUI(ui);
			setFileView(ui.getFileView(this));
	
			// The accept-all filter is obtained from the current UI, so it is added again after
			// the UI is replaced.
			if (isAcceptAllFileFilterUsed()) {
				addChoosableFileFilter(getAcceptAllFileFilter());
			}
		}
		else
			super.updateUI();
	}
	
	/**
	 * Returns the UNC path for the given directory. This can return null if 
	 * no UNC path exists for the given directory.
	 */
	public String getUNCPath(File dir)
	{
		if (m_path == null)
		{
			m_path=new Path();
		}
		// Returns whatever Path gives for dir, which may be null.
		return m_path.getUNCPath(dir);
	}
	
	
	/**
	 * On old JVMs the directory is mapped to its local path when one exists.
	 * No error checking is done to make sure the currentDirectory
	 * is actually a drive letter and not a UNC path.
	 */
	public void setCurrentDirectory(File currentDirectory)
	{
		if (doOldJVMFix==null)
			init();
		// On old JVMs a non-null directory is swapped for its local path when Path finds one.
		// Otherwise it is passed through unchanged.
		if ((doOldJVMFix.booleanValue() == true) && (currentDirectory != null))
		{
			if (m_path == null)
			{
				m_path=new Path();
			}
		
		
			String curDir = m_path.getLocalPath(currentDirectory);
			if (curDir != null)
				currentDirectory = new File(curDir);
		
			super.setCurrentDirectory(currentDirectory);
		}
		else
			super.setCurrentDirectory(currentDirectory);
	}
	
	/**
	 * A subclass of WindowsFileChooserUI to allow UNC paths to displayed in the 
	 * FileChooser. Each root directory is appended with the UNC path. (*Windows Platform only).
	 */
	protected static class UNCFileChooserUI extends WindowsFileChooserUI
	{
		private UNCFileView fileView;
		private final UNCFileChooser fileChooser;

		public UNCFileChooserUI(UNCFileChooser fc, final JFileChooser jfc)
		{
			super(jfc);
			fileChooser = fc;
			fileView = new UNCFileView(this);
		}

		public void clearIconCache()
		{
			fileView.clearIconCache();
		}

		public FileView getFileView(JFileChooser fc)
		{
			return fileView;
		}

		/**
		 * Fixed preferred size of the chooser.
		 */
		public Dimension getPreferredSize(JComponent c)
		{
			return new Dimension(500, 300);
		}

		protected static class UNCFileView extends BasicFileChooserUI.BasicFileView
		{
			private final UNCFileChooserUI chooserUI;

			protected UNCFileView(UNCFileChooserUI ui)
			{
				// BasicFileView is an inner class of BasicFileChooserUI, so it must be constructed
				// with an enclosing UI instance.
				ui.super();
				chooserUI = ui;
			}

			public String getName(File f)
			{
				String filename = null;
				String os = System.getProperty("os.name");
				if(!os.startsWith("Windows")) 
					return super.getName(f);
				else 
				{
					// Only roots, which have no parent, get the UNC treatment. Every other file
					// shows its plain name.
					if (f.getParentFile() != null)
					{
						filename = f.getName();
					}
					else
					{
    					//Here convert for UNC
    					if (chooserUI.fileChooser.m_path == null)
    					{
    						chooserUI.fileChooser.m_path = new Path();
    					}
    					String unc = chooserUI.fileChooser.m_path.getUNCPath(f);
    					// A root shows as its path in brackets followed by a space, e.g. "(Z:\) ",
    					// with the UNC path appended when one exists.
    					filename = "(" + f.getPath() + ") ";
    					if (unc != null)
    					{
    						filename = filename + unc;
    					}
    				}
        		}
				return filename;
			}
		}
	}
}
