/*
 * Callback that receives each computed value as an Object.
 */
package com.novell.managewise.switchmgmt.summary;

public interface UpdateListener
{
    public void update(Object data);
}
