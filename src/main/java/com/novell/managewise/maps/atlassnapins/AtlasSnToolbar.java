/*
 * Provides an Atlas toolbar button whose icon, name, description and tooltip come from Atlas
 * resources; executing it opens the "jh_mapicons" help topic. As a dynamic snapin it always
 * reports that snapins exist, and filtering happens in getSnapins. That method creates one fresh
 * instance of the runtime class, only when the scope is non-null and the context is a toolbar
 * context.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ToolBarSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.maps.atlashelper.AtlasHelper;

import javax.swing.Icon;

/**
 * Toolbar snapin for the Atlas Console Snapin that opens the icon legend help.
 */
public class AtlasSnToolbar extends AbstractToolBarMenuSnapin implements
		DynamicSnapin {
	/**
	 * Base file name of the toolbar icon. getIcon appends ".gif" and loads it from the Atlas
	 * images directory through the shared icon cache.
	 */
	protected static String m_iconHelpName = "iconshelp";

	public String getMenuName() {
		return null;
	}

	/*******************************************************************************
	 * SNAPIN DESCRIPTIONS *
	 ******************************************************************************/

	public String getSnapinName() {
		return AtlasHelper.getResourceString("AtlasToolbarName");
	}

	public String getSnapinDescription() {
		return AtlasHelper.getResourceString("AtlasToolbarDescription");
	}

	/**
	 * Returns null when the image resource cannot be found.
	 */
	public Icon getIcon() {
		return AtlasSnStaticUtils.getIconImage(getClass(),
				"/com/novell/managewise/maps/atlasresources/images/",
				m_iconHelpName + ".gif");
	}

	public String getToolTip() {
		return AtlasHelper.getResourceString("Atlas Icon Legend");
	}

	/*******************************************************************************
	 * ACTION *
	 ******************************************************************************/

	public void execute() {
		AtlasSnHelp.launchHelp(shell, "jh_mapicons");
	}

	/*******************************************************************************
	 * DYNAMIC SNAPIN IMPLEMENTATION *
	 ******************************************************************************/

	public boolean doSnapinsExist(Scope scope, SnapinContext shellContext) {
		return true;
	}

	public Snapin[] getSnapins(Scope scope, SnapinContext shellContext) {
		if (scope == null)
			return null;

		if (!isRightContext(shellContext))
			return null;

		Snapin[] snapin = new Snapin[1];
		try {
			// Reflecting on getClass() lets a subclass produce instances of itself, which needs a
			// public no-argument constructor. On failure the stack trace is printed and the
			// returned array holds a single null.
			snapin[0] = (Snapin) this.getClass().getConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return snapin;
	}

	/*******************************************************************************
	 * MISCELLANEOUS METHODS *
	 ******************************************************************************/

	protected boolean isRightContext(SnapinContext shellContext) {

		// The only context wanted as the toolbar
		if (!(shellContext instanceof ToolBarSnapinContext))
			return false;

		return true;
	}
}
