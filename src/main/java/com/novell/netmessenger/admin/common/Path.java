package com.novell.netmessenger.admin.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Maps the paths of mapped network drives (Z:\dir) to their UNC
 * form (\\server\share\dir) and back. The drive mappings are read
 * once from "net use" on Windows; elsewhere there are none.
 */
public class Path
{
   // drive ("Z:") -> UNC share ("\\server\share")
   private Hashtable m_drives = new Hashtable();

   public Path()
   {
      if (!System.getProperty("os.name").startsWith("Windows")) {
         return;
      }
      try {
         Process p = Runtime.getRuntime().exec(new String[] {"net", "use"});
         BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
         String sLine;
         while ((sLine = in.readLine()) != null) {
            // e.g. "OK           Z:        \\server\share       Microsoft Windows Network"
            String sDrive = null;
            StringTokenizer st = new StringTokenizer(sLine);
            while (st.hasMoreTokens()) {
               String sToken = st.nextToken();
               if (sToken.length() == 2 && sToken.charAt(1) == ':') {
                  sDrive = sToken.toUpperCase();
               }
               else if (sDrive != null && sToken.startsWith("\\\\")) {
                  m_drives.put(sDrive, sToken);
                  break;
               }
            }
         }
         in.close();
      }
      catch (Exception e) {
         Debug.trace("Path: cannot read the drive mappings: " + e);
      }
   }

   /**
    * getUNCPath - Returns the UNC path of a file on a mapped drive
    * @return - the UNC path, or null if the file is not on a mapped drive
    */
   public String getUNCPath(File f)
   {
      String sPath = f.getAbsolutePath();
      if (sPath.length() < 2 || sPath.charAt(1) != ':') {
         return(null);
      }
      String sShare = (String)m_drives.get(sPath.substring(0, 2).toUpperCase());
      return(sShare == null ? null : sShare + sPath.substring(2));
   }

   /**
    * getLocalPath - Returns the mapped drive path of a UNC path
    * @return - the path on the mapped drive, or null if no drive maps its share
    */
   public String getLocalPath(File f)
   {
      String sPath = f.getPath();
      for (Enumeration e = m_drives.keys(); e.hasMoreElements(); ) {
         String sDrive = (String)e.nextElement();
         String sShare = (String)m_drives.get(sDrive);
         if (sPath.regionMatches(true, 0, sShare, 0, sShare.length())
             && (sPath.length() == sShare.length() || sPath.charAt(sShare.length()) == '\\')) {
            return(sDrive + sPath.substring(sShare.length()));
         }
      }
      return(null);
   }
}
