/*
 * Callback interface for receivers of SSPEvent notifications.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.EventListener;

public interface SSPListener extends EventListener
{
    public abstract void sspChanged(SSPEvent sspevent);
}
