/*
 * Callback with one method that takes an int and returns a boolean.
 */
package com.novell.application.rconsolej;

public interface AltFnKeyListener
{
    public boolean altFnKey(int c);
}
