package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibapi.MibSizeInfo;
import com.novell.managewise.mib.mibbutils.MIBBButton;
import com.novell.managewise.mib.mibbutils.MIBBTable;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Container;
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

// Dialog box that prompts the user to enter an integer value when entering
// a new row in a table.
//

public class AddRowSetIntegerDlg extends JDialog
{
   Properties           m_protocolProperties;
   private Tracer tracer;

	// Components
	private JLabel       m_instNameLabel;
	private JLabel       m_instTypeLabel;
	private JTextField   m_textField;
	private MIBBButton       m_okButton;
	private MIBBButton       m_cancelButton;
	private MIBBButton       m_helpButton;
	private JDialog      m_parentDialog;
   private MIBBTable        m_table;

	private StringBuffer m_instName;
	private StringBuffer m_instTypeInfo;

	// Reference to MibNode for which value is to be added
	private MibNode       m_mibNode;

	// Reference to MibSizeInfo for this MibNode
	private MibSizeInfo   m_sizeInfo;
        
 	private final static String RESOURCE_BUNDLE_NAME =	"com.novell.managewise.mib.browser.MIBBrowserResources";
   private ResourceBundle m_resources;

    // Classes to handle the various events that we generate.

    static class WindowEventHandler extends WindowAdapter
    {
	public void windowClosing(WindowEvent event)
	{
        // Only closing events from this dialog are handled.
        if (event.getSource() == dialog) {
	    dialog.handleWindowClosing();
        }
	}

    WindowEventHandler (AddRowSetIntegerDlg dlg) {
        this.dialog = dlg;
    }
        private AddRowSetIntegerDlg dialog;
    }

    class ButtonEventHandler implements ActionListener
    {
	public void actionPerformed(ActionEvent event)
	{
	    String buttonActionCommand = event.getActionCommand();
	    if (buttonActionCommand.equals("OkButton")) {
		handleOK();
	    }
	    else if (buttonActionCommand.equals("CancelButton")) {
		handleCancel();
	    }
	    else if (buttonActionCommand.equals("HelpButton")) {
		handleHelp();
	    }

	}
    }

    class TextAreaEventHandler implements ActionListener
    {
	public void actionPerformed(ActionEvent event)
	{
	    String fieldName = event.getActionCommand();
	    if (fieldName.equals("TextField")) {
		handleTextAreaAction();
	    }
	}
    }



    // This is the base constructor for the dialog box
    // Parameters:
    //              MibNode sysObject   :  Reference to MibNode object for
    //                                     the MIB object whose value needs to be
    //                                     added as a new row in a table
    //              Properties agentProperties  : Properties object with the
    //                                            agent's properties
    //              JFrame        :  Reference to parent frame. Should not be
    //                                        null, since this is a modal dialog.
    //              JDialog       :  Reference to parent dialog (an AddRowDialog),
   //                               which receives the value entered by the user.
   //              MIBBTable          :  This is the table that the new row should
   //                               be added to.

   public AddRowSetIntegerDlg(MibNode sysObject, Properties agentProperties,
			      JFrame parentFrame, JDialog parentDialog,
			      MIBBTable table)
   {
      // Modal dialog: a blocking setVisible(true) returns only after the dialog is hidden.
      super(parentFrame, true);

      setResizable(false);

      // m_resources and tracer must be set before any getResourceString or report call.
      // getResourceString catches only MissingResourceException.
      m_resources = MIBBUtility.getResourceBundle();
   tracer = MIBBUtility.getTracer();
      if (sysObject == null) {
      tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                       getResourceString("InvalidObjectInConstructor"));
      setVisible(false);
      dispose();
      }
      else    m_mibNode = sysObject;
      
