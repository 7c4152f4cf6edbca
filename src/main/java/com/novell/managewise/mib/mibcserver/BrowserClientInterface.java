/*
 * Remote CORBA object type offering one operation that takes no arguments and returns nothing.
 */
package com.novell.managewise.mib.mibcserver;

public interface BrowserClientInterface extends org.omg.CORBA.Object
{
  void displayMessageOnCompilerStart ();
} // interface BrowserClientInterface
