package com.valrovio.vbroker.ObjLocation;

/** Which implementations a trigger watches. */
public final class TriggerDesc
{
  public String repository_id;
  public String instance_name;
}
