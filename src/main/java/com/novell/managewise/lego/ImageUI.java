package com.novell.managewise.lego;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Label that shows the icon handed to it as a display item.
 */
public class ImageUI extends JLabel implements DisplayItem
{
	// Constructs an instance of <code>ImageUI</code> and fills it with default
	// values.

	public ImageUI()
	{
		// Looked up next to this class. If the resource is missing, the label starts with no icon.
		URL iconURL = getClass().getResource("DefaultIcon.gif");
				
		if(iconURL != null)
		{	
			Toolkit toolKit = Toolkit.getDefaultToolkit();
			
			Image image = toolKit.getImage(iconURL);
			setIcon(new ImageIcon(image));
		}
	}


	// Constructs an instance of <code>ImageUI</code> and fills it with the
	// specified values.
	// @param iconString The icon to use to fill this user interface.

	public ImageUI(ImageIcon iconString)
	{
		super(iconString);
	}


	public void setValue(Object obj)
	{
		// Only ImageIcon is accepted. Other Icon types and null are silently ignored, so the
		// current icon stays shown.
		if(obj instanceof ImageIcon)
		{
			setIcon((ImageIcon)obj);
		}
	}


	// Set the error for this user interface
	// @param error The error message to display.
	public void setError(String error)
	{
	}


	// Get the display representation of the user interface
	// @return The display object
	public Object getValue()
	{
		// May be null when no default icon was found and none has been set.
		return getIcon();
	}

	// Add a listener to detect when something about this user interface has
	// changed.
	// @param uiChangeListener The listener to add.
	public void addUIChangeListener(UIChangeListener uiChangeListener)
	{
	}


	// Remove a listener which detects when something about this user interface
	// has changed.
	// @param uiChangeListener The listener to remove.
	public void removeUIChangeListener(UIChangeListener uiChangeListener)
	{
	}
}
