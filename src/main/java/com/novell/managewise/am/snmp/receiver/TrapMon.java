package com.novell.managewise.am.snmp.receiver;

import com.novell.managewise.am.snmp.base.SNMPTrap;
import com.novell.managewise.am.snmp.base.SNMPVarBind;
import com.novell.managewise.am.snmp.base.TLV;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.AssignableFromInteger;
import org.snmp4j.smi.AssignableFromLong;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Java replacement of the native trap library (trapmon/traprevr) behind SNMPTrapReceiver's
 * register, deregister and getTrap: it listens for SNMP v1 and v2c traps on UDP (port from the
 * system property snmp.trapPort, 162 by default) and hands each one over as an SNMPTrap. A v1
 * trap carries its enterprise, generic and specific type and agent address; a v2c trap carries
 * all its varbinds, sysUpTime and snmpTrapOID first, which SNMPTrapReceiver maps to v1 types.
 */
public class TrapMon implements CommandResponder
{
	static final int PORT = Integer.getInteger("snmp.trapPort", 162).intValue();

	private static Snmp snmp;
	private static final LinkedBlockingQueue<SNMPTrap> traps = new LinkedBlockingQueue<SNMPTrap>();

	static synchronized short register(short trapVersion)
	{
		if (snmp != null)
			return 0;
		try
		{
			snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName("0.0.0.0"), PORT)));
			snmp.addCommandResponder(new TrapMon());
			snmp.listen();
			return 0;
		}
		catch (IOException e)
		{
			System.out.println("Cannot listen for traps on UDP port " + PORT + ": " + e);
			snmp = null;
			return -1;
		}
	}

	static synchronized short deregister()
	{
		try
		{
			if (snmp != null)
				snmp.close();
		}
		catch (IOException e)
		{
		}
		snmp = null;
		return 0;
	}

	/** Waits up to a second for a trap, and returns null when none came. */
	static SNMPTrap getTrap()
	{
		try
		{
			return traps.poll(1, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			return null;
		}
	}

	public void processPdu(CommandResponderEvent event)
	{
		PDU pdu = event.getPDU();
		if (pdu == null || (pdu.getType() != PDU.V1TRAP && pdu.getType() != PDU.TRAP))
			return;
		SNMPTrap trap = new SNMPTrap();
		trap.communityString = new String(event.getSecurityName());
		trap.xportName = "UDP";
		trap.sourceAddr = new TLV();
		if (pdu instanceof PDUv1)
		{
			PDUv1 v1 = (PDUv1)pdu;
			trap.enterpriseID = v1.getEnterprise().getValue();
			trap.genericType = v1.getGenericTrap();
			trap.specificType = v1.getSpecificTrap();
			trap.sourceAddr.tlv_value = v1.getAgentAddress().getInetAddress().getAddress();
		}
		else
			trap.sourceAddr.tlv_value = ((UdpAddress)event.getPeerAddress()).getInetAddress().getAddress();
		trap.sourceAddr.tlv_length = trap.sourceAddr.tlv_value.length;
		trap.varBinds = new SNMPVarBind[pdu.size()];
		for (int i = 0; i < pdu.size(); i++)
		{
			VariableBinding vb = pdu.get(i);
			Variable v = vb.getVariable();
			SNMPVarBind var = new SNMPVarBind();
			var.oid = vb.getOid().getValue();
			var.asnType = v.getSyntax();
			if (v instanceof AssignableFromLong || v instanceof AssignableFromInteger)
				var.scalarValue = v.toLong();
			else if (v instanceof OID)
				var.arrayValue = ((OID)v).getValue();
			else if (v instanceof IpAddress)
				var.arrayValue = ((IpAddress)v).getInetAddress().getAddress();
			else if (v instanceof OctetString)
				var.arrayValue = ((OctetString)v).getValue();
			trap.varBinds[i] = var;
		}
		traps.add(trap);
	}
}
