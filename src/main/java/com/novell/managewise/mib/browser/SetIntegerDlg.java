package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibapi.MibSizeInfo;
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
import javax.swing.SwingConstants;

public class SetIntegerDlg extends JDialog implements DataListener,ErrorListener {
    
    Properties m_protocolProperties;

    TextDataDefinition m_tdd;

    private Cursor oldCursor;

    private JLabel m_instNameLabel;
    private JLabel m_instTypeLabel;
    private JTextField m_textField;

    private MIBBButton m_okButton;
    private MIBBButton m_cancelButton;
    private MIBBButton m_helpButton;

    private StringBuffer m_instName;
    private StringBuffer m_instTypeInfo;

    private MibNode m_mibNode;

    private MibSizeInfo m_sizeInfo;

    private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";
    private ResourceBundle m_resources;

    /** 
     * Window events handler: 
     */

    static class WindowEventHandler extends WindowAdapter {

	private SetIntegerDlg dialog;
	// constructor
	WindowEventHandler(SetIntegerDlg dialog) {
	    this.dialog = dialog = dialog;
	}

	/**
	 * "Window closing" event callback.
	 */
	public void windowClosing(WindowEvent e) {
	    // Only closing events from this dialog are acted on, so the handler cannot close the
	    // dialog for another window.
	    if (e.getSource() == dialog) { 
		dialog.handleWindowClosing();
	    }
	}
    } // end of WindowEventHandler

    /** 
     * Button events handler: 
     */

    class ButtonEventHandler implements ActionListener {

	public void actionPerformed(ActionEvent e) {
	    // These command strings must match the ones passed when the buttons are created in
	    // addComponents, or the click is ignored.
	    String command = e.getActionCommand();

	    // OK button pressed. Set the new Integer:
	    if (command.equals("OkButton")) { 
		handleOK();
	    }
	    // Cancel button pressed. Close the dialog:
	    else if (command.equals("CancelButton")) { 
		handleCancel();
	    }
	    // Help button pressed. Call the help:
	    else if (command.equals("HelpButton")) { 
		handleHelp();
	    }
	}
    } // end of ButtonEventHandler

    class TextAreaEventHandler implements ActionListener {

	public void actionPerformed(ActionEvent e) {
	    String command = e.getActionCommand();

	    // Return Key pressed in the text field. 
	    if (command.equals("TextField")) { 
		handleTextAreaAction();
	    }
	}
    } // end of TextAreaEventHandler

    /**
     * Creates a new Set Dialog object.
     *
     * @param aMibNode This is the MibNode object that represents the Integer
     *   object that we want to Set.
     *
     * @param aProperties This is the Properties object that represents
     *   the proxy connection. 
     *
     * @param parent The frame that owns the dialog; it is disabled while
     *   the dialog is open.
     *
     * @see com.novell.managewise.mib.mibapi.MibNode
     * @see java.util.Properties
     */
    public SetIntegerDlg(MibNode aMibNode, Properties aProperties, JFrame parent) {
	super (parent, false);
	// The dialog is created non-modal, so the parent is disabled by hand. Every path that closes
	// the dialog goes through handleWindowClosing, which enables it again.
	parent.setEnabled(false);

        setResizable(false);

        m_resources = MIBBUtility.getResourceBundle();

	// Get a valid MIBNode pointer.
	if (aMibNode == null) {
            ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                     Tracer.SYNCHRONOUS, 
                                                     getResourceString ("InvalidObjectInConstructor"));
	    handleWindowClosing();
	}
	m_mibNode = aMibNode;

