/*
 * Dialog that takes a dotted-decimal OID typed by the user and sends it as an SNMP SET value for
 * the selected MIB node. The constructor builds the layout and fills the name and type labels from
 * the node. OK or Enter checks the text with isValidInput; doSet then wraps the node's OID in a
 * TextDataDefinition and calls setAgentData. The outcome comes back through DataNotification or
 * ProxyNotResponding, which report through the parent MIBBrowser's tracer and close the dialog.
 * The parent frame stays disabled from construction until handleWindowClosing, which also closes
 * any pending data definition.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SetOIDDlg extends JDialog implements ErrorListener, DataListener
{
	/**
	 * Protocol settings handed unchanged to each TextDataDefinition that doSet creates.
	 */
	Properties m_protocolProperties;
	/**
	 * Data definition for the set in progress; it is null before a set and after
	 * handleWindowClosing or ProxyNotResponding closes it.
	 */
	TextDataDefinition m_tdd;
    private JLabel m_instNameLabel;
	// cursor in use before the set started
	private Cursor oldCursor;
	private JLabel m_instTypeLabel;
	private JTextField m_textField;
	private MIBBButton m_okButton;
	private MIBBButton m_cancelButton;
	private MIBBButton m_helpButton;
	/**
	 * Displayed instance name, built in initializeDlg as the node's string plus ".0".
	 */
	private StringBuffer m_instName;
	private String m_instTypeInfo;
	private MibNode m_mibNode;

	private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";
	// the resources handle
	private ResourceBundle m_resources;

    /**
     * Forwards window-close requests to handleWindowClosing, but only for the one dialog it was
     * built with; events from any other source are ignored.
     */
    static class WindowEventHandler extends WindowAdapter
    {
        private SetOIDDlg dialog; //work on just one dialog

        public void windowClosing(WindowEvent e)
        {
            if (e.getSource() == dialog)
            {
                dialog.handleWindowClosing();
            }
        }   
        
        WindowEventHandler(SetOIDDlg d)
        {
            dialog = d;
            dialog = d;
        }
    }

   /**
    * Dispatches on action command strings, which match the second argument passed when each
    * MIBBButton is created in addComponents.
    */
   class ButtonEventHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();

			if (cmd.equals("OkButton"))		
			{			
				handleOK();
			} 
			else if (cmd.equals("CancelButton"))
			{
				handleCancel();
			}
			else if (cmd.equals("HelpButton"))
			{
				handleHelp();
			}
		}
	}   		
	
   	/**
   	 * Enter in the value field fires the "TextField" command set in addComponents, which is routed
   	 * to handleTextAreaAction.
   	 */
   	class TextAreaEventHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			if (cmd.equals("TextField"))
				handleTextAreaAction();
		}
	}
	
	/**
	 * Every report made through the tracer casts getParent() to MIBBrowser, so the frame passed in
	 * is expected to be that type.
	 */
	public SetOIDDlg(MibNode node,Properties properties, JFrame frame)
	{
		//The dialog is modeless
		super(frame,  false);
		// Although the dialog is modeless, disabling the parent frame blocks input to it;
		// handleWindowClosing is the place that re-enables it.
		frame.setEnabled(false);
		this.setResizable(false);
		m_resources = MIBBUtility.getResourceBundle();
				
		// A null node or null properties is reported through the parent's tracer, followed by a
		// call to the close path.
		if(node == null)
		{	
			((MIBBrowser)this.getParent()).tracer.report(
				Tracer.INFORMATION,
				Tracer.SYNCHRONOUS,
				getResourceString("InvalidObjectInConstructor"));			
			handleWindowClosing();
		}
		m_mibNode = node;
		if(properties == null)
		{	
			((MIBBrowser)this.getParent()).tracer.report(
				Tracer.INFORMATION, 
				Tracer.SYNCHRONOUS,
				getResourceString("InvalidPropertiesInConstructor"));				
			handleWindowClosing();
		}
		m_protocolProperties = properties;
		
		addComponents();
		initializeDlg();		
	}
	
	private void addComponents()
	{
		Container c = getContentPane();
		GridBagLayout gb = new GridBagLayout();
		Color bgcolor     = Color.lightGray;
		c.setBackground(bgcolor);
		c.setLayout(gb);
		int width = 0;
		int height = 0;

		try
		{
			width = Integer.parseInt(getResourceString("SetDialogsWidth"));
			height = Integer.parseInt(getResourceString("SetDialogsHeight"));
		}
		catch(NumberFormatException nfe)
		{
			width = 340;
			height = 150;
		}
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = GridBagConstraints.RELATIVE; 
		constraints.gridy = GridBagConstraints.RELATIVE; 
		constraints.ipadx = 0; 
		constraints.ipady = 0; 
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		// Each row pairs a RELATIVE-width label with a REMAINDER-width component, so the
		// GridBagLayout ends each row after the second cell, giving three rows: name, type and
		// value.
		JLabel nameLabel = new JLabel(getResourceString("NameLabel"));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.insets = new Insets(14,14,0,1);
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.weightx = 0.0;
		gb.setConstraints(nameLabel,constraints);
		c.add(nameLabel);
		
		// Placeholder text, replaced with the real instance name in initializeDlg.
		m_instNameLabel = new JLabel("objectName");
		m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(14,7,0,14);
		constraints.weightx = 1.0;
		gb.setConstraints(m_instNameLabel,constraints);
		c.add(m_instNameLabel);

		JLabel typeLabel = new JLabel(getResourceString("TypeLabel"));
		typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		typeLabel.setVerticalAlignment(SwingConstants.TOP);		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.insets = new Insets(0,14,0,1);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// From here weighty stays 1.0 for both the type row and the value row, so those rows take
		// the extra vertical space; it goes back to 0 before the button panel is placed.
		constraints.weighty = 1.0;
		gb.setConstraints(typeLabel,constraints);
		c.add(typeLabel);
		
		// Placeholder text, replaced by the node's ASN.1 type string in initializeDlg.
		m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
		m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(0,7,0,14);		
		constraints.weightx = 1.0;
		gb.setConstraints(m_instTypeLabel,constraints);
		c.add(m_instTypeLabel);

		JLabel valueLabel = new JLabel(getResourceString("ValueLabel"));
		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		valueLabel.setVerticalAlignment(SwingConstants.CENTER);		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.insets = new Insets(10,0,14,0);		
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.weightx = 0.0;
		gb.setConstraints(valueLabel,constraints);
		c.add(valueLabel);
		
		m_textField = new JTextField();
		m_textField.setActionCommand("TextField");
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(10,5,14,14);		
		constraints.weightx = 1.0;
		gb.setConstraints(m_textField,constraints);
		c.add(m_textField);
		    				    				
		//get the labels for the buttons
		m_okButton = new MIBBButton(getResourceString("OKButtonLabel"), "OkButton");	
		m_okButton.setToolTipText(getResourceString("OKButtonToolTip"));
		m_okButton.setMnemonic('O');
				
		m_cancelButton = new MIBBButton(getResourceString("CancelButtonLabel"), "CancelButton");
		m_cancelButton.setToolTipText(getResourceString("CancelButtonToolTip"));
		m_cancelButton.setMnemonic('C');
		
		m_helpButton = new MIBBButton(getResourceString("HelpButtonLabel"), "HelpButton");
		m_helpButton.setToolTipText(getResourceString("HelpButtonToolTip"));
		m_helpButton.setMnemonic('H');
		GridLayout buttongrid = new GridLayout(1,3,6,14);
		JPanel buttonpanel = new JPanel(buttongrid);
		buttonpanel.setBackground(bgcolor);
		buttonpanel.add(m_okButton);
		buttonpanel.add(m_cancelButton);
		buttonpanel.add(m_helpButton);
	
		// The button panel is placed explicitly in row 3, below the three label rows, with fill
		// NONE and anchor EAST so the buttons keep their natural size and sit at the right edge.
		constraints.gridx = 0;
		constraints.gridy = 3; 
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(0,14,14,14);		
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;		
		gb.setConstraints(buttonpanel,constraints);
		c.add(buttonpanel);
		
		 //Listen for the dialog being closed.
		addWindowListener(new WindowEventHandler(this));

		 // Listen for button clicks and Enter in the value field
		 ButtonEventHandler buttonHandler = new ButtonEventHandler();
		 m_okButton.addActionListener(buttonHandler);
		 m_cancelButton.addActionListener(buttonHandler);
		 m_helpButton.addActionListener(buttonHandler);
		 m_textField.addActionListener(new TextAreaEventHandler());
	}
	
	/**
	 * A missing key does not throw; the key itself is returned, so the UI shows the raw key text
	 * in place of the translated string.
	 */
	private String getResourceString(String key)
	{	
		String value = null;		
		try
		{
            return m_resources.getString(key);
		}		
		// Keep going, but default to the key value.
		catch(MissingResourceException mre) 
		{			
			return key;
		}
	}
	
	/**
	 * The OK button is disabled here and re-enabled only in DataNotification, so a second set
	 * cannot start while one is pending.
	 */
	private void doSet(String OID)
	{
		//create OID with type as OID
		m_okButton.setEnabled(false);
		StringBuffer oidbuffer = new StringBuffer();
		// A leading dot is prepended to the node's OID string before the OID object is built.
		oidbuffer.append(".");	
		oidbuffer.append(m_mibNode.getOIDString());			
		OID oid = new OID(oidbuffer.toString());
		        
		// The wait cursor set here is replaced by the default cursor in DataNotification or in
		// either exception handler below.
		oldCursor = this.getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		oid.setType(0);
		SnmpIdentifier si = new SnmpIdentifier();
		si.setOID(oid);
		si.setSnmpType(SnmpIdentifier.OID);
		OIDDataItem oiddi = new OIDDataItem(si);
		
		// The user's dotted string is converted by the data item itself; because the identifier's
		// SNMP type is OID, the value sent is an OID value.
		oiddi.setValue(oiddi.convertToProtocolData(OID));				
		m_tdd = new TextDataDefinition();
		m_tdd.setDataItem(oiddi);
		m_tdd.setProtocolProperties(m_protocolProperties);
		//set refreshrate to zero - means GETs will not take place
		m_tdd.setRefreshRate(0);
		// Listeners are registered before setAgentData so that the asynchronous result reaches
		// DataNotification or ProxyNotResponding on this dialog.
		m_tdd.addDataListener(this);
		m_tdd.addErrorListener(this);
		try
		{
	        m_tdd.setAgentData();
	 	}
	    catch(ProxyAddressNotSetException e )
	    {
	    	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    	((MIBBrowser)this.getParent()).tracer.report(
	    		Tracer.INFORMATION,
	    		Tracer.SYNCHRONOUS,
	    		getResourceString("ProxyAddressNotSetError"));
	    	handleWindowClosing();
	    	return;
	    }
	    catch(ProxyNotRespondingException pnre)
	    {	    	
	    	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    ((MIBBrowser)this.getParent()).tracer.report(
		    	Tracer.INFORMATION,
		    	Tracer.SYNCHRONOUS,
		    	getResourceString("ProxyNotRespondingError"));
		    handleWindowClosing();	
	    }
	}

	//Get the user input text from the text field, or null if it is not a valid OID
	private String getUserInput()
	{				
		String userInput = m_textField.getText();
		if(isValidInput(userInput))
			return userInput;
		else
			return null;
	}
	
	/**
	 * Cancel uses the same path as closing the window, so any pending data definition is closed
	 * and the parent is re-enabled.
	 */
	private void handleCancel()
	{
		handleWindowClosing();
	}

	/**
	 * The help file name and topic tag both come from the resource bundle under the keys "HSFile"
	 * and "tagSet".
	 */
	private void handleHelp()
	{
		// get the help string.
		String helpFile = new String(getResourceString("HSFile"));
		String key = new String(getResourceString("tagSet"));		
		MIBBUtility.shell.launchHelp(helpFile, key);
	}

	/**
	 * Unlike Enter in the text field, which clears bad input and keeps the dialog open, invalid
	 * input at OK is reported and the dialog closes.
	 */
	private void handleOK()
	{
		String value = getUserInput();
		
		if(value == null) 
		{
			((MIBBrowser)this.getParent()).tracer.report(
				Tracer.INFORMATION, 
				Tracer.SYNCHRONOUS,
				getResourceString("InvalidInputError"));			
			handleWindowClosing();
			return;				
		}
		doSet(value);					
	}

    //Input format is dotted decimal separated, starting with a dot. For input
    //to be valid the first number is zero, one, or two; if it is zero or one
    //the second number ranges from 0 to 39.
	private boolean isValidInput(String inputvalue)
	{
		// Worked example: ".1.3.6" passes the empty, trailing-dot and leading-dot checks, the loop
		// counts three dots, and the tokens 1, 3 and 6 pass because 1 allows a second component
		// below 40; ".3.1" fails on 3, ".1.40" fails on 40, and ".2.999" passes because 2 puts no
		// limit on the second component.
		if(inputvalue.length() == 0)
		{
			return false;
		}
		//OID should not terminate in a dot
		if(inputvalue.charAt(inputvalue.length()-1) == '.')
		{
			return false;
		}
		// has to start with dot
		if(inputvalue.charAt(0) != '.')
			return false;
			
		int component = -1;
		int position = 0;
		int seen = 0; //number of dots

		// The loop stops before the last character, which is already known not to be a dot; the
		// consecutive-dot test therefore only checks pairs that lie entirely before that final
		// character.
		for( int i = 0 ; i < inputvalue.length() - 1; i++)
		{
			//check for consecutive dots
			if((i < inputvalue.length() - 2)&&(inputvalue.charAt(i) == '.' && inputvalue.charAt(i+1) == '.'))
			{
				return false;				
			}				
			if(inputvalue.charAt(i) == '.')
			{
				seen++;
			}
			// The leading dot counts too, so seen equals the number of components, and this caps
			// input at 128 components.
			if(seen > 128)
			{
				return false;							
			}
		}
		//at least two components are needed
		if(seen < 2)
		{
			return false;	
		}	
			
		StringTokenizer st = new StringTokenizer(inputvalue,".");

		while(st.hasMoreTokens())				
		{
			
			try
			{
				component = Integer.parseInt(st.nextToken());
			}
			catch(NumberFormatException nfe)
			{
				return false;
			}
			// Only the first token is range-checked; when it is 0 or 1, the second token is
			// consumed inside this branch, and later tokens only need to parse as integers.
			if(position++ == 0)
			{
				if(component > 2 || component < 0)
				{
					return false; 
				}
				else
				{
					if(component == 0 || component == 1)
					{
						try
						{
							component = Integer.parseInt(st.nextToken());
						}
						catch(NumberFormatException nfe)
						{
							return false;
						}
						if(component < 0 || component >= 40)
						{
							return false; 
						}
					}
				}
			}
		}
		return true;		
	} 
	
	/**
	 * The status code is mapped to a message key: 0 gives "SetSuccessFull", -1 and 1 through 6
	 * each have their own error key, and any other value gives "UnknownError"; every path then
	 * re-enables OK and closes the dialog.
	 */
	public void DataNotification(DataDefinition requester,int status, int requestID)
	{
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		switch(status)
    	{
    		case 0:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION,
					Tracer.SYNCHRONOUS,
					getResourceString("SetSuccessFull"));					
				break;
    		}
    		case 6:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("GenericError"));					
				break;
    		}
    		case -1:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("ProxyError"));					
				break;					    		
    		}
    		case 1:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("TooBigError"));					
				break;					    		
    		}
    		case 2:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("NoSuchObjectError"));					
				break;					    		
    		}
			case 3:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("BadValueError"));					
				break;					    		
    		}
			case 4:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("ReadOnlyError"));					
				break;					    		
    		}
			case 5:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("AgentTimeoutError"));					
				break;					    		
    		}
			default:
    		{
				((MIBBrowser)this.getParent()).tracer.report(
					Tracer.INFORMATION, 
					Tracer.SYNCHRONOUS,
					getResourceString("UnknownError"));					
				break;
    		}
		}
	    m_okButton.setEnabled(true);
	    handleWindowClosing();
	}

	
	/**
	 * These ErrorListener callbacks do nothing; the results this dialog reports come only from
	 * DataNotification and ProxyNotResponding.
	 */
	public void AgentNotResponding(DataDefinition requester){}
	public void NoSuchName(DataDefinition requester, int index){}
	public void BadValue(DataDefinition requester, int index){}
	public void ReadOnly(DataDefinition requester, int index){}
	public void GenericError(DataDefinition requester, int index){}
	public void TooBig(DataDefinition requester, int index){}

	/**
	 * The data definition is nulled after closing it, so a later call to this method skips the
	 * close; the parent is re-enabled to undo the constructor's setEnabled(false).
	 */
	private void handleWindowClosing()
	{			
		if(m_tdd != null)
		{
			m_tdd.close();	
			m_tdd = null;	
		}
		this.getParent().setEnabled(true);
		// This goes through the overridden setVisible, which recenters and packs before hiding.
		this.setVisible(false);		
		this.dispose();		
	}
	
	// Center the dialog on its parent and pack it before showing.
	public void setVisible(boolean visible)
	{
	    // The centering uses the size from before pack(); for example, a 800x600 parent at
	    // (100,50) and a 340x150 dialog gives a location of (330,275).
	    Dimension parentSize = getParent().getSize(); 
	    Point parentLocation = getParent().getLocation(); 
	    Dimension mySize = getSize(); 
	
	    setLocation(parentLocation.x + (parentSize.width / 2) - (mySize.width / 2), 
	                parentLocation.y + (parentSize.height / 2) - (mySize.height / 2)); 
	    pack();
	    super.setVisible(visible);		
	}
	
	/**
	 * Valid text moves focus to OK without sending anything; invalid text is reported and the
	 * field is cleared, and the dialog stays open.
	 */
	private void handleTextAreaAction()
	{
	 	String text = m_textField.getText();
	 	
	 	if(isValidInput(text)) 				 	
	 	   m_okButton.requestFocus();	
 		else
 		{	 		
			((MIBBrowser)this.getParent()).tracer.report(
				Tracer.INFORMATION,
				Tracer.SYNCHRONOUS,
				getResourceString("InvalidOIDInput"));					
			//clear the entered value
			m_textField.setText("");
 		}
 	}
 	
 	private void initializeDlg()
 	{
 		this.setTitle(getResourceString("OIDDialogTitle"));
 		//get the object name and type info
 		m_instName = new StringBuffer();
 		m_instName.append(m_mibNode.toString());
 		// The displayed name has ".0" added, while doSet builds its OID from getOIDString without
 		// that suffix.
 		m_instName.append(".0");
 		
 		m_instTypeInfo = m_mibNode.getASN1TypeString();
 		
 		m_instNameLabel.setText(m_instName.toString()); 	
 		m_instTypeLabel.setText(m_instTypeInfo); 
	}
	
	/**
	 * After m_tdd is closed and nulled here, the null check in handleWindowClosing skips a second
	 * close.
	 */
	public void ProxyNotResponding(Properties agent)
	{
		((MIBBrowser)this.getParent()).tracer.report(
			Tracer.INFORMATION, 
			Tracer.SYNCHRONOUS,
			getResourceString("ProxyNotRespondingSetError"));							
		if(m_tdd != null)
		{
			m_tdd.close();
			m_tdd = null;	
		}
		handleWindowClosing();
	}
}
