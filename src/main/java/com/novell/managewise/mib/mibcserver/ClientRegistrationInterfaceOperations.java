/*
 * Lists the two registration operations, register and deregister, without the CORBA object base
 * type.
 */
package com.novell.managewise.mib.mibcserver;

public interface ClientRegistrationInterfaceOperations 
{
  long registerClient (BrowserClientInterface newClient);
  boolean deregisterClient (long clientId);
} // interface ClientRegistrationInterfaceOperations
