package com.valrovio.vbroker.ObjLocation;

/** Told when an implementation matching a trigger comes up or goes down. */
public interface TriggerHandler extends org.omg.CORBA.Object
{
  void impl_is_ready(Desc desc);
  void impl_is_down(Desc desc);
}
