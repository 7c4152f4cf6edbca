package com.novell.managewise.lsm.protocoldistribution;

import java.util.ResourceBundle;

/**
 * Used to get the resource bundle for this snapin.
 */

class ProtocolDistResources {

	private static ResourceBundle distBundle;

	/**
	 * Function that implements Lazy instantiation for the resource bundle.
	 */

	public static ResourceBundle loadDistBundle () {

		// The bundle is cached in a static field, so all snapins here share one instance; the
		// check is not synchronized.
		if (distBundle == null) {
	
			distBundle = ResourceBundle.getBundle ("com.novell.managewise.lsm.protocoldistribution.ProtocolDistBundle");	

		}

		return distBundle;

	} // function

} // class ProtocolDistResources