      if (agentProperties == null) {
      tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                       getResourceString("InvalidPropertiesInConstructor"));
      setVisible(false);
      dispose();
      }
      else    m_protocolProperties = agentProperties;
 	    
      m_parentDialog       = parentDialog;

      if (table != null) {
   	  m_table = table;
      }

      // addComponents must run first, because initializeDlg writes into the labels it creates.
      addComponents();
      initializeDlg();
   }

    // This method adds the components in the UI, in the correct order.
    // We use a GridBagLayout here, so that the buttons are appropriately
    // placed and the textfield is resized correctly, as the dialog is 
    // resized.

    private void addComponents()
    {
	Container cp = getContentPane();

	GridBagConstraints c;
	GridBagLayout contentPaneLayout = new GridBagLayout();

        cp.setBackground(Color.lightGray);

	cp.setLayout(contentPaneLayout);

	int row = 0;
	int col = 0;

	int dlg_width;
	int dlg_height;

	// If a key is missing, getResourceString returns the key itself. Parsing it then throws, so
	// the 340x150 defaults apply.
	try {
	    dlg_width  = Integer.parseInt(getResourceString("SetDialogsWidth"));
	    dlg_height = Integer.parseInt(getResourceString("SetDialogsHeight"));
	}
	catch (NumberFormatException exception) {
	    dlg_width  = 340;
	    dlg_height = 150;
	}

	c = new GridBagConstraints();

	c.gridx  = GridBagConstraints.RELATIVE;
	c.gridy  = GridBagConstraints.RELATIVE;
	c.ipadx  = 0;
	c.ipady  = 0;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridheight = 1;	// One row high for all components
        c.weighty = 0.0D;

	// The Name label

	JLabel nameLabel  = new JLabel(getResourceString("NameLabel"));
	nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	nameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
	// RELATIVE makes the label next-to-last in its row and REMAINDER ends the row. This gives
	// three label/value rows (0 to 2), with the buttons on row 3.
	c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets = new Insets(14, 14, 0, 1);
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.weightx = 0.0D;
	contentPaneLayout.setConstraints(nameLabel, c);
	cp.add(nameLabel);
        

        // The  Name value display field
        m_instNameLabel = new JLabel("objectName");
        m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(14, 7, 0, 14);
        c.weightx = 1.0D;
        contentPaneLayout.setConstraints(m_instNameLabel, c);
        cp.add(m_instNameLabel);

	// The Type & Size label
   	JLabel typeInfoLabel = new JLabel(getResourceString("TypeLabel"));
	typeInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	typeInfoLabel.setVerticalAlignment(SwingConstants.TOP);
	c.gridwidth = GridBagConstraints.RELATIVE;
    c.insets = new Insets(0, 14, 0, 1);
        c.anchor = GridBagConstraints.NORTHWEST;
    // weighty set here carries over to the value label and text field, because c is reused. It is
    // cleared again only for the button panel.
    c.weighty = 1.0D;
	contentPaneLayout.setConstraints(typeInfoLabel, c);
	cp.add(typeInfoLabel);

	// The Type & Size value display field
	m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
	m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
	m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);
	c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(0, 7, 0, 14);
    c.weightx = 1.0D;
	contentPaneLayout.setConstraints(m_instTypeLabel, c);
	cp.add(m_instTypeLabel);

	// The Value label
	JLabel valueLabel = new JLabel(getResourceString("ValueLabel"));
	valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	valueLabel.setVerticalAlignment(SwingConstants.CENTER);
	c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets = new Insets(10, 0, 14, 0);
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.weightx = 0.0D;
	contentPaneLayout.setConstraints(valueLabel, c);
	cp.add(valueLabel);

	// The text field
	m_textField = new JTextField();
	// Must match the "TextField" string that TextAreaEventHandler checks.
	m_textField.setActionCommand("TextField");
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(10, 5, 14, 14);
	c.weightx = 1.0D;
	contentPaneLayout.setConstraints(m_textField, c);
	cp.add(m_textField);


	// Create the OK button
   m_okButton = new MIBBButton(getResourceString("OKButtonLabel"),
				    "OkButton");
	m_okButton.setToolTipText(getResourceString("AddRowOKButtonToolTip"));
	m_okButton.setMnemonic('O');
	// Create the Cancel button
   m_cancelButton = new MIBBButton(getResourceString("CancelButtonLabel"),
					"CancelButton");
	m_cancelButton.setToolTipText(getResourceString("CancelButtonToolTip"));
	m_cancelButton.setMnemonic('C');
	// Create the Help button
   m_helpButton = new MIBBButton(getResourceString("HelpButtonLabel"),
				  "HelpButton");
	m_helpButton.setToolTipText(getResourceString("HelpButtonToolTip"));
	m_helpButton.setMnemonic('H');

	// Create the button panel
	GridLayout buttonLayout = new GridLayout(1, 3, 6, 14);
	JPanel buttonPanel = new JPanel(buttonLayout);

        buttonPanel.setBackground(Color.lightGray);         

	buttonPanel.add(m_okButton);
	buttonPanel.add(m_cancelButton);
	buttonPanel.add(m_helpButton);

	// Add the button panel
	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = GridBagConstraints.REMAINDER;
   c.insets = new Insets(0, 14, 14, 14);
	c.weightx = 0.0D;
	c.weighty = 0.0D;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.EAST;
	contentPaneLayout.setConstraints(buttonPanel, c);
	cp.add(buttonPanel);

	// Add window event handler
	addWindowListener(new WindowEventHandler(this));

	ButtonEventHandler bHandler = new ButtonEventHandler();

	m_okButton.addActionListener(bHandler);
	m_cancelButton.addActionListener(bHandler);
	m_helpButton.addActionListener(bHandler);

	
	m_textField.addActionListener(new TextAreaEventHandler());
    }

   // Returns the resource string for the key, or the key itself if missing
   private String getResourceString(String key)
   {
      String resource = null;
      try {
	 resource = m_resources.getString(key);
      }
      catch (MissingResourceException e) {
	 resource = key;
      }
      return resource;
   }

    // *
    // Function   : getUserInput()
    // Arguments  : None
    // Description: Returns the value that was entered by the user for
    //              the MIB Object that was selected for the adding a 
    //              new row to a table. The return value is a negative number
    //              if the user input was invalid.
    // *

    private long  getUserInput()
    {
	String userInput = m_textField.getText();

	// Any negative return is treated as invalid by handleOK, so valid entries are only those at
	// zero or above. Types other than the four cases below always return -1.
	switch (m_mibNode.getASN1Type()) {
	  case 7:	// Integer
	    if (isValidIntegerInput(userInput))
		return Long.parseLong(userInput);
	    else
		return -1;

	  case 8:	// Counter
            if (isValidCounterInput(userInput))
                return Long.parseLong(userInput);
            else
                return -1;

          case 9:	// Gauge
            if (isValidGaugeInput(userInput))
                return Long.parseLong(userInput);
            else
                return -1;

          case 10:	// TimeTicks
            if (isValidTimeTicksInput(userInput))
                return Long.parseLong(userInput);
            else
                return -1;            
	}
	return -1;
    }

    // The OK button callback
    
    private void  handleOK()
    {
	long userInput = getUserInput();

	// On invalid input the dialog stays open so the user can correct the value.
	if (userInput < 0) {
	    tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                       getResourceString("InvalidInputError"));
	}
	else {

    	    ((AddRowDialog)m_parentDialog).setValue(m_table, userInput);
  
	    setVisible(false);
	    dispose();
	}
    }

    // The Cancel button callback
    
    private void  handleCancel()
    {
	((AddRowDialog)m_parentDialog).updateButtons();
	handleWindowClosing();
    }

    // The Help button callback

    private void  handleHelp()
    {
	String fileName = new String(getResourceString("HSFile"));
	String keyStr   = new String(getResourceString("tagSet"));
    }

    private boolean isValidIntegerInput(String intStr)
    {
	long intValue;

	try {
	    // Null, empty, non-numeric or out-of-range text (beyond Long.MAX_VALUE) throws
	    // NumberFormatException and is reported as invalid.
	    intValue = Long.parseLong(intStr);
	}
	catch (NumberFormatException e) {
	    return false;
	}

	// Check the value against the sizing info, if the node has any
	if ((m_mibNode.getAttributes() & 0x20) == 
							0x20) {
	    // This call also leaves m_sizeInfo set as a side effect.
	    m_sizeInfo = m_mibNode.getSizingInfo();
	    if (m_sizeInfo != null) {
		if (m_sizeInfo.checkValue(intValue))
		    return true;
		else
		    return false;
	    }
	}
	    
	return true;
    }

    public boolean isValidGaugeInput(String gauge)
    {
        long gaugeValue;

        try {
            gaugeValue = Long.parseLong(gauge);
        }
        catch (NumberFormatException e) {
            return false;
        }

        // Zero is accepted; there is no upper bound check.
        if (gaugeValue < 0) {
            return false;
        }

        return true;           
    }

    public boolean isValidCounterInput(String counter)
    {
        long counterValue;
        
        try {
            counterValue = Long.parseLong(counter);
        }        
        catch (NumberFormatException e) {
            return false;
        }

        // Zero is accepted; there is no upper bound check.
        if (counterValue < 0) {
            return false;
        }

        return true;
    }
            
    public boolean isValidTimeTicksInput(String timeticks)
    {
        long timeticksValue;

        try {
            timeticksValue = Long.parseLong(timeticks);
        }
        catch (NumberFormatException e) {
            return false;
        }

        // Zero is accepted; there is no upper bound check.
        if (timeticksValue < 0) {
            return false;
        }

        return true;
    }

    
    private void  handleWindowClosing()
    {
	setVisible(false);
	dispose();
    }

    public void  setVisible(boolean show)
    {
	Dimension d = getParent().getSize();
	Point p = getParent().getLocation();

        Dimension d1 = getSize();

	// Centres on the parent using the size from before pack(). For example, a parent at (100,100)
	// sized 600x400 and a dialog of 340x150 give (230,225). This runs for hide calls too, and
	// needs a non-null parent.
	setLocation(p.x + d.width/2 - d1.width/2,
		    p.y + d.height/2 - d1.height/2);
	pack();
	super.setVisible(show);
    }



    // Validates the value when Enter is pressed in the text field
    
    private void  handleTextAreaAction()
    {
	String userInput = m_textField.getText();

	// Enter only validates. Valid input moves focus to OK, invalid input is reported and cleared,
	// and nothing is submitted here. Other types are ignored.
	switch (m_mibNode.getASN1Type()) {
	  case 7:	// Integer
	    if (isValidIntegerInput(userInput))
            m_okButton.requestFocus();
	    else {
		tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                       getResourceString("InvalidInputError"));
		m_textField.setText("");
	    }
	    break;

	  case 8:	// Counter
            if (isValidCounterInput(userInput))
                m_okButton.requestFocus();
            else {
                tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                       getResourceString("InvalidInputError"));
                m_textField.setText("");
            }
	    break;

          case 9:	// Gauge
            if (isValidGaugeInput(userInput))
                m_okButton.requestFocus();
            else {
                tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                       getResourceString("InvalidInputError"));
                m_textField.setText("");
            }
	    break;

          case 10:	// TimeTicks
            if (isValidTimeTicksInput(userInput))
                m_okButton.requestFocus();
            else {
                tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                       getResourceString("InvalidInputError"));
                m_textField.setText("");
            }
	    break;

	}
    }


    // Initialize the controls to the values of the selected object
    
    private void  initializeDlg()
    {
	// Set the title of the dialog
    
    switch(m_mibNode.getASN1Type()) {
	  case 7:	// Integer
	    setTitle(getResourceString("IntegerDialogIntegerTitle"));
	    break;

          case 8:	// Counter
            setTitle(getResourceString("IntegerDialogCounterTitle"));
            break;

          case 9:	// Gauge
            setTitle(getResourceString("IntegerDialogGaugeTitle"));
            break;

          case 10:	// TimeTicks
            setTitle(getResourceString("IntegerDialogTimeTicksTitle"));
            break;
	}
	
	// Store its name
	m_instName = new StringBuffer();
	m_instName.append(m_mibNode.toString());
	// The displayed name is the node text plus ".0", so "x" shows as "x.0".
	m_instName.append(".0");

	// Put together the type info for display

	m_instTypeInfo = new StringBuffer();

	m_instTypeInfo.append(m_mibNode.getASN1TypeString());

	// Size info and textual convention are each added after one space, and skipped when null.
	String sizeInfo = m_mibNode.getSizeInfoString();
	if (sizeInfo != null) {
	    m_instTypeInfo.append(" ");
	    m_instTypeInfo.append(sizeInfo);
	}

	  String textualConvention = m_mibNode.getTextualConvention();
	  if (textualConvention != null) {
	    m_instTypeInfo.append(" ");
	    m_instTypeInfo.append(textualConvention);
	  }

	m_instNameLabel.setText(m_instName.toString());
	m_instTypeLabel.setText(m_instTypeInfo.toString());
    }
}
