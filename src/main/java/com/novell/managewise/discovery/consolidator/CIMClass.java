/*
 * Maps media types, protocol names and agent type codes to CIM schema classes loaded by
 * reflection, and maps schema objects back to their type prefix. Class names are built as package
 * + protocol + type + filler, so ("Ethernet", "", "ProtocolEndpoint") loads
 * <root>CIM.EthernetProtocolEndpoint. Some types resolve in the CIM package and others in the
 * ManageWise extension package. The reverse mappings strip the package and a class-name suffix
 * from an instance's class name. The three package strings are shared static state, so
 * setSchemaPackage affects only lookups made after it runs.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.BridgeService;
import com.novell.managewise.cim.schema.CIM.LogicalNetwork;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIM.RouterService;
import com.novell.managewise.cim.schema.CIM.Segment;

public class CIMClass
{
	/**
	 * Root of both schema packages; getCIMClassname strips exactly this many characters, so it
	 * must match the prefix in use when the class was loaded.
	 */
	private static String cimschemapackage = "com.novell.managewise.cim.schema.";
	static String cimpackage = cimschemapackage + "CIM.";
	static String mwcimpackage = cimschemapackage + "ManageWise.";

	/**
	 * IP and IPX serve both as type keys here and as the network types that ComputerRecord accepts
	 * for interfaces.
	 */
	public final static String IP = "IP"; // constants used for the
	public final static String IPX = "IPX"; // getCIMClass(type,...)

	static final String IPXCM = "IPXCompatibilityMode"; // ditto
	static final String UNKNOWN = "Unknown";
	static final String INTERNAL = "Internal";
	static final String ETHERNET = "Ethernet";
	static final String TOKENRING = "TokenRing";
	static final String FRAMERELAY = "FrameRelay";
	static final String FDDI = "FDDI";
	static final String PPP = "PPP";
	static final String ATM = "ATM";
	static final String X25 = "X25";

	/**
	 * Compared against the high nibble of an agent code in getCIMRMONServiceClass.
	 */
	static final int RMON = 0x80;
	static final int RMONII = 0x90;

	/**
	 * LANALYZER is 0, so after masking, any code from 0x00 to 0x0F selects the LANalyzer agent
	 * service.
	 */
	static final int LANALYZER = 0;
	static final int NCPFILE = 4;
	/**
	 * Agent type codes matched by getCIMServiceClass; the names are used only as switch labels.
	 */
	static final int MWNXP = 567;
	static final int MWNXP1 = 568;
	static final int NLA = 570;
	static final int NCS = 590;
	static final int TIMESYN = 619;
	static final int NDS = 632;
	static final int OLDNMA = 563;
	static final int NMA = 635;
	static final int NTMA = 642;
	static final int NCPPRINT = 780;

	/**
	 * Rebuilds both derived package names from the new root; the suffixes are appended directly,
	 * so package_name needs its trailing dot, as in the default.
	 */
	static void setSchemaPackage(String package_name)
	{
		cimschemapackage = package_name;
		cimpackage = cimschemapackage + "CIM.";
		mwcimpackage = cimschemapackage + "ManageWise.";
	}

	/**
	 * Each known type picks a package and a naming rule. Any other non-null type is loaded as a
	 * fully qualified class name. A ClassNotFoundException is logged, which leaves cimclass null
	 * when it reaches the check before return.
	 */
	static Class getCIMClass(String type, String protocol, String type_filler)
	{
		Class cimclass = null;

		try
		{
			if (type.equals(ETHERNET))
			{
				cimclass = Class.forName(cimpackage + protocol + ETHERNET + type_filler);
			}
			else if (type.equals(TOKENRING))
			{
				cimclass = Class.forName(cimpackage + protocol + TOKENRING + type_filler);
			}
			else if (type.equals(PPP))
			{
				// For PPP, the protocol "BindsTo" with an empty filler selects the generic CIM
				// BindsTo association rather than a PPP-specific class.
				if (protocol.equals("BindsTo") && type_filler.equals(""))
					cimclass = Class.forName(cimpackage + "BindsTo");
				else
					cimclass = Class.forName(cimpackage + protocol + PPP + type_filler);
			}
			else if (type.equals(FDDI))
			{
				cimclass = Class.forName(mwcimpackage + protocol + FDDI + type_filler);
			}
			else if (type.equals(INTERNAL))
			{
				// Internal behaves like PPP for "BindsTo". An empty protocol with an endpoint or
				// service filler inserts "L2", giving ManageWise.InternalL2ProtocolEndpoint, while
				// protocol "IP" gives ManageWise.IPInternalProtocolEndpoint.
				if (protocol.equals("BindsTo") && type_filler.equals(""))
				{
					cimclass = Class.forName(cimpackage + "BindsTo");
				}
				else if ((type_filler.equals("ProtocolEndpoint") ||
						  type_filler.equals("ProtocolService")) &&
						 protocol.equals(""))
					cimclass = Class.forName(mwcimpackage + protocol + INTERNAL + "L2" + type_filler);
				else
					cimclass = Class.forName(mwcimpackage + protocol + INTERNAL + type_filler);
			}
			else if (type.equals(UNKNOWN))
			{
				// Unknown (and ATM below) use the same "L2" infix for the bare layer-2 endpoint
				// and service classes.
				if ((type_filler.equals("ProtocolEndpoint") ||
					 type_filler.equals("ProtocolService")) &&
					protocol.equals(""))
					cimclass = Class.forName(mwcimpackage + protocol + UNKNOWN + "L2" + type_filler);
				else
					cimclass = Class.forName(mwcimpackage + protocol + UNKNOWN + type_filler);
			}
			else if (type.equals(IPXCM))
			{
				cimclass = Class.forName(mwcimpackage + protocol + IPXCM + type_filler);
			}
			else if (type.equals(IP))
			{
				cimclass = Class.forName(cimpackage + protocol + IP + type_filler);
			}
			else if (type.equals(IPX))
			{
				cimclass = Class.forName(cimpackage + protocol + IPX + type_filler);
			}
			else if (type.equals("Name"))
			{
				cimclass = Class.forName(mwcimpackage + protocol + "Name" + type_filler);
			}
			else if (type.equals(ATM))
			{
				if ((type_filler.equals("ProtocolEndpoint") ||
					 type_filler.equals("ProtocolService")) &&
					protocol.equals(""))
					cimclass = Class.forName(mwcimpackage + protocol + ATM + "L2" + type_filler);
				else
					cimclass = Class.forName(mwcimpackage + protocol + ATM + type_filler);
			}
			else if (type.equals(FRAMERELAY))
			{
				cimclass = Class.forName(mwcimpackage + protocol + FRAMERELAY + type_filler);
			}
			else if (type.equals(X25))
			{
				cimclass = Class.forName(mwcimpackage + protocol + X25 + type_filler);
			}
			else if (type.equals("BridgeService"))
			{
				// Only the protocol "Unknown" has its bridge class in the ManageWise package;
				// every other protocol resolves in the CIM package. RouterService follows the same
				// split.
				if (protocol.equals(UNKNOWN))
					cimclass = Class.forName(mwcimpackage + protocol + "BridgeService" + type_filler);
				else
					cimclass = Class.forName(cimpackage + protocol + "BridgeService" + type_filler);
			}
			else if (type.equals("RouterService"))
			{
				if (protocol.equals(UNKNOWN))
					cimclass = Class.forName(mwcimpackage + protocol + "RouterService" + type_filler);
				else
					cimclass = Class.forName(cimpackage + protocol + "RouterService" + type_filler);
			}
			else if (type.equals("Service"))
			{
				// DedicatedPrinter services live in the ManageWise package; other services resolve
				// in the CIM package.
				if (protocol.equals("DedicatedPrinter"))
					cimclass = Class.forName(mwcimpackage + protocol + "Service" + type_filler);
				else
					cimclass = Class.forName(cimpackage + protocol + "Service" + type_filler);
			}
			else if (type != null)
				cimclass = Class.forName(type);
		} // end try
		catch (ClassNotFoundException e)
		{
			Misc.log(e);
		}

		Misc.assert_(cimclass);
		return (cimclass);
	}

	/**
	 * Maps a layer-2 protocol code to a type name accepted by getCIMClass, for example 0x06 or
	 * 0x07 to "Ethernet". Unlisted codes return null. Each result is a fresh String, so callers
	 * must compare it with equals rather than ==.
	 */
	static String getCIMClass(int l2ProtocolType)
	{
		String type = null;

		switch (l2ProtocolType)
		{
			case 0x06:
			case 0x07:
				type = new String(ETHERNET);
				break;

			case 0x09:
				type = new String(TOKENRING);
				break;

			case 0x4:
			case 0x5:
				type = new String(X25);
				break;

			case 0x10:
			case 0x16:
			case 0x17:
				type = new String(PPP);
				break;

			case 0x20:
			case 0x2C:
				type = new String(FRAMERELAY);
				break;

			case 0x0F:
				type = new String(FDDI);
				break;

			case 0x01:
				type = new String(UNKNOWN);
				break;

			case 0x25:
				type = new String(ATM);
				break;

			default:
				break;
		}

		return (type);
	}

	/**
	 * Returns the class name relative to the schema root, for example
	 * "CIM.EthernetProtocolEndpoint". It depends on getCIMClass returning a class, not null.
	 */
	static String getCIMClassname(String type, String protocol, String type_filler)
	{
		return (getCIMClass(type, protocol, type_filler).getName().substring(cimschemapackage.length()));
	}

	/**
	 * Recovers the type prefix from an endpoint's class name:
	 * "...ManageWise.InternalL2ProtocolEndpoint" gives "InternalL2", which is reported as
	 * "Internal", and "...CIM.IPProtocolEndpoint" gives "IP".
	 */
	static String getCIMClass(ProtocolEndpoint pe)
	{
		String type = null;
		String temp = null;

		Misc.assert_(pe);
		temp = pe.getClass().getName();

		int first = temp.lastIndexOf(".") + 1;
		int last = temp.lastIndexOf("ProtocolEndpoint");

		// first is at least 0 even when there is no dot, so this test only filters out names
		// lacking the "ProtocolEndpoint" suffix; those return null.
		if (first >= 0 && last >= 0)
		{
			temp = temp.substring(first, last);
			if (temp.equals(INTERNAL + "L2"))
				type = new String(INTERNAL);
			else if (temp.equals(UNKNOWN + "L2"))
				type = new String(UNKNOWN);
			else if (temp.equals(ATM + "L2"))
				type = new String(ATM);
			else
				type = temp;
		}

		return (type);
	}

	/**
	 * Segment classes strip "Segment" and all other networks strip "Network", so
	 * "...CIM.IPXNetwork" gives "IPX". The suffix must appear after the last dot, because
	 * substring has no guard here.
	 */
	static String getCIMClass(LogicalNetwork n)
	{
		String temp = null;

		Misc.assert_(n);
		temp = n.getClass().getName();

		if (n instanceof Segment)
		{
			int first = temp.lastIndexOf(".") + 1;
			int last = temp.lastIndexOf("Segment");
			temp = temp.substring(first, last);
		}
		else
		{
			int first = temp.lastIndexOf(".") + 1;
			int last = temp.lastIndexOf("Network");
			temp = temp.substring(first, last);
		}
		return (temp);
	}

	/**
	 * Same stripping with the "RouterService" suffix, so "...CIM.IPRouterService" gives "IP".
	 */
	static String getCIMClass(RouterService rs)
	{
		String temp = null;

		Misc.assert_(rs);
		temp = rs.getClass().getName();
		int first = temp.lastIndexOf(".") + 1;
		int last = temp.lastIndexOf("RouterService");
		temp = temp.substring(first, last);

		return (temp);
	}

	/**
	 * Same stripping with the "BridgeService" suffix.
	 */
	static String getCIMClass(BridgeService bs)
	{
		String temp = null;

		Misc.assert_(bs);
		temp = bs.getClass().getName();
		int first = temp.lastIndexOf(".") + 1;
		int last = temp.lastIndexOf("BridgeService");
		temp = temp.substring(first, last);

		return (temp);
	}

	/**
	 * Maps an agent type code to its service class. Unmatched codes return null, and unlike the
	 * string lookup there is no assertion here. The two MWNXP codes give a class only when
	 * Option.nxp is set.
	 */
	static Class getCIMServiceClass(int e_type)
	{
		Class cimclass = null;

		try
		{
			switch (e_type)
			{
				case NCS :
					cimclass = Class.forName(mwcimpackage + "NetworkConnectService");
				break;

				case NLA :
					cimclass = Class.forName(mwcimpackage + "NetWareLANalyzerAgentService");
				break;

				case NDS :
					cimclass = Class.forName(mwcimpackage + "NovellDirectoryService");
				break;

				case MWNXP :     /* MWNXPEntity */
				case MWNXP1 :    /* MWNXPV2Entity */

					if (Option.nxp)
						cimclass = Class.forName(mwcimpackage + "MWDiscoveryService");

				break;

				case NCPPRINT :
					cimclass = Class.forName(mwcimpackage + "NCPPrintService");
				break;

				case NMA :
				case OLDNMA : /* oldNMAEntity */
					cimclass = Class.forName(mwcimpackage + "NetWareManagementAgentService");
				break;

				case NTMA :
					cimclass = Class.forName(mwcimpackage + "WindowsNTManagementAgentService");
				break;

				case NCPFILE :   /* fileEntity */
					cimclass = Class.forName(mwcimpackage + "NCPFileService");
				break;

				default:
				break;
			} // end switch
		} // end try
		catch (ClassNotFoundException e)
		{
			Misc.log(e);
		}

		return (cimclass);
	}

	static Class getCIMRMONServiceClass(int e_type)
	{
		Class cimclass = null;

		try
		{
			// Keeps only the high nibble: 0x93 gives 0x90 (RMON II), 0x85 gives 0x80 (RMON), and
			// 0x05 gives 0 (LANalyzer).
			switch (e_type & 0xf0)
			{
				case LANALYZER :
					cimclass = Class.forName(mwcimpackage + "NetWareLANalyzerAgentService");
					break;

				case RMON :
					cimclass = Class.forName(cimpackage + "RMONService");
					break;

				case RMONII :
					cimclass = Class.forName(mwcimpackage + "RMONIIService");
					break;
				default :
					break;
			} // end switch
		} // end try
		catch (ClassNotFoundException e)
		{
			Misc.log(e);
		}

		return (cimclass);
	}
} // end class CIMClass
