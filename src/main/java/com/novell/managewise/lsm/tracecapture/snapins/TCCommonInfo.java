/*
 * Static state shared by both snapin classes, assigned by their static initializers, initSnapin
 * and actionPerformed; the fields stay null until those run.
 */
package com.novell.managewise.lsm.tracecapture.snapins;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;

public class TCCommonInfo
{
	/**
	 * Stays null if the properties bundle cannot be loaded.
	 */
	public static ResourceBundle tcProp_ ;
	public static Shell shell;
	/**
	 * Overwritten on each menu action with the cache for the selected object.
	 */
	public static LSMCache lsmCache;
	public static Tracer tracer_ ;
	public static final int DEFAULT_ERROR =-1000;
}
