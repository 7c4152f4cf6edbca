package com.valrovio.vbroker.ObjLocation;

import com.valrovio.vbroker.IOP.IOR;
import com.valrovio.vbroker.ds.DSAddr;
import com.valrovio.vbroker.ds.DSName;
import com.valrovio.vbroker.ds.DSProvider;
import com.valrovio.vbroker.ds.DSResource;
import com.valrovio.vbroker.ds.DSSet;
import com.valrovio.vbroker.ds.DSUser;
import com.valrovio.vbroker.orb.ORB;

import java.util.Enumeration;
import java.util.Vector;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.INV_OBJREF;

/**
 * Server side of the object location Agent. It asks the directory agent for providers registered
 * under a name and splits them into plain providers and activable ones. A provider counts as
 * activable when its address matches a live OAD.
 */
public class AgentImpl  extends _AgentImplBase
{
    private ORB orb;
    /**
     * When LOCverify is set, each provider that is not activable and not a service costs one
     * _non_existent round trip before it is returned.
     */
    private boolean _verify;
    /**
     * Guards _oadAddrs and _willRefreshOADs. _oadAddrs is null until a refresh has at least
     * started, and while it is null no provider counts as activable.
     */
    private Object _oadsMtx;
    private DSSet _oadAddrs;
    private boolean _willRefreshOADs;
    
    /**
     * Any search type other than this one also fetches activation registrations. SEARCHTYPE_NORMAL
     * then drops the activable set again, and SEARCHTYPE_ALL keeps it.
     */
    private int SEARCHTYPE_NORMAL = 0;
    /**
     * Result of one lookup. A null set means that kind was not fetched.
     */
    class ProviderSet {
        private DSSet normal = null;
        private DSSet OAD = null;
    }
    private final int SEARCHTYPE_ALL = 2;
    
