/*
 * A modeless add/edit dialog for one protocol-directory entry, driven by an operation code: 2456
 * runs it as an add and 2457 as an edit. A caller sets the mode with setProperties, supplies data
 * through addComboBoxItems and setInitialValues, then calls showDialog. Combo selections fill the
 * port and description fields through getProtocolInfo, which uses the ProtocolDirProvider. On OK,
 * processOkButtonPressed validates the name and port, asks the provider for a directory ID and
 * builds a new AgentNode. It then closes the dialog and hands the node to addProtocol or
 * updateProtocol; Cancel, no change or a failed ID ends instead with cancelDialog.
 */
package com.novell.managewise.lsm.protocoldirectory;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.rmon2.AgentNode;
import com.novell.managewise.lsm.rmon2.Node;
import com.novell.managewise.lsm.utils.LSMButton;
import com.novell.utility.trace.Tracer;
import com.objectspace.jgl.HashMap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ProtocolDirAddEditDialog extends JDialog implements ProtocolDirConstants {

	private JButton okButton;
	private JButton cancelButton;
	private JLabel protocolPortLabel;
	private JComboBox protocolNameCombo;
	private JTextField protocolPortText;
	private JTextArea protocolDescrText;
	/**
	 * Mode set by setProperties; every later branch tests it against 2456 (add) or 2457 (edit),
	 * and any other value leaves most actions doing nothing.
	 */
	private int currentOpCode;
	private ResourceBundle dirBundle;
	private ProtocolDirProvider dirProvider;
	private DialogButtonsListener dialogButtonsListener;
	private ProtocolPortTextListener protocolPortTextListener;
	private Tracer tracer;
	private JFrame shellFrame;
	private Shell shell;
	private JCheckBox addressMapCheckBox;
	private JCheckBox hostTableCheckBox;
	private JCheckBox matrixTableCheckBox;
	/**
	 * Edit-mode baseline: checkForChange compares against it, and OK copies its name, parameters,
	 * owner, features, parent, children and layer into the replacement node.
	 */
	private AgentNode previousAgentNode;
	/**
	 * Port text as first filled in, kept so checkForChange can tell whether the user altered the
	 * port field.
	 */
	private String previousPort;
	/**
	 * Map passed to addComboBoxItems; getProtocolInfo looks up the selected combo text in it to
	 * find the node whose port is shown.
	 */
	private HashMap childrenList;
	/**
	 * While false, the next add-mode combo event loads the current item without the blank-text
	 * checks and then turns this on; addComboBoxItems resets it before refilling the list.
	 */
	private boolean comboListen=false;
	/**
	 * Add-mode prefix for the generated description, taken from the node given to
	 * setInitialValues.
	 */
	private String parentPath;
	private JPanel dialogPanel;
	private JScrollPane protocolDescrPane;

	/**
	 * Only stores collaborators and builds the widgets; the mode and data are set later through
	 * setProperties and the other public setters.
	 */
	public ProtocolDirAddEditDialog(JFrame shellFrame, ProtocolDirProvider dirProvider, ResourceBundle dirBundle, Tracer tracer, Shell shell ) {
		super(shellFrame);
	 	this.dirProvider = dirProvider;
	 	this.dirBundle = dirBundle;
	 	this.shellFrame = shellFrame;
		this.tracer = tracer;
	 	this.shell = shell;
	 	comboListen = false;
		buildDialog();
	}

	/**
	 * Lays out three stacked rows inside dialogPanel: name and port fields, then the description
	 * area beside the group check boxes, then right-aligned OK, Cancel and Help buttons. One
	 * GridBagConstraints object is reused for every component, which works because
	 * setLayoutConstraints hands it to GridBagLayout.setConstraints each time.
	 */
	private void buildDialog() {
		Container contentPane = this.getContentPane();
		GridBagLayout contentGridbag = new GridBagLayout ();

		contentPane.setLayout( contentGridbag );

		GridBagLayout dialogGridbag = new GridBagLayout();
		this.dialogPanel = new JPanel( dialogGridbag );
		GridBagConstraints gbc = new GridBagConstraints();

		//////////////////////////////////////////////////////////
		//	create the components of the combo box sub-panel.
		//////////////////////////////////////////////////////////
		//use a JPanel as a subcontainer
		GridBagLayout gridbag = new GridBagLayout();
		Container containerpanel = new JPanel( gridbag );
		this.dialogButtonsListener = new DialogButtonsListener();

		this.protocolNameCombo = new JComboBox();
		FontMetrics fm = this.protocolNameCombo.getFontMetrics( this.protocolNameCombo.getFont());
		// Width of seventeen 'M' characters and 1.5 times the font height, so the field can hold a
		// fairly long name regardless of font.
		Dimension comboDim = new Dimension( fm.stringWidth( "MMMMMMMMMMMMMMMMM" ), (int)(fm.getHeight() * 1.5) );
		this.protocolNameCombo.setPreferredSize( comboDim );
		this.protocolNameCombo.setMinimumSize( comboDim );
		// Editable so that, in add mode, the user can type a protocol name that is not in the
		// list.
		this.protocolNameCombo.setEditable( true );
		this.protocolNameCombo.setActionCommand( "ComboBox" );
		this.protocolNameCombo.addActionListener( this.dialogButtonsListener );

		JLabel protocolNameLabel = new JLabel();
		LSMUtilities.setLabelMnemonic( protocolNameLabel, dirBundle.getString( "protocol_name_label_text" ), this.protocolNameCombo );

		setLayoutConstraints   (gridbag
								,gbc
								,protocolNameLabel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.NONE
								,0
								,0
								,1
								,1
								,new Insets(0, 0, 6, 6)
								,0
								,0 );

		containerpanel.add( protocolNameLabel );

		setLayoutConstraints   (gridbag
								,gbc
								,this.protocolNameCombo
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.NONE
								,1
								,0
								,0
								,1
								,new Insets(0, 0, 6, 0)
								,1
								,0);
		containerpanel.add( this.protocolNameCombo );

		this.protocolPortTextListener = new ProtocolPortTextListener( this );
		this.protocolPortText = new JTextField();
		
		// Same size as the combo so the two input columns line up.
		this.protocolPortText.setPreferredSize( comboDim );
		this.protocolPortText.setMinimumSize( comboDim );
		// Filters keys so only digits and editing keys can change the port text.
		this.protocolPortText.addKeyListener( this.protocolPortTextListener );

		this.protocolPortLabel = new JLabel();
		LSMUtilities.setLabelMnemonic( this.protocolPortLabel, dirBundle.getString( "protocol_ID_label_text" ), this.protocolPortText );

		setLayoutConstraints   (gridbag
								,gbc
								,this.protocolPortLabel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.NONE
								,0
								,1
								,1
								,1
								,new Insets(0, 0, 0, 6)
								,0
								,0 );

		containerpanel.add( this.protocolPortLabel );

		setLayoutConstraints   (gridbag
								,gbc
								,this.protocolPortText
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.NONE
								,1
								,1
								,0
								,1
								,new Insets(0, 0, 0, 0)
								,1
								,0);
		containerpanel.add( this.protocolPortText );

		setLayoutConstraints   (dialogGridbag
								,gbc
								,containerpanel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.HORIZONTAL
								,0
								,0
								,0
								,1
								,new Insets(14, 14, 6, 14)
								,1
								,0);

		this.dialogPanel.add( containerpanel );


		//////////////////////////////////////////////////////////
		//	create the components of the description sub-panel
		//////////////////////////////////////////////////////////

		GridBagLayout descrGridbag = new GridBagLayout();
		containerpanel = new JPanel( descrGridbag );

		JLabel descrLabel = new JLabel( dirBundle.getString( "protocol_descr_label_text" ) );
		setLayoutConstraints   (descrGridbag
								,gbc
								,descrLabel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.HORIZONTAL
								,0
								,0
								,1
								,1
								,new Insets(0, 0, 6, 3)
								,5
								,0 );

		containerpanel.add( descrLabel );

		JLabel groupsLabel = new JLabel( dirBundle.getString( "groups_panel_title" ) );
		// gridx -1 is GridBagConstraints.RELATIVE, placing this label right after the description
		// label in the same row.
		setLayoutConstraints   (descrGridbag
								,gbc
								,groupsLabel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.HORIZONTAL
								,-1
								,0
								,1
								,1
								,new Insets(0, 3, 6, 0)
								,3
								,0 );

		containerpanel.add( groupsLabel );

		int groupsPanelWidth = 
			((Integer)dirBundle.getObject("group_panel_width")).intValue();
		int groupsPanelHeight = 
			((Integer)dirBundle.getObject("group_panel_height")).intValue();

		this.protocolDescrText = new JTextArea();
        this.protocolDescrPane = new JScrollPane( this.protocolDescrText );
		// The scroll bar thickness is added to the bundle sizes, so the bundle values size the
		// visible area rather than the whole scroll pane.
		int scrollBarWidth = this.protocolDescrPane.getVerticalScrollBar().getMaximumSize().width;
		int scrollBarHeight = this.protocolDescrPane.getHorizontalScrollBar().getMaximumSize().height;
		groupsPanelWidth = groupsPanelWidth + scrollBarWidth;
		groupsPanelHeight = groupsPanelHeight + scrollBarHeight;

        this.protocolDescrPane.setPreferredSize(
            new Dimension( groupsPanelWidth, groupsPanelHeight ) );

		// gridheight 0 is GridBagConstraints.REMAINDER, so the text area takes the rest of its
		// column, and the weights of 1 let it grow with the dialog.
		setLayoutConstraints   (descrGridbag
								,gbc
								,this.protocolDescrPane
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.BOTH
								,0
								,1
								,1
								,0
								,new Insets(0, 0, 0, 3)
								,1
								,1);

		containerpanel.add( this.protocolDescrPane );


		//////////////////////////////////////////////////////////
		//	create the components of the check boxes sub-panel
		//////////////////////////////////////////////////////////

		gridbag = new GridBagLayout();
		Container panel = new JPanel( gridbag );

		this.addressMapCheckBox = new JCheckBox();
		LSMUtilities.setText( this.addressMapCheckBox, dirBundle.getString( "address_map_checkbox_text" ) );

		setLayoutConstraints   (gridbag
								,gbc
								,this.addressMapCheckBox
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.NONE
								,0
								,0
								,1
								,1
								,new Insets(0, 6, 0, 0)
								,1
								,1);

		panel.add( this.addressMapCheckBox );

		this.hostTableCheckBox = new JCheckBox();
		LSMUtilities.setText( this.hostTableCheckBox, dirBundle.getString( "host_table_checkbox_text" ) );

		setLayoutConstraints   (gridbag
								,gbc
								,this.hostTableCheckBox
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.NONE
								,0
								,1
								,1
								,1
								,new Insets(0, 6, 0, 0)
								,1
								,1);

		panel.add( this.hostTableCheckBox );


		this.matrixTableCheckBox = new JCheckBox();
		LSMUtilities.setText( this.matrixTableCheckBox, dirBundle.getString( "matrix_table_checkbox_text" ) );

		setLayoutConstraints   (gridbag
								,gbc
								,this.matrixTableCheckBox
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.NONE
								,0
								,2
								,1
								,1
								,new Insets(0, 6, 0, 0)
								,1
								,1);

		panel.add( this.matrixTableCheckBox );


		// The check boxes sit in a scroll pane of the same enlarged size, so both halves of the
		// middle row match.
		JComponent groupCheckBoxPane = new JScrollPane( panel );
        groupCheckBoxPane.setPreferredSize(
            new Dimension( groupsPanelWidth, groupsPanelHeight ) );

		setLayoutConstraints   (descrGridbag
								,gbc
								,groupCheckBoxPane
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.BOTH
								,-1
								,1
								,1
								,0
								,new Insets(0, 3, 0, 0)
								,1
								,1);
		containerpanel.add( groupCheckBoxPane );

		// gridheight -1 (RELATIVE) leaves the final row of dialogPanel for the button panel,
		// placed with gridy -1 below.
		setLayoutConstraints   (dialogGridbag
								,gbc
								,containerpanel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.BOTH
								,0
								,1
								,0
								,-1
								,new Insets(0, 14, 0, 14)
								,1
								,1);

		this.dialogPanel.add( containerpanel );


		//add the buttons
		containerpanel = new JPanel( new FlowLayout( FlowLayout.RIGHT, 6, 14 ) );
		this.okButton = new LSMButton( dirBundle.getString( "ok_button_text" ) );

		this.okButton.setActionCommand( "DialogOk" );
		this.okButton.addActionListener( this.dialogButtonsListener );
		containerpanel.add( this.okButton );

		//create the cancel button and help button
		//and add to panel
		this.cancelButton = new LSMButton( dirBundle.getString( "cancel_button_text" ) );
		this.cancelButton.setActionCommand( "DialogCancel" );
		this.cancelButton.addActionListener( this.dialogButtonsListener );
		containerpanel.add( this.cancelButton );
		JButton helpButton = new LSMButton( dirBundle.getString( "help_button_text" ) );
		helpButton.setActionCommand( "DialogHelp" );
		helpButton.addActionListener( this.dialogButtonsListener );
		helpButton.setEnabled(true);
		containerpanel.add( helpButton );
		setLayoutConstraints   (dialogGridbag
								,gbc
								,containerpanel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.HORIZONTAL
								,0
								,-1
								,0
								,0
								,new Insets(0, 8, 0, 8)
								,1
								,0);

		this.dialogPanel.add( containerpanel );


		setLayoutConstraints( contentGridbag
								,gbc
								,dialogPanel
								,GridBagConstraints.NORTHWEST
								,GridBagConstraints.BOTH
								,0
								,0
								,0
								,0
								,new Insets(0, 0, 0, 0 )
								,1
								,1);

		contentPane.add( this.dialogPanel );
		// pack must run before setLocationRelativeTo so that centering uses the packed size.
		this.pack();

		setLocationRelativeTo( this.shellFrame );

	}

	/**
	 * Must be called before setInitialValues and showDialog, since both branch on the mode stored
	 * here. Only the port and description text are cleared; check boxes and combo items keep their
	 * earlier state until new data is set.
	 */
	public void setProperties( int operationCode ){
		clearDisplay();
		if ( operationCode == 2456 ) {
			setTitle( dirBundle.getString( "add_dialog_title" ) );
		} else if ( operationCode == 2457 ) {
			setTitle( dirBundle.getString( "edit_dialog_title" ) );
		}
		this.currentOpCode = operationCode;
		// The description area is disabled in both modes, so its text comes only from code; edit
		// mode also locks the name combo, because the entry being edited keeps its name.
		if ( this.currentOpCode == 2456 ) {
			this.protocolDescrText.setEnabled( false );
			SwingUtilities.invokeLater( new FocusRequester( this.protocolNameCombo ) );
		} else if ( this.currentOpCode == 2457 ) {
			this.protocolNameCombo.setEnabled( false );
			this.protocolDescrText.setEnabled( false );
		}
	}

	/**
	 * The dialog is modeless, so setVisible returns at once; a second call just brings the open
	 * window to the front.
	 */
	public void showDialog(){
		if(this.isVisible())
		{
			this.toFront();
		}	
		else
		{
			this.setVisible( true );
		}
		// invokeLater defers the focus request until the window has been shown and pending events
		// have run. Add mode focuses the name and any other mode the port.
		if ( this.currentOpCode == 2456 ) {
			SwingUtilities.invokeLater(new FocusRequester( this.protocolNameCombo ));
		} else {
			SwingUtilities.invokeLater(new FocusRequester( this.protocolPortText ) );
		}
	}

	public void closeDialog() {
		this.dispose();
	}

	/**
	 * Replaces the combo items with the last dot-separated segment of each node's protocolName.
	 * Filling the list can fire combo action events, and the comboListen handling in
	 * processComboSelectionChanged lets the first one load the auto-selected item.
	 */
	public void addComboBoxItems( HashMap supportedProtocolList ) {
		// Cleared first, so events fired by removeAllItems and addItem below take the initial-load
		// path instead of the typed-entry checks.
		comboListen = false;
		childrenList = supportedProtocolList;
		Enumeration supportedProtocolList_enum = supportedProtocolList.elements();
		if( this.protocolNameCombo.getItemCount() > 0 ) {
			this.protocolNameCombo.removeAllItems();
		}
		while ( supportedProtocolList_enum.hasMoreElements() ) {
			String protocolTag = ((Node)supportedProtocolList_enum.nextElement()).protocolName;
			// For example, "a.b.c" shows as "c"; a name without a dot gives lastIndexOf -1, so
			// substring(0) keeps the whole name.
			this.protocolNameCombo.addItem( protocolTag.substring( protocolTag.lastIndexOf('.')+1 ) );
		}
		// With an empty list no load event will come, so typed-entry handling is switched on here
		// directly.
		if( this.protocolNameCombo.getItemCount() <= 0 )
			comboListen = true;
		this.protocolNameCombo.setEnabled( true );
		this.protocolNameCombo.setEditable( true );
		SwingUtilities.invokeLater( new FocusRequester( this.protocolNameCombo ) );
	}

	/**
	 * Add mode treats the node as the parent: it keeps its name as the description prefix and
	 * copies its three group states to the check boxes. Edit mode treats it as the entry itself
	 * and fills every field.
	 */
	public void setInitialValues( AgentNode dataNode ) {
		if ( this.currentOpCode == 2456 ) {
			parentPath = dataNode.protocolName;
			setCheckBoxState( addressMapCheckBox, dataNode.groupsSupported[0] );
			setCheckBoxState( hostTableCheckBox, dataNode.groupsSupported[1] );
			setCheckBoxState( matrixTableCheckBox, dataNode.groupsSupported[2] );
		} else if ( this.currentOpCode == 2457 ) {
			previousAgentNode = dataNode;
			setEditProtocolValues( dataNode );
		}
	}

	/**
	 * Leaves the combo, the check boxes and the saved baseline values as they are.
	 */
	private void clearDisplay() {
		this.protocolPortText.setText( "" );
		this.protocolDescrText.setText( "" );
	}

	/**
	 * Shows only the edited node's tag in the combo, fills the port from the provider and sets
	 * description and group states from the node. Then it makes the combo read-only so the name
	 * cannot be retyped.
	 */
	private void setEditProtocolValues( AgentNode rmonNode ) {
		if( this.protocolNameCombo.getItemCount() > 0 ) {
			this.protocolNameCombo.removeAllItems();
		}	
			this.protocolNameCombo.addItem( rmonNode.protocolTag );
			this.protocolNameCombo.setSelectedItem( rmonNode.protocolTag );
			String portString;
			// The "vsnap" tag asks the provider for the port with true, and every other tag with
			// false; both record the text as previousPort.
			if( rmonNode.protocolTag.equals( "vsnap" ) ) {
				portString = String.valueOf( this.dirProvider.getPort( rmonNode.protocolDirId, true ) );
				this.protocolPortText.setText( portString );
				this.previousPort = portString;
			} else {
				portString = String.valueOf( this.dirProvider.getPort( rmonNode.protocolDirId, false ) );
				this.protocolPortText.setText( portString );
				this.previousPort = portString;
			}
			this.protocolDescrText.setText( rmonNode.description );
			setCheckBoxState( addressMapCheckBox, rmonNode.groupsSupported[0] );
			setCheckBoxState( hostTableCheckBox, rmonNode.groupsSupported[1] );
			setCheckBoxState( matrixTableCheckBox, rmonNode.groupsSupported[2] );
		// Set after the items are added, so the combo shows the single tag but cannot be typed
		// into.
		this.protocolNameCombo.setEditable( false );
		SwingUtilities.invokeLater(new FocusRequester( this.protocolPortText ) );
	}

	/**
	 * Only the port is filled here, using the same vsnap rule as edit mode; the description and
	 * group states are set elsewhere.
	 */
	private void setAddProtocolValues( Node rmonNode ) {
		String portString;
		String protocolTag = getProtocolTag(rmonNode.protocolName);
		if( protocolTag.equals( "vsnap" ) ) {
			portString = String.valueOf( this.dirProvider.getPort( rmonNode.protocolDirId, true ) );
			this.protocolPortText.setText( portString );
			this.previousPort = portString;
		} else {
			portString = String.valueOf( this.dirProvider.getPort( rmonNode.protocolDirId, false ) );
			this.protocolPortText.setText( portString );
			this.previousPort = portString;
		}
	}

	/**
	 * Returns the text after the last dot: "x.y.z" gives "z", "z" stays "z", and an empty name
	 * gives null.
	 */
	private String getProtocolTag( String protocolName ) {
		String protocolTag;
		if( protocolName.length() > 0 ) {
			int index = protocolName.lastIndexOf( '.' );
			if( index >= 0) {
				protocolTag = protocolName.substring( index + 1 );
			} else {
				protocolTag = protocolName;
			}
			return protocolTag;
		}
		return null;
	}

	/**
	 * 1 disables the box and leaves its check mark as is, 2 enables and unchecks it, 3 enables and checks it. Any other
	 * value leaves the box untouched. getSupportedState maps back the same way.
	 */
	private void setCheckBoxState( JCheckBox checkbox, int state ) {
		switch( state ) {
			case 1:
				checkbox.setEnabled( false );
				break;
			case 2:
				checkbox.setEnabled( true );
				checkbox.setSelected( false );
				break;
			case 3:
				checkbox.setEnabled( true );
				checkbox.setSelected( true );
				break;
		}
	}

	/**
	 * A disabled box reports 1 whatever its check mark, so the disabled test must come before the
	 * selected test.
	 */
	private int getSupportedState( JCheckBox checkbox ) {
		if( !checkbox.isEnabled() ) {
			return 1;
		}
		if( checkbox.isSelected() ) {
			return 3;
		}
		return 2;
	}

	/**
	 * Does nothing when the provider already reports the name as a duplicate. Otherwise it sets
	 * the description to parentPath, a dot and the name (for example "a.b" and "c" give "a.b.c").
	 * A typed name with no entry in childrenList changes the description but leaves the port as it
	 * was.
	 */
	private void getProtocolInfo( String selectedItem ) {
		if( this.dirProvider.checkForDuplicate( selectedItem ) ) {
			return;
		}
		else {
			this.protocolDescrText.setText( "" );
			this.protocolDescrText.setText( parentPath + "." + selectedItem );
			Node rmonNode = (Node)childrenList.get( selectedItem );
			if ( rmonNode != null ) {
				setAddProtocolValues( rmonNode );
			}

			// Revalidation makes the layout reflect the longer description text at once.
			this.protocolDescrPane.revalidate();
			this.dialogPanel.revalidate();
		}
	}

	/**
	 * Add mode always counts as changed. Edit mode reports a change if the port text or
	 * description differs from the saved values, or if any check box state differs. For example,
	 * the same port and text with address map moved from 2 to 3 returns true.
	 */
	private boolean checkForChange(){
		if( this.currentOpCode == 2456 ) {
			return true;
		} 
		else 
		{
			// Both text comparisons must match before the three group states are checked one by
			// one; any mismatch returns true at once.
			if(this.previousPort.equals(this.protocolPortText.getText()) && (this.previousAgentNode.description).equals(this.protocolDescrText.getText()))	
			{
				if( this.previousAgentNode.groupsSupported[0] != getSupportedState( this.addressMapCheckBox ) ) 
					return true;
				else if( this.previousAgentNode.groupsSupported[1] != getSupportedState( this.hostTableCheckBox ) )
					return true;
				else if( this.previousAgentNode.groupsSupported[2] != getSupportedState( this.matrixTableCheckBox ) )
					return true;
				else
					return false;
			}
			else
				return true;
		}
	}

	/**
	 * Routes by action command, so the combo and all three buttons share one listener instance,
	 * which shutDown later detaches.
	 */
	private class DialogButtonsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if ( command.equals( "ComboBox" ) ) {
				processComboSelectionChanged();
			} else if( command.equals( "DialogOk" ) ) {
				processOkButtonPressed();
			} else if ( command.equals( "DialogCancel" ) ) {
				processCancelButtonPressed();
			} else if ( command.equals( "DialogHelp" ) ) {
				processHelpButtonPressed();
			}
		}
	}

	/**
	 * Acts only in add mode; in edit mode the events fired when setEditProtocolValues refills the
	 * combo are ignored.
	 */
	private void processComboSelectionChanged() {
		String selectedItem = null;
		if ( this.currentOpCode == 2456 ) {

			// Typed-entry path: blank or whitespace-only text is ignored, and new text is added to
			// the list so it stays selectable.
			if ( comboListen ) {
				Object obj = this.protocolNameCombo.getSelectedItem();
				if ( obj == null ) {
					return;
				}

				selectedItem = obj.toString();

				if ( selectedItem == null || selectedItem.length() <= 0 || 
								selectedItem.trim().length() <= 0 ) {
					return;
				}
				// An index below zero means the text was typed rather than picked from the list.
				if ( this.protocolNameCombo.getSelectedIndex() < 0 ) {
					this.protocolNameCombo.addItem( selectedItem );
					this.protocolNameCombo.setSelectedItem( selectedItem );
				}

				getProtocolInfo( selectedItem );
			} else {
				// Initial-load path: loads whatever item is selected, if the list has any, and
				// then turns typed-entry handling on.
				if( this.protocolNameCombo.getItemCount() > 0 ) {

					Object obj = this.protocolNameCombo.getSelectedItem();
					if ( obj == null ) return;
					selectedItem = obj.toString();

					getProtocolInfo( selectedItem );
				}
				comboListen = true;
			}
		}
	}

	/**
	 * Checks run in a fixed order, and each failure reports an error, refocuses the relevant field
	 * and returns with the dialog open. The order is name (add mode only), change check, port
	 * parsing, port range, directory ID and, in edit mode, confirmation. Only after all pass is
	 * the node built and passed on.
	 */
	private void processOkButtonPressed() {
		Object obj = this.protocolNameCombo.getSelectedItem();
		if ( obj == null ) {
			this.tracer.reportSync(this, Tracer.ERROR, this.dirBundle.getString( "bad_protocol_name" ));
			SwingUtilities.invokeLater( new FocusRequester( this.protocolNameCombo ) );
			return;
		}
		String selectedItem =  obj.toString();
		// The name checks apply only to add mode, since edit mode keeps the existing name.
		if ( this.currentOpCode == 2456 ) {
			if ( selectedItem == null || selectedItem.length() <= 0 || selectedItem.trim().length() <= 0 ) {
				this.tracer.reportSync(this, Tracer.ERROR, this.dirBundle.getString( "bad_protocol_name" ));
				SwingUtilities.invokeLater(new FocusRequester( this.protocolNameCombo ) );
				return;
			}
			else if( this.dirProvider.checkForDuplicate( selectedItem ) ) {
				this.tracer.reportSync(this, Tracer.ERROR, this.dirBundle.getString( "duplicate_protocol" ) );
				SwingUtilities.invokeLater(new FocusRequester( this.protocolNameCombo ));
				return;
			}
		}
		// An unchanged edit ends the same way as Cancel, so nothing is sent to the provider.
		if( !checkForChange() ){
			this.tracer.out(LSMUtilities.TRACER_DEBUG, "No Change in Protocol Values");
			closeDialog();
			this.dirProvider.cancelDialog( true );
			return;
		}
		long protocolPort = -1;
		try {
			// The instanceof Long test rejects fractional input: "12.5" parses to a Double and
			// lands in the catch below, like non-numeric text.
			Number parsedPort = NumberFormat.getNumberInstance().parse( this.protocolPortText.getText() );
			if ( !( parsedPort instanceof Long ) ) {
				throw new ParseException( this.protocolPortText.getText(), 0 );
			}
			protocolPort = parsedPort.longValue();
		} catch ( ParseException e ) {
			this.tracer.reportSync(this, Tracer.ERROR, new StringBuffer( dirBundle.getString( "invalid" ) ).append( " " ).append( this.protocolPortLabel.getText() ).toString());
			SwingUtilities.invokeLater(new FocusRequester( this.protocolPortText ));
			return;
		}
		boolean bVSNAP = false;
		// "vsnap" accepts ports from 0 to 2147483647 and every other tag only 0 to 65535, so 70000
		// passes for vsnap and fails otherwise.
		if( selectedItem.equals( "vsnap" ) ) {
			bVSNAP = true;
			if( protocolPort < 0 || protocolPort > 2147483647L ) {
				this.tracer.reportSync(this, Tracer.ERROR, new StringBuffer( dirBundle.getString( "invalid" ) ).append( " " ).append( this.protocolPortLabel.getText() ).toString());
				SwingUtilities.invokeLater(new FocusRequester( this.protocolPortText ));
				return;
			}
		} else { 
			if( protocolPort < 0 || protocolPort > 65535L ) {
				this.tracer.reportSync(this, Tracer.ERROR, new StringBuffer( dirBundle.getString( "invalid" ) ).append( " " ).append( this.protocolPortLabel.getText() ).toString());
				SwingUtilities.invokeLater(new FocusRequester( this.protocolPortText ));
				return;
			}
		}
		// The group and feature arrays are created here because the node is filled field by field
		// below.
		AgentNode newProtocol = new AgentNode();
		newProtocol.groupsSupported = new int[3];
		newProtocol.features = new boolean[2];
		newProtocol.protocolTag = selectedItem;
		// A null ID ends the dialog with an error report rather than leaving it open for another
		// try.
		String newDirectoryID = this.dirProvider.createDirID( protocolPort, bVSNAP, this.currentOpCode );
		if ( newDirectoryID == null ) {
			if ( this.currentOpCode == 2457 ) {
				this.tracer.reportAsync(this, Tracer.ERROR, this.dirBundle.getString( "error_editing_protocol" ) );
			} else {
				this.tracer.reportAsync(this, Tracer.ERROR, this.dirBundle.getString( "error_adding_protocol" ) );
			}
			closeDialog();
			this.dirProvider.cancelDialog( true );
			return;
		}
		boolean bDirIDChanged = false;
		this.tracer.out( LSMUtilities.TRACER_DEBUG, new StringBuffer( "new Dir Id : " ).append( newDirectoryID ).toString() );
		// A new ID for an edited node is passed on as bDirIDChanged. If the node has children, the
		// user confirms first, and a message-box result of 16 keeps the dialog open with focus on
		// the port.
		if ( this.currentOpCode == 2457 && !newDirectoryID.equals(this.previousAgentNode.protocolDirId) ) {
			bDirIDChanged = true;
			if( this.previousAgentNode.children != null && this.previousAgentNode.children.size() > 0 ) {
				int nResult = this.shell.launchMsgBox( this.dirBundle.getString( "snapin_name" ), 
					this.dirBundle.getString( "confirm_edit" ), 2 );
				if ( nResult == 16 ) {
					SwingUtilities.invokeLater( new FocusRequester( this.protocolPortText ) );
					return;
				}
			}
		}
		newProtocol.protocolDirId = newDirectoryID;
		String description = this.protocolDescrText.getText();
		// A blank description falls back to the previous description in edit mode, and to the new
		// directory ID in add mode.
		if ( description != null && description.length() > 0 && description.trim().length() > 0 ) {
			newProtocol.description = description;
		}
		else if ( this.currentOpCode == 2457 ) {
			newProtocol.description = previousAgentNode.description;
		} else {
			newProtocol.description = newProtocol.protocolDirId;
		}
		newProtocol.groupsSupported[0] = getSupportedState( this.addressMapCheckBox );
		newProtocol.groupsSupported[1] = getSupportedState( this.hostTableCheckBox );
		newProtocol.groupsSupported[2] = getSupportedState( this.matrixTableCheckBox );
		// Fields the dialog cannot edit are carried over from the old node, so the replacement
		// keeps its place in the tree.
		if ( this.currentOpCode == 2457 ) {
			newProtocol.protocolName = this.previousAgentNode.protocolName;
			newProtocol.parameters = this.previousAgentNode.parameters;
			newProtocol.ownerString = this.previousAgentNode.ownerString;
			newProtocol.features[0] = this.previousAgentNode.features[0];
			newProtocol.features[1] = this.previousAgentNode.features[1];
			newProtocol.parent = this.previousAgentNode.parent;
			newProtocol.children = this.previousAgentNode.children;
			newProtocol.layer = this.previousAgentNode.layer;
		}
		// The dialog is closed before the provider is called, so the provider's handling runs with
		// the dialog already disposed.
		if ( this.currentOpCode == 2456 ) {
			closeDialog();
			this.dirProvider.addProtocol( newProtocol );
			return;
		} else if( this.currentOpCode == 2457 ) {
			closeDialog();
			this.dirProvider.updateProtocol( newProtocol, bDirIDChanged );
			return;
		}
	}

	/**
	 * Closes the dialog and tells the provider it was cancelled, the same pair of calls used on
	 * the no-change and ID-failure paths.
	 */
	private void processCancelButtonPressed() {
		closeDialog();
		this.dirProvider.cancelDialog( true );
	}

	private void processHelpButtonPressed() {
		LSMUtilities.launchHelp( shell, "addeditprotocol" );
	}

	/**
	 * Runs on key press, before the character is typed. It turns the port field's editable flag on
	 * for digits and editing keys and off for anything else. So a letter is dropped, but the next
	 * allowed key makes the field editable again.
	 */
	private static class ProtocolPortTextListener extends KeyAdapter {

		private ProtocolDirAddEditDialog owner;

		ProtocolPortTextListener( ProtocolDirAddEditDialog owner ) {
			this.owner = owner;
		}

		public void keyPressed( KeyEvent event ) {

			switch (event.getKeyCode()) {

				case KeyEvent.VK_SHIFT:
				case KeyEvent.VK_BACK_SPACE:
				case KeyEvent.VK_DELETE:
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_HOME:
				case KeyEvent.VK_END:
				case KeyEvent.VK_0:
				case KeyEvent.VK_1:
				case KeyEvent.VK_2:
				case KeyEvent.VK_3:
				case KeyEvent.VK_4:
				case KeyEvent.VK_5:
				case KeyEvent.VK_6:
				case KeyEvent.VK_7:
				case KeyEvent.VK_8:
				case KeyEvent.VK_9:
				case KeyEvent.VK_NUMPAD0:
				case KeyEvent.VK_NUMPAD1:
				case KeyEvent.VK_NUMPAD2:
				case KeyEvent.VK_NUMPAD3:
				case KeyEvent.VK_NUMPAD4:
				case KeyEvent.VK_NUMPAD5:
				case KeyEvent.VK_NUMPAD6:
				case KeyEvent.VK_NUMPAD7:
				case KeyEvent.VK_NUMPAD8:
				case KeyEvent.VK_NUMPAD9:
					this.owner.protocolPortText.setEditable( true );
					break;

				default:
					// Any other key, including punctuation such as '.' or '-', blocks the
					// character that follows.
					this.owner.protocolPortText.setEditable( false );
					break;
			}
		}
	}

	/**
	 * Writes all fields into the shared constraints object and registers them for the component;
	 * the caller still has to add the component to the container.
	 */
	private void setLayoutConstraints ( GridBagLayout layout
										,GridBagConstraints constraints
										,Component component
										,int anchor
										,int fill
										,int gridx
										,int gridy
										,int gridwidth
										,int gridheight
										,Insets insets
										,int xWeight
										,int yWeight )
	{
		constraints.anchor		= anchor;
		constraints.fill		= fill;
		constraints.gridx		= gridx;
		constraints.gridy		= gridy;
		constraints.gridwidth	= gridwidth;
		constraints.gridheight	= gridheight;

		// A null insets argument keeps whatever insets the shared object held from the previous
		// call.
		if (insets != null)
			constraints.insets		= insets;

		// The int weights are widened to double, so only whole-number weights can be passed.
		constraints.weightx	= xWeight;
		constraints.weighty	= yWeight;

		layout.setConstraints( component, constraints );
	}

	/**
	 * Disposes the window, detaches the listeners and drops references. After this the dialog
	 * cannot be reused, because its methods would reach the nulled fields.
	 */
	public void shutDown() {

		this.dispose();

		this.okButton.removeActionListener( this.dialogButtonsListener );
		this.okButton = null;

		this.cancelButton.removeActionListener( this.dialogButtonsListener );
		this.cancelButton = null;

		this.protocolPortLabel = null;

		this.protocolNameCombo.removeActionListener( this.dialogButtonsListener );
		this.protocolNameCombo = null;

		this.protocolPortText.removeKeyListener( this.protocolPortTextListener );
		this.protocolPortText = null;

		this.protocolDescrText = null;

		this.dirBundle = null;

		this.dirProvider = null;

		this.dialogButtonsListener = null;

		this.protocolPortTextListener = null;

		this.tracer = null;

		this.shellFrame = null;

		this.shell = null;

		this.addressMapCheckBox = null;

		this.hostTableCheckBox = null;

		this.matrixTableCheckBox = null;

		this.previousAgentNode = null;

		this.previousPort = null;

		this.childrenList = null;

		this.parentPath = null;

		this.dialogPanel = null;
	}

	/**
	 * Runnable passed to SwingUtilities.invokeLater, so focus is requested on the event thread
	 * after the current event finishes.
	 */
	public class FocusRequester implements java.lang.Runnable
	{
		private JComponent component;

		public FocusRequester( JComponent component) { this.component = component; }

		public void run() { this.component.requestFocus(); }
	}
}