	// Get a valid proxy connection.
	if (aProperties == null) {
            ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                     Tracer.SYNCHRONOUS, 
                                                     getResourceString ("InvalidPropertiesInConstructor"));
	    handleWindowClosing();
	}
	m_protocolProperties = aProperties;

        addComponents();

	initializeDlg ();
    } 

    // Adds components to the dialog, sets their positons.
    private void addComponents() {
	GridBagConstraints c;
	int width = 0, height = 0;

	// BEGIN: initializations, retrieving sizes from the resources
	Container pane = getContentPane();
	GridBagLayout gridBag = new GridBagLayout();

	pane.setBackground(Color.lightGray);
	pane.setLayout(gridBag);

	// The numeric fallback is used only when a resource string is not a number. A missing key
	// returns the key name, which also fails to parse and lands here.
	try {
	    width  = Integer.parseInt (getResourceString("SetDialogsWidth")); 
	    height = Integer.parseInt (getResourceString("SetDialogsHeight"));
	} catch(NumberFormatException e){
	    width  = 340;
	    height = 150;
	}

	// END: initializations, retrieving sizes from the resources

	// adding name label
	c = new GridBagConstraints();
	// The same constraints object c is reused for every component, so each setting carries over
	// until it is changed. For example, weighty 1.0 set on the type label also applies to the
	// value row.
	c.gridx = GridBagConstraints.RELATIVE; c.gridy = GridBagConstraints.RELATIVE;
	c.ipadx = 0; c.ipady = 0; // pad internal component size
	c.fill = GridBagConstraints.HORIZONTAL; // fill column with the component
	c.gridheight = 1; c.weighty = 0.0;

	JLabel label = new JLabel(getResourceString("NameLabel"));
	label.setHorizontalAlignment(SwingConstants.RIGHT);
	label.setVerticalAlignment(SwingConstants.BOTTOM);
	// Each row pairs a RELATIVE label with a REMAINDER value, and this pairing is what ends the
	// row. Changing either one would shift later components into the wrong row.
	c.gridwidth = GridBagConstraints.RELATIVE; // gridwidth=relative ==> next-to-last in the row
	c.insets = new Insets(14, 14, 0, 1); // add padding top and outside dialog
	c.anchor = GridBagConstraints.SOUTHWEST;
	c.weightx = 0.0;
	gridBag.setConstraints(label, c);
	pane.add(label);

	// adding value of the name of the object we're going to set
	m_instNameLabel = new JLabel("objectName");
	m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
	m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
	c.gridwidth = GridBagConstraints.REMAINDER; // gridwidth=remainder ==>
	// finish current row
	c.insets = new Insets(14, 7, 0, 14);// add padding top, between labels,
	// and outside dialog
	c.weightx = 1.0;
	gridBag.setConstraints(m_instNameLabel, c);
	pane.add(m_instNameLabel);

	// adding ObjectType label
	label = new JLabel(getResourceString("TypeLabel"));
	label.setHorizontalAlignment(SwingConstants.RIGHT);
	label.setVerticalAlignment(SwingConstants.TOP);
	c.gridwidth = GridBagConstraints.RELATIVE; // gridwidth=relative ==> next-to-last in the row
	c.insets = new Insets(0, 14, 0, 1); // add padding between components
	// and outside dialog
	c.anchor = GridBagConstraints.NORTHWEST;
	c.weighty = 1.0;
	gridBag.setConstraints(label, c);
	pane.add(label);

	// adding value of type info of the object we're going to set
	m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
	m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
	m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);
	c.gridwidth = GridBagConstraints.REMAINDER; // gridwidth=remainder ==>
	// finish current row
	c.insets = new Insets(0, 7, 0, 14);// add padding between labels
	// and outside dialog
	c.weightx = 1.0;
	gridBag.setConstraints(m_instTypeLabel, c);
	pane.add(m_instTypeLabel);
	
	// adding the value label
	label = new JLabel(getResourceString("ValueLabel")); 
	label.setHorizontalAlignment(SwingConstants.RIGHT);
	label.setVerticalAlignment(SwingConstants.CENTER);
	c.gridwidth = GridBagConstraints.RELATIVE; // gridwidth=relative ==> next-to-last in the row
	c.insets = new Insets(10, 0, 14, 0); // add padding between new label
	// and the other 2, plus bottom padding
	c.anchor = GridBagConstraints.SOUTHWEST;
	c.weightx = 0.0;
	gridBag.setConstraints(label, c);
	pane.add(label);

	// adding the TextField where the user should type the input 
	m_textField = new JTextField();
        // This command string must match the one TextAreaEventHandler compares against.
        m_textField.setActionCommand ("TextField");

	c.gridwidth = GridBagConstraints.REMAINDER; // gridwidth=remainder ==>
	// finish current row
	c.insets = new Insets(10, 5, 14, 14); // add padding bottom, outside
	// dialog, and in between
	c.weightx = 1.0;
	gridBag.setConstraints(m_textField, c);
	pane.add(m_textField);
	//
	// adding buttons pannel with the 3 small buttons:
	// ok, cancel and help

	// creating the 3 buttons for the interface
	m_okButton = new MIBBButton (getResourceString("OKButtonLabel"),
			             "OkButton"); 
	m_okButton.setToolTipText (
	    				      getResourceString("OKButtonToolTip"));
	m_okButton.setMnemonic('O');
	m_cancelButton = new MIBBButton (getResourceString("CancelButtonLabel"),
				         "CancelButton");
	m_cancelButton.setToolTipText (
	    				      getResourceString("CancelButtonToolTip"));
	m_cancelButton.setMnemonic('C');
	m_helpButton =  new MIBBButton (getResourceString("HelpButtonLabel"),
				         "HelpButton");
	m_helpButton.setToolTipText (
	    				      getResourceString("HelpButtonToolTip"));
	m_helpButton.setMnemonic('H');

	// creating the layout for the buttons and the panel
	GridLayout gridLayout = new GridLayout(1, 3, 6, 14);// using a 1 by 3 grid
	// with spaces between
	// components
	JPanel buttonsPanel = new JPanel(gridLayout); // for the buttons

	// setting the backgroud of the buttons panel.
	buttonsPanel.setBackground(Color.lightGray);

	// adding the buttons to the panel
	buttonsPanel.add(m_okButton); 
	buttonsPanel.add(m_cancelButton); 
	buttonsPanel.add(m_helpButton); 

	// adding the buttons panel to the "big" dialog panel
	c.gridx = 0; c.gridy = 3;
	c.gridwidth = GridBagConstraints.REMAINDER; // gridwidth=remainder ==>
	// finish current row
	c.insets = new Insets(0, 14, 14, 14); // pad outside of the dialog
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE; // do not fill component in the row
	c.anchor = GridBagConstraints.EAST;
	gridBag.setConstraints(buttonsPanel, c);
	pane.add(buttonsPanel);

	// END OF: adding buttons pannel with the 3 small buttons:
	// ok, cancel and help

	// BEGIN: listeners for events

	// window events handler
	addWindowListener(new WindowEventHandler(this));

	// action listener for the 3 buttons
	ButtonEventHandler theActionListener = 	new ButtonEventHandler();
	m_okButton.addActionListener (theActionListener);
	m_cancelButton.addActionListener (theActionListener);
	m_helpButton.addActionListener (theActionListener);
	m_textField.addActionListener (new TextAreaEventHandler ());

	// END: listeners for events
    }

    /**
     * A missing key falls back to the key itself, so labels and messages never come back null.
     */
    private String getResourceString (String key) {
	String retVal = null;
        try {
            retVal = m_resources.getString(key);
        } catch (MissingResourceException e) {
            retVal = key;
        }
	return retVal;
    }

    /**
     * This method get the value the user entered.
     * It checks out the object passed in the constructor and based on
     * its type it calls the appropriate verification method.
     *
     * @return long This is the value entered by the user, or -1 if there
     *   is invalid date entered by the user.
     *
     */
    private long getUserInput () {
	// Get the user's input from the text field.
	String aString = m_textField.getText();

	// Check to see if the object is a gauge, timeticks, integer or counter
	// and check that the user has input is a valid input.
	switch(m_mibNode.getASN1Type()) {
	    case 9:
		if (isValidGaugeInput (aString)) {
		    return Long.parseLong (aString);
		} else {
		    return -1L;
		}
	    case 7:
		if (isValidIntegerInput (aString)) {
		    return Long.parseLong (aString);
		} else {
		    return -1L;
		}
	    case 8:
		if (isValidCounterInput (aString)) {
		    return Long.parseLong (aString);
		} else {
		    return -1L;
		}
	    case 10:
		if (isValidTimeTicksInput (aString)) {
		    return Long.parseLong (aString);
		} else {
		    return -1L;
		}
	}

        return -1L;
    }

    /*
     * This method validates the value entered by the user and, if it is
     * valid, sends it to the agent; otherwise it reports an error.
     */
    private void handleOK () {

	long aLong = getUserInput();

        // getUserInput returns -1 to mean invalid input, so a negative value is rejected here
        // unless the text passes validation for type 7.
        if (aLong < 0 && !(m_mibNode.getASN1Type() == 7 && isValidIntegerInput(m_textField.getText()))) {
            ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                     Tracer.SYNCHRONOUS, 
                                                     getResourceString ("InvalidInputError"));
	    return;
	}

	// if we get this far then we have a valid integer so we should
	doSet(aLong);

    }

    /*
     * This method closes the 'SetIntegerDlg' object.
     *
     */
    private void handleCancel () {
	// Close the dialog.
	handleWindowClosing();
    }

    /*
     * This method launches the help for setting a Integer.
     *
     */
    private void handleHelp () {
	// Call the help with the Setting integer topic.
	String theTitleString = new String (getResourceString ("HSFile"));
	String section = new String (getResourceString("tagSet"));
	// The help topic and section both come from the resource bundle, so renaming those keys
	// changes which page opens.
	MIBBUtility.shell.launchHelp(theTitleString, section);
    }

    /**
     * This method checks to see if the input specified by the user is 
     * a valid input by parsing the integer input and then comparing 
     * it with the sizing restrictions of the object, if there are any.
     *
     * @param anObject This is the String representation of the
     *   User input. For example this will be a string like "80".
     *
     * @return boolean A boolean value where true indicates that we have
     *   a valid input, and false indicates that the input is invalid.
     */
    private boolean isValidIntegerInput (String anObject) {

	long val = 0;
	try {
	    // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so all
	    // of these return false.
	    val = Long.parseLong (anObject);
	} catch (NumberFormatException e) {
	    return false;
	}

	// get sizeInfo;
	// 0x20: the node carries sizing info
	if ( (m_mibNode.getAttributes() & 0x20)
				== 0x20) {
	    // m_sizeInfo is overwritten on every check, so it always reflects the last validated node.
	    m_sizeInfo = m_mibNode.getSizingInfo();
	    if (m_sizeInfo != null) {
		if (! m_sizeInfo.checkValue(val)) {  // value check failed
		    return false; 
		} 
	    }
	    else {
		return true;
	    }
	}
	return true;
    }

    private void doSet(long input) {

	// The old cursor is saved and OK is disabled until DataNotification, ProxyNotResponding or one
	// of the catch blocks below restores the cursor or closes the dialog.
	oldCursor = this.getCursor();
	this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	m_okButton.setEnabled (false); 

	// The path gets a leading dot before it becomes the OID, so a node whose OID string is
	// "1.3.6.1.2" is sent as ".1.3.6.1.2".
	OID oid = new OID(new StringBuffer(".").append(m_mibNode.getOIDString()).toString());
	oid.setType(0);

	DataItem anItem = null;

	switch(m_mibNode.getASN1Type()) {

	    case 7:
		SnmpIdentifier anIntIdentifier = new SnmpIdentifier();
		anIntIdentifier.setOID(oid);
		anIntIdentifier.setSnmpType(SnmpIdentifier.INTEGER);

		anItem = new IntegerDataItem(anIntIdentifier);
		// The value is narrowed to int before it is stored in the IntegerDataItem.
		Integer anInt = new Integer((int)input);
		anItem.setValue(anInt);
		break;

	    case 9:
		SnmpIdentifier aGaugeIdentifier = new SnmpIdentifier();
		aGaugeIdentifier.setOID(oid);
		aGaugeIdentifier.setSnmpType(SnmpIdentifier.GAUGE);

		anItem = new GaugeDataItem(aGaugeIdentifier);
		anItem.setValue(new Long(input));
		break;

	    case 8:
		SnmpIdentifier aCounterIdentifier = new SnmpIdentifier();
		aCounterIdentifier.setOID(oid);
		aCounterIdentifier.setSnmpType(SnmpIdentifier.COUNTER);

		anItem = new CounterDataItem(aCounterIdentifier);
		anItem.setValue(new Long(input));
		break;

	    case 10:
		SnmpIdentifier aTimeTicksIdentifier = new SnmpIdentifier();
		aTimeTicksIdentifier.setOID(oid);
		aTimeTicksIdentifier.setSnmpType(SnmpIdentifier.TIMETICKS);

		anItem = new TimeTicksDataItem(aTimeTicksIdentifier);
		anItem.setValue(new Long(input));
		break;
	}

	m_tdd = new TextDataDefinition();
	m_tdd.setDataItem(anItem);
	m_tdd.setProtocolProperties(m_protocolProperties);
	// A rate of 0 is passed because this is a single set, not a polled read.
	m_tdd.setRefreshRate(0);
	// Both listeners are registered before setAgentData, so a reply or error raised during the
	// call reaches this dialog.
	m_tdd.addDataListener(this);
	m_tdd.addErrorListener(this);
        
	try {
	    m_tdd.setAgentData();
	} catch (ProxyAddressNotSetException e) {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                     Tracer.SYNCHRONOUS, 
                                                     getResourceString ("ProxyAddressNotSetError"));
	    handleWindowClosing ();
	} catch (ProxyNotRespondingException e) {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                     Tracer.SYNCHRONOUS, 
                                                     getResourceString ("ProxyNotRespondingError"));
	    handleWindowClosing ();
	}

    }


    /**
     * Every data code ends up in the default branch, so any notification restores the cursor,
     * re-enables OK and closes the dialog.
     */
    public void DataNotification(DataDefinition aDataDefinition,
	                                      int aDataCode,
	                                      int aDataCodeValue) {

	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	// every notification closes the dialog
	switch(aDataCode) {

	    default: 
		m_okButton.setEnabled (true); 
		handleWindowClosing ();
		break;
	}
    }

    /**
     * Zero and every positive long are accepted. No upper bound is checked here.
     */
    public boolean isValidGaugeInput(String anObject) {

	long val = 0;
	//check if the object is a valid integer
	try {
	    val = Long.parseLong (anObject);
	} catch (NumberFormatException e) {
	    return false;
	}
	// gauges cannot be negative
	if (val < 0) {
	    return false;
	}

	return true;
    }

    /**
     * Same rule as for gauges: the value must parse as a long and must not be negative.
     */
    public boolean isValidCounterInput(String anObject) {

	long val = 0;
	//check if the object is a valid integer
	try {
	    val = Long.parseLong (anObject);
	} catch (NumberFormatException e) {
	    return false;
	}
	// counters cannot be negative
	if (val < 0) {
	    return false;
	}

	return true;
    }

    /**
     * Same rule as for gauges: the value must parse as a long and must not be negative.
     */
    public boolean isValidTimeTicksInput(String anObject) {

	long val = 0;
	//check if the object is a valid integer
	try {
	    val = Long.parseLong (anObject);
	} catch (NumberFormatException e) {
	    return false;
	}
	// timeticks cannot be negative
	if (val < 0) {
	    return false;
	}

	return true;
    }

    /**
     * Close the dialog: close the data definition if there is one,
     * re-enable the parent window, hide and dispose the dialog.
     *
     */
    private void handleWindowClosing () {

        // m_tdd is cleared after closing, so a second call does not close the same definition
        // again.
        if (m_tdd != null) {
            m_tdd.close();
            m_tdd = null;
        }

	// Re-enables the parent that the constructor disabled. The dialog is not modal, so this
	// disabling is what blocks the main window while the dialog is open.
	getParent().setEnabled(true);

	setVisible(false);
        dispose ();
    }

    /*
     * Here we define setVisible so the window looks nicer when setVisible is
     * called. 
     */
    public void setVisible(boolean aBoolean) {
	
	Dimension d = getParent().getSize();
	Point p = getParent().getLocation();
	Dimension s = getSize();
	// The dialog is centred on the parent using its size before pack(). A parent at (100,100)
	// sized 600x400 and a dialog of 340x150 give a location of (230,225). This also runs on
	// setVisible(false) from handleWindowClosing.
	setLocation(p.x + d.width/2 - s.width/2, p.y + d.height/2 - s.height/2);

        pack();
	super.setVisible(aBoolean);
    } // End of setVisible

    /*
     * This method handles the case when the text field is the one that generates
     * the action event. It checks that the number entered is a valid number,
     * given the object we're trying to Set.
     * This method checks to be sure that the input is of the right type
     *   as indicated by the current ASN1Type, and does some rudimentary
     *   range checking for Integers.
     */
    private void handleTextAreaAction() {

	// Pressing Enter only validates the input and never sends it. On failure the field is cleared.
	// On success focus moves to OK, so a second Enter does not trigger the set.
	String aString = m_textField.getText();

	switch(m_mibNode.getASN1Type()) {

	    case 9:

		if( isValidGaugeInput(aString) == false ) {
                    ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                             Tracer.SYNCHRONOUS, 
                                                             getResourceString ("InvalidGaugeInput"));
                    m_textField.setText("");
		    return;
		}
		else {
		    // we have a valid integer so give focus to the OK button
		    m_okButton.requestFocus();
		}
		break;

	    case 7:

		if( isValidIntegerInput(aString) == false) {
                    ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                             Tracer.SYNCHRONOUS, 
                                                             getResourceString ("ProxyNotRespondingSetError"));
                    m_textField.setText("");
		}
		else {
		    // we have a valid integer so give focus to the OK button
		    m_okButton.requestFocus();
		}
		break;

	    case 8:

		if( isValidCounterInput(aString) == false) {
                    ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                             Tracer.SYNCHRONOUS, 
                                                             getResourceString ("InvalidCounterInput"));
                    m_textField.setText("");
		}
		else {
		    // we have a valid integer so give focus to the OK button
		    m_okButton.requestFocus();
		}
		break;

	    case 10:

		if( isValidTimeTicksInput(aString) == false) {
                    ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                             Tracer.SYNCHRONOUS, 
                                                             getResourceString ("InvalidTimeTicksInput"));
                    m_textField.setText("");
		}
		else {
		    // we have a valid integer so give focus to the OK button
		    m_okButton.requestFocus();
		}
		break;
	}

    } // end of void handleTextAreaAction ()

    private void initializeDlg () {

        // Set the title of the dialog box to the type of AsnType that
	// the MibNode is.
	switch (m_mibNode.getASN1Type()) {
	    case 8:
		setTitle (getResourceString ("IntegerDialogCounterTitle"));
		break; 
	    case 9:
		setTitle (getResourceString ("IntegerDialogGaugeTitle"));
		break; 
	    case 7:
		setTitle (getResourceString ("IntegerDialogIntegerTitle"));
		break; 
	    case 10:
		setTitle (getResourceString ("IntegerDialogTimeTicksTitle"));
		break; 
	}

	// fill in the instance string and the type string
	m_instName = new StringBuffer();
	m_instName.append(m_mibNode.toString()); // add mib name.MIBNodeName
	// The displayed instance name always gets ".0" appended. For example, a node printed as
	// "ifNumber" is shown as "ifNumber.0".
	m_instName.append(".0");

	// add type and type info strings
	m_instTypeInfo = new StringBuffer();
	m_instTypeInfo.append(m_mibNode.getASN1TypeString());	// add type string
	String aString = m_mibNode.getSizeInfoString(); // get size info string
	// The size info and textual convention are each appended with a leading space only when
	// present. Otherwise the label shows just the type string.
	if(aString != null) {
	    m_instTypeInfo.append(" "); 
	    m_instTypeInfo.append(aString); 
	}
	// if are TC we append to the type string the TC
	aString = m_mibNode.getTextualConvention(); // get textual convention
	if(aString != null) {
	    m_instTypeInfo.append(" "); 
	    m_instTypeInfo.append(aString); 
	}

	// set name and type strings to labels
	m_instNameLabel.setText(m_instName.toString());
	m_instTypeLabel.setText(m_instTypeInfo.toString());

    }

    /**
     * Of the error callbacks, only this one closes the dialog. The callbacks below ignore their
     * events.
     */
    public void ProxyNotResponding (Properties aProtocolProperties) {
        ((MIBBrowser)getParent()).tracer.report (Tracer.INFORMATION,
                                                 Tracer.SYNCHRONOUS, 
                                                 getResourceString ("ProxyNotRespondingSetError"));
	handleWindowClosing ();
    }

    public void AgentNotResponding (DataDefinition aDataDefinition) {
    }

    public void NoSuchName (DataDefinition aDataDefinition, int anInt) {
    }

    public void BadValue (DataDefinition aDataDefinition, int anInt) {
    }

    public void ReadOnly (DataDefinition aDataDefinition, int anInt) {
    }

    public void GenericError (DataDefinition aDataDefinition, int anInt) {
    }

    public void TooBig (DataDefinition aDataDefinition, int anInt) {
    }

} // end of SetIntegerDlg
