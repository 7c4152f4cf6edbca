/*
 * Carries localized error messages looked up by key. The resource bundle is loaded lazily on first
 * use, and a key missing from it gives an empty message instead of an error.
 */
package com.novell.application.rconsolej;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RConsoleJException extends Exception {

  private String helpContextKey = null;
  private static ResourceBundle resources = null;

  public RConsoleJException() {
    super();
  }

  public RConsoleJException(String key) {
    super(getLocalizedString(key));
    // Only the "badReply" key gets a help context key; every other key leaves it null.
    if (key.equals("badReply"))
      helpContextKey = "helpBadReply";
  }

  String getHelpContextKey() {
    return helpContextKey;
  }

  private static String getLocalizedString(String key) {
    if (resources == null)
      initResources();
    try {
      return resources.getString(key);
    } catch (MissingResourceException e) {
      return "";
    }
  }

  private static void initResources() {
    // The default resource class is set first, so if the locale lookup fails the default strings
    // are still used.
    resources = new RConsoleJExceptionResources();
    try {
      resources = ResourceBundle.getBundle(
        "com.novell.application.rconsolej.RConsoleJExceptionResources",
         Locale.getDefault());
    } catch (MissingResourceException e) {}
  }

  public String toString() {
    String s = "RConsoleJException";
    String message = getMessage();
    // An empty message from a missing key is still non-null, so the text becomes
    // "RConsoleJException: ".
    if (message != null)
      s = s + ": " + message;
    return s;
  }
}
