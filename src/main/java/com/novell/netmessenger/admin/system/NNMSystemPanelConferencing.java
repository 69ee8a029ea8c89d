/*
 * Provides a property-book page for a system object's conferencing server URL and an
 * allow-messenger-credentials flag, both stored as strings through getConferencingSetting and
 * setConferencingSetting. readData fills the two controls and then attaches change listeners.
 * saveData rewrites an edited URL to https and checks it with checkURL before storing it. checkURL
 * starts an HttpConnectionThread and polls it on the calling thread for up to CONNECTION_TIMEOUT
 * ms while an activity box is shown. It then reads the thread's flags to decide whether to warn
 * the user and whether the URL may be saved.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.nmsgbox.NActivityBox;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class is a property book page displaying the Conferencing properties
 * of an object of <code>NNMSystemNSObject</code>.
 */

public class NNMSystemPanelConferencing extends NNMSystemPage
{
  /**
   * In milliseconds. The same value serves as the thread's connect and read timeouts.
   */
  private static final int CONNECTION_TIMEOUT = 10000;// Time to wait for a connection
  /**
   * Polling step in ms; a full wait takes 10000 / 100 = 100 sleeps.
   */
  private static final int SLEEP_TIME = 100;          // Time to wait if connect thread still running

  private JTextFieldExt m_tfConferencingURL;
  private JCheckBoxExt m_cbConferencingSSO;

  /**
   * Constructs the <code>NNMSystemPanelConferencing</code> object.
   *
   * @param nsinfo The <code>InitSnapinInfo</code> object which was passed down
   *               from the framework.
   * @param pageSnapin The <code>AdminPageSnapin</code> that created
   *                   this panel.
   * @param nsObj The <code>NSObject</code> which this panel is
   *              displaying.
   */

  public NNMSystemPanelConferencing(InitSnapinInfo nsinfo
                     , AdminPageSnapin pageSnapin
                     , NSObject nsObj)
  {
    super(nsinfo, pageSnapin, nsObj);
  }
 
/**
   * Initialize all controls.
   */
  protected void init()
  {
    // The checkbox is created in layoutControls instead, so layoutControls must run before
    // readData.
    m_tfConferencingURL = new JTextFieldExt();
  }

  /**
   * Layout all the controls.
   */
  public void layoutControls()
  {
    // Calling init here gives a fresh URL field before it is labelled and placed.
    init();
    GridBagConstraints gbc = new GridBagConstraints();

    // Create and initialize the controls
    JLabelExt jlConferencingURL = new JLabelExt(NNMSystemResource.get("SystemConferencingServerURL"), m_tfConferencingURL);
    JTextAreaExt taConferencingExplanation1 = new JTextAreaExt();
	taConferencingExplanation1.setText(NNMSystemResource.get("SystemConferencingMessengerCredentialsExplanation"));
    taConferencingExplanation1.setLineWrap(true);
    taConferencingExplanation1.setFont(jlConferencingURL.getFont());
    taConferencingExplanation1.setWrapStyleWord(true);
    taConferencingExplanation1.setEditable(false);
    m_cbConferencingSSO = new JCheckBoxExt(NNMSystemResource.get("SystemConferencingAllowMessengerCredentials"));

    // Layout the controls
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(2, 2, 2, 2);

    setLayout(new GridBagLayout());
//                                               x	 y	 w	h	 Anchor    wX	  wY
    setGBC(gbc, 1,	                               1	,	1,	1, 0, 0.0, 0.0  );
    this.add(jlConferencingURL, gbc);
    setGBC(gbc, 2, 	                               1	,	2,	1, 2, 0.0, 0.0  );
    this.add(m_tfConferencingURL, gbc);
    setGBC(gbc, 1,                                 2,   0,  1, 2, 0.0, 0.0);
    this.add(m_cbConferencingSSO, gbc);
    // Only the explanation carries weight, so it takes all spare space and the URL and checkbox
    // rows stay at the top.
    setGBC(gbc, 1,                                 3,   0,  1, 2, 1.0, 1.0);
    this.add(taConferencingExplanation1, gbc);
  }

