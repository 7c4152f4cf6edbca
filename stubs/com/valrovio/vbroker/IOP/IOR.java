/* Stand-in for the vendor ORB API (com.valrovio.vbroker.IOP): own code written from its callers in this project. */
package com.valrovio.vbroker.IOP;

/** A reference taken apart: its repository id and its profiles (here one, tag 0, the TCP one). */
public class IOR
{
  public String type_id;
  public TaggedProfile[] profiles;

  public IOR(String type_id, TaggedProfile[] profiles)
  {
    this.type_id = type_id;
    this.profiles = profiles;
  }
}
