/*
 * Keeps one table row for a conversation sampled in two directions, SD and DS, turning cumulative
 * counters into totals, per-second rates and load percentages. Callers drive it through updateRow
 * with an operation code. Operation 1 stores a direction's baseline and creates the shared
 * TableRow. Operation 2 drops a direction. Operation 3 turns a fresh sample into new values, using
 * updateLoads for the combined load, getProtocols for protocol names and getNodeName for the
 * display name. Sample arrays share one layout: uptime, address, packets, octets, four host
 * counters, errors, and for RMON-plus protocol bits and two transmit times.
 */
package com.novell.managewise.lsm.conversations;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.utility.trace.Tracer;

import java.text.DateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

class LegoRow implements Constants, LSMCacheConstants {
	/**
	 * getProtocols decodes this many bits, 0 to 12, onto bitMap entries 0 to 12, and repeats 13
	 * and 0x1000 as literals rather than reading these constants.
	 */
	public static final int NUMBER_OF_PROTOCOLS = 13;
	public static final int PROTOCOL_MASK = 0x1000;
	static DateFormat df;
	/**
	 * Protocol names indexed by bit position, so the order they are added must match the bit
	 * numbering; the fourteenth entry is returned when no bit is set.
	 */
	private static final Vector bitMap;
	private LSMCache cache;
	private Tracer tracer;
	int dataLinkType;
	boolean isRMONPlus;
	String sdDest, dsSrc;
	/**
	 * Per-direction counter snapshots: init* are the baselines that totals are measured from, and
	 * last* are the previous sample that rates and deltas are measured from; operation 1 sets
	 * both, and a detected counter reset moves init* again.
	 */
	long initSDPkts, initSDOctets, initDSPkts, initDSOctets, lastSDPkts,
			lastSDOctets, lastDSPkts, lastDSOctets, lastSDHostInPkts,
			lastSDHostOutPkts, lastSDHostInBytes, lastSDHostOutBytes,
			lastSDErrorPkts, lastDSHostInPkts, lastDSHostOutPkts,
			lastDSHostInBytes, lastDSHostOutBytes, lastDSErrorPkts,
			lastSDSysUpTime, lastDSSysUpTime;
	boolean isSDValid = false, isDSValid = false;
	/**
	 * Each direction's last load share in percent, kept so the combined load can be rebuilt when
	 * one direction is sampled alone or dropped.
	 */
	double SDPktLoad, SDByteLoad, DSPktLoad, DSByteLoad;
	/**
	 * Protocol bits last reported per direction; getProtocols ORs them so the row lists protocols
	 * seen either way.
	 */
	int SDProtocols, DSProtocols;
	/**
	 * Set true by operation 3 once either direction has counted past its baseline.
	 */
	protected boolean displayRow = false;
	protected TableRow tableRow;
	private ObjectEntry nodeOE;
	private String protocolsDelimiter;

	static {
		// Style 2 is DateFormat.MEDIUM for both date and time.
		df = DateFormat.getDateTimeInstance(2, 2);
		df.setTimeZone(TimeZone.getDefault());
		bitMap = new Vector();
		// If MissingResourceException is thrown, the built-in English names are used.
		try {
			ResourceBundle resBundle = ResourceBundle
					.getBundle("com.novell.managewise.lsm.ProtocolBitsStrings");

			loadProtoStrings(resBundle);
		} catch (MissingResourceException e) {
			loadDefaultProtoStrings();
		}
	}

	/**
	 * Adds the localized name for bits 0 to 12, then the no-protocol label, in the order
	 * getProtocols indexes them.
	 */
	private static void loadProtoStrings(ResourceBundle resBundle) {
		bitMap.addElement(resBundle.getString("Unknown"));
		bitMap.addElement(resBundle.getString("TCP_IP"));
		bitMap.addElement(resBundle.getString("ISO"));
		bitMap.addElement(resBundle.getString("DECnet"));
		bitMap.addElement(resBundle.getString("Netware"));
		bitMap.addElement(resBundle.getString("AppleTalk"));
		bitMap.addElement(resBundle.getString("XNS"));
		bitMap.addElement(resBundle.getString("SNA"));
		bitMap.addElement(resBundle.getString("Banyan_Vines"));
		bitMap.addElement(resBundle.getString("Net_BEUI"));
		bitMap.addElement(resBundle.getString("Media_Access_Control"));
		bitMap.addElement(resBundle.getString("NDS"));
		bitMap.addElement(resBundle.getString("FDDI_SMT"));
		bitMap.addElement(resBundle.getString("None_Spoken"));
	}

