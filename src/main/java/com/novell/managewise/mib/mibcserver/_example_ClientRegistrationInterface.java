/*
 * Servant for client registration that keeps no state: registerClient always returns handle 0 and
 * deregisterClient always returns false.
 */
package com.novell.managewise.mib.mibcserver;

public class _example_ClientRegistrationInterface
    extends com.novell.managewise.mib.mibcserver._ClientRegistrationInterfaceImplBase
{
    public _example_ClientRegistrationInterface(String name) {
	super(name);
    }
    public _example_ClientRegistrationInterface(){
	super();
    }
    public long registerClient(BrowserClientInterface browserObject){
	return 0;
    }
    public boolean deregisterClient(long clientHandle){
	return false;
    }
}
