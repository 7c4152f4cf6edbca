/*
 * Lets the user type a new value for one MIB scalar of octet-string or opaque type and writes it
 * to an agent as an SNMP set. The constructor disables the parent frame, builds the form and fills
 * the name and type labels from the MibNode. Pressing OK or Enter runs isValidInput, which turns
 * hex tokens into bytes for the PhysAddress and MacAddress conventions and checks length
 * otherwise. doSet wraps the value in a data item and hands it to a TextDataDefinition with this
 * dialog as listener, and DataNotification then reports the agent's answer. The OK path, Cancel,
 * window close and the set's notification all end in handleWindowClosing, which closes the
 * definition, re-enables the parent and disposes the dialog.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.OpaqueDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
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
import java.nio.charset.StandardCharsets;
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
 * Serves as both DataListener and ErrorListener for the TextDataDefinition it creates, so the
 * results of a set come back to this object.
 */
public class SetOctetStringDlg
   extends JDialog
   implements ErrorListener, DataListener
{
   /**
    * Passed unchanged to the TextDataDefinition in doSet to configure the request.
    */
   Properties                  m_protocolProperties;
   /**
    * Holds a value only from doSet until handleWindowClosing or ProxyNotResponding closes it and
    * clears the reference.
    */
   TextDataDefinition          m_tdd;


   // UI
   private JLabel              m_instNameLabel, 
                               m_instTypeLabel;
   /**
    * Pressing Enter here fires the "TextField" action that TextAreaEventHandler handles.
    */
   private JTextField          m_textField;
   private MIBBButton            m_okButton, 
                               m_cancelButton,
                               m_helpButton;
                         
   /**
    * Built by initializeDlg and copied into the two labels; no other code reads them.
    */
   private StringBuffer        m_instName, 
                               m_instTypeInfo;

   /**
    * Supplies the OID, ASN.1 type, textual convention, attribute bits and size rules that drive
    * both the display and the validation.
    */
   private MibNode             m_mibNode;
   /**
    * Fetched from the node only when its attributes carry the size-limit bit, then used to check
    * the entered text.
    */
   private MibSizeInfo         m_sizeInfo;
   private static final String RESOURCE_BUNDLE_NAME =
                                    "com.novell.managewise.mib.browser.MIBBrowserResources";
   private Cursor              oldCursor;

   private ResourceBundle      m_resources;
   /**
    * Set by isValidInput to the raw String, or to a byte array when the node's convention is
    * PhysAddress or MacAddress; getUserInput returns it as the value to set.
    */
   private Object              m_inputValue;
   
   /**
    * Sends the window-close button through the same teardown as Cancel, so the parent frame is
    * re-enabled.
    */
   static class WindowEventHandler extends WindowAdapter {
      private SetOctetStringDlg dialog;
      
      public void windowClosing(WindowEvent evt){
         // Ignores close events from any window other than the dialog this handler was built for.
         if(evt.getSource() == dialog)
            dialog.handleWindowClosing();
      }
   
      WindowEventHandler(SetOctetStringDlg dlg){
         dialog = dlg;
      }
   }
   
   /**
    * Dispatches on the action commands passed as the second MIBBButton constructor argument in
    * addComponents; any other command is ignored.
    */
   class ButtonEventHandler implements ActionListener {   
      public void actionPerformed(ActionEvent evt){
         String cmd = evt.getActionCommand();
         if(cmd.equals("OkButton")){
            handleOK();
         } else if (cmd.equals("CancelButton")){
            handleCancel();
         } else if (cmd.equals("HelpButton")){
            handleHelp();
         }
      }
   
   }
   
   /**
    * A JTextField fires its action when the user presses Enter, which lets the input be checked
    * before OK is pressed.
    */
   class TextAreaEventHandler implements ActionListener {
      public void actionPerformed(ActionEvent evt){
         String cmd = evt.getActionCommand();
         if(cmd.equals("TextField")){
            handleTextAreaAction();
         }
      }
   }
   
   public SetOctetStringDlg( MibNode mibNode, Properties protocolProperties, 
                             JFrame parentFrame){
      // The dialog is created non-modal, but the next line disables the parent frame, so it blocks
      // input to the parent until handleWindowClosing re-enables it.
      super( parentFrame, false );

      parentFrame.setEnabled( false );
      setResizable(false);
      // Must be loaded before any getResourceString call, including the error reports just below.
      m_resources = MIBBUtility.getResourceBundle();
         
      // getParent() is cast to MIBBrowser here and throughout to reach its tracer, so the parent
      // frame has to be a MIBBrowser.
      if( mibNode == null ){
         ((MIBBrowser)getParent()).tracer.report( Tracer.INFORMATION,
                                                  Tracer.SYNCHRONOUS,
                                                  getResourceString(
                                               "InvalidObjectInConstructor"));
         handleWindowClosing();
      }
      m_mibNode = mibNode;

      if( protocolProperties == null ){
         ((MIBBrowser)getParent()).tracer.report( Tracer.INFORMATION,
                                                  Tracer.SYNCHRONOUS,
                                                  getResourceString(
                                               "InvalidPropertiesInConstructor"));
         handleWindowClosing();
      }
      m_protocolProperties = protocolProperties;

      // addComponents must run first because initializeDlg writes into the labels it creates.
      addComponents();
      initializeDlg();
   }
    
   private void addComponents()
   {
      Container pane = getContentPane();

           
      GridBagLayout      layout = new GridBagLayout();
      pane.setBackground( Color.lightGray);
      pane.setLayout( layout);
   
      int width = 0;
      int height = 0;

      // A missing key comes back from getResourceString as the key text itself, which fails to
      // parse. Either failure resets both values, so a valid width with a bad height still ends as
      // 340 by 150.
      try{
         width = Integer.parseInt( getResourceString( "SetDialogsWidth" ) );
         height = Integer.parseInt( getResourceString( "SetDialogsHeight" ) );
      }catch( NumberFormatException excep ){
         width = 340;
         height = 150;
      }
  
      GridBagConstraints    constraints = new GridBagConstraints();
  
      // Name[Label]
      constraints.gridx = GridBagConstraints.RELATIVE;
      // Each label takes gridwidth RELATIVE and each value takes REMAINDER, so every label and
      // value pair fills one row of the grid.
      constraints.gridy = GridBagConstraints.RELATIVE;
      constraints.ipadx = 0;
      constraints.ipady = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridheight = 1;
      constraints.weighty = 0;
   
      JLabel nameLabel = new JLabel(getResourceString("NameLabel"));
      nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      nameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.insets = new Insets(14, 14, 0, 1);
      constraints.anchor = GridBagConstraints.SOUTHWEST;
      constraints.weightx = 0;
      layout.setConstraints(nameLabel, constraints);
      pane.add(nameLabel);
   
      // Name[Value]
      m_instNameLabel = new JLabel("objectName");
      m_instNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
      m_instNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);
      constraints.gridwidth = GridBagConstraints.REMAINDER; //End row
      constraints.insets = new Insets(14, 7, 0, 14);
      constraints.weightx = 1;
      layout.setConstraints(m_instNameLabel, constraints);
      pane.add(m_instNameLabel);
      
      // Type[label]
      JLabel typeLabel = new JLabel(getResourceString("TypeLabel"));
      typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      typeLabel.setVerticalAlignment(SwingConstants.TOP);
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.insets = new Insets(0, 14, 0, 1);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.weightx = 0;
      constraints.weighty = 0;
      // Only the type row uses fill NONE; the value row switches back to HORIZONTAL so the text
      // field stretches with weightx 1.
      constraints.fill = GridBagConstraints.NONE;
      layout.setConstraints(typeLabel, constraints);
      pane.add(typeLabel);
      
   
      // Type[Value]
      m_instTypeLabel = new JLabel("Type (Size info) TextualConvention");
      m_instTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
      m_instTypeLabel.setVerticalAlignment(SwingConstants.TOP);
      constraints.gridwidth = GridBagConstraints.REMAINDER; //End row
      constraints.insets = new Insets(0, 7, 0, 14);
      constraints.weightx = 1;
      layout.setConstraints(m_instTypeLabel, constraints);
      pane.add(m_instTypeLabel);
      
      // Value[Label]
      JLabel valueLabel = new JLabel(getResourceString("ValueLabel"));
      valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      valueLabel.setVerticalAlignment(SwingConstants.CENTER);
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.insets = new Insets(10, 14, 14, 0);
      constraints.anchor = GridBagConstraints.SOUTHWEST;
      constraints.weightx = 0;
      layout.setConstraints(valueLabel, constraints);
      pane.add(valueLabel);
 
      //Value[Entry]
      m_textField = new JTextField();
      // Matches the command that TextAreaEventHandler tests for.
      m_textField.setActionCommand( "TextField" );
      constraints.gridwidth = GridBagConstraints.REMAINDER; //End row
      constraints.insets = new Insets(10, 5, 14, 14);
      constraints.weightx = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      layout.setConstraints(m_textField, constraints);
      pane.add(m_textField);
      
      // Buttons
      m_okButton = new MIBBButton ( getResourceString( "OKButtonLabel" ),
                                        "OkButton" );
      // The second constructor argument above becomes the action command that ButtonEventHandler
      // compares against.
      m_okButton.setToolTipText( getResourceString( "OKButtonToolTip" ) );
      m_okButton.setMnemonic( 'O' );

      m_cancelButton = new MIBBButton( getResourceString( "CancelButtonLabel"),
                                           "CancelButton" );
      m_cancelButton.setToolTipText( getResourceString( "CancelButtonToolTip"));
      m_cancelButton.setMnemonic( 'C' );

      m_helpButton = new MIBBButton( getResourceString( "HelpButtonLabel"),
                                         "HelpButton" );
      m_helpButton.setToolTipText( getResourceString( "HelpButtonToolTip" ) );
      m_helpButton.setMnemonic( 'H' );

      // One row of three equal cells with 6 pixels between them, so every button takes the width
      // of the widest one.
      GridLayout  buttonLayout = new GridLayout(1, 3, 6, 14 );
      JPanel      buttonPane = new JPanel(buttonLayout);
      buttonPane.setBackground(Color.lightGray);
      buttonPane.add(m_okButton);
      buttonPane.add(m_cancelButton);
      buttonPane.add(m_helpButton);
  
      // The explicit gridy of 3 puts the buttons on a fourth row below the three label rows;
      // anchor EAST with fill NONE right-aligns the panel.
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.gridwidth = GridBagConstraints.REMAINDER; //End row
      constraints.insets = new Insets(0, 14, 14, 14);
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.EAST;
      layout.setConstraints(buttonPane, constraints);
      pane.add(buttonPane);
      // Define event handlers
      addWindowListener( new WindowEventHandler( this ) );
      // One handler instance serves all three buttons.
      ButtonEventHandler buttonHandler = new ButtonEventHandler();
      m_okButton.addActionListener( buttonHandler );
      m_cancelButton.addActionListener( buttonHandler );
      m_helpButton.addActionListener( buttonHandler );
      m_textField.addActionListener( new TextAreaEventHandler() );
   }   

   /**
    * Falls back to the key itself when the bundle lacks it, so the UI shows the key text instead
    * of failing.
    */
   private String getResourceString( String key )
   {
      String value = null;
      try{
         value = m_resources.getString( key );
      }
      catch( MissingResourceException e ){
         return key;
      }
      return value;
   }

   /**
    * Sends value to the agent; the result arrives later through DataNotification or the listener
    * callbacks, not as a return value.
    */
   private void doSet(Object value)
   {
      oldCursor = getCursor();    
  
      // Cursor and OK button are restored in DataNotification or in the exception branches below.
      setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      Object obj = null;

      m_okButton.setEnabled(false);
      //Build the OID from the node's OID string
      StringBuffer oidString = new StringBuffer(".");
      oidString.append(m_mibNode.getOIDString());

        OID oid = new OID(oidString.toString());
       oid.setType(0);
      
      SnmpIdentifier agentOID = new SnmpIdentifier();
      agentOID.setOID(oid);
      
      // Only ASN.1 types 18 and 19 build a request; any other type returns before a data item
      // exists.
      switch (m_mibNode.getASN1Type())
      {
         case 18: // octet string
            agentOID.setSnmpType(SnmpIdentifier.OCTET_STRING);
            obj = new OctetStringDataItem( agentOID );
            break;
            
         case 19: // opaque
            agentOID.setSnmpType(SnmpIdentifier.OPAQUE);
            obj = new OpaqueDataItem( agentOID );
            break;
            
         default:
           return;
      }

      // Value
      ((OctetStringDataItem)obj).setValue(
                  value);
      
      // A refresh rate of 0 and the two listener registrations make this a one-shot set whose
      // outcome is reported back to this dialog.
      m_tdd = new TextDataDefinition();
      m_tdd.setDataItem((DataItem)obj);
      m_tdd.setProtocolProperties(m_protocolProperties);
      m_tdd.setRefreshRate(0);
      m_tdd.addDataListener(this);
      m_tdd.addErrorListener(this);

      try{
         // Either exception restores the cursor, reports through the parent's tracer and closes
         // the dialog.
         m_tdd.setAgentData();
      }
     catch(ProxyAddressNotSetException  excep ){
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION,
                                             Tracer.SYNCHRONOUS,
                                             getResourceString(
                                             "ProxyAddressNotSetError"));
           
            handleWindowClosing();
         return;
      }
      catch( ProxyNotRespondingException excep){
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           ((MIBBrowser)getParent()).tracer.report(Tracer.INFORMATION,
                                             Tracer.SYNCHRONOUS,
                                             getResourceString(
                                             "ProxyNotRespondingError"));
         
         handleWindowClosing();
         return;
      }
   }

   /**
    * Runs validation again on the current text, so text typed after an Enter check is still
    * checked; null signals invalid input.
    */
   private Object getUserInput()
   {
      String inputStr = m_textField.getText();
      
      if( isValidInput( inputStr ) ){
        return m_inputValue;
      }

      return null;
   }

   private void handleCancel()
   {
      handleWindowClosing();
   }

   private void handleHelp()
   {
      String helpFile = new String(getResourceString("HSFile"));
      String helpId = new String(getResourceString("tagSet"));
      MIBBUtility.shell.launchHelp(helpFile, helpId);
   }

   /**
    * Invalid input is reported and the dialog closes, instead of returning the user to the field.
    */
   private void handleOK()
   {
      Object newValue = getUserInput();
      
      if( newValue == null ){
         ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                     Tracer.SYNCHRONOUS,
                                                     getResourceString( 
                                                     "InvalidInputError" ) );
         handleWindowClosing();
         return;
      }
      doSet( newValue );
   }

   /**
    * Returns whether value is acceptable and, as a side effect, leaves the value to send in
    * m_inputValue.
    */
   private boolean isValidInput( String value )
   {
      m_inputValue = value;
      String txtConvn = m_mibNode.getTextualConvention();
      if (txtConvn != null && (txtConvn.equalsIgnoreCase("PhysAddress") || 
                              txtConvn.equalsIgnoreCase("MacAddress")))
      {
         // StringTokenizer splits on whitespace, so "00 1a 2B ff 10 20" yields six tokens.
         StringTokenizer  tokenizer = new StringTokenizer(value);
         String currToken = null;
         StringBuffer newvalue = new StringBuffer("");
         int    count = 0;
         
         while (tokenizer.hasMoreTokens())
         {
            currToken = tokenizer.nextToken();
            try
            {
               // Each token is read as hex. "ff" gives 255 and is accepted, "100" gives 256 and
               // rejects the whole input, and a token such as "zz" rejects it as well.
               int asciiVal = Integer.parseInt(currToken, 16);
               if (asciiVal > 255)
                  return false;
               
               // Each char holds one byte value; ISO-8859-1 below maps chars 0 to 255 back to
               // single bytes of the same value.
               newvalue.append((char)asciiVal);
               count++;
            }
            catch (NumberFormatException e)
            {
               return false;
            }
         }
         // MacAddress needs exactly six bytes, so the six-token example above passes and five
         // tokens fail. PhysAddress takes any count, including zero when the field is empty.
         if (txtConvn.equalsIgnoreCase("MacAddress") && (count != 6))
         {
            return false;
         }   
         else
         {
            m_inputValue = newvalue.toString().getBytes(StandardCharsets.ISO_8859_1);
            return true;
         }   
      }
      
      // 0x20: the node carries size limits
      if ((m_mibNode.getAttributes() & 0x20) == 0x20)
      {
         // When size limits are present, the MibSizeInfo check alone decides and the 0xFFFF length
         // test below is never reached.
         m_sizeInfo = m_mibNode.getSizingInfo();
      
             if( m_sizeInfo.checkValue( value ) ){
            return true;
         }
         else{
            return false;
         }
         
      }   
      // Without size restrictions, accept any length up to 0xFFFF
      long len = value.length();
      // Counts characters, so a 65535-character string passes and one of 65536 fails.
      if( len >= 0 && len <= 0xFFFF ){
         return true;
      }
      else{
         return false;
      }
   }

   //DataListener methods

   public void DataNotification(DataDefinition dataDef,
                                int type, int value)
   {
      // Restore cursor
      setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

      // Each type code picks one message key: 0 means success, 1 to 6 pick specific error
      // messages, -1 picks the proxy error, and any other code picks UnknownError.
      switch( type ){
         case 0:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "SetSuccessFull" ) );
            break;

         case 1:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "TooBigError" ) );
            break;

         case 2:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "NoSuchObjectError" ) );
            break;

         case 3:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "BadValueError" ) );
            break;

         case 4:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "ReadOnlyError" ) );
            break;

         case 5:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "AgentTimeoutError" ) );
            break;

         case 6:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "GenericError" ) );
            break;

         case -1:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "ProxyError" ) );
            break;

         default:
            ( (MIBBrowser) getParent() ).tracer.report( Tracer.INFORMATION,
                                                        Tracer.SYNCHRONOUS,
                                                        getResourceString( 
                                                        "UnknownError" ) );
      }
      // The dialog closes after one notification, whatever the outcome.
      m_okButton.setEnabled(true);
      handleWindowClosing();
   }

   /**
    * Closing the data definition first stops further callbacks, and re-enabling the parent undoes
    * the constructor's setEnabled(false). The method can run more than once because m_tdd is
    * checked and then cleared.
    */
   private void handleWindowClosing()
   {
      if (m_tdd != null)
      {
         m_tdd.close();
         m_tdd = null;
      }
      setVisible(false);
      getParent().setEnabled(true);
      dispose();
   }

   /**
    * Runs both when the dialog is shown and when it is hidden, including the hide in
    * handleWindowClosing.
    */
   public void setVisible(boolean state)
   {
      // Center the dialog on the Parent frame
      Dimension parentSize = getParent().getSize();
      Point parentLoc = getParent().getLocation();

      Dimension dlgSize = getSize ();
      // The offsets use getSize() as it stands before pack() runs; for example, a 600x400 parent
      // at (100,100) and a 340x150 dialog place the dialog at (230,225).
      setLocation(parentLoc.x + (parentSize.width/2) - (dlgSize.width/2),
                  parentLoc.y + (parentSize.height/2) - (dlgSize.height/2));
      pack ();
         
      super.setVisible(state);
   }

   /**
    * Only checks the text; the value is read again from the field when OK is pressed.
    */
   private void handleTextAreaAction()
   {
      String  inputStr = m_textField.getText();
      if (! isValidInput(inputStr))
      {
         ((MIBBrowser)getParent()).tracer.report( Tracer.INFORMATION,
                                                  Tracer.SYNCHRONOUS,
                                                  getResourceString(
                                               "InvalidOctetString" ));
         // Clearing the field makes the user enter the value again instead of leaving bad text for
         // OK.
         m_textField.setText("");
      }
      else
      {
         m_okButton.requestFocus();
      }
   }

   /**
    * The title depends on the ASN.1 type; any other type leaves the title unset.
    */
   private void initializeDlg()
   {
      // Set the title
      switch(m_mibNode.getASN1Type())
      {
      case 18: // octet string
         setTitle(getResourceString("OctetStringDialogOctetStringTitle"));
         break;
         
      case 19: // opaque
         setTitle(getResourceString("OctetStringDialogOpaqueTitle"));
         break;

      default:
         // nothing to do
      }
      
      // Initialize the label fields

      // Object field
      m_instName = new StringBuffer();
      m_instName.append(m_mibNode.toString());
      // The ".0" suffix names the scalar instance, so a node whose text is X shows as X.0.
      m_instName.append(".0");
      
      // Type field etc.
      m_instTypeInfo = new StringBuffer();
      
      m_instTypeInfo.append(m_mibNode.getASN1TypeString());
      
      String value = m_mibNode.getSizeInfoString();
      
      // Size info and textual convention are each appended after a space only when present, so a
      // node with neither shows just the type string.
      if (value != null)
      {
         m_instTypeInfo.append(" ");
         m_instTypeInfo.append(value);
      }      

      value = m_mibNode.getTextualConvention();

      if (value != null)
      {              
         m_instTypeInfo.append(" ");
         m_instTypeInfo.append(value);
      }

      m_instNameLabel.setText(m_instName.toString());
      m_instTypeLabel.setText(m_instTypeInfo.toString());
   }

   /**
    * These ErrorListener callbacks do nothing; of the ErrorListener methods shown, only
    * ProxyNotResponding reacts.
    */
   public void AgentNotResponding(DataDefinition dd)
   {
   }

   public void NoSuchName(DataDefinition dd, int reqid)
   {
   }

   public void BadValue(DataDefinition dd, int reqid)
   {
   }

   public void TooBig(DataDefinition dd, int reqid)
   {
   }

   public void ReadOnly(DataDefinition dd, int reqid)
   {
   }

   public void GenericError(DataDefinition dd, int reqid)
   {
   }

   /**
    * Reports the failure and closes the dialog; m_tdd is closed and cleared here, so the check in
    * handleWindowClosing skips it.
    */
   public void ProxyNotResponding(Properties p){
      ((MIBBrowser)getParent()).tracer.report( Tracer.INFORMATION,
                                                     Tracer.SYNCHRONOUS,
                                                     getResourceString(
                                            "ProxyNotRespondingSetError"));
      if (m_tdd != null) {
         m_tdd.close();
         m_tdd = null;
      }
      handleWindowClosing();
   }
}
