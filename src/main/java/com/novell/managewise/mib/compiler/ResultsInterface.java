/*
 * CORBA object type with one operation that sends a text string to a result window.
 */
package com.novell.managewise.mib.compiler;

public interface ResultsInterface
    extends org.omg.CORBA.Object
{
	void writeToResultWindow(String output);
}
