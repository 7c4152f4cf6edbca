/*
 * Servant for the browser-client interface that extends the skeleton and gives
 * displayMessageOnCompilerStart an empty body.
 */
package com.novell.managewise.mib.mibcserver;

public class _example_BrowserClientInterface
    extends com.novell.managewise.mib.mibcserver._BrowserClientInterfaceImplBase
{
    public _example_BrowserClientInterface(String name) {
	super(name);
    }
    public _example_BrowserClientInterface(){
	super();
    }
    public void displayMessageOnCompilerStart(){
    }
}
