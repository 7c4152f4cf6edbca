/*
 * Holds package-private compile-time constants: the query package name and three boolean switches.
 */
package com.novell.managewise.rbs.query;

class QueryOption {

	final static String _queryPackage =
		"com.novell.managewise.rbs.query";

	final static boolean _shareTran = false;

	final static boolean _useOQL = true;

	final static boolean _debug = true;
}
