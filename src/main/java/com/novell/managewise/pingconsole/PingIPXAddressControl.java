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
import javax.swing.text.JTextComponent;

/**
 *
 * Custom Component for entering IPX address.
 * IPX address is composed of 2 fields separated by colon.
 *
 */
public class PingIPXAddressControl extends JPanel {
    /**
     * Constants
     *
     * Lengths of the network and node fields of the IPX address
     */
    public static final int NETWORK_FIELD_LENGTH = 8;
    public static final int NODE_FIELD_LENGTH = 12;

    /** Components comprising IPX addrss.
     *
     */
    private PingTextField tf1;
    private PingTextField tf2;
    private Vector actionListeners;
    private Vector keyListeners;
    /**
     * Set to this panel as the constructor's last step and used as the source of every forwarded
     * event, so clients see the control rather than an inner field.
     */
    private PingIPXAddressControl This;

    /**
     * KeyListener for each of the above address fields.
     */
    private static class ListenerOfKey extends KeyAdapter {
	private PingIPXAddressControl control;

	ListenerOfKey(PingIPXAddressControl dt) {
	    this.control = dt;
	}

	/**
	 * Moves focus to the node field once the network field holds exactly eight characters, then
	 * forwards the release to clients. A non-hex key or a non-empty selection returns early, so
	 * clients never receive those releases.
	 */
	public void keyReleased(KeyEvent evt) {
	    // Clients are called from the last added to the first, and the copied event carries only
	    // the id, modifiers and key code.
	    int size = control.keyListeners.size();
	
	    /*  First take care of my navigation of jump the focus
		to the node field when the network field is full.
	    */
	    if (evt.getSource() instanceof JTextField) {
		JTextField tf = (JTextField) evt.getSource();
		// We're  not interested in non-hex values
		if (Character.digit(evt.getKeyChar(), 16) == -1)
		    return;

		// Only interested if the user is not entering in a selection
		String s = tf.getSelectedText();
		int selSize = (s == null ? 0 : s.length());
		if (selSize !=0) // User must be entering characters
		    return;

		s = tf.getText();
		if (tf == control.tf1) {
		    if (s.length() == control.NETWORK_FIELD_LENGTH)
			control.tf2.requestFocus();
		}
	    }
	    // now forward the event to client
	    for (int i=size-1; i>=0; i--) {
	    	if (size == 0) {
	    		break;
	    	}
	    	((KeyListener) control.keyListeners.elementAt(i)).keyReleased
		    (new KeyEvent(control.This, evt.getID(),
		    System.currentTimeMillis(), evt.getModifiers(),
						    evt.getKeyCode()));
	    }
	}
    }

    /**
     * ActionListener for each of the above address fields.
     * This class captures the action on the field fires
     * the same to its client.
     */
    private class ListenerOfAction implements ActionListener {
	/**
	 * Only actions from the two fields are re-fired, with this control as source; with no client
	 * listeners nothing happens.
	 */
	public void actionPerformed(ActionEvent evt) {
	    // now forward the event to client

	    int size = actionListeners.size();
	    if (size == 0)
	    	return;
	    Object src = evt.getSource();

	    if (src == tf1 || src == tf2) {	// valid source
		for (int i=size-1; i>=0; i--) {
		    ((ActionListener) actionListeners.elementAt(i))
			.actionPerformed(new
			    ActionEvent(This, evt.getID(),
			    evt.getActionCommand()));
		}
	    }
	}
    }

    /**
     * Custom component constuctor.
     */
    public PingIPXAddressControl() {
	
	JLabel l1 = new JLabel(":");
	l1.setForeground(Color.black);

	tf1 = new PingTextField(8,16);
	tf1.setMargin(new Insets(0,0,0,0));
	tf2 = new PingTextField(12,16);
	tf2.setMargin(new Insets(0,0,0,0));

	actionListeners = new Vector(2,2);
	keyListeners = new Vector(2,2);

	GridBagConstraints c = new GridBagConstraints();
	setLayout(new GridBagLayout());
	PingClientUtility.addComponent(this, tf1, c, null, 0, 0, 1,1,12.0,1.0,c.HORIZONTAL,c.CENTER);
	PingClientUtility.addComponent(this, l1, c, new Insets(0,3,0,0), 1, 0, 1,1,1.0,1.0,c.NONE,c.CENTER);
	PingClientUtility.addComponent(this, tf2, c, new Insets(0,3,0,0), 2, 0, 1,1,20.0,1.0,c.HORIZONTAL,c.CENTER);
	
	ListenerOfAction loa = new ListenerOfAction();
	tf1.addActionListener(loa);
	tf2.addActionListener(loa);

	ListenerOfKey lok = new ListenerOfKey(this);
	tf1.addKeyListener(lok);
	tf2.addKeyListener(lok);

	This = this;
    }

