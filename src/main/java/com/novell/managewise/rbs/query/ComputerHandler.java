/*
 * Answers attribute requests for computer-system objects by reading the CIM database and wrapping
 * the results in typed parser attributes. getAttributes maps each requested name through
 * _attrNames to a query group. It runs that group's subselect once against the system's id and
 * collects the values into lazily created attribute objects. createAttribute maps a name through
 * _attrTypes to an empty attribute of the matching class. Both static tables are filled once in
 * the class initializer and only read afterwards; names absent from them are skipped by
 * getAttributes and passed to the QueryHandler base by createAttribute.
 */
package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsHashtable;
import com.novell.managewise.cim.schema.CIM.IPProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.IPXProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L2ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.L3ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.ManagedSystemElement;
import com.novell.managewise.cim.schema.CIM.OperatingSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.Segment;
import com.novell.managewise.cim.schema.CIM.Service;
import com.novell.managewise.cim.schema.CIM.UnitaryComputerSystem;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.cim.schema.ManageWise.DNSName;
import com.novell.managewise.cim.schema.ManageWise.Label;
import com.novell.managewise.cim.schema.ManageWise.NDSName;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.rbs.query.parser.ParserAttributeSet;

import java.util.Hashtable;

public class ComputerHandler extends QueryHandler {

    /**
     * Public attribute names accepted from queries; they are the keys of both lookup tables below,
     * and for the string types they also become the attribute's own name.
     */
    public static final String ATTR_IPADDR = "IPAddress";
    public static final String ATTR_IPXADDR = "IPXAddress";
    public static final String ATTR_MACADDR = "MACAddress";
    public static final String ATTR_DNSNAME = "DNSName";
    public static final String ATTR_NDSNAME = "NDSName";
    public static final String ATTR_SYSNAME = "SystemName";
    public static final String ATTR_BINNAME = "BinderyName";
    public static final String ATTR_SEGMENT = "Segment";
    public static final String ATTR_SERVICE = "Service";
    public static final String ATTR_OS      = "OS";

    // Lookup table for attribute names
    private final static int COMPSYS_L3PE           = 1; // L3 (eg. IP, IPX)
    /**
     * Together with COMPSYS_L3PE above, these are query-group codes switched on in getAttributes;
     * several names share a code so that one database query answers all of them.
     */
    private final static int COMPSYS_L2PE           = 2; // L2 (eg. MAC, ATM)
    private final static int COMPSYS_SEGMENT        = 3;
    private final static int COMPSYS_ASSOC          = 4;
    private final static int COMPSYS_NAME           = 5;

 

    /**
     * Attribute-type codes stored in _attrTypes and switched on in createAttribute to pick which
     * ParserAttribute subclass to build.
     */
    private final static int TYPE_IPADDR            = 1;
    private final static int TYPE_IPXADDR           = 2;
    private final static int TYPE_MACADDR           = 3;
    private final static int TYPE_CISTRING          = 4;
    private final static int TYPE_CESTRING          = 5;
    private final static int TYPE_SERVICE           = 6;
    private final static int TYPE_OS                = 7;
    private final static int TYPE_SEGMENT           = 8;

    // UnitaryComputerSystem property names to object identifiers.
    // All properties are in one hashtable for computer system.
    private static Hashtable _attrNames = new RbsHashtable();
    /**
     * Maps a public attribute name to its TYPE_ code; unlike _attrNames it also holds SystemName
     * and BinderyName, but it has no entry for Name.
     */
    private static Hashtable _attrTypes;

