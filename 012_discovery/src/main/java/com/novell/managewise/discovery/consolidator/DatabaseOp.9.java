package com.novell.managewise.discovery.consolidator;
import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.IPXProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L3ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.LogicalElement;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIM.SwitchPort;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.IPXCompatibilityModeProtocolEndpoint;
import com.novell.managewise.cim.schema.ManageWise.InternalL2ProtocolEndpoint;
import com.novell.managewise.discovery.database.CIMDatabase;
import com.novell.managewise.discovery.database.CIMEnumeration;

import java.util.Vector;

public class DatabaseOp {
	/** 
	 * This class represents Segment and is used by addEvent.
	 */
        class CIMSegment extends Entry {
	    CIMSegment(CIMObject comp) {
		super(comp);
		// The class id is set to CIM Segment whatever the class of the wrapped object.
		e.setClassId(m_db.getclass$("CIM", "Segment"));
	    }
	}

	TopologyCache m_tc;
	CIMDatabase m_db;
	
	private SwitchPort
	searchTargetSwitchPort(ProtocolEndpoint targetProtocolEndpoint,
			       int portNumber)
	    throws CIMException {
	    SwitchPort switchPort = null;
	    CIMObject targetLevel3Element = null;
	    // Only L2 and L3 endpoints are resolved to a hosting element; any other type returns null
	    // without a query.
	    if (targetProtocolEndpoint instanceof L2ProtocolEndpoint)
		targetLevel3Element = m_tc.searchSwitch
		    (targetProtocolEndpoint);
	    else if (targetProtocolEndpoint instanceof L3ProtocolEndpoint)
		targetLevel3Element = searchComputerSystem
		    (targetProtocolEndpoint);
	    if (targetLevel3Element != null) {
		// Joins the port through Switchable to an endpoint, and through HostedAccessPoint to the
		// element, keeping only the given port number.
		StringBuffer query = new StringBuffer();
		query.append("select ");
		query.append("sp.* ");
		query.append("from ");
		query.append("CIM.SwitchPort");
		query.append(" as sp, ");
		query.append("CIM.Switchable");
		query.append(" as sw, ");
		query.append 
		    ("CIM.HostedAccessPoint");
		query.append(" as hap ");
		query.append("where ");
		query.append("sp.id$=sw.");
		query.append("Antecedent");
		query.append(" and ");
		query.append("sw.");
		query.append("Dependent");
		query.append("=hap.");
		query.append("Dependent");
		query.append(" and ");
		query.append("hap.");
		query.append("Antecedent");
		query.append("=");
		query.append(targetLevel3Element.getId());
		query.append(" and ");
		query.append("sp.");
		query.append("PortNumber");
		query.append("=");
		query.append(portNumber);
		CIMEnumeration eSwitchPort = m_db.list(query.toString());
		// Only the first row is used; with several matches the database order decides.
		if (eSwitchPort.hasMore()) {
		    switchPort = (SwitchPort)eSwitchPort.next();
		    if (Option.debug)
			Misc.trace(new StringBuffer().append
				   ("found ").append
				   (switchPort.getCIMClassName()).append
				   ("[").append
				   (targetProtocolEndpoint.getAddress()).append
				   (",").append
				   (portNumber).append
				   ("->").append
				   ((((ProtocolEndpoint)switchPort).getAddress())).append
				   ("]").toString());
		}
	    }
	    return switchPort;
	}
	
	
	/** 
	 * This method searches the protocol endpoint connected to the
	 * specified switch port.
	 * 
	 * @param p switch port
	 * @return	found protocol endpoint or null
	 * @exception	CIMException
	 */
	ProtocolEndpoint
	searchProtocolEndpoint(SwitchPort p)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---searchProtocolEndpoint---");
	    Misc.assert__4(p);
	    Misc.assert_(((CIMObject)p).isPersistent());
	    return(m_tc.searchMacAddress(p));
	}


	/** 
	 * This method searches the switch port connected to the
	 * specified protocol endpoint.
	 * 
	 * @param e protocol endpoint
	 * @return	found switch port
	 * @exception	CIMException
	 */
	SwitchPort
	searchSwitchPort(ProtocolEndpoint e)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---searchSwitchPort---");
	    Misc.assert__4(e);
	    Misc.assert_(((CIMObject)e).isPersistent());
	    return(m_tc.searchSwitchPort(e));
	}

	/** 
	 * This method connects two switch ports across a switch. <br>
	 * <ul>
	 * <li> if either switch port has no protocol endpoint, or if
	 *    both lead to the same protocol endpoint, this does nothing
	 *    and returns false.
	 * <li> if the protocol endpoint behind pthr is of the same class
	 *    as lthr, it is moved into lthr and the names of the logical
	 *    networks are updated.
	 * <li> otherwise the logical networks are connected by a
	 *    transparent phantom switch, which is created if lthr has
	 *    none.
	 * </ul>
	 * 
	 * If the switch ports are on different switches, the switch of
	 * pthr is updated in the topology cache.
	 * 
	 * @param ldst  logical network whose name is used for a new phantom switch
	 * @param pdst  destination switch port
	 * @param lthr  logical network to over which two switch ports are connected
	 * @param pthr  the other switch port
	 * @return	false if nothing was connected, true otherwise
	 * @exception	CIMException
	 */
	boolean
	connectSwitchPort(LogicalNetwork ldst, SwitchPort pdst, 
			  LogicalNetwork lthr, SwitchPort pthr)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---connectSwitchPort---");
	    Misc.assert__4(pdst);
	    Misc.assert__4(lthr);
	    Misc.assert__4(pthr);
	    Misc.assert_(((CIMObject)pdst).isPersistent());
	    Misc.assert_(((CIMObject)lthr).isPersistent());
	    Misc.assert_(((CIMObject)pthr).isPersistent());
	    
	    ProtocolEndpoint edst = searchProtocolEndpoint(pthr);
	    if (edst == null)
		return(false);
	    
	    // When pthr and pdst are the same port, the endpoint behind pdst is not checked, so a
	    // single port can still be connected over lthr.
	    if (((CIMObject)pthr).equals(pdst) == false) {
		ProtocolEndpoint esrc = searchProtocolEndpoint(pdst);
		if (esrc == null)
		    return(false);
		if (((CIMObject)edst).equals(esrc))
		    return(false);
	    }
	    
	    // pthr's address is the word added to or removed from the network names.
	    String name = ((ProtocolEndpoint)pthr).getAddress();
	    LogicalNetwork lsrc = searchLogicalNetwork(edst);
	    // Same class: the endpoint joins lthr and pthr's address moves between network names.
	    // Otherwise the networks are bridged by a transparent phantom switch.
	    if (CIMClass.getCIMClass(edst).equals(CIMClass.getCIMClass(lthr))) {
		
		moveProtocolEndpoint(edst, lsrc, lthr,
				     false, false, false);
		
		// The address leaves the old network's name only when that network differs from lthr; for
		// the same network the name keeps it and the add below does nothing.
		if (lsrc != null && lsrc.equals(lthr) == false)
		    updateLogicalNetworkName(lsrc, name, 2);
		
		updateLogicalNetworkName(lthr, name, 1);

	    } else {
		
		// If lthr has no transparent switch, a new one named after ldst is made and lthr is
		// attached to it.
		ComputerSystem sw = searchPhantomSwitch
		    (lthr, "Transparent");
		
		if (sw == null) {
		    sw = addPhantomSwitch
			(new StringBuffer().append("Switch on ").append
			 (((ManagedSystemElement)ldst).getName()).toString(),
			 "Transparent");
		    addPhantomSwitchPort(sw, lthr);
		}
		
		if (lsrc == null) {
		    // edst has no network yet, so it gets one named after pthr's address, attached to the
		    // switch.
		    lthr = addLogicalNetwork(edst, name, null);
		    addPhantomSwitchPort(sw, lthr);
		} else {
		    ComputerSystem sw2 = searchPhantomSwitch
			(lsrc, "Transparent");
		    if (sw2 == null) {
			// lsrc is on no transparent switch, so edst gets a new network of its own instead of
			// lsrc being attached.
			lthr = addLogicalNetwork(edst, name, null);
			addPhantomSwitchPort(sw, lthr);
		    } else if (sw2.equals(sw) == false) {
			removePhantomSwitchPort(sw2, lsrc);
			addPhantomSwitchPort(sw, lsrc);
			// lsrc moves from its own transparent switch to sw; clearing lthr keeps the final
			// check from returning false.
			lthr = null;
		    }
		}
	    }
	    
	    // The cached switch of pthr is refreshed only when the two ports sit on different
	    // switches.
	    if (((CIMObject)pthr).equals(pdst) == false) {
		ComputerSystem sw = m_tc.searchSwitch(pthr);
		if (sw.equals(m_tc.searchSwitch(pdst)) == false) {
		    BridgeService service = m_tc.searchSwitchService(sw);
		    m_tc.updateSwitch(service, sw);
		}
	    }
	    
	    // False means lsrc and lthr are the same network, so the endpoint was already on it.
	    if (lsrc != null && lthr != null &&
		lsrc.equals(lthr))
		return(false);
	    return(true);
	}
	
	
	/** 
	 * This method adds a logical network for the protocol endpoint
	 * connected to the specified switch port, named after the
	 * address of the switch port.
	 * 
	 * @param p switch port
	 * @return	logical network
	 * @exception	CIMException
	 */
	LogicalNetwork
	addSwitchedLogicalNetwork(SwitchPort p)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---addSwitchedLogicalNetwork---");
	    Misc.assert__4(p);
	    Misc.assert_(((CIMObject)p).isPersistent());
	    ProtocolEndpoint e = m_tc.searchMacAddress(p);
	    String address = ((ProtocolEndpoint)p).getAddress();
	    return(addLogicalNetwork(e, address, null));
	}
	
	
	/** 
	 * This method removes logical network anyway given as parameter.
	 * 
	 * @param l logical netowk
	 * @exception	CIMException
	 */
	void
	removeSwitchedLogicalNetwork(LogicalNetwork l)
	    throws CIMException {
	    removeLogicalNetwork(l);
	    return;
	}
	
	
	/** 
	 * This method connects two logical networks across a phantom
	 * switch.
	 * <ul>
	 * <li> if two logical networks are already connected across a
	 *    switch, then this does nothing.
	 * <li> if there is a phantom switch connected to the switched
	 *    logical networks of the first logical network, the second
	 *    logical network is connected to that phantom switch.
	 * <li> otherwise, if there is a phantom switch connected to the
	 *    switched logical networks of the second logical network,
	 *    the first logical network is connected to that phantom
	 *    switch.
	 * <li> otherwise, this creates a phantom switch and connects
	 *    both logical networks to it.
	 * </ul>
	 * 
	 * @param lsrc logical network
	 * @param ldst logical network
	 * @param lcmp logical network whose name is used for a new phantom switch
	 * @exception	CIMException
	 */
	void
	connectSwitchedLogicalNetwork(LogicalNetwork lsrc, LogicalNetwork ldst,
				      LogicalNetwork lcmp)
	    throws CIMException {
		// Networks already connected across a switch are left as they are.
		if (acrossSwitch(lsrc, ldst))
		    return;
		// The switched networks of lsrc are searched first, so an existing phantom switch on that
		// side wins and only ldst is attached to it.
		Vector out = searchSwitchedLogicalNetwork(lsrc, false);
		ComputerSystem sw = searchPhantomSwitch
		    (out, "Phantom");
		if (sw == null) {
		    out = searchSwitchedLogicalNetwork(ldst, false);
		    sw = searchPhantomSwitch
			(out, "Phantom");
		    if (sw == null) {
			sw = addPhantomSwitch
			    (new StringBuffer().append("Switch on ").append
			     (((ManagedSystemElement)lcmp).getName()).toString(),
			     "Phantom");
			addPhantomSwitchPort(sw, lsrc);
			addPhantomSwitchPort(sw, ldst);
		    } else
			addPhantomSwitchPort(sw, lsrc);
		} else
		    addPhantomSwitchPort(sw, ldst);
		return;
	}
	
	
	/** 
	 * This method adds a phantom switch of the specified bridge type.
	 * 
	 * @param name name of a phantom switch
	 * @param type bridge type
	 * @return	new phantom switch
	 * @exception	CIMException
	 */
	private ComputerSystem
	addPhantomSwitch(String name, String type)
	    throws CIMException {
	    ComputerSystem sw = addComputerSystem(name);
	    updateLabel(sw, "System",
			((ManagedSystemElement)sw).getName());
	    // The callers pass "Transparent" or "Phantom", the same strings the phantom switch
	    // searches in this class look for.
	    updateBridgeService(sw, "Unknown", type);
	    return(sw);
	}
	
	
	/** 
	 * This method adjust an invalid phantom switch.
	 * 
	 * @param lout out network
	 * @exception	CIMException
	 */
	void
	adjustPhantomSwitch(LogicalNetwork lout)
	    throws CIMException {
	    Vector vout = searchSwitchedLogicalNetwork(lout, false);
	    ComputerSystem sw = searchPhantomSwitch
		(vout, "Phantom");
	    if (sw == null)
		return;
	    
	    // The segments attached to the phantom switch. Empty ones are dropped first so they do not
	    // count as connections below.
	    Vector v = searchLogicalNetwork
		(sw, "Segment");
	    int i, j;
	    // Walking backwards lets removeElementAt drop the current entry without shifting entries
	    // not yet visited.
	    for (i = v.size() - 1; i >= 0; i--) {
		LogicalNetwork l = (LogicalNetwork)v.elementAt(i);
		if (countProtocolEndpoint(l, false) == 0) {
		    /* l has no protocol endpoint. */
		    removePhantomSwitchPort(sw, l);
		    removeLogicalNetwork(l);
		    v.removeElementAt(i);
		}
	    }
	    // Each network is compared with those before it; a later one already reachable from an
	    // earlier one loses its port, so the earliest of a connected group stays. Index 0 has
	    // nothing before it, hence the bound of 1.
	    for (i = v.size() - 1; i >= 1; i--) {
		LogicalNetwork lsrc = (LogicalNetwork)v.elementAt(i);
		for (j = i - 1; j >= 0; j--) {
		    LogicalNetwork ldst = (LogicalNetwork)v.elementAt(j);
		    if (ldst.equals(lsrc))
			/* shouldn't be here. */
			continue;
		    if (acrossSwitch(ldst, lsrc, false)) {
			/* lsrc is already reachable across a switch. */
			removePhantomSwitchPort(sw, lsrc);
			v.removeElementAt(i);
			break;
		    }
		}
	    }
	    // With fewer than two networks left, the switch connects nothing, so it is removed.
	    if (v.size() < 2)
		/* no other sensible logical network. */
		removePhantomSwitch(sw);
	    return;
	}
	
	
	/** 
	 * This method searches the switch ports of the specified
	 * logical network in the topology cache.
	 * 
	 * @param l logical network
	 * @param direction boolean
	 * @return	Vector of switch ports
	 * @exception	CIMException
	 */
	Vector
	searchSwitchPort(LogicalNetwork l, boolean direction)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---searchSwitchPort---");
	    Misc.assert__4(l);
	    Misc.assert_(((CIMObject)l).isPersistent());
	    // l must be a Segment, or the cast throws ClassCastException.
	    Vector v = m_tc.searchSwitchPort
		((Segment)l, direction);
	    return(v);
	}
	
	
	/** 
	 * This method updates the logical network name.
	 * 
	 * @param l logical netowk
	 * @param name name to be insert
	 * @param addOrRemove 1 to add the name, 2 to remove it
	 * @exception	CIMException
	 */
	private void
	updateLogicalNetworkName(LogicalNetwork l, String name, int addOrRemove)
	    throws CIMException {
	    int index = 0;
	    String tmpName = ((ManagedSystemElement)l).getName();
	    boolean contains = 
		(((index = tmpName.indexOf(name)) == -1) ? false : true);
	    boolean invalid = false;
	    // A match counts only where it ends the string or is followed by a space; otherwise the
	    // search resumes after it. Example: name "A1" in "A12 A1" skips the match at 0, which is
	    // followed by '2', and settles on index 4, which ends the string. Setting invalid here
	    // only ends the search with the match kept.
	    while ((contains == true && invalid == false &&
		    tmpName.charAt(index) != ' ')) {
		if ((index + name.length()) >= tmpName.length())
		    invalid = true;
		else if (tmpName.charAt(index + name.length()) != ' ') {
		    /* Not a word boundary */
		    contains = (((index = tmpName.indexOf(name, index +
							  name.length())) == -1) ? false : true);
		} else
		    invalid = true;
	    }
	    // Any value of addOrRemove other than 1 or 2 leaves the name unchanged.
	    switch (addOrRemove) {
	    case 1:
		if (contains == false) {
		    // Adding puts the name first, separated by one space: "A1" into "B2" gives "A1 B2".
		    name = new StringBuffer().append(name).append(' ').append
			(tmpName).toString();
		    // A failure to store the new name is swallowed, so the event and the cache rename
		    // below still run with the new name.
		    try {
			((CIMObject)l).setProperty("Name", name);
			m_db.update(l);
			if (Option.debug)
			    Misc.trace(new StringBuffer().append
				       ("updated ").append
				       (l.getCIMClassName()).append
				       ("[").append
				       (tmpName).append
				       ("->").append
				       (name).append
				       ("]").toString());
		    } catch (Throwable ignore) {
		    } 
		    addEvent(3, new CIMSegment(l),
			     null, null);
		    m_tc.renameSegment((Segment)l, name);
		}
		break;
	    case 2:
		if (contains == true) {
		    String head = new StringBuffer().append
			(tmpName.substring(0, index)).toString();
		    // Removal drops the name and one following space. Example: removing "A1" from "A1 B2"
		    // keeps head "", moves index past "A1 " to 3 and leaves "B2".
		    if ((index += name.length()) < tmpName.length() &&
			tmpName.charAt(index) == ' ')
			index++;
		    name = new StringBuffer().append(head).append
			(tmpName.substring(index)).toString();
		    try {
			((CIMObject)l).setProperty("Name", name);
			m_db.update(l);
			if (Option.debug)
			    Misc.trace(new StringBuffer().append
				       ("updated ").append
				       (l.getCIMClassName()).append
				       ("[").append
				       (tmpName).append
				       ("->").append
				       (name).append
				       ("]").toString());
		    } catch (Throwable ignore) {
		    } 
		    addEvent(3, new CIMSegment(l),
			     null, null);
		    m_tc.renameSegment((Segment)l, name);
		}
		break;
	    }
	    return;
	}
	
	
	/** 
	 * This method counts number of effective protocol endpoints
	 * 
	 * @param e list of protocol endpoints
	 * @return	number of effective protocol endpoints
	 */
	int
	countProtocolEndpoint(ProtocolEndpoint e[])
	    {
		if (Option.api)
		    Misc.trace("---countProtocolEndpoint---");
		Misc.assert__4(e);
		// Working on a copy keeps the caller's array intact while duplicates are nulled out. Nulls
		// and repeats are not counted. Example: {a, b, a, null} counts 2.
		ProtocolEndpoint cp[] = new ProtocolEndpoint[e.length];
		System.arraycopy(e, 0, cp, 0, e.length);
		
		for (int i = 0; i < cp.length; i++) {
		    if (cp[i] == null)
			continue;
		    for (int j = i + 1; j < cp.length; j++) {
			if (cp[j] == null)
			    continue;
			if (((CIMObject)cp[j]).equals(cp[i]))
			    cp[j] = null;
		    }
		}
		int count = 0;
		for (int i = 0; i < cp.length; i++)
		    if (cp[i] != null)
			count++;
		
		return(count);
	    }
	
	
	/** 
	 * This method merges two routers.
	 * 
	 * @param v new targets
	 * @param tgtCs newtarget computer system
	 * @param oldCs computer systems currently hosting the targets
	 * @exception	CIMException
	 */
	void
	merge2IPRouter(ProtocolEndpoint v[], ComputerSystem tgtCs,
		       ComputerSystem oldCs[])
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---merge2IPRouter---");
	    Misc.assert__4(v);
	    Misc.assert__4(tgtCs);
	    Misc.assert__4(oldCs);
	    Misc.assert_(((CIMObject)tgtCs).isPersistent());
	    for (int i = 0; i < v.length; i++) {
		// v and oldCs are read in step, so oldCs needs at least v.length entries. Entries already
		// hosted by tgtCs are skipped.
		if (v[i] == null || oldCs[i] == null ||
		    oldCs[i].equals(tgtCs))
		    continue;
		Vector old = searchBoundProtocolEndpoint
		    (oldCs[i], v[i]);
		// IPX endpoints are rehosted on tgtCs; every other bound endpoint loses its host and its
		// binding to v[i].
		for (int j = old.size() - 1; j >= 0; j--) {
		    ProtocolEndpoint p = (ProtocolEndpoint)old.elementAt(j);
		    if (p instanceof IPXProtocolEndpoint) {
			updateHostedAccessPoint(tgtCs, p);
			continue;
		    }
		    removeHostedAccessPoint(p);
		    removeBindsTo(p, v[i]);
		}
		Vector routerServices = searchService
		    (oldCs[i], "IPXRouter");
		// If the old system has an IPX router service, the IPX router service of tgtCs is updated,
		// and the routes of the rehosted IPX endpoints are updated on it when one comes back.
		if (routerServices.size() > 0) {
		    RouterService s = updateRouterService
			(tgtCs, "IPX", true);
		    if (s != null) {
			for (int j = old.size() - 1; j >= 0; j--) {
			    ProtocolEndpoint p = (ProtocolEndpoint)
				old.elementAt(j);
			    if (p instanceof IPXProtocolEndpoint)
				updateRoutesAmong
				    (s, (ProtocolEndpoint)p);
			}
		    }
		}
	    }
	    return;
	}
	
	
	/** 
	 * This method searches protocol endpoints bound to the
	 * specified protocol endpoint.
	 * 
	 * @param oldCs computer system hosting the protocol endpoints
	 * @param base protocol endpoint they are bound to
	 * @return	vector
	 * @exception	CIMException
	 */
	private Vector
	searchBoundProtocolEndpoint(ComputerSystem oldCs, ProtocolEndpoint base)
	    throws CIMException {
	    // Results are limited to endpoints hosted by oldCs.
	    Vector v = new Vector();
	    StringBuffer query = new StringBuffer();
	    query.append("select ");
	    query.append("pe.* ");
	    query.append("from ");
	    query.append("CIM.ProtocolEndpoint");
	    query.append(" as pe, ");
	    query.append("CIM.HostedAccessPoint");
	    query.append(" as hap, ");
	    query.append("CIM.BindsTo");
	    query.append(" as bt ");
	    query.append("where ");
	    query.append("pe.id$=hap.");
	    query.append("Dependent");
	    query.append(" and ");
	    query.append("hap.");
	    query.append("Antecedent");
	    query.append("=");
	    query.append(((CIMObject)oldCs).getId());
	    query.append(" and ");
	    query.append("pe.id$=");
	    // The BindsTo direction follows the layer of base: endpoints found for an L2 base are the
	    // Dependent, those for an L3 base the Antecedent. Any other type throws.
	    if (base instanceof L2ProtocolEndpoint)
		query.append("bt.Dependent and bt.Antecedent=");
	    else if (base instanceof L3ProtocolEndpoint)
		query.append("bt.Antecedent and bt.Dependent=");
	    else
		throw new CIMException
		    (new StringBuffer().append
		     ("Unsupported protocol endpoint type[").append
		     (base.getCIMClassName()).append
		     ("]").toString());
	    query.append(((CIMObject)base).getId());
	    CIMEnumeration eProtocolEndpoint = m_db.list(query.toString());
	    while (eProtocolEndpoint.hasMore()) {
		ProtocolEndpoint tmp = (ProtocolEndpoint)
		    eProtocolEndpoint.next();
		if (Option.debug)
		    Misc.trace(new StringBuffer().append
			       ("found ").append
			       (tmp.getCIMClassName()).append
			       ("[").append
			       (base.getAddress()).append
			       (",").append
			       (((ManagedSystemElement)oldCs).getName()).append
			       ("->").append
			       (tmp.getAddress()).append
			       ("]").toString());
		v.addElement(tmp);
	    }
	    return(v);
	}
	
	
	/** 
	 * This method dumps the topology cache if debugging is enabled.
	 */
	void
	dumpTopologyCache() {
	    if (Option.debug)
		Misc.trace(m_tc.toString());
	    return;
	}
	
	
	/** 
	 * This method splits a logical network shared by two different
	 * protocol endpoints of the end system.
	 * 
	 * @param cs end system
	 * @param e end system's protocol endpoints
	 * @exception	CIMException
	 */
	void
	adjustLogicalNetwork(ComputerSystem cs, ProtocolEndpoint e[])
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---adjustLogicalNetwork---");
	    Misc.assert__4(cs);
	    Misc.assert__4(e);
	    Misc.assert_(((CIMObject)cs).isPersistent());
	    
	    int i, j;
	    LogicalNetwork lNew, lOld, lNewSaved;
	    ProtocolEndpoint pNew;
	    Vector v;
	    
	    for (i = 0; i < e.length; i++)
		if (e[i] != null) 
		    for (j = i + 1; j < e.length; j++)
			if (e[j] != null &&
			    e[i].equals(e[j]) == false) {
			    lNew = searchLogicalNetwork(e[i]);
			    lOld = searchLogicalNetwork(e[j]);
			    // When two distinct endpoints of cs share a network, e[j] gets a network of its
			    // own, and the networks of the endpoints found for e[j] are made to run over it.
			    if (lNew != null && lOld != null &&
				lNew.equals(lOld)) {
				lNewSaved = addLogicalNetwork
				    (e[j], "", null);
				v = searchBoundProtocolEndpoint(e[j], "");
				for (int k = v.size() - 1; k >= 0; k--) {
				    pNew = (ProtocolEndpoint)
					v.elementAt(k);
				    lNew = searchLogicalNetwork(pNew);
				    if (lNew != null)
					addRunsOver(lNew, lNewSaved); 
				}
			    }
			}
	    
	    return;
	}
	
	
	/** 
	 * Update the AgentFor association between the RMON service
	 * hosted by the computer system and the logical networks of
	 * the specified protocol endpoints.
	 * 
	 * @param cs computer system
	 * @param list protocol endpoints
	 * @exception	CIMException
	 */
	void
	updateAgentFor(ComputerSystem cs, ProtocolEndpoint[] list)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---updateAgentFor---");
	    Misc.assert__4(cs);
	    Misc.assert__4(list);
	    Misc.assert_(((CIMObject)cs).isPersistent());
	    
	    Service service = null;
	    StringBuffer query = new StringBuffer();
	    query.append("select rs.* from ");
	    query.append("CIM.RMONService");
	    query.append(" as rs, ");
	    query.append("CIM.HostedService");
	    query.append(" as hs where rs.id$=hs.Dependent and hs.");
	    query.append("Antecedent");
	    query.append("=");
	    query.append(((CIMObject)cs).getId());
	    CIMEnumeration enu = m_db.list(query.toString());
	    // An RMONService hosted by cs is preferred; an RMONIIService is looked up only when there
	    // is none. Only the first row of either query is used, and with neither nothing is
	    // updated.
	    if (enu.hasMore())
		service = (Service)enu.next();
	    else {
		query = new StringBuffer();
		query.append("select rs.* from ");
		query.append("ManageWise.RMONIIService");
		query.append(" as rs, ");
		query.append("CIM.HostedService");
		query.append(" as hs where rs.id$=hs.Dependent and hs.");
		query.append("Antecedent");
		query.append("=");
		query.append(((CIMObject)cs).getId());
		enu = m_db.list(query.toString());
		if (enu.hasMore())
		    service = (Service)enu.next();
	    }
	    if (service == null)
		return;
	    
	    // list0 stays parallel to list; skipped entries and endpoints without a network leave null
	    // slots.
	    LogicalNetwork[] list0 = new LogicalNetwork[list.length];
	    LogicalNetwork l;
	    for (int i = 0; i < list.length; i++) {
		// Internal L2 and IPX compatibility-mode endpoints never become AgentFor targets.
		if (list[i] == null ||
		    list[i] instanceof InternalL2ProtocolEndpoint ||
		    list[i] instanceof IPXCompatibilityModeProtocolEndpoint)
		    continue;
		l = searchLogicalNetwork(list[i]);
		if (l != null)
		    list0[i] = l;
	    }
	    
	    updateAgentFor(service, (LogicalElement[])(Object)list0);
	    return;
	}
	
	
	/** 
	 * Update the AgentFor association between the service and
	 * the logical network looking for L2 endpoints from the
	 * computer system.
	 * 
	 * @param cs Computer system
	 * @exception	CIMException
	 */
	void
	updateAgentFor(ComputerSystem cs)
	    throws CIMException {
	    if (Option.api)
		Misc.trace("---updateAgentFor---");
	    Misc.assert__4(cs);
	    Misc.assert_(((CIMObject)cs).isPersistent());
	    
	    // Only the L2 endpoints of cs are passed on.
	    Vector eps = searchProtocolEndpoint(cs, "L2");
	    ProtocolEndpoint[] list0 = new ProtocolEndpoint[eps.size()];
	    eps.copyInto(list0);
	    updateAgentFor(cs, list0);
	    return;
	}
}
