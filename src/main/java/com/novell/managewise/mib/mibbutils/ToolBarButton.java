package com.novell.managewise.mib.mibbutils;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * This class is the inheritance of JButton that
 * creates the tool bar button.
 */
public class ToolBarButton extends JButton {
    //////////////////////////////////////////////////////////////////////////
    // INSTANCE VARIABLES
    //////////////////////////////////////////////////////////////////////////
    private ImageIcon enableImageIcon;
    private ImageIcon disableImageIcon;
    //////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    //////////////////////////////////////////////////////////////////////////
    /**
     * Constructs a tool bar button with a specified ImageIcon,
     * disabled ImageIcon, ToolTip message, and an action
     * command string.
     */
    public ToolBarButton(ImageIcon imageIcon, ImageIcon disabledImageIcon, String toolTip, String actionCommand) {

        // A null argument leaves that JButton default as it is. No text label is ever set, so the
        // button shows only its icon.
        if (imageIcon != null)
            setIcon(imageIcon);
          
        if (disabledImageIcon != null)
            setDisabledIcon(disabledImageIcon);

        if (toolTip != null)
            setToolTipText(toolTip);

        if (actionCommand != null)
            setActionCommand(actionCommand);
    }

    //////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    //////////////////////////////////////////////////////////////////////////
    /**
     * Returns the preferred size of this ToolBarButton.
     * @return this ToolBarButton's preferred size.
     */
    public Dimension getPreferredSize() {
	ResourceBundle resources = MIBBUtility.getResourceBundle();

	// Reads the browser bundle on every layout pass. A missing key throws MissingResourceException
	// and a non-numeric value throws NumberFormatException.
	return new Dimension(Integer.parseInt(resources.getString("ToolBarButtonWidth")), Integer.parseInt(resources.getString("ToolBarButtonHeight")));
    }
	
    /**
     * Gets the insets for this button.
     *
     * @return the current insets for this object.
     */
    public Insets getInsets() {
	// Zero insets let the icon use the whole bundle-given button size. A new Insets object is
	// returned on each call, so callers may change it.
	return (new Insets(0, 0, 0, 0));
    }
}
