package com.novell.managewise.lego;

/**
 * DisplayItem is an interface that a user interface component
 * should implement in order to display data.
 *
 */
public interface DisplayItem
{
	/** Method that sets the data value into a user interface component.
       * @param o This is the value of the data to display.  The meaning of'o' is
       * implementation dependent.
       */
	public void setValue(Object o);

    /**
     * If the agent returned an error then I want to let the GUI

     * the agent interpret the error (toString()), for example
     * if the agent returned a NoSuchInstance error, the client component
     * will display such an error as 'Invalid Index'
     * @param message Message to display
     */
	public void setError(String message);

	/** Method that returns the value that a the user input through
       * the GUI layer.
	*/
	public Object getValue();

   /**
    * Derived classes may break the data update to several 'logical' chunks
    * of data, to effectively rendesvous several pieces of data.
    * For example if a component renders two pieces of data (a string and a date)
    * each component should notify its udpdate observers when it really
    * has both pieces, so the container (i.e. the Custom Item dialog) can
    * notify other observers.
    */
	public void addUIChangeListener(UIChangeListener newListener);

   /**
    * Remove an update observer.
    * @param newListener The UIChangeListener to remove.
    */
	public void removeUIChangeListener(UIChangeListener newListener);

}
