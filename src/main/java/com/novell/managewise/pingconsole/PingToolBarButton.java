/*
 * Builds an icon tool bar button whose preferred size is either a caller-supplied width and height
 * or the shared tool bar button constants. A null icon, tool tip or action command is skipped, so
 * the JButton default stays in place.
 */
package com.novell.managewise.pingconsole;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 *  Represents a tool bar button with an optional fixed preferred size
 *
 */

public final class PingToolBarButton extends JButton
     implements PingGUIConstants
{
	/**
	 * -1 means no fixed size was given, and only the six-argument constructor overwrites these.
	 */
	private int width = -1;
	private int height = -1;

    public PingToolBarButton(ImageIcon icon, ImageIcon iconD)
    {
        if(icon != null)
            setIcon(icon);
        if(iconD != null)
            setDisabledIcon(iconD);
    }

    public PingToolBarButton(ImageIcon icon, ImageIcon iconD,
        String toolTipText, String actionCommand)
    {
        if(icon != null)
            setIcon(icon);
        if(iconD != null)
            setDisabledIcon(iconD);

		if(toolTipText != null)
			setToolTipText( toolTipText );

		if(actionCommand != null)
			setActionCommand( actionCommand );
	}


    public PingToolBarButton(ImageIcon icon, ImageIcon iconD,
        String toolTipText, String actionCommand, int width, int height )
    {
		this.width = width;
		this.height = height;

        if(icon != null)
            setIcon(icon);
        if(iconD != null)
            setDisabledIcon(iconD);

		if(toolTipText != null)
			setToolTipText( toolTipText );

		if(actionCommand != null)
			setActionCommand( actionCommand );
	}

	/**
	 * Both dimensions must be positive to be used; for example, width 24 with height 0 falls back
	 * to the constant size.
	 */
	public Dimension getPreferredSize()
	{
		if( width > 0 && height > 0 )
			return new Dimension( width, height );
		else
			return new Dimension(TOOL_BAR_BUTTON_WIDTH, TOOL_BAR_BUTTON_HEIGHT);
	}
}