    static
    {
        // IPAddress and IPXAddress share the L3 group, so a request naming both still runs a
        // single endpoint query and returns both attributes.
        _attrNames.put(ATTR_IPADDR, new Integer(COMPSYS_L3PE));
		_attrNames.put(ATTR_IPXADDR, new Integer(COMPSYS_L3PE));
		_attrNames.put(ATTR_MACADDR, new Integer(COMPSYS_L2PE));
        // DNSName, NDSName, Service and OS all map to the association group, so asking for any one
        // of them fetches services, labels and operating systems together and adds every non-empty
        // result.
        _attrNames.put(ATTR_DNSNAME, new Integer(COMPSYS_ASSOC));
        _attrNames.put(ATTR_NDSNAME, new Integer(COMPSYS_ASSOC));
        _attrNames.put(ATTR_SERVICE, new Integer(COMPSYS_ASSOC));
        _attrNames.put(ATTR_OS,      new Integer(COMPSYS_ASSOC));
        _attrNames.put(ATTR_SEGMENT, new Integer(COMPSYS_SEGMENT));
        // Name is only in this table, so getAttributes answers it but createAttribute does not
        // recognise it and falls through to the base class.
        _attrNames.put("Name",       new Integer(COMPSYS_NAME));

        _attrTypes = new RbsHashtable();
        // DNSName, NDSName, SystemName and BinderyName all share TYPE_CISTRING and differ only in
        // the name handed to AttributeCIString.
        _attrTypes.put(ATTR_IPADDR, new Integer(TYPE_IPADDR));
        _attrTypes.put(ATTR_IPXADDR, new Integer(TYPE_IPXADDR));
        _attrTypes.put(ATTR_MACADDR, new Integer(TYPE_MACADDR));
        _attrTypes.put(ATTR_DNSNAME, new Integer(TYPE_CISTRING));
        _attrTypes.put(ATTR_NDSNAME, new Integer(TYPE_CISTRING));
        _attrTypes.put(ATTR_SYSNAME, new Integer(TYPE_CISTRING));
        _attrTypes.put(ATTR_BINNAME, new Integer(TYPE_CISTRING));
        _attrTypes.put(ATTR_SERVICE, new Integer(TYPE_SERVICE));
        _attrTypes.put(ATTR_OS,      new Integer(TYPE_OS));
        _attrTypes.put(ATTR_SEGMENT, new Integer(TYPE_SEGMENT));
    }

    /**
     * Passes the object class straight to QueryHandler; the constructor is protected, so instances
     * come from this package or subclasses.
     */
    protected ComputerHandler(String objectClass)
    {
        super(objectClass);
    }

