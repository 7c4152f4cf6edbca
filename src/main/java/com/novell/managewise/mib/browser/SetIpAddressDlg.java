/*
 * A modeless Swing dialog that lets the user type an IP address for one MIB node and writes it to
 * the agent as an SNMP set through a TextDataDefinition. The constructor disables the parent
 * frame, builds the layout, then fills in the title and labels from the node's ASN.1 type. OK, or
 * Enter in the text field, checks the text with MIBBUtility.isIPAddressValid. OK then builds an
 * OID and an IPAddressDataItem, registers the dialog as data and error listener, and calls
 * setAgentData. The reply arrives in DataNotification or ProxyNotResponding, which report through
 * the parent's tracer and close the dialog, re-enabling the parent; the parent must be a
 * MIBBrowser, since every report casts getParent() to it.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.IPAddressDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBButton;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements both listener interfaces so that a set started here reports back to this same dialog
 * instance.
 */
public class SetIpAddressDlg extends JDialog implements DataListener, ErrorListener
{
    // Private Instance Variables //  
    Properties m_protocolProperties;
    /**
     * Created anew by each doSet and closed and nulled by handleWindowClosing; it stays null until
     * OK has passed validation at least once.
     */
    TextDataDefinition  m_tdd;


    // Private members
    private JLabel          m_instNameLabel,
                            m_instTypeLabel;

    private JTextField      m_textField;
    private MIBBButton      m_okButton,
                            m_cancelButton,
                            m_helpButton;

    /**
     * Built by initializeDlg as the node's toString() plus ".0", so a node printing as abc is
     * shown as abc.0.
     */
    private StringBuffer    m_instName;
    private String          m_instTypeInfo;

    private MibNode         m_mibNode;

    /**
     * Holds the cursor that was in place before doSet switched to the wait cursor.
     */
    private Cursor          oldCursor;

    private final static String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";

    /**
     * Read only through getResourceString, which falls back to the key itself when an entry is
     * missing.
     */
    private ResourceBundle  m_resources;
   

    // WindowEventHandler Class //
    static class WindowEventHandler extends WindowAdapter
    {
        // Private Instance Variables //
        private SetIpAddressDlg dialog;

        /**
         * Routes the window's close box to the same teardown used by Cancel, so the parent frame
         * is re-enabled.
         */
        public void windowClosing(WindowEvent e)
        {
            if (e.getSource() == dialog)
               dialog.handleWindowClosing();
        }

        /* package */ WindowEventHandler(SetIpAddressDlg dialog)
        {
            super();
            this.dialog = dialog;
        }
    }


    // ButtonEventHandler Class //
    class ButtonEventHandler implements ActionListener
    {
        /**
         * Dispatches on the action command given as the second MIBBButton argument in
         * addComponents; a command matching none of the three is ignored.
         */
        public void actionPerformed(ActionEvent e)
        {
            String buttonName = e.getActionCommand();

            if (buttonName.equals("OkButton"))
                handleOK();
            else if (buttonName.equals("CancelButton"))
                handleCancel();
            else if (buttonName.equals("HelpButton"))
                handleHelp();
        }
    }
 
    /**
     * Fires when Enter is pressed in the value field, whose action command addComponents sets to
     * TextField.
     */
    class TextAreaEventHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String eventName = e.getActionCommand();

