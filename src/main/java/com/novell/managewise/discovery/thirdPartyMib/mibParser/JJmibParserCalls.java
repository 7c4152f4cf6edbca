/*
 * Field-only record; next links instances into a singly linked list.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

final class JJmibParserCalls {
  int          gen;
  Token        first;
  int          arg;
  JJmibParserCalls next;
}
