/*
 * Callback that receives a screen list Vector and a screen ID when notified of screen list
 * changes.
 */
package com.novell.application.rconsolej;

import java.util.Vector;

public interface ScreenListChangeListener {
	public void screenListChange (Vector screenList, int screenID);
}
