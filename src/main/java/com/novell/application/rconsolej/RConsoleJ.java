/*
 * Provides a Swing applet, also runnable on its own through main, that connects to a remote
 * console agent either directly or through a proxy, checks a password and then shows and drives
 * the agent's console screens. On its own, main reads -ip and -ipx addresses, builds a hidden
 * frame, and then init and start build and show the options page. Connect (or Enter in the
 * password field) copies the editors into agentAddress, agentPort and the proxy fields and starts
 * a daemon thread. That thread's run connects, calls authorize and switches stage to CONSOLE. The
 * client pushes screen lists into screenListChange, while the screen combo, previous and next, the
 * sync toggle and the server's Alt-function keys all end in setScreenID or syncActiveScreen. Every
 * failure passes through error(), which writes the status field, disconnects and returns to the
 * options page.
 */
package com.novell.application.rconsolej;

import com.novell.application.console.snapin.Shell;
import com.novell.utility.localization.Loc;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

// Root class for RConsoleJ
public class RConsoleJ extends JApplet implements Runnable, MouseMotionListener, ActionListener, ItemListener, WindowListener, ScreenListChangeListener,
      AltFnKeyListener, KeyListener
{

   public static final int     cliMajorVersion  = 2;
   public static final int     cliMinorVersion  = 0;
   static String               serverVersion    = "";
   static int                  serverMajorVersion = 1;
   static int                  serverMinorVersion = 0;
   /**
    * When true, closing the stand-alone frame disposes it but leaves the JVM running;
    * windowClosing calls System.exit only when this is false.
    */
   public static boolean       keepJavaOnExit   = true;

   /**
    * Set to true only by main; it gates each use of appletFrame, the server-list lookups and the
    * exit on window close.
    */
   private boolean             standAlone       = false;
   /**
    * Always refers to this object; windowClosing stops and destroys the applet through it.
    */
   private RConsoleJ           appletInstance;
   private static boolean      proxy            = false;
   private static Shell        rconjShell;
   private ResourceBundle      resources        = null;
   public JFrame               appletFrame      = null;

   // size of the applet
   private final static int    width            = 639;
   /**
    * Together with width, this fixes the console frame size in layoutConsolePage, the area that
    * update clears and the room left for the screen combo in makeConsolePanel.
    */
   private final static int    height           = 364;

   // direct connection settings
   private String              agentAddress;
   private int                 agentPort;

   // default ports
   public static int           DefaultUnSecurePort     = 2037;
   /**
    * Used by setDefaultAgentPort and setControls when no proxy is in use: the secure port when
    * connectionType is SECURE, the other one when it is UNENCRYPTED.
    */
   public static int           DefaultSecurePort       = 2036;

   // connection type
   public final static int     remoteServer     = 1;
   public final static int     secureServer     = 2;
   /**
    * Passed to RConsoleJServers to say which kind of server list the dialog is for.
    */
   public final static int     prxyServer       = 3;

   // other settings
   private boolean             syncScreens      = false;

   // proxy connection settings
   private boolean             proxySpecified   = false;
   private String              proxyAddress;
   private int                 proxyPort;

   // agent connection settings
   private int                 agentProtocol;

   // connection secure
   static final public int     SECURE           = 1;
   static final public int     UNENCRYPTED      = 0;

   /**
    * Static, so every instance shares it; it starts at 0, which equals UNENCRYPTED. run goes
    * through a proxy only while it is UNENCRYPTED.
    */
   private static int          connectionType = 0;

   // connectivity objects
   private RConsoleJClient     client           = null;
   /**
    * Non-null while a connection attempt is running; connect will not start a second thread until
    * run sets this back to null.
    */
   private Thread              connectThread    = null;
   private String              serverName;
   JDialog          warningDialog;
   JButton       warningButton;

   /**
    * Static failure counter shared by all instances; authorize ends the JVM once it reaches 3, and
    * only the increment, decrement and set methods change it.
    */
   private static int          iInvalidPassCount;

   private RConsoleJScreen     screen;
   /**
    * Last text given to showStatus; error copies it into errorLabel and its tooltip, and
    * mouseMoved posts it again.
    */
   private String              statusMsg        = "";

   // help related
   private String              helpContext;
   /**
    * ipCount and ipxCount count the entries in ipAddress and ipxAddress. The address combo lists
    * every IP entry first and then the IPX ones, so a combo index below ipCount is an IP address.
    */
   private int                 ipCount;
   private int                 ipxCount;
   private Vector              ipxAddress;
   private Vector              ipAddress;

   // buttons common to start and startup screen
   private JButton             exitButton;
   private JButton             helpButton;
   private JButton             InitialHelpButton ;

   // error label
   private JTextField          errorLabel;

   // direct connection fields
   private JLabel              agentAddressLabel;
   private JComboBox           agentAddressEdit;
   private JLabel              passwordLabel;
   private JTextField          passwordEdit;
   private JButton             rserversButton;
   private JButton             pserversButton;
   private JButton             connectButton;
   private JButton             IntialHelpButton;
   // direct & Proxy connection
   private JLabel              agentPortLabel;
   private JTextField          agentPortEdit;

   // proxy connection fields
   private JLabel              proxyAddressLabel;
   private JTextField          proxyAddressEdit;
   private JLabel              proxyPortLabel;
   private JTextField          proxyPortEdit;
   private JLabel              agentProtocolLabel;
   private ButtonGroup         agentProtocolGroup;
   private JRadioButton        tcpProtocolOption;
   private JRadioButton        spxProtocolOption;
   private JRadioButton        anyProtocolOption;

   // screen choices
   private JLabel              screensLabel;
   private JComboBox           screenChoice;

   // console page
   private JButton             prevButton;
   private JButton             nextButton;
   private JToggleButton       syncToggle;
   private JButton             activateButton;
   private JButton             disconnectButton;
   private JToggleButton       keyboard;
   private JPanel              rserverPanel;
   private JPanel              pserverPanel;
   private JPanel              buttonPanel;
   private JPanel              statusPanel;
   private JPanel              mainPanel;
   private JPanel              consolePanel;

   JComboBox connectionField;

   /**
    * Width in pixels of the widest option label, from getMaxSize; each label's right inset is
    * padded up to it so the editors line up.
    */
   int                         maxLen;
   boolean                     ndsAuth          = false;
   InvGifs                     gui              = null;
   FontMetrics                 fm;
   Font                        fnt;
   static boolean              palomar          = true    ;

   final int                   TOP              = 5;
   final int                   LEFT             = 5;
   final int                   BOTTOM           = 5;
   final int                   RIGHT            = 5;
   final int                   RIGHTWIDTH       = 10;
   final int                   TEXTLEN          = 21;
   final int                   AGENTLEN         = 18;
   final int                   DIRECTCON        = 0;
   final int                   PROXYCON         = 1;

   final int                   LEFTWIDTH        = 7;
   final int                   BTNHGT           = 25;
   final int                   BTNWIDTH         = 23;

   JPanel                      bufferInputPanel;
   JLabel                      bufferInputLabel;
   JTextField                  bufferInputText;
   JButton                     bufferSendButton;

   // layout stages
   private final static int    OPTIONS          = 1;
   private final static int    CONSOLE          = 2;
   /**
    * Either OPTIONS or CONSOLE; it decides what setControls, readParams, paint, helpViewer and
    * screenListChange do.
    */
   private int                 stage;

   /**
    * Starts false; it picks the help topic, makes readParams also read the proxy editors, and is
    * passed as the proxy mode when error() returns to the options page.
    */
   private boolean             advancedOptions  = false;

   /**
    * history is a ring of the last HISTORY_COUNT buffer inputs: insertPos is the next slot to
    * write, hCount is how many slots are filled (at most 10), and hPtr is the slot that Up and
    * Down show.
    */
   private final static int    HISTORY_COUNT    = 10;
   private String[]            history          = new String[HISTORY_COUNT];
   private int                 hCount           = 0;
   private int                 hPtr             = 0;
   private int                 insertPos        = 0;

   /**
    * screenList is the last list the client sent, activeScreenID the screen the server reports as
    * active, and activeFlag the suffix added to that screen's combo entry.
    */
   private Vector              screenList       = null;
   private int                 activeScreenID   = 0;
   private String              activeFlag       = null;

   public RConsoleJ()
   {
      appletInstance = this;
   }
   
   /**
    * Both counter methods change the static count before returning it, so they return the new
    * value; for example, from 2 IncrePassCount returns 3, which makes the next authorize exit.
    */
   public int DecrePassCount()
   {
	   return --iInvalidPassCount;
   }
   
   public int IncrePassCount()
   {
	   return ++iInvalidPassCount;
   }

   /**
    * Dispatches every button press and every Enter key by comparing the event source with the
    * stored components; altFnKey also calls it with synthetic events for the console buttons.
    */
   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();
      
      if(source == warningButton)
      {
    	  // Hiding the warning also closes the stand-alone frame, which runs windowClosing.
    	  warningDialog.setVisible(false);
         if (standAlone && appletFrame != null)
         {
        	 appletFrame.dispatchEvent(new WindowEvent(appletFrame, WindowEvent.WINDOW_CLOSING));
         }
      }

      else if ((source instanceof TextField) && stage == OPTIONS)
      {
         // We need to do special processing for a few fields
         readParams();
         setControls();

         // address editor by pressing enter moves focus to its password
         if (source == agentAddressEdit)
         {
            passwordEdit.requestFocus();

         // password editor by pressing enter moves focus to either
         // connect button or agent port  editor (if advanced options are
         // shown and a proxy address is specified)
         }
         else if (source == passwordEdit)
         {
            if(advancedOptions && proxySpecified)
            {    
            	agentPortEdit.requestFocus();     
            }
            else
            {
               connectButton.requestFocus();
            }
            
          // agent port editor by pressing enter moves focus to either
          // connect button or the proxy address editor (if a proxy address
          // is specified)
         }
         else if (source == agentPortEdit)
         {
            if (proxySpecified)
            {
               proxyAddressEdit.requestFocus();
            }
            else
            {
               connectButton.requestFocus();
            }
            
          // proxy address editor by pressing enter moves focus to its agent
          // port editor (advanced options are shown)
         }
         else if (source == proxyAddressEdit)
         {
            proxyPortEdit.requestFocus();
            
         // proxy port editor by pressing enter moves focus to connect button
         }
         else if (source == proxyPortEdit)
         {
            connectButton.requestFocus();
         }
        // RServers button pressed.
      }
      else if (source == rserversButton)
      {
         // The lookup runs only stand-alone with a frame; in an applet host the press does
         // nothing.
         RConsoleJServers rservers = null;

          if (standAlone && appletFrame != null)
          {
             rservers = new RConsoleJServers(appletFrame, true, resources, remoteServer);
             setHelpContext(HelpViewer.helpServerList);
             rservers.setHelpDisplayer(this);
             // The wait cursor is reset on both the failure path and the success path.
             appletFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
             try
             {
                String serviceName = "rconsole";

                // The service name follows the current connection type, so only servers for that
                // kind of connection are listed.
                if (connectionType == RConsoleJ.SECURE)
                   serviceName = "securerconsole";
                rservers.GetServers(serviceName);
             } 
             catch (RConsoleJException e)
             {
                error(e.toString());
                appletFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
             }

             appletFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

             rservers.setServerList();
             rservers.show();

             // A picked server goes to index 0 of both ipAddress and the combo, and ipCount grows
             // by one, so combo order still matches ipAddress followed by ipxAddress, which
             // readParams and itemStateChanged rely on.
             if (!rservers.remoteAddress.equals(""))
             {
                agentAddress = rservers.remoteAddress;
                ipAddress.insertElementAt(agentAddress, 0);
                ipCount++;
                agentAddressEdit.insertItemAt(agentAddress, 0);
                agentAddressEdit.setSelectedIndex(0);
                agentPortEdit.setText(String.valueOf(rservers.portNo));
             }
          }

      }
      else if (source == pserversButton)
      {
         RConsoleJServers rservers = null;

          if (standAlone && appletFrame != null)
          {
             // The proxy list uses its own service name, and its pick fills the proxy editors
             // instead of the agent address.
             rservers = new RConsoleJServers(appletFrame, true, resources, prxyServer);
             setHelpContext(HelpViewer.helpServerList);
             rservers.setHelpDisplayer(this);
             appletFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
             try
             {
                rservers.GetServers("rconprxy");
             
             } 
             catch (RConsoleJException e)
             {
                error(e.toString());
                appletFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
             }

             appletFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

             rservers.setServerList();
             rservers.show();

             if (!rservers.remoteAddress.equals(""))
             {
                proxyAddressEdit.setText(rservers.remoteAddress);
                proxyPortEdit.setText(String.valueOf(rservers.portNo));
             }
          }
       
      }
      else if (source == connectButton)
      {
         // Shows the status row, copies the editors into the connection fields, then hands the
         // work to the background thread.
         statusPanel.setVisible(true);
         setParams();
         connect();
      }
      else if (source == passwordEdit)
      {
          // Enter in the password field does the same as pressing Connect.
          statusPanel.setVisible(true);
         setParams();
         connect();
      }
      else if (source == activateButton)
      {
         // Makes the viewed screen the server's active one, then gives the keyboard back to the
         // screen.
         syncActiveScreen();
         screen.requestFocus();
      }
      else if (source == prevButton)
      {
         // Previous and next wrap around the combo; the new selection is sent to the server and,
         // with sync on, also made the active screen.
         selectPreviousScreen();
         setScreenID(getSelectedScreenID());

         if (syncScreens)
            syncActiveScreen();

         screen.requestFocus();
      }
      else if (source == nextButton)
      {
         selectNextScreen();
         setScreenID(getSelectedScreenID());

         if (syncScreens)
            syncActiveScreen();

         screen.requestFocus();
      }
      else if (source == disconnectButton)
      {
         // Clears the old status, closes the connection and, when stand-alone, closes the frame
         // through windowClosing.
         errorLabel.setText("");
         disconnect();

         if (standAlone && appletFrame != null)
         {
                 appletFrame.dispatchEvent(new WindowEvent(appletFrame, WindowEvent.WINDOW_CLOSING));
         }
      }
      else if (source == exitButton)
      {
     	  
         // Exit only acts stand-alone; in an applet host the press does nothing.
         if (standAlone && appletFrame != null)
         {
        	 appletFrame.dispatchEvent(new WindowEvent(appletFrame, WindowEvent.WINDOW_CLOSING));
         }
      }
      else if(source == InitialHelpButton)
      {
    	  helpViewer();
      }
      else if (source == helpButton)
      {
         helpViewer();
      }
      else if (source == bufferSendButton)
      {
         // Both the Send button and Enter in the buffer field send the text and record it in the
         // history.
         sendBufferInput();
      }
      else if (source == bufferInputText)
      {
         sendBufferInput();
      }
   }


   /***************************************************
    * AltFnkey Listener Code 
    ****************************************************/

   // handle alt fn keys as returned from the server, 
   // returns true if the key could be handled and 
   // false if not
   public boolean altFnKey(int key)
   {
      // Maps server key codes to console controls: 1 focuses the screen combo, 2 and 3 act as
      // previous and next, 5 as disconnect, 8 flips sync, and 9 activates only while sync is off.
      // Any other code returns false.
      boolean selected = true;

      switch (key)
      {

      case 1:

         // place focus to the combobox
         screenChoice.requestFocus();
         break;

      case 2: 

         // handle ActionEvents
         actionPerformed(new ActionEvent(prevButton, 0, ""));
         break;

      case 3:

         // handle ActionEvents
         actionPerformed(new ActionEvent(nextButton, 0, ""));
         break;

      case 5:

         // handle ActionEvents
         actionPerformed(new ActionEvent(disconnectButton, 0, ""));
         break;

      case 8:

         // flip the sync toggle and process the change
         syncToggle.setSelected(!syncToggle.isSelected());
         itemStateChanged(new ItemEvent(syncToggle, 0, "", 0));
         break;

      case 9:

         // handle ActionEvents
         if (!syncToggle.isSelected())
            actionPerformed(new ActionEvent(activateButton, 0, ""));
         break;

      default:
         selected = false;
         break;
      }

      return selected;
   }

   private void authorize() 
{
      try 
         {
		  // At three or more recorded failures it reports the error and ends the JVM before the
		  // password is sent.
		  if( iInvalidPassCount >=3 )
         {
			  error("unauthorizeLogin");
			  System.exit(0);
		  }
         
         // On success the screen is built and the console page laid out before a screen is picked,
         // because setScreenID does nothing while screen is null.
         if (client.authorize(passwordEdit.getText())) 
         {
	    	      // initialize the font and screen
	         initScreen();
	         layoutConsolePage();
	   
	         // default to first screen in the list or 0
	         setScreenID(findID(0));
	   
	         // listener will set screen
	         if (screenChoice.getItemCount() > 0)
	            screenChoice.setSelectedIndex(0);
	   
	         screen.requestFocus();
	      }
         
         else 
         {
	         // error() has already disconnected, so the next Connect opens a new connection; the
	         // failure counter is not changed here.
	         error("deniedMsg");
	         passwordEdit.selectAll();
	         passwordEdit.requestFocus();
	      }
         
      } 
     
	  catch (IOException e) 
      {
	    // An I/O failure during the exchange is reported as the server being down, with matching
	    // help.
	    error("downMsg");
	    setHelpContext(HelpViewer.helpDownMsg);
      } 
      
      catch (RConsoleJException e) 
      {
	    error(e.toString());
	    setHelpContext(e.getHelpContextKey());
      }
}

   // determine whether two screen lists differ or not
   private boolean cmpLists(Vector screenList2)
   {
      // Returns true when the lists differ in size or in any entry's name or ID. It compares from
      // the last index down and stops at the first difference; screenList must not be null.
      // Example: [(1,A),(2,B)] against [(1,A),(3,B)] differs at index 1, so the result is true.
      boolean dif = true;
      int size = screenList.size();

      if (size == screenList2.size())
      {
         dif = false;

         for (int i = size; !dif && i-- > 0;)
         {
            ScreenInfo s1 = (ScreenInfo) screenList.elementAt(i);
            ScreenInfo s2 = (ScreenInfo) screenList2.elementAt(i);

            if (!s1.getName().equals(s2.getName()) || s1.getID() != s2.getID())
            {
               dif = true;
            }
         }
      }

      return dif;
   }

   private void connect()
   {
      // clear the previous status and show the connecting message
      showStatus("");
      errorLabel.setText("");
      try
      {
         errorLabel.setForeground(Color.black);
         errorLabel.setText(resources.getString("constatus"));
      }
      catch (MissingResourceException e)
      {
      }
      if (connectThread != null)
         return;

      // Daemon, so a pending connection does not keep the JVM alive; run sets connectThread back
      // to null when it ends.
      connectThread = new Thread(this, "RConsoleJ");

      // make it a daemon thread
      connectThread.setDaemon(true);
      connectThread.start();
   }

   // connect straight to the agent
   private boolean connectDirectly()
   {
      boolean connected = false;
      // substitutions carries the address and port into the MessageFormat patterns as {0} and {1}.
      Object substitutions[] = new Object[2];
      substitutions[0] = agentAddress;
      substitutions[1] = String.valueOf(agentPort);

      // if we did not get an agent address
      if (agentAddress.equals(""))
      {
         error("noAgentMsg");
         agentAddressEdit.requestFocus();
      }
      else
      {
         try
         {
            // Success is a false return from secureconnect or connect, and a true return is
            // reported with isProxyMsg. If connectionType is neither value, nothing is tried and
            // false is returned.
            if( (connectionType == SECURE ) )
            {
             	System.out.println("Secure Connection " + agentAddress + ":" + agentPort);
                if (!client.secureconnect(InetAddress.getByName(agentAddress), agentPort))
                {
                      connected = true;
                }
                else
                {
                    error("isProxyMsg", substitutions);
                    agentAddressEdit.requestFocus();
                    setHelpContext(HelpViewer.helpIsProxyMsg);
                }
            }
            // if we are unsecure RCONSOLE
             else if (connectionType == UNENCRYPTED)
             {
                System.out.println("Unencrypted Connection " + agentAddress + ":" + agentPort);
                if (!client.connect(InetAddress.getByName(agentAddress), agentPort))
                {
                     connected = true;
                }
                else
                {
                   error("isProxyMsg", substitutions);
                   agentAddressEdit.requestFocus();
                   setHelpContext(HelpViewer.helpIsProxyMsg);
                 }
             
             }
                
         } 
         
         catch (UnknownHostException e)
         {
            error("noHostMsg", substitutions);
            agentAddressEdit.requestFocus();
            setHelpContext(HelpViewer.helpNoHostMsg);
         }
         
         catch (IOException e)
         {
            error("noConMsg", substitutions);
            agentAddressEdit.requestFocus();
            setHelpContext(HelpViewer.helpNoConMsg);
         }
         
         catch (RConsoleJException e)
         {
            error(e.toString());
            // An old agent is recognised by comparing the exception text with that of a new
            // RConsoleJException built from the same key; a match also shows the warning, which
            // closes the stand-alone frame.
            String oldAgent = new RConsoleJException("oldAgent").toString();
            if (e.toString().compareTo(oldAgent) == 0)
               displayWarning();
            substitutions = null;
            agentAddressEdit.requestFocus();
            setHelpContext(e.getHelpContextKey());
         }
      }

      return connected;
   }

   // connect to the agent through the proxy
   private boolean connectViaProxy()
   {
      // Works in two steps: reach the proxy, then ask it to reach the agent using agentProtocol.
      // Every failure leaves connected false, and each error path also disconnects through
      // error().
      boolean connected = false;
      Object substitutions[] = new Object[2];
      InetAddress addr;
      substitutions[0] = proxyAddress;
      substitutions[1] = String.valueOf(proxyPort);

      // if we did not get a proxy address
      if (proxyAddress.equals(""))
      {
         error("noProxyMsg");
         proxyAddressEdit.requestFocus();
      }
      else
      {
         try
         {
            // if we got proxy
            addr = InetAddress.getByName(proxyAddress);

            // Here a true result from connect counts as success, the opposite sense to
            // connectDirectly.
            if ((connected = client.connect(addr, proxyPort) ) )
            {
               // From this point messages name the agent rather than the proxy.
               substitutions[0] = agentAddress;
               substitutions[1] = String.valueOf(agentPort);

               // if we did not get an agent address
               if (agentAddress.equals(""))
               {
                  error("noAgentMsg");
                  agentAddressEdit.requestFocus();
                  connected = false;
               }
               else
               {
                  try
                  {
                         // Failures of this second step are caught here, so focus goes to the
                         // agent address and not to the proxy editor.
                         client.connectToAgent(agentProtocol, agentAddress, agentPort);
                     } 
                     
                  catch (IOException e)
                  {
                     error("noConMsg", substitutions);
                     agentAddressEdit.requestFocus();
                     connected = false;

                        setHelpContext(HelpViewer.helpNoConMsg);
                     } 
                     
                     catch (RConsoleJException e)
                     {
                        error(e.toString());
                     String oldAgent = new RConsoleJException("oldAgent")
                           .toString();

                     if (e.toString().compareTo(oldAgent) == 0)
                        displayWarning();

                     agentAddressEdit.requestFocus();
                     connected = false;

                        setHelpContext(e.getHelpContextKey());
                     }
                  }
               } 
            else
            {
               // Reaching the proxy address without getting a true result is reported as a bad
               // proxy, with the proxy text selected for editing.
               error("badProxyMsg", substitutions);
               proxyAddressEdit.selectAll();
               proxyAddressEdit.requestFocus();
               connected = false;

                     setHelpContext(HelpViewer.helpBadProxyMsg);
                  }
         }
         
         catch (RConsoleJException e)
         {
            error(e.toString());
            proxyAddressEdit.selectAll();
            proxyAddressEdit.requestFocus();
            connected = false;

                  setHelpContext(e.getHelpContextKey());
               }
               
         catch (UnknownHostException e)
         {
            error("noHostMsg", substitutions);
            proxyAddressEdit.selectAll();
            proxyAddressEdit.requestFocus();
            connected = false;

                  setHelpContext(HelpViewer.helpNoHostMsg);
               }

         catch (IOException e)
         {
            error("noConMsg", substitutions);
            proxyAddressEdit.selectAll();
            proxyAddressEdit.requestFocus();
            connected = false;

                  setHelpContext(HelpViewer.helpNoConMsg);
         }
      }

      return connected;
   }

   /**
    * Puts the applet into a hidden frame that cannot be resized; layoutOptionsPage shows it later.
    * The applet is its own window listener, so closing the frame reaches windowClosing.
    */
   private void createFrame()
   {
      // create a frame for the applet to go into
      appletFrame = new JFrame("Novell RConsoleJ");
      appletFrame.addWindowListener((WindowListener) this);
      appletFrame.setResizable(false);
      appletFrame.getContentPane().add("Center", this);
 	  gui   = new InvGifs();
     appletFrame.setIconImage( gui.getImage( "Rconj.gif" ) );
     appletFrame.setLocation(200, 50);
     appletFrame.setVisible(false);
      appletFrame.repaint();
   }

   public void destroy()
   {
   }

   // disconnect
   private void disconnect()
   {
      // Resets the title that run set and closes the client; with no client only the title
      // changes.
      if (standAlone && appletFrame != null)
      {
         appletFrame.setTitle("Novell RConsoleJ");
      }

      if (client != null)
         client.close();
   }

   private void displayWarning()
   {
      // Reports the old-agent message synchronously, then closes the stand-alone frame, which ends
      // the session.
      Tracer.getTracer("com.novell.application.rconsolej", resources
            .getString("warning")).report(this, Tracer.WARNING,
            Tracer.SYNCHRONOUS, resources.getString("oldAgentMsg"));

      if (standAlone && appletFrame != null)
      {
         appletFrame.dispatchEvent(new WindowEvent(appletFrame, WindowEvent.WINDOW_CLOSING));
      }
   }
   
   /**
    * Draws a bevel: the top and left edges in c1, the bottom and right edges in c2. For w=10 and
    * h=5 at (0,0), the left line runs y 0 to 3, the top line x 0 to 8, the bottom line at y 4 runs
    * x 0 to 9, and the right line at x 9 runs y 0 to 4.
    */
   private void draw3DRect(Graphics g, int x, int y, int w, int h, Color c1,
         Color c2)
   {
      g.setColor(c1);
      g.drawLine(x, y, x, y + h - 2);
      g.drawLine(x, y, x + w - 2, y);
      g.setColor(c2);
      g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
      g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
   }

   /**
    * The key is looked up and prefixed with the "error" text; if either lookup fails, msg itself
    * is shown, which lets callers pass exception text. It then colours the field red, echoes to
    * stderr, disconnects and, when on the console, returns to the options page.
    */
   private void error(String msg)
   {
      try
      {
         String errorTxt = resources.getString("error");
         msg = errorTxt + resources.getString(msg);
         showStatus(msg);
      }
      catch (MissingResourceException e)
      {
         showStatus(msg);
      }

      errorLabel.setForeground(java.awt.Color.red);
      errorLabel.setText(statusMsg);
      errorLabel.setToolTipText(statusMsg);
      System.err.println(statusMsg);
      disconnect();
      
      if (stage != OPTIONS)
         layoutOptionsPage(advancedOptions);
   }

   /**
    * Unlike the one-argument form, a missing key leaves the status field unchanged, but the
    * disconnect and the return to the options page still happen.
    */
   private void error(String msg, Object substitutions[])
   {
      try
      {
         Format mf = new MessageFormat(resources.getString(msg));
         String errorTxt = resources.getString("error");
         msg = errorTxt + mf.format(substitutions);
         showStatus(msg);
         errorLabel.setForeground(java.awt.Color.red);
         errorLabel.setText(statusMsg);
         errorLabel.setToolTipText(statusMsg);
         System.err.println(statusMsg);
      }
      catch (MissingResourceException e)
      {
      }

      disconnect();
      if (stage != OPTIONS)
         layoutOptionsPage(advancedOptions);
      
   }

   // Find the first ID in the new list not in the old list
   private int findAddedScreenID(Vector list2)
   {
      // Returns the ID of the first entry in list2 whose ID is not in the current screenList, or 0
      // when there is none or no list yet, so it must run before screenList is replaced. Example:
      // old IDs {1,2} and new IDs {1,2,5} give 5.
      int ID = 0;

      if (screenList != null)
      {
         for (int i = 0; i < list2.size(); i++)
         {
            ScreenInfo s = (ScreenInfo) list2.elementAt(i);

            if (findIndex(s.getID()) < 0)
            {
               ID = s.getID();
               break;
            }
         }
      }

      return ID;
   }

   private int findID(int idx)
   {
      // Maps a combo index to a screen ID and returns 0 for any index outside the list, such as -1
      // when nothing is selected.
      int id = 0;

      if ((idx >= 0) && (idx < screenList.size()))
      {
         ScreenInfo s = (ScreenInfo) screenList.elementAt(idx);
         id = s.getID();
      }

      return id;
   }

   private int findIndex(int id)
   {
      // Linear search of screenList by ID; returns -1 when the ID is absent.
      int idx = -1;

      for (int i = 0; i < screenList.size(); i++)
      {
         if (id == ((ScreenInfo) screenList.elementAt(i)).getID())
         {
            idx = i;
            break;
         }
      }

      return idx;
   }

   private static ResourceBundle findResources()
   {
      // Starts with a built-in RConsoleJResources instance and replaces it with the bundle for the
      // default locale when getBundle finds one.
      ResourceBundle rb = new RConsoleJResources();

      try
      {
         rb = ResourceBundle.getBundle("com.novell.application.rconsolej.RConsoleJResources", Locale
               .getDefault());
      }
      catch (MissingResourceException e)
      {
      }

      return rb;
   }

   public String getAppletInfo()
   {
      return RConsoleJVersion.getCopyrightString();
   }

   private JPanel getBufferInputPanel()
   {
      // The text field gets a key listener for Up and Down history and an action listener so that
      // Enter sends; makeConsolePanel builds this panel once and reuses it.
      JPanel panel = new JPanel(new BorderLayout(5, 10));

      bufferInputLabel = new JLabel(resources.getString("bufferinput"));
      panel.add(bufferInputLabel, BorderLayout.WEST);

      bufferInputText = new JTextField();
      bufferInputText.addKeyListener(this);
      bufferInputText.addActionListener(this);
      panel.add(bufferInputText, BorderLayout.CENTER);

      bufferSendButton = new JButton(resources.getString("sendbuffer"));
      bufferSendButton.setToolTipText(resources.getString("sendButtonTip"));
      bufferSendButton.addActionListener(this);
      panel.add(bufferSendButton, BorderLayout.EAST);

      return panel;
   }

   private int getMax(int n1, int n2, int n3)
   {
      // Returns the largest of three values; on a tie between n1 and n2 the else branch runs, for
      // example getMax(5,5,3) gives 5 through n2.
      int max = n1;

      if (n1 > n2)
      {
         if (n1 > n3)
            max = n1;
         else
            max = n3;
      }
      else
      {
         if (n2 > n3)
            max = n2;
         else
            max = n3;
      }

      return max;
   }

   private int getMaxButtonWidth()
   {
      // Returns the width of the widest of the three button captions, never less than 100, since
      // the outer call compares it with 100 and 0.
      return getMax(getMax(fm.stringWidth(resources.getString("connect")), fm
            .stringWidth(resources.getString("exit")), fm
            .stringWidth(resources.getString("help"))), 100, 0);
   }

   private int getMaxSize()
   {
	  // Must run before the panel builders because it sets fm. fnt ends up holding the text
	  // field's font, while fm keeps the label's metrics.
	  JLabel label = new JLabel();
      fnt = label.getFont();
      fm = label.getFontMetrics(fnt);
      JTextField ttf = new JTextField();
      fnt = ttf.getFont();

      int len1 = fm.stringWidth(resources.getString("ipaddr"));
      int len2 = fm.stringWidth(resources.getString("passwd"));
      int len3 = fm.stringWidth(resources.getString("port"));
      int len4 = fm.stringWidth(resources.getString("ipaddr"));
      int len5 = fm.stringWidth(resources.getString("port"));

      // len4 and len5 repeat len1 and len3, so the result is the width of the widest of the
      // address, password and port labels.
      return getMax(getMax(len1, len2, len3), getMax(len4, len5, 0), 0);
   }

   public String[][] getParameterInfo()
   {
      // Describes the applet parameters that getParams reads, with their types and defaults.
      String[][] info = {
            { "agent_address", "String", "Agent address (of the managed server)" },
            { "agent_port", "int", "Agent port number (default 2037 on TCP, 16801 on SPX)" },
            { "synchronized", "int", "Use 1 to synchronize with server's active screen, default=0" },
            { "proxy_address", "String", "Proxy address" },
            { "proxy_port", "int", "Proxy port number (default 2035)" },
            { "agent_protocol", "String", "Force proxy to agent protocol: -spx or -tcp" }
      };
      return info;
   }

   // pick up parameters, if any
   private void getParams()
   {
      // Order matters: the proxy address is set before the protocol because setAgentProtocol
      // honours its value only when proxySpecified is true. The protocol comes last, so its
      // default-port step fills agentPort when the port parameter was missing or invalid and left
      // it at 0.
      setAgentAddress(getParameter("agent_address"));
      setAgentPort(getParameter("agent_port"));
      setSyncScreens(getParameter("synchronized"));
      setProxyAddress(getParameter("proxy_address"));
      setProxyPort(getParameter("proxy_port"));
      setAgentProtocol(getParameter("agent_protocol"));
   }

   public int getPassCount()
   {
      return iInvalidPassCount;
   }

   private int getSelectedScreenID()
   {
      return findID(screenChoice.getSelectedIndex());
   }

   public void helpViewer()
   {
      // On the console the screen's own help key wins; otherwise an explicit context is used, and
      // if there is none the default for the stage is used. Help opens through the shell when
      // setHelp gave one.
      if ((stage == CONSOLE) && (screen != null))
      {
         helpContext = screen.getHelpContextKey();
      }

      if (helpContext == null)
         setDefaultHelpContext();

      if (rconjShell == null)
         HelpViewer.showHelp(helpContext, this);
      else
         HelpViewer.showHelp(rconjShell, helpContext);
   }

   public void init()
   {
      // main has already set resources; an applet host gets them here.
      if (resources == null)
         resources = findResources();

      setBackground(Color.lightGray);
      addMouseMotionListener(this);

      try
      {
         // A missing resource stops building the controls part way, but the client is still
         // created and the parameters are still read.
         initControls();
      }
      catch (MissingResourceException e)
      {
    	  System.out.println("Missing Resouce Exception :" + e);
      }

      // The client reports screen lists back through screenListChange.
      client = new RConsoleJClient();
      client.addScreenListChangeListener((ScreenListChangeListener) this);

      getParams();
   }

   private void initControls() throws MissingResourceException
   {
     // Order matters: getMaxSize sets fm and maxLen, which the status and server panels use;
     // makeMainPanel needs all three panels; makeConsolePage only creates the console controls,
     // which makeConsolePanel places after login.
     if(gui == null)
     {
         gui   = new InvGifs();
     }

	  mainPanel = new JPanel();
      maxLen = getMaxSize();
      stage = OPTIONS;

      makeStatus(true);
      ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
      makeConnPanel(false);
      makeRemoteServerPanel(true);
      makeProxyServerPanel( proxySpecified);
      makeConnButtonPanel(true);
      makeMainPanel(true );
      makeConsolePage();
    }

   private void initScreen() throws IOException, RConsoleJException
   {
      // Runs only after a successful password check; the new screen sends Alt-function keys back
      // to altFnKey.
      RConsoleJFont.getInputStream(client);
      screen = client.createScreen();
      screen.addAltFnKeyListener(this);
   }

   // process checkboxes etc
   public void itemStateChanged(ItemEvent event)
   {
      Object source = event.getSource();
      
      if ((source instanceof Checkbox) && stage == OPTIONS)
      {
         // We need to do special processing for a few fields
         readParams();
         setControls();
      }
      else if (source == screenChoice)
      {
         // The combo fires a DESELECTED event and then a SELECTED event for each change, and only
         // the SELECTED one is acted on.
         if (event.getStateChange() == ItemEvent.SELECTED)
         {
            setScreenID(getSelectedScreenID());

            if (syncScreens)
               syncActiveScreen();

            screen.requestFocus();
            screenChoice.setToolTipText((String)screenChoice
                    .getSelectedItem());
         }
      }
      else if (source == syncToggle)
      {
         // Turning sync on disables Activate and jumps to the server's active screen; if that ID
         // is not in the list, findIndex gives -1 and the selection is cleared.
         syncScreens = syncToggle.isSelected();
         activateButton.setEnabled(!syncScreens);

         if (syncScreens)
         {
            // select the active screen and change to it
            screenChoice.setSelectedIndex(findIndex(activeScreenID));
            setScreenID(activeScreenID);
         }

         screen.requestFocus();

      }
      else if (( source instanceof JComboBox ) && (source == connectionField))
      {
    		 // Any item whose text is not exactly "Connect Directly" switches to proxy mode and
    		 // shows the proxy panel; pack resizes the stand-alone frame to fit the change.
    		 String itemName = event.getItem().toString();

             if(source == connectionField)
             {
            	 if (itemName.equals("Connect Directly"))
            	 {
                     proxySpecified = false;
                     pserverPanel.setVisible(false);
                     if(standAlone)
                 	 	appletFrame.pack();
                     validate();
                     repaint();
            	 }
            	 else
            	 {
                     proxySpecified = true;
                     anyProtocolOption.setVisible(true);
                     tcpProtocolOption.setVisible(true);
                     spxProtocolOption.setVisible(true);
                     pserverPanel.setVisible(true);
                     if(standAlone)
                    	 appletFrame.pack();
                     validate();
                     repaint();
            		 
            	 }
             }
      }
      else if(( source instanceof JComboBox ) && ( source == agentAddressEdit))
      {
    	  // This listener is registered only when more than one address was given. An IP entry
    	  // (index below ipCount) sets port 2037 and direct mode; an IPX entry sets 16801 and
    	  // proxy mode; focus then moves on.
    	  if((ipCount + ipxCount) > 1)
    	  {
    		  int indx = agentAddressEdit.getSelectedIndex();
    		  if( indx < ipCount)
    		  {
  				agentPortEdit.setText("2037");
  				setAgentPort("2037");
                proxySpecified = false;
                pserverPanel.setVisible(false);
                if(standAlone)
                   	appletFrame.pack();
                validate();
                repaint();
    		  }
    		  else
    		  {
                agentPortEdit.setText("16801");
                setAgentPort("16801");
                proxySpecified = true;
                pserverPanel.setVisible(true);
                if(standAlone)
            		appletFrame.pack();
                validate();
                repaint();
 
    		  }
    		  agentAddressEdit.transferFocus();
    	  }

      }
      
   }

   public void keyPressed(KeyEvent e)
   {
      int key;

      key = e.getKeyCode();

      // Down and Up step through the ring with wrap-around. Example: after three inputs in slots 0
      // to 2, insertPos and hPtr are 3; Up gives 2, the newest. With a full ring and hPtr 0, Up
      // gives -1, which the next line turns into 9.
      if ((key == KeyEvent.VK_DOWN) && (hCount != 0))
      {
         hPtr++;
         hPtr = hPtr % hCount;

         bufferInputText.setText(history[hPtr]);
      }
      else if ((key == KeyEvent.VK_UP) && (hCount != 0))
      {
         hPtr--;
         hPtr = hPtr % hCount;
         hPtr = hPtr >= 0 ? hPtr : hCount + hPtr;

         bufferInputText.setText(history[hPtr]);
      }

   }

   public void keyReleased(KeyEvent e)
   {
   }

   public void keyTyped(KeyEvent e)
   {
   }

   private synchronized void layoutConsolePage()
   {
      // A second call only lays the page out again; the first call also switches stage, clears the
      // explicit help and replaces the content pane.
      if (stage == CONSOLE)
      {
         doLayout();
         repaint();
         return;
      }

      stage = CONSOLE;
      setHelpContext(null);
      // The frame is sized to the frame insets plus 600 by 360 before pack adjusts it to the new
      // content.
      if (appletFrame != null)
      appletFrame.setSize( appletFrame.getInsets().left + appletFrame.getInsets().right + width - 39 , 
    		  appletFrame.getInsets().top + appletFrame.getInsets().bottom + height - 4 );
      // create panel for console
      makeConsolePanel(true);

      // The console panel replaces the options panel as the content pane; both panels stay built,
      // so error() can swap back.
      setContentPane(consolePanel);

      setControls();
      validate();
      repaint();
      if(standAlone)
    	  appletFrame.pack();
   }

   private synchronized void layoutOptionsPage(boolean check)
   {
      // use the gridbag
      getContentPane().setLayout(new GridBagLayout());
      stage = OPTIONS;
      setControls();

      // show the options panel
      setProxy(check);
      pserverPanel.setVisible(check);
      setContentPane(mainPanel);
      if(standAlone)
     {
          appletFrame.pack();
          appletFrame.setVisible(true);
      }
     // Inside a shell, the applet is centred on the shell's frame.
     if(rconjShell != null)
         placeComponentAtCenter(this, rconjShell.getShellFrame());
      
      validate();
      setVisible(true);
      repaint();
   }

   // main for stand alone app
   public static synchronized void main(String args[])
          throws MissingResourceException
   {
	   try
	   {
		   // A failure to set the look and feel is printed and the default look is kept.
		   UIManager.setLookAndFeel(
				   "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	   }
	   catch (Exception e)
	   { 
	       System.out.println("Cannot set Windows Look and Feel :" + e); 
	   }

	   DefaultUnSecurePort= 2037;
	   proxy = false;
	   
	   ResourceBundle rsrc = findResources();
		   
   	   RConsoleJContext context = new RConsoleJContext();
 
       System.out.println(RConsoleJVersion.getCopyrightString() + '\n');
      
      // Exactly one argument of "/?" or "/help" (in any case) prints the usage and returns before
      // anything else is built.
      if (args.length == 1
            && (args[0].equals("/?") || args[0].equalsIgnoreCase("/help")))
      {
         System.out.println(rsrc.getString("usage"));
         return;
      }

      String codeBaseHost=null; 
      
      if (codeBaseHost != null)
      {
         try
         {
            context.setCodeBase(new URL("http", codeBaseHost, ""));
         }
         catch (MalformedURLException mue)
         {
         }
      }

      RConsoleJ panel = new RConsoleJ();

       // An argument error ends main before any window exists.
       if( panel.setIPIPXAddress(args) == false)
          return;

      // standAlone and the frame must be set before init, because makeProxyServerPanel enables the
      // proxy-list button only when both are set.
      panel.standAlone = true;
      panel.resources = rsrc;
      panel.setStub(context);

      // create the frame that rconj goes into
      panel.createFrame();
      panel.init();

      context.setActive(true);
      panel.start();
   }

   private void makeConnButtonPanel(boolean visibilty)
   {
       GridBagLayout gblayout = new GridBagLayout();
	   GridBagConstraints gbc = new GridBagConstraints();
	   gbc.anchor=GridBagConstraints.EAST;
	   buttonPanel = new JPanel();
 		// The three buttons share one row of equal cells with 5-pixel gaps.
 		buttonPanel.setLayout(new GridLayout(1,3,5,5));
 		buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

       // connect button
	gbc.gridx=0;
	gbc.gridy=0;
	gbc.gridwidth=1;
	gbc.gridheight=1;
	gbc.weightx =0.33f;
	gbc.weighty=1;
	gbc.fill= gbc.HORIZONTAL;
	gbc.insets = new Insets(5, 5, 5, 5);
	connectButton= new JButton();
       String tempStr = resources.getString("connect");
       Loc.setText(connectButton, tempStr);
       gblayout.setConstraints(connectButton, gbc);
       buttonPanel.add(connectButton);
       connectButton.addActionListener((ActionListener) this);
 	gbc.gridx=1;
	gbc.gridy=0;
	gbc.gridwidth=1;
	gbc.gridheight=1;
	gbc.weightx =0.33f;
	gbc.weighty=1;
	gbc.fill= gbc.HORIZONTAL;
	gbc.insets = new Insets(5, 5, 5, 5);
	exitButton= new JButton();
       tempStr = resources.getString("exit");
       Loc.setText(exitButton, tempStr);
       gblayout.setConstraints(exitButton, gbc);
       buttonPanel.add(exitButton);
       exitButton.addActionListener((ActionListener) this);
 	gbc.gridx=2;
	gbc.gridy=0;
	gbc.gridwidth=1;
	gbc.gridheight=1;
	gbc.weightx =0.33f;
	gbc.weighty=1; 
	gbc.fill= gbc.HORIZONTAL;
	gbc.insets = new Insets(5, 5, 5, 5);
	InitialHelpButton= new JButton();
		tempStr =  resources.getString("initialHelp");
		Loc.setText(InitialHelpButton, tempStr);
		gblayout.setConstraints(InitialHelpButton, gbc);
		buttonPanel.add(InitialHelpButton);
		InitialHelpButton.addActionListener((ActionListener) this );

		buttonPanel.setVisible(visibilty);

       buttonPanel.setVisible(visibilty);
   }

   private void makeConnPanel(boolean visibilty) 
   {
		// Item 0 is direct and item 1 is proxy; the starting selection follows proxySpecified.
		String tempStr = resources.getString("direct");
		String keyBoardLabel =  resources.getString("proxy");
		connectionField= new JComboBox();
		connectionField.addItem(tempStr);
		connectionField.addItem(keyBoardLabel);
		// use a heavyweight popup
		connectionField.setLightWeightPopupEnabled(false);
		if(proxySpecified)
			connectionField.setSelectedIndex(1);
		else
			connectionField.setSelectedIndex(0);
    }
   
   
   
   private void makeConsolePage()
   {
	   // Creates the console toolbar controls once during init; makeConsolePanel places them
	   // later, after login, when screen exists.
	   helpButton = new JButton(gui.getIcon("Help.gif"));
       helpButton.setToolTipText(resources.getString("help"));
       helpButton.addActionListener(this);
       helpButton.setPreferredSize(new Dimension(BTNHGT,BTNHGT));
       // screens label
       screensLabel = new JLabel(resources.getString("screens"), JLabel.CENTER);
       //Create a combo box to display a list of the screens.
       screenChoice = new JComboBox();
       // use a heavyweight popup
       screenChoice.setLightWeightPopupEnabled(false);
       screenChoice.addItemListener(this);
       
       // prev page button
       prevButton = new JButton(gui.getIcon("Left.gif"));
       prevButton.setToolTipText(resources.getString("prev"));
       prevButton.addActionListener(this );
       prevButton.setPreferredSize(new Dimension(BTNHGT,BTNHGT));

       // next page button
       nextButton = new JButton(gui.getIcon("Right.gif"));
       nextButton.setToolTipText(resources.getString("next"));
       // Add action listeners which are present in actionPerformed()
       nextButton.addActionListener(this );
       nextButton.setPreferredSize(new Dimension(BTNHGT,BTNHGT));

       // toggle button
       syncToggle = new JToggleButton(resources.getString("sync"), false);
       syncToggle.setToolTipText(resources.getString("syncTip"));
       syncToggle.addItemListener( this );
       syncToggle.setPreferredSize(new Dimension(60,BTNHGT));

       // activate button
       activateButton = new JButton(resources.getString("activate"));
       activateButton.setToolTipText(resources.getString("activateTip"));
       activateButton.setPreferredSize(new Dimension(70,BTNHGT));
       activateButton.setMargin(new Insets(2,4,2,4));
       // add action listeners which are present in actionPerformed()
       activateButton.addActionListener(this );

       // disconnect button
       disconnectButton = new JButton(gui.getIcon("Exit.gif"));
       disconnectButton.setToolTipText(resources.getString("disconnect"));
       // add action listeners which are present in actionPerformed()
       disconnectButton.addActionListener(this );
       disconnectButton.setPreferredSize(new Dimension(BTNHGT,BTNHGT));
   }

   // create console panel and its components including a screen
   private void makeConsolePanel(boolean visibilty)
   {
	   // using above components
	   GridBagLayout gblayout = new GridBagLayout();
	   // The same GridBagLayout serves slotPanel and consolePanel; setConstraints stores a copy of
	   // gbc for each component, so one gbc can be changed and reused.
	   GridBagConstraints gbc = new GridBagConstraints();
	   gbc.anchor=GridBagConstraints.WEST;
	   gbc.gridheight = 1;
	   gbc.weighty=1;
	   gbc.weightx = 0;
	   gbc.fill= gbc.NONE;
	   gbc.gridy = 0;
	   gbc.insets = new Insets(0, 5, 0, 5);
	   JPanel slotPanel = new JPanel();
       slotPanel.setLayout(gblayout);
	   gbc.gridx = 0;
	   gblayout.setConstraints(screensLabel, gbc);
	   slotPanel.add(screensLabel);
	   
	   gbc.gridx = 1;
	   gblayout.setConstraints(screenChoice, gbc);
	   slotPanel.add(screenChoice);

 	   // Columns 2 to 4 hold no component, so GridBagLayout gives them no width.
 	   gbc.gridx = 5;
      gblayout.setConstraints(prevButton,gbc);
      slotPanel.add(prevButton);
	   gbc.gridx = 6;
 	   gblayout.setConstraints(nextButton,gbc);
      slotPanel.add(nextButton);

	   gbc.gridx = 7;
      gblayout.setConstraints(syncToggle,gbc);
      slotPanel.add(syncToggle);

	   gbc.gridx = 8;
   	   gblayout.setConstraints(activateButton,gbc);
       slotPanel.add(activateButton);

 	   gbc.gridx = 9;
 	   gblayout.setConstraints(disconnectButton,gbc);
       slotPanel.add(disconnectButton);

 	   gbc.gridx = 10;
 	   gblayout.setConstraints(helpButton,gbc);
       slotPanel.add(helpButton);
       // The console panel stacks three rows: the toolbar, the screen and the buffer input.
       gbc.gridx = 0;
	   gbc.fill= gbc.HORIZONTAL;
   	   consolePanel = new JPanel();
       consolePanel.setLayout(gblayout);
       
	   gbc.gridy = 0;
	   gbc.insets = new Insets(3, 5, 3, 5);
	   gblayout.setConstraints(slotPanel,gbc);
	   consolePanel.add(slotPanel);
       
       gbc.gridy = 1;
	   gbc.insets = new Insets(0, 5, 3, 5);
	   gblayout.setConstraints(screen,gbc);
       consolePanel.add(screen);

	   // buffer input fields
       if (bufferInputPanel == null)
          bufferInputPanel = getBufferInputPanel();
       gbc.gridy=2;
   	   gbc.insets = new Insets(0, 5, 3, 5);
       gblayout.setConstraints(bufferInputPanel,gbc);
       consolePanel.add(bufferInputPanel);
       consolePanel.setVisible(visibilty);
       // The combo gets what is left of the width. Example: a 50-pixel screens label plus the
       // fixed 25, 25, 60, 70, 25 and 25 pixel controls gives len7 = 280, so the combo is 639 -
       // 280 - 80 = 279 pixels wide.
       int len1 = screensLabel.getPreferredSize().width ;
       int len2 = len1 + prevButton.getPreferredSize().width;
       int len3 = len2 + nextButton.getPreferredSize().width;
       int len4 = len3 + syncToggle.getPreferredSize().width;
       int len5 = len4 + activateButton.getPreferredSize().width;
       int len6 = len5 + disconnectButton.getPreferredSize().width;
       int len7 = len6 +  helpButton.getPreferredSize().width ;
       screenChoice.setPreferredSize(new Dimension(width-len7-80,25));
 }

   private void makeMainPanel(boolean visibilty)
   {
   	   // pserverPanel must already exist, so makeProxyServerPanel runs earlier in initControls. A
   	   // gridwidth of 0 is GridBagConstraints.REMAINDER, so each panel takes its own row: server,
   	   // proxy, buttons, status.
   	   pserverPanel.setVisible(visibilty);
 	   GridBagLayout gblayout = new GridBagLayout();
	   GridBagConstraints gbc = new GridBagConstraints();
 	   mainPanel.setLayout(gblayout);
 	   mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
 	   gbc.anchor = gbc.WEST;
   	   gbc.insets = new Insets(0, 0, 0, 0);
	    gbc.gridwidth = 0;
		gblayout.setConstraints(rserverPanel,gbc);
		mainPanel.add(rserverPanel);

		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridwidth = 0;
		gblayout.setConstraints(pserverPanel,gbc);
		mainPanel.add(pserverPanel);

		gbc.insets = new Insets( 0, 0, 0, 0);
		gbc.gridwidth = 0;
		gblayout.setConstraints(buttonPanel,gbc);
		mainPanel.add(buttonPanel);

		gbc.insets = new Insets(0, 10, 3, 0 );
		gbc.gridwidth = 0;
		gblayout.setConstraints(statusPanel,gbc);
		mainPanel.add(statusPanel);
		mainPanel.setVisible(true);

    }

   // proxy server panel
   public void makeProxyServerPanel(boolean visibilty)
   {
      // Each label's right inset grows by maxLen minus its own width. Example: with maxLen 60 and
      // a 25-pixel port label, the inset is 5 + 35 = 40, so the editors start at the same x.
      int len2 = fm.stringWidth(resources.getString("ipaddr"));
      int len3 = fm.stringWidth(resources.getString("port"));
      int len = fm.stringWidth(resources.getString("aprot"));
	  String hdrStr =  resources.getString("prxysvrHdr");
      pserverPanel = new JPanel( );
      TitledBorder titledBorder1 = new TitledBorder(null, hdrStr, TitledBorder.LEFT, TitledBorder.TOP);
 	   pserverPanel.setBorder(titledBorder1);
  		GridBagLayout gblayout = new GridBagLayout();
	   	GridBagConstraints gbc = new GridBagConstraints();
 	   	gbc.anchor=gbc.WEST;
	   pserverPanel.setLayout(gblayout);
	   
       //x directions
		//slot 0, address label
		int diff = maxLen - len2;
		
 	    gbc.gridx = 0;
 	    gbc.gridy = 0;
 	    gbc.gridwidth = 1;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 0; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.NONE;
 	    gbc.insets = new Insets( TOP, LEFT, BOTTOM, RIGHT + diff);
		JLabel addrLabel = new JLabel(resources.getString("ipaddr"));
		gblayout.setConstraints(addrLabel,gbc );
		pserverPanel.add(addrLabel);
             
        // proxy address editor
 	    gbc.gridx = 1 ;
 	    gbc.gridy = 0;
 	    gbc.gridwidth = 3;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 1; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.HORIZONTAL;
 	    gbc.insets = new Insets(TOP, LEFT , BOTTOM,RIGHT);
        proxyAddressEdit = new JTextField(AGENTLEN);
        proxyAddressEdit.setEditable(true);
        proxyAddressEdit.addActionListener( this );
		gblayout.setConstraints(proxyAddressEdit,gbc );
		pserverPanel.add(proxyAddressEdit);

		//slot 4, proxy servers button
 	    gbc.gridx = 4;
 	    gbc.gridy = 0;
 	    gbc.gridwidth = 1;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 0; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.NONE;
 	    gbc.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT);
        pserversButton = new JButton(gui.getIcon("Rserver.gif"));
        pserversButton.setToolTipText("Proxy Servers");
        pserversButton.addActionListener(this);
        pserversButton.setPreferredSize(new Dimension(BTNHGT,BTNWIDTH));
		gblayout.setConstraints(pserversButton, gbc );
		pserverPanel.add(pserversButton);
		// The proxy list can be fetched only stand-alone with a frame, matching the check in
		// actionPerformed.
		if(standAlone && appletFrame != null)
	        pserversButton.setEnabled(true);
		else
	        pserversButton.setEnabled(false);
   
       //---------------
       //1y direction
	    //slot 0, port label
		diff = maxLen - len3;

 	    gbc.gridx = 0 ;
 	    gbc.gridy = 1;
 	    gbc.gridwidth = 1;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 0; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.NONE;
 	    gbc.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT + diff);
		proxyAddressLabel = new JLabel(resources.getString("port"));
		gblayout.setConstraints(proxyAddressLabel,gbc );
		pserverPanel.add(proxyAddressLabel);

		//slot 1, port edit
 	    gbc.gridx = 1 ;
 	    gbc.gridy = 1;
 	    gbc.gridwidth = 0;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 1; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.HORIZONTAL;
 	    gbc.insets = new Insets(TOP, LEFT , BOTTOM,RIGHT);
        proxyPortEdit = new JTextField(TEXTLEN);
        proxyPortEdit.addActionListener(this );
		gblayout.setConstraints(proxyPortEdit,gbc );
		pserverPanel.add(proxyPortEdit);

       //	agent protocol label
	    agentProtocolLabel = new JLabel(resources.getString("aprot"),JLabel.LEFT);

       // options for agent protocol
        anyProtocolOption = new JRadioButton(resources.getString("any"));
        tcpProtocolOption = new JRadioButton(resources.getString("tcp"));
        spxProtocolOption = new JRadioButton(resources.getString("spx"));

        // The group keeps at most one protocol option selected; setControls picks which one.
        agentProtocolGroup = new ButtonGroup();
        agentProtocolGroup.add(anyProtocolOption);
        agentProtocolGroup.add(tcpProtocolOption);
        agentProtocolGroup.add(spxProtocolOption);
        pserverPanel.setVisible(visibilty);
     }

   // remote server panel
   public void makeRemoteServerPanel(boolean visibilty)
   {
      // Builds the address, password and port rows with the same label padding as the proxy panel.
      int len1 = fm.stringWidth(resources.getString("ipaddr"));
      int len2 = fm.stringWidth(resources.getString("passwd"));
      int len3 = fm.stringWidth(resources.getString("port"));
	  String hdrStr =  resources.getString("rserverHdr");
      rserverPanel = new JPanel( );
      TitledBorder titledBorder1 = new TitledBorder(null, hdrStr, TitledBorder.LEFT, TitledBorder.TOP);
 	   rserverPanel.setBorder(titledBorder1);
  		GridBagLayout gblayout = new GridBagLayout();
	   	GridBagConstraints gbc = new GridBagConstraints();
 	   	gbc.anchor = gbc.WEST;
	   rserverPanel.setLayout(gblayout);
	   
       //x directions
		//slot 0, address label
		int diff = maxLen - len1;
		
 	    gbc.gridx = 0 ;
 	    gbc.gridy = 0;
 	    gbc.gridwidth = 1;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 0; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.NONE;
 	    gbc.insets = new Insets( TOP, LEFT, BOTTOM, RIGHT + diff);
		agentAddressLabel = new JLabel(resources.getString("ipaddr"));
		gblayout.setConstraints(agentAddressLabel,gbc );
		rserverPanel.add(agentAddressLabel);
             
 	    gbc.gridx = 1 ;
 	    gbc.gridy = 0;
 	    gbc.gridwidth = 0;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 1; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.HORIZONTAL;
 	    gbc.insets = new Insets(TOP, LEFT, BOTTOM,RIGHT);
        gbc.gridwidth = 0;
	    agentAddressEdit = new JComboBox();
	    // IP addresses are added before IPX ones; readParams and itemStateChanged map combo
	    // indexes back through this order.
	    if( ipAddress != null)
	    {
	       for( int i =0; i < ipAddress.size(); i++)
		   {
   		      agentAddressEdit.addItem( ipAddress.elementAt(i));
		   }
	    }
	    if(ipxAddress != null)
	    {
	       for(int i =0; i < ipxAddress.size(); i++)
	        {
	           agentAddressEdit.addItem(ipxAddress.elementAt(i));
	        }
	    }

        // Not editable, so every address must come from the arguments or the server list.
        agentAddressEdit.setEditable(false);
 		gblayout.setConstraints(agentAddressEdit,gbc );
 		rserverPanel.add(agentAddressEdit);
	   if((ipCount + ipxCount) > 1)
        	agentAddressEdit.addItemListener((ItemListener) this);
         
       //---------------
       //1y direction
	    //slot 0, password label
		diff = maxLen - len2;

 	    gbc.gridx = 0 ;
 	    gbc.gridy = 1;
 	    gbc.gridwidth = 1;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 0; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.NONE;
 	    gbc.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT + diff);
		passwordLabel = new JLabel(resources.getString("passwd"));
		gblayout.setConstraints(passwordLabel,gbc );
		rserverPanel.add(passwordLabel);

 	    gbc.gridx = 1 ;
 	    gbc.gridy = 1;
 	    gbc.gridwidth = 0;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 1; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.HORIZONTAL;
 	    gbc.insets = new Insets(TOP, LEFT , BOTTOM,RIGHT);
        passwordEdit = new JPasswordField();
        passwordEdit.addActionListener( this );
 		gblayout.setConstraints(passwordEdit,gbc );
 		rserverPanel.add(passwordEdit);

       //---------------
       //2y direction
	    //slot 0, port label
		diff = maxLen - len3;

 	    gbc.gridx = 0 ;
 	    gbc.gridy = 2;
 	    gbc.gridwidth = 1;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 0; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.NONE;
 	    gbc.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT + diff);
		agentPortLabel = new JLabel(resources.getString("port"));
		gblayout.setConstraints(agentPortLabel, gbc );
		rserverPanel.add(agentPortLabel);

 	    gbc.gridx = 1 ;
 	    gbc.gridy = 2;
 	    gbc.gridwidth = 0;
 	    gbc.gridheight = 1;
 	    gbc.weightx = 1; 
 	    gbc.weighty = 1;
 	    gbc.fill = gbc.HORIZONTAL;
 	    gbc.insets = new Insets(TOP, LEFT , BOTTOM,RIGHT);
        agentPortEdit = new JTextField(TEXTLEN);
 		gblayout.setConstraints(agentPortEdit,gbc );
 		rserverPanel.add(agentPortEdit);

 		rserverPanel.setVisible(visibilty);
     }

   // status panel
   private void makeStatus(boolean visibilty)
   {
      // errorLabel is read-only and shows the messages that error() and connect write.
      int len1 = fm.stringWidth(resources.getString("status"));
	  GridBagLayout gblayout = new GridBagLayout();
	  GridBagConstraints gbc = new GridBagConstraints();
	  gbc.anchor = gbc.WEST;
	  statusPanel = new JPanel( );
	  statusPanel.setLayout(gblayout);
	  //x directions
	  //slot 0, status label
	  int diff = maxLen - len1;

	  gbc.gridx = 0 ;
	  gbc.gridy = 0;
	  gbc.gridwidth = 1;
	  gbc.gridheight = 1;
	  gbc.weightx = 0; 
	  gbc.weighty = 1;
	  gbc.fill = gbc.NONE;
	  gbc.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT + diff);
	  JLabel statusLabel = new JLabel(resources.getString("status"));
	  gblayout.setConstraints(statusLabel,gbc );
	  statusPanel.add(statusLabel);

      gbc.gridx = 1 ;
      gbc.gridy = 0;
      gbc.gridwidth = 0;
      gbc.gridheight = 1;
      gbc.weightx = 1; 
      gbc.weighty = 1;
	  gbc.fill = gbc.HORIZONTAL;
 	  gbc.insets = new Insets(TOP, LEFT, BOTTOM,RIGHT);
      errorLabel = new JTextField(TEXTLEN);
  	  errorLabel.setEditable(false );
      errorLabel.setBackground(Color.lightGray);
	  gblayout.setConstraints(errorLabel,gbc );
	  statusPanel.add(errorLabel);

	  statusPanel.setVisible(visibilty);

    }

   // keep mouse moves going into titles
   public void mouseDragged(MouseEvent e)
   {
   }

   public void mouseMoved(MouseEvent e)
   {
      // Posts the saved status text again on every mouse move over the applet, if there is any.
      if (statusMsg != null && !statusMsg.equals(""))
         super.showStatus(statusMsg);
   }

   /**
    * After the child components are painted, it draws a double bevel around the screen on the
    * console page and around the whole applet on both pages.
    */
   public synchronized void paint(Graphics g)
   {
      // get size for later
      Dimension d = getSize();
      // let the frame paint its subcomponents
      paintComponents(g);

      if (stage == CONSOLE)
      {
         Rectangle sBounds = screen.getBounds();
         // The outer bevel sits 2 pixels outside the screen and the inner one 1 pixel outside.
         sBounds.grow(2, 2);
         draw3DRect(g, sBounds.x, sBounds.y, sBounds.width, sBounds.height,
               Color.black, Color.lightGray);
         sBounds.grow(-1, -1);
         draw3DRect(g, sBounds.x, sBounds.y, sBounds.width, sBounds.height,
               Color.darkGray, Color.white);
      }

      draw3DRect(g, 0, 0, d.width, d.height, Color.lightGray, Color.black);
      draw3DRect(g, 1, 1, d.width - 2, d.height - 2, Color.white, Color.darkGray);
   }

   public static void placeComponentAtCenter(Component child, Component parent)
   {
	    // Centres child on parent, or on the whole screen when parent is null or hidden. Example:
	    // parent at (100,100) sized 400x300 and child 200x100 give (200,200); the result is then
	    // clamped so the child stays on screen.
	    int px = 0;
	    int py = 0;
        int pw = 0;
	    int ph = 0;
	    int cw = child.getSize().width;
	    int ch = child.getSize().height;
	    Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
	
	    if ((parent == null) || (! parent.isVisible()))
	    {
	        // put it in the center of the screen if no parent present
	        px = 0;
	        py = 0;
	        pw = frameSize.width;
	        ph = frameSize.height;
	    }
	    else
	    {
	        // put it in the center of the parent

	        px = parent.getLocationOnScreen().x;
	        py = parent.getLocationOnScreen().y;
	        pw = parent.getSize().width;
	        ph = parent.getSize().height;
	        // A parent with zero size, or one whose origin lies beyond the screen, is treated like
	        // no parent.
	        if ((pw == 0) || (ph == 0) || (px > frameSize.width ) || (py > frameSize.height))
	        {
	            px = 0;
	            py = 0;
	            pw = frameSize.width;
	            ph = frameSize.height;
	        }
	    }
	    int px2 = Math.max(0, px + ((pw - cw) / 2));
	    int py2 = Math.max(0, py + (ph - ch) / 2);

           child.setLocation(Math.min(px2, frameSize.width - cw),
	                          Math.min(py2, frameSize.height - ch));

   }

   // read params, do type checking
   private void readParams()
   {
      // Only reads anything on the options page.
      if (stage == OPTIONS)
      {
         // An index at or above ipCount is an IPX entry; for example, with ipCount 2, index 3
         // reads ipxAddress[1].
         int idx = agentAddressEdit.getSelectedIndex();
         if (idx < ipCount)
        	 setAgentAddress((String)ipAddress.elementAt(idx));
         else
        	 setAgentAddress((String)ipxAddress.elementAt(idx - ipCount));
             	 
         // The protocol is set first, and its default-port step runs on the old port; the port
         // text read after it then replaces agentPort, and text that is not a number makes it 0.
         setAgentProtocol();
         setAgentPort(agentPortEdit.getText());

         if (proxySpecified)
         {
            setProxyAddress(proxyAddressEdit.getText());
            setProxyPort(proxyPortEdit.getText());
         }

         if (advancedOptions)
         {
            setProxyAddress(proxyAddressEdit.getText());
            setProxyPort(proxyPortEdit.getText());
         }
      }
   }

   // start the connection
   public void run()
   {
      // Runs on the connect thread: proxy only for unencrypted connections, otherwise direct; on
      // success it titles the frame with the server name and checks the password. It always ends
      // by clearing connectThread so Connect can be used again.
      boolean connected = false;

      if (proxySpecified && connectionType == UNENCRYPTED)
            connected = connectViaProxy();
      else
            connected = connectDirectly();

      if (connected)
      {
         errorLabel.setText("");
         serverName = client.getServerName();

         if (standAlone && appletFrame != null)
         {
            appletFrame.setTitle("Novell RConsoleJ: " + serverName);
         }

         authorize();
      }

      // release connect thread
      connectThread = null;
   }

   public void screenListChange(Vector scrList, int activeID)
   {
      boolean activeIsNew = false;

      // The active-screen suffix is looked up once, when the first list arrives; if the key is
      // missing, it stays null and is looked up again on the next call.
      if (activeFlag == null)
      {
         try
         {
            activeFlag = resources.getString("activeFlag");
         }
         catch (MissingResourceException e)
         {
         }
      }

      // an active screen missing from the old list counts as new
      if (screenList != null)
         activeIsNew = findIndex(activeID) < 0;

      // re-create combo box etc
      if (screenList == null || cmpLists(scrList) || activeScreenID != activeID)
      {
        // The combo is rebuilt for the first list, a changed list or a new active screen.
        activeScreenID = activeID;
         
        // A screen that has just appeared takes the place of the reported active one and counts as
        // new, so the console jumps to it.
        int addedID = findAddedScreenID(scrList);
        
        if (addedID != 0)
        {
          activeScreenID = addedID;
          activeIsNew = true;
        }

         // findAddedScreenID must run before this assignment, since it compares against the old
         // list.
         screenList = scrList;

         if (screenChoice.getItemCount() > 0)
            screenChoice.removeAllItems();

        // The item listener is removed while items are added, so filling the combo does not
        // trigger setScreenID for each entry.
        screenChoice.removeItemListener(this);
        
        for (int i = 0; i < screenList.size(); i++)
         {
            ScreenInfo s = (ScreenInfo) screenList.elementAt(i);
            String name = s.getName();

            if (s.getID() == activeScreenID)
            {
               name += activeFlag;
            }

            // Entries are numbered from 1. Example: [(4,"System Console"),(7,"Logger")] with 7
            // active gives "1.System Console" and "2.Logger" followed by the active suffix.
            screenChoice.addItem(String.valueOf(i + 1) + "." + name);
         }


        screenChoice.addItemListener(this);
      
      }

      // On the console, the shown screen moves to the active one when it has vanished, when sync
      // is on or when the active screen is new; otherwise it stays.
      if ((stage == CONSOLE) && (screen != null))
      {
         int id = screen.getScreenID();

         // always select active if different from current and active changed
         // or if no longer in list
         if (findIndex(id) < 0 || syncScreens || activeIsNew)
            id = activeScreenID;

         // The listener is back in place, so this selection also runs itemStateChanged.
         screenChoice.setSelectedIndex(findIndex(id));
         setScreenID(id);

         if (syncScreens)
            syncActiveScreen();
         screenChoice.setToolTipText((String)screenChoice.getSelectedItem());
      }
   }


   private void selectNextScreen()
   {
      // Wraps from the last item to 0; selectPreviousScreen wraps from 0 to the last item.
      int idx = screenChoice.getSelectedIndex();
      idx++;

      if (idx >= screenChoice.getItemCount())
         idx = 0;

      screenChoice.setSelectedIndex(idx);
   }

   private void selectPreviousScreen()
   {
      int idx = screenChoice.getSelectedIndex();
      idx--;

      if (idx < 0)
         idx = screenChoice.getItemCount() - 1;

      screenChoice.setSelectedIndex(idx);
   }

   private void sendBufferInput()
   {
      // The text is sent to the screen, recorded in the history and then cleared.
      screen.sendBufferInput(bufferInputText.getText(), true);
      setHistory(bufferInputText.getText());
      bufferInputText.setText("");
   }

   // set the agent address
   private void setAgentAddress(String value)
   {
      // null becomes an empty string, which connectDirectly and connectViaProxy report as a
      // missing agent.
      agentAddress = "";

      if (value != null)
         agentAddress = value;
   }

   // set agent port
   private void setAgentPort(String value)
   {
      // null or text that is not a number leaves 0, which setDefaultAgentPort later replaces.
      agentPort = 0;

      if (value != null)
      {
         try
         {
            agentPort = Integer.parseInt(value);
         }
         catch (NumberFormatException e)
         {
         }
      }
   }

   // compute agent protocol
   private void setAgentProtocol()
   {
      // With a proxy the protocol is 1, otherwise -1; the default port is then filled in if
      // agentPort is 0.
      agentProtocol = -1;

      if (proxySpecified)
         agentProtocol = 1;        // agent protocol is always IPX then
      setDefaultAgentPort();
   }

   // compute agent protocol
   private void setAgentProtocol(CheckboxGroup chkBox)
   {
      // The group argument is not read; the protocol resets to -1 and the default port is filled
      // in if it is 0.
      agentProtocol = -1;
      setDefaultAgentPort();
   }

   // get agent protocol 
   private void setAgentProtocol(String value)
   {
      // "-tcp" gives 0 and "-spx" gives 1, in any case, but only when a proxy is in use; anything
      // else gives -1.
      agentProtocol = -1;

      if (proxySpecified && value != null)
      {
         if (value.equalsIgnoreCase("-tcp"))
            agentProtocol = 0;
         else if (value.equalsIgnoreCase("-spx"))
               agentProtocol = 1;
      }

      setDefaultAgentPort();
   }

   // Initializes the controls with values read from params
   private void setControls()
   {
      // On the options page it copies the fields into the editors; on the console it copies the
      // sync state to the toggle and Activate.
      switch (stage)
      {
      case OPTIONS: 
         agentPortEdit.setText(String.valueOf(agentPort));
         proxyAddressEdit.setText(proxyAddress);
         proxyPortEdit.setText(String.valueOf(proxyPort));

         // The SPX option is selected for both 1 and -1; only 0 selects TCP.
         AbstractButton bn = spxProtocolOption;
         // show SPX unless TCP was chosen
         if (agentProtocol == 0)
               bn = tcpProtocolOption;
         else if (agentProtocol == 1)
               bn = spxProtocolOption;

            bn.setSelected(true);

            // Without a proxy, the port text is replaced by the default for the connection type,
            // which overrides the value written above.
            if (!proxySpecified)
            {
               if (RConsoleJ.connectionType == SECURE)
                  agentPortEdit.setText(new Integer(DefaultSecurePort).toString());
               if(RConsoleJ.connectionType == UNENCRYPTED)
                      agentPortEdit.setText(new Integer(DefaultUnSecurePort).toString());
            }

         break;

      case CONSOLE:
         syncToggle.setSelected(syncScreens);
         activateButton.setEnabled(!syncScreens);

         break;
      }
   }

   // set default port number for agent
   private void setDefaultAgentPort()
   {
      // Runs only when agentPort is 0. With a proxy the result is always 16801, because the last
      // check overrides the rest. Without a proxy it is 2036 for SECURE or 2037 for UNENCRYPTED.
      if (agentPort != 0)
         return;

        // Either user is not using proxy or the proxy protocol we
        // are using is not SPX
         if (agentProtocol == 0 || !proxySpecified)
         {
            if (RConsoleJ.connectionType == SECURE)
               agentPort = DefaultSecurePort;
            // if we are unsecure RCONSOLE
            if (RConsoleJ.connectionType == UNENCRYPTED)
               agentPort = DefaultUnSecurePort;
         }
         // use IPX
         else if (agentProtocol == 1)
         {
            agentPort = 16801;
         }
         if (proxySpecified)
         {
            agentPort = 16801;
         }
      }



  // choose context sensitive help
  private void setDefaultHelpContext() throws MissingResourceException
  {
     // Picks the help topic for the stage, with the advanced or standard topic on the options
     // page.
     switch (stage)
     {
        case OPTIONS:
          if (advancedOptions)
               helpContext = HelpViewer.helpAdvanced;
          else
               helpContext = HelpViewer.helpStandard;
          break;

     case CONSOLE:
          helpContext = HelpViewer.helpConsole;
          break;

     default:
          helpContext = HelpViewer.helpDefault;
          break;
     }
  }

   public static void setHelp(Shell shell)
   {
        // Static, so a shell set here is used by every instance's helpViewer.
        rconjShell = shell;
   }

   // set explicit help context
   public void setHelpContext(String help)
  {
     // Passing null clears the explicit context, so helpViewer falls back to the default for the
     // stage.
     helpContext = null;

     if (help != null)
        helpContext = help;
  }

  // record entries for history buffer maintenance
   private void setHistory(String e)
   {
      // Empty input is not recorded. Each entry moves insertPos on modulo 10 and resets hPtr to
      // it, so the next Up shows this entry; hCount stops growing at 10.
      if (e.length() > 0)
      {
         history[insertPos] = e;

         insertPos = (insertPos + 1) % HISTORY_COUNT;
         hPtr = insertPos;

         if (hCount < HISTORY_COUNT)
            hCount++;
      }
   }

   public boolean setIPIPXAddress(String args[])
    {
        // Parsing starts at args[1] because nextArg is increased before each check, so args[0] is
        // never examined; unknown arguments are skipped. Example: {"a","-ip","h1","-ipx","h2"}
        // gives one IP and one IPX address.
        int nextArg = 0;

        proxySpecified = false;
        palomar = true;
        ipAddress = new Vector();
        ipxAddress = new Vector();
        ipCount = 0;
        ipxCount = 0;

        //  parse out any args
        while (args.length > nextArg  + 1)
        {
           nextArg++;

           if (args[nextArg].equalsIgnoreCase("-ip"))
           {
              nextArg++;
              // A flag with no value after it ends parsing with false.
              if( args.length > nextArg )
              {
                  ipAddress.add(args[nextArg]);
                  ipCount++;
              }
              else
              {
                  System.err.println("Invalid arguments passed");
                  return(false);
              }
           }
           else if (args[nextArg].equalsIgnoreCase("-ipx"))
           {
              nextArg++;
              if( args.length >nextArg )
              {
            	  ipxAddress.add(args[nextArg]);
            	  ipxCount++;
              }
              else
              {
                    System.err.println("Invalid arguments passed");
                    return(false);
              }
           }
        }

        // With no IP address, the session starts in proxy mode on port 16801; otherwise it starts
        // direct on port 2037.
        if( 0 == ipCount)
        {
            agentPort = 16801;
            proxySpecified = true;
        }
        else
            agentPort = 2037;

        // At least one address of either kind is required.
        if( 0 == ipCount && 0 == ipxCount )
        {
            System.err.println("Invalid arguments passed");
            return(false);
        }

        return(true);
    }

   // collect the parameters
   public void setParams()
   {
		// Reads the selected combo item directly and falls back to fixed ports when the editors
		// hold no number: 2035 for the proxy, 16801 for the agent through a proxy, 2037 for a
		// direct agent.
		if (agentAddressEdit.getSelectedItem() != null)
			agentAddress = (String) agentAddressEdit.getSelectedItem();

		if (proxySpecified)
		{
			proxyAddress = proxyAddressEdit.getText();

			// set proxy port
			try
			{
				proxyPort = Integer.parseInt(proxyPortEdit.getText());
			}
			catch (NumberFormatException e)
			{

				proxyPort = 2035;
			}
			// set agent port
			try
			{
				agentPort = Integer.parseInt(agentPortEdit.getText());
			}
			catch (NumberFormatException e)
			{

				agentPort = 16801;
			}
		}
		else
		{
			proxyAddress = null;
			// set agent port
			try
			{
				agentPort = Integer.parseInt(agentPortEdit.getText());
			}
			catch (NumberFormatException e)
			{
				agentPort = 2037;
			}

		}
	}

   public void setPassCount(int i)
   {
        iInvalidPassCount =i;
   }

   // set the use proxy option
   private void setProxy(boolean value)
   {
      // Keeps the proxy flag and the visibility of the proxy panel in step.
      proxySpecified = value;
      pserverPanel.setVisible(value);
   }

   // set the proxy address
   private void setProxyAddress(String value)
   {
      // Turns proxy mode on only when the address goes from empty to non-empty; it never turns it
      // off. null becomes an empty string.
      boolean newProxy = proxyAddress == null || proxyAddress.equals("");

      proxyAddress = "";

      if (value != null)
         proxyAddress = value;

      // if this is a proxy and wasn't before
      if (!proxyAddress.equals("") && newProxy)
         proxySpecified = true;
   }

   // set proxy port
   private void setProxyPort(String value)
   {
      // Defaults to 2035 when the value is null or not a number.
      proxyPort = 2035;

      if (value != null)
      {
         try
         {
            proxyPort = Integer.parseInt(value);
         }
         catch (NumberFormatException e)
         {
         }
      }
   }

   // validate use proxy parameter
   private void setProxySpecified(String value)
   {
      // Only the text "1" turns the proxy on; anything else, including null, turns it off.
      proxySpecified = false;

      if (value != null && value.equals("1"))
         proxySpecified = true;
   }

   private void setScreenID(int screenID)
   {
      try 
      {
         // Asks the server only when the ID differs from the screen's current one. An I/O failure
         // reports the server as down, disconnects and returns to the options page.
         if (screen != null && screen.getScreenID() != screenID)
		  screen.setScreenID(screenID);
      } 

      catch (IOException e) 
      {
         error("downMsg");
         setHelpContext(HelpViewer.helpDownMsg);

      }
   }

   private void setSecureOption(JComboBox jc)
   {
     // While palomar is true, the connection is always unencrypted; otherwise combo index 1 means
     // unencrypted and any other index means secure.
     if(palomar)
        RConsoleJ.connectionType = UNENCRYPTED;
     else
     {
        if(jc.getSelectedIndex() == 1)
           RConsoleJ.connectionType = UNENCRYPTED;
        else
           RConsoleJ.connectionType = SECURE;
     }
   }
   // validate synchronized parameter
   private void setSyncScreens(String value)
   {
      // Only the text "1" turns sync on; null or anything else leaves it off.
      syncScreens = false;

      if (value != null && value.equals("1"))
         syncScreens = true;
   }

   public void showStatus(String msg)
   {
      // Saves the message so that error() and mouseMoved can reuse it.
      statusMsg = msg;
      super.showStatus(statusMsg);
   }

   public void start()
   {
      // Shows the options page in the current proxy mode, then focuses the password when an agent
      // address is already known, otherwise the address.
      layoutOptionsPage(proxySpecified);

      if (agentAddress != null && !agentAddress.equals(""))
         passwordEdit.requestFocus();
      else
         agentAddressEdit.requestFocus();
   }

   public void stop()
   {
      // Stopping the applet closes any connection.
      disconnect();
   }

   private void syncActiveScreen()
   {			   
      try 
      {
         // Asks the server to activate the viewed screen only when it differs from the active one;
         // failures are handled as in setScreenID.
         if (screen != null && screen.getScreenID() != activeScreenID)
	     screen.setActive();
      } 

      catch (IOException e) 
      {
         error("downMsg");
         setHelpContext(HelpViewer.helpDownMsg);

      }
   }
   public void update(Graphics g)
   {
	    // Clears the inside of the fixed 639 by 364 area, 2 pixels in from each edge, before
	    // painting, so the bevel rows are not erased.
	    g.setColor(getBackground()); 
	    g.fillRect(2,2,width-4,height-4);
	    g.setColor(getForeground());
		paint(g);
   }

   public void windowActivated(WindowEvent event)
   {
      // Focus goes to the password whenever the frame is activated or opened, once the options
      // controls exist.
      if(passwordEdit != null)
        passwordEdit.requestFocus();
   }

   public void windowClosed(WindowEvent event)
   {
   }
   
   /**
    * Stops and destroys the applet, which disconnects, then disposes the window; the JVM exits
    * only when stand-alone and keepJavaOnExit is false.
    */
   public void windowClosing(WindowEvent event)
   {
      // disconnect from server

      appletInstance.stop();
      appletInstance.destroy();
      event.getWindow().dispose();

      if(standAlone && !keepJavaOnExit )
      System.exit(0);
   }
   public void windowDeactivated(WindowEvent event)
   {
   }
   

   
   public void windowDeiconified(WindowEvent event)
   {
   }
   
   public void windowIconified(WindowEvent event)
   {
   }
   
   public void windowOpened(WindowEvent event)
   {
      if(passwordEdit != null)
         passwordEdit.requestFocus();
   }
}
