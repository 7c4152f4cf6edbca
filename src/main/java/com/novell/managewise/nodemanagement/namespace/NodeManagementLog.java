/*
 * Sets up one shared tracer for node management, tagged NM_ID and named from the localized bundle;
 * static fields initialize in textual order, so the bundle loads before the name and tracer.
 */
package com.novell.managewise.nodemanagement.namespace;

import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;

public class NodeManagementLog
{
	static public final String NM_ID = "NodeManagement";

	public static final ResourceBundle SubSystemNamesBundle = 
		ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NodeManagementBundle");

	public static final String NM_SUBSYSTEM_NAME = SubSystemNamesBundle.getString("NodeManagement");

	static public final Tracer NM = 
		Tracer.getTracer(
			NM_ID,
			NM_SUBSYSTEM_NAME,
			com.novell.utility.trace.Tracer.FOREGROUND);

}
