/*
 * Remote registration object: a client hands over its reference and gets back a long id. Passing
 * that id back deregisters the client and returns a boolean.
 */
package com.novell.managewise.mib.mibcserver;

public interface ClientRegistrationInterface extends org.omg.CORBA.Object
{
  /**
   * Fixed long values 2 and 1, declared alongside the operations.
   */
  final static long ERROR_IN_REGISTRATION = (long)(2L);
  final static long COMPILER_IN_USE = (long)(1L);
  long registerClient (BrowserClientInterface newClient);
  boolean deregisterClient (long clientId);
} // interface ClientRegistrationInterface
