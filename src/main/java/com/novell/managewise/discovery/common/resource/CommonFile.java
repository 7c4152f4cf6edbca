/*
 * Supplies a fixed table of message texts, looked up by short string keys, as a
 * ListResourceBundle. The bundle reads the table through getContents, and each row pairs a key
 * with its text. Texts containing {0} take one argument in java.text.MessageFormat syntax, so
 * callers must format them before display.
 */
package com.novell.managewise.discovery.common.resource;

import java.util.ListResourceBundle;

public class CommonFile extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key-to-text lookup, so this must return rows of
   * exactly two elements: the key string first, then the text.
   */
  public java.lang.Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, text}; for "Corba0", "Msg2", "Msg3" and "Msg4", the {0} slot is filled from
   * the caller's argument, for example an address or an object.
   */
  private java.lang.Object[][] contents = {
{ "Corba0",     "You need to have corba services running on the server machine with ip address: {0} please run the corba orb service on the server and restart the application"},
{ "Corba1",	"Corabe connection lost!" },
{ "CMTErr0",	"Some thing is wrong with JAva JVM new returned null" },
{ "Pushingobject",	"Pushing object:" },
{ "fromClient",	"from Client" },
{ "CTMmsg0",	"timmed out" },
{ "Err0",	"You need to have corba services running in this machine, please run the corba services and restart the application" },
{ "Err1",	"there is some serious problem with corba initialization"},
{ "Err2",	"assertion failed:"},
{ "Err3",	"There is something wrong with java because new returned null object"},
{ "Err4",	"IOException"},
{ "Err5",	"ClassNotFoundException"},
{ "Msg0",	"Server not yet initialized"},
{ "Msg1",	"A server instance is created"},
{ "Msg2",	"Server {0} is initialized"},
{ "Msg3",	"I am Waiting here for {0}"},
{ "Msg4",	"Got object: {0}"},
{ "RNTErr0",	"Some thing is wrong with JAva JVM new returned null"},
{ "RNTStr0",	"class name from mib rules file"},
{ "Pushingobject",	"Pushing object: " },
{ "timmedout", 	"timmed out"},
{ "SMTErr0",	"There is something wrong with java because new returned null object"},
{ "Server",	"Server"},
{ "RNSMTErr0",	"There is something wrong with java because new returned null object"},
{"isinitialized", "is initialized"},
{ "IamWaiting",	"I am Waiting here for"},
{ "GotObject",	"Got object"},
{ "Aserverinstance", "A server instance"},
{ "iscreated",	"is created" }
  };
}
