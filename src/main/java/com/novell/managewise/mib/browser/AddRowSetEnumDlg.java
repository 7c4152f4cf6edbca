/*
 * Shows a modal dialog for picking one enumerated value of a MIB node while a table row is being
 * added. The constructor builds the grid-bag layout in addComponents, then initializeDlg fills the
 * name and type labels and loads the combo box from the node's enumeration list. OK parses the
 * number out of the selected entry's text and hands it with the table to the parent AddRowDialog,
 * while Cancel only asks that parent to refresh its buttons. Both paths then hide and dispose the
 * dialog. The parent dialog must be an AddRowDialog, or either button fails with a
 * ClassCastException.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibapi.EnumDataEntry;
import com.novell.managewise.mib.mibapi.MibEnumData;
import com.novell.managewise.mib.mibapi.MibNode;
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

public class AddRowSetEnumDlg extends JDialog implements ItemListener{

	Properties m_protocolProperties;
	
	/** Private members */
	private JLabel m_instNameLabel;		
	private JLabel m_instTypeLabel;	
	private JComboBox m_comboBox;
					
	private MIBBButton m_okButton;
	private MIBBButton m_cancelButton;
	private MIBBButton m_helpButton;
	
	/** Parent dialog linking */
	
	private JDialog m_parentDialog;	
	/**
	 * Target table that handleOK passes back to the parent; it stays null when the constructor
	 * receives a null table, and null is then what setValue gets.
	 */
	private MIBBTable m_table;
		
	private StringBuffer m_instName;	// Instance name
	private String m_instTypeInfo;		// Selected instance type
	private MibNode m_mibNode;
	private MibEnumData m_mibEnumData;
	
	private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";
	
	/**
	 * Routes the frame's close box to handleWindowClosing, so closing the window behaves like
	 * Cancel except that the parent's buttons are not refreshed.
	 */
	static class WindowEventHandler extends WindowAdapter
    {
		private AddRowSetEnumDlg dialog;

		public void windowClosing(WindowEvent e)
        {
			if (e.getSource() == dialog)
			{
				dialog.handleWindowClosing();
			}
		}		
		
		WindowEventHandler(AddRowSetEnumDlg d)
		{
			dialog = d;
		}
    }
	
	/**
	 * Dispatches on the action command string; the commands compared here must match the strings
	 * given as the second argument when the buttons are created in addComponents.
	 */
	class ButtonEventHandler implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			String s = e.getActionCommand();
			if (s.equals("OkButton"))
			{
				handleOK();				
			}
			else if (s.equals("CancelButton"))
			{
				handleCancel();
			}
			else if (s.equals("HelpButton"))
			{
				handleHelp();
			}
		}
	}
		
	
	
	/**
	 * The frame becomes the dialog's owner and is therefore the parent that setVisible centres on;
	 * the separate dialog argument is kept only for the OK and Cancel callbacks.
	 */
	public AddRowSetEnumDlg(MibNode mibNode, Properties protocolProperties, JFrame frame,									
							JDialog dialog, MIBBTable table)
	{
		super(frame,true);       // Modal
		setResizable(false);	 // Cannot be resized
		
		if (mibNode == null)
        {       
			setVisible(false);
			dispose();
        }
		m_mibNode = mibNode;
		if (protocolProperties==null)
        {       
			setVisible(false);
			dispose();
        }
		m_protocolProperties = protocolProperties;
		m_parentDialog = dialog;
			
		if (table != null)
        {
			m_table = table;
        }
		// Components must exist before initializeDlg runs, because it writes into the labels and
		// combo box created here.
		addComponents();
		initializeDlg();		
		}
	/**
	 * Instance initializers run right after the super call and before the constructor body, so
	 * these fields are already set when addComponents reads resources.
	 */
	private ResourceBundle m_resources = MIBBUtility.getResourceBundle();
	private Tracer tracer = MIBBUtility.getTracer();

	private void addComponents() 
	{
		Container container = getContentPane();
		
		GridBagLayout gbag = new GridBagLayout();
		container.setBackground(Color.lightGray);
		container.setLayout(gbag);
		
		int width = 340;
		int width_defined = 0;
		int height = 150;
		int height_defined = 0;
		
		// getResourceString returns the key itself when the entry is missing, so a missing size
		// makes parseInt throw and the hard-coded defaults remain.
		try 
		{
			width = Integer.parseInt(getResourceString("SetDialogsWidth"));
			width_defined = width;
			height = Integer.parseInt(getResourceString("SetDialogsHeight"));
			height_defined = height;
		}		
		catch (NumberFormatException e)
		{
			// keep the default size
		}
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridheight = 1;
		gbc.weighty = 0;
		
		/* Add the row lables. First row */
		JLabel instLabel = new JLabel(getResourceString("NameLabel"));
		// Text in the label is right justified
		instLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		instLabel.setVerticalAlignment(SwingConstants.BOTTOM);

		// RELATIVE makes each label the next-to-last cell of its row, and the REMAINDER on the
		// following component ends that row, giving three label/value rows.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.insets = new Insets(14, 14, 0, 1);
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.weightx = 0;		
		gbag.setConstraints(instLabel,gbc);
		container.add(instLabel);
				
		m_instNameLabel = new JLabel("objectName");
		// Text in the instance name is left justified
		m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(14, 7, 0, 14);
		gbc.weightx = 1;		
		gbag.setConstraints(m_instNameLabel,gbc);
		container.add(m_instNameLabel);
		
		
		/* Second row */
		
		JLabel instTypeLabel = new JLabel(getResourceString("TypeLabel"));
		// Text in the label is right justified
		instTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		instTypeLabel.setVerticalAlignment(SwingConstants.TOP);


		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.insets = new Insets(0, 14, 0, 1);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// A vertical weight of 1 on the second row absorbs any extra height, so the name row stays
		// at the top and the value row stays at the bottom.
		gbc.weighty = 1;
		gbag.setConstraints(instTypeLabel,gbc);
		container.add(instTypeLabel);
				
		m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
		// Text in the label is left justified
		m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(0, 7, 0, 14);
		gbc.weightx = 1;
		gbag.setConstraints(m_instTypeLabel,gbc);
		container.add(m_instTypeLabel);
		
		/* Third row */
		
		JLabel valueLabel = new JLabel(getResourceString("ValueLabel"));
		// Text in the label is right justified
		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		valueLabel.setVerticalAlignment(SwingConstants.CENTER);
				
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.insets = new Insets(10, 0, 14, 0);
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.weightx = 0;
		gbag.setConstraints(valueLabel,gbc);
		container.add(valueLabel);
		
		m_comboBox = new JComboBox();
		m_comboBox.setEditable(false);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(10, 5, 14, 14);
		gbc.weightx = 1;
		gbag.setConstraints(m_comboBox,gbc);
		container.add(m_comboBox);
		
			
		/* OK button does the actual setting */
		m_okButton = new MIBBButton(getResourceString("OKButtonLabel"), "OkButton");
		m_okButton.setToolTipText(getResourceString("AddRowOKButtonToolTip"));
		m_okButton.setMnemonic('O');
		
		m_cancelButton = new MIBBButton(getResourceString("CancelButtonLabel"),"CancelButton");
		m_cancelButton.setToolTipText(getResourceString("CancelButtonToolTip"));
		m_cancelButton.setMnemonic('C');
		
		m_helpButton = new MIBBButton(getResourceString("HelpButtonLabel"), "HelpButton");
		m_helpButton.setToolTipText(getResourceString("HelpButtonToolTip"));
		m_helpButton.setMnemonic('H');

		/* put the buttons in one panel */
	   	GridLayout buttonLayout = new GridLayout(1,3, 6, 14);
		JPanel p1 = new JPanel(buttonLayout);
		p1.setBackground(Color.lightGray);
		
					
		p1.add(m_okButton);
		p1.add(m_cancelButton);
		p1.add(m_helpButton);

		// Pins the button panel to row 3, below the three relative rows, and anchors it to the
		// right without stretching it.
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 14, 14, 14);
		gbag.setConstraints(p1,gbc);
		container.add(p1);
		
		WindowEventHandler w = new WindowEventHandler(this);
		addWindowListener(w);
		
		ButtonEventHandler bHandler = new ButtonEventHandler();
		m_okButton.addActionListener(bHandler);
		m_cancelButton.addActionListener(bHandler);
		m_helpButton.addActionListener(bHandler);
}
	private String getResourceString(String key) 
	{
		String value = null;
		try 
		{
			value = m_resources.getString(key);
		} 
		catch (MissingResourceException e) 
		{
			return key;
		}
		
		return value;
	}
	
	/**
	 * Expects the selected text to look like name(number). The text is split on both parentheses,
	 * and the second token is parsed as the value: "up(1)" gives the tokens "up" and "1" and so
	 * returns 1. Text without parentheses throws NoSuchElementException, and a non-numeric middle
	 * part throws NumberFormatException.
	 */
	private int getUserInput()
	{
		String enumVal = (String)m_comboBox.getSelectedItem();
		StringTokenizer tok = new StringTokenizer(enumVal, "()",false);
		
		String firstArg = tok.nextToken();		
		String value = tok.nextToken();		
		
		return Integer.parseInt(value);
	}
	
	private void handleOK()
	{	
		// The value is read before the dialog is closed, while the combo box still holds its
		// selection.
		int value = getUserInput();		
		((AddRowDialog)m_parentDialog).setValue(m_table, value);
		handleWindowClosing();		
	
	}
	private void handleCancel()
	{
		((AddRowDialog)m_parentDialog).updateButtons();
		handleWindowClosing();
	}
	
	private void handleHelp()
	{
		String HSFile = new String(getResourceString("HSFile"));
		String Help = new String(getResourceString("tagSet"));
	}	

	/**
	 * Adds entries in the order of the node's enumeration vector. Every element must be an
	 * EnumDataEntry, and its toString text is what getUserInput later parses.
	 */
	private void populateEnumValues()
    {
		m_mibEnumData  = m_mibNode.getEnumListInfo();	
		Vector v = m_mibEnumData.getEnumData();		   	
		for (int i=0; i < v.size(); i++)
			{
				Object obj = v.elementAt(i);
				EnumDataEntry entry = (EnumDataEntry)obj;				
				m_comboBox.addItem(entry.toString());
			}
	}

	public void itemStateChanged(ItemEvent e)
    {
		/* Do nothing	*/	
	}
	
	private void handleWindowClosing()
    {		
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Centres the dialog over its parent. For example, a parent at (100,50) sized 400x300 and a
	 * dialog sized 340x150 give x = 100+200-170 = 130 and y = 50+150-75 = 125. This also runs when
	 * the dialog is hidden, so getParent must be non-null.
	 */
	public void setVisible(boolean b)
    {      	
		/* Center the SET dialog */		
		Dimension d = getParent().getSize();
		Point p = getParent().getLocation();		
		Dimension mySize =  getSize();		
		int xOffset = (p.x + (d.width / 2)) - (mySize.width / 2);
		int yOffset = (p.y + (d.height / 2)) - (mySize.height / 2);
		setLocation(xOffset,yOffset);		
		pack();			
		super.setVisible(b);
	}
	
	private void initializeDlg()
	{
		setTitle(getResourceString("EnumerationDialogTitle"));
				                				
		m_instName = new StringBuffer();    
		m_instName.append(m_mibNode.toString());
		// The ".0" suffix names the node's single scalar instance in the label.
		m_instName.append(".0");
				
		m_instTypeInfo = m_mibNode.getASN1TypeString();
					
		/* Set text in the labels */
		
		m_instNameLabel.setText(m_instName.toString());
		m_instTypeLabel.setText(m_instTypeInfo);
				
		m_comboBox.setEditable(false);
		
		populateEnumValues();
		
		/* Default selection in the control is set to first entry */
		m_comboBox.setSelectedIndex(0);		
	}	
}
