/*
 * Declares the single no-argument operation of the browser client type.
 */
package com.novell.managewise.mib.mibcserver;

public interface BrowserClientInterfaceOperations 
{
  void displayMessageOnCompilerStart ();
} // interface BrowserClientInterfaceOperations
