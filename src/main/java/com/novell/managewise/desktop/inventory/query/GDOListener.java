/*
 * Callback interface told whenever a group panel's And/Or operator choice is made.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.EventListener;

public interface GDOListener extends EventListener {
    public void gdoChanged(GDOEvent event);
}
