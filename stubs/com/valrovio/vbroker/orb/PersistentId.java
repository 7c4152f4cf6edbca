/* Stand-in for the vendor ORB API (com.valrovio.vbroker.orb): own code written from its callers in this project. */
package com.valrovio.vbroker.orb;

/** The key of a named object: its repository id and name. */
public class PersistentId extends ObjectId
{
  private final String _repId, _objectName;

  public PersistentId(String repId, String objectName)
  {
    _repId = repId;
    _objectName = objectName;
  }

  public String repId() { return _repId; }
  public String objectName() { return _objectName; }
}
