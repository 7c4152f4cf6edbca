/*
 * Provides a minimal applet stub and context so an applet can run without a browser. Parameters
 * come from a small table filled through addParameter. The single code base URL is returned as
 * both code and document base. The active flag is set only through setActive. Every other context
 * service is a no-op or returns null, so applet code that depends on images, audio, other applets
 * or streams gets nothing back.
 */
package com.novell.application.rconsolej;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

class RConsoleJContext implements AppletStub, AppletContext {

  private boolean active = false;
  private URL codeBase;
  private Hashtable parameters = new Hashtable(4);
  

  /**
   * Later values replace earlier ones for the same name, and getParameter returns null for names
   * never added.
   */
  void addParameter(String name, String value) {
    parameters.put(name, value);
  }

  public void appletResize(int width, int height) {}

  public Applet getApplet(String name) {
    return null;
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public Enumeration getApplets() {
    return null;
  }

  public AudioClip getAudioClip(URL url) {
    return null;
  }

  public URL getCodeBase() {
    return codeBase;
  }

  public URL getDocumentBase() {
    return codeBase;
  }

  public Image getImage(URL url) {
    return null;
  }

  public String getParameter(String key) {
    return (String) parameters.get(key);
  }

  public boolean isActive() {
    return active;
  }

  void setActive(boolean b) {
    active = b;
  }

  void setCodeBase(URL url) {
    codeBase = url;
  }

  public void showDocument(URL url) {}

  public void showDocument(URL url, String target) {}

  public void showStatus(String status) {}

  public void setStream(String key, InputStream stream) {}

  public InputStream getStream(String key) {
    return null;
  }

  public Iterator getStreamKeys() {
    return null;
  }
}
