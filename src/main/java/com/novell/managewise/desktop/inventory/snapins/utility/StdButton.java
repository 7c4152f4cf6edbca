/*
 * Button with zero margins whose preferred size is at least the standard width and height read
 * from the utility resource bundle, growing to fit its label plus 10 pixels in each direction. Its
 * main method shows a long-labelled and a short-labelled button side by side in a GridBagLayout.
 */
package com.novell.managewise.desktop.inventory.snapins.utility;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;

public class StdButton extends JButton{

  private String m_buttonName;
  
  public StdButton(String name, String command) {
    super(name);
    m_buttonName = name;
    setMargin(new Insets(0,0,0,0));
    // A null command leaves the button's default action command, but the empty string passed in
    // main is set as given.
    if(command != null)
      setActionCommand(command);
  }

  public Dimension getPreferredSize(){
	int width = 0, height = 0;

	// The standard sizes are reread and parsed on every call; with the bundled values they are 65
	// by 24.
	ResourceBundle resources = SnapinUtility.getResourceBundle();
    	int width_STD_BUTTON = Integer.parseInt(resources.getString("STD_BUTTON_WIDTH"));
    	int height_STD_BUTTON = Integer.parseInt(resources.getString("STD_BUTTON_HEIGHT"));
	
	// Get the preferred size based on the name
	FontMetrics fm = getFontMetrics(getFont());	
	// Example: a label 80 pixels wide plus 10 gives 90, which exceeds 65, so the width becomes 90;
	// a font height of 16 plus 10 gives 26, which exceeds 24.
	width = fm.stringWidth(m_buttonName);	
	height = fm.getHeight();
	
	// If the text is larger than the standard button dimensions,
	// use the preferred size else use the standard button dimensions.
	if((width + 10) > width_STD_BUTTON)
	  width_STD_BUTTON = width + 10;
	if((height + 10)> height_STD_BUTTON)
	  height_STD_BUTTON = height + 10;

    	return new Dimension(width_STD_BUTTON, height_STD_BUTTON);
  }
  
  public static void main(String[] args) {
	JFrame frame = new JFrame();
	frame.setSize(400, 100);
	Container container = frame.getContentPane();
	container.setLayout(new GridBagLayout());
	StdButton someLongButton = new StdButton("This is a big button", "");
	StdButton stdButton = new StdButton("OK", "");
	SnapinUtility.addComponent(container, 
			someLongButton, new GridBagConstraints(), 0,0, 1, 1, 0D,
                        0D, 0, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0));
 	SnapinUtility.addComponent(container, 
			stdButton, new GridBagConstraints(), 1, 0, 1, 1, 0D,
                        0D, 0, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0));
	frame.setVisible(true);
  }
}
