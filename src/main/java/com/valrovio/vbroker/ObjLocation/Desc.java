package com.valrovio.vbroker.ObjLocation;

/** What the Agent tells about one registered object. */
public final class Desc
{
  public org.omg.CORBA.Object ref;
  public String repository_id;
  public String instance_name;
  public boolean activable;
  public String agent_hostname;
  public com.valrovio.vbroker.IOP.ProfileBody iiop_locator;
}
