package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.AgentFor;
import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.LogicalElement;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RMONService;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIM.SNMPMIBIIService;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIM.TCPProtocolService;
import com.novell.managewise.cim.schema.CIM.UDPProtocolService;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.IPXCompatibilityModeSegment;
import com.novell.managewise.cim.schema.ManageWise.InternalSegment;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

public class DatabaseOp
{
    class CIMComputer extends Entry
    {
	/**
	 * Sets the ComputerSystem class id on the given object itself, replacing any class id it had
	 * before.
	 */
	CIMComputer(CIMObject e)
	{
	    super(e);
	    e.setClassId(m_db.getclass$("CIM", "ComputerSystem"));
	}
    }
    class CIMBridge extends Entry
    {
	/**
	 * Sets the BridgeService class id on the given object itself.
	 */
	CIMBridge(CIMObject e)
	{
	    super(e);
	    e.setClassId(m_db.getclass$("CIM", "BridgeService"));
	}
    }
    class CIMRouter extends Entry
    {
	/**
	 * Sets the RouterService class id on the given object itself.
	 */
	CIMRouter(CIMObject e)
	{
	    super(e);
	    e.setClassId(m_db.getclass$("CIM", "RouterService"));
	}
    }
    CIMDatabase m_db;
    TopologyCache m_tc;
    //
    // Service Operation
    //
    Service updateSAPService(ComputerSystem system, int sap)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateSAPService---");
	Misc.assert__4(system);
	Service service = null;
	// An unknown SAP type stores nothing and returns null, so callers must handle null.
	Class cls = CIMClass.getCIMServiceClass(sap);
	if (cls == null) {
	    if (Option.debug)
		Misc.trace("ignored unknown service[type=" + sap + "]");
	}
	else {
	    service = (Service)m_db.create(cls);
	    StringBuffer buf;
	    buf = new StringBuffer();
	    // Matches only the exact class id of the new object, so a service of another class on the
	    // same system is not reused.
	    buf.append("select s.* from CIM.Service as s, CIM.HostedService ");
	    buf.append("as hs where s.class$=");
	    buf.append(((CIMObject)service).getClassId());
	    buf.append(" and s.id$=hs.Dependent and hs.Antecedent=");
	    buf.append(((CIMObject)system).getId());
	    CIMEnumeration enumeration = m_db.list(buf.toString());
	    if (enumeration.hasMore()) {
		service = (Service)enumeration.next();
		if (Option.debug)
		    Misc.trace("found " + service.getCIMClassName() + "[" +
			       ((ManagedSystemElement)system).getName() + "->" +
			       ((ManagedSystemElement)service).getName() + "]");
	    }
	    else {
		((CIMObject)service).setProperty("Name",
				 ((ManagedSystemElement)system).getName());
		m_db.insert(service);
		if (Option.debug)
		    Misc.trace("added " + service.getCIMClassName() + "[" +
			    ((ManagedSystemElement)system).getName() + "]");
		// The new service is linked to its system only after it is inserted, so a failed insert
		// adds no HostedService row.
		addHostedService(system, service);
	    }
	}
	return service;
    }
    Service updateRMONService(ComputerSystem system, int rmon,
			      LogicalNetwork[] networks)
	throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateRMONService---");
	Misc.assert__4(system);
	Misc.assert_(((CIMObject)system).isPersistent());

	// A null array means every Segment network of this system is used. An empty array adds no
	// links.
	if (networks == null) {
	    Vector v = searchLogicalNetwork(system, "Segment");
	    networks = new LogicalNetwork[v.size()];
	    v.copyInto(networks);
	}
	Class cls = CIMClass.getCIMRMONServiceClass(rmon);
	// This object is first used only for its class id. It is stored only if no hosted service of
	// that class exists.
	Service service = (Service)m_db.create(cls);
	StringBuffer buf;
	buf = new StringBuffer();
	buf.append("select s.* from CIM.Service as s, CIM.HostedService ");
	buf.append("as hs where s.class$=");
	buf.append(((CIMObject)service).getClassId());
	buf.append(" and s.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)system).getName() + "->" +
			   ((ManagedSystemElement)service).getName() + "]");
	}
	else {
	    Service copy = null;
	    // An existing RMON service of another class is removed
	    // unless the 0x80 bit is set, in which case it is reused.
	    if (service instanceof RMONService) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("select rmon.* from CIM.RMONService ");
		buf2.append("as rmon, CIM.HostedService as hs where ");
		buf2.append("rmon.id$=hs.Dependent and ");
		buf2.append("hs.Antecedent=");
		buf2.append(((CIMObject)system).getId());
		CIMEnumeration enum_prev = m_db.list(buf2.toString());
		if (enum_prev.hasMore()) {
		    copy = (Service)enum_prev.next();
		    if (Option.debug)
			Misc.trace("found " +
				   copy.getCIMClassName() + "[" +
				   ((ManagedSystemElement)system).getName() +
				   "->" +
				   ((ManagedSystemElement)copy).getName() +
				   "]");
		    // Without the 0x80 bit, the old service is deleted and a new one of the requested
		    // class is inserted. With the bit set, the old service and its class are kept.
		    if ((rmon&0x80) != 0x80) {
			m_db.delete(copy);
			if (Option.debug)
			    Misc.trace("removed " +
				       copy.getCIMClassName() + "[" +
				       ((ManagedSystemElement)copy).
				       getName() + "]");
			copy = null;
		    }
		}
	    }
	    if (copy == null) {
		((CIMObject)service).setProperty("Name",
				 ((ManagedSystemElement)system).getName());
		m_db.insert(service);
		if (Option.debug)
		    Misc.trace("added " + service.getCIMClassName() + "[" +
			    ((ManagedSystemElement)system).getName() + "]");
		addHostedService(system, service);
	    }
	    else
		service = copy;
	}
	// Runs whether the service was found, reused or newly inserted, so every segment gets its
	// AgentFor link.
	updateAgentFor(service, (LogicalElement[])networks);
	return service;
    }
    /**
     * Null entries, internal segments and IPX compatibility segments never get an AgentFor link.
     */
    private void updateAgentFor(Service agent, LogicalElement[] segments)
       throws CIMException
    {
	for (int j=0; j<segments.length; j++) {
	    if (segments[j] != null &&
		!(segments[j] instanceof InternalSegment) &&
                !(segments[j] instanceof IPXCompatibilityModeSegment))
		updateAgentFor(agent, segments[j]);
	}
    }
    /**
     * Finds an existing AgentFor by its agent and element ids before creating one, so calling this
     * again adds no duplicate.
     */
    private void updateAgentFor(Service agent, LogicalElement segment)
       throws CIMException
    {
	AgentFor af = null;
	StringBuffer sb = new StringBuffer();
	sb.append("Agent=");
	sb.append(((CIMObject)agent).getId());
	sb.append(" and Element=");
	sb.append(((CIMObject)segment).getId());
	CIMEnumeration enumeration = m_db.list("CIM", "AgentFor", sb.toString());
	if (enumeration.hasMore()) {
	    af = (AgentFor)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + af.getCIMClassName() + "[" +
			   ((ManagedSystemElement)agent).getName() + "," +
			   ((ManagedSystemElement)segment).getName() + "]");
	}
	else {
	    af = (AgentFor)m_db.create("CIM", "AgentFor");
	    ((CIMObject)af).setProperty("Agent", ((CIMObject)agent).getId());
	    ((CIMObject)af).setProperty("Element",
					((CIMObject)segment).getId());
	    m_db.insert(af);
	    if (Option.debug)
		Misc.trace("added " + af.getCIMClassName() + "[" +
			   ((ManagedSystemElement)agent).getName() + "," +
			   ((ManagedSystemElement)segment).getName() + "]");
	}
    }
    void updateTCPService(ComputerSystem system, String signal32)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateTCPService---");
	Misc.assert__4(system);
	Misc.assert__4(signal32);

	StringBuffer buf;
	buf = new StringBuffer();
	buf.append("select ps.* from CIM.TCPProtocolService as ps, ");
	buf.append("CIM.HostedService as hs where ");
	buf.append("ps.Name='");
	// quotes inside the name are doubled so they stay inside the literal
	buf.append(signal32 != null ? signal32.replace("'", "''") : null);
	buf.append("' and ps.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    Service service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   signal32 + "->" +
			   ((ManagedSystemElement)system).getName() + "]");
	}
	else {
	    TCPProtocolService service;
	    service = (TCPProtocolService)
	       m_db.create("CIM", "TCPProtocolService");
	    ((CIMObject)service).setProperty("Name", signal32);
	    m_db.insert(service);
	    if (Option.debug)
		Misc.trace("added " + service.getCIMClassName() + "[" +
			signal32 + "->" +
			((ManagedSystemElement)system).getName() + "]");
	    addHostedService(system, service);
	}
    }
    void updateUDPService(ComputerSystem system, String signal32)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateUDPService---");
	Misc.assert__4(system);
	Misc.assert__4(signal32);
	Misc.assert_(((CIMObject)system).isPersistent());

	StringBuffer buf;
	buf = new StringBuffer();
	buf.append("select ps.* from CIM.UDPProtocolService as ps, ");
	buf.append("CIM.HostedService as hs where ");
	buf.append("ps.Name='");
	// quotes inside the name are doubled so they stay inside the literal
	buf.append(signal32 != null ? signal32.replace("'", "''") : null);
	buf.append("' and ps.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    Service service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   signal32 + "->" +
			   ((ManagedSystemElement)system).getName() + "]");
	}
	else {
	    UDPProtocolService service;
	    service = (UDPProtocolService)
	       m_db.create("CIM", "UDPProtocolService");
	    ((CIMObject)service).setProperty("Name", signal32);
	    m_db.insert(service);
	    if (Option.debug)
		Misc.trace("added " + service.getCIMClassName() + "[" +
			signal32 + "->" +
			((ManagedSystemElement)system).getName() + "]");
	    addHostedService(system, service);
	}
    }
    void updateSNMPService(ComputerSystem system, String obj, String desc)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---updateSNMPService---");
	Misc.assert__4(system);
	Misc.assert_(((CIMObject)system).isPersistent());
	SNMPMIBIIService service = null;

	StringBuffer buf;
	buf = new StringBuffer();
	// No class or name filter, so a system has at most one SNMP service here, and the first match
	// is the one updated.
	buf.append("select s.* from CIM.SNMPMIBIIService as s, ");
	buf.append("CIM.HostedService as hs where s.id$=hs.Dependent and ");
	buf.append("hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	if (enumeration.hasMore()) {
	    service = (SNMPMIBIIService)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)system).getName() + "->" +
			   ((ManagedSystemElement)service).getName() + "]");
	}
	else {
	    service = (SNMPMIBIIService)
	       m_db.create("CIM", "SNMPMIBIIService");
	    ((CIMObject)service).setProperty("Name", ((ManagedSystemElement)system).getName());
	    m_db.insert(service);
	    if (Option.debug)
		Misc.trace("added " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)service).getName() + "->" +
			   ((ManagedSystemElement)system).getName() + "]");
	    addHostedService(system, service);
	}

	// A null value keeps the stored value. A value is written only when it differs, so repeated
	// calls cause no update.
	if (obj != null) {
	    String object_old = service.getSystemObjectID();
	    if (object_old == null || !obj.equals(object_old)) {
		((CIMObject)service).setProperty("SystemObjectID", obj);
		m_db.update(service);
		if (Option.debug)
		    Misc.trace("updated " + service.getCIMClassName() + "[" +
			   object_old + "->" +
			   obj + "]");
	    }
	}
	if (desc != null) {
	    String desc_old = service.getSystemDescription();
	    if (desc_old == null || !desc.equals(desc_old)) {
		((CIMObject)service).setProperty("SystemDescription", desc);
		m_db.update(service);
		if (Option.debug)
		    Misc.trace("updated " + service.getCIMClassName() + "[" +
			   desc_old + "->" +
			   desc + "]");
	    }
	}
    }
    void updateMibData(ComputerSystem system, String community, String mib)
       throws CIMException
    {
    }

    //
    // Computer Operation
    //
    ComputerSystem chooseComputerSystem(ComputerSystem system,
					ComputerSystem[] persistentSys)
       throws CIMException
    {
	if (Option.api)
	    Misc.trace("---chooseComputerSystem---");
	Misc.assert__4(system);
	Misc.assert_(((CIMObject)system).isPersistent());

	ComputerSystem ret = system;
	if (persistentSys != null) {
	    for (int i=0; i<persistentSys.length; i++) {
		// Null entries and entries equal to system are skipped. One different entry is enough to
		// return the "Unknown" system. A null or empty array returns system unchanged.
		if (persistentSys[i] != null &&
			!((CIMObject)system).equals(persistentSys[i])) {
		    // there are two or more different
		    // computer systems.
		    // use Unknown computer system instead.
		    ret = addComputerSystem("Unknown");
		    break;
		}
	    }
	}
	return ret;
    }
    void removeEmptyComputerSystem(ComputerSystem system,
				   ComputerSystem system2, ComputerSystem[] systems)
	throws CIMException
    {
	if (Option.api)
	    Misc.trace("---removeEmptyComputerSystem---");
	Misc.assert__4(system);
	Misc.assert_(((CIMObject)system).isPersistent());

	// This names the caller's array, so the entries set to null below are also null in the
	// caller's array.
	ComputerSystem[] persistentSystems = systems;
	// If system2 is the same as system it is dropped, so the kept system is never deleted here.
	if (system2 != null && ((CIMObject)system2).equals(system))
	    system2 = null;

	if (persistentSystems != null) {
	    for (int i=0; i<persistentSystems.length; i++) {
		// Entries equal to system or system2 are cleared. system must stay, and system2 is handled
		// on its own below.
		if (persistentSystems[i] != null &&
				((CIMObject)persistentSystems[i]).equals(system))
		    persistentSystems[i] = null;
		if (persistentSystems[i] != null &&
				system2 != null &&
				((CIMObject)persistentSystems[i]).equals(system2))
		    persistentSystems[i] = null;
	    }
	    // Later duplicates are cleared, so each system is checked and removed at most once. For
	    // [A, B, A], the second A becomes null.
	    for (int i=0; i<persistentSystems.length; i++) {
		for (int j=i+1; j<persistentSystems.length; j++) {
		    if (persistentSystems[j] != null &&
			    persistentSystems[i] != null &&
			    ((CIMObject)persistentSystems[j]).equals(persistentSystems[i]))
			persistentSystems[j] = null;
		}
	    }
	}
	// A system is removed only when it has no protocol endpoints of any type left.
	if (system2 != null &&
	    searchProtocolEndpoint(system2, "").size() == 0)
	    removeComputerSystem(system2);
	// remove empty ComputerSystem
	if (persistentSystems != null) {
	    for (int i=0; i<persistentSystems.length; i++) {
		if (persistentSystems[i] != null &&
		    searchProtocolEndpoint(persistentSystems[i], "").size() == 0) {
		    removeComputerSystem(persistentSystems[i]);
		}
	    }
	}
    }
    private Vector searchProtocolEndpoint(LogicalNetwork subnet, boolean depressed)
       throws CIMException
    {
	Vector v = new Vector();
	StringBuffer buf = new StringBuffer();
	buf.append("select pe.* from CIM.ProtocolEndpoint as pe, ");
	buf.append("CIM.InLogicalNetwork as iln " +
		   "where pe.id$=iln.PartComponent and iln.GroupComponent=");
	buf.append(((CIMObject)subnet).getId());
	// Unless depressed is true, endpoints whose Address ends in " Port" are left out.
	if (!depressed) {
	    buf.append(" and pe.Address not like '%");
	    buf.append(" Port");
	    buf.append("'");
	}
	CIMEnumeration enumeration = m_db.list(buf.toString());
	while (enumeration.hasMore()) {
	    ProtocolEndpoint pe = (ProtocolEndpoint)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + pe.getCIMClassName() + "[" +
		       ((ManagedSystemElement)subnet).getName() + "->" +
		       pe.getAddress() + "]");
	    v.addElement(pe);
	}
	return v;
    }
    Vector searchProtocolEndpoint(ComputerSystem system, String subnetType)
       throws CIMException
    {
	Vector v = new Vector();
	StringBuffer buf = new StringBuffer();
	// "L2" and "L3" read their own endpoint tables. Any other non-empty type is matched by the
	// class id of a throwaway object. Null or "" returns every endpoint type.
	if (subnetType != null &&
		(subnetType.equals("L2") || subnetType.equals("L3"))) {
	    buf.append("select pe.* from CIM.");
	    buf.append(subnetType);
	    buf.append("ProtocolEndpoint as pe, CIM.HostedAccessPoint ");
	    buf.append("as hap where pe.id$=hap.Dependent and hap.Antecedent=");
	}
	else if (subnetType != null && !subnetType.equals("")) {
	    Class cls = CIMClass.getCIMClass(subnetType, "", "ProtocolEndpoint");
	    ProtocolEndpoint tmpPrc = (ProtocolEndpoint)m_db.create(cls);
	    buf.append("select pe.* from CIM.ProtocolEndpoint ");
	    buf.append("as pe, CIM.HostedAccessPoint ");
	    buf.append("as hap where pe.class$=");
	    buf.append(((CIMObject)tmpPrc).getClassId());
	    buf.append(" and pe.id$=hap.Dependent and hap.Antecedent=");
	}
	else {
	    buf.append("select pe.* from CIM.ProtocolEndpoint as pe, ");
	    buf.append("CIM.HostedAccessPoint as hap where ");
	    buf.append("pe.id$=hap.Dependent and hap.Antecedent=");
	}
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	while (enumeration.hasMore()) {
	    ProtocolEndpoint pe = (ProtocolEndpoint)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + pe.getCIMClassName() + "[" +
		       ((ManagedSystemElement)system).getName() + "->" +
		       pe.getAddress() + "]");
	    // The same endpoint may come back more than once, so it is added only once.
	    if (!v.contains(pe)) {
		v.addElement(pe);
	    }
	}
	return v;
    }
    private void removeComputerSystem(ComputerSystem system)
       throws CIMException
    {
	boolean isSwitch = false;
	boolean isRouter = false;
	StringBuffer buf = new StringBuffer();
	buf.append("select s.* from CIM.Service as s, CIM.HostedService ");
	buf.append("as hs where s.id$=hs.Dependent and hs.Antecedent=");
	buf.append(((CIMObject)system).getId());
	CIMEnumeration enumeration = m_db.list(buf.toString());
	// Every hosted service is deleted before the system itself, and each is also removed from the
	// topology cache.
	while (enumeration.hasMore()) {
	    Service service = (Service)enumeration.next();
	    if (Option.debug)
		Misc.trace("found " + service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)system).getName() + "->" +
			   ((ManagedSystemElement)service).getName() + "]");
	    // Only bridge and router services raise a removal event of their own, with the computer as
	    // the second entry.
	    if (service instanceof BridgeService) {
		addEvent(2,
			 new CIMBridge((CIMObject)service),
			 new CIMComputer((CIMObject)system),
			 null);
	    }
	    else if (service instanceof RouterService) {
		addEvent(2,
			 new CIMRouter((CIMObject)service),
			 new CIMComputer((CIMObject)system),
			 null);
	    }
	    m_db.delete(service);
	    if (Option.debug)
		Misc.trace("removed " +
			   service.getCIMClassName() + "[" +
			   ((ManagedSystemElement)service).getName() +
			   "]");
	    m_tc.removeService(service);
	    // The switch and router flags are collected here so the topology cache entries for this
	    // system are removed once, after the system is deleted.
	    if (service instanceof BridgeService)
		isSwitch = true;
	    else if (service instanceof RouterService)
		isRouter = true;
	}
	// The computer's removal event is added before its row is deleted.
	addEvent(2, new CIMComputer((CIMObject)system), null, null);
	m_db.delete(system);
	if (Option.debug)
	    Misc.trace("removed " +
		       system.getCIMClassName() + "[" +
		       ((ManagedSystemElement)system).getName() +
		       "]");

	if (isSwitch)
	    m_tc.removeSwitch(system);
	if (isRouter)
	    m_tc.removeRouter(system);
    }
}
