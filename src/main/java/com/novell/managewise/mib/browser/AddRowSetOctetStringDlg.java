/*
 * Shows a modal dialog that takes an octet string value for one MIB node while a table row is
 * being added, checks it and hands it back to the parent AddRowDialog. The constructor builds the
 * widgets in addComponents and then fills the name and type labels in initializeDlg, which writes
 * into labels the first step creates. The OK button, Enter in the text field and getUserInput all
 * test the text with isValidInput. OK passes valid text and the table to the parent's setValue;
 * Cancel asks the parent to refresh its buttons. OK, Cancel and closing the window each end by
 * hiding and disposing the dialog.
 */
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
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class represents a dialog which enables the user to enter an octet
 * string value for a node while adding a row to a table.
 * 
 */
public class AddRowSetOctetStringDlg extends JDialog
{

	Properties m_protocolProperties;

	private Tracer tracer;

	private JLabel m_instNameLabel;

	private JLabel m_instTypeLabel;

	private JTextField m_textField;

	private MIBBButton m_okButton;

	private MIBBButton m_cancelButton;

	private MIBBButton m_helpButton;

	/**
	 * Must be an AddRowDialog at runtime, because handleOK and handleCancel cast it to that type.
	 */
	private JDialog m_parentDialog;

	/**
	 * Passed back unchanged to the parent's setValue, and left null when the constructor receives
	 * null.
	 */
	private MIBBTable m_table;

	// Holds the Node to set
	private MibNode m_mibNode;

	// Holds the size information for OctectStrings etc.
	private MibSizeInfo m_sizeInfo;
	
	private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";

	private ResourceBundle m_resources;

	/**
	 * Reacts only to closing events whose source is this dialog, and closes it through
	 * handleWindowClosing, so unlike Cancel the parent is not asked to update its buttons.
	 */
	static class WindowEventHandler extends WindowAdapter
	{
		private AddRowSetOctetStringDlg dialog;

		public void windowClosing(WindowEvent we)
		{
			if (we.getSource() == dialog)
			{
				dialog.handleWindowClosing();
			}
		}

		WindowEventHandler(AddRowSetOctetStringDlg dlg)
		{
			dialog = dlg;
			dialog = dlg;
		}
	}

