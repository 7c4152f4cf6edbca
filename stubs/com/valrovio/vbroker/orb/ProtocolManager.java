/* Stand-in for the vendor ORB API (com.valrovio.vbroker.orb): own code written from its callers in this project. */
package com.valrovio.vbroker.orb;

import com.valrovio.vbroker.IOP.TaggedProfile;

/** Finds the protocol of a profile: this ORB speaks one. */
public class ProtocolManager
{
  public IiopProtocol getProtocol(TaggedProfile profile) { return new IiopProtocol(); }
}