  /**
   * Initialize the controls with the "url" and "allowMessengerCredentials"
   * values returned from <code>getConferencingSetting()</code> of the nsObj.
   */
  public void readData()
  {
    m_tfConferencingURL.setText( m_systemNSObject.getConferencingSetting("url"));

    boolean bAllowMessengerCredentials;
    String sAllowMessengerCredentials = m_systemNSObject.getConferencingSetting("allowMessengerCredentials");
    // Any value other than exactly "true", including null or "TRUE", leaves the box unchecked.
    if (sAllowMessengerCredentials != null && sAllowMessengerCredentials.equals("true"))
      bAllowMessengerCredentials = true;
    else
      bAllowMessengerCredentials = false;
    m_cbConferencingSSO.setSelected(bAllowMessengerCredentials);

    // Listeners are added after the values are set, so loading sends no change events.
    m_tfConferencingURL.addDocumentListener(this);
    m_cbConferencingSSO.addItemListener(this);
  }

  /**
   * Saves the data that was changed by the user into the nsObj.
   *
 * @return true always.
 */

  public boolean saveData()
  {
    if (m_tfConferencingURL.isModified())
    {
      String sURL = m_tfConferencingURL.getText().trim();
      if (sURL.length() > 0)
      {
        if (sURL.startsWith("http://"))
          sURL = sURL.replaceFirst("http://", "https://");
        else if (!sURL.startsWith("https://"))
          sURL = "https://" + sURL;
      }
      // A rejected URL is dropped: the field is reset to the stored value and nothing is written.
      // An empty URL passes checkURL without any connection attempt, so it is stored.
      if ( checkURL(sURL) )
      {
        m_systemNSObject.setConferencingSetting("url", sURL);
        // After a save the field shows the rewritten form.
        m_tfConferencingURL.setText(sURL);
      }
      else
        m_tfConferencingURL.setText( m_systemNSObject.getConferencingSetting("url"));
    }
    if (m_cbConferencingSSO.isModified())
      m_systemNSObject.setConferencingSetting("allowMessengerCredentials", m_cbConferencingSSO.isSelected() ? "true" : "false");
      
    return true;
  }

  /**
   * Returns whether the URL may be saved. The activity box and wait cursor are undone before it
   * returns. A malformed URL always rejects. An unknown host, or any other failure including no
   * answer within the wait, asks the user, and only a result of 8 from that box accepts.
   */
  private boolean checkURL(String sURL)
  {
    boolean bApplyChanges = true;
    NActivityBox box = new NActivityBox( this, NNMSystemResource.get("SystemConferencingConnectionChecking") );
    box.showImmediately();
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    if (sURL.length() > 0)
    {
      HttpConnectionThread connect = new HttpConnectionThread( this );
      int msWaitTime = 0;
      connect.setURL( sURL );
      connect.start();
      // The loop ends when the thread finishes or the wait reaches CONNECTION_TIMEOUT. A thread
      // still running has reported no success, so it falls into the could-not-connect case.
      while( connect.isAlive() && (msWaitTime < CONNECTION_TIMEOUT ) )
      {
        try { Thread.sleep(SLEEP_TIME); }
        catch(InterruptedException ie) { }
        msWaitTime = msWaitTime + SLEEP_TIME;
        Thread.yield();
      }
      if ( !connect.connectSucceeded() )
      {
        if ( connect.urlMalformed() )
        {
          NMsgBox msgBox = new NMsgBox(propertyBook.getComponent(), NNMSystemResource.get("SystemConferencingConnectionFailed"),
                                            NNMSystemResource.get("SystemConferencingInvalidURL"),
                                            3);
          msgBox.launch();
          bApplyChanges = false;
        }
        else if ( connect.hostResolutionFailed() )
        {
          NMsgBox msgBox = new NMsgBox(propertyBook.getComponent(), NNMSystemResource.get("SystemConferencingConnectionFailed"),
                                            NNMSystemResource.get("SystemConferencingUnknownHost"),
                                            2);
          int iResult = msgBox.launch();
          if ( iResult == 8 )
            bApplyChanges = true;
          else
            bApplyChanges = false;
        }
        else
        {
          NMsgBox msgBox = new NMsgBox(propertyBook.getComponent(), NNMSystemResource.get("SystemConferencingConnectionFailed"),
                                            NNMSystemResource.get("SystemConferencingCouldNotConnect"),
                                            2);
          int iResult = msgBox.launch();
          if ( iResult == 8 )
            bApplyChanges = true;
          else
            bApplyChanges = false;
        }
      }
      
      // The thread may still be running after a timeout, so it is interrupted here; blocked in
      // network I/O, it ends on its connection's own timeouts.
      if ( connect.isAlive() )
        connect.interrupt(); // Stop the connection attempt if it is still running

    }
    box.dispose();
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    return bApplyChanges;
  }