	/**
	 * Dispatches on the command strings given to the MIBBButton constructors in addComponents, so
	 * the two must stay in step; an unknown command is ignored.
	 */
	class ButtonEventHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			String ac = ae.getActionCommand();
			if (ac.equals("OkButton"))
			{
				handleOK();
			}
			else if (ac.equals("CancelButton"))
			{
				handleCancel();
			}
			else if (ac.equals("HelpButton"))
			{
				handleHelp();
			}
		}
	}

	/**
	 * Fires when Enter is pressed in the value field, whose action command is set to "TextField"
	 * in addComponents.
	 */
	class TextAreaEventHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			String ac = ae.getActionCommand();
			if (ac.equals("TextField"))
			{
				handleTextAreaAction();
			}
		}
	}

	/**
	 * Constructor for class AddRowSetOctetStringDlg.
	 * 
	 * @param mnode
	 *                    the mibnode for which the instance value has to be set
	 * @param props
	 *                     the protocol properties
	 * @param frm
	 *                    the owner frame of the dialog
	 * @param dlg
	 *                   the dialog from which we are called
	 * @param tbl
	 *                    the tabel object we are adding a row to
	 */
	public AddRowSetOctetStringDlg(MibNode mnode, Properties props, JFrame frm,
			JDialog dlg, MIBBTable tbl)
	{
		// Modal, so showing the dialog blocks the caller until it is hidden or disposed.
		super(frm, true);

		this.setResizable(false);

		// The resources and tracer are loaded before the null checks because both are used to
		// report a missing argument.
		m_resources = MIBBUtility.getResourceBundle();

		tracer = MIBBUtility.getTracer();

		// sanity check
		if (mnode == null)
		{
			// mandatory
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, 
					getResourceString("InvalidObjectInConstructor"));
			setVisible(false);
			dispose();
		}
		m_mibNode = mnode;

		// sanity check
		if (props == null)
		{
			// mandatory
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, 
					getResourceString("InvalidPropertiesInConstructor"));
			setVisible(false);
			dispose();
		}
		m_protocolProperties = props;

		m_parentDialog = dlg;

		if (tbl != null)
		{
			m_table = tbl;
		}
		// Components must exist before initializeDlg, which sets the text of the name and type
		// labels.
		addComponents();
		initializeDlg();
	}

	// add all components to the dialog content pane
	private void addComponents()
	{
		Container cp = getContentPane();
		GridBagLayout gb = new GridBagLayout();
		cp.setBackground(Color.lightGray);
		cp.setLayout(gb);

		int setDlgWidth = 0, setDlgHeight = 0;
		try
		{
			setDlgWidth = Integer.parseInt(getResourceString("SetDialogsWidth"));
			setDlgHeight = Integer.parseInt(getResourceString("SetDialogsHeight"));
		} catch (NumberFormatException nfe)
		{
			setDlgWidth = 340;
			setDlgHeight = 150;
		}

		// One constraints object is reused for every component, so each field that differs has to
		// be set again. For example, fill becomes NONE for the type label and is restored to
		// HORIZONTAL for the text field. A RELATIVE width puts each caption first in its row, and
		// REMAINDER on its partner ends the row.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;

		c.ipadx = 0;
		c.ipady = 0;

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridheight = 1;
		c.weighty = 0.0;

		JLabel nameLabel = new JLabel(getResourceString("NameLabel"));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.insets = new Insets(14, 14, 0, 1);
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.weightx = 0.0;
		gb.setConstraints(nameLabel, c);
		cp.add(nameLabel);

		// Placeholder text, replaced by initializeDlg.
		m_instNameLabel = new JLabel("objectName");
		m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(14, 7, 0, 14);
		c.weightx = 1.0;
		gb.setConstraints(m_instNameLabel, c);
		cp.add(m_instNameLabel);

		JLabel typeLabel = new JLabel(getResourceString("TypeLabel"));
		typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		typeLabel.setVerticalAlignment(SwingConstants.TOP);
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.insets = new Insets(0, 14, 0, 1);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill=GridBagConstraints.NONE;
		gb.setConstraints(typeLabel, c);
		cp.add(typeLabel);

		m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
		m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 7, 0, 14);
		c.weightx = 1.0;
		gb.setConstraints(m_instTypeLabel, c);
		cp.add(m_instTypeLabel);

		JLabel valueLabel = new JLabel(getResourceString("ValueLabel"));
		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		valueLabel.setVerticalAlignment(SwingConstants.CENTER);
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.insets = new Insets(10, 14, 14, 0);
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.weightx = 0.0;
		gb.setConstraints(valueLabel, c);
		cp.add(valueLabel);

		m_textField = new JTextField();
		m_textField.setActionCommand("TextField");
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(10, 5, 14, 14);
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(m_textField, c);
		cp.add(m_textField);

		m_okButton = new MIBBButton(getResourceString("OKButtonLabel"), "OkButton");
		m_okButton.setToolTipText(getResourceString("AddRowOKButtonToolTip"));
		m_okButton.setMnemonic('O');
		m_cancelButton = new MIBBButton(getResourceString("CancelButtonLabel"),
				"CancelButton");
		m_cancelButton.setToolTipText(getResourceString("CancelButtonToolTip"));
		m_cancelButton.setMnemonic('C');
		m_helpButton = new MIBBButton(getResourceString("HelpButtonLabel"),
				"HelpButton");
		m_helpButton.setToolTipText(getResourceString("HelpButtonToolTip"));
		m_helpButton.setMnemonic('H');


		// One row of three equal cells keeps the OK, Cancel and Help buttons the same width.
		GridLayout gl = new GridLayout(1, 3, 6, 14);
		JPanel buttonPanel = new JPanel(gl);
		buttonPanel.setBackground(Color.lightGray);
		buttonPanel.add(m_okButton);
		buttonPanel.add(m_cancelButton);
		buttonPanel.add(m_helpButton);
		// An explicit gridy of 3 puts the buttons below the three caption rows that relative
		// placement filled.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 14, 14, 14);
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		gb.setConstraints(buttonPanel, c);
		cp.add(buttonPanel);

		addWindowListener(new WindowEventHandler(this));

		ButtonEventHandler bh = new ButtonEventHandler();
		m_okButton.addActionListener(bh);
		m_cancelButton.addActionListener(bh);
		m_helpButton.addActionListener(bh);
		m_textField.addActionListener(new TextAreaEventHandler());
	}

	/**
	 * Falls back to the key itself, so a missing entry shows its key name instead of throwing; a
	 * missing "NameLabel", for example, displays "NameLabel".
	 */
	private String getResourceString(String key)
	{
		String str = null;
		try
		{
			str = m_resources.getString(key);
		} catch (MissingResourceException mre)
		{
			str = key;
		}
		return str;
	}

	/**
	 * Returns null for invalid text, which handleOK treats as a rejected value.
	 */
	private String getUserInput()
	{
		String str = m_textField.getText();
		if (isValidInput(str))
		return str;
		else
		str = null;
		
		return str;
	}

	/**
	 * Lets the parent refresh its button states before this dialog closes.
	 */
	private void handleCancel()
	{
		((AddRowDialog) m_parentDialog).updateButtons();
		handleWindowClosing();
	}

	private void handleHelp()
	{
		new String(getResourceString("HSFile"));
		new String(getResourceString("tagSet"));
	}

	/**
	 * Invalid text is reported and the dialog closes without calling setValue or updateButtons.
	 * Valid text is given to the parent together with the table.
	 */
	private void handleOK()
	{
		String str = getUserInput();
		if (str == null)
		{
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, 
					getResourceString("InvalidInputError"));
			setVisible(false);
			dispose();
			return;
		}

		((AddRowDialog) m_parentDialog).setValue(m_table, str);

		setVisible(false);
		dispose();
	}

	/*
	 * Returns whether the text is a valid value for the node. PhysAddress and
	 * MacAddress values must be whitespace separated hex bytes (exactly six
	 * for MacAddress); size constrained nodes are checked against their
	 * sizing info; otherwise the length must not exceed 65535.
	 */
    private boolean isValidInput(String str)
	{
		// this is even true for an empty string

		String ptc = m_mibNode.getTextualConvention();
		// Address conventions are matched ignoring case. Each whitespace-separated token must
		// parse as hexadecimal and be at most 255. "00 1A 2b ff 10 9" is six tokens and passes as
		// a MacAddress, while "1FF" parses to 511 and fails. An empty string has zero tokens: it
		// passes for PhysAddress but fails for MacAddress, which needs exactly six.
		if (ptc != null
				&& (ptc.equalsIgnoreCase("PhysAddress") || ptc
						.equalsIgnoreCase("MacAddress")))
		{
			StringTokenizer sTok = new StringTokenizer(str);
			int tokenCount = 0;
			while (sTok.hasMoreTokens())
			{
				try
				{
					int retInt = Integer.parseInt(sTok.nextToken(), 16);
					if (retInt > 255)
					{
						return false;
					}
					else
					{
						tokenCount++;
					}
				} catch (NumberFormatException nfe)
				{
					return false;
				}
			}
			if (ptc.equalsIgnoreCase("MacAddress"))
			{
				if (tokenCount != 6)
				{
					return false;
				}
			}
			return true;
		}

		// size constrained node
		if( (m_mibNode.getAttributes() & 0x20 ) == 0x20 )
		{
		    m_sizeInfo = m_mibNode.getSizingInfo();
		    if( m_sizeInfo != null )
		    {
		        if( m_sizeInfo.checkValue( str ))
		        {
			       return true; 
		        }
		        else
		        {
		            return false;
		        }
		        
		    }
		}
		// The lower bound always holds, so only length matters; a 70000-character string is
		// rejected.
		long len=str.length();
		if( len >= 0 && len <= 65535)
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	private void handleWindowClosing()
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Overrides setVisible in order to position the dialog on correct position
	 * 
	 * @param b
	 *                boolean
	 */
	public void setVisible(boolean b)
	{
		// manually center the message box on its parent

		Dimension pSize = getParent().getSize();
		Point pLoc = getParent().getLocation();

		Dimension dlgSize = getSize();
		// Centers on the parent using the dialog's size before pack. A parent at (100,100) sized
		// 400x300 with a 200x100 dialog places it at (200,200). Closing also passes through here,
		// so the dialog is repositioned before it is hidden.
		this.setLocation(pLoc.x + (pSize.width / 2) - (dlgSize.width / 2), pLoc.y
				+ (pSize.height / 2) - (dlgSize.height / 2));

		this.pack();
		super.setVisible(b);
	}

	/**
	 * handles the Enter on the textfield by moving the focus to the OK button
	 */
	private void handleTextAreaAction()
	{
		// Valid text only moves focus to OK without submitting. Invalid text is reported and the
		// field is cleared, but the dialog stays open, unlike a rejected OK.
		String str = m_textField.getText();
		if (isValidInput(str))
		{
			// set the focus on the OK button
			m_okButton.requestFocus();
		}
		else
		{
			tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, 
					getResourceString("InvalidInputError"));
			m_textField.setText("");
		}
	}

	/**
	 * Sets my title and initializes the dialog's display fields
	 */
	private void initializeDlg()
	{
		// Per the case comments, 18 is octet string and 19 is opaque; any other type leaves the
		// title unset.
		switch (m_mibNode.getASN1Type())
		{
		// octet string
		case 18:
			setTitle(getResourceString("OctetStringDialogOctetStringTitle"));
			break;

		// opaque
		case 19:
			setTitle(getResourceString("OctetStringDialogOpaqueTitle"));
			break;

		default:
			break;
		}

		// Initialize my display fields

		m_instName = new StringBuffer();
		// The instance name is the node's toString() followed by ".0".
		m_instName.append(m_mibNode.toString());
		m_instName.append(".0");
		m_instTypeInfo = new StringBuffer();
		// The type line holds the ASN.1 type string followed by the size info and the textual
		// convention, each space-separated and only when non-null. For example, "OCTET STRING
		// (0..255) DisplayString".
		m_instTypeInfo.append(m_mibNode.getASN1TypeString());

		// get and append the display string
		String dispSizeStr = m_mibNode.getSizeInfoString();
		if (dispSizeStr != null)
		{
			m_instTypeInfo.append(" ");
			m_instTypeInfo.append(dispSizeStr);
		}

		// get and append the Textual convention
		String textConv = m_mibNode.getTextualConvention();
		if (textConv != null)
		{
			m_instTypeInfo.append(" ");
			m_instTypeInfo.append(textConv);
		}

		m_instNameLabel.setText(m_instName.toString());
		m_instTypeLabel.setText(m_instTypeInfo.toString());

	}

	/**
	 * Built fresh in initializeDlg and used only to set the label texts.
	 */
	private StringBuffer m_instName;

	private StringBuffer m_instTypeInfo;

}