    /**
     * Builds the requested attributes for one computer system; attnames may repeat or overlap, and
     * names not in _attrNames add nothing. Returns null for a source that is not a
     * UnitaryComputerSystem, and an empty set when no requested group found any value.
     */
    protected ParserAttributeSet getAttributes(CIMDatabase cdb, CIMObject source,
                                               String[] attnames)
        throws RbsException
    {
        String cn;

        if (source instanceof UnitaryComputerSystem)
        {
            // Accumulators are created on the first value found, so an attribute appears in
            // retattrs only when it has at least one value.
            ParserAttributeSet retattrs = new ParserAttributeSet();
            ParserAttribute ipxaddrs = null;
            ParserAttribute ipaddrs = null;
            ParserAttribute macaddrs = null;
            ParserAttribute segs = null;
            ParserAttribute services = null;
            ParserAttribute dnsnames = null;
            ParserAttribute ndsnames = null;
            ParserAttribute oses = null;

            // One flag per query group, set to 1 once that group's queries finish, so later names
            // in the same group skip the database; e.g. attnames {IPAddress, IPXAddress} runs the
            // L3 query at i=0 and does nothing at i=1.
            int doneL3PEs = 0;
            int doneL2PEs = 0;
            int doneSegments = 0;
            int doneAssocs = 0;
            int doneNames = 0;

            // cs's id is spliced into each query below as the Antecedent or Host to match.
            UnitaryComputerSystem cs = (UnitaryComputerSystem)source;

            // Names are handled in request order, which fixes the order in which attributes are
            // added to retattrs.
            for (int i=0; i<attnames.length; i++)
            {
                ParserAttribute atr = null;
                // A null lookup means the name is not handled here, and the loop moves on without
                // error.
                Integer iattnum =
                                (Integer)_attrNames.get(attnames[i]);

                // To save a trip to the database, make the following
				// conversions:
				// (a) any L3ProtocolEndpoint request is converted to
				// a list of all known L3ProtocolEndpoints for the system.
				// A request for any L3ProtocolEndpoint (e.g. IPAddress)
				// results in a sub-class search, which will find and return
				// all known L3ProtocolEndpoint for the system.
				// (b) any L2ProtocolEndpoint are handled similarly in (2).
				// (c) requests for InSegment associations are the same,
				// the base class finds all associated Segments or Network
				// objects and all InSegment associations returned.
                // (d) requests for Service associations are the same,
                // the base class finds all associated Services and
                // all associations returned.

                if (iattnum != null)
                {   // we support the requested attribute
                    switch (iattnum.intValue())
                    {
                        case COMPSYS_L3PE:
                            if( 0 == doneL3PEs ) {
                                try {
				                    // Selects L3 endpoints whose id$ appears as the Dependent of a
				                    // HostedAccessPoint whose Antecedent is this system.
				                    CIMEnumeration ipea =
                                        cdb.list("CIM.L3ProtocolEndpoint",
                                                 "id$ in "+
                                                 "(select hap.Dependent "+
                                                 "from CIM.HostedAccessPoint hap "+
                                                 "where hap.Antecedent="+
                                                 ((CIMObject)cs).getId()+")");
                                    while( ipea.hasMore() ) {
                                        L3ProtocolEndpoint pe =
                                                  (L3ProtocolEndpoint)ipea.next();
                                        // its an iP/IPX protocol end point
                                        if( pe instanceof IPXProtocolEndpoint ) {
                                            if( null == ipxaddrs )
                                                ipxaddrs = new AttributeIPXAddress();
                                            // Each endpoint address becomes one value, so a system
                                            // with two IP endpoints yields one IP attribute
                                            // holding two values.
                                            ipxaddrs.add( new String(pe.getAddress()) );
                                        } else if( pe instanceof IPProtocolEndpoint ) {
                                            if( null == ipaddrs )
                                                ipaddrs = new AttributeIPAddress();
                                            ipaddrs.add( new String(pe.getAddress()) );
                                        }
                                    }
                                    // IPX is added before IP, whatever order the two names were
                                    // requested in.
                                    if( null != ipxaddrs )
                                        retattrs.add(ipxaddrs);
                                    if( null != ipaddrs )
                                        retattrs.add(ipaddrs);
                                    doneL3PEs = 1;
                                } catch(com.novell.managewise.cim.schema.CIMException e) {
                                    // A database failure aborts the whole call as an RbsException,
                                    // and the attributes gathered so far are dropped with
                                    // retattrs.
                                    throw new RbsException(e);
                                }
                            }
                            break;
                        case COMPSYS_L2PE:
                            if( 0 == doneL2PEs ) {
                                try {
				                    // Same HostedAccessPoint subselect as the L3 case but over
				                    // L2ProtocolEndpoint, so each hosted L2 endpoint's address is
				                    // reported as a MAC value without checking its subclass.
				                    CIMEnumeration pea =
                                        cdb.list("CIM.L2ProtocolEndpoint",
                                                 "id$ in "+
                                                 "(select hap.Dependent "+
                                                 "from CIM.HostedAccessPoint hap "+
                                                 "where hap.Antecedent="+
                                                 ((CIMObject)cs).getId()+")");

                                    while( pea.hasMore() ) {
                                        L2ProtocolEndpoint pe =
                                           (L2ProtocolEndpoint)pea.next();
                                        if( null == macaddrs )
                                            macaddrs = new AttributeMACAddress();
                                        macaddrs.add( new String(pe.getAddress()) );
                                    }
                                    if( null != macaddrs )
                                        retattrs.add(macaddrs);
                                    doneL2PEs = 1;
                                } catch(com.novell.managewise.cim.schema.CIMException e) {
                                    throw new RbsException(e);
                                }
                            }
                            break;
                        case COMPSYS_SEGMENT:
                            if( 0 == doneSegments ) {
                                try {
				                    // Two-level subselect: first the endpoints hosted by this
				                    // system, then the GroupComponent of each InSegment whose
				                    // PartComponent is one of them, giving the segments the system
				                    // attaches to.
				                    CIMEnumeration pea =
                                        cdb.list("CIM.Segment",
                                                 "id$ in "+
                                                 "(select iln.GroupComponent "+
                                                 "from CIM.InSegment iln "+
                                                 "where iln.PartComponent in "+
                                                 "(select hap.Dependent "+
                                                 "from CIM.HostedAccessPoint hap "+
                                                 "where hap.Antecedent="+
                                                 ((CIMObject)cs).getId()+"))");
				                    while( pea.hasMore() ) {
				                        Segment nw = (Segment)pea.next();
				                        if( null == segs )
				                            segs = new AttributeSegment();
				                        // The segment's name is the value recorded.
				                        segs.add( new String(nw.getName()) );
                                    }
                                    if( null != segs ) {
                                        retattrs.add(segs);
                                    }
                                    doneSegments = 1;
                                } catch(com.novell.managewise.cim.schema.CIMException e) {
                                    throw new RbsException(e);
                                }
                            }
                            break;
                        case COMPSYS_ASSOC:
                            // The three association queries below run in a fixed order, and
                            // doneAssocs is set only after all three succeed, so one association
                            // name yields services, then NDS and DNS names, then operating
                            // systems.
                            if( 0 == doneAssocs ) {
                                try {
                                    CIMEnumeration serva =
                                        cdb.list("CIM.Service",
                                                 "id$ in "+
                                                 "(select hs.Dependent "+
                                                 "from CIM.HostedService hs "+
                                                 "where hs.Antecedent="+
                                                 ((CIMObject)cs).getId()+")");
                                    while( serva.hasMore() ) {
                                        Service nw = (Service)serva.next();
                                        if( null == services )
                                            services = new AttributeService();
                                        // Services are reported by their CIM class name, not by an
                                        // instance name.
                                        services.add( new String(nw.getCIMClassName()));
                                    }
                                    if( null != services )
                                        retattrs.add(services);
                                } catch(com.novell.managewise.cim.schema.CIMException e) {
                                    throw new RbsException(e);
                                }

                                try {
                                    // Selects labels linked to this system through
                                    // ManageWise.Designates; NDSName labels fill the NDSName
                                    // attribute, DNSName labels fill DNSName, and labels of other
                                    // classes are skipped.
                                    CIMEnumeration dna =
                                        cdb.list("ManageWise.Label",
                                                 "id$ in "+
                                                 "(select d.Designation "+
                                                 "from ManageWise.Designates d "+
                                                 "where d.Host="+
                                                 ((CIMObject)cs).getId()+")");
                                    while( dna.hasMore() ) {
                                        Label nw = (Label)dna.next();
                                        // its a NDS protocol name
                                        if( nw instanceof NDSName ) {
                                            if( null == ndsnames )
                                                ndsnames = new AttributeCIString(ATTR_NDSNAME);
                                            ndsnames.add( new String(nw.getLabel()));
                                        }
                                        // its a DNS protocol name
                                        else if( nw instanceof DNSName ) {
                                            if( null == dnsnames )
                                                dnsnames = new AttributeCIString(ATTR_DNSNAME);
                                            dnsnames.add( new String(nw.getLabel()));
                                        }
                                    }
                                    // NDS names are added before DNS names.
                                    if( null != ndsnames )
                                        retattrs.add(ndsnames);
                                    if( null != dnsnames )
                                        retattrs.add(dnsnames);
                                } catch(com.novell.managewise.cim.schema.CIMException e) {
                                    throw new RbsException(e);
                                }

                                try {
                                    // Operating systems linked to the system by RunningOS; each
                                    // contributes its CSName as an OS value.
                                    CIMEnumeration oslist =
                                        cdb.list("CIM.OperatingSystem",
                                                 "id$ in "+
                                                 "(select ros.Dependent "+
                                                 "from CIM.RunningOS ros "+
                                                 "where ros.Antecedent="+
                                                 ((CIMObject)cs).getId()+")");
                                    while( oslist.hasMore() ) {
                                        OperatingSystem os = (OperatingSystem)oslist.next();
                                        if( null == oses )
                                            oses = new AttributeOS();
                                        oses.add( new String(os.getCSName()));
                                    }
                                    if( null != oses )
                                        retattrs.add(oses);
                                } catch(com.novell.managewise.cim.schema.CIMException e) {
                                    throw new RbsException(e);
                                }
                                doneAssocs = 1;
                            }
                            break;
                        case COMPSYS_NAME:
                            if( 0 == doneNames ) {
                                // Name is answered from the system object itself, with no database
                                // query, as a single-valued AttributeCIString named Name.
                                atr = new AttributeCIString("Name");
                                cn = ((ManagedSystemElement)cs).getName();
                                atr.add( new String(cn) );
                                retattrs.add( atr );
                                doneNames = 1;
                            }
                            break;
                    }
                }
			}
			// Attributes appear in the order their groups were first requested.
			return retattrs;
		}
		// Any other source type gets null rather than an empty set.
		return null;
	}
    

