/* Stand-in for the vendor ORB API (com.valrovio.vbroker.IOP): own code written from its callers in this project. */
package com.valrovio.vbroker.IOP;

public class TaggedProfile
{
  public int tag;
  public byte[] profile_data;

  public TaggedProfile(int tag, byte[] profile_data)
  {
    this.tag = tag;
    this.profile_data = profile_data;
  }
}
