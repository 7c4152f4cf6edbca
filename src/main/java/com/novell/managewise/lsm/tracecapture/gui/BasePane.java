/*
 * Shared layout base for the trace-capture panes. A static block reads three spacing values from
 * resource strings once, when the class loads, and builds shared Insets from them. Subclasses use
 * those Insets through setGridBagConstraints and getPanelInternalBorder, and implement four hooks:
 * build the controls, enable or disable them, reset them to defaults, and return the user's
 * current choice.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.mwbeans.Utils;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public abstract class BasePane
{
	static int comp_space;
	static int button_space;
	static int labelvalue_space;
	static int CHAR_WIDTH;
	static int CHAR_HEIGHT;	
	static Insets onlyRightInsets;
	static Insets nullInsets;
	static Insets vertButtonInsets;
	static Insets labelValueInsets;
	static Insets betweenPanelInsets;
	static Insets leftOnlyInsets;
	static Insets vertAndRightInsets;
	static Insets vertAndlabelValueInsets;
	static Insets onlyBottomInsets;
	static {
		// The three lookups share one try, so a failure on the second leaves comp_space set and
		// the other two at 0. The error is only traced, and the Insets below are still built from
		// whatever values were read.
		try
		{
				comp_space = (Integer.valueOf(Utils.res.getString("STD_CONTAINER_INSET"))).intValue();
				button_space = (Integer.valueOf(Utils.res.getString("STD_SPACE_BETWEEN_BUTTONS"))).intValue();
				labelvalue_space = (Integer.valueOf(Utils.res.getString("STD_SPACE_BETWEEN_LABEL_VALUE"))).intValue();
		}
		catch (Exception e)
		{
			TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG," Button size strings missing", e);
		}
		onlyRightInsets = new Insets(0,0,0,comp_space);
		vertAndRightInsets = new Insets(0,0,button_space,comp_space);
		leftOnlyInsets = new Insets(0, comp_space, 0, 0);
		vertButtonInsets =  new Insets(0,0,button_space,0);
		labelValueInsets = new Insets(0,0,0,labelvalue_space);
		vertAndlabelValueInsets  = new Insets(0,0,button_space,labelvalue_space); 
		// The top gap is 7 less than the container inset, so 12 gives 5; if comp_space stayed 0,
		// this is -7.
		betweenPanelInsets = new Insets(comp_space - 7, 0, 0,0);
		nullInsets = new Insets(0,0,0,0);
		onlyBottomInsets = new Insets(0,0,labelvalue_space,0);
	}

	protected void setGridBagConstraints(GridBagConstraints gbc, int x,int y, Insets inset, int numCellsWide,int numCellsTall,int fillway)
	{
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = numCellsWide;
		gbc.gridheight = numCellsTall;
		gbc.fill = fillway;

		// A null inset keeps the insets gbc already carries, so one constraints object can be
		// reused across cells.
		if(inset != null)
			gbc.insets = inset;
	}

	protected static Border getPanelInternalBorder(String title)
	{
		// The empty border sits inside the titled one and pads only the left side by comp_space,
		// indenting the contents under the title.
		return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
														BorderFactory.createEmptyBorder(0, comp_space, 0, 0));
	}

	public abstract void initializeUI();

	public abstract void setUIControls(boolean enable);
	
	public abstract Object getUserInputs();

	public abstract void initWithDefaults();

}
