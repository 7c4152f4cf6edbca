/*
 * Builds periodic SNMP polls of traffic counters for network segments and passes the computed
 * values to a listener. createDataDefinitions gets a segment from the controller listener and
 * picks a builder by link type. Each builder fills one GroupDataDefinition with four text
 * definitions, whose expressions combine counter columns with a tick value, and then starts it
 * with getAgentData. The groups call back into DataNotification, which sends errors or data items,
 * keyed by segment ID, to the NetsumLegoListener. closeCalled and the listener are guarded by
 * lockObj so that DataNotification can drop replies after a close, while the group list is guarded
 * by the instance lock and torn down by run on its own thread.
 */
package com.novell.managewise.lsm.netsum;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.UtilDataItem;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.Vector;

/**
 * Registered as the DataListener of every group it creates, and used as a Runnable only for the
 * deferred teardown in run; the link-type constants compared in createDataDefinitions come from
 * LSMCacheConstants.
 */
public class NetsumLego implements DataListener, LSMCacheConstants, Runnable {

	/**
	 * Holds GroupDataDefinition objects, one per build, each tagged with its segment ID as a Long
	 * request identifier. It is read and changed only under the instance lock, and it is null once
	 * run has taken it.
	 */
	private Vector netsumDataDefinitions;
	/**
	 * Supplies Segment objects to the builders and handles proxy failures. It must be set before
	 * createDataDefinitions, since every builder dereferences it.
	 */
	private NetsumControllerListener intf;
	/**
	 * Receives results from DataNotification, which reads it under lockObj; run clears it to null.
	 */
	private NetsumLegoListener NetsumLegoListener;
	/**
	 * Copied into each group and into each of that group's text definitions as they are built.
	 */
	private int currentRefreshRate;
	/**
	 * Overwritten by the token ring and FDDI builders with the segment's properties before they
	 * are handed to the group; the Ethernet builder passes them straight through without storing
	 * them.
	 */
	private Properties protocolProperties;

	// After closing all the lego objects
	// delayed responses should not make calls to the view.
	Integer lockObj = new Integer(1);

	/**
	 * Column OIDs, each extended by the segment index. Indexes 0 and 1 feed the first two
	 * definitions and the utilization, and 2 through 6 are summed in the fourth definition.
	 */
	private String[] StandardEthernetOID = { 
			".1.3.6.1.2.1.16.1.1.1.5",
			".1.3.6.1.2.1.16.1.1.1.4",
			".1.3.6.1.2.1.16.1.1.1.8",
			".1.3.6.1.2.1.16.1.1.1.9",
			".1.3.6.1.2.1.16.1.1.1.10",
			".1.3.6.1.2.1.16.1.1.1.11",
			".1.3.6.1.2.1.16.1.1.1.12"
	};

	/**
	 * Read only when the segment reports the standard MIB. Indexes 0 and 1 are read at the
	 * getPStatIndex() row, and 2 through 11 at the getMLStatIndex() row.
	 */
	private String[] StandardTokenRingOID = { 
			".1.3.6.1.2.1.16.1.3.1.5",
			".1.3.6.1.2.1.16.1.3.1.4",
			".1.3.6.1.2.1.16.1.2.1.4",
			".1.3.6.1.2.1.16.1.2.1.5",
			".1.3.6.1.2.1.16.1.2.1.14",
			".1.3.6.1.2.1.16.1.2.1.15",
			".1.3.6.1.2.1.16.1.2.1.16",
			".1.3.6.1.2.1.16.1.2.1.17",
			".1.3.6.1.2.1.16.1.2.1.18",
			".1.3.6.1.2.1.16.1.2.1.19",
			".1.3.6.1.2.1.16.1.2.1.20",
			".1.3.6.1.2.1.16.1.2.1.21",
			".1.3.6.1.2.1.16.1.2.1.22",
			".1.3.6.1.2.1.16.1.2.1.23"
	};

	// Vendor OIDs for Novell Token Ring Segments.
	private String[] NovellTokenRingOID = { 
			".1.3.6.1.4.1.23.2.15.1.1.1.5",
			".1.3.6.1.4.1.23.2.15.1.1.1.4",
			".1.3.6.1.4.1.23.2.15.1.1.1.8",
			".1.3.6.1.4.1.23.2.15.1.1.1.9",
			".1.3.6.1.4.1.23.2.15.1.1.1.17",
			".1.3.6.1.4.1.23.2.15.1.1.1.18",
			".1.3.6.1.4.1.23.2.15.1.1.1.19",
			".1.3.6.1.4.1.23.2.15.1.1.1.20",
			".1.3.6.1.4.1.23.2.15.1.1.1.21",
			".1.3.6.1.4.1.23.2.15.1.1.1.22",
			".1.3.6.1.4.1.23.2.15.1.1.1.23",
			".1.3.6.1.4.1.23.2.15.1.1.1.24",
			".1.3.6.1.4.1.23.2.15.1.1.1.25",
			".1.3.6.1.4.1.23.2.15.1.1.1.26"
	};

	// Vendor OIDs for Novell FDDI Segments.
	private String[] NovellFDDIOID = {
			".1.3.6.1.4.1.23.2.69.1.1.1.22",
			".1.3.6.1.4.1.23.2.69.1.1.1.21",
			".1.3.6.1.4.1.23.2.69.1.1.1.4",
			".1.3.6.1.4.1.23.2.69.1.1.1.5",
			".1.3.6.1.4.1.23.2.69.1.1.1.9",
			".1.3.6.1.4.1.23.2.69.1.1.1.10",
			".1.3.6.1.4.1.23.2.69.1.1.1.7",
			".1.3.6.1.4.1.23.2.69.1.1.1.14",
			".1.3.6.1.4.1.23.2.69.1.1.1.15",
			".1.3.6.1.4.1.23.2.69.1.1.1.16",
			".1.3.6.1.4.1.23.2.69.1.1.1.28",
			".1.3.6.1.4.1.23.2.69.1.1.1.29"
	};

	/**
	 * Static, so the constructor's assignment applies to every instance, and each new NetsumLego
	 * makes all instances trace through the tracer it was given.
	 */
	private static Tracer tracer = null;

	/**
	 * Guarded by lockObj. While it is true, DataNotification drops every notification.
	 * netsumLegoClose and run set it, and each build clears it just before starting its group.
	 */
	private boolean closeCalled = false;

	/**
	 * The tracer must be non-null, because createDataDefinitions and the builders trace
	 * unconditionally.
	 */
	public NetsumLego(Tracer t) {
		netsumDataDefinitions = new Vector();
		this.tracer = t;
	}

	/**
	 * The refresh rate is copied into each group when it is built, so a later call only affects
	 * groups created afterwards.
	 */
	void setNetsumLegoListener(NetsumLegoListener netsumLegoListener,
			int currentRefreshRate) {
		this.NetsumLegoListener = netsumLegoListener;
		this.currentRefreshRate = currentRefreshRate;
	}

	void setNetsumControllerListener(NetsumControllerListener intf) {
		this.intf = intf;
	}

