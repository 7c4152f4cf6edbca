/*
 * Callback that receives the values fetched by a GetValueThread.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.EventListener;

public interface GetValueListener extends EventListener {
    public void gotValue(GetValueEvent gve);
}
