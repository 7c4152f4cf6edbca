/*
 * Callback contract for compiler error text and a final exit notice.
 */
package com.novell.managewise.mib.compiler;

public interface MIBCErrorListener {
	
	public void onErrorReceived(String err);
	public void exit();
}