	/**
	 * Builds and starts a new group for segmentID. It returns without work once run has dropped
	 * the list, and any protocolType other than the three handled constants does nothing. The
	 * instance lock is held for the whole build, so a build cannot interleave with close(long) or
	 * with the list handoff in run.
	 */
	synchronized void createDataDefinitions(int protocolType, long segmentID) {
		// Check to see that close has not been called.
		if (netsumDataDefinitions == null) {
			return;
		}

		// check if a datadefinition exists for this segment

		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : in createDataDefinition of netsum ..");
		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum :  createDataDefinition for datalink : "
						+ protocolType);
		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum :  number of existing datadefinitions : "
						+ netsumDataDefinitions.size());

		DataDefinition dataDefinition = null;
		// The search only feeds the trace below: a match leaves dataDefinition set, no match
		// leaves it null, and either way a new group is built. A second call for the same segment
		// therefore adds a second group, and close(long) removes only the first one it finds.
		for (int i = 0; i <= netsumDataDefinitions.size() - 1; i++) {
			dataDefinition = (GroupDataDefinition) netsumDataDefinitions
					.elementAt(i);
			// The cast relies on every listed group carrying a Long request identifier, which each
			// builder sets before listing it.
			Long current = (Long) dataDefinition.getRequestIdentifier();
			tracer.out (LSMUtilities.TRACER_DEBUG,
					"Netsum : from datadefintions vector  segid "
							+ current.longValue());
			tracer.out (LSMUtilities.TRACER_DEBUG,
					"Netsum : Segment Id to be checked for :" + segmentID);
			if (current.longValue() == segmentID)
				break;
			dataDefinition = null;
		}
		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : after serching in vector datadefinition :"
						+ dataDefinition);

		// create data definition

		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : creating a  new data definition");
		if (protocolType == ETHERNET_8023) {
			createDataDefinitionForEthernet(segmentID);

		} else if (protocolType == TOKENRING_8025) {
			createDataDefinitionForToken(segmentID);

		} else if (protocolType == FDDI) {
			createDataDefinitionForFDDI(segmentID);
		}
		// else if link type not known - do nothing
	}

	/**
	 * Builds the Ethernet group from StandardEthernetOID, with every column read at the segment's
	 * getIndex() row.
	 */
	private void createDataDefinitionForEthernet(long segmentID) {
		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : create a new data definition for ethernet");

		GroupDataDefinition gdd = new GroupDataDefinition();
		// The segment's index, speed and protocol properties are read once here and fixed into the
		// group; later changes to the segment do not reach it.
		Segment segment = intf.getSegment(segmentID);

		int ethernetIndex = segment.getIndex();
		int segmentSpeed = segment.getSpeed();
		String speed = Integer.toString(segmentSpeed, 10);

		// set protocol properties
		gdd.setProtocolProperties(segment.getProtocolProperties());

		// The rate is applied to the group here and again to each text definition below.
		gdd.setRefreshRate(currentRefreshRate);
		gdd.addDataListener(this);

		gdd.setRequestIdentifier(new Long(segmentID));
		// The group is listed before any definition exists or getAgentData runs, so close(long)
		// and run can still close it when starting it throws.
		netsumDataDefinitions.addElement(gdd);

		TextDataDefinition dataDefinition;
		MathDataItem dataItem;
		UtilDataItem utildataItem;

		SnmpIdentifier SnmpId0 = null;
		SnmpIdentifier SnmpIdTicks = null;
		SnmpIdentifier SnmpId1 = null;
		SnmpIdentifier SnmpId2 = null;
		SnmpIdentifier SnmpId3 = null;
		SnmpIdentifier SnmpId4 = null;

		dataDefinition = new TextDataDefinition();
		// The column OID is extended by the segment's index to name one row. Each identifier gets
		// its own OID and SnmpIdentifier instance, and no instance is shared between data items.
		OID oid0 = new OID(StandardEthernetOID[0]);
		oid0.append(new OID(new Integer(ethernetIndex).toString()));
		oid0.setType(1);
		SnmpId0 = new SnmpIdentifier();
		SnmpId0.setOID(oid0);
		SnmpId0.setSnmpType(5);

		// The same tick OID is built again for every identifier that reads it.
		OID oidTicks = new OID (".1.3.6.1.2.1.1.3.0");
		oidTicks.setType (1);
		SnmpIdTicks = new SnmpIdentifier ();
		SnmpIdTicks.setOID (oidTicks);
		SnmpIdTicks.setSnmpType (7);

		SnmpIdentifier SnmpIdTicks1 = null;
		OID oidTicks1 = new OID (".1.3.6.1.2.1.1.3.0");
		oidTicks1.setType (1);
		SnmpIdTicks1 = new SnmpIdentifier ();
		SnmpIdTicks1.setOID (oidTicks1);
		SnmpIdTicks1.setSnmpType (7);

		// Terms are indexed in the order the identifiers are added below: 0 is the counter, and 1
		// and 2 are the two tick identifiers. With v0-h0 = 50, v1-h1 = 201 and v2-h2 = 200, the
		// result is (5000 + 200) / 200 = 26.
		dataItem = new MathDataItem(
				"(((v0-h0)*100)+(v1-h1-1))/(v2-h2)");
		dataItem.addDataIdentifier(SnmpId0);
		dataItem.addDataIdentifier(SnmpIdTicks);
		dataItem.addDataIdentifier(SnmpIdTicks1);
		dataDefinition.setDataItem(dataItem);

		dataDefinition.setRefreshRate(currentRefreshRate);
		// Definitions are added in a fixed order: the two rate items, then the utilization, then
		// the column sum.
		gdd.add(dataDefinition);

		dataDefinition = new TextDataDefinition();
		OID oid1 = new OID(StandardEthernetOID[1]);
		oid1.append(new OID(new Integer(ethernetIndex).toString()));
		oid1.setType(1);
		SnmpId1 = new SnmpIdentifier();
		SnmpId1.setOID(oid1);
		SnmpId1.setSnmpType(5);

		SnmpIdentifier SnmpId1Ticks = null;
		OID oid1Ticks = new OID(".1.3.6.1.2.1.1.3.0");
		oid1Ticks.setType(1);
		SnmpId1Ticks = new SnmpIdentifier();
		SnmpId1Ticks.setOID(oid1Ticks);
		SnmpId1Ticks.setSnmpType(7);

		// SnmpIdTicks1 is reassigned to a fresh identifier, so the first data item keeps its own
		// instance.
		SnmpIdTicks1 = new SnmpIdentifier();
		OID oidTicks0 = new OID(".1.3.6.1.2.1.1.3.0");
		oidTicks0.setType(1);
		SnmpIdTicks1.setOID(oidTicks0);
		SnmpIdTicks1.setSnmpType(7);

		// Multiplier is 1000.
		dataItem = new MathDataItem(
				"(((v0-h0)*100)+((v1-h1-1)*1000))/((v2-h2)*1000)");
		// Same shape as the first definition, but the tick difference is scaled by 1000 above and
		// below the line. With v0-h0 = 30, v1-h1 = 201 and v2-h2 = 200, the value is (3000 +
		// 200000) / 200000 = 1.015.
		dataItem.addDataIdentifier(SnmpId1);
		dataItem.addDataIdentifier(SnmpId1Ticks);
		dataItem.addDataIdentifier(SnmpIdTicks1);
		dataDefinition.setDataItem(dataItem);

		dataDefinition.setRefreshRate(currentRefreshRate);
		gdd.add(dataDefinition);

		dataDefinition = new TextDataDefinition();
		// Columns 0 and 1 are read again through new identifiers for the utilization item.
		OID oid2 = new OID(StandardEthernetOID[0]);
		oid2.append(new OID(new Integer(ethernetIndex).toString()));
		oid2.setType(1);
		SnmpId2 = new SnmpIdentifier();
		SnmpId2.setOID(oid2);
		SnmpId2.setSnmpType(5);

		OID oid21 = new OID(StandardEthernetOID[1]);
		oid21.append(new OID(new Integer(ethernetIndex).toString()));
		oid21.setType(1);
		SnmpIdentifier SnmpId21 = new SnmpIdentifier();
		SnmpId21.setOID(oid21);
		SnmpId21.setSnmpType(5);

		SnmpIdentifier SnmpId2Ticks = null;
		OID oid2Ticks = new OID(".1.3.6.1.2.1.1.3.0");
		oid2Ticks.setType(1);
		SnmpId2Ticks = new SnmpIdentifier();
		SnmpId2Ticks.setOID(oid2Ticks);
		SnmpId2Ticks.setSnmpType(7);

		// Utilization relative to the link speed.
		String str_multiplier = String.valueOf(segmentSpeed);
		// The speed is spliced into the expression as text. The add order below makes v0 column 1
		// and v1 column 0, so only column 0 is scaled by 8, and swapping the add calls changes the
		// result. With speed 10000000, v0-h0 = 1000, v1-h1 = 10000 and v2-h2 = 100, the value is
		// (1000 + 80000) / (125 * 100) = 6.48. A speed of 0 puts a zero factor in the denominator.
		utildataItem = new UtilDataItem(
				"((v0-h0)+((v1-h1)*8))/((" + str_multiplier
						+ "/80000)*(v2-h2))");

		utildataItem.addDataIdentifier(SnmpId21);
		utildataItem.addDataIdentifier(SnmpId2);
		utildataItem.addDataIdentifier(SnmpId2Ticks);

		dataDefinition.setDataItem(utildataItem);

		dataDefinition.setRefreshRate(currentRefreshRate);
		gdd.add(dataDefinition);

		dataDefinition = new TextDataDefinition();
		OID oid3 = new OID(StandardEthernetOID[2]);
		oid3.append(new OID(new Integer(ethernetIndex).toString()));
		oid3.setType(1);
		SnmpId3 = new SnmpIdentifier();
		SnmpId3.setOID(oid3);
		SnmpId3.setSnmpType(5);

		OID oid31 = new OID(StandardEthernetOID[3]);
		oid31.append(new OID(new Integer(ethernetIndex).toString()));
		oid31.setType(1);
		SnmpIdentifier SnmpId31 = new SnmpIdentifier();
		SnmpId31.setOID(oid31);
		SnmpId31.setSnmpType(5);

		OID oid41 = new OID(StandardEthernetOID[4]);
		oid41.append(new OID(new Integer(ethernetIndex).toString()));
		oid41.setType(1);
		SnmpIdentifier SnmpId41 = new SnmpIdentifier();
		SnmpId41.setOID(oid41);
		SnmpId41.setSnmpType(5);

		OID oid51 = new OID(StandardEthernetOID[5]);
		oid51.append(new OID(new Integer(ethernetIndex).toString()));
		oid51.setType(1);
		SnmpIdentifier SnmpId51 = new SnmpIdentifier();
		SnmpId51.setOID(oid51);
		SnmpId51.setSnmpType(5);

		OID oid61 = new OID(StandardEthernetOID[6]);
		oid61.append(new OID(new Integer(ethernetIndex).toString()));
		oid61.setType(1);
		SnmpIdentifier SnmpId61 = new SnmpIdentifier();
		SnmpId61.setOID(oid61);
		SnmpId61.setSnmpType(5);

		SnmpIdentifier SnmpId3Ticks = null;
		OID oid3Ticks = new OID(".1.3.6.1.2.1.1.3.0");
		oid3Ticks.setType(1);
		SnmpId3Ticks = new SnmpIdentifier();
		SnmpId3Ticks.setOID(oid3Ticks);
		SnmpId3Ticks.setSnmpType(7);

		// Sums the changes in columns 2 through 6, added below as terms 0 to 4, and divides by the
		// tick change at term 5.
		dataItem = new MathDataItem(
				"((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4))/(v5-h5)");
		dataItem.addDataIdentifier(SnmpId3);
		dataItem.addDataIdentifier(SnmpId31);
		dataItem.addDataIdentifier(SnmpId41);
		dataItem.addDataIdentifier(SnmpId51);
		dataItem.addDataIdentifier(SnmpId61);
		dataItem.addDataIdentifier(SnmpId3Ticks);

		dataDefinition.setDataItem(dataItem);
		dataDefinition.setRefreshRate(currentRefreshRate);
		gdd.add(dataDefinition);

		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum :just before calling get agent data for ethernet");

		// getAgentData runs while lockObj is held. closeCalled is cleared first, so replies from
		// this group are not dropped because of an earlier close, and a notification that arrives
		// during the call waits until it returns.
		try {
			synchronized (lockObj) {
				closeCalled = false;
				gdd.getAgentData();
			}
		} catch (UninitializedDataDefinitionException e) {
			// These two failures end the build silently, and the group stays listed until
			// close(long) or run closes it.
			return;
		} catch (ProxyAddressNotSetException e) {
			return;
		} catch (ProxyNotRespondingException e) {
			// A proxy that does not respond is reported to the controller listener, in the same
			// way as the ProxyNotResponding callback.
			intf.handleProxyNotResponding();
			return;
		}
	}

	/**
	 * Builds the token ring group. Segments that report the standard MIB read StandardTokenRingOID
	 * at two rows, and others read the vendor array at the single getIndex() row. Both branches
	 * add four definitions with the same expressions in the same order.
	 */
	private void createDataDefinitionForToken(long segmentID) {
		SnmpIdentifier SnmpId0 = null;
		SnmpIdentifier SnmpId1 = null;
		SnmpIdentifier SnmpId2 = null;
		SnmpIdentifier SnmpId3 = null;
		SnmpIdentifier SnmpId4 = null;
		SnmpIdentifier SnmpId5 = null;
		SnmpIdentifier SnmpId6 = null;
		SnmpIdentifier SnmpId7 = null;
		SnmpIdentifier SnmpId8 = null;
		SnmpIdentifier SnmpId9 = null;
		SnmpIdentifier SnmpId10 = null;

		GroupDataDefinition gdd = new GroupDataDefinition();
		int mlStatIndex;

		Segment segment = intf.getSegment(segmentID);

		boolean standardMIB = segment.getStandardMIBImplemented();
		int speed = segment.getSpeed();

		int segmentIndex = segment.getIndex();

		protocolProperties = segment.getProtocolProperties();
		gdd.setProtocolProperties(protocolProperties);

		gdd.setRefreshRate(currentRefreshRate);
		gdd.addDataListener(this);

		gdd.setRequestIdentifier(new Long(segmentID));
		netsumDataDefinitions.addElement(gdd);

		TextDataDefinition dataDefinition;
		MathDataItem dataItem;
		UtilDataItem utildataItem;

		if (standardMIB) {
			// In this branch the first two definitions and the PStat columns of the utilization
			// read the row at getPStatIndex(), and all the others read the row at mlStatIndex.
			mlStatIndex = segment.getMLStatIndex();

			dataDefinition = new TextDataDefinition();
			OID oid0 = new OID(StandardTokenRingOID[0]);
			oid0.append(new OID(new Integer(
					segment.getPStatIndex()).toString()));
			oid0.setType(1);
			SnmpId0 = new SnmpIdentifier();
			SnmpId0.setOID(oid0);
			SnmpId0.setSnmpType(5);

			OID oidTicks0 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks0.setType (1);
			SnmpIdentifier SnmpIdTicks0 = new SnmpIdentifier ();
			SnmpIdTicks0.setOID (oidTicks0);
			SnmpIdTicks0.setSnmpType (7);

			SnmpIdentifier SnmpIdTicks10 = null;
			OID oidTicks10 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks10.setType (1);
			SnmpIdTicks10 = new SnmpIdentifier ();
			SnmpIdTicks10.setOID (oidTicks10);
			SnmpIdTicks10.setSnmpType (7);

			// Same rate expression as the Ethernet builder's first definition, over column 0 at
			// the getPStatIndex() row.
			dataItem = new MathDataItem(
					"(((v0-h0)*100)+(v1-h1-1))/(v2-h2)");
			dataItem.addDataIdentifier(SnmpId0);
			dataItem.addDataIdentifier(SnmpIdTicks0);
			dataItem.addDataIdentifier(SnmpIdTicks10);

			dataDefinition.setDataItem(dataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);

			dataDefinition = new TextDataDefinition();
			OID oid1 = new OID(StandardTokenRingOID[1]);
			oid1.append(new OID(new Integer(
					segment.getPStatIndex()).toString()));
			oid1.setType(1);
			SnmpId1 = new SnmpIdentifier();
			SnmpId1.setOID(oid1);
			SnmpId1.setSnmpType(5);

			OID oidTicks1 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks1.setType (1);
			SnmpIdentifier SnmpIdTicks1 = new SnmpIdentifier ();
			SnmpIdTicks1.setOID (oidTicks1);
			SnmpIdTicks1.setSnmpType (7);

			SnmpIdentifier SnmpIdTicks11 = null;
			OID oidTicks11 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks11.setType (1);
			SnmpIdTicks11 = new SnmpIdentifier ();
			SnmpIdTicks11.setOID (oidTicks11);
			SnmpIdTicks11.setSnmpType (7);

			// Multiplier 1000.
			dataItem = new MathDataItem(
					"(((v0-h0)*100)+((v1-h1-1)*1000))/((v2-h2)*1000)");
			dataItem.addDataIdentifier(SnmpId1);
			dataItem.addDataIdentifier(SnmpIdTicks1);
			dataItem.addDataIdentifier(SnmpIdTicks11);
			dataDefinition.setDataItem(dataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);

			dataDefinition = new TextDataDefinition();
			OID oid2 = new OID(StandardTokenRingOID[0]);
			oid2.append(new OID(new Integer(
					segment.getPStatIndex()).toString()));
			oid2.setType(1);
			SnmpId2 = new SnmpIdentifier();
			SnmpId2.setOID(oid2);
			SnmpId2.setSnmpType(5);

			OID oid20 = new OID(StandardTokenRingOID[1]);
			oid20.append(new OID(new Integer(
					segment.getPStatIndex()).toString()));
			oid20.setType(1);
			SnmpIdentifier SnmpId20 = new SnmpIdentifier();
			SnmpId20.setOID(oid20);
			SnmpId20.setSnmpType(5);

			OID oid21 = new OID(StandardTokenRingOID[2]);
			oid21.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid21.setType(1);
			SnmpIdentifier SnmpId21 = new SnmpIdentifier();
			SnmpId21.setOID(oid21);
			SnmpId21.setSnmpType(5);

			OID oid22 = new OID(StandardTokenRingOID[3]);
			oid22.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid22.setType(1);
			SnmpIdentifier SnmpId22 = new SnmpIdentifier();
			SnmpId22.setOID(oid22);
			SnmpId22.setSnmpType(5);

			SnmpIdentifier SnmpId2Ticks = null;
			OID oid2Ticks = new OID(".1.3.6.1.2.1.1.3.0");
			oid2Ticks.setType(1);
			SnmpId2Ticks = new SnmpIdentifier();
			SnmpId2Ticks.setOID(oid2Ticks);
			SnmpId2Ticks.setSnmpType(7);

			// Utilization relative to the link speed.
			String str_multiplier = String.valueOf(speed);

			// Terms follow the add order below: v0 is column 1 at the PStat row, v1 column 2 at
			// the MLStat row, v2 column 0 at the PStat row and v3 column 3 at the MLStat row, so
			// columns 0 and 3 are scaled by 3. With speed 16000000 the factor is 200. With
			// differences 100, 20, 1000 and 10 and a tick change of 50, the value is (120 + 3030)
			// / 10000 = 0.315.
			utildataItem = new UtilDataItem(
					"(((v0-h0) + (v1-h1)) + (((v2-h2) + (v3-h3))*3))/((" + str_multiplier + "/80000)*(v4-h4))");

			utildataItem.addDataIdentifier(SnmpId20);
			utildataItem.addDataIdentifier(SnmpId21);
			utildataItem.addDataIdentifier(SnmpId2);
			utildataItem.addDataIdentifier(SnmpId22);
			utildataItem.addDataIdentifier(SnmpId2Ticks);

			dataDefinition.setDataItem(utildataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);

			dataDefinition = new TextDataDefinition();
			OID oid3 = new OID(StandardTokenRingOID[2]);
			oid3.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid3.setType(1);
			SnmpId3 = new SnmpIdentifier();
			SnmpId3.setOID(oid3);
			SnmpId3.setSnmpType(5);

			OID oid30 = new OID(StandardTokenRingOID[3]);
			oid30.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid30.setType(1);
			SnmpIdentifier SnmpId30 = new SnmpIdentifier();
			SnmpId30.setOID(oid30);
			SnmpId30.setSnmpType(5);

			OID oid31 = new OID(StandardTokenRingOID[4]);
			oid31.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid31.setType(1);
			SnmpIdentifier SnmpId31 = new SnmpIdentifier();
			SnmpId31.setOID(oid31);
			SnmpId31.setSnmpType(5);

			OID oid32 = new OID(StandardTokenRingOID[5]);
			oid32.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid32.setType(1);
			SnmpIdentifier SnmpId32 = new SnmpIdentifier();
			SnmpId32.setOID(oid32);
			SnmpId32.setSnmpType(5);

			OID oid33 = new OID(StandardTokenRingOID[6]);
			oid33.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid33.setType(1);
			SnmpIdentifier SnmpId33 = new SnmpIdentifier();
			SnmpId33.setOID(oid33);
			SnmpId33.setSnmpType(5);

			OID oid34 = new OID(StandardTokenRingOID[7]);
			oid34.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid34.setType(1);
			SnmpIdentifier SnmpId34 = new SnmpIdentifier();
			SnmpId34.setOID(oid34);
			SnmpId34.setSnmpType(5);

			OID oid35 = new OID(StandardTokenRingOID[8]);
			oid35.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid35.setType(1);
			SnmpIdentifier SnmpId35 = new SnmpIdentifier();
			SnmpId35.setOID(oid35);
			SnmpId35.setSnmpType(5);

			OID oid36 = new OID(StandardTokenRingOID[9]);
			oid36.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid36.setType(1);
			SnmpIdentifier SnmpId36 = new SnmpIdentifier();
			SnmpId36.setOID(oid36);
			SnmpId36.setSnmpType(5);

			OID oid37 = new OID(StandardTokenRingOID[10]);
			oid37.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid37.setType(1);
			SnmpIdentifier SnmpId37 = new SnmpIdentifier();
			SnmpId37.setOID(oid37);
			SnmpId37.setSnmpType(5);

			OID oid38 = new OID(StandardTokenRingOID[11]);
			oid38.append(new OID(new Integer(
					mlStatIndex).toString()));
			oid38.setType(1);
			SnmpIdentifier SnmpId38 = new SnmpIdentifier();
			SnmpId38.setOID(oid38);
			SnmpId38.setSnmpType(5);

			SnmpIdentifier SnmpId3Ticks = null;
			OID oid3Ticks = new OID(".1.3.6.1.2.1.1.3.0");
			oid3Ticks.setType(1);
			SnmpId3Ticks = new SnmpIdentifier();
			SnmpId3Ticks.setOID(oid3Ticks);
			SnmpId3Ticks.setSnmpType(7);

			// Sums ten columns, 2 through 11, at the MLStat row and divides by the tick change at
			// term 10.
			dataItem = new MathDataItem(
					"((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4)+(v5-h5)+(v6-h6)+(v7-h7)+(v8-h8)+(v9-h9))/(v10-h10)");
			dataItem.addDataIdentifier(SnmpId3);
			dataItem.addDataIdentifier(SnmpId30);
			dataItem.addDataIdentifier(SnmpId31);
			dataItem.addDataIdentifier(SnmpId32);
			dataItem.addDataIdentifier(SnmpId33);
			dataItem.addDataIdentifier(SnmpId34);
			dataItem.addDataIdentifier(SnmpId35);
			dataItem.addDataIdentifier(SnmpId36);
			dataItem.addDataIdentifier(SnmpId37);
			dataItem.addDataIdentifier(SnmpId38);
			dataItem.addDataIdentifier(SnmpId3Ticks);

			dataDefinition.setDataItem(dataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);
		}

		// Processing for Novell Token Ring.
		else {
			// Every column of the vendor array is read at the getIndex() row, and the four
			// expressions are the same as in the standard branch.
			dataDefinition = new TextDataDefinition();
			OID oid0 = new OID(NovellTokenRingOID[0]);
			oid0.append(new OID(new Integer(
					segmentIndex).toString()));
			oid0.setType(1);
			SnmpId0 = new SnmpIdentifier();
			SnmpId0.setOID(oid0);
			SnmpId0.setSnmpType(5);

			OID oidTicks0 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks0.setType (1);
			SnmpIdentifier SnmpIdTicks0 = new SnmpIdentifier ();
			SnmpIdTicks0.setOID (oidTicks0);
			SnmpIdTicks0.setSnmpType (7);

			SnmpIdentifier SnmpIdTicks10 = null;
			OID oidTicks10 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks10.setType (1);
			SnmpIdTicks10 = new SnmpIdentifier ();
			SnmpIdTicks10.setOID (oidTicks10);
			SnmpIdTicks10.setSnmpType (7);

			dataItem = new MathDataItem(
					"(((v0-h0)*100)+(v1-h1-1))/(v2-h2)");
			dataItem.addDataIdentifier(SnmpId0);
			dataItem.addDataIdentifier(SnmpIdTicks0);
			dataItem.addDataIdentifier(SnmpIdTicks10);
			dataDefinition.setDataItem(dataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);

			dataDefinition = new TextDataDefinition();
			OID oid1 = new OID(NovellTokenRingOID[1]);
			oid1.append(new OID(new Integer(
					segmentIndex).toString()));
			oid1.setType(1);
			SnmpId1 = new SnmpIdentifier();
			SnmpId1.setOID(oid1);
			SnmpId1.setSnmpType(5);

			OID oidTicks1 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks1.setType (1);
			SnmpIdentifier SnmpIdTicks1 = new SnmpIdentifier ();
			SnmpIdTicks1.setOID (oidTicks1);
			SnmpIdTicks1.setSnmpType (7);

			SnmpIdentifier SnmpIdTicks11 = null;
			OID oidTicks11 = new OID (".1.3.6.1.2.1.1.3.0");
			oidTicks11.setType (1);
			SnmpIdTicks11 = new SnmpIdentifier ();
			SnmpIdTicks11.setOID (oidTicks11);
			SnmpIdTicks11.setSnmpType (7);

			// Multiplier 1000.
			dataItem = new MathDataItem(
					"(((v0-h0)*100)+((v1-h1-1)*1000))/((v2-h2)*1000)");
			dataItem.addDataIdentifier(SnmpId1);
			dataItem.addDataIdentifier(SnmpIdTicks1);
			dataItem.addDataIdentifier(SnmpIdTicks11);

			dataDefinition.setDataItem(dataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);

			dataDefinition = new TextDataDefinition();
			OID oid2 = new OID(NovellTokenRingOID[0]);
			oid2.append(new OID(new Integer(
					segmentIndex).toString()));
			oid2.setType(1);
			SnmpId2 = new SnmpIdentifier();
			SnmpId2.setOID(oid2);
			SnmpId2.setSnmpType(5);

			OID oid20 = new OID(NovellTokenRingOID[1]);
			oid20.append(new OID(new Integer(
					segmentIndex).toString()));
			oid20.setType(1);
			SnmpIdentifier SnmpId20 = new SnmpIdentifier();
			SnmpId20.setOID(oid20);
			SnmpId20.setSnmpType(5);

			OID oid21 = new OID(NovellTokenRingOID[2]);
			oid21.append(new OID(new Integer(
					segmentIndex).toString()));
			oid21.setType(1);
			SnmpIdentifier SnmpId21 = new SnmpIdentifier();
			SnmpId21.setOID(oid21);
			SnmpId21.setSnmpType(5);

			OID oid22 = new OID(NovellTokenRingOID[3]);
			oid22.append(new OID(new Integer(
					segmentIndex).toString()));
			oid22.setType(1);
			SnmpIdentifier SnmpId22 = new SnmpIdentifier();
			SnmpId22.setOID(oid22);
			SnmpId22.setSnmpType(5);

			SnmpIdentifier SnmpId2Ticks = null;
			OID oid2Ticks = new OID(".1.3.6.1.2.1.1.3.0");
			oid2Ticks.setType(1);
			SnmpId2Ticks = new SnmpIdentifier();
			SnmpId2Ticks.setOID(oid2Ticks);
			SnmpId2Ticks.setSnmpType(7);

			// Utilization relative to the link speed.
			String str_multiplier = String.valueOf(speed);

			// Built as a MathDataItem here, where the standard branch uses UtilDataItem. The terms
			// and their order match that branch, with columns 0 and 3 scaled by 3.
			dataItem = new MathDataItem(
					"(((v0-h0) + (v1-h1)) + (((v2-h2) + (v3-h3))*3))/((" + str_multiplier + "/80000)*(v4-h4))");

			dataItem.addDataIdentifier(SnmpId20);
			dataItem.addDataIdentifier(SnmpId21);
			dataItem.addDataIdentifier(SnmpId2);
			dataItem.addDataIdentifier(SnmpId22);
			dataItem.addDataIdentifier(SnmpId2Ticks);

			dataDefinition.setDataItem(dataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);

			dataDefinition = new TextDataDefinition();
			OID oid3 = new OID(NovellTokenRingOID[2]);
			oid3.append(new OID(new Integer(
					segmentIndex).toString()));
			oid3.setType(1);
			SnmpId3 = new SnmpIdentifier();
			SnmpId3.setOID(oid3);
			SnmpId3.setSnmpType(5);

			OID oid30 = new OID(NovellTokenRingOID[3]);
			oid30.append(new OID(new Integer(
					segmentIndex).toString()));
			oid30.setType(1);
			SnmpIdentifier SnmpId30 = new SnmpIdentifier();
			SnmpId30.setOID(oid30);
			SnmpId30.setSnmpType(5);

			OID oid31 = new OID(NovellTokenRingOID[4]);
			oid31.append(new OID(new Integer(
					segmentIndex).toString()));
			oid31.setType(1);
			SnmpIdentifier SnmpId31 = new SnmpIdentifier();
			SnmpId31.setOID(oid31);
			SnmpId31.setSnmpType(5);

			OID oid32 = new OID(NovellTokenRingOID[5]);
			oid32.append(new OID(new Integer(
					segmentIndex).toString()));
			oid32.setType(1);
			SnmpIdentifier SnmpId32 = new SnmpIdentifier();
			SnmpId32.setOID(oid32);
			SnmpId32.setSnmpType(5);

			OID oid33 = new OID(NovellTokenRingOID[6]);
			oid33.append(new OID(new Integer(
					segmentIndex).toString()));
			oid33.setType(1);
			SnmpIdentifier SnmpId33 = new SnmpIdentifier();
			SnmpId33.setOID(oid33);
			SnmpId33.setSnmpType(5);

			OID oid34 = new OID(NovellTokenRingOID[7]);
			oid34.append(new OID(new Integer(
					segmentIndex).toString()));
			oid34.setType(1);
			SnmpIdentifier SnmpId34 = new SnmpIdentifier();
			SnmpId34.setOID(oid34);
			SnmpId34.setSnmpType(5);

			OID oid35 = new OID(NovellTokenRingOID[8]);
			oid35.append(new OID(new Integer(
					segmentIndex).toString()));
			oid35.setType(1);
			SnmpIdentifier SnmpId35 = new SnmpIdentifier();
			SnmpId35.setOID(oid35);
			SnmpId35.setSnmpType(5);

			OID oid36 = new OID(NovellTokenRingOID[9]);
			oid36.append(new OID(new Integer(
					segmentIndex).toString()));
			oid36.setType(1);
			SnmpIdentifier SnmpId36 = new SnmpIdentifier();
			SnmpId36.setOID(oid36);
			SnmpId36.setSnmpType(5);

			OID oid37 = new OID(NovellTokenRingOID[10]);
			oid37.append(new OID(new Integer(
					segmentIndex).toString()));
			oid37.setType(1);
			SnmpIdentifier SnmpId37 = new SnmpIdentifier();
			SnmpId37.setOID(oid37);
			SnmpId37.setSnmpType(5);

			OID oid38 = new OID(NovellTokenRingOID[11]);
			oid38.append(new OID(new Integer(
					segmentIndex).toString()));
			oid38.setType(1);
			SnmpIdentifier SnmpId38 = new SnmpIdentifier();
			SnmpId38.setOID(oid38);
			SnmpId38.setSnmpType(5);

			SnmpIdentifier SnmpId3Ticks = null;
			OID oid3Ticks = new OID(".1.3.6.1.2.1.1.3.0");
			oid3Ticks.setType(1);
			SnmpId3Ticks = new SnmpIdentifier();
			SnmpId3Ticks.setOID(oid3Ticks);
			SnmpId3Ticks.setSnmpType(7);

			dataItem = new MathDataItem(
					"((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4)+(v5-h5)+(v6-h6)+(v7-h7)+(v8-h8)+(v9-h9))/(v10-h10)");
			dataItem.addDataIdentifier(SnmpId3);
			dataItem.addDataIdentifier(SnmpId30);
			dataItem.addDataIdentifier(SnmpId31);
			dataItem.addDataIdentifier(SnmpId32);
			dataItem.addDataIdentifier(SnmpId33);
			dataItem.addDataIdentifier(SnmpId34);
			dataItem.addDataIdentifier(SnmpId35);
			dataItem.addDataIdentifier(SnmpId36);
			dataItem.addDataIdentifier(SnmpId37);
			dataItem.addDataIdentifier(SnmpId38);
			dataItem.addDataIdentifier(SnmpId3Ticks);

			dataDefinition.setDataItem(dataItem);

			dataDefinition.setRefreshRate(currentRefreshRate);
			gdd.add(dataDefinition);
		}

		// Same start and failure handling as the Ethernet builder.
		try {
			synchronized (lockObj) {
				closeCalled = false;
				gdd.getAgentData();
			}
		} catch (UninitializedDataDefinitionException e) {
			return;
		} catch (ProxyAddressNotSetException e) {
			return;
		} catch (ProxyNotRespondingException e) {
			intf.handleProxyNotResponding();
			return;
		}
	}

	/**
	 * Builds the FDDI group from the FDDI vendor array, with every column read at the segment's
	 * getIndex() row.
	 */
	private void createDataDefinitionForFDDI(long segmentID) {
		SnmpIdentifier SnmpId0 = null;
		SnmpIdentifier SnmpId1 = null;
		SnmpIdentifier SnmpId2 = null;
		SnmpIdentifier SnmpId3 = null;
		SnmpIdentifier SnmpId4 = null;
		SnmpIdentifier SnmpId5 = null;
		SnmpIdentifier SnmpId6 = null;
		SnmpIdentifier SnmpId7 = null;
		SnmpIdentifier SnmpId8 = null;
		SnmpIdentifier SnmpId9 = null;
		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : in create a new data definition for FDDI");
		GroupDataDefinition gdd = new GroupDataDefinition();

		Segment segment = intf.getSegment(segmentID);
		int speed = segment.getSpeed();
		
		int segmentIndex = segment.getIndex();

		// set protocol properties : protocolProperties
		protocolProperties = segment.getProtocolProperties();
		gdd.setProtocolProperties(protocolProperties);

		gdd.setRefreshRate(currentRefreshRate);
		gdd.addDataListener(this);

		gdd.setRequestIdentifier(new Long(
				segmentID));
		netsumDataDefinitions.addElement(gdd);

		TextDataDefinition dataDefinition;

		MathDataItem dataItem;

		UtilDataItem utildataItem;

		dataDefinition = new TextDataDefinition();
		OID oid0 = new OID(NovellFDDIOID[0]);
		oid0.append(new OID(new Integer(
				segmentIndex).toString()));
		oid0.setType(1);
		SnmpId0 = new SnmpIdentifier();
		SnmpId0.setOID(oid0);
		SnmpId0.setSnmpType(5);

		OID oidTicks0 = new OID (".1.3.6.1.2.1.1.3.0");
		oidTicks0.setType (1);
		SnmpIdentifier SnmpIdTicks0 = new SnmpIdentifier ();
		SnmpIdTicks0.setOID (oidTicks0);
		SnmpIdTicks0.setSnmpType (7);

		SnmpIdentifier SnmpIdTicks10 = null;
		OID oidTicks10 = new OID (".1.3.6.1.2.1.1.3.0");
		oidTicks10.setType (1);
		SnmpIdTicks10 = new SnmpIdentifier ();
		SnmpIdTicks10.setOID (oidTicks10);
		SnmpIdTicks10.setSnmpType (7);

		dataItem = new MathDataItem("(((v0-h0)*100)+(v1-h1-1))/(v2-h2)");
		dataItem.addDataIdentifier(SnmpId0);
		dataItem.addDataIdentifier(SnmpIdTicks0);
		dataItem.addDataIdentifier(SnmpIdTicks10);
		dataDefinition.setDataItem(dataItem);
		dataDefinition.setRefreshRate(currentRefreshRate);
		gdd.add(dataDefinition);

		dataDefinition = new TextDataDefinition();
		OID oid1 = new OID(NovellFDDIOID[1]);
		oid1.append(new OID(new Integer(
				segmentIndex).toString()));
		oid1.setType(1);
		SnmpId1 = new SnmpIdentifier();
		SnmpId1.setOID(oid1);
		SnmpId1.setSnmpType(5);

		SnmpIdentifier SnmpId1Ticks = null;
		OID oid1Ticks = new OID(".1.3.6.1.2.1.1.3.0");
		oid1Ticks.setType(1);
		SnmpId1Ticks = new SnmpIdentifier();
		SnmpId1Ticks.setOID(oid1Ticks);
		SnmpId1Ticks.setSnmpType(7);

		SnmpIdentifier SnmpIdTicks11 = null;
		OID oidTicks11 = new OID(".1.3.6.1.2.1.1.3.0");
		oidTicks11.setType(1);
		SnmpIdTicks11 = new SnmpIdentifier();
		SnmpIdTicks11.setOID(oidTicks11);
		SnmpIdTicks11.setSnmpType(7);

		dataItem = new MathDataItem(
				"(((v0-h0)*100)+((v1-h1-1)*1000))/((v2-h2)*1000)");
		dataItem.addDataIdentifier(SnmpId1);
		dataItem.addDataIdentifier(SnmpId1Ticks);
		dataItem.addDataIdentifier(SnmpIdTicks11);
		dataDefinition.setDataItem(dataItem);
		dataDefinition.setRefreshRate(currentRefreshRate);
		gdd.add(dataDefinition);

		dataDefinition = new TextDataDefinition();

		OID oid2 = new OID(NovellFDDIOID[0]);
		oid2.append(new OID(new Integer(
				segmentIndex).toString()));
		oid2.setType(1);
		SnmpId2 = new SnmpIdentifier();
		SnmpId2.setOID(oid2);
		SnmpId2.setSnmpType(5);

		OID oid21 = new OID(NovellFDDIOID[1]);
		oid21.append(new OID(new Integer(
				segmentIndex).toString()));
		oid21.setType(1);
		SnmpIdentifier SnmpId21 = new SnmpIdentifier();
		SnmpId21.setOID(oid21);
		SnmpId21.setSnmpType(5);

		// These identifiers are built out of index order (3 before 2, 5 before 4); only the add
		// order at the utilization item decides which term each one becomes.
		OID oid23 = new OID(NovellFDDIOID[3]);
		oid23.append(new OID(new Integer(
				segmentIndex).toString()));
		oid23.setType(1);
		SnmpIdentifier SnmpId23 = new SnmpIdentifier();
		SnmpId23.setOID(oid23);
		SnmpId23.setSnmpType(5);

		OID oid22 = new OID(NovellFDDIOID[2]);
		oid22.append(new OID(new Integer(
				segmentIndex).toString()));
		oid22.setType(1);
		SnmpIdentifier SnmpId22 = new SnmpIdentifier();
		SnmpId22.setOID(oid22);
		SnmpId22.setSnmpType(5);

		OID oid25 = new OID(NovellFDDIOID[5]);
		oid25.append(new OID(new Integer(
				segmentIndex).toString()));
		oid25.setType(1);
		SnmpIdentifier SnmpId25 = new SnmpIdentifier();
		SnmpId25.setOID(oid25);
		SnmpId25.setSnmpType(5);

		OID oid24 = new OID(NovellFDDIOID[4]);
		oid24.append(new OID(new Integer(
				segmentIndex).toString()));
		oid24.setType(1);
		SnmpIdentifier SnmpId24 = new SnmpIdentifier();
		SnmpId24.setOID(oid24);
		SnmpId24.setSnmpType(5);

		SnmpIdentifier SnmpId2Ticks = null;
		OID oid2Ticks = new OID(".1.3.6.1.2.1.1.3.0");
		oid2Ticks.setType(1);
		SnmpId2Ticks = new SnmpIdentifier();
		SnmpId2Ticks.setOID(oid2Ticks);
		SnmpId2Ticks.setSnmpType(7);

		// Utilization relative to the link speed.
		String str_multiplier = String.valueOf(speed);

		// The add order makes v0, v1 and v2 columns 1, 3 and 5, and v3, v4 and v5 columns 0, 2 and
		// 4, so the even columns are scaled by 10. With speed 100000000 the factor is 1250. With
		// each odd difference 10, each even difference 100 and a tick change of 20, the value is
		// (30 + 3000) / 25000 = 0.1212.
		utildataItem = new UtilDataItem(
				"(((v0-h0) + (v1-h1) + (v2-h2)) + (((v3-h3) + (v4-h4) + (v5-h5)) *10))/((" +
						str_multiplier +
						"/80000)*(v6-h6))");

		utildataItem.addDataIdentifier(SnmpId21);
		utildataItem.addDataIdentifier(SnmpId23);
		utildataItem.addDataIdentifier(SnmpId25);
		utildataItem.addDataIdentifier(SnmpId2);
		utildataItem.addDataIdentifier(SnmpId22);
		utildataItem.addDataIdentifier(SnmpId24);
		utildataItem.addDataIdentifier(SnmpId2Ticks);

		dataDefinition.setDataItem(utildataItem);
		dataDefinition.setRefreshRate(currentRefreshRate);
		gdd.add(dataDefinition);

		dataDefinition = new TextDataDefinition();
		OID oid3 = new OID(NovellFDDIOID[2]);
		oid3.append(new OID(new Integer(
				segmentIndex).toString()));
		oid3.setType(1);
		SnmpId3 = new SnmpIdentifier();
		SnmpId3.setOID(oid3);
		SnmpId3.setSnmpType(5);

		OID oid31 = new OID(NovellFDDIOID[3]);
		oid31.append(new OID(new Integer(
				segmentIndex).toString()));
		oid31.setType(1);
		SnmpIdentifier SnmpId31 = new SnmpIdentifier();
		SnmpId31.setOID(oid31);
		SnmpId31.setSnmpType(5);

		OID oid32 = new OID(NovellFDDIOID[4]);
		oid32.append(new OID(new Integer(
				segmentIndex).toString()));
		oid32.setType(1);
		SnmpIdentifier SnmpId32 = new SnmpIdentifier();
		SnmpId32.setOID(oid32);
		SnmpId32.setSnmpType(5);

		OID oid33 = new OID(NovellFDDIOID[5]);
		oid33.append(new OID(new Integer(
				segmentIndex).toString()));
		oid33.setType(1);
		SnmpIdentifier SnmpId33 = new SnmpIdentifier();
		SnmpId33.setOID(oid33);
		SnmpId33.setSnmpType(5);

		OID oid34 = new OID(NovellFDDIOID[6]);
		oid34.append(new OID(new Integer(
				segmentIndex).toString()));
		oid34.setType(1);
		SnmpIdentifier SnmpId34 = new SnmpIdentifier();
		SnmpId34.setOID(oid34);
		SnmpId34.setSnmpType(5);

		OID oid35 = new OID(NovellFDDIOID[7]);
		oid35.append(new OID(new Integer(
				segmentIndex).toString()));
		oid35.setType(1);
		SnmpIdentifier SnmpId35 = new SnmpIdentifier();
		SnmpId35.setOID(oid35);
		SnmpId35.setSnmpType(5);

		SnmpIdentifier SnmpId3Ticks = null;
		OID oid3Ticks = new OID(".1.3.6.1.2.1.1.3.0");
		oid3Ticks.setType(1);
		SnmpId3Ticks = new SnmpIdentifier();
		SnmpId3Ticks.setOID(oid3Ticks);
		SnmpId3Ticks.setSnmpType(7);

		// Sums six columns, 2 through 7, and divides by the tick change at term 6.
		dataItem = new MathDataItem(
				"((v0-h0)+(v1-h1)+(v2-h2)+(v3-h3)+(v4-h4)+(v5-h5))/(v6-h6)");
		dataItem.addDataIdentifier(SnmpId3);
		dataItem.addDataIdentifier(SnmpId31);
		dataItem.addDataIdentifier(SnmpId32);
		dataItem.addDataIdentifier(SnmpId33);
		dataItem.addDataIdentifier(SnmpId34);
		dataItem.addDataIdentifier(SnmpId35);
		dataItem.addDataIdentifier(SnmpId3Ticks);
		dataDefinition.setDataItem(dataItem);
		dataDefinition.setRefreshRate(currentRefreshRate);
		gdd.add(dataDefinition);

		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : just before  calling get agent data for FDDI");
		// Same start and failure handling as the other builders.
		try {
			synchronized (lockObj) {
				// reset the close flag.
				closeCalled = false;
				gdd.getAgentData();

			}
		} catch (UninitializedDataDefinitionException e) {
			return;
		} catch (ProxyAddressNotSetException e) {
			return;
		} catch (ProxyNotRespondingException e) {
			intf.handleProxyNotResponding();
			return;
		}
	}

	/**
	 * DataListener callback. The Properties argument is ignored, and every call is forwarded to
	 * the controller listener.
	 */
	public void ProxyNotResponding(Properties protocolProperties) {
		intf.handleProxyNotResponding();
	}

	/**
	 * Runs for each reply from a group. An errorStatus of 0 passes the group's data items to
	 * handleResponse, and any other value passes the status to handleError. Both calls receive the
	 * segment ID that the builder stored as the request identifier, and errorIndex is only traced.
	 */
	public void DataNotification(DataDefinition dataDefinition, int errorStatus,
			int errorIndex) {

		// If closeCalled is true don't perform any action as the
		// GroupDataDefinition objects have been closed and emptied of their
		// references
		NetsumLegoListener listener;
		synchronized (lockObj) {
			// Only this check and the listener read hold lockObj. The rest of the method runs
			// without it.
			if (closeCalled) {
				return;
			}
			// The listener is copied to a local under the lock, so run clearing the field
			// afterwards does not affect this call; the listener calls below then run without
			// lockObj held.
			listener = NetsumLegoListener;
		}

		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : Lego data notification call ....errorStatus is "
						+ errorStatus);
		tracer.out (LSMUtilities.TRACER_DEBUG,
				"Netsum : Lego data notification call ....errorIndex is "
						+ errorIndex);

		if (errorStatus != 0) {
			listener.handleError(
					(Long) dataDefinition.getRequestIdentifier(), errorStatus);
			return;
		} else {
			tracer.out (LSMUtilities.TRACER_DEBUG,
					"Netsum :Error free  response");

			tracer.out (LSMUtilities.TRACER_DEBUG,
					"Netsum : Lego response for segment ID : "
							+ ((Long) dataDefinition.getRequestIdentifier())
									.longValue());
			listener.handleResponse(
					(Long) dataDefinition.getRequestIdentifier(),
					(Vector) dataDefinition.getDataItems());
		}
	}

	/**
	 * Stops notifications at once by setting closeCalled, then returns before any group is closed.
	 * The list handoff and the group closes happen on a new thread named closeThread that runs
	 * run. Calling this again starts another thread, whose run finds the list already null.
	 */
	public void netsumLegoClose() {

		// This flag is used by DataNotification
		synchronized (lockObj) {
			closeCalled = true;
		}

		// The thread is neither kept nor joined, so a caller cannot wait for the groups to close.
		Thread closeThread = new Thread (this, "closeThread");
		closeThread.start (); 
	}

	/**
	 * Drops the list and the listener, then closes every group that was listed. After this,
	 * create and close(long) return at once.
	 */
	public void run () { 

		tracer.out (LSMUtilities.TRACER_DEBUG,
				"UMA *****Netsum : NetsumLegoClose() called***********");
        
		// The list is taken under the lock, and its groups are closed after it is released, since
		// a group's notification that runs close(long) holds that group while it waits for the lock.
		Vector definitions;
		// Locks are taken in the order instance lock then lockObj, the same order a build uses, so
		// the two paths never hold them crosswise.
		synchronized (this) {
			definitions = netsumDataDefinitions;
			netsumDataDefinitions = null;

			synchronized (lockObj) {
				// Set again because a build could have cleared it between netsumLegoClose and this
				// point.
				closeCalled = true;
				// set listener to null
				NetsumLegoListener = null;
			}
		}

		// close on any existing GDDs
		if (definitions != null) {
			// Closes the groups in list order, including any group whose getAgentData threw, since
			// each group was listed before it was started.
			for (int i = 0; i < definitions.size(); i++) {
				tracer.out (LSMUtilities.TRACER_DEBUG,
						"close on groupdatadefiniiton");
				((GroupDataDefinition) definitions.elementAt(i))
						.close();
			}
		}
	}

	/**
	 * Closes and unlinks the first group whose request identifier equals segmentId, then stops. No
	 * match, or a list already dropped by run, leaves everything as it is. The removal by index is
	 * followed at once by return, so the loop never continues over the shifted elements.
	 */
	synchronized void close(long segmentId) {

		GroupDataDefinition dataDefinition = null;
		if (netsumDataDefinitions == null) {
			return;
		}
		for (int i = 0; i <= netsumDataDefinitions.size() - 1; i++) {
			dataDefinition = (GroupDataDefinition) netsumDataDefinitions
					.elementAt(i);
			Long current = (Long) dataDefinition.getRequestIdentifier();
			if (current.longValue() == segmentId) {
				// close existing data definition
				dataDefinition.close();
				netsumDataDefinitions.removeElementAt(i);
				return;
			}
			dataDefinition = null;
		}

	}
}