    /**
     * Creates an empty attribute for a name: names in _attrTypes get their typed subclass, e.g.
     * DNSName gives AttributeCIString("DNSName") and Segment gives AttributeSegment, while any
     * other name, Name included, is delegated to QueryHandler.createAttribute.
     */
    public ParserAttribute createAttribute(String name)
        throws RbsException
    {
        Integer itype = (Integer) _attrTypes.get(name);

        if ( itype != null)
        {
            switch (itype.intValue())
            {
                case TYPE_IPADDR:
                    return new AttributeIPAddress();

                case TYPE_IPXADDR:
                    return new AttributeIPXAddress();

                case TYPE_MACADDR:
                    return new AttributeMACAddress();

                case TYPE_CISTRING:
                    // Only the string types receive the requested name; the other subclasses are
                    // built without one.
                    return new AttributeCIString(name);

                case TYPE_CESTRING:
                    return new AttributeCEString(name);

                case TYPE_SERVICE:
                    return new AttributeService();

                case TYPE_SEGMENT:
                    return new AttributeSegment();

                case TYPE_OS:
                    return new AttributeOS();

                default:
                    throw new RbsException(new StringBuffer().
                                           append("Unsupported attribute name: ").
                                           append(name).toString() );
            }
        }

        return super.createAttribute(name);
    }
}
