package com.novell.rconsole;

import com.novell.utility.trace.Tracer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/****************************************************************************
 * Panel for selecting the address for users of Windows
 *
 ***************************************************************************/
 class NTAddressSelector extends JDialog implements ActionListener,
    RConsoleSnapinConstants, WindowListener, KeyListener 
    {
    /**
     * These strings are set on the buttons as their action commands; actionPerformed dispatches on
     * them and ignores any other command.
     */
    private static final String OK_BUTTON_COMMAND = "OK";
    private static final String EXIT_BUTTON_COMMAND = "Exit";
    private ResourceBundle resources;
    private int ipCount;
    private int ipxCount;
    private Tracer tracer;
    private JComboBox serverAddress;
    private String user;
    private boolean remoteView;

    /****************************************************************************
     * Creates a new <code>NTAddressSelector</code> instance.
     *
     * @param _parent a <code>JFrame</code> value
     * @param _ipArray a <code>String</code> array with IP addresses
     * @param _ipxArray a <code>String</code> array with IPX addresses
     * @param _tracer a <code>Tracer</code> value
     * @param _resources a <code>ResourceBundle</code> value
     * @param _user a <code>String</code> value
     * @param _remoteView a <code>boolean</code> value
     ***************************************************************************/
    public NTAddressSelector( 
        JFrame _parent, 
        String[] _ipArray, 
        String[] _ipxArray, 
        Tracer _tracer, 
        ResourceBundle _resources, 
        String _user,
        boolean _remoteView )
        {
        super( _parent );			
        tracer = _tracer;
        resources = _resources;
        user = _user;
        remoteView = _remoteView;
        setTitle( _resources.getString( "addressPanelTitle" ) );			
        // A null array counts as zero entries. These counts decide how many items are added, and
        // where the IP entries end in the combo box.
        ipCount = _ipArray == null ? 0 : _ipArray.length;
        ipxCount = _ipxArray == null ? 0 : _ipxArray.length;

        // Make server IP address panel
        makeRemoteServerPanel( _ipArray, _ipxArray );			
        // Packing must follow the panel build so the dialog is sized to its components.
        pack();
        // The dialog is non-modal, so the constructor returns at once. All further work happens in
        // the listener callbacks.
        setModal( false );
        setLocationRelativeTo( _parent );	
        addWindowListener( this );			
        setVisible( true );
        }

    /****************************************************************************
     * Implement the <code>ActionListener</code> interface
     *
     * @param _actionEvent an <code>ActionEvent</code> value
     ***************************************************************************/
    public void actionPerformed( ActionEvent _actionEvent )
        {
        String _actionCommand = _actionEvent.getActionCommand();

        if( OK_BUTTON_COMMAND.equals( _actionCommand ) )
            {
            processOKButtonPressed();
            }
        else if( EXIT_BUTTON_COMMAND.equals( _actionCommand ) )
            {
            processExitButtonPressed();
            }
        }

    /****************************************************************************
     * Invoke the Remote Console executable
     ***************************************************************************/
    private void invokeRConsole()
        {            
        // With no addresses there is no selected item, and this line throws before the try block.
        String _address = serverAddress.getSelectedItem().toString();		
        tracer.out( TRACER_DEBUG,
            "NTAddressSelector: Address selected: " + _address );
        // IP addresses come first in the list, followed by IPX addresses
        String _ti = serverAddress.getSelectedIndex() < ipCount ? " -t" : " -i";
        String _runCommand =
            "Wviewnt.exe" + _ti + _address + " -s\"CRYPT\"" + " -u\"" + user + "\"";
        if( remoteView )
            {
            _runCommand += " -c\"Remote View\"";
            }
            
        try 
            {
            // exec(String) splits the command on whitespace, so a space or quote in the address,
            // or a quote in the user name, would change the argument list. Such input is sent to
            // the catch below instead of being run.
            if( !_address.matches( "[^\\s\"]*" )
                || ( user != null && user.indexOf( '"' ) >= 0 ) )
                {
                throw new IllegalArgumentException(
                    "NTAddressSelector: invalid address or user name" );
                }
            // This does not wait for the program; the dialog closes right after, whether or not it
            // starts.
            Runtime.getRuntime().exec( _runCommand );				
            }
        catch( Exception _e )
            {
            // Any failure, including the input check above, is traced and reported with the same
            // InvokeFailed message. processOKButtonPressed still closes the dialog afterwards.
            tracer.out( TRACER_DEBUG, _e.getMessage(), _e );
            tracer.reportSync( Tracer.ERROR,
                resources.getString( "InvokeFailed" ) );
            }
        } // invokeRConsole

    /****************************************************************************
     * Implement the <code>KeyListener</code> interface to allow
     * KeyEvents to trigger object activation
     *
     * @param _keyEvent a <code>KeyEvent</code> value
     ***************************************************************************/
    public void keyPressed( KeyEvent _keyEvent )
        {
        // This listener is on the combo box and on both buttons, so these keys work from any of
        // them.
        switch( _keyEvent.getKeyCode() )
            {
            case KeyEvent.VK_ESCAPE:
                {
                // Escape closes the dialog without launching anything.
                processExitButtonPressed();
                }
            break;
            case KeyEvent.VK_ENTER:
                {
                // allow the enter to be passed to the button
                // if it's pressed when the button is in focus.
                if( !( _keyEvent.getSource() instanceof JButton ) )
                    {
                    processOKButtonPressed();				
                    }
				}
            break;
            }

        } // keyPressed

    /****************************************************************************
     * Implement the <code>KeyListener</code> interface to allow
     * KeyEvents to trigger object activation
     *
     * @param _keyEvent a <code>KeyEvent</code> value
     ***************************************************************************/
    public void keyReleased( KeyEvent _keyEvent )
        {
        }

    /****************************************************************************
     * Implement the <code>KeyListener</code> interface to allow
     * KeyEvents to trigger object activation
     *
     * @param _keyEvent a <code>KeyEvent</code> value
     ***************************************************************************/
    public void keyTyped( KeyEvent _keyEvent )
        {
        }

    /**
     * Standalone launcher with sample data: four IP entries and then two IPX entries, so indices 0
     * to 3 launch with -t and 4 to 5 with -i.
     */
    public static void main( String[] _args )
        {
        String[] _ipArray =
            {
            "203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
            };
        String[] _ipxArray =
            {
            "MMMMMMMM:MMMMMMMMMMMM",
            "00000001:000000000001",
            };

		// The resource bundle must be on the classpath, or getBundle throws before the dialog is
		// built.
		Tracer _tracer = Tracer.getTracer( "RConNTTest", "RConNTTest" );
		JFrame _frame = new JFrame();		
		ResourceBundle _resources =
			ResourceBundle.getBundle(
			"com.novell.rconsole.RConsoleSnapinResources" );			
		new NTAddressSelector(
            _frame, _ipArray, _ipxArray, _tracer, _resources,
            "User", true );
        }
    
    /****************************************************************************
     * Make a panel to select the server
     *
     * @param _ipArray an array of IP addresses to select
     * @param _ipxArray an array of IPX addresses to select
     ***************************************************************************/
    private void makeRemoteServerPanel(
        String[] _ipArray, 
        String[] _ipxArray )
        {
        // This panel presents the server selector and buttons
        GridBagLayout _gbLayout = new GridBagLayout();
        GridBagConstraints _gbConst = new GridBagConstraints();
        Container _contentPane = getContentPane();	
        _contentPane.setLayout( _gbLayout );
        // The label gets a wide left inset and the combo box a wide right inset, so the row has
        // equal outer margins.
        _gbConst.insets = new Insets( 5, 14, 5, 5 );
        _gbConst.gridx = 0;
        _gbConst.gridy = 0;
        _gbConst.weightx = 0;
        _gbConst.weighty = 1;
        _gbConst.fill = GridBagConstraints.NONE;
        _gbConst.gridwidth = 1;
        JLabel _serverLabel = new JLabel();        
        setLabelMnemonic( _serverLabel, resources.getString( "serverLabel" ) );
        _gbLayout.setConstraints( _serverLabel, _gbConst );
        _contentPane.add( _serverLabel );

        _gbConst.insets = new Insets( 5, 0, 5, 14 );
        // RELATIVE puts the combo box right after the label in row 0. weightx 1 gives it all the
        // extra width.
        _gbConst.gridx = GridBagConstraints.RELATIVE;
        _gbConst.weightx = 1;
        _gbConst.fill = GridBagConstraints.HORIZONTAL;
        serverAddress = new JComboBoxWithToolTip();
        FontMetrics _fontMetrics =
            serverAddress.getFontMetrics( serverAddress.getFont() );
        // The width is that of 17 'M' characters, and the height is 1.5 line heights; a 12-pixel
        // line gives 18. The same size is set as the minimum so GridBagLayout does not shrink the
        // box below it.
        Dimension _preferredSize = new Dimension(
            _fontMetrics.stringWidth( "MMMMMMMMMMMMMMMMM" ),
            (int) ( _fontMetrics.getHeight() * 1.5 ) );
        serverAddress.setPreferredSize( _preferredSize );
        serverAddress.setMinimumSize( _preferredSize );
        serverAddress.addKeyListener( this );        
        // IP entries must be added before IPX entries, because invokeRConsole picks -t or -i from
        // the selected index.
        for( int _loop = 0; _loop < ipCount; _loop++ )
            {
            serverAddress.addItem( _ipArray[_loop] );
            }
        for( int _loop = 0; _loop < ipxCount; _loop++ )
            {
            serverAddress.addItem( _ipxArray[_loop] );
            }
        // Not editable, so the selection is always one of the listed addresses.
        serverAddress.setEditable( false );        
        // This lets the label's mnemonic move focus to the combo box.
        _serverLabel.setLabelFor( serverAddress );        
        _gbLayout.setConstraints( serverAddress, _gbConst );
        _contentPane.add( serverAddress );

        // Make a panel to hold button
        FlowLayout _buttonLayout = new FlowLayout( FlowLayout.RIGHT, 5, 5 );
        JPanel _buttonPanel = new JPanel( _buttonLayout );
        RCButton _okButton = new RCButton( resources.getString( "okButtonLabel" ) );
        _okButton.setActionCommand( OK_BUTTON_COMMAND );
        _okButton.addActionListener( this );
        _okButton.addKeyListener( this );
        _buttonPanel.add( _okButton );

        RCButton _button = new RCButton( resources.getString( "exitButtonLabel" ) );
        _button.setActionCommand( EXIT_BUTTON_COMMAND );
        _button.addActionListener( this );
        _button.addKeyListener( this );
        _buttonPanel.add( _button );

        // Position the button panel under the text panel
        _gbConst.insets = new Insets( 0, 0, 9, 9 );
        // REMAINDER spans the button panel across both columns of row 1. It keeps HORIZONTAL fill
        // and weightx 1 from the combo box, so FlowLayout.RIGHT pushes the buttons to the right
        // edge.
        _gbConst.gridx = 0;
        _gbConst.gridy = 1;
        _gbConst.gridwidth = GridBagConstraints.REMAINDER;
        _gbLayout.setConstraints( _buttonPanel, _gbConst );
        _contentPane.add( _buttonPanel );
        } // makeRemoteServerPanel

    /****************************************************************************
     * Method to release resources on exit
     ***************************************************************************/
    private void processExitButtonPressed()
        {
        releaseResources();
        dispose();
        }

    /****************************************************************************
     * Method to process OK button press
     ***************************************************************************/
    private void processOKButtonPressed()
        {						
        // The launch must come before releaseResources, because invokeRConsole reads user, tracer
        // and resources, which are cleared there.
        invokeRConsole();
        releaseResources();
        dispose();            
        }

    /****************************************************************************
     * Method to releases user specific information and resources
     ***************************************************************************/
    private void releaseResources()
        {
        // Every caller disposes the dialog right after this; an invokeRConsole call afterwards
        // would find these fields null.
        resources = null;        
        tracer = null;
        user = null;
        }

    /****************************************************************************
     * Method to set a component's text and any mnemonic to a specified
     * label that has an "&" in it.
     *
     * @param _label a <code>JLabel</code> component
     * @param _stringWithMnemonic a <code>String</code> with an "&" as prefix
     ***************************************************************************/
    public static void setLabelMnemonic(
        JLabel _label, 
        String _stringWithMnemonic )
        {
        if( _stringWithMnemonic == null )
            {
            return;
            }
        String _text = null;
        // Only the first "&" is used. "&Server" gives text "Server" with mnemonic 'S', "Ser&ver"
        // gives "Server" with 'v', and "Save&" gives "Save" with no mnemonic.
        int _index = _stringWithMnemonic.indexOf( "&" );
        if( _index > -1 )
            {
            String _firstPartText = null;
            String _lastPartText = null;
            if( _index == 0 )
                {                
                _text = _stringWithMnemonic.substring( 1,
                    _stringWithMnemonic.length() );
                }
            else
                {
                _firstPartText = _stringWithMnemonic.substring( 0,
                    _index );
                _lastPartText = _stringWithMnemonic.substring( _index + 1,
                    _stringWithMnemonic.length() );
                _text = _firstPartText+_lastPartText;
                }            
            _label.setText( _text );
            // A mnemonic is set only when a character follows the "&".
            if( ( _stringWithMnemonic.length() - 1 ) > _index )
                {
                _label.setDisplayedMnemonic(
                    _stringWithMnemonic.charAt( _index+1 ) );
                }            
            }
        else
            {
            _label.setText( _stringWithMnemonic );
            }
        }
    
    /****************************************************************************
     * Method to implement <code>WindowListener</code> interface
     *
     * @param _windowEvent a <code>WindowEvent</code> value
     ***************************************************************************/
    public void windowActivated( WindowEvent _windowEvent )
        {
        }

    /****************************************************************************
     * Method to implement <code>WindowListener</code> interface
     *
     * @param _windowEvent a <code>WindowEvent</code> value
     ***************************************************************************/
    public void windowClosed( WindowEvent _windowEvent )
        {
        }

    /****************************************************************************
     * Method to implement <code>WindowListener</code> interface
     *
     * @param _windowEvent a <code>WindowEvent</code> value
     ***************************************************************************/
    public void windowClosing( WindowEvent _windowEvent )
        {            
        // Closing from the window frame does the same cleanup as Exit, without launching.
        releaseResources();
        dispose();
        }

    /****************************************************************************
     * Method to implement <code>WindowListener</code> interface
     *
     * @param _windowEvent a <code>WindowEvent</code> value
     ***************************************************************************/
    public void windowDeactivated( WindowEvent _windowEvent )
        {
        }

    /****************************************************************************
     * Method to implement <code>WindowListener</code> interface
     *
     * @param _windowEvent a <code>WindowEvent</code> value
     ***************************************************************************/
    public void windowDeiconified( WindowEvent _windowEvent )
        {
        }

    /****************************************************************************
     * Method to implement <code>WindowListener</code> interface
     *
     * @param _windowEvent a <code>WindowEvent</code> value
     ***************************************************************************/
    public void windowIconified( WindowEvent _windowEvent )
        {
        }

    /****************************************************************************
     * Method to implement <code>WindowListener</code> interface
     *
     * @param _windowEvent a <code>WindowEvent</code> value
     ***************************************************************************/
    public void windowOpened( WindowEvent _windowEvent )
        {
        }
    } // NTAddressSelector
