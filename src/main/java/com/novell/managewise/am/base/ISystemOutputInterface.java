package com.novell.managewise.am.base;

/**
 * Single-method sink that takes one line of text to print.
 */
public interface ISystemOutputInterface
{
   // print a line to the system output device
   public void Printline (String message);

};  // end of ISystemOutputInterface definition
