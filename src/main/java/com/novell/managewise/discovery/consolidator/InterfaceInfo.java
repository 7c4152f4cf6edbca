package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;

/**
 * 	<P>
 * 	Stores one entry of the IP routing table.
 *	</P>
 */
public class InterfaceInfo extends DiscoveryRecord implements Externalizable {

	/**
	 * This is the index of the interface which the router uses to get to the NextNetwork.
	 */
	int interfaceIndex;

	/**
	 * This is the description of the interface which the router uses to get to the NextNetwork.
	 */
	String interfaceName;

	/**
	 * This is the CIMSystem Fields Address attribute in binary format (6 bytes long).
	 */
	byte[] rawMacAddress;

	/**
	 * This is type of the interface which the router uses to get to the NextNetwork in binary format (4 bytes long).
	 */
	int rawInterfaceType;

	/**
	 * This is the network mask of the network address in binary format (4 bytes long).
	 */
	byte[] rawSubnetMask;

	/**
	 * This is the network address in binary format (4 bytes long).
	 */
	byte[] rawNetworkAddress;

	/**
	 * This is the address of next hop to the NextNetwork in binary format (4 bytes long).
	 */
	byte[] nextNetwork;

	/**
	 * The operational status of the interface.
	 */
	int operationalStatus;

	/**
	 * This is the CIMSystem Fields Address attribute in string format.
	 */
	public String macAddress;	

	/**
	 * This is the network address in string format.
	 */
	public String networkAddress;

	/**
	 * This is the network address mask in string format.
	 */
	String subnetMask;

	/**
	 * This is the network number in string format.
	 */
	String networkNumber;

	/**
	 * This is the CIMClass of interface in string format.
	 */
	public String interfaceType;

	/**
	 * This is the class type of the <TT>networkNumber</TT> field.
	 */
	String networkType;

	/**
	 * This is the address of the next hop in string format.
	 */
	String nextHop;	

	/**
	 * Decodes the interface from the raw data of a discovery record.
	 */
	InterfaceInfo(DiscoveryRecord base) {
		super(base);

		// The record has a fixed layout: the index at 0, a 128-byte name at 4, the type at 132, a
		// 6-byte MAC at 136, then mask, network address and next hop at 142, 146 and 150, and the
		// status at 154.
		interfaceIndex = ReadIntel.readInteger32(base.rawData, 0);
		interfaceName = ReadIntel.readString(base.rawData, 4, 128);
		rawInterfaceType = ReadIntel.readInteger32(base.rawData, 132);
		rawMacAddress = ReadIntel.readBytes(base.rawData, 136, 6);
		rawSubnetMask = ReadIntel.readIPAddress(base.rawData, 142);
		rawNetworkAddress = ReadIntel.readIPAddress(base.rawData, 146);
		nextNetwork = ReadIntel.readIPAddress(base.rawData, 150);
		operationalStatus =ReadIntel.readInteger32(base.rawData,154);
		
		interfaceType = CIMClass.getCIMClass(rawInterfaceType);
		networkAddress = Misc.ipAddressToString(rawNetworkAddress);
		subnetMask = Misc.ipAddressToString(rawSubnetMask);
		macAddress = Misc.byteArrayToHexString(rawMacAddress);
		nextHop = Misc.ipAddressToString(nextNetwork);

		byte[] networkNumberRaw = new byte[4];
		for (int i = 0; i < 4; i++)
			networkNumberRaw[i] = (byte) (rawNetworkAddress[i] & rawSubnetMask[i]);
		networkNumber = Misc.ipAddressToString(networkNumberRaw);

		networkType = new String("IP");
	}

	/**
	 * Stringfy this object.
	 */
	public String toString() {

		return new StringBuffer()
			.append(super.toString()).append(Misc.NEWLINE)
			.append("interfaceIndex=").append(interfaceIndex)
			.append(" interfaceName=").append(interfaceName)
			.append(" interfaceType=").append(interfaceType).append(" ").append(rawInterfaceType)
			.append(" networkNumber*=").append(networkNumber)
			.append(" subnetMask=").append(subnetMask)
			.append(" networkAddress=").append(networkAddress)
			.append(" macAddress=").append(macAddress)
			.append(" nextNetwork=").append(nextHop)
			.append(" operationalStatus=").append(operationalStatus)
			.toString();
	}
	
	/**
	 * Wire-protocol constructor used for export/import.
	 */
	public InterfaceInfo() { }

