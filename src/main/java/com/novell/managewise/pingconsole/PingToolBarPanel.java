/*
 * Builds a left-aligned, light gray tool bar whose preferred size is either caller-supplied or 700
 * pixels wide with the shared panel height constant.
 */
package com.novell.managewise.pingconsole;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JToolBar;

/**
 *  Represents a tool bar with an optional fixed preferred size
 *
 */

public final class PingToolBarPanel extends JToolBar 
     implements PingGUIConstants
{
	private int width = -1;
	private int height = -1;

	/**
	 * Sets no layout, margin or colour, so it keeps JToolBar's own settings apart from the default
	 * preferred size.
	 */
	public PingToolBarPanel()
	{
	}

	public PingToolBarPanel(boolean floatable)
	{ 
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBorderPainted(true);
		setMargin( new Insets(1,2,1,2) );
		setBackground(Color.lightGray);
		setFloatable(floatable);
	}

	public PingToolBarPanel(boolean floatable, Insets margins, 
							int width, int height )
	{ 
		this.width = width;
		this.height = height;
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBorderPainted(true);
		// A null margin falls back to the same 1,2,1,2 insets used by the one-argument
		// constructor.
		if( margins != null )
			setMargin( margins );
		else
			setMargin( new Insets(1,2,1,2) );

		setBackground(Color.lightGray);
		setFloatable(floatable);
	}

	public Dimension getPreferredSize()
	{
		if( width > 0 && height > 0 )
			return new Dimension( width, height );
		else
			return new Dimension(700, TOOL_BAR_PANEL_HEIGHT);
	}
}
