/*
 * Holds package-wide static switches for debug output and NDS integration, both true by default,
 * plus the ManageWise and RBS package names.
 */
package com.novell.managewise.rbs;

class MwOption
{
	private static boolean 	_debug 				 		 = true;
	private static boolean	_ndsIntegrated       = true;

	// Package of the ManageWise classes
	private static String		_mwPackage						= null;
	
	/**
	 * Runs after the field initializers, so the first two calls write back the defaults; only the
	 * package name gets a new value here.
	 */
	static 
	{ 
		debug(isDebugOn()); 
		ndsIntegrated(isNdsIntegrated());
		setMwPackage("com.novell.managewise.rbs");
	}

	protected final static void debug( boolean debug ) { _debug = debug; }
	protected final static boolean isDebugOn() { return _debug; }
	private   final static void ndsIntegrated( boolean ndsIntegrated ) { _ndsIntegrated = ndsIntegrated; }
	protected final static boolean isNdsIntegrated() { return _ndsIntegrated; }
	protected final static void setMwPackage( String packageName ) { _mwPackage = packageName; }	
	protected final static String getMwPackage() { return _mwPackage; }
	protected final static String getRbsPackage() { return "com.novell.application.rbs"; }
}