	private static void loadDefaultProtoStrings() {
		bitMap.addElement("Other");
		bitMap.addElement("TCP/IP");
		bitMap.addElement("ISO");
		bitMap.addElement("DECnet");
		bitMap.addElement("Netware");
		bitMap.addElement("AppleTalk");
		bitMap.addElement("XNS");
		bitMap.addElement("SNA");
		bitMap.addElement("Banyan Vines");
		bitMap.addElement("Net BEUI");
		bitMap.addElement("Media Access Control");
		bitMap.addElement("NDS");
		bitMap.addElement("FDDI SMT");
		bitMap.addElement("None Spoken");
	}

	/**
	 * cache may be null, in which case getNodeName skips the lookup; tracer is used before it is
	 * stored, so it must not be null.
	 */
	protected LegoRow(int dataLinkType, boolean isRMONPlus, LSMCache cache,
			ObjectEntry nodeOE, Tracer tracer, String protocolsDelimiter) {
		this.dataLinkType = dataLinkType;
		this.isRMONPlus = isRMONPlus;
		this.cache = cache;
		tracer.out(LSMUtilities.TRACER_DEBUG,
				"LegoRow: Constructor: LSMCache reference: " + cache);
		this.nodeOE = nodeOE;
		tracer.out(LSMUtilities.TRACER_DEBUG, "LegoRow: Constructor: Node OE: "
				+ nodeOE);
		this.tracer = tracer;
		this.protocolsDelimiter = protocolsDelimiter;
	}

	/**
	 * Builds the lookup key by removing '-' and space separators, so 00-80-5F-12-34-56 becomes
	 * 00805F123456; a name that yields exactly one token is used exactly as given, and one made
	 * only of separators becomes an empty string. A non-null cache answer replaces the key;
	 * otherwise the key itself is returned.
	 */
	private String getNodeName(String name) {
		StringBuffer box = new StringBuffer(12);
		StringTokenizer st = new StringTokenizer(name, "- ", false);
		String boxname = null;
		Object cachedName = null;
		if (st.countTokens() != 1) {
			while (st.hasMoreTokens())
				box.append(st.nextToken());

			boxname = box.toString();
		}
		if (boxname == null)
			boxname = name;
		tracer.out(LSMUtilities.TRACER_DEBUG,
				"LegoRow: getNodeName: LSMCache reference: " + cache);
		if (cache == null)
			return boxname;
		tracer.out(LSMUtilities.TRACER_DEBUG,
				"LegoRow: getNodeName: Node OE: " + nodeOE);
		cachedName = cache.getBoxNameFromMac(boxname, nodeOE);
		tracer.out(LSMUtilities.TRACER_DEBUG,
				"LegoRow: getNodeName: getBoxNameFromMac() returned: "
						+ cachedName);
		if (cachedName == null)
			return boxname;
		else
			return (String) cachedName;
	}

	/**
	 * intProto is ORed in separately because updateRow overwrites SDProtocols or DSProtocols only
	 * after this call. Names come out highest bit first, joined by protocolsDelimiter: with
	 * default names 0x12 gives Netware, the delimiter, then TCP/IP. Zero or a negative value
	 * returns the last bitMap entry.
	 */
	private synchronized String getProtocols(Integer intProto) {
		int protocolValue;
		if (intProto == null)
			protocolValue = SDProtocols | DSProtocols;
		else
			protocolValue = SDProtocols | DSProtocols | intProto.intValue();
		if (protocolValue <= 0)
			return bitMap.lastElement().toString();
		StringBuffer protocol = new StringBuffer();
		boolean first = true;
		// Because i-- is in the test, the first pass pairs index 12 with mask 4096, and the last
		// pass pairs index 0 with mask 1.
		int i = 13;
		for (int mask = 4096; i-- > 0; mask >>>= 1)
			if ((protocolValue & mask) > 0)
				if (first) {
					first = false;
					protocol = protocol.append(bitMap.elementAt(i));
				} else {
					protocol = protocol.append(protocolsDelimiter).append(
							bitMap.elementAt(i));
				}

		return protocol.toString();
	}

