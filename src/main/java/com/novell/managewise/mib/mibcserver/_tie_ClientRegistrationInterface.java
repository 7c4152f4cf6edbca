/*
 * Tie servant for client registration. The skeleton's dispatch calls registerClient and
 * deregisterClient here. Each passes its argument to the operations object given at construction
 * and returns that object's result unchanged.
 */
package com.novell.managewise.mib.mibcserver;

public class _tie_ClientRegistrationInterface
    extends com.novell.managewise.mib.mibcserver._ClientRegistrationInterfaceImplBase
{
    public _tie_ClientRegistrationInterface(com.novell.managewise.mib.mibcserver.ClientRegistrationInterfaceOperations delegate, String name) {
	super(name);
	_delegate = delegate;
    }
    public _tie_ClientRegistrationInterface(com.novell.managewise.mib.mibcserver.ClientRegistrationInterfaceOperations delegate) {
	super();
	_delegate = delegate;
    }
    
    /**
     * Fixed after construction and exposed by _delegate(); a null value fails only when an
     * operation runs.
     */
    private com.novell.managewise.mib.mibcserver.ClientRegistrationInterfaceOperations _delegate;
    
    public com.novell.managewise.mib.mibcserver.ClientRegistrationInterfaceOperations _delegate() {
	return _delegate;
    }
    public long registerClient(com.novell.managewise.mib.mibcserver.BrowserClientInterface browserObject){
	return _delegate.registerClient(browserObject);
    }
    public boolean deregisterClient(long clientHandle){
	return _delegate.deregisterClient(clientHandle);
    }
}
