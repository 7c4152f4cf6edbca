/*
 * Checked exception that carries only a message string.
 */
package com.novell.managewise.lsm.tracedisplay;

public class TDException extends Exception
{
  public TDException( String ob ) {
    super(ob);
  }
}