	/**
	 * For a valid direction, the share is the change in conversation packets or octets times 100,
	 * divided by the change in summed host in and out counters; on ETHERNET_8023 the packet
	 * divisor also adds new error packets. The other direction's share is added only if that
	 * direction is valid, then rounded by adding 0.5 and capped at 100: 30.4 plus 20.3 gives 51.
	 * An invalid direction reads no data and shows the other direction's stored share alone.
	 */
	private void updateLoads(int direction, Object data[]) {
		long packets = 0L;
		long bytes = 0L;
		long pktDiff = 0L;
		long byteDiff = 0L;
		long pkts = 0L;
		long bys = 0L;
		switch (direction) {
		case 1:
			if (isSDValid) {
				pktDiff = ((Long) data[2]).longValue() - lastSDPkts;
				byteDiff = ((Long) data[3]).longValue() - lastSDOctets;
				pkts = ((Long) data[4]).longValue()
						+ ((Long) data[5]).longValue() - lastSDHostInPkts
						- lastSDHostOutPkts;
				bys = ((Long) data[6]).longValue()
						+ ((Long) data[7]).longValue() - lastSDHostInBytes
						- lastSDHostOutBytes;
				// A zero host packet delta skips the update and leaves SDPktLoad and the shown
				// load as they were.
				if (pkts != 0L) {
					if (dataLinkType == ETHERNET_8023)
						SDPktLoad = ((double) pktDiff * 100D)
								/ (double) (pkts + ((Long) data[8]).longValue() - lastSDErrorPkts);
					else
						SDPktLoad = ((double) pktDiff * 100D) / (double) pkts;
					packets = (long) ((SDPktLoad + (isDSValid ? DSPktLoad : 0.0D))
							+ 0.5D);
					if (packets > 100L)
						packets = 100L;
					tableRow.pktLoad = new Long(packets);
				}
				if (bys != 0L) {
					SDByteLoad = ((double) byteDiff * 100D) / (double) bys;
					bytes = (long) ((SDByteLoad + (isDSValid ? DSByteLoad : 0.0D))
							+ 0.5D);
					if (bytes > 100L)
						bytes = 100L;
					tableRow.byteLoad = new Long(bytes);
				}
			} else {
				packets = (long) (DSPktLoad + 0.5D);
				if (packets > 100L)
					packets = 100L;
				tableRow.pktLoad = new Long(packets);
				bytes = (long) (DSByteLoad + 0.5D);
				if (bytes > 100L)
					bytes = 100L;
				tableRow.byteLoad = new Long(bytes);
			}
			break;

		case 2:
			// Mirrors the SD branch with the two directions swapped.
			if (isDSValid) {
				pktDiff = ((Long) data[2]).longValue() - lastDSPkts;
				byteDiff = ((Long) data[3]).longValue() - lastDSOctets;
				pkts = ((Long) data[4]).longValue()
						+ ((Long) data[5]).longValue() - lastDSHostInPkts
						- lastDSHostOutPkts;
				bys = ((Long) data[6]).longValue()
						+ ((Long) data[7]).longValue() - lastDSHostInBytes
						- lastDSHostOutBytes;
				if (pkts != 0L) {
					if (dataLinkType == ETHERNET_8023)
						DSPktLoad = ((double) pktDiff * 100D)
								/ (double) (pkts + ((Long) data[8]).longValue() - lastDSErrorPkts);
					else
						DSPktLoad = ((double) pktDiff * 100D) / (double) pkts;
					packets = (long) ((DSPktLoad + (isSDValid ? SDPktLoad : 0.0D))
							+ 0.5D);
					if (packets > 100L)
						packets = 100L;
					tableRow.pktLoad = new Long(packets);
				}
				if (bys != 0L) {
					DSByteLoad = ((double) byteDiff * 100D) / (double) bys;
					bytes = (long) ((DSByteLoad + (isSDValid ? SDByteLoad : 0.0D))
							+ 0.5D);
					if (bytes > 100L)
						bytes = 100L;
					tableRow.byteLoad = new Long(bytes);
				}
			} else {
				packets = (long) (SDPktLoad + 0.5D);
				if (packets > 100L)
					packets = 100L;
				tableRow.pktLoad = new Long(packets);
				bytes = (long) (SDByteLoad + 0.5D);
				if (bytes > 100L)
					bytes = 100L;
				tableRow.byteLoad = new Long(bytes);
			}
			break;
		}
	}

