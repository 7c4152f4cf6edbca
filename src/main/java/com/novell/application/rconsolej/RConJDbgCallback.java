/*
 * Callback that receives a byte array of dirty line data and text messages.
 */
package com.novell.application.rconsolej;

public interface RConJDbgCallback
{
    void screenDataReady(byte dirtyLineInfo[]);
    void dbgMessage(String msg);
}
