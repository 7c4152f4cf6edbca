/*
 * Builds the byte packets sent to the agent, such as those Nxpsn3 writes. Every packet starts with
 * the 19-byte header from makeHeader. Register packets stop there, while each dataPacket overload
 * appends the 12-byte header from makeFixedHeader and then tag-length-value fields: a one-byte
 * tag, a two-byte length from Util.toHostOrder, and the value. After copying the tags, dataPacket
 * writes their total length into bytes 2-3 of the fixed header, over the zeroed start id. The
 * NdsNameObject overload uses the NXPSN3 opcode, generator text, correlation id and tags, and the
 * NWConnectionTableEntry overload the NXPUSER ones.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.utility.trace.Tracer;

public class Packet 
{
	/**
	 * The generator text is ASCII padded with spaces to this length.
	 */
	public final static int SNLM_GENERATOR_LEN = 9;
	public final static short NXPSN3_REGISTER_OPCDODE = (short)200;
	public final static short NXPSN3_DATA_OPCDODE = (short)201;
	public final static int SIZEOFSNLMHEADER = 19; // DA ID, LEN, DATA-TYPE, AM-ID, 
		// RESPONSE-ID, SNLM OPCODE
	public final static int SIZEOFFIXEDHEADER = 12; // PORT NO(2), STARTID (2),
		//  CORRELATION (6), MORE FLAGS (1) EXT FLAGS (1)
	public final static int DAID_SN3_DISCOVERY = 3;
		//Tags
	public final static int NXPSN3_IP_ADDRESS = 11;
	public final static int NXPSN3_IPX_ADDRESS = 12;
	public final static int NXPSN3_NDS_NAME = 13;
	public final static int NXPSN3_BINDERY_NAME = 14;
	public final static int NXPSN3_SUBNET_MASK = 15;
	public final static int NXPSN3_MAC_ADDRESS = 16;
	public final static short NXPUSER_REGISTER_OPCDODE = (short)202;
	public final static short NXPUSER_DATA_OPCDODE = (short)203;
	public final static int DAID_SN3USERNAME_DISCOVERY = 4;
	public final static int NXPUSER_IP_ADDRESS = 17;
	public final static int NXPUSER_USER_NAME = 18;

	private static Tracer tracer = Tracer.getTracer("SN3Agent", "SN3Agent", Tracer.BACKGROUND);

	//This method adds fixed length header to the packet
	public static byte[] makeFixedHeader(String agentType)
	{
		// Layout: bytes 0-1 hold 1, bytes 2-3 stay zero until dataPacket stores the tag length
		// there, bytes 4-5 hold correlation id 3 or 4, bytes 6-9 hold the int 1, and bytes 10-11
		// hold zero flags.
		byte[] fixedHdr = new byte[SIZEOFFIXEDHEADER];
		byte[] bytes;

		// convert to BigEndian and store
        bytes = Util.toHostOrder (Util.toBytes ((short)1));
        System.arraycopy (bytes, 0, fixedHdr, 0, 2);

		// Add start id
		fixedHdr[2] = 0;	
		fixedHdr[3] = 0;	

		// Add correlation
        if(agentType.equalsIgnoreCase("NXPSN3"))
			bytes = Util.toHostOrder (Util.toBytes ((short)DAID_SN3_DISCOVERY));
        else
			bytes = Util.toHostOrder (Util.toBytes ((short)DAID_SN3USERNAME_DISCOVERY));

        // The id is 3 only for agentType NXPSN3, ignoring case; any other string, such as NXPUSER,
        // gets 4.
        System.arraycopy (bytes, 0, fixedHdr, 4, 2);

		// Add end bits
		bytes = Util.toHostOrder (Util.toBytes (1));
        System.arraycopy (bytes, 0, fixedHdr, 6, 4);

		// Add more and ext flags
		fixedHdr[10] = 0;
		fixedHdr[11] = 0;

		return(fixedHdr);
	}
		
	//Build the data packet for NXPSN3
	public static byte[] dataPacket (NdsNameObject ndsObject)
	{
		byte[] dataPkt = null;
		byte[] ipTag = null;
		byte[] ndsTag = null;
		byte[] binderyTag = null;
		byte[] subnetTag = null;
		byte[] macTag = null;
		short i;

		// Add common fields for SNLM header
		byte[] snlmHdr = makeHeader (NXPSN3_DATA_OPCDODE);	
	
		byte[] fixedHdr = makeFixedHeader("NXPSN3");
				
		// Add Tags
		//1. IP Tag
		if((ndsObject.m_transport != null) && (ndsObject.m_l3Address != null))
		{
			// Any transport other than IP, ignoring case, takes the IPX form: 13 bytes (tag, two
			// length bytes, 10 value bytes) instead of IP's 7. An address longer than the value
			// space makes arraycopy throw IndexOutOfBoundsException, and a shorter one leaves
			// trailing zeros.
			if(ndsObject.m_transport.equalsIgnoreCase("IP"))
			{
				ipTag = new byte[ 7];
				ipTag[0] = (byte)NXPSN3_IP_ADDRESS;
				byte[] arrlen = Util.toHostOrder ((short)4);
				System.arraycopy (arrlen, 0, ipTag, 1, arrlen.length);
			    System.arraycopy (ndsObject.m_l3Address, 0, ipTag, 3, ndsObject.m_l3Address.length);
			}
			else
			{
				ipTag = new byte[ 13];
				ipTag[0] = (byte)NXPSN3_IPX_ADDRESS;
				byte[] arrlen = Util.toHostOrder ((short)10);
			    System.arraycopy (arrlen, 0, ipTag, 1, arrlen.length);
			    System.arraycopy (ndsObject.m_l3Address, 0, ipTag, 3, ndsObject.m_l3Address.length);
			}
		}
		//2. Add NDS name tag
		if(ndsObject.m_ndsName != null)
		{
			// The length counts chars, and each char is cast to one byte, keeping only its low 8
			// bits. For example, name "ABC" gives 6 bytes: 13, the length bytes for 3, then 'A',
			// 'B', 'C'. The bindery tag below is built the same way with tag 14.
			ndsTag = new byte[ 3 + ndsObject.m_ndsName.length()];
			ndsTag[0] =(byte)NXPSN3_NDS_NAME;
			byte[] arrlen = Util.toHostOrder ((short)ndsObject.m_ndsName.length());
			System.arraycopy (arrlen, 0, ndsTag, 1, arrlen.length);
			for (i = 0; i < (short)ndsObject.m_ndsName.length(); i++)
			{
				ndsTag[3 + i] = (byte) ndsObject.m_ndsName.charAt(i);	
			}
		}
		//3. Add bindery tag
		if(ndsObject.m_binderyName != null)
		{
			binderyTag = new byte[ 3 + ndsObject.m_binderyName.length()];
			binderyTag[0] = (byte)NXPSN3_BINDERY_NAME;
			byte[] arrlen = Util.toHostOrder ((short)ndsObject.m_binderyName.length());
			System.arraycopy (arrlen, 0, binderyTag, 1, arrlen.length);
			for (i = 0; i < (short)ndsObject.m_binderyName.length(); i++)
			{
				binderyTag[3 + i] = (byte) ndsObject.m_binderyName.charAt(i);	
			}
		}
		//4. Add subnet mask
		if(ndsObject.m_subnetMask != null)
		{
			// The subnet value holds 4 bytes and the MAC tag below holds 6, giving 7- and 9-byte
			// tags.
			subnetTag = new byte[ 7];
			subnetTag[0] = (byte)NXPSN3_SUBNET_MASK;
			byte[] arrlen = Util.toHostOrder ((short)4);
		    System.arraycopy (arrlen, 0, subnetTag, 1, arrlen.length);
		    System.arraycopy (ndsObject.m_subnetMask, 0, subnetTag, 3, ndsObject.m_subnetMask.length);
		}
		//5. Add mac address to tag
		if(ndsObject.m_macAddress != null)
		{
			macTag = new byte[ 9];
			macTag[0] = (byte)NXPSN3_MAC_ADDRESS;
			byte[] arrlen = Util.toHostOrder ((short)6);
		    System.arraycopy (arrlen, 0, macTag, 1, arrlen.length);
		    System.arraycopy (ndsObject.m_macAddress, 0, macTag, 3, ndsObject.m_macAddress.length);
		}
		// Headers plus each present tag. For example, with only the IP tag and name "ABC": 19 + 12
		// + 7 + 6 = 44 bytes.
		int tagLen = snlmHdr.length + fixedHdr.length;
		if(ipTag != null) 
			tagLen += ipTag.length;
		if(ndsTag != null) 
			tagLen += ndsTag.length;
		if(binderyTag != null) 
			tagLen += binderyTag.length;
		if(subnetTag != null) 
			tagLen += subnetTag.length;
		if(macTag != null) 
			tagLen += macTag.length;

		dataPkt = new byte[ tagLen];
		System.arraycopy (snlmHdr, 0, dataPkt, 0, snlmHdr.length);
		System.arraycopy (fixedHdr, 0, dataPkt, snlmHdr.length, fixedHdr.length);
   		// i1 counts the tag bytes copied so far. Each present tag therefore lands right after the
   		// previous one in the fixed order IP/IPX, NDS, bindery, subnet, MAC, and absent tags leave
   		// no gap.
   		short i1 = 0;
		if(ipTag != null)
		{
    		System.arraycopy (ipTag, 0, dataPkt, snlmHdr.length + fixedHdr.length, ipTag.length);
			i1 += (short)ipTag.length;
		}
		if(ndsTag != null)
		{
    		System.arraycopy (ndsTag, 0, dataPkt,snlmHdr.length + fixedHdr.length + i1, ndsTag.length);
			i1 += (short)ndsTag.length;
		}

		if(binderyTag != null)
		{
    		System.arraycopy (binderyTag, 0, dataPkt,snlmHdr.length + fixedHdr.length + i1, binderyTag.length);
			i1 += (short)binderyTag.length;
		}

		if(subnetTag != null)
		{
    		System.arraycopy (subnetTag, 0, dataPkt, snlmHdr.length + fixedHdr.length + i1, subnetTag.length);
			i1 += (short)subnetTag.length;
		}
		if(macTag != null)
		{
    		System.arraycopy (macTag, 0, dataPkt, snlmHdr.length + fixedHdr.length + i1, macTag.length);
			i1 += (short)macTag.length;
		}
		//add length of the tags to fixed header
        byte[] arrlen = Util.toHostOrder (Util.toBytes (i1));
        // Offset snlmHdr.length + 2 is byte 2 of the fixed header, the start id that
        // makeFixedHeader zeroed. In the 44-byte example it gets 13 at offset 21; only the first 2
        // bytes of arrlen are copied.
        System.arraycopy (arrlen, 0, dataPkt, snlmHdr.length + 2, 2);
		return(dataPkt);
	}	
	//Build the data packet for sn3 USER
	public static byte[] dataPacket (NWConnectionTableEntry nwConnObject)
	{
		byte[] dataPkt = null;
		byte[] ipTag = null;
		byte[] userTag = null;
		short i;

		// Add common fields for SNLM header
		byte[] snlmHdr = makeHeader (NXPUSER_DATA_OPCDODE);	
	
		byte[] fixedHdr = makeFixedHeader("NXPUSER");
				
		// Add Tags
		//1. USER & IP Tag
		byte[] userName = nwConnObject.getLoginName().getBytes();
		byte[] ip = nwConnObject.getTransportAddress();

		if((userName != null) && (ip != null))
		{
			// An ip array longer than 4 bytes makes arraycopy throw.
			ipTag = new byte[ 7];
			ipTag[0] = (byte)NXPUSER_IP_ADDRESS;
			byte[] arrlen = Util.toHostOrder ((short)4);
			System.arraycopy (arrlen, 0, ipTag, 1, arrlen.length);
			System.arraycopy (ip, 0, ipTag, 3, ip.length);

			// This length counts encoded bytes, unlike the NDS overload, which counts chars.
			userTag = new byte[3 + userName.length];
			userTag[0] = (byte)NXPUSER_USER_NAME;
			byte[] arrlen1 = Util.toHostOrder ((short)userName.length);
			System.arraycopy (arrlen1, 0, userTag, 1, arrlen1.length);
			for (i = 0; i < (short)userName.length; i++)
			{
				userTag[3 + i] =  userName[i];
			}
		}
		int tagLen = snlmHdr.length + fixedHdr.length;	
		if(ipTag != null) 
			tagLen += ipTag.length;
		if(userTag != null) 
			tagLen += userTag.length;

		dataPkt = new byte[ tagLen];
		System.arraycopy (snlmHdr, 0, dataPkt, 0, snlmHdr.length);
		System.arraycopy (fixedHdr, 0, dataPkt, snlmHdr.length, fixedHdr.length);
   		short i1 = 0;
		if(ipTag != null)
		{
    		System.arraycopy (ipTag, 0, dataPkt, snlmHdr.length + fixedHdr.length, ipTag.length);
			i1 += (short)ipTag.length;
		}
		if(userTag != null)
		{
    		System.arraycopy (userTag, 0, dataPkt,snlmHdr.length + fixedHdr.length + i1, userTag.length);
			i1 += (short)userTag.length;
		}

		//add length of the tags to fixed header
        byte[] arrlen = Util.toHostOrder (Util.toBytes (i1));
        System.arraycopy (arrlen, 0, dataPkt, snlmHdr.length + 2, 2);
		return(dataPkt);
	}	

	//Build the register packet for NXP3
	public static byte[] registerPacket ()
	{
		// Just the 19-byte header with opcode 200 and generator text IPC; no fixed header or tags
		// follow.
		return makeHeader (NXPSN3_REGISTER_OPCDODE);
	}
	
	//Create the SNLM header for the given opcode
	public static byte[] makeHeader (short opcode)
	{
		// Packet format:
		// SNLM generator -9
		// DA Type -2
		// FromAmId to paID : 6
		// Opcode 2
		byte[] hdr = new byte[ SIZEOFSNLMHEADER];
		byte[] bytes;
		short dataType = -1;
		short responseId = 0;
		// Stays all zeros for any opcode that none of the branches below matches. Opcodes 200 and
		// 202 share the IPC text.
		byte[] snlm_generator = new byte[SNLM_GENERATOR_LEN];
		short i;
		int index = 0;

		//DA Type: Broadcast:0xffff
		bytes = Util.toBytes (dataType);
		// Each field's bytes are copied from the end of the Util.toBytes array to its start.
		// dataType -1 fills both DA type bytes with 0xFF.
		for (i = (short)(bytes.length-1); i >= 0 ; i--)
			hdr[index++] = bytes[i];

		//Response ID
		bytes = Util.toBytes (responseId);
		for (i = (short)(bytes.length-1); i >= 0 ; i--)
			hdr[index++] = bytes[i];

		//generator
		if((opcode == NXPSN3_REGISTER_OPCDODE) || (opcode == NXPUSER_REGISTER_OPCDODE))
		{
			snlm_generator[0] = 'I';
			snlm_generator[1] = 'P';
			snlm_generator[2] = 'C';
			snlm_generator[3] = ' ';
			snlm_generator[4] = ' ';
			snlm_generator[5] = ' ';
			snlm_generator[6] = ' ';
			snlm_generator[7] = ' ';
			snlm_generator[8] = ' ';
		}	
		else if(opcode == NXPSN3_DATA_OPCDODE)
		{
			snlm_generator[0] = 'N';
			snlm_generator[1] = 'X';
			snlm_generator[2] = 'P';
			snlm_generator[3] = 'S';
			snlm_generator[4] = 'N';
			snlm_generator[5] = '3';
			snlm_generator[6] = ' ';
			snlm_generator[7] = ' ';
			snlm_generator[8] = ' ';
		}
		else if(opcode == NXPUSER_DATA_OPCDODE)
		{
			snlm_generator[0] = 'N';
			snlm_generator[1] = 'X';
			snlm_generator[2] = 'P';
			snlm_generator[3] = 'U';
			snlm_generator[4] = 'S';
			snlm_generator[5] = 'E';
			snlm_generator[6] = 'R';
			snlm_generator[7] = ' ';
			snlm_generator[8] = ' ';
		}

		for (i = 0; i < snlm_generator.length; i++)
		{
			hdr[index++] =  snlm_generator[i];	
		}

		//Add portno
		int myPort = 30000;
		// Port 30000 fills both the port field and the reply port field.
		bytes = Util.toBytes ((short)myPort);
		for (i = (short)(bytes.length-1); i >= 0 ; i--)
			hdr[index++] = bytes[i];

		//reply portno
		bytes = Util.toBytes ((short)myPort);
		for (i = (short)(bytes.length-1); i >= 0 ; i--)
			hdr[index++] = bytes[i];

		//OPCODE
		bytes = Util.toBytes (opcode);
		for (i = (short)(bytes.length-1); i >= 0 ; i--)
			hdr[index++] = bytes[i];

		// index ends at 19 = 2 + 2 + 9 + 2 + 2 + 2, filling hdr exactly.
		return(hdr);
	}
}
