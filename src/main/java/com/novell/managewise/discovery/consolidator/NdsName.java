/*
 * Holds one discovered NDS name as text fields and writes it into the topology database. The
 * public constructor converts the raw discovery object. The no-argument update() checks the
 * required fields, requires an initialized TopologyManager, and wraps update(dbop) in a
 * transaction. update(dbop) can also run inside a caller's transaction, as ObjectServer does. It
 * links the address and MAC endpoints, community strings and an "NDS" label to a computer system.
 * readExternal and writeExternal must keep the same field order.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.discovery.agentManager.NdsNameObject;
import com.novell.managewise.discovery.consolidator.resources.TpmResource;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The NdsName class is used to store the discovered netware NDS names.
 */

public class NdsName extends DiscoveryRecord implements Externalizable {

    /**
     * When non-null, update(dbop) takes the computer system from this record first, and toString
     * prints it.
     */
    DiscoveryRecord discoveryRecord;
    /**
     * Only the exact value "IP" gets a subnet mask and network number. Any other type leaves both
     * null.
     */
    String networkType;
    /**
     * Each address byte is ANDed with the matching mask byte. Example: C0 A8 05 14 with FF FF FF
     * 00 gives C0 A8 05 00.
     */
    String networkNumber;
    String networkAddress;
    String subnetMask;
    String macAddress;
    String ndsName;
    String[] communityString;

    /**
     * Construct the NdsName instance.
     *
     * @param  m_ndsNameObject the discovered NDS name object.
     */
    public NdsName(NdsNameObject m_ndsNameObject) {

	this();

	networkType = m_ndsNameObject.m_transport;

	// Both the transport and the layer-3 address are needed. Otherwise networkAddress stays null,
	// and update() later ignores the record.
	if (networkType != null && m_ndsNameObject.m_l3Address != null) {
	    networkAddress = Misc.networkAddressToString(networkType, m_ndsNameObject.m_l3Address);
	    
	    if (networkType.equals("IP") && m_ndsNameObject.m_subnetMask != null) {
	    	subnetMask = Misc.ipAddressToString(m_ndsNameObject.m_subnetMask);
	    	
		// The loop runs over the mask's length, so the layer-3 address must have at least as many
		// bytes as the mask.
		byte[] networkBytes = new byte[m_ndsNameObject.m_subnetMask.length];
		
		for (int i = 0; i < networkBytes.length; i++) {
		    networkBytes[i] = (byte)(m_ndsNameObject.m_l3Address[i] & m_ndsNameObject.m_subnetMask[i]);
		}

	    	networkNumber = Misc.ipAddressToString(networkBytes);
	    }
	}

	if (m_ndsNameObject.m_macAddress != null) {
	    macAddress = Misc.byteArrayToHexString(m_ndsNameObject.m_macAddress);
	}

	if (m_ndsNameObject.m_ndsName != null) {
	    ndsName = new String(m_ndsNameObject.m_ndsName);
	}

	if (m_ndsNameObject.m_communityStrings != null) {
    	    String[] strings = m_ndsNameObject.m_communityStrings;
    	    communityString = new String[strings.length];

    	    for (int i = 0;i < strings.length;i++) {
    	    	communityString[i] = new String(strings[i]);
    	    }
    	}
    }

    NdsName(DiscoveryRecord discoveryRecord) {
    }

    /**
     * Get the string representation of this instance.
     *
     * @return the string representation of this instance. 
     */
    public String toString() {

	StringBuffer buffer = new StringBuffer().
	    append(Misc.NEWLINE).
	    append("+++N D S  N A M E+++");

	if (discoveryRecord != null) {
	    buffer = buffer.append(discoveryRecord.toString());
	}

	buffer =  buffer.
	    append(Misc.NEWLINE).
	    append("networkType=").append(networkType).
	    append(" networkNumber=").append(networkNumber).
	    append(" networkAddress=").append(networkAddress).
	    append(" subnetMask=").append(subnetMask).
	    append(" macAddress=").append(macAddress).
	    append(" ndsName=").append(ndsName);

	if (communityString != null) {
	    for (int i = 0; i < communityString.length; i++) {
		buffer = buffer.
		    append(Misc.NEWLINE).
		    append("communityString ").append(i).append("=").append(communityString[i]);
	    }
	}

	return buffer.toString();
    } 

    /**
     * Update the NDS name into the database.
     *
     * @return the ComputerSystem class instance of this object.
     * @exception Throwable if an error occurs during the operation.
     */
    public ComputerSystem update() throws Throwable {
	// The required fields are checked in a fixed order. The first null one is traced and null is
	// returned, before any database or TopologyManager access.
	if (networkType == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("networkType=").append(networkType).append("]").toString());
	    return null;
	} 

