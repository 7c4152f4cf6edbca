package com.novell.managewise.lego;

import java.awt.Color;

/**
 * The Bar objects would represent one bar, and 
 * the title and the tag value related to the value.
 * <p>
 * Optionally, the bar color and the maximum value color can be indicated.
 * The default colors are blue for the bar and maximum value.
 * <P>
 * To use the BarChart, the applications will have to assign the BarChart object and the Bar object 
 * to an LegoAgent, and then set the value.
 */
public class Bar  {

  private String title;
  private Color color = Color.blue;
  private int value;
  private int maximumValue;
  private Color colorForMaximumValue = Color.blue;
  private int previousValue;
  private BarDataListener barDataListener;
  /**
   * Last title reported to the listener; null until setTitle() runs.
   */
  String oldTitle;
  
   /**
     * Constructor, creates a bar with empty title.
     */
    public Bar(){
    
    }

   /**
     * Creates a bar with the title specified, and empty title value.
     *@param title The title of the bar.
     */
    public Bar(String title){
    	
    	this.title = title;
    	if((oldTitle != null) && (!title.equals(oldTitle)))
    		oldTitle = this.title;
    }
    
    /**
     * Creates a bar with the specified title and value.
     * @param title The title of the bar.
     * @param value Value at which the bar should be initialized with.
     */
    public Bar(String title,int value){
    	
    	this.value = value;
    	this.title = title;
    	if((oldTitle != null) && (!title.equals(oldTitle)))
    		oldTitle = this.title;
    }
    
    /**
     * Set the title value of the Bar.
     * @param title The title (tag value) for the Bar.
     */
    public void setTitle(String title)
    {   
    	// The listener is told on the first call and afterwards only when the title differs.
    	// setBarDataListener() must come first, and a null title with a non-null oldTitle throws
    	// NullPointerException.
    	this.title = title;
    	if(oldTitle != null) {
    		if(!title.equals(oldTitle)) {
    			barDataListener.titleChanged(this);
    			oldTitle = this.title;
    		}
    	} else {
    		barDataListener.titleChanged(this);
    		oldTitle = this.title;
    	}
    }
     
    /**
     * Sets the color for the Bar.
     * @param color The color for the Bar
     */
    public void setColor(Color color) {
    	
    	this.color = color;
    	// Needs the listener set first, as does setColorForMaximumValue().
    	barDataListener.redrawBar(this);
    }
  
    /**
     * Sets the color which indicates when the maximum value is reached.
     * @param colorForMaximumValue The color for the maximum value region of the Bar
     */
    public void setColorForMaximumValue(Color colorForMaximumValue) {
    	
    	this.colorForMaximumValue = colorForMaximumValue;
    	barDataListener.redrawBar(this);
    }
    
    /**
     * Returns the title of the Bar.
     * @return the title of the Bar
     */
    public String getTitle() {
    	
    	return this.title;
    }
  
    /**
     * Sets the maximum value for the Bar
     * @param maximumValue The maximum value for the Bar
     */
    private void setMaximumValue(int maximumValue) {
    	
    	// The maximum is only ever raised by setValue(), never lowered.
    	this.maximumValue = maximumValue;
    }
    
    /**
     * Sets the value of current data for the Bar.
     * @param value The value of the bar at the current time
     */
    void setValue(int value) {
        
        this.value = value;
        // The listener is skipped only for an unchanged value not above the maximum. With maximum
        // 10 and previous 5, setValue(5) is silent, setValue(7) notifies and stores 7, and
        // setValue(12) raises the maximum to 12 and notifies. Both start at 0, so a first
        // setValue(0) is silent, and a negative value never changes the maximum.
        if(!((this.value <= maximumValue) && (this.value == getPreviousValue()))) {
        	//the listener is notified only if the current value is greater than
        	//the maximum value or differs from the previous value
        	if(this.value > maximumValue)
        		setMaximumValue(this.value);
        		
        	setPreviousValue(this.value);
        	barDataListener.valueChanged(this);
        }   
    }
    
   /**
    * Sets the value of the listener for the Bar object. 
    * @param barDataListener the listener to be notified of changes to this Bar
    */
    public void setBarDataListener(BarDataListener barDataListener) {
    	
    	// The bar registers itself with the listener here, so this call must come before any
    	// setter that notifies.
    	this.barDataListener = barDataListener;
    	this.barDataListener.addBar(this);
    }
    
  /**
    * Returns the color of the Bar.
    * @return Color of the Bar
    */
    public Color getColor() {
    	
    	return this.color;
    }
    
  /**
    * Returns the color for the maximum value for the Bar
    * @return the color for maximum value
    */
    public Color getColorForMaximumValue() {
    	return this.colorForMaximumValue;
    }
    
  /**
    * Returns the current value for the Bar.
    * @return current value of the Bar
    */
    int getValue() {
    	
    	return this.value;
    }
    
  /**
    * Returns the maximum value for the Bar.
    * @return maximum value of the Bar
    */
    public int getMaximumValue() {
    		
    	return this.maximumValue;
    }
    
	public int getPreviousValue() {
    				
    	return previousValue;
    }
				
	private void setPreviousValue(int previousValue) {
    	
    	this.previousValue = previousValue;
    }
}
