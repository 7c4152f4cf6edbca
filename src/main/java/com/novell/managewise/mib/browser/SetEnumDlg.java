package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.mib.mibapi.EnumDataEntry;
import com.novell.managewise.mib.mibapi.MibEnumData;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBButton;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Methods defined by <CODE>ErrorListener<CODE> interface are not used in this
 * dialog. So they are empty and included just to implement the interface
 */
public class SetEnumDlg extends JDialog implements ErrorListener,
        DataListener, ItemListener {

    Properties m_protocolProperties; // Store the protocol properties

    // Used for Set Operation
    TextDataDefinition m_tdd;

    // Cursor in use before the wait cursor was set
    private Cursor oldCursor;

    // GUI Elements
    private JLabel m_instNameLabel; // Label to display Inst Name

    private JLabel m_instTypeLabel; // Label to display Inst Type

    private JComboBox m_comboBox; // Display List of Values

    private MIBBButton m_okButton; // OK Button

    private MIBBButton m_cancelButton; // Cancel Button

    private MIBBButton m_helpButton; // Help Button

    // Object being set
    private StringBuffer m_instName; // Stores Inst Name

    private String m_instTypeInfo; // Stores Inst Type

    private MibNode m_mibNode;

    // Data Members
    private MibEnumData m_mibEnumData;

    // Resource Strings
    private final static String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";

    private ResourceBundle m_resources;

    static class WindowEventHandler extends WindowAdapter {
        private SetEnumDlg dialog;

        public void windowClosing(WindowEvent event) {
            // Only closing events from this dialog are acted on.
            if (event.getSource() == dialog)
                dialog.handleWindowClosing();
        }

        WindowEventHandler(SetEnumDlg badialog) {
            super();
            dialog = badialog;
        }
    }

    class ButtonEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            String command = event.getActionCommand();
            // These command strings must match the ones passed to the MIBBButton constructors, or
            // the click is ignored.
            if (command.equals("OkButton")) {
                handleOK();
            } else if (command.equals("CancelButton")) {
                handleCancel();
            } else if (command.equals("HelpButton")) {
                handleHelp();
            }
        }
    }

    /**
     * ctor ~ constructor
     * 
     * 
     * @param mibNode
     *            MibNode representing the object being set
     * @param protocolProperties
     *            Properties describing the Proxy Agent
     * @param parent
     *            Frame that owns the dialog
     */
    public SetEnumDlg(MibNode mibNode, Properties protocolProperties,
            JFrame parent) {
        // The dialog is modeless, so modality is imitated by disabling the owner. Every path that
        // closes the dialog must re-enable it through handleWindowClosing.
        super(parent, false);
        parent.setEnabled(false);
        setResizable(false);

        // Init resource strings
        m_resources = MIBBUtility.getResourceBundle();

        if (mibNode == null) {
            // Error reporting here and in the handlers below casts the owner to MIBBrowser. Any
            // other JFrame passed as parent ends in ClassCastException on the first report.
            MIBBrowser errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("InvalidObjectInConstructor"));
            handleWindowClosing();
        }
        m_mibNode = mibNode;

        if (protocolProperties == null) {
            MIBBrowser errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("InvalidPropertiesInConstructor"));
            handleWindowClosing();
        }
        m_protocolProperties = protocolProperties;
        addComponents();
        initializeDlg();
    }

    private void addComponents() {
        Container contentPane = getContentPane();
        GridBagLayout gLayout = new GridBagLayout();
        contentPane.setBackground(Color.lightGray);
        contentPane.setLayout(gLayout);

        int oneCharWidth = 0;
        int oneCharHeight = 0;

        int ownerWidth = 0;
        int ownerHeight = 0;
        try {
            ownerWidth = (Integer.parseInt(getResourceString("SetDialogsWidth")) * 4);
            ownerHeight = (Integer.parseInt(getResourceString("SetDialogsHeight")) * 5);
        } catch (NumberFormatException nfe) {
            ownerWidth = 85 * 4;
            ownerHeight = 10 * 15;
        }

        GridBagConstraints gridBagCons = new GridBagConstraints();
        // Set default values for properties used to position a component.
        gridBagCons.gridx = GridBagConstraints.RELATIVE;
        gridBagCons.gridy = GridBagConstraints.RELATIVE;
        gridBagCons.ipadx = 0;
        gridBagCons.ipady = 0;
        gridBagCons.fill = GridBagConstraints.HORIZONTAL;
        gridBagCons.gridheight = 1;
        gridBagCons.weighty = 0;

        // Component Position (0,0)
        JLabel nameLabel = new JLabel(getResourceString("NameLabel"));
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        // A RELATIVE width followed by a REMAINDER width gives each row a label column and a value
        // column.
        gridBagCons.gridwidth = GridBagConstraints.RELATIVE;
        Insets insets = new Insets(14, 14, 0, 1);
        gridBagCons.insets = insets;
        gridBagCons.anchor = GridBagConstraints.SOUTHWEST;
        gridBagCons.weightx = 0;
        gLayout.setConstraints(nameLabel, gridBagCons);
        contentPane.add(nameLabel);

        // Component Position (0,1)
        m_instNameLabel = new JLabel("objectName");
        m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        gridBagCons.gridwidth = GridBagConstraints.REMAINDER;
        insets = new Insets(14, 7, 0, 14);
        gridBagCons.insets = insets;
        gridBagCons.weightx = 1.0;
        gLayout.setConstraints(m_instNameLabel, gridBagCons);
        contentPane.add(m_instNameLabel);

        // Component Position (1,0)
        JLabel typeLabel = new JLabel(getResourceString("TypeLabel"));
        typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        typeLabel.setVerticalAlignment(SwingConstants.TOP);
        gridBagCons.gridwidth = GridBagConstraints.RELATIVE;
        insets = new Insets(0, 14, 0, 1);
        gridBagCons.insets = insets;
        gridBagCons.anchor = GridBagConstraints.NORTHWEST;
        // From here on, weighty stays at 1.0 for the rows below until the button panel resets it
        // to 0. Extra vertical space therefore goes to those rows.
        gridBagCons.weighty = 1.0;
        gLayout.setConstraints(typeLabel, gridBagCons);
        contentPane.add(typeLabel);

        // Component Position (1,1)
        m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
        m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);
        gridBagCons.gridwidth = GridBagConstraints.REMAINDER;
        insets = new Insets(0, 7, 0, 14);
        gridBagCons.insets = insets;
        gridBagCons.weightx = 1.0;
        gLayout.setConstraints(m_instTypeLabel, gridBagCons);
        contentPane.add(m_instTypeLabel);

        // Component Position (2,0)
        JLabel valueLabel = new JLabel(getResourceString("ValueLabel"));
        valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        valueLabel.setVerticalAlignment(SwingConstants.CENTER);
        gridBagCons.gridwidth = GridBagConstraints.RELATIVE;
        gridBagCons.insets = new Insets(10, 0, 14, 0);
        gridBagCons.anchor = GridBagConstraints.SOUTHWEST;
        gridBagCons.weightx = 0.0;
        gLayout.setConstraints(valueLabel, gridBagCons);
        contentPane.add(valueLabel);

        // Component Position (2,1)
        m_comboBox = new JComboBox();
        m_comboBox.setEditable(false);
        gridBagCons.gridwidth = GridBagConstraints.REMAINDER;
        gridBagCons.insets = new Insets(10, 5, 14, 14);
        gridBagCons.weightx = 1.0;
        gLayout.setConstraints(m_comboBox, gridBagCons);
        contentPane.add(m_comboBox);

        // Create the Buttons
        m_okButton = new MIBBButton(getResourceString("OKButtonLabel"),
                "OkButton");
        m_okButton.setToolTipText(getResourceString("OKButtonToolTip"));
        m_okButton.setMnemonic('O');
        m_cancelButton = new MIBBButton(getResourceString("CancelButtonLabel"),
                "CancelButton");
        m_cancelButton.setToolTipText(getResourceString("CancelButtonToolTip"));
        m_cancelButton.setMnemonic('C');
        m_helpButton = new MIBBButton(getResourceString("HelpButtonLabel"),
                "HelpButton");
        m_helpButton.setToolTipText(getResourceString("HelpButtonToolTip"));
        m_helpButton.setMnemonic('H');

        // Layout to place the buttons on the dialog
        GridLayout buttonLayout = new GridLayout(1, 3, 6, 14);
        JPanel panel = new JPanel(buttonLayout);
        panel.setBackground(Color.lightGray);
        panel.add(m_okButton);
        panel.add(m_cancelButton);
        panel.add(m_helpButton);

        // Add the panel to the GridBagLayout of containerPane
        gridBagCons.gridx = 0;
        // The buttons are placed explicitly in row 3 below the three label/value rows. They are
        // not stretched and sit at the right edge.
        gridBagCons.gridy = 3;
        gridBagCons.gridwidth = GridBagConstraints.REMAINDER;
        gridBagCons.weightx = 0;
        gridBagCons.weighty = 0;
        gridBagCons.fill = GridBagConstraints.NONE;
        gridBagCons.anchor = GridBagConstraints.EAST;
        gridBagCons.insets = new Insets(0, 14, 14, 14);
        gLayout.setConstraints(panel, gridBagCons);
        contentPane.add(panel);

        // Trap Window Closing Event
        addWindowListener(new WindowEventHandler(this));

        // Button Listener
        ButtonEventHandler buttonListener = new ButtonEventHandler();
        m_okButton.addActionListener(buttonListener);
        m_cancelButton.addActionListener(buttonListener);
        m_helpButton.addActionListener(buttonListener);
    }

    /**
     * getResourceString ~ Internal utility method to get Resource Strings
     * 
     * 
     * @param key
     *            <CODE>String<CODE> key for which value should be retrieved
     */
    private String getResourceString(String key) {
        String rString = null;
        try {
            rString = m_resources.getString(key);
        } catch (MissingResourceException mre) {
            // A missing resource key is shown as the key itself instead of failing. UI text never
            // becomes null here.
            rString = key;
        }
        return rString;
    }

    /**
     * getUserInput ~ Internal utility method to get User Input
     * 
     * @return <CODE>int<CODE> value given in parentheses in the selected
     *         member of the combo box-list
     */
    private int getUserInput() {
        // Each combo item must have the form name(number), for example "up(1)". The tokenizer
        // splits on both parentheses, skips the name and parses the number, giving 1. An item with
        // no parentheses throws NoSuchElementException, and a non-numeric value inside them throws
        // NumberFormatException.
        String tempStr = (String) m_comboBox.getSelectedItem();
        StringTokenizer st = new StringTokenizer(tempStr, "()", false);
        st.nextToken();

        return (Integer.parseInt(st.nextToken()));
    }

    /**
     * handleOK ~ Button Click Event Handler. It retrieves the user input and
     * performs the SET operation against the Proxy Agent
     */
    private void handleOK() {
        doSet(getUserInput());
    }

    /**
     * handleCancel ~ Button Click Event Handler
     */
    private void handleCancel() {
        handleWindowClosing();
    }

    /**
     * handleHelp ~ Button Click Event Handler. It launches help window and
     * displays the relevant help topics
     */
    private void handleHelp() {
        String helpFile = new String(getResourceString("HSFile"));
        String tagSet = new String(getResourceString("tagSet"));

        MIBBUtility.shell.launchHelp(helpFile, tagSet);
    }

    /**
     * doSet - Constructs a SnmpIdentifier/IntegerDataItem/TextDataDefinition
     * that will encapsulate MIB Object being set, sets Protocol Properties,
     * Adds Data & Error Listeners and performs the SET operation
     * 
     * @see com.novell.managewise.lego.SnmpIdentifier
     * @see com.novell.managewise.lego.IntegerDataItem
     * @see com.novell.managewise.lego.TextDataDefinition
     * @see com.novell.managewise.lego.DataListener
     * @see com.novell.managewise.lego.ErrorListener
     * @param value
     *            <CODE>int<CODE> representing the value set for the instance
     */
    private void doSet(int value) {
        oldCursor = this.getCursor();
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // OK stays disabled for the rest of the dialog's life, so only one SET can be started.
        // Every outcome of that SET closes the dialog.
        m_okButton.setEnabled(false);

        // Create SnmpIdentifier
        OID oid = new OID(new StringBuffer(".").append(
                m_mibNode.getOIDString()).toString());
        // The OID string gets a leading "." before it is handed to OID.
        oid.setType(0);
        SnmpIdentifier id = new SnmpIdentifier();
        id.setOID(oid);
        id.setSnmpType(SnmpIdentifier.INTEGER);

        // Create IntegerDataItem
        IntegerDataItem did = new IntegerDataItem(id);
        // The chosen enumeration number is sent as a plain integer value.
        did.setValue(new Integer(value));

        // Create TextDataDefinition
        m_tdd = new TextDataDefinition();
        m_tdd.setDataItem(did);

        ((DataDefinition) m_tdd).setProtocolProperties(m_protocolProperties);
        ((DataDefinition) m_tdd).setRefreshRate(0);
        ((DataDefinition) m_tdd).addDataListener(this);
        ((DataDefinition) m_tdd).addErrorListener(this);
        // Both listeners are registered before the request is sent, so the reply and any proxy
        // error reach this dialog.
        try {
            m_tdd.setAgentData();
        } catch (ProxyAddressNotSetException pe) {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            MIBBrowser errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("ProxyAddressNotSetError"));
            handleWindowClosing();
        } catch (ProxyNotRespondingException ex) {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            MIBBrowser errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("ProxyNotRespondingError"));
            handleWindowClosing();
        }
    }

    /**
     * Handles SETAgentData specific error messages from Proxy Agent.
     * 
     * 
     * @param d -
     *            described the DataDefinition for the Agent Data that failed.
     * @param index -
     *            the index of variable that encountered the error.
     */
    public void NoSuchName(DataDefinition d, int index) {
        // Do Nothing !
    }

    /**
     * Handles SETAgentData specific error messages from Proxy Agent.
     * 
     * 
     * @param d -
     *            described the DataDefinition for the Agent Data that failed.
     * @param index -
     *            the index of variable that encountered the error.
     */
    public void BadValue(DataDefinition d, int index) {
        // Do Nothing !
    }

    /**
     * Handles SETAgentData specific error messages from Proxy Agent.
     * 
     * 
     * @param d -
     *            described the DataDefinition for the Agent Data that failed.
     * @param index -
     *            the index of variable that encountered the error.
     */
    public void ReadOnly(DataDefinition d, int index) {
        // Do Nothing !
    }

    /**
     * Handles SETAgentData specific error messages from Proxy Agent.
     * 
     * 
     * @param d -
     *            described the DataDefinition for the Agent Data that failed.
     * @param index -
     *            the index of variable that encountered the error.
     */
    public void GenericError(DataDefinition d, int index) {
        // Do Nothing !
    }

    /**
     * Handles SETAgentData specific error messages from Proxy Agent.
     * 
     * 
     * @param d -
     *            described the DataDefinition for the Agent Data that failed.
     * @param index -
     *            the index of variable that encountered the error.
     */
    public void TooBig(DataDefinition d, int index) {
        // Do Nothing !
    }

    /**
     * Handles SETAgentData specific error messages from Proxy Agent. These
     * errors are raised when the proxy is not responding.
     * 
     * 
     * @param props -
     *            Properties describing the Proxy Agent.
     */
    public void ProxyNotResponding(Properties props) {
        // A proxy failure reported after the request was sent closes the dialog in the same way as
        // a failed send.
        MIBBrowser errorUI = (MIBBrowser) getParent();
        errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                getResourceString("ProxyNotRespondingSetError"));
        handleWindowClosing();
    }

    /**
     * Handles Data & Error Messages from Proxy Agent.
     * 
     * 
     * @see com.novell.managewise.lego.DataDefinition
     * @param d
     *            <CODE>DataDefinition<CODE> describing the operation
     * @param status
     *            <CODE>int<CODE> describing the status of the operation
     */
    public void DataNotification(DataDefinition d, int status, int numReceived) {
        // The wait cursor set in doSet is cleared before any status is handled.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Each status code maps to its own resource message. Codes not listed fall through to the
        // UnknownError message.
        switch (status) {
        case 0:
            MIBBrowser errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("SetSuccessFull"));
            break;
        case 2:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("NoSuchObjectError"));
            break;
        case 1:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("TooBigError"));
            break;
        case 3:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("BadValueError"));
            break;
        case 4:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("ReadOnlyError"));
            break;
        case 6:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("GenericError"));
            break;
        case 5:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("AgentTimeoutError"));
            break;
        case -1:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("ProxyError"));
            break;
        default:
            errorUI = (MIBBrowser) getParent();
            errorUI.tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                    getResourceString("UnknownError"));
        }
        // The dialog closes after every status, whether it succeeded or failed, so only one SET is
        // ever sent per dialog.
        handleWindowClosing();
    }

    /**
     * populateEnumValues - Populates the list of ENUMERATION values for the
     * object being set.
     */
    private void populateEnumValues() {
        // Items are added in the order of the enum list, so the first list entry becomes the
        // default selection.
        m_mibEnumData = m_mibNode.getEnumListInfo();
        Vector eData = m_mibEnumData.getEnumData();
        for (int i = 0; i < eData.size(); i++) {
            EnumDataEntry edata = (EnumDataEntry) eData.elementAt(i);
            m_comboBox.addItem(edata.toString());
        }
    }

    /**
     * itemStateChanged - Handles the ItemListener Events
     * 
     * @param e
     *            <CODE>ItemEvent<CODE> describing the item state change
     */
    public void itemStateChanged(ItemEvent e) {
        // Do Nothing !
    }

    /**
     * handleWindowClosing - Disposes open dialog and restores the parent MIB
     * Browser to Enabled state
     */
    private void handleWindowClosing() {
        // The definition is closed and cleared so that later calls to this method do not close it
        // twice. Success, every error status, a proxy exception and Cancel can all lead here.
        if (m_tdd != null) {
            ((DataDefinition) m_tdd).close();
            m_tdd = null;
        }
        // This re-enables the parent that the constructor disabled. If this step is skipped, the
        // browser window stays unusable after the dialog goes away.
        getParent().setEnabled(true);
        // Hiding goes through the overridden setVisible, so the dialog is moved and packed once
        // more before it is hidden and disposed.
        setVisible(false);
        dispose();
    }

    /**
     * setVisible - Sets the location of the dialog and invokes the pack method
     * to format the dialog.
     * 
     * @param b
     *            <CODE>boolean<CODE> indicates whether or not this Window is
     *            visible.
     */
    public void setVisible(boolean b) {
        // Set Dialog Location
        Dimension mainSize = getParent().getSize();
        Point loc = getParent().getLocation();
        Dimension subSize = getSize();

        // The dialog is centered over its parent. For example, a parent at (100, 50) of size
        // 800x600 with a 340x150 dialog gives x = 100 + 400 - 170 = 330 and y = 50 + 300 - 75 =
        // 275. The size is read before pack, so it reflects the previous layout.
        setLocation(loc.x + mainSize.width / 2 - subSize.width / 2, loc.y
                + mainSize.height / 2 - subSize.height / 2);
        pack();
        super.setVisible(b);
    }

    /**
     * initializeDlg - Intitalizes the Dialog members and populates the
     * Enumerations for display in the dialog.
     * 
     */
    private void initializeDlg() {
        // Dialog Title
        this.setTitle(getResourceString("EnumerationDialogTitle"));
        // Set Object Info
        m_instName = new StringBuffer();
        // The ".0" suffix shows the name of the scalar instance being set.
        m_instName.append(m_mibNode.toString());
        m_instName.append(".0");
        m_instTypeInfo = m_mibNode.getASN1TypeString();
        m_instNameLabel.setText(m_instName.toString());
        m_instTypeLabel.setText(m_instTypeInfo);
        m_comboBox.setEditable(false);
        // Populate Enumerations
        populateEnumValues();
        // Selecting index 0 means getUserInput never sees a null item, since the combo box is not
        // editable. This needs at least one enumeration value, because JComboBox rejects index 0
        // on an empty list with IllegalArgumentException.
        m_comboBox.setSelectedIndex(0);
    }

    /**
     * Handles SETAgentData specific error messages from Proxy Agent. These
     * errors are raised when there is no agent responding.
     * 
     * 
     * @param d -
     *            described the DataDefinition for the Agent Data that failed.
     */
    public void AgentNotResponding(DataDefinition d) {
        // Do Nothing !
    }
}
