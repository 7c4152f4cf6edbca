package com.novell.managewise.nodemanagement.actions;

import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Generic class to be used by toolbarbuttons for actions. 
 *
 */

public class ToolBarButton
  extends JButton
{
    private ImageIcon enableImageIcon;
    private ImageIcon disableImageIcon;

    /**
     * Frame width of the toolbar button
     */
    private static int width;
    /**
     * Frame height of the toolbar button width
     */
    private static int height;

	/**
     * Static snippet that initializes the dimensions of toolbar button 
     * from resource bundle
     */
    static
    {
		// Unlike ActionUtility, nothing is caught here. A missing bundle or key, or a non-numeric
		// value, makes class initialization fail, so no button can be built.
		ResourceBundle rb = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.SnapinBundle");
	    width = Integer.parseInt(rb.getString("ToolBarButtonWidth"));
	    height = Integer.parseInt(rb.getString("ToolBarButtonHeight"));
	}    

	/**
	 * Cosntructor accepts parameters such as Enable and Disable Image Icon names,
	 * tooltip text and ActionCommand
	 * @param enableImageIconName Image String name of the button when enabled
	 * @param disableImageIconName Image String name of the button when disabled
	 * @param toolTip Tool tip text for the button
	 * @param actionCommand actionCommand for the toolbar item 
	 */
	public ToolBarButton(String enableImageIconName, String disableImageIconName, String toolTip, String actionCommand)
	{
	    super();
		if(enableImageIconName != null)
		{
		    // getResource resolves relative to this class's package unless the name starts with
		    // '/'.
		    URL url = getClass().getResource(enableImageIconName);
	    	enableImageIcon = new ImageIcon(url);
	    	setIcon(enableImageIcon);
	    }
		// The disabled icon is optional; without one Swing derives a greyed version of the enabled
		// icon.
		if(disableImageIconName != null)
		{
			URL url = getClass().getResource(disableImageIconName);
		    disableImageIcon = new ImageIcon(url);
			setDisabledIcon(disableImageIcon);
		}
		if(toolTip != null)
		    setToolTipText(toolTip);
		if(actionCommand != null)
		    setActionCommand(actionCommand);
	}

    /**
     * Every button gets the same fixed size from the bundle, whatever its icon or text.
     */
    public Dimension
    getPreferredSize()
    {
	Dimension dim = new Dimension();

	dim.width = width;
	dim.height = height;
	return dim;
    }

    /**
     * Zero insets let the icon use the whole fixed size with no padding.
     */
    public Insets
    getInsets()
    {
	return new Insets(0, 0, 0, 0);
    }


}
