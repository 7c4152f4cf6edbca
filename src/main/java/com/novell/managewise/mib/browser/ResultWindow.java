/*
 * Runs an SNMP tree walk below a selected MIB node and shows each returned identifier and value in
 * a scrolling text area, with toolbar buttons to suspend, resume, stop, clear and open help.
 * doTreeWalk builds a TreeWalkDataDefinition with this window as its data and error listener,
 * prints a header and sends the first request through walkTree. Each DataNotification prints the
 * items it received and, unless the walk is suspended or the request cap is reached, calls
 * walkTree again, so the walk moves forward one request per reply. All output reaches the text
 * area through a ResultsUpdater queued with SwingUtilities.invokeLater, and the browser frame's
 * m_treeWalk flag and tree-walk button are reset whenever the walk ends.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TreeWalkDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibapi.MibView;
import com.novell.managewise.mib.mibapi.OID2NameUtility;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.managewise.mib.mibbutils.MIBToolBarPanel;
import com.novell.managewise.mib.mibbutils.ToolBarButton;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
* This class creates the Result Window of the MIB Browser.
* It is also responsible for generating and displaying the results of a TreeWalk
* on the selected MIB Node.
*/
public class ResultWindow extends JFrame implements ErrorListener,DataListener {
    /**
     * Forwards the frame's closing event to handleWindowClosing, which closes any running walk and
     * re-enables the browser's tree-walk button before the window is disposed.
     */
    public static class WindowEventHandler extends WindowAdapter {
        public WindowEventHandler(ResultWindow target) {
            resultWindow = target;
        }

        public void windowClosing(WindowEvent evt) {
            resultWindow.handleWindowClosing();
        }

        private ResultWindow resultWindow;
    }

