/*
 * Holds the stamp string, which Channel reads once through get_evalStampString.
 */
package com.valrovio.vbroker.services.CosEvent;

public class ChannelStp {

  private final static String _evalStampString =
    "";

  public static String get_evalStampString() {
    return _evalStampString;
  }

}
