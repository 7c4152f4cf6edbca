package com.valrovio.vbroker.ObjLocation;

/** Lists what the directory agents know: their hosts, the repository ids and the objects registered. */
public interface Agent extends org.omg.CORBA.Object
{
  String[] all_agent_locations() throws Fail;
  String[] all_repository_ids() throws Fail;
  org.omg.CORBA.Object[] all_instances(String rep_id) throws Fail;
  org.omg.CORBA.Object[] all_replica(String rep_id, String inst_name) throws Fail;
  Desc[] all_instances_descs(String rep_id) throws Fail;
  Desc[] all_replica_descs(String rep_id, String inst_name) throws Fail;
  void reg_trigger(TriggerDesc desc, TriggerHandler handler) throws Fail;
  void unreg_trigger(TriggerDesc desc, TriggerHandler handler) throws Fail;
}