	/**
	 * Fill in this object from an import input stream.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		
		// Each int is read as four single bytes, lowest first, so 0x01020304 arrives as 04 03 02
		// 01. The byte order and the field order here must match writeExternal exactly, because
		// nothing in the stream names the fields.
		interfaceIndex = in.read() & 0xFF;
		interfaceIndex += (in.read() & 0xFF) << 8;
		interfaceIndex += (in.read() & 0xFF) << 16;
		interfaceIndex += (in.read() & 0xFF) << 24;
		
		interfaceName = (String) in.readObject();
		interfaceType = (String) in.readObject();
		
		rawInterfaceType = in.read() & 0xFF;
		rawInterfaceType += (in.read() & 0xFF) << 8;
		rawInterfaceType += (in.read() & 0xFF) << 16;
		rawInterfaceType += (in.read() & 0xFF) << 24;
		
		networkType = (String) in.readObject();
		networkNumber = (String) in.readObject();
		networkAddress = (String) in.readObject();
		subnetMask = (String) in.readObject();
		macAddress = (String) in.readObject();
		nextHop = (String) in.readObject();
		
		operationalStatus = in.read() & 0xFF;
		operationalStatus += (in.read() & 0xFF) << 8;
		operationalStatus += (in.read() & 0xFF) << 16;
		operationalStatus += (in.read() & 0xFF) << 24;
	}
	
	/**
	 * Serialize this object to an export output stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Only the string forms, interfaceName and three ints are written. The raw byte arrays are
		// not, so they stay null in an imported object.
		super.writeExternal(out);
		
		// write(int) keeps only the low eight bits, so these shifts emit the int lowest byte
		// first.
		out.write(interfaceIndex);
		out.write(interfaceIndex >>> 8);
		out.write(interfaceIndex >>> 16);
		out.write(interfaceIndex >>> 24);
		
		out.writeObject(interfaceName);
		out.writeObject(interfaceType);
		
		out.write(rawInterfaceType);
		out.write(rawInterfaceType >>> 8);
		out.write(rawInterfaceType >>> 16);
		out.write(rawInterfaceType >>> 24);
		
		out.writeObject(networkType);
		out.writeObject(networkNumber);
		out.writeObject(networkAddress);
		out.writeObject(subnetMask);
		out.writeObject(macAddress);
		out.writeObject(nextHop);
		
		out.write(operationalStatus);
		out.write(operationalStatus >>> 8);
		out.write(operationalStatus >>> 16);
		out.write(operationalStatus >>> 24);
	}

	/**
	 * Builds the interface from raw addresses; network type 1 is IP, 2 is IPX.
	 */
	InterfaceInfo( int networkType, byte [] networkNumber, 
					byte [] networkAddress, byte [] subnetMask,
					int interfaceType, byte [] macAddr ) {
		// Network type 1 or 2 picks the string format, and any other value gives plain hex. This
		// constructor leaves interfaceIndex, interfaceName and nextHop at their defaults.
		if( networkType == 1 ) {
			this.networkType = new String( "IP" );
			this.networkNumber = Misc.ipAddressToString( networkNumber );
			this.networkAddress = Misc.ipAddressToString( networkAddress );
			this.subnetMask = Misc.ipAddressToString( subnetMask );
		} else if( networkType == 2 ) {
			this.networkType = new String( "IPX" );
			String tmp = Misc.byteArrayToHexString( networkNumber );
			this.networkNumber = tmp;
			tmp = Misc.byteArrayToHexString( networkAddress );
			// The hex string is split after the 8 digits of the 4-byte network, e.g.
			// "0000ABCD:001B2C3D4E5F". The address must therefore hold at least four bytes.
			this.networkAddress = tmp.substring( 0, 8 ) + ":" + tmp.substring( 8 );
			tmp = Misc.byteArrayToHexString( subnetMask );
			this.subnetMask = tmp;
		} else {
			this.networkType = new String( "Unknown" );
			this.networkNumber = Misc.byteArrayToHexString( networkNumber );
			this.networkAddress = Misc.byteArrayToHexString( networkAddress );
			this.subnetMask = Misc.byteArrayToHexString( subnetMask );
		}
		this.interfaceType = CIMClass.getCIMClass( interfaceType );
		this.macAddress = Misc.byteArrayToHexString( macAddr );
	}

	/**
	 * Returns true if the interface type and all address values are equal.
	 */
	public boolean equals( Object another ) {
		// A null network type, number, address, MAC or mask on either side makes the result false,
		// even when both objects match.
		if (another instanceof InterfaceInfo &&
			Objects.equals( interfaceType, ((InterfaceInfo) another).interfaceType ) && 
			((InterfaceInfo) another).networkType != null && networkType != null && ((InterfaceInfo) another).networkType.equals( networkType ) &&
			((InterfaceInfo) another).networkNumber != null && networkNumber != null && ((InterfaceInfo) another).networkNumber.equals( networkNumber )  &&
			((InterfaceInfo) another).networkAddress != null && networkAddress != null && ((InterfaceInfo) another).networkAddress.equals( networkAddress ) &&
			((InterfaceInfo) another).macAddress != null && macAddress != null && ((InterfaceInfo) another).macAddress.equals( macAddress ) &&
			((InterfaceInfo) another).subnetMask != null && subnetMask != null && ((InterfaceInfo) another).subnetMask.equals( subnetMask ) )
			return true;
		else
			return false;
	}
	
}
