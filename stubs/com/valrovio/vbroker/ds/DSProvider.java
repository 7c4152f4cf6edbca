/* Stand-in for the vendor ORB API (com.valrovio.vbroker.ds): own code written from its callers in this project. */
package com.valrovio.vbroker.ds;

/** A registered object: its name, the address of its server and of the agent that knows it. */
public class DSProvider
{
  private final DSName _name;
  private final DSAddr _addr, _agentAddr;

  public DSProvider(DSName name, DSAddr addr, DSAddr agentAddr)
  {
    _name = name;
    _addr = addr;
    _agentAddr = agentAddr;
  }

  public DSName name() { return _name; }
  public DSAddr addr() { return _addr; }
  public DSAddr agentAddr() { return _agentAddr; }
}
