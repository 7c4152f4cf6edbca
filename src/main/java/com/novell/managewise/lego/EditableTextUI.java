package com.novell.managewise.lego;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * A (editable) text user interface for representing text data. <p>
 * For example, if the agent returns an OctetString, this component
 * can be used to display the result.  If the user can edit the result,
 * this is probably the component to use too.
 * <p>This component extends JTextField.
 *
 */
public class EditableTextUI extends JTextField
    implements DisplayItem
{

    /* The inner class that will listen for any changes made to the text.
     * It will notify any UIChangeListeners when a key is pressed.
     */
    class Listener implements KeyListener
    {
	DisplayItem ui;

	public Listener(DisplayItem ui0) {
	    ui = ui0;
	}

	public void keyTyped(KeyEvent e){
	}

	/**
	 * Every registered listener is notified on each key press. keyPressed fires before the typed
	 * character reaches the field, so getValue inside the callback still returns the old text.
	 */
	public void keyPressed(KeyEvent e){
	    Enumeration en = m_UIChangedListeners.elements();

	    while(en.hasMoreElements()){
		((UIChangeListener)en.nextElement()).valueChanged(ui);
	    }
	}

	public void keyReleased(KeyEvent e){
	}
    }

  /**  A i18n wrapper for Strings */
	static protected ResourceBundle bundle = ResourceBundle.getBundle(
                                                   "com.novell.managewise.lego.resources.LegoBundle");

   /**
    * Blank Constructor for an Editable Text User Interface.
    * Sets a defult "Obtaining data" text.
    */
	public EditableTextUI(){
		super(bundle.getString("Obtaining data"));
		// The listener is given this component as the DisplayItem it reports in valueChanged.
		addKeyListener(new Listener(this));
	}

	/**
	 * Instance initializers run right after the super constructor call, so this Vector exists
	 * before either constructor adds the key listener, even though it is declared below them.
	 */
	private Vector m_UIChangedListeners = new Vector();

   /**
    * Constructor for an Editable Text User Interface.
    * @param s The initial text to be displayed
    */
	public EditableTextUI(String s){
		super(s);
		addKeyListener(new Listener(this));
	}

   /** Method that puts the value into the GUI component. Since this is a text
    * User Interface component, we use toString(),
    * in case the object received is not of type String.
    *
    * @param o An Object that represents the text.
    */
	public synchronized void setValue(Object o)
	{
		String s;

		if (o instanceof String) {
			s = (String)o;
		} else {
			// A null value throws NullPointerException here.
			s = o.toString();
		}
	   	setText(s);
	}

    /** If the agent returned an error then I want to let the GUI
     * know about it. Information about the error will be
     * displayed.
     * @param message 
    */
	public synchronized void setError(String message)
	{
		// The error text replaces the displayed value in the same field.
		setText(message);
	}


    /** Method that returns the value that a the user input through
       * the GUI layer.
       *
       * @return Object the text in the text field.
	*/
	public synchronized Object getValue(){
		return getText();
	}

   /**
    * Derived classes may break the data update to several 'logical' chunks
    * of data, to effectively rendesvous several pieces of data.
    * For example if a component renders two pieces of data (a string and a date)
    * each component should notify its udpdate observers when it really
    * has both pieces, so the container (i.e. the Custom Item dialog) can
    * notify other observers.
    *
    * @param newListener UIChangeListener to add as a listener to receive notification of changes.
    */
	public void addUIChangeListener(UIChangeListener newListener){
		// Vector allows duplicates, so a listener added twice is notified twice. Each remove call
		// drops only the first match.
		m_UIChangedListeners.addElement(newListener);
	}

   /**
    * Remove an update observer.
    *
    * @param newListener The UIChangeListener to remove.
    */
	public void removeUIChangeListener(UIChangeListener newListener){
		m_UIChangedListeners.removeElement(newListener);
	}
}