	/**
	 * Operation 1 stores the sample as both baseline and previous values. Operation 2 marks the
	 * direction invalid, shows the other direction's load and zeroes this direction's columns.
	 * Operation 3 checks for a counter reset, fills the columns, stores the sample and decides
	 * visibility and name. Direction 1 fills the In columns and any other value fills the Out
	 * columns. Other operation codes do nothing.
	 */
	public void updateRow(int direction, Object data[], int topNOperation) {
		long currentSysUpTime;
		long currentSDHin;
		long currentSDHout;
		long currentSDHSin;
		long currentSDHSout;
		long currentSDError;
		long sysUODiff;
		long pktDiff;
		boolean countersAreReset;
		long startTime;
		String lastUpdateSrc;
		try {
			switch (topNOperation) {
			case 1:
				if (direction == 1) {
					isSDValid = true;
					if (!isDSValid) {
						// Only the first direction to arrive creates the row and sets its address;
						// the second reuses it.
						tableRow = new TableRow(isRMONPlus);
						sdDest = (String) data[1];
						tableRow.MACAddr = sdDest;
						tableRow.name = sdDest;
					}
					lastSDSysUpTime = ((Long) data[0]).longValue();
					lastSDPkts = ((Long) data[2]).longValue();
					initSDPkts = lastSDPkts;
					lastSDOctets = ((Long) data[3]).longValue();
					initSDOctets = lastSDOctets;
					lastSDHostInPkts = ((Long) data[4]).longValue();
					lastSDHostOutPkts = ((Long) data[5]).longValue();
					lastSDHostInBytes = ((Long) data[6]).longValue();
					lastSDHostOutBytes = ((Long) data[7]).longValue();
					lastSDErrorPkts = ((Long) data[8]).longValue();
				} else {
					isDSValid = true;
					if (!isSDValid) {
						tableRow = new TableRow(isRMONPlus);
						dsSrc = (String) data[1];
						tableRow.MACAddr = dsSrc;
						tableRow.name = dsSrc;
					}
					lastDSSysUpTime = ((Long) data[0]).longValue();
					lastDSPkts = ((Long) data[2]).longValue();
					initDSPkts = lastDSPkts;
					lastDSOctets = ((Long) data[3]).longValue();
					initDSOctets = lastDSOctets;
					lastDSHostInPkts = ((Long) data[4]).longValue();
					lastDSHostOutPkts = ((Long) data[5]).longValue();
					lastDSHostInBytes = ((Long) data[6]).longValue();
					lastDSHostOutBytes = ((Long) data[7]).longValue();
					lastDSErrorPkts = ((Long) data[8]).longValue();
				}
				break;

			case 2:
				if (direction == 1) {
					isSDValid = false;
					// The flag is cleared first so updateLoads takes the branch that never reads
					// the null data.
					updateLoads(1, null);
					if (lastDSPkts > initDSPkts)
						displayRow = false;
					tableRow.pktsPsIn = new Long(0L);
					tableRow.bytesPsIn = new Long(0L);
					tableRow.pktsIn = new Long(0L);
					tableRow.KBytesIn = new Long(0L);
				} else {
					isDSValid = false;
					updateLoads(2, null);
					if (lastSDPkts > initSDPkts)
						displayRow = false;
					tableRow.pktsPsOut = new Long(0L);
					tableRow.bytesPsOut = new Long(0L);
					tableRow.pktsOut = new Long(0L);
					tableRow.KBytesOut = new Long(0L);
				}
				break;

			case 3:
				currentSysUpTime = ((Long) data[0]).longValue();
				currentSDHin = ((Long) data[4]).longValue();
				currentSDHout = ((Long) data[5]).longValue();
				currentSDHSin = ((Long) data[6]).longValue();
				currentSDHSout = ((Long) data[7]).longValue();
				currentSDError = ((Long) data[8]).longValue();
				if (direction == 1) {
					sysUODiff = currentSysUpTime - lastSDSysUpTime;
					pktDiff = currentSDHin + currentSDHout - lastSDHostInPkts
							- lastSDHostOutPkts;
					// A reset is an uptime that did not advance, summed host packets or bytes that
					// went down, or conversation packets below the baseline; the uptime check also
					// keeps sysUODiff above zero for the divisions below.
					countersAreReset = sysUODiff <= 0L
							|| pktDiff < 0L
							|| currentSDHSin + currentSDHSout - lastSDHostInBytes
									- lastSDHostOutBytes < 0L
							|| ((Long) data[2]).longValue() < initSDPkts;
					if (!countersAreReset) {
						if (isRMONPlus) {
							// Uptime is taken as hundredths of a second: times 10 gives
							// milliseconds, so this is the wall-clock agent start, and transmit
							// times in the same units are added to it, with zero or less meaning
							// none.
							startTime = System.currentTimeMillis()
									- 10L * currentSysUpTime;
							long firstTrans = ((Long) data[10]).longValue();
							if (firstTrans > 0L)
								tableRow.firstTransmit = new Date(startTime
										+ firstTrans * 10L);
							else
								tableRow.firstTransmit = null;
							long lastTrans = ((Long) data[11]).longValue();
							if (lastTrans > 0L)
								tableRow.lastTransmit = new Date(startTime
										+ lastTrans * 10L);
							else
								tableRow.lastTransmit = null;
							tableRow.protocols = getProtocols((Integer) data[9]);
							if (data[9] != null)
								SDProtocols = ((Integer) data[9]).intValue();
						}
						// Totals count from the baseline, with kilobytes rounded up: 1500 octets
						// gives (1024 + 1500 - 1) / 1024 = 2.
						tableRow.pktsIn = new Long(((Long) data[2]).longValue()
								- initSDPkts);
						tableRow.KBytesIn = new Long((1024L + (((Long) data[3])
								.longValue() - initSDOctets) - 1L) / 1024L);
						// Rate per second over sysUODiff hundredths, rounded up: 5 packets over
						// 300 ticks gives (500 + 299) / 300 = 2.
						tableRow.pktsPsIn = new Long((100L
								* (((Long) data[2]).longValue() - lastSDPkts)
								+ sysUODiff - 1L) / sysUODiff);
						tableRow.bytesPsIn = new Long((100L
								* (((Long) data[3]).longValue() - lastSDOctets)
								+ sysUODiff - 1L) / sysUODiff);
						updateLoads(1, data);
						if (!isDSValid) {
							tableRow.pktsPsOut = new Long(0L);
							tableRow.bytesPsOut = new Long(0L);
							tableRow.pktsOut = new Long(0L);
							tableRow.KBytesOut = new Long(0L);
						}
					}
					// Previous-sample fields are refreshed even after a reset so the next sample
					// measures from this one; a reset also moves the baselines here, restarting
					// totals at zero.
					lastSDSysUpTime = currentSysUpTime;
					if (countersAreReset) {
						initSDPkts = ((Long) data[2]).longValue();
						initSDOctets = ((Long) data[3]).longValue();
					}
					lastSDPkts = ((Long) data[2]).longValue();
					lastSDOctets = ((Long) data[3]).longValue();
					lastSDHostInPkts = currentSDHin;
					lastSDHostOutPkts = currentSDHout;
					lastSDHostInBytes = currentSDHSin;
					lastSDHostOutBytes = currentSDHSout;
					lastSDErrorPkts = currentSDError;
					// Once either direction has counted past its baseline, the row is shown under
					// the name resolved from this sample's address.
					if (lastSDPkts > initSDPkts || lastDSPkts > initDSPkts) {
						displayRow = true;
						lastUpdateSrc = (String) data[1];
						tracer
								.out(
										LSMUtilities.TRACER_DEBUG,
										(new StringBuffer(
												"LegoRow: updateRow: Calling getNodeName() with: "))
												.append(lastUpdateSrc)
												.toString());
						tableRow.name = getNodeName(lastUpdateSrc);
						tracer
								.out(
										LSMUtilities.TRACER_DEBUG,
										(new StringBuffer(
												"LegoRow: updateRow: getNodeName() returned: "))
												.append(tableRow.name)
												.toString());
					} else {
						displayRow = false;
					}
				} else {
					// Same steps as the SD branch, using the DS fields and filling the Out
					// columns.
					sysUODiff = currentSysUpTime - lastDSSysUpTime;
					pktDiff = currentSDHin + currentSDHout - lastDSHostInPkts
							- lastDSHostOutPkts;
					countersAreReset = sysUODiff <= 0L
							|| pktDiff < 0L
							|| currentSDHSin + currentSDHSout - lastDSHostInBytes
									- lastDSHostOutBytes < 0L
							|| ((Long) data[2]).longValue() < initDSPkts;
					if (!countersAreReset) {
						if (isRMONPlus) {
							startTime = System.currentTimeMillis()
									- 10L * currentSysUpTime;
							long firstTrans = ((Long) data[10]).longValue();
							if (firstTrans > 0L)
								tableRow.firstTransmit = new Date(startTime
										+ firstTrans * 10L);
							else
								tableRow.firstTransmit = null;
							long lastTrans = ((Long) data[11]).longValue();
							if (lastTrans > 0L)
								tableRow.lastTransmit = new Date(startTime
										+ lastTrans * 10L);
							else
								tableRow.lastTransmit = null;
							tableRow.protocols = getProtocols((Integer) data[9]);
							if (data[9] != null)
								DSProtocols = ((Integer) data[9]).intValue();
						}
						tableRow.pktsOut = new Long(((Long) data[2])
								.longValue() - initDSPkts);
						tableRow.KBytesOut = new Long((1024L + (((Long) data[3])
								.longValue() - initDSOctets) - 1L) / 1024L);
						tableRow.pktsPsOut = new Long((100L
								* (((Long) data[2]).longValue() - lastDSPkts)
								+ sysUODiff - 1L) / sysUODiff);
						tableRow.bytesPsOut = new Long((100L
								* (((Long) data[3]).longValue() - lastDSOctets)
								+ sysUODiff - 1L) / sysUODiff);
						updateLoads(2, data);
						if (!isSDValid) {
							tableRow.pktsPsIn = new Long(0L);
							tableRow.bytesPsIn = new Long(0L);
							tableRow.pktsIn = new Long(0L);
							tableRow.KBytesIn = new Long(0L);
						}
					}
					lastDSSysUpTime = currentSysUpTime;
					if (countersAreReset) {
						initDSPkts = ((Long) data[2]).longValue();
						initDSOctets = ((Long) data[3]).longValue();
					}
					lastDSPkts = ((Long) data[2]).longValue();
					lastDSOctets = ((Long) data[3]).longValue();
					lastDSHostInPkts = currentSDHin;
					lastDSHostOutPkts = currentSDHout;
					lastDSHostInBytes = currentSDHSin;
					lastDSHostOutBytes = currentSDHSout;
					lastDSErrorPkts = currentSDError;
					if (lastSDPkts > initSDPkts || lastDSPkts > initDSPkts) {
						displayRow = true;
						lastUpdateSrc = (String) data[1];
						tracer
								.out(
										LSMUtilities.TRACER_DEBUG,
										(new StringBuffer(
												"LegoRow: updateRow: Calling getNodeName() with: "))
												.append(lastUpdateSrc)
												.toString());
						tableRow.name = getNodeName(lastUpdateSrc);
						tracer
								.out(
										LSMUtilities.TRACER_DEBUG,
										(new StringBuffer(
												"LegoRow: updateRow: getNodeName() returned: "))
												.append(tableRow.name)
												.toString());
					} else {
						displayRow = false;
					}
				}
				break;
			}
		} catch (Exception e) {
			tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
		}
	}

}
