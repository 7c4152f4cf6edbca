/*
 * Template servant built on the skeleton. Its writeToResultWindow is empty, so each call it
 * receives is accepted and does nothing.
 */
package com.novell.managewise.mib.compiler;

public class _example_ResultsInterface
	extends com.novell.managewise.mib.compiler._ResultsInterfaceImplBase
{
        
// Constructors
	public _example_ResultsInterface(String name)
	{
		super(name);
	}
	public _example_ResultsInterface()
	{
	}
        
// Methods
	public void writeToResultWindow(String output)
	{
		// implement writeToResultWindow here
	}
}
