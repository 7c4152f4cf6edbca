/*
 * Serializable bean holding an object's numeric id and its IP and IPX address arrays; the
 * constructor sets only the id, so both arrays stay null until their setters run.
 */
package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;

public class ScopedObjectAttributes implements Serializable {
  private long ObjectId;
  private String[] sIPAddress;
  private String[] sIPXAddress;

  public ScopedObjectAttributes(long id) {
    ObjectId = id;
  }

  public long getObjectId() {
    return ObjectId;
  }

  public String[] getIPAddress() {
    return sIPAddress;
  }

  public String[] getIPXAddress() {
    return sIPXAddress;
  }

  public void setObjectId(long objectId) {
    ObjectId = objectId;
  }

  /**
   * Arrays are stored and returned by reference, so later changes through either side show up
   * here.
   */
  public void setIPXAddress(String[] IPXAddress) {
    sIPXAddress = IPXAddress;
  }

  public void setIPAddress(String[] IPAddress) {
    sIPAddress = IPAddress;
  }
}
