/*
 * Tie servant for the browser-client interface. The skeleton's dispatch reaches
 * displayMessageOnCompilerStart here, and the call is forwarded to the operations object given at
 * construction.
 */
package com.novell.managewise.mib.mibcserver;

public class _tie_BrowserClientInterface
    extends com.novell.managewise.mib.mibcserver._BrowserClientInterfaceImplBase
{
    public _tie_BrowserClientInterface(com.novell.managewise.mib.mibcserver.BrowserClientInterfaceOperations delegate, String name) {
	super(name);
	_delegate = delegate;
    }
    public _tie_BrowserClientInterface(com.novell.managewise.mib.mibcserver.BrowserClientInterfaceOperations delegate) {
	super();
	_delegate = delegate;
    }
    
    /**
     * Set once by either constructor; a null delegate fails only when an operation is called.
     */
    private com.novell.managewise.mib.mibcserver.BrowserClientInterfaceOperations _delegate;
    
    public com.novell.managewise.mib.mibcserver.BrowserClientInterfaceOperations _delegate() {
	return _delegate;
    }
    public void displayMessageOnCompilerStart(){
	_delegate.displayMessageOnCompilerStart();
    }
}
