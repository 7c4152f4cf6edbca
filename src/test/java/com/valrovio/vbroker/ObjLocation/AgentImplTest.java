/*
 * Starts the directory agent, an event channel named news and the location agent as separate
 * processes on agent port 15004. It then asks the location agent over CORBA what the servers
 * registered, and which lookups fail.
 */
package com.valrovio.vbroker.ObjLocation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CosEventChannelAdmin.EventChannelHelper;

import com.valrovio.vbroker.Processes;

/** The object-location agent lists what servers registered in the directory. */
class AgentImplTest
{
  @Test
  void listsWhatIsRegistered() throws Exception
  {
    try (Processes p = new Processes(15004)) {
      p.start("IOR:", "com.valrovio.vbroker.services.CosEvent.Channel", "news");
      p.start("IOR:", "com.valrovio.vbroker.ObjLocation.AgentImpl");
      ORB orb = p.orb();
      _st_Agent agent = new _st_Agent();
      // The bound object's delegate is moved into a fresh _st_Agent stub, so the stub's methods
      // call the located agent.
      agent._set_delegate(((org.omg.CORBA.portable.ObjectImpl)orb.bind("IDL:valrovio.com/ObjLocation/Agent:1.0", "ObjLocation", null, null))._get_delegate());

      // One agent runs, on the loopback address.
      assertEquals(Arrays.asList("127.0.0.1"), Arrays.asList(agent.all_agent_locations()));
      assertTrue(Arrays.asList(agent.all_repository_ids()).containsAll(Arrays.asList(EventChannelHelper.id(), "IDL:valrovio.com/ObjLocation/Agent:1.0")));
      org.omg.CORBA.Object[] channels = agent.all_instances(EventChannelHelper.id());
      assertEquals(1, channels.length);
      assertNotNull(EventChannelHelper.narrow(channels[0]).for_consumers());
      // Replicas are filtered by instance name: news has one, sports none.
      assertEquals(1, agent.all_replica(EventChannelHelper.id(), "news").length);
      assertEquals(0, agent.all_replica(EventChannelHelper.id(), "sports").length);
      Desc[] descs = agent.all_instances_descs(EventChannelHelper.id());
      assertEquals("news", descs[0].instance_name);
      // An empty repository id fails with INVALID_REPOSITORY_ID. Registering an empty trigger
      // description with no handler fails with NO_SUCH_TRIGGER.
      assertEquals(FailReason.INVALID_REPOSITORY_ID, assertThrows(Fail.class, () -> agent.all_instances("")).reason);
      assertEquals(FailReason.NO_SUCH_TRIGGER, assertThrows(Fail.class, () -> agent.reg_trigger(new TriggerDesc(), null)).reason);
    }
  }
}