	if (networkAddress == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("networkAddress=").append(networkAddress).append("]").toString());
	    return null;
	} 

	if (macAddress == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("macAddress=").append(macAddress).append("]").toString());
	    return null;
	} 

	if (ndsName == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("ndsName=").append(ndsName).append("]").toString());
	    return null;
	} 

	// This check comes after the field checks. An incomplete record still returns null when the
	// manager is uninitialized, instead of throwing.
	if (!TopologyManager.isInitialized()) {
	    throw new Exception(TpmResource.getLocaleString("TopologyManager has not been initialized"));
	}

	DatabaseOp dbop = TopologyManager.getDatabaseOp();

	ComputerSystem computerSystem = null;

	// With no DatabaseOp, nothing is written and null is returned. The commit is reached only if
	// update(dbop) returns, and that method catches its own Throwables.
	if (dbop != null) {
	    dbop.startTransaction();

		Misc.trace(this.toString());
 
		computerSystem = update(dbop);

	    dbop.commitTransaction();
	}

	return computerSystem;
    }

    /**
     * Update the NDS name into the database.
     *
     * @return the ComputerSystem class of this object.
     */
    ComputerSystem update(DatabaseOp dbop) {
	// The superclass record() runs before validation, so it happens even for records that are then
	// ignored.
	super.record();

	// The checks are repeated because callers such as ObjectServer call this method directly,
	// without going through update().
	if (networkType == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("networkType=").append(networkType).append("]").toString());
	    return null;
	} 

	if (networkAddress == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("networkAddress=").append(networkAddress).append("]").toString());
	    return null;
	} 

	if (macAddress == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("macAddress=").append(macAddress).append("]").toString());
	    return null;
	} 

	if (ndsName == null) {
	    Misc.trace(new StringBuffer("ignored NDS name[").
		    append("ndsName=").append(ndsName).append("]").toString());
	    return null;
	} 

	ComputerSystem computerSystem = null;

	try {
	    if (discoveryRecord != null) {
		computerSystem = discoveryRecord.update(dbop);
	    }

	    String type;

	    // The "IPX" rule is applied whatever networkType holds. Its answer decides the type passed
	    // with the MAC endpoint.
	    if (Misc.isInternalNetworkAddress("IPX", networkAddress)) {
		type = "Internal";
	    } else {
		type = "Unknown";
	    }

	    // The network endpoint is created or updated first, because the MAC endpoint is attached
	    // to it.
	    ProtocolEndpoint endpoint = dbop.updateNetworkAddress(networkNumber, subnetMask, networkAddress, networkType);

	    ProtocolEndpoint ethernet = dbop.updateMacAddress(endpoint, macAddress, type);
	    
	    // The computer system is found in this order: from discoveryRecord, then by searching the
	    // two endpoints, and last a new one named after ndsName.
	    if (computerSystem == null) {
		computerSystem = dbop.searchComputerSystem(endpoint, ethernet);

		if (computerSystem == null) {
		    computerSystem = dbop.addComputerSystem(ndsName);
		}

	    }

	    // Each endpoint is linked as a hosted access point only if the database returned it.
	    if (endpoint != null) dbop.updateHostedAccessPoint(computerSystem, endpoint);
	    if (ethernet != null) dbop.updateHostedAccessPoint(computerSystem, ethernet);

	    if (communityString != null) {
		dbop.updateReadCommunityStrings(computerSystem, communityString);
	    }

	    dbop.updateLabel(computerSystem, "NDS", ndsName);
	} catch (Throwable e) {
	    Misc.log(e);
	}

	return computerSystem;
    }

    /**
     * Construct the NdsName instance.
     */
    public NdsName() {
    }

    /**
     * Read the NDS name info from the InputStream instance.
     *
     * @param in the InputStream instance for read.
     * @exception IOException.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	// The read order must match writeExternal exactly: superclass state, then the seven fields,
	// then discoveryRecord.
	super.readExternal(in);

	networkType = (String)in.readObject();
	networkNumber = (String)in.readObject();
	networkAddress = (String)in.readObject();
	subnetMask = (String)in.readObject();
	macAddress = (String)in.readObject();
	ndsName = (String)in.readObject();
	communityString = (String[])in.readObject();
	discoveryRecord = (DiscoveryRecord)in.readObject();
    }

    /**
     * Write the NDS name info to the OutputStream instance.
     *
     * @param out the OutputStream instance for write.
     * @exception IOException. 
     */
    public void writeExternal(ObjectOutput out) throws IOException {
	// Any change here needs the same change in readExternal, or older streams will be read into
	// the wrong fields.
	super.writeExternal(out);

	out.writeObject(networkType);
	out.writeObject(networkNumber);
	out.writeObject(networkAddress);
	out.writeObject(subnetMask);
	out.writeObject(macAddress);
	out.writeObject(ndsName);
	out.writeObject(communityString);
	out.writeObject(discoveryRecord);
    }
}
