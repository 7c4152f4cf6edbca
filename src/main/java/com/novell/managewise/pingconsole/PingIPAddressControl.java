/*
 * A panel of four text fields with dot labels between them, for typing a dotted four-part address.
 * A shared key listener moves focus to the next field when '.' is typed or a field's value passes
 * 99, and then re-sends the key release to listeners registered on the control. A shared action
 * listener does the same for Enter. In both cases the control itself is the event source.
 * getIPAddress and isIPAddressValid parse and range-check the four fields. setIPAddress fills them
 * only from a string that parses. Enabling, editing and focus are applied to the fields rather
 * than to the panel.
 */
package com.novell.managewise.pingconsole;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PingIPAddressControl extends JPanel {
    /**
     * Fields run left to right, tf1 holding the first number of the address.
     */
    private PingTextField tf1;
    private PingTextField tf2;
    private PingTextField tf3;
    private PingTextField tf4;

    // This defines the length of the text field.
    public static final int IP_FIELD_LENGTH = 3;
    
    // to save the action and key listeners
    private Vector actionListeners;
    /**
     * Read directly by the static ListenerOfKey through its control reference.
     */
    private Vector keyListeners;

    // Hold local instance of this object; used to fwd events
    private PingIPAddressControl owner;
// This class listens to the action events (Enter key) of all IP address text fields and
// forwards them to the registered action listeners.
    private class ListenerOfAction implements ActionListener {
        /**
         * Listeners are called from last registered to first, each with a new event whose source
         * is the control, keeping the original id and command.
         */
        public void actionPerformed( ActionEvent e ) {
            int size =  actionListeners.size();
            int i;

            Object source = e.getSource();

            // Only Enter presses from this control's four fields are forwarded.
            if ((source == tf1) || (source == tf2) ||
                (source == tf3) || (source == tf4)) {
                for (i = size - 1 ; i >= 0 ; i--) {
                    ((ActionListener)actionListeners.elementAt(i)).actionPerformed(
                    new ActionEvent(owner, e.getID(), e.getActionCommand()));
                }
            }
        }
    }

    // This class listens to the key events of all IP address text fields. In currently implemented case
    // we are interested in the key released events.
    private static class ListenerOfKey extends KeyAdapter {
        /**
         * The nested class is static, so it reaches the fields and listener list through this
         * reference.
         */
        private PingIPAddressControl control;

        // The key released event is broadcasted to the listeners.
        public void keyReleased( KeyEvent e ) {

            int i;
            String field = null;
            int fieldValue = -1;
            String selectedText = null;
            int selLen = 0;

            int size = control.keyListeners.size();
            // A source that is not a text field skips the focus logic and is forwarded unchanged.
            if(e.getSource() instanceof JTextField) {

                JTextField tf =(JTextField)e.getSource();
                // if dot is pressed
                if (e.getKeyChar() == '.') {
                    field = tf.getText();
                    // A dot in an empty field does not move focus, and a dot in tf4 has no next
                    // field; in every case the event is still forwarded.
                    if (field != null && field.length() > 0) {
                        if (tf == control.tf1) {
                            control.tf2.requestFocus();
                        }
                        if (tf == control.tf2) {
                            control.tf3.requestFocus();
                        }
                        if (tf == control.tf3) {
                            control.tf4.requestFocus();
                        }
                    }
                }
                else if (Character.isDigit(e.getKeyChar()) == true) {
                    selectedText = tf.getSelectedText();
                    if (selectedText != null)
                        selLen = selectedText.length();
                    else
                        selLen = 0;

                    // When text is selected, the key neither moves focus nor reaches the control's
                    // listeners.
                    if (selLen != 0)
                        return;

                    field = tf.getText();
                    if (field.length() > 0) {
                        try {
                            // A parse failure leaves fieldValue at -1, so focus does not move.
                            fieldValue = Integer.parseInt(field);
                        } catch (NumberFormatException fe) {
                        }
                        // Three digits such as "192" move focus on, while "25" stays; "012" parses
                        // to 12 and also stays.
                        if (fieldValue > 99) {
                            if (tf == control.tf1) {
                                control.tf2.requestFocus();
                            }
                            if (tf == control.tf2) {
                                control.tf3.requestFocus();
                            }
                            if (tf == control.tf3) {
                                control.tf4.requestFocus();
                            }
                        }
                    }
                }
                else {
                    // other keys in the fields are not forwarded
                    return;
                }
            }

            // Digit and dot releases reach the control's key listeners in reverse registration
            // order, with the control as source and the original key code and modifiers.
            for (i = size - 1 ; i >= 0 ; i--) {
                (( KeyListener )control.keyListeners.elementAt( i )).keyReleased(
                    new KeyEvent( control.owner, e.getID(), System.currentTimeMillis(), e.getModifiers(), e.getKeyCode() ) );
            }
        }

        ListenerOfKey(PingIPAddressControl owner) {
            super();
            control = owner;
        }
    }

    public PingIPAddressControl () {
        GridBagConstraints panelGridCon = new GridBagConstraints();
        setLayout(new GridBagLayout());

        // Margins are zeroed so the fields stay narrow.
        tf1 = new PingTextField(IP_FIELD_LENGTH, 10);
        tf1.setMargin(new Insets(0, 0, 0, 0));
        tf2 = new PingTextField(IP_FIELD_LENGTH, 10);
        tf2.setMargin(new Insets(0, 0, 0, 0));
        tf3 = new PingTextField(IP_FIELD_LENGTH, 10);
        tf3.setMargin(new Insets(0, 0, 0, 0));
        tf4 = new PingTextField(IP_FIELD_LENGTH, 10);
        tf4.setMargin(new Insets(0, 0, 0, 0));

        JComponent dot1 = new JLabel(".");
        dot1.setForeground(Color.black);
        JComponent dot2 = new JLabel(".");
        dot2.setForeground(Color.black);
        JComponent dot3 = new JLabel(".");
        dot3.setForeground(Color.black);

        // instantiate the objects which keep track of the action listeners which are added to 
        // react to "ActionEvent".  This will happen if the user hits the Enter key. 
        actionListeners = new Vector(2,2);
        // instantiate the objects which keep track of the key listeners which are added to 
        // react to "Key" events. 
        keyListeners = new Vector(2,2);

        // Add components to the panel display area
        PingClientUtility.addComponent(this, tf1, panelGridCon, null, 0, 0, 1, 1, 20.0,
                           1.0, GridBagConstraints.HORIZONTAL, 
                           GridBagConstraints.CENTER);
        // Columns 0 to 6 alternate field and dot; fields have weightx 20 against 1 for the dots,
        // so extra width goes mostly to the fields.
        PingClientUtility.addComponent(this, dot1, panelGridCon, new Insets(0, 3, 0, 0),
                           1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NONE, 
                           GridBagConstraints.CENTER);
        PingClientUtility.addComponent(this, tf2, panelGridCon, new Insets(0, 3, 0, 0), 
                           2, 0, 1, 1, 20.0, 1.0, GridBagConstraints.HORIZONTAL, 
                           GridBagConstraints.CENTER);

        PingClientUtility.addComponent(this, dot2, panelGridCon, new Insets(0, 3, 0, 0),
                           3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NONE, 
                           GridBagConstraints.CENTER);
        PingClientUtility.addComponent(this, tf3, panelGridCon, new Insets(0, 3, 0, 0),
                           4, 0, 1, 1, 20.0, 1.0, GridBagConstraints.HORIZONTAL,
                           GridBagConstraints.CENTER);

        PingClientUtility.addComponent(this, dot3, panelGridCon, new Insets(0, 3, 0, 0),
                           5, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NONE,
                           GridBagConstraints.CENTER);
        PingClientUtility.addComponent(this, tf4, panelGridCon, new Insets(0, 3, 0, 0), 
                           6, 0, 1, 1, 20.0, 1.0, GridBagConstraints.HORIZONTAL,
                           GridBagConstraints.CENTER );


        // Add action lister to all text fields
        ListenerOfAction listenerOfAction = new ListenerOfAction();
        // One listener instance serves all four fields, and it tells them apart by event source.
        tf1.addActionListener(listenerOfAction);
        tf2.addActionListener(listenerOfAction);
        tf3.addActionListener(listenerOfAction);
        tf4.addActionListener(listenerOfAction);

        // Add key lister to all text fields, this listener is used by the control
        // to fwd events from individual text fields.
        ListenerOfKey listenerOfKey = new ListenerOfKey(this);
        tf1.addKeyListener(listenerOfKey);
        tf2.addKeyListener(listenerOfKey);
        tf3.addKeyListener(listenerOfKey);
        tf4.addKeyListener(listenerOfKey);

        // Set last, but events only arrive after construction, so forwarded events always find
        // owner set.
        owner = this;
    }

    public String getIPAddress() {
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        int field1Value = -1;
        int field2Value = -1;
        int field3Value = -1;
        int field4Value = -1;

        field1 = tf1.getText();
        field2 = tf2.getText();
        field3 = tf3.getText();
        field4 = tf4.getText();

        if (field1.length() == 0 ||
            field2.length() == 0 ||
            field3.length() == 0 || 
            field4.length() == 0)
            return (String)null;

        try {
            field1Value = Integer.parseInt(field1);
        } catch (NumberFormatException fe) {
            return (String)null;
        }

        try {
            field2Value = Integer.parseInt(field2);
        } catch (NumberFormatException fe) {
            return (String)null;
        }

        try {
            field3Value = Integer.parseInt(field3);
        } catch (NumberFormatException fe) {
            return (String)null;
        }

        try {
            field4Value = Integer.parseInt(field4);
        } catch (NumberFormatException fe) {
            return (String)null;
        } 

        if (field1Value > 255 || 
            field2Value > 255 || 
            field3Value > 255 ||
            field4Value > 255)
            return (String)null;

        return field1 + "." + field2 + "." + field3 + "." + field4;
    } 

    /**
     * A null address empties all four fields; any string that fails to parse returns early and
     * leaves the fields unchanged.
     */
    public void setIPAddress(String address) {
        StringTokenizer st;
        String field[] = new String[4];
        int fieldNumber = 0;
        int number[] = new int[4];

        if (address == null) {
            tf1.setText(null);
            tf2.setText(null);
            tf3.setText(null);
            tf4.setText(null);
            return;
        }

        // The input address should be in the form "xxx.xxx.xxx.xxx", hence the following
        // logic parses the string and arrives at 4 different strings.
        st = new StringTokenizer(address, ".");
        try {
            while (st.hasMoreTokens()) {
                // more than four fields is not an IP address
                if (fieldNumber >= 4)
                    return;
                field[fieldNumber] = st.nextToken();
                number[fieldNumber] = Integer.parseInt(field[fieldNumber]);
                fieldNumber++;
            }
        } catch (NumberFormatException e) { return; }

        // Verify that all fields holds a valid number between 0 to 255
        if (number[0] < 0 || number[0] > 255 || 
            number[1] < 0 || number[1] > 255 || 
            number[2] < 0 || number[2] > 255 ||
            number[3] < 0 || number[3] > 255) {
            return;
        }

        tf1.setText(field[0]);
        tf2.setText(field[1]);
        tf3.setText(field[2]);
        tf4.setText(field[3]);

        return;
    }

    /**
     * Listeners are kept in registration order with no removal, and one added twice is called
     * twice.
     */
    public void addActionListener(ActionListener listener) {
        actionListeners.addElement(listener);
    }

    /**
     * Overrides the component method, so key listeners land in this list and receive only the
     * events forwarded by ListenerOfKey.
     */
    public void addKeyListener( KeyListener listener ) {
        keyListeners.addElement( listener );
    }

    /**
     * Focus listeners go straight onto each field, so focus events carry a field as source;
     * isSourceOfFocus checks whether that field belongs to this control.
     */
    public void addFocusListeners(FocusListener listener) {
        tf1.addFocusListener(listener);
        tf2.addFocusListener(listener);
        tf3.addFocusListener(listener);
        tf4.addFocusListener(listener);
    }

    public boolean isSourceOfFocus( Object src ) {

        if ((src == tf1) || (src == tf2) ||
            (src == tf3) || (src == tf4)) {

            return true;
        }

        return false;
    }
   
    /**
     * Only the fields change; the panel's own enabled flag is left as it is.
     */
    public void setEnabled(boolean newValue) {
        tf1.setEnabled(newValue);
        tf2.setEnabled(newValue);
        tf3.setEnabled(newValue);
        tf4.setEnabled(newValue);
    }
     
    public void setEditable(boolean newValue) {
        tf1.setEditable(newValue);
        tf2.setEditable(newValue);
        tf3.setEditable(newValue);
        tf4.setEditable(newValue);
    }
     
    /**
     * True only while all four fields are enabled.
     */
    public boolean isEnabled() {
        return (tf1.isEnabled() &&
                tf2.isEnabled() &&
                tf3.isEnabled() &&
                tf4.isEnabled());
    }
    
    public boolean isIPAddressValid() {
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        int field1Value = -1;
        int field2Value = -1;
        int field3Value = -1;
        int field4Value = -1;

        field1 = tf1.getText();
        field2 = tf2.getText();
        field3 = tf3.getText();
        field4 = tf4.getText();

        if (field1.length() == 0 ||
            field2.length() == 0 ||
            field3.length() == 0 ||
            field4.length() == 0)
            return false;
    
        try {
            field1Value = Integer.parseInt(field1);
        } catch (NumberFormatException fe) {
            return false;
        }
    
        try {
            field2Value = Integer.parseInt(field2);
        } catch (NumberFormatException fe) {
            return false;
        }
    
        try {
            field3Value = Integer.parseInt(field3);
        } catch (NumberFormatException fe) {
            return false;
        }
    
        try {
            field4Value = Integer.parseInt(field4);
        } catch (NumberFormatException fe) {
            return false;
        }
    
        if (field1Value > 255 ||
            field2Value > 255 ||
            field3Value > 255 ||
            field4Value > 255)
            return false;
    
        if (field1Value == 0 || field4Value == 0)
            return false;
                
        return true;
    }

    /**
     * Empties the fields with "" rather than the null used by setIPAddress(null).
     */
    public void clearContents() {
        tf1.setText("");
        tf2.setText("");
        tf3.setText("");
        tf4.setText("");
    }

    /** Gives focus to the leftmost IP address field (tf1). */
    public void requestFocus () {
        tf1.requestFocus();
    }
 }
