package com.novell.netmessenger.admin.common;

import com.novell.utility.nmsgbox.NMsgBox;

/**
 * Trace output of the snap-ins. Tracing is off unless the console
 * is started with -Dsnapin.trace=true.
 */
public class Debug
{
   public static boolean trace = Boolean.getBoolean("snapin.trace");

   /**
    * trace - prints the message when tracing is on
    */
   public static void trace(String sMessage)
   {
      if (trace) {
         System.out.println(sMessage);
      }
   }

   /**
    * traceDlg - reports an unexpected case: prints the message and
    * shows it in a message box when tracing is on
    */
   public static void traceDlg(String sMessage)
   {
      if (trace) {
         System.out.println(sMessage);
         new NMsgBox(null, "Debug", sMessage, 1).launch();
      }
   }

   /**
    * traceException - prints the exception and its stack when tracing is on
    */
   public static void traceException(Exception e)
   {
      if (trace) {
         e.printStackTrace();
      }
   }
}
