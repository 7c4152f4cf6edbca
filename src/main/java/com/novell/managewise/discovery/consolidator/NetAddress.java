package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The NetAddress class is used to store the raw nwp layer address.
 */

public class NetAddress implements Externalizable {

    byte rawNetworkType;
    byte[] rawNetworkNumber;
    byte[] rawMacAddress;
    byte[] rawNetworkAddress;
    String networkType;
    String networkNumber;
    String macAddress;
    String networkAddress;
    String interfaceType;
    int rawInterfaceType;

    NetAddress(byte[] b, int pos) {
	this();

	rawNetworkType = b[pos];
	rawNetworkNumber = ReadIntel.readBytes(b, pos + 1, 4);
	rawMacAddress = ReadIntel.readBytes(b, pos + 5, 6);
	rawNetworkAddress = ReadIntel.readBytes(b, pos + 11, 4);
	rawInterfaceType = b[pos + 15];

	macAddress = Misc.byteArrayToHexString(rawMacAddress);
	interfaceType = CIMClass.getCIMClass(rawInterfaceType);

	if (this.rawNetworkType == 1) { // IP
	    networkType = new String("IP");
	    networkNumber = Misc.ipAddressToString(rawNetworkNumber);
	    networkAddress = Misc.ipAddressToString(rawNetworkAddress);
	} else if (this.rawNetworkType == 2) { // IPX
	    networkType = new String("IPX");
	    networkNumber = Misc.byteArrayToHexString(rawNetworkNumber);
	    networkAddress = new StringBuffer(String.valueOf(Misc.byteArrayToHexString(rawNetworkNumber))).append(":").
		append(macAddress).toString();
	}
    }

    /**
     * Get the string representation of this instance.
     *
     * @return the string representation of this instance. 
     */
    public String toString() {
	return new StringBuffer().
	    append("networkType=").append(networkType).
	    append(" networkNumber=").append(networkNumber).
	    append(" networkAddress=").append(networkAddress).
	    append(" macAddress=").append(macAddress).
	    append(" interfaceType=").append(interfaceType).
	    append(" ").append(rawInterfaceType).toString();
    }

    /**
     * Construct the NetAddress instance.
     */
    public NetAddress() {
	version[0] = 0x01;
	version[1] = 0x00;
    }

    /**
     * The version of this class for serialization.
     */
    byte version[] = new byte[2];

    /**
     * Read the address info from the InputStream instance.
     *
     * @param in the InputStream instance for read.
     * @exception IOException.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	version = (byte[])in.readObject();

	networkType = (String)in.readObject();
	networkNumber = (String)in.readObject();
	networkAddress = (String)in.readObject();
	macAddress = (String)in.readObject();
	interfaceType = (String)in.readObject();

	rawInterfaceType = in.read() & 0xff;
	rawInterfaceType = rawInterfaceType + ((in.read() & 0xff) << 8);
	rawInterfaceType = rawInterfaceType + ((in.read() & 0xff) << 16);
	rawInterfaceType = rawInterfaceType + ((in.read() & 0xff) << 24);
    }

    /**
     * Write the address info to the OutputStream instance.
     *
     * @param out the OutputStream instance for write.
     * @exception IOException. 
     */
    public void writeExternal(ObjectOutput out) throws IOException {
	out.writeObject(version);

	out.writeObject(networkType);
	out.writeObject(networkNumber);
	out.writeObject(networkAddress);
	out.writeObject(macAddress);
	out.writeObject(interfaceType);

	out.write(rawInterfaceType);
	out.write(rawInterfaceType >>> 8);
	out.write(rawInterfaceType >>> 16);
	out.write(rawInterfaceType >>> 24);
    }
}
