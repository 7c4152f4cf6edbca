/*
 * Declares the result-window operation alone, with no CORBA object methods, so a plain class can
 * implement it and be wrapped by _tie_ResultsInterface.
 */
package com.novell.managewise.mib.compiler;

public interface ResultsInterfaceOperations
{
	void writeToResultWindow(String output);
}