  /**
   * Makes one HTTPS request to m_sURL and records the outcome in flags that checkURL reads after
   * polling. setURL must be called before start, because run returns at once when no URL is set.
   */
  static class HttpConnectionThread extends Thread
  {
    private boolean m_bApplyChanges;
    private boolean m_bConnectSucceeded;
    private boolean m_bResolutionFailed;
    private boolean m_bInvalidURL;
    private String m_sURL;

    private NNMSystemPanelConferencing panel = null;
    HttpConnectionThread(NNMSystemPanelConferencing panelConferencing)
    {
      panel = panelConferencing;
      m_bApplyChanges = false;
      m_bConnectSucceeded = false;
      m_bResolutionFailed = false;
      m_bInvalidURL = false;
      m_sURL = null;
    }

    public boolean getApplyChanges()
    {
      return m_bApplyChanges;
    }
    public boolean connectSucceeded()
    {
      return m_bConnectSucceeded;
    }
    public boolean hostResolutionFailed()
    {
      return m_bResolutionFailed;
    }
    public boolean urlMalformed()
    {
      return m_bInvalidURL;
    }

    public void setURL(String sURL)
    {
      m_sURL = sURL;
    }

    public void run()
    {
      if (m_sURL == null)
        return;

      HttpsURLConnection conMessengerServer = null;
      try
      {
        URL url = new URL(m_sURL);
        conMessengerServer = (HttpsURLConnection)url.openConnection();
        // A host that does not answer ends the attempt, and this thread, after checkURL's wait.
        conMessengerServer.setConnectTimeout(CONNECTION_TIMEOUT);
        conMessengerServer.setReadTimeout(CONNECTION_TIMEOUT);
        int iStatus = conMessengerServer.getResponseCode();
        // Only status 200 counts as success. Redirects, errors and other 2xx codes leave every
        // flag false, which checkURL treats as could-not-connect.
        if (iStatus == HttpURLConnection.HTTP_OK)
          m_bConnectSucceeded = true;
      }
      catch( UnknownHostException e )
      {
        m_bResolutionFailed = true;
        e.printStackTrace();
      }
      catch( MalformedURLException e )
      {
        // When the runtime has no https handler, this message appears and the URL counts as a
        // success rather than as invalid.
        if ( e.getMessage().equals("unknown protocol: https"))
          m_bConnectSucceeded = true;
        else
          m_bInvalidURL = true;
        e.printStackTrace();
      }
      catch( IOException e )
      {
        e.printStackTrace();
      }
      finally
      {
        // The connection is disconnected whatever the outcome of the request.
        if (conMessengerServer != null)
          conMessengerServer.disconnect();
      }
    }
  }
}