    /**
     * Unlike getIPXAddress, empty fields still yield text: both empty gives ":", and "0000ABCD"
     * with an empty node gives "0000ABCD:".
     */
    protected String getValue() {
	String tmpStr = "";
	String val;
	if ((val = tf1.getText()) != null)
	    tmpStr += val + ':';
	if ((val = tf2.getText()) != null)
	    tmpStr += val;
	    
	return tmpStr;
    }
    
    /**
     * Returns null when either field is empty; lengths and hex digits are not checked, so "1A" and
     * "2B" give "1A:2B".
     */
    public String getIPXAddress() {
    	String addr1Str = null;
    	String addr2Str = null;
    	
    	addr1Str = tf1.getText();
    	addr2Str = tf2.getText();
    	if (addr1Str.length() == 0 || addr2Str.length() == 0)
    		return null;
    	return (addr1Str + ":" + addr2Str);
    }

    public void setIPXAddress (String ipxAddress) {
    	// Accepts only input longer than nine characters with the colon at index 8, e.g.
    	// "0000ABCD:00001B2C3D4E"; anything else clears both fields.
    	if(ipxAddress == null || ipxAddress.length() <= 9) {
    		tf1.setText("");
    		tf2.setText("");
    		return;
    	}
    	// now verify that the address is correct
    	if(ipxAddress.charAt(8) != ':') {
    		tf1.setText("");
    		tf2.setText("");
    		return;
    	}
    	StringTokenizer parser = new StringTokenizer(ipxAddress,":");
    	int i = 0;
    	String[] tokens = new String[2];
    	while (parser.hasMoreTokens()) {
    		tokens[i++] = parser.nextToken();
    	}
    	tf1.setText(tokens[0]);
    	tf2.setText(tokens[1]);
    }

    public void clearContents() {
		tf1.setText("");
		tf2.setText("");
    }
    public void requestFocus() {
	tf1.requestFocus();
    }

    /**
     * These listeners are called only with events forwarded from the two fields.
     */
    public void addActionListener(ActionListener l) {
	actionListeners.addElement(l);
    }

    public void addKeyListener(KeyListener l) {
	keyListeners.addElement(l);
    }

    /**
     * Registered directly on the fields, so focus events name a field as source; isSourceOfFocus
     * recognises them.
     */
    public void addFocusListeners(FocusListener f) {
	tf1.addFocusListener(f);
	tf2.addFocusListener(f);
    }
    public void setEnabled(boolean b) {
	tf1.setEnabled(b);
	tf2.setEnabled(b);
    }
    public void setEditable(boolean b) {
	tf1.setEditable(b);
	tf2.setEditable(b);
    }
    public boolean isEnabled() {
	if (tf1.isEnabled() && tf2.isEnabled())
	    return true;
	return false;
    }


    public boolean isSourceOfFocus(Object src) {
	if (src == tf1 || src == tf2)
	    return true;
	return false;
    }

    /**
     * Requires exactly 8 and 12 characters. A field that is not valid hex counts as zero, so the
     * address is rejected only when both are zero or unparsable: "00000000" with "000000000000"
     * fails, "00000001" with it passes.
     */
    public boolean isIPXAddressValid() {
	String strings[] = new String[2];
	int[] strLen =  new int[2];
	long[] strVal =  new long[2];

    strings[0] = tf1.getText();
    strings[1] = tf2.getText();

    if (strings[0].length() == 0 || strings[1].length() == 0) 
	    return false;
    	    
    if ((strLen[0] = strings[0].length()) != NETWORK_FIELD_LENGTH) 
    	return false;
    if ((strLen[1] = strings[1].length()) != NODE_FIELD_LENGTH) 
    	return false;
    try {
    	strVal[0] = Long.parseLong(strings[0],16);
    } catch(NumberFormatException e){
    	strVal[0]=0;
    }
    try {
    	strVal[1] = Long.parseLong(strings[1],16);
    } catch(NumberFormatException e){
    	strVal[1]=0;
    }
    if(strVal[0] == 0 && strVal[1] == 0)
	    return false;
    else
    	return true;
    }

}
