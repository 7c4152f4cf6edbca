package com.novell.managewise.lsm.tracedisplay;

/**
 * <p>Trace file related exceptions.</p>
 */

public class TraceFileException extends Exception
{
   public TraceFileException(String msg)
   {
      super(msg);
   }
}