    /**
     * Routes each toolbar click by the action command string given to the button in addComponents.
     * The strings must match exactly, including the lower-case "helpButton", and an unknown
     * command is ignored.
     */
    class ToolbarEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String actionCommand = e.getActionCommand();
            if (actionCommand.equals("CloseButton")) {
                handleClose();
            } else if (actionCommand.equals("SuspendButton")) {
                handleSuspend();
            } else if (actionCommand.equals("ClearButton")) {
                handleClear();
            } else if (actionCommand.equals("ResumeButton")) {
                handleResume();
            }
            else if (actionCommand.equals("helpButton")) {
                handleHelp();
            }
        }
    }

    private Tracer tracer;
    /**
     * Checked by DataNotification before it asks for the next step, so a reply that arrives after
     * a suspend does not continue the walk.
     */
    private boolean m_suspend = false;
    private MibView mibView;
    private ToolBarButton m_closeButton;
    private ToolBarButton m_clearButton;
    private ToolBarButton m_suspendButton;
    private ToolBarButton m_resumeButton;
    private ToolBarButton m_helpButton;
    /**
     * Scratch buffer that each display method rebuilds; the text area itself is filled only
     * through m_updater.
     */
    private StringBuffer m_text;
    private static final String RESOURCE_BUNDLE_NAME =
    "com.novell.managewise.mib.browser.MIBBrowserResources";
    /**
     * Type of the identifier being printed. DataNotification sets it just before calling
     * displayInResultWindow(int[],String), which reads it to decide whether to translate an enum.
     */
    private int m_snmpType;
    private JTextArea m_resultTextArea;
    private ResourceBundle m_resources;
    private MibNode m_mibNode;
    private Properties m_protocolProperties;
    /**
     * The active walk, or null when there is none. handleClose, handleWindowClosing, TooBig and
     * the final notification set it to null. handleSuspend only closes it and keeps the reference
     * so that handleResume can walk it again.
     */
    private TreeWalkDataDefinition m_twdd;
    /**
     * Set once by handleWindowClosing; the error callbacks check it so they neither report nor
     * suspend after the window is gone.
     */
    private boolean closed = false;
    private JScrollPane scrollPane;
    private ResultsUpdater m_updater; // lets us update output
    /**
     * Counts walkTree calls, that is requests sent, not lines of text; doTreeWalk and a clear
     * after the cap reset it to 0.
     */
    private int numberOfLine = 0;
    /**
     * Request cap read in doTreeWalk. With a cap of 3, the first request makes the count 1, two
     * replies raise it to 2 and then 3, and at the third reply 3 > 3 fails, so the cap trailer is
     * printed.
     */
    private int maxNumberOfLine;
    /**
     * Set when the cap stops the walk; the next Clear then resets the counter and resumes the same
     * walk.
     */
    private boolean restartTreeWalk = false;

    /**
    * Constructor
    * @param mibView MibView object
    */
    public ResultWindow(MibView mibView) {
        this.mibView = mibView;
        // The bundle must be loaded before addComponents, because every getResourceString call
        // reads m_resources.
        m_resources = MIBBUtility.getResourceBundle();
        tracer = MIBBUtility.getTracer();
        addComponents();
    }

    /**
     * Parses the size from resources without the 500x350 fallback used in addComponents, so a
     * missing or non-numeric key makes parseInt throw NumberFormatException here.
     */
    public Dimension getPreferredSize() {
        return new Dimension(Integer.parseInt(getResourceString("ResultWindowWidth")),
                             Integer.parseInt(getResourceString("ResultWindowHeight")));
    }


    /**
    * Adds the components of the Result Window,and generates the window.
    */
    private void addComponents() {
        setTitle(getResourceString("ResultWindowTitle"));
        int width = 0;
        int height = 0;
        // A missing key comes back as the key text itself, which fails to parse, so the fallback
        // applies. If only the height fails, both values are still replaced.
        try {
            width = Integer.parseInt(getResourceString("ResultWindowWidth"));
            height = Integer.parseInt(getResourceString("ResultWindowHeight"));
        } catch (NumberFormatException nfe) {
            width = 500;
            height = 350;
        }
        setSize(width,height);
        setBackground( Color.white );
        setResizable(true);
        // Class.getResource resolves names relative to this class's package unless they start with
        // "/".
        Class classLoader = this.getClass();
        setIconImage( new ImageIcon(classLoader.getResource(getResourceString("ResultWindowFrameImage"))).getImage());
        Container contentPane = getContentPane();
        contentPane.setBackground(Color.white);
        MIBToolBarPanel northPanel = new MIBToolBarPanel(); // contain the toolbar buttons
        northPanel.setBackground(Color.lightGray);
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        ImageIcon ii = new ImageIcon(classLoader.getResource(getResourceString("ResultWindowCloseButtonEnabledImage")));
        m_closeButton = new ToolBarButton(ii,null,getResourceString("ResultWindowCloseButtonToolTip"),"CloseButton");
        // Only help is enabled at first; doTreeWalk enables Close and Suspend when a walk starts.
        m_closeButton.setEnabled(false);
        ii = new ImageIcon(classLoader.getResource(getResourceString("ResultWindowClearButtonEnabledImage")));
        m_clearButton = new ToolBarButton(ii,null,getResourceString("ResultWindowClearButtonToolTip"),"ClearButton");
        m_clearButton.setEnabled(false);
        ii = new ImageIcon(classLoader.getResource(getResourceString("ResultWindowSuspendButtonEnabledImage")));
        m_suspendButton = new ToolBarButton(ii,null,getResourceString("ResultWindowSuspendButtonToolTip"),"SuspendButton");
        m_suspendButton.setEnabled(false);
        ii = new ImageIcon(classLoader.getResource(getResourceString("ResultWindowResumeButtonEnabledImage")));
        m_resumeButton = new ToolBarButton(ii,null,getResourceString("ResultWindowResumeButtonToolTip"),"ResumeButton");
        m_resumeButton.setEnabled(false);
        ii = new ImageIcon(classLoader.getResource(getResourceString("helpButtonImage")));
        m_helpButton = new ToolBarButton(ii,null,getResourceString("helpButtonToolTip"),"helpButton");
        m_helpButton.setEnabled(true);
        // The order of these adds sets the left-to-right order of the buttons in the toolbar's
        // FlowLayout.
        northPanel.add(m_suspendButton);
        northPanel.add(m_resumeButton);
        northPanel.add(m_closeButton);
        northPanel.add(m_clearButton);
        northPanel.add(m_helpButton);
        // Uses the add(String, Component) form, which places the panel in the North region of the
        // JFrame content pane's default BorderLayout.
        contentPane.add("North",northPanel);
        Container panel = new JPanel();
        panel.setLayout(new BorderLayout(0,0));
        m_resultTextArea    = new JTextArea("",10,50);
        scrollPane          = new JScrollPane(m_resultTextArea);
        // The updater holds the text area and the scroll pane, so each queued run appends text and
        // then scrolls to the bottom.
        m_updater = new ResultsUpdater(m_resultTextArea,scrollPane);
        m_resultTextArea.setEditable(false);
        panel.add("Center",scrollPane);
        contentPane.add("Center",panel);
        addWindowListener(new WindowEventHandler(this));
        // One handler instance serves all five buttons, telling them apart by action command.
        ToolbarEventHandler toolbarEventHandler = new ToolbarEventHandler();
        m_suspendButton.addActionListener(toolbarEventHandler);
        m_resumeButton.addActionListener(toolbarEventHandler);
        m_closeButton.addActionListener(toolbarEventHandler);
        m_clearButton.addActionListener(toolbarEventHandler);
        m_helpButton.addActionListener(toolbarEventHandler);
    }


    /**
    * Returns the Strings specified in the resource file for given key
    * @param key Key of the string in the resource file
    * @return String, or the key itself if it is missing
    */
    private String getResourceString(String key) {
        // Looks up a resource string and falls back to the key itself, so a missing entry shows
        // its key name in the UI instead of throwing.
        Object obj = null;
        try {
            obj = m_resources.getString(key);
        } catch (MissingResourceException mre) {
            obj = key;
        }
        return (String) obj;
    }


    /**
    * Method which is called when Close Button is pressed.
    * Stops a running TreeWalk.
    */
    private synchronized void handleClose() {
        ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk=false;
        ((MIBBrowser)MIBBUtility.browserFrame).enableTreeWalkButton();
        // After a stop, Close, Suspend and Resume are turned off and only Clear stays available.
        if (m_closeButton.isEnabled())
            m_closeButton.setEnabled(false);
        if (m_suspendButton.isEnabled())
            m_suspendButton.setEnabled(false);
        if (m_resumeButton.isEnabled())
            m_resumeButton.setEnabled(false);
        if (!m_clearButton.isEnabled())
            m_clearButton.setEnabled(true);
        // Close possible treewalk
        if (m_twdd != null) {
            // Closes the walk and drops the reference, so a later Resume has nothing to walk and a
            // new walk needs doTreeWalk.
            m_twdd.close();
            m_twdd = null;
            // The stop trailer is printed only if a walk was active; m_mibNode is the node stored
            // by doTreeWalk.
            displayTrailerStringWhenStopped(m_mibNode.getName());
        }
    }

    /**
    * Method which is called when Clear Button is pressed.
    * Initiates the clearing of the Result Window.
    */
    private void handleClear() {
        // When the cap stopped the walk, Clear also restarts it: the counter goes back to 0 and
        // handleResume sends the next request on the same definition.
        clearResultWindow();
        if (restartTreeWalk) {
            restartTreeWalk = false;
            numberOfLine = 0;
            handleResume();
        }
        // Clear disables itself once the area is empty.
        if (m_clearButton.isEnabled())
            m_clearButton.setEnabled(false);
    }

    /**
     * Empties the area directly rather than through the updater; it is reached from the toolbar
     * handler on the event thread.
     */
    void clearResultWindow() {
        m_resultTextArea.setText("");
        m_text = new StringBuffer();
    }

    /**
    * Displays a String in the Result Window
    * @param str String to be displayed into the Result Window
    */
    void displayInResultWindow(String str) {
        // Adds a newline and queues the text. ResultsUpdater.setString concatenates any strings
        // still pending, so several calls made before the queued run still show in call order.
        String text = str;
        m_text = new StringBuffer();
        text += "\n";
        m_updater.setString(text);
        SwingUtilities.invokeLater(m_updater);
        m_text.append(text);
        requestFocus();
    }

    /**
    * Displays an OID and its Value in the Result window.
    * @param oidArray Integer Array of OID
    * @param value Value of the OID
    */
    void displayInResultWindow(int[] oidArray, String value) {
        // A null or empty OID prints nothing.
        if ((oidArray == null) || (oidArray.length == 0))
            return;
        String translatedVal = null;
        m_text = new StringBuffer();
        // The label is only the last name that OID2NameUtility resolves for the OID, not the full
        // dotted path.
        String oidStr = OID2NameUtility.getLastName(oidArray);

        // Enum translation is tried only for INTEGER values that parse as int. A non-numeric
        // value, or a null result from getEnumValue, leaves the raw text unchanged.
        if (m_snmpType == SnmpIdentifier.INTEGER) {

            // if the identifier is integer type,get the enum value for the Integer if any
            int retVal = 0;
            boolean isEnumValueNull = true;
            try {
                retVal = Integer.parseInt(value);
                isEnumValueNull = false;
            } catch (NumberFormatException nfe) {;
            }

            if (!isEnumValueNull)
                translatedVal = OID2NameUtility.getEnumValue(oidArray, retVal);
        }
        if (translatedVal != null) value = translatedVal;

        // Produces lines such as "sysServices    =    72": the name, four spaces, "=", four spaces
        // and the value.
        String text = oidStr + "    " + "=" + "    " + value + "\n";
        m_updater.setString(text);
        SwingUtilities.invokeLater(m_updater);
        m_text.append(text);
        requestFocus();
    }

    /**
    * Enables the Close Button.
    */
    void enableCloseButton() {
        // Each button helper changes the enabled state only when it differs from the one
        // requested.
        if (!m_closeButton.isEnabled())
            m_closeButton.setEnabled(true);
    }

    /**
    * Disables the Close Button.
    */
    void disableCloseButton() {
        if (m_closeButton.isEnabled())
            m_closeButton.setEnabled(false);
    }

    /**
    * Enables the Clear Button.
    */
    void enableClearButton() {
        if (!m_clearButton.isEnabled())
            m_clearButton.setEnabled(true);
    }

    /**
    * Disables the Clear Button.
    */
    void disableClearButton() {
        if (m_clearButton.isEnabled())
            m_clearButton.setEnabled(false);
    }

    /**
    * Enables the Suspend Button.
    */
    void enableSuspendButton() {
        if (!m_suspendButton.isEnabled())
            m_suspendButton.setEnabled(true);
    }

    /**
    * Disables the Suspend Button.
    */
    void disableSuspendButton() {
        if (m_suspendButton.isEnabled())
            m_suspendButton.setEnabled(false);
    }

    /**
    * Displays the Header String specifing beginning of TreeWalk in Result Window
    * @param name Name of the MIB Node for which TreeWalk is performed.
    */
    void displayHeaderString(String name) {
        // Builds the start banner from the node name. Unlike getResourceString,
        // m_resources.getString has no fallback here, so a missing key throws
        // MissingResourceException to the caller.
        String text = name;
        m_text = new StringBuffer();
        m_text.append("*****************************************************\n");
        m_text.append(m_resources.getString("Start Treewalk"));
        m_text.append(text + "...\n");
        m_text.append("*****************************************************\n");
        m_updater.setString(m_text.toString());
        SwingUtilities.invokeLater(m_updater);
        requestFocus();
    }

    /**
    * Displays the Trailer String specifing End of TreeWalk in Result Window
    * @param name Name of the MIB Node for which TreeWalk is performed.
    */
    void displayTrailerString(String name) {
        // Prints the end banner and then resets m_text, so no later call sees the banner text.
        m_text = new StringBuffer();
        m_text.append("*****************************************************\n");
        m_text.append(m_resources.getString("End TreeWalk")+"\n");
        m_text.append("*****************************************************\n\n\n");
        m_updater.setString(m_text.toString());
        SwingUtilities.invokeLater(m_updater);
        m_text = new StringBuffer();
    }

    /**
     * Banner printed by DataNotification when numberOfLine reaches maxNumberOfLine.
     */
    void displayTrailerStringWhenMaxmNoReached() {
        m_text = new StringBuffer();
        m_text.append("*****************************************************\n");
        m_text.append(m_resources.getString("Maximum Number of Line Reached")+"\n");
        m_text.append("*****************************************************\n\n\n");
        m_updater.setString(m_text.toString());
        SwingUtilities.invokeLater(m_updater);
        m_text = new StringBuffer();
    }

    /**
    * Centers the Result Window on the browser frame and sets its visibility.
    * @param b Boolean
    */
    public void setVisible(boolean b) {
        // Centres this window over the browser frame on every call, including hide. With the
        // browser at (100,50) and 800x600, and this window at 500x350, the location is
        // (100+400-250, 50+300-175) = (250,175).
        Dimension d = ((MIBBrowser)MIBBUtility.browserFrame).getSize();
        Point p = ((MIBBrowser)MIBBUtility.browserFrame).getLocation();
        Dimension d1 = getSize();
        setLocation(p.x + ((d.width / 2) - (d1.width / 2)),
                    p.y + ((d.height / 2) - (d1.height / 2)));
        super.setVisible(b);
    }


    /**
    * Method which is called when new data is available in DataDefinition
    * @param dataDefinition DataDefinition on which event occurred.
    * @param code Data Notification code
    * @param newReplyCount Reply count
    */
    public synchronized void DataNotification( DataDefinition dataDefinition, int code, int newReplyCount ) {
        // Code 0 carries data: each identifier in the item is printed.
        if (code == 0) {
            DataItem data = ((TreeWalkDataDefinition)dataDefinition).getDataItem();
            int dataIdentifierCount = data.getDataIdentifierCount();
            for (int i = 0; i < dataIdentifierCount; i++) {
                SnmpIdentifier sno = (SnmpIdentifier)data.elementAt(i);
                OID oid = sno.getOID();
                // The value text is taken from the data item's toString.
                String strData = new String(data.toString());
                // Stored in the field because displayInResultWindow reads the type from there
                // instead of taking it as a parameter.
                m_snmpType = sno.getSnmpType();
                // Octet strings are shown as text when every byte is printable; otherwise the hex
                // form stays (see convertByteStrToASCIIStr).
                if (m_snmpType == SnmpIdentifier.OCTET_STRING)
                    strData = new String(convertByteStrToASCIIStr(strData));
                else
                    strData = new String(strData);

                displayInResultWindow(oid.toIntArray(), strData);
            }
        }

        // Every code except 2 goes through here before the switch below. Unless suspended, the
        // walk either sends the next request or, once the cap is reached, enables Clear, marks a
        // restart and prints the cap banner.
        if (code != 2) {
            if (!m_suspend) {
                if (maxNumberOfLine > numberOfLine) {
                    walkTree((TreeWalkDataDefinition) dataDefinition);
                } else {
                    if (!m_clearButton.isEnabled())
                        m_clearButton.setEnabled(true);
                    restartTreeWalk = true;
                    displayTrailerStringWhenMaxmNoReached();
                }
            }
        } else {
            // Code 2 ends the walk: both the notifying definition and m_twdd are closed, the
            // browser flag and button are reset, the toolbar is set to its finished state and the
            // end banner is printed.
            dataDefinition.close();
            m_twdd.close();
            m_twdd = null;
            ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
            ((MIBBrowser)MIBBUtility.browserFrame).enableTreeWalkButton();
            if (!m_clearButton.isEnabled())
            m_clearButton.setEnabled(true);
            if (m_closeButton.isEnabled())
                m_closeButton.setEnabled(false);
            if (m_suspendButton.isEnabled())
                m_suspendButton.setEnabled(false);
            if (m_resumeButton.isEnabled())
                m_resumeButton.setEnabled(false);
            displayTrailerString(m_mibNode.getName());
        }
        // Runs after the continuation logic above. For code 5, a request may therefore already
        // have been sent before handleSuspend closes the walk.
        switch( code ) {
        case -1:
            ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
            break;
        case 5:
            if (!closed) {
                // The method is already synchronized on this, and Java monitors are reentrant, so
                // this block takes the same lock again without blocking.
                synchronized (this) {
                    tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("AgentTimeOutError_Suspend") );
                    handleSuspend();
                }
            }
            break;
        case 6:
            ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
            break;
        default:
            break;
        }
    }

    /**
     * A proxy failure stops the walk as if Close had been pressed; handleClose is synchronized on
     * the same monitor, which this thread already holds.
     */
    public synchronized void ProxyNotResponding( java.util.Properties status ) {
        if (!closed) {
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyNotRespondingError") );
            handleClose();
        }
    }

    /**
     * An agent that does not respond suspends the walk rather than stopping it, so the user can
     * press Resume.
     */
    public void AgentNotResponding( DataDefinition dataDefinition ) {
        if (!closed) {
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("AgentNotRespondingError_Suspend") );
            handleSuspend();
        }
    }

    /**
     * Same handling as AgentNotResponding but with the timeout message.
     */
    public void AgentTimeOut( DataDefinition dataDefinition ) {
        if (!closed) {
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("AgentTimeOutError_Suspend") );
            handleSuspend();
        }
    }
    /**
     * This and the next three error callbacks only clear the browser's tree-walk flag. The walk,
     * the buttons and the text are left unchanged.
     */
    public void NoSuchName( DataDefinition dataDefinition, int errorIndex ) {
        ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
    }
    public void BadValue( DataDefinition dataDefinition, int errorIndex ) {
        ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
    }
    public void ReadOnly( DataDefinition dataDefinition, int errorIndex ) {
        ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
    }
    public void GenericError( DataDefinition dataDefinition, int errorIndex ) {
        ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
    }
    /**
     * Closes and drops the walk and clears the browser flag, but leaves the toolbar buttons in
     * their running state.
     */
    public void TooBig( DataDefinition dataDefinition, int errorIndex ) {
        if (!closed) {
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("TooBigError") );
            if (m_twdd!= null && !closed) {
                m_twdd.close();
                m_twdd = null;
            }
        }
        ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
    }
    //End of data notification listeners,start of code related to treewalk

    /**
    * Method which performs TreeWalk on the Selected MIB Node
    * @param mibNode MibNode for which TreeWalk is performed
    * @param protocolProperties Protocol Property object
    */
    public void doTreeWalk(MibNode mibNode,Properties protocolProperties) {
        // Clears any earlier suspend so that replies to this walk are followed up.
        m_suspend = false;
        // A null node or null properties only produces a trace report; the values stored by an
        // earlier walk, if any, are used instead.
        if (mibNode == null) {
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("NoNodeSelected"));
        } else
            m_mibNode = mibNode;

        if (protocolProperties == null)
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProtocolPropertiesError"));
        else
            m_protocolProperties = protocolProperties;

        // Builds the walk root by putting "." in front of the node's OID string, so
        // "1.3.6.1.2.1.1" becomes ".1.3.6.1.2.1.1".
        SnmpIdentifier sid = new SnmpIdentifier(new StringBuffer(".").append(m_mibNode.getOIDString()).toString(),9);
        m_twdd = new TreeWalkDataDefinition(sid);
        m_twdd.setProtocolProperties(m_protocolProperties);
        // Registering for both data and error callbacks is what drives the walk: replies arrive in
        // DataNotification and failures arrive in the error methods above.
        m_twdd.addDataListener(this);
        m_twdd.addErrorListener(this);
        m_twdd.setRefreshRate(0);
        m_twdd.setHasUI(true);

        // Running state: Resume and Clear are off, Close and Suspend are on.
        if (m_resumeButton.isEnabled())
            m_resumeButton.setEnabled(false);
        if (m_clearButton.isEnabled())
            m_clearButton.setEnabled(false);
        if (!m_closeButton.isEnabled())
            m_closeButton.setEnabled(true);
        if (!m_suspendButton.isEnabled())
            m_suspendButton.setEnabled(true);
        displayHeaderString(m_mibNode.getName());
        // The cap is read again for each walk, and the counter is reset before the first walkTree
        // so that the first request counts as 1.
        maxNumberOfLine = MIBBConfig.getMaximumNumberOfLine();
        numberOfLine = 0;
        walkTree(m_twdd);
    }

    /**
    * Method which actually walks the TreeWalkDataDefinition object
    * @param dataDefinition TreeWalkDataDefinition object
    */
    private void walkTree(TreeWalkDataDefinition dataDefinition) {
        // Counts the request before sending it, so a request that fails still counts toward the
        // cap. Each call sends one getAgentData, and the reply comes back through
        // DataNotification, which calls walkTree again.
        numberOfLine ++;
        try {
            dataDefinition.getAgentData();
        } catch (UninitializedDataDefinitionException e) {
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("DataDefinitionError"));
            dataDefinition.close();
            dataDefinition = (TreeWalkDataDefinition)null;
            ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
        } catch (ProxyAddressNotSetException a) {
            tracer.report( Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyAddressNotSetError"));
            dataDefinition.close();
            dataDefinition = (TreeWalkDataDefinition)null;
            ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
        } catch (ProxyNotRespondingException p) {
            dataDefinition.close();
            dataDefinition = (TreeWalkDataDefinition)null;
            ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
        }
    }


    /**
    * Suspends the TreeWalk
    */
    private void handleSuspend() {
        // The flag is set first so that a reply already on its way does not call walkTree again.
        m_suspend = true;
        displayInResultWindow(getResourceString("TreeWalkSuspended"));
        if (m_twdd != null) {
            // Closed but kept in m_twdd, so handleResume can call walkTree on it again.
            m_twdd.close();
        }
        // Clear is enabled whatever its current state.
        m_clearButton.setEnabled(true);
        if (!m_resumeButton.isEnabled())
            m_resumeButton.setEnabled(true);
        if (m_suspendButton.isEnabled())
            m_suspendButton.setEnabled(false);
    }

    private void handleHelp () {
        // The help file and the topic within it both come from resources and are passed to the
        // shell's help launcher.
        String help = new String(getResourceString("HSFile"));
        String see = new String(getResourceString("tagTreeWalk"));
        MIBBUtility.shell.launchHelp (help, see);

    }


    /**
    * Resumes the suspended TreeWalk.
    */
    private void handleResume() {
        // Clears the suspend flag so that following replies continue the walk. The walkTree call
        // here also adds one to numberOfLine.
        m_suspend = false;
        displayInResultWindow(getResourceString("TreewalkResumed"));
        if (m_twdd != null) {
            walkTree(m_twdd);
        }
        // Back to the running state: Clear and Resume are off, Suspend is on.
        m_clearButton.setEnabled(false);
        if (m_resumeButton.isEnabled())
            m_resumeButton.setEnabled(false);
        if (!m_suspendButton.isEnabled())
            m_suspendButton.setEnabled(true);
    }

    public synchronized void handleWindowClosing() {
        // Set first so that any error callback arriving during or after teardown skips its report
        // and its suspend.
        closed = true;
        // This goes through the overridden setVisible, so the frame is re-centred on the browser
        // before being hidden.
        setVisible(false);
        // Close possible treewalk
        if (m_twdd != null) {
            m_twdd.close();
            m_twdd = null;
        }
        ((MIBBrowser)MIBBUtility.browserFrame).m_treeWalk = false;
        ((MIBBrowser)MIBBUtility.browserFrame).enableTreeWalkButton();
        // Clears the shared reference to this window before dispose releases the frame's native
        // resources.
        MIBBUtility.resultFrame = null;
        dispose();
    }


    /**
     * Banner printed by handleClose when a running walk is stopped; it names the node.
     */
    void displayTrailerStringWhenStopped(String name) {
        String text = name;
        m_text = new StringBuffer();
        m_text.append("*****************************************************\n");
        m_text.append(m_resources.getString("TreeWalk stopped for  "));
        m_text.append(text+"\n");
        m_text.append("*****************************************************\n\n\n");
        m_updater.setString(m_text.toString());
        SwingUtilities.invokeLater(m_updater);
        m_text = new StringBuffer();
    }

    /**
     * Same banner layout as the stop banner, with the proxy-down text followed by the name.
     */
    void displayTrailerStringWhenProxyServerisDown(String name) {
        String text = name;
        m_text = new StringBuffer();
        m_text.append("*****************************************************\n");
        m_text.append(m_resources.getString("Proxy Server is Down"));
        m_text.append(text+"\n");
        m_text.append("*****************************************************\n\n\n");
        m_updater.setString(m_text.toString());
        SwingUtilities.invokeLater(m_updater);
        m_text = new StringBuffer();
    }
    /**
     * Reads whitespace-separated hex byte tokens and builds text only when every byte is printable
     * ASCII (32 to 126), CR or LF. "48 69 0A" gives "Hi" plus a newline. Any other byte value, as
     * in "48 00", returns the input unchanged. A token that is not hex returns only the characters
     * built so far, so "48 zz 69" gives "H", and an empty input gives "".
     */
    public String convertByteStrToASCIIStr(String s) {
        StringTokenizer st = new StringTokenizer(s);
        StringBuffer sb = new StringBuffer("");
        try {
            while(st.hasMoreTokens()) {
                int val = Integer.parseInt(st.nextToken(),16);
                if (((val >= 32) && (val <= 126)) || (val == 13) || (val == 10))
                    sb.append((char) val);
                else {
                    return(s);
                }
            }
        } catch (NumberFormatException nfe) {
            return new String(sb);
        }
        return new String(sb);
    }
}
