/*
 * Contract that Channel.destroy relies on to disconnect every proxy in its four lists.
 */
package com.valrovio.vbroker.services.CosEvent;

interface Disconnectable
{
  void disconnect();
}