    /**
     * Starts the Agent as the named object "ObjLocation" and serves it.
     */
    public static void main(String[] args)
    {
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, null);
        org.omg.CORBA.BOA boa = orb.BOA_init();
        AgentImpl agent = new AgentImpl(orb, "ObjLocation");
        boa.obj_is_ready(agent);
        System.out.println(orb.object_to_string(agent));
        boa.impl_is_ready();
    }

    public AgentImpl(org.omg.CORBA.ORB orb, String name)
    {
        super(name);
        this.orb = (com.valrovio.vbroker.orb.ORB) orb;
	
        _verify = this.orb.getPropertyManager().getBoolean("LOCverify");
	
        _oadsMtx = new Object();
        _oadAddrs = null;
        _willRefreshOADs = true;
    }
    
    /**
     * Fails with NO_AGENT_AVAILABLE when there is no locator or it has lost its connection. Every
     * remote query starts here.
     */
    DSUser _getAgent()
        throws Fail
    {
        com.valrovio.vbroker.ds.DSUser ag = orb.locator();
	
        if (ag == null || ag.connected() == false) {
            System.err.println("There are no agents running in your domain.");
            throw new Fail(FailReason.NO_AGENT_AVAILABLE);
        }
	
        return ag;
    }
    
    /**
     * The order matters. Providers are fetched first, then the OAD address list is refreshed, then
     * activable providers are moved into the OAD set, so that the move sees current OADs.
     */
    void all_providers(String rep_id, String instance_name,
                       ProviderSet providers, int searchType)
        throws Fail
    {
        _retrieve_providers(rep_id, instance_name, providers, searchType);
	
        // _moveActivableProviders adds into this set, and a normal search leaves it null.
        if (providers.OAD == null)
            providers.OAD = new DSSet();
	
        // check if we have an updated OAD list
        _refreshSetOfOADs();
	
        // ask the provider set of OADs if there are
        // providers that we have to move to the OAD set
        _moveActivableProviders(providers);
	
        // The activable providers were already taken out of normal, so a normal search returns
        // only non-activable providers.
        if (searchType == SEARCHTYPE_NORMAL)
            providers.OAD = null;
    }
    
    /**
     * Builds the lookup name from rep_id alone, or from rep_id, an underscore and instance_name.
     * For example "IDL:X:1.0" with "a" gives "IDL:X:1.0_a".
     */
    private void _retrieve_providers(String rep_id, String instance_name,
                                    ProviderSet providers, int searchtype)
        throws Fail
    {
        // first we get a list of addresses of all providers
        // in our domain which match the rep_id
        DSUser agent = _getAgent();
	
        // Cleared first so that no earlier result survives a Fail thrown below.
        providers.normal = null;
        providers.OAD = null;
	
        // The agent check runs before this, so a missing agent is reported before an empty
        // repository id.
        if (rep_id == null || rep_id.length() == 0)
            throw new Fail(FailReason.INVALID_REPOSITORY_ID);
	
        // instance_name has priority
        // if not given the user tries to limit the
        // providers by repository id
        String name = null;
        if (instance_name == null || instance_name.length() == 0)
            name = rep_id;
        else
            name = rep_id + "_" + instance_name;
	
        // lookup names for plain and activation-registered providers
        DSName dsname = new DSName(name, 1, 4, null);
        DSName dsname_oad = new DSName(name, 1, 5, null);
	
        // now we have a list of addresses of all providers
        // which match with the criteria of the user
        try {
            // COMM_FAILURE is mapped to Fail. Other exceptions pass through unchanged.
            providers.normal = agent.allProviders(dsname);
        } catch (COMM_FAILURE cf) {
            throw new Fail(FailReason.NO_AGENT_AVAILABLE);
        }
	
        if (searchtype != SEARCHTYPE_NORMAL) {
            // here we do the same as above except that
            // we look for providers registered
            // as (probably inactive) activable ones
            try {
                providers.OAD = agent.allProviders(dsname_oad);
            } catch (COMM_FAILURE cf) {
                throw new Fail(FailReason.NO_AGENT_AVAILABLE);
            }
        }
    }
    
    
    /**
     * Fills desc from the IOR string kept as the user attribute of the provider's name. Without
     * that attribute desc stays untouched.
     */
    private void _convert(DSProvider p, Desc desc, String real_rep_id)
    {
        // get the ior stored in the userAttrObj
	
        DSResource res = p.name().userAttrObj();
        if (res == null)
            return;		// doesn't have an IOR
	
        String ior = ((DSName)res).name().string();
        IOR ior_s = orb.string_to_ior(ior);
	
        int idx;
	
        // search for the iiop protocol
        for(idx=0; idx < ior_s.profiles.length; idx++) {
            // Tag 0 is the standard CORBA TAG_INTERNET_IOP profile. The first such profile is
            // used.
            if (ior_s.profiles[idx].tag == 0)
                break;
        }
	
        com.valrovio.vbroker.orb.IiopProtocol ip =
            orb.protocolManager().getProtocol(ior_s.profiles[idx]);
        desc.iiop_locator = ip.profileBody(ior_s.profiles[idx]);
	
        com.valrovio.vbroker.orb.ObjectId obj_id = null;
	
        // be aware, this code contains heuristics
        // it tries to derive information which is statet in the
        // humanreadable IOR.
        // But it uses the orb object to calculate this information.
        // We try to avoid the search for the location of the
        // real server side object.
        try {
            // Any failure here is swallowed. obj_id then stays null, and repository_id and
            // instance_name are left unset. The ref set here is replaced by the caller.
            desc.ref = _orb().string_to_object(ior);
            // also calculate objectId,
            // raw info of the referenced object
            obj_id = orb.toObjectId(desc.iiop_locator.object_key);
        } catch(Exception ex) {};
	
        //make sure infos are correct to
        if (obj_id != null) {
            if (obj_id instanceof com.valrovio.vbroker.orb.PersistentId) {
                com.valrovio.vbroker.orb.PersistentId pObjId =
                    (com.valrovio.vbroker.orb.PersistentId)obj_id;
		
                // all_descs always passes the queried id, which has already been checked as
                // non-empty, so the id stored in the persistent id is used only by other callers.
                if (real_rep_id == null)
                    desc.repository_id = pObjId.repId();
                else
                    desc.repository_id = real_rep_id;
		
                desc.instance_name = pObjId.objectName();
            } else if ((Object)obj_id instanceof com.valrovio.vbroker.orb.ServiceId) {
                // we deal with a transient object
                // which represents a service
                // we see this through the existence
                // of a ServiceId
		
                com.valrovio.vbroker.orb.ServiceId sId =
                    (com.valrovio.vbroker.orb.ServiceId)(Object)obj_id;
                desc.repository_id = "Activation Service";
                desc.instance_name = sId.serviceName();
            }
        }
	
        // Set even when no object id could be derived.
        desc.agent_hostname = p.agentAddr().hostName();
    }
    
    /**
     * Returns the reference from the registered IOR, or null when there is none, it cannot be
     * parsed, or the probe reports the object gone. Activated, activable and service providers are
     * never probed.
     */
    private org.omg.CORBA.Object _checkProviderExistence(DSProvider p,boolean isActivated)
    {
        org.omg.CORBA.Object obj = objectFromRegisteredName(p.name());
	
        boolean alive = true;
	
        // if we have a non activatable object
        // we need really to query the object's
        // existence on the server side
        // otherwise we save us this expensive
        // check and return the objRef instead
        if (_verify && !isActivated && !_isActivable(p) && !_isService(obj))
            alive = false;
	
        if (!alive && obj != null){
            // do a object non_existent check
            boolean rebind=obj._bind_options().enable_rebind;
            // Rebinding is switched off only for the probe, and it is switched back on afterwards
            // only if it was on before.
            obj._bind_options().enable_rebind = false;
	    
            boolean result = true;
	    
            // a failing check counts as non-existent
            try {
                result = obj._non_existent();       // check if its still alive
            } catch(Exception ex) {};
	    
            if (rebind) obj._bind_options().enable_rebind = true;
	    
            if (result) obj = null;
        }
	
        return obj;
    }
    
    /**
     * True only when an OAD list exists, p is not itself an OAD, and p's address is one of the
     * live OAD addresses.
     */
    private boolean _isActivable(DSProvider p)
    {
        boolean result = false;
        synchronized (_oadsMtx) {
            if (_oadAddrs != null) {
                // if the provider p is an OAD
                // return false, cause OADs
                // must be really registered and alive
		
                if(!_isOAD(p)) {
                    if (_oadAddrs.findObjectWithKey(p.addr()) != null)
                        result = true;
                }
            }
        }
	
        return result;
    }
    
    /**
     * Accepts either naming form as a substring anywhere in the registered name.
     */
    private boolean _isOAD(DSProvider p)
    {
	
        String name = p.name().name().string();
	
        if (name.indexOf("Activation::OAD") < 0 &&
            name.indexOf("Activation/OAD") < 0 )
            return false;
        else
            return true;
    }
    
    private boolean _isService(org.omg.CORBA.Object obj)
    {
        boolean service = false;
        // if a providers object is a service
        // it has a transient object and an empty
        // interface name
	
        if(obj == null)
            return false;
	
        String interf_name = obj._repository_id();
	
        if( interf_name != null && "*".equals(interf_name) )
            service = true;
	
        return service;
    }
    
    /**
     * The lock is held across the remote lookups and probes. _isActivable takes the same monitor
     * from inside, which works because Java monitors are reentrant.
     */
    private void _refreshSetOfOADs()
    {
        synchronized(_oadsMtx) {
            if (willRefreshOADs()) {
		
                // If the lookups fail this stays null, so nothing counts as activable. A failure
                // inside the loop leaves a partial set.
                _oadAddrs = null;
		
                try {
                    ProviderSet providers = new ProviderSet();
                    ProviderSet alt_providers = new ProviderSet();
                    // OADs are registered under two naming forms, so both are queried.
                    _retrieve_providers("Activation::OAD", null, providers, SEARCHTYPE_NORMAL);
                    _retrieve_providers("IDL:valrovio.com/Activation/OAD:1.0", null, alt_providers, SEARCHTYPE_NORMAL);
			
                    // The set is still empty while the loop probes, so every candidate OAD is
                    // treated as non-activable and is probed when LOCverify is set.
                    _oadAddrs = new DSSet();
			
                    // collect the addresses of the live OADs found under either name
                    for (int i=0; i <2; i++) { 
                        Enumeration e;
                        if (i == 0) 
                            e = providers.normal.elements();
                        else
                            e = alt_providers.normal.elements();
			
			
                        while(e.hasMoreElements()) {
                            DSProvider p = (DSProvider)e.nextElement();
                            if (_checkProviderExistence(p,false) != null)
                                _oadAddrs.add(p.addr());
                        }
                    }
                } catch (Exception ex) {}
            }
        }
    }
    
    /**
     * Method to determine if the list of addresses
     * of the registered OADs (active or not) should be
     * updated.
     *
     * @return a boolean indicating this result.
     *
     */
    boolean willRefreshOADs()
    {
        boolean result;
	
        synchronized (_oadsMtx) {
            result = _willRefreshOADs;
        }
	
        return result;
    }
    
    
    
    /**
     * Requires both sets to be non-null. A provider whose address belongs to a live OAD moves from
     * normal to OAD.
     */
    private void _moveActivableProviders(ProviderSet providers)
    {
        // iterate over a copy because providers.normal is modified
        DSSet clone = (DSSet) providers.normal.clone();
        Enumeration e = clone.elements();
        
        while(e.hasMoreElements()) {
            DSProvider p = (DSProvider)e.nextElement();
            if (_isActivable(p)) {
                providers.OAD.add(p);
                providers.normal.remove(p);
            }
        }
    }
    
    /**
     * Returns null when there is no IOR attribute or the IOR is invalid. Other exceptions
     * propagate.
     */
    org.omg.CORBA.Object objectFromRegisteredName(DSName name)
    {
        DSResource res = name.userAttrObj();
        if (res == null) return null;       // doesn't have an IOR
        
        DSName dsname = (DSName)res;
        org.omg.CORBA.Object rc = null;
	
        try {
            rc = orb.string_to_object(dsname.name().string());
        } catch (INV_OBJREF ioe) {
            rc = null;
        }
        return rc;
    }
    
    /**
     * Merges both sets and returns only references that pass the existence check. Returns an empty
     * array, never null, when nothing is found.
     */
    org.omg.CORBA.Object[] all_objects(String rep_id, String instance_name)
        throws Fail
    {
        ProviderSet providers = new ProviderSet();
        providers.normal = null;
        providers.OAD = null;
	
        all_providers(rep_id, instance_name, providers, SEARCHTYPE_ALL);
	
        if (providers.normal == null) {
            providers.normal = providers.OAD;
            providers.OAD = null;
        } else if (providers.OAD != null) {
            providers.normal = providers.normal.unionOf(providers.OAD);
            providers.OAD = null;
        }

        if(providers.normal == null)
            return new org.omg.CORBA.Object[0];
	
        Vector objs = new Vector();
        Enumeration e = providers.normal.elements();
	
        while (e.hasMoreElements()) {
            DSProvider p = (DSProvider)e.nextElement();
            org.omg.CORBA.Object obj =
                _checkProviderExistence(p, false);
	    
            if (obj != null)
                objs.addElement(obj);
        }
	
        org.omg.CORBA.Object[] okObjs = new org.omg.CORBA.Object[objs.size()];
        objs.copyInto(okObjs);

        return okObjs;
    }
    
    /**
     * Descriptions of plain providers come first, then those of activable providers, which are
     * marked activable and skip the probe.
     */
    Desc[] all_descs(String rep_id, String instance_name)
        throws Fail
    {
	
        ProviderSet providers = new ProviderSet();
        all_providers(rep_id, instance_name, providers, SEARCHTYPE_ALL);
	
        if (providers.normal == null && providers.OAD == null)
            return new Desc[0];
	
        Vector descs = new Vector();
	
        _addDescsToSequence(descs, providers.normal, false, rep_id);
        _addDescsToSequence(descs, providers.OAD, true, rep_id);
	
        Desc[] okDescs = new Desc[descs.size()];
	
        descs.copyInto(okDescs);
	
        return okDescs;
    }
    
    /**
     * A provider whose conversion throws is skipped. The reference from the existence check
     * replaces the one _convert set.
     */
    void _addDescsToSequence(Vector descs, DSSet providers,
			     boolean isActivated, String real_rep_id)
    {
        if (providers == null)
            return;
	
        Enumeration e = providers.elements();
	
        while (e.hasMoreElements()) {
            DSProvider p = (DSProvider)e.nextElement();
            org.omg.CORBA.Object obj =
                _checkProviderExistence(p, isActivated);
	    
            if(obj != null) {
                Desc d = new Desc();
                try {
                    _convert(p, d, real_rep_id);
                } catch (Exception ex) {
                    continue;
                    //try again if there are more providers available
                }
		
                d.activable = isActivated;
                d.ref = obj;
		
                descs.addElement(d);
            }
        }
    }
    
    /**
     * The address of the agent we are connected to is always listed first.
     */
    public String[] all_agent_locations()
        throws Fail
    {
        DSUser agent = _getAgent();
        DSSet addrs;
	
        try {
            addrs = agent.allAgentAddresses();
        } catch (COMM_FAILURE cf) {
            throw new Fail(FailReason.NO_AGENT_AVAILABLE);
        }
	
        Vector adr = new Vector();
	
        // our agent is the primary agent so he must be always up
        adr.addElement(agent.agentAddr().nwHostName());
	
        Enumeration e = addrs.elements();
        while (e.hasMoreElements()) {
            DSAddr addr = (DSAddr)e.nextElement();
            adr.addElement(addr.nwHostName());
        }
	
        String[] strAdr = new String[adr.size()];
	
        adr.copyInto(strAdr);
	
        return strAdr;
    }
    
    /**
     * Lists each repository id once, in order of first appearance. Names without a parsable IOR
     * are skipped.
     */
    public String[] all_repository_ids()
        throws Fail
    {
        DSUser agent = _getAgent();
        DSSet allNames;
	
        try {
            allNames = agent.allNames();
        } catch (COMM_FAILURE cf) {
            throw new Fail(FailReason.NO_AGENT_AVAILABLE);
        }
	
        Vector repids = new Vector();
	
        Enumeration e = allNames.elements();
	
        while (e.hasMoreElements()) {
            DSName dsname = (DSName)e.nextElement();
            org.omg.CORBA.Object obj = objectFromRegisteredName(dsname);
	    
            if(obj != null) {
                String repid = obj._repository_id();
                if (!repids.contains(repid)) {
                    repids.addElement(repid);
                }
            }
        }
	
        String[] strRepids = new String[repids.size()];
	
        repids.copyInto(strRepids);
	
        return strRepids;
    }
    
    public org.omg.CORBA.Object[] all_instances(String rep_id)
        throws Fail
    {
        return all_objects(rep_id, null);
    }
    
    public org.omg.CORBA.Object[] all_replica(String rep_id, String instance_name)
        throws Fail
    {
        return all_objects(rep_id, instance_name);
    }
    
    public Desc[] all_instances_descs(String rep_id)
        throws Fail
    {
        return all_descs(rep_id, null);
    }
    
    public Desc[] all_replica_descs(String rep_id, String instance_name)
        throws Fail
    {
        return all_descs(rep_id, instance_name);
    }
    
    /**
     * Always fails with NO_SUCH_TRIGGER after printing a notice.
     */
    public void reg_trigger(TriggerDesc desc, TriggerHandler handler)
        throws Fail
    {
        System.err.println("Triggers not supported by this version");
        throw new Fail(FailReason.NO_SUCH_TRIGGER);
    }
    
    public void unreg_trigger(TriggerDesc desc, TriggerHandler handler)
        throws Fail
    {
        System.err.println("Triggers not supported by this version");
        throw new Fail(FailReason.NO_SUCH_TRIGGER);
    }
}