            if (eventName.equals("TextField"))
                handleTextAreaAction();
        }
    }


    // Public Constructor(s) //
    public SetIpAddressDlg(MibNode node,Properties props,JFrame parent)
    {
        // The dialog is modeless (false), so the parent is disabled by hand here and re-enabled
        // only in handleWindowClosing.
        super(parent,false);
        parent.setEnabled(false);
        setResizable(false);

        // Must run before any getResourceString call, because that method calls
        // m_resources.getString and catches only MissingResourceException.
        m_resources = MIBBUtility.getResourceBundle();

        // Check if the node is okay
        if (node == null)
        {
            ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("InvalidObjectInConstructor"));
            handleWindowClosing(); 
        }
        m_mibNode = node;

        // Check if the properties are okay
        if (props == null)
        {
            ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("InvalidPropertiesInConstructor"));
            handleWindowClosing(); 
        }
        m_protocolProperties = props;

        // Build the SetIpAddressDialog
        addComponents();
        // Order matters: initializeDlg writes into the name and type labels that addComponents
        // creates.
        initializeDlg();
    }


    // Private method(s) //
    private void addComponents()
    {
        // Declare and define all the components //

        Container contentPane = getContentPane();
        GridBagLayout gridbag = new GridBagLayout();

        contentPane.setBackground(Color.lightGray);
        contentPane.setLayout(gridbag);


        // dialog size (read but not applied) //
        int dialogWidth, dialogHeight;

        // read the size of the dialog from the resources //
        try
        {
            // A missing entry makes getResourceString return the key text, which fails to parse
            // and selects the 340 by 150 fallback below.
            dialogWidth = Integer.parseInt(getResourceString("SetDialogsWidth"));
            dialogHeight = Integer.parseInt(getResourceString("SetDialogsHeight"));
        }
        catch (NumberFormatException nfe)
        {
            dialogWidth = 340;
            dialogHeight = 150;
        }


        // One constraints object is reused for every component, so each row overrides only the
        // fields it changes and the rest, such as anchor and weighty, carry over into later rows.
        GridBagConstraints g = new GridBagConstraints();

        g.gridx = GridBagConstraints.RELATIVE;
        g.gridy = GridBagConstraints.RELATIVE;

        g.ipadx = 0;
        g.ipady = 0;
 
        g.fill = GridBagConstraints.HORIZONTAL;
        g.gridheight = 1;
        g.weighty = 0.0;


        // Declare and define all components

        // Set Object Name //

        JLabel instName = new JLabel(getResourceString("NameLabel"));
        instName.setHorizontalAlignment(JLabel.RIGHT);
        instName.setVerticalAlignment(JLabel.BOTTOM);
        // RELATIVE makes the caption the next-to-last cell of its row and the REMAINDER on the
        // following component ends the row, giving a two-column caption and value grid.
        g.gridwidth = GridBagConstraints.RELATIVE;
        g.insets = new Insets(14,14,0,1);
        g.anchor = GridBagConstraints.SOUTHWEST;
        g.weightx = 0.0;
        gridbag.setConstraints(instName,g);
        contentPane.add(instName);

        m_instNameLabel = new JLabel("objectName");
        m_instNameLabel.setHorizontalAlignment(JLabel.LEFT);
        m_instNameLabel.setVerticalAlignment(JLabel.BOTTOM);
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(14,7,0,14);
        g.weightx = 1.0;
        gridbag.setConstraints(m_instNameLabel,g);
        contentPane.add(m_instNameLabel);

        // Set Object Type //

        JLabel instType = new JLabel(getResourceString("TypeLabel"));
        instType.setHorizontalAlignment(JLabel.RIGHT);
        instType.setVerticalAlignment(JLabel.TOP);
        g.gridwidth = GridBagConstraints.RELATIVE;
        g.insets = new Insets(0,14,0,1);
        g.anchor = GridBagConstraints.NORTHWEST;
        // weighty 1.0 is set here and not reset until the button panel, so the type row and the
        // value row share any spare height.
        g.weighty = 1.0;
        gridbag.setConstraints(instType,g);
        contentPane.add(instType);

        m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
        m_instTypeLabel.setHorizontalAlignment(JLabel.LEFT);
        m_instTypeLabel.setVerticalAlignment(JLabel.TOP);
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(0,7,0,14);
        g.weightx = 1.0;
        gridbag.setConstraints(m_instTypeLabel,g);
        contentPane.add(m_instTypeLabel);

        // Set Value //

        JLabel instValue = new JLabel(getResourceString("ValueLabel"));
        instValue.setHorizontalAlignment(JLabel.RIGHT);
        instValue.setVerticalAlignment(JLabel.CENTER);
        g.gridwidth = GridBagConstraints.RELATIVE;
        g.insets = new Insets(10,0,14,0);
        g.anchor = GridBagConstraints.SOUTHWEST;
        g.weightx = 0.0;
        gridbag.setConstraints(instValue,g);
        contentPane.add(instValue);

        m_textField = new JTextField();
        m_textField.setActionCommand("TextField");
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(10,5,14,14);
        g.weightx = 1.0;
        gridbag.setConstraints(m_textField,g);
        contentPane.add(m_textField);

        // Add Buttons //

        // 1. Create the buttons
        m_okButton = new MIBBButton(getResourceString("OKButtonLabel"), "OkButton");
        m_okButton.setToolTipText(getResourceString("OKButtonToolTip"));
        m_okButton.setMnemonic('O');

        m_cancelButton = new MIBBButton(getResourceString("CancelButtonLabel"), "CancelButton");
        m_cancelButton.setToolTipText(getResourceString("CancelButtonToolTip"));
        m_cancelButton.setMnemonic('C');

        m_helpButton = new MIBBButton(getResourceString("HelpButtonLabel"), "HelpButton");
        m_helpButton.setToolTipText(getResourceString("HelpButtonToolTip"));
        m_helpButton.setMnemonic('H');

        // 2. Add all buttons to a panel
        GridLayout buttonLayout = new GridLayout(1,3,6,14);
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBackground(Color.lightGray);

        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        buttonPanel.add(m_helpButton);

        // 3. Set Constriants and add the Panel
        g.gridx = 0;
        g.gridy = 3;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(0,14,14,14);
        g.weightx = 0.0;
        g.weighty = 0.0;
        g.fill = GridBagConstraints.NONE;
        g.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(buttonPanel,g);
        contentPane.add(buttonPanel);


        // message listeners
        addWindowListener(new WindowEventHandler(this));

        ButtonEventHandler butHandler;
        butHandler = new ButtonEventHandler();
        m_okButton.addActionListener(butHandler);
        m_cancelButton.addActionListener(butHandler);
        m_helpButton.addActionListener(butHandler);

        // Enter in the field goes to handleTextAreaAction, which only validates and moves focus
        // and never starts a set.
        m_textField.addActionListener(new TextAreaEventHandler());

    }


    /**
     * Returns the key itself when the bundle has no entry, so a missing text shows up as its key
     * instead of throwing.
     */
    private String getResourceString(String key) 
    { 
        String result = null;

        try
        {
            result = m_resources.getString(key);
        }
        catch (MissingResourceException mre)
        {
            result = key;
        }

        return result;
    }


    private void initializeDlg()
    {
        // Type code 17 selects the IP address title and 6 the network address title; for any other
        // code the title is left unset.
        switch(m_mibNode.getASN1Type())
        {
            case 17:
            {
                setTitle(getResourceString("IPAddressDialogIPAddressTitle"));
                break;
            } 
            case 6:
            {
                setTitle(getResourceString("IPAddressDialogNetworkAddressTitle"));
                break;
            } 
        } 

        m_instName = new StringBuffer();
        m_instName.append(m_mibNode.toString());
        // Adds the ".0" instance suffix to the node name shown in the name label.
        m_instName.append(".0");

        m_instTypeInfo = m_mibNode.getASN1TypeString();

        // Update the name and type labels
        m_instNameLabel.setText(m_instName.toString());
        m_instTypeLabel.setText(m_instTypeInfo);
    }


    /**
     * Runs only after handleOK has validated the text; it builds the request, registers listeners
     * and sends it, with the result arriving asynchronously in DataNotification or
     * ProxyNotResponding.
     */
    private void doSet(String keyboardInput)
    {
        // Disable the Ok button so the user cannot start a second set
        // while this one is in progress.
        m_okButton.setEnabled(false);

        // show current busy status //
        oldCursor = getCursor();

        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // prefix node OID with a '.' 
        StringBuffer sb = new StringBuffer(".");
        sb.append(m_mibNode.getOIDString());
        OID oid = new OID(sb.toString());
        oid.setType(0);
 
        DataItem   valueQuery = null;

        // Only type codes 6 and 17 build a data item; for any other code valueQuery is still null
        // when it is handed to setDataItem.
        switch(m_mibNode.getASN1Type())
        {
            case 6:
            case 17:
            {
                SnmpIdentifier snmpVar = new SnmpIdentifier();
                snmpVar.setOID(oid);
                snmpVar.setSnmpType(SnmpIdentifier.IP_ADDRESS);
                // The item wraps the identifier typed as IP_ADDRESS and receives the raw validated
                // text as its value.
                valueQuery = new IPAddressDataItem(snmpVar);
                valueQuery.setValue(keyboardInput);
                break;
            } 
        } 

        // Create a DataDefinition 
        m_tdd = new TextDataDefinition();
        m_tdd.setDataItem(valueQuery);
        m_tdd.setProtocolProperties(m_protocolProperties);
        m_tdd.setRefreshRate(0);

        // add as data and error listener
        m_tdd.addDataListener(this);        // register this object as the DataListener
        m_tdd.addErrorListener(this);       // register this object as the ErrorListener

        // Set this data definition at the agent; proxy problems are
        // reported and close the dialog.
        try
        {
            m_tdd.setAgentData();
        }
        catch (ProxyAddressNotSetException paex)
        {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyAddressNotSetError"));
            handleWindowClosing();
        }
        catch (ProxyNotRespondingException pnrex)
        {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyNotRespondingError"));
            handleWindowClosing();
        }
    }


    /**
     * Returns the field text only if isIPAddressValid accepts it, otherwise null, which handleOK
     * treats as invalid input.
     */
    private String getUserInput()
    {
        String keyboardInput = m_textField.getText();
        if (MIBBUtility.isIPAddressValid(keyboardInput))
        {
            return keyboardInput;
        }
        else
        {
            return (String)null;
        }
    }


    // EventHandler methods //

    private void handleCancel()
    {
        handleWindowClosing();
    }


    private void handleHelp()
    {
        // The help file and the topic tag both come from the resources, so a missing entry passes
        // the key text to launchHelp.
        String hsFile = new String(getResourceString("HSFile"));
        String tagno = new String(getResourceString("tagSet"));
        MIBBUtility.shell.launchHelp(hsFile,tagno);
    }


    /**
     * On invalid input this only reports the error and leaves the dialog open for another try;
     * otherwise it starts the set.
     */
    private void handleOK()
    {
        String keyboardInput = getUserInput();
        if (keyboardInput == null)
        {
            ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("InvalidInputError"));
        }
        else
            doSet(keyboardInput);
    }


    /**
     * Reached from Cancel, the close box, both proxy failures, ProxyNotResponding and every
     * DataNotification; nulling m_tdd means a later call skips the close.
     */
    private void handleWindowClosing()
    {
        if (m_tdd != null)
        {
           m_tdd.close();
           m_tdd = null;
        }
        // The parent must be re-enabled before dispose, since the constructor disabled it and
        // nothing else turns it back on.
        getParent().setEnabled(true);
        setVisible(false);
        dispose();
    }


    // Public method(s) //

    public void setVisible(boolean b)
    {
        // Centres the dialog on its parent using the size from before pack(), e.g. a parent 800
        // wide at x 100 and a dialog 340 wide gives x = 100 + 400 - 170 = 330.
        Dimension mbSize = getParent().getSize();
        Point loc = getParent().getLocation();
        Dimension size = getSize();

        int xoffset = mbSize.width/2 - size.width/2;
        int yoffset = mbSize.height/2 - size.height/2;

        setLocation(loc.x+xoffset, loc.y+yoffset);
        // pack runs after setLocation, so the position comes from the previous size; this also
        // runs when handleWindowClosing hides the dialog.
        pack();
        super.setVisible(b);
    }


    // handleTextAreaAction //

    private void handleTextAreaAction()
    {
        // A valid address only moves focus to OK instead of submitting; invalid text is reported
        // and the field is cleared.
        if (MIBBUtility.isIPAddressValid(m_textField.getText()))
            m_okButton.requestFocus();
        else
        {
            ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("InvalidInputError")); 
            m_textField.setText("");
        }
    }


    //-------------//
    // DataListener, ErrorListener Methods //
    //-------------//

    public void DataNotification(DataDefinition dataDef, int errorCode, int index)
    {
        // Restores the default cursor that doSet replaced with the wait cursor.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // Code 0 reports success, 1 to 6 and -1 each map to their own message key, and any other
        // code reports UnknownError.
        switch(errorCode)
        {
            case 0:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("SetSuccessFull"));
                break;

            case 1:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("TooBigError"));
                break;

            case 2:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("NoSuchObjectError"));
                break;

            case 3:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("BadValueError"));
                break;

            case 4:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ReadOnlyError"));
                break;

            case 5:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("AgentTimeoutError"));
                break;

            case 6:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("GenericError"));
                break;

            case -1:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyError"));
                break;

            default:
                ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("UnknownError"));
                break;
        }

        // Every notification closes the dialog, whatever the outcome, so one dialog performs at
        // most one completed set.
        handleWindowClosing();
    }

    
    /**
     * Reports that the proxy stopped responding and closes the dialog; the remaining error
     * callbacks below take no action.
     */
    public void ProxyNotResponding(Properties protocolProperties)
    {
        ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyNotRespondingSetError"));
        handleWindowClosing();
    }


    public void AgentNotResponding(DataDefinition dataDef)
    {}

    public void NoSuchName(DataDefinition dataDef, int whichRow)
    {}

    public void BadValue(DataDefinition dataDef, int whichRow)
    {}

    public void ReadOnly(DataDefinition dataDef, int whichRow)
    {}

    public void GenericError(DataDefinition dataDef, int whichRow)
    {}

    public void TooBig(DataDefinition dataDef, int whichRow)
    {}

}
