/*
 * Parses one 15-byte LAN entry of an IPX server record into raw fields and their text forms: the
 * network number, the MAC, a "number:mac" address and a CIM interface class. It also serializes
 * the text forms plus the raw interface type. IPXServerRecord creates these entries while parsing
 * and reads and rewrites their fields in update.
 */
package com.novell.managewise.discovery.consolidator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public
class IPXServerLan
    implements Externalizable
{
  IPXServerLan(byte[] rawData, int offset)
  {
    // Runs the no-arg constructor first so that parsed entries also get version 1.0.
    this();
    // The layout read is a 1-byte network type, a 4-byte network number, a 6-byte address and a
    // 4-byte interface type, 15 bytes in all. That is the stride IPXServerRecord advances per LAN,
    // since offset here is a local copy.
    rawNetworkType = ReadIntel.readInteger8(rawData, offset + 0);
    offset += 1;
    rawNetworkNumber = ReadIntel.readBytes(rawData, offset + 0, 4);
    offset += 4;
    rawNetworkAddress = ReadIntel.readBytes(rawData, offset + 0, 6);
    offset += 6;
    rawInterfaceType = ReadIntel.readInteger32(rawData, offset + 0);
    offset += 4;
    networkType = new String("IPX");
    networkNumber = Misc.byteArrayToHexString(rawNetworkNumber);
    macAddress = Misc.byteArrayToHexString(rawNetworkAddress);
    networkAddress = new StringBuffer(String.valueOf(networkNumber)).append(":").append(macAddress).toString();
    // This may yield null, and IPXServerRecord.update skips LANs whose interfaceType is null.
    interfaceType = CIMClass.getCIMClass(rawInterfaceType);
  }

  public
  String toString()
  {
    StringBuffer s = new StringBuffer();
    s = s.append("networkType=")
    .append(networkType)
    .append(" networkAddress=")
    .append(networkAddress)
    .append(" interfaceType=")
    .append(interfaceType)
    .append(" ")
    .append(rawInterfaceType);
    return s.toString();
  }

  int rawNetworkType;
  byte[] rawNetworkAddress;
  String macAddress;
  int rawInterfaceType;
  String networkType;
  String networkNumber;
  byte[] rawNetworkNumber;
  String networkAddress;
  String interfaceType;
  public
  IPXServerLan()
  {
    version[0] = 1;
    version[1] = 0;
  }

  byte[] version = new byte[2];

  public
  void readExternal(ObjectInput input)
      throws IOException, ClassNotFoundException
  {
    version = (byte[]) input.readObject();
    networkType = (String) input.readObject();
    networkAddress = (String) input.readObject();
    networkNumber = (String) input.readObject();
    macAddress = (String) input.readObject();
    interfaceType = (String) input.readObject();

    // Rebuilds the interface type from four bytes, lowest first, the reverse of writeExternal.
    int b1 = input.read() & 0x000000FF;
    int b2 = input.read() & 0x000000FF;
    int b3 = input.read() & 0x000000FF;
    int b4 = input.read() & 0x000000FF;
    rawInterfaceType = b1;
    rawInterfaceType += b2 << 8;
    rawInterfaceType += b3 << 16;
    rawInterfaceType += b4 << 24;
  }

  public
  void writeExternal(ObjectOutput output)
      throws IOException
  {
    // Only these fields are stored, so after readExternal rawNetworkType stays 0 and the raw byte
    // arrays stay null. readExternal must read them back in this same order.
    output.writeObject(version);
    output.writeObject(networkType);
    output.writeObject(networkAddress);
    output.writeObject(networkNumber);
    output.writeObject(macAddress);
    output.writeObject(interfaceType);
    // ObjectOutput.write keeps only the low eight bits, so these four calls emit the int lowest
    // byte first; for example 0x01020304 goes out as 04 03 02 01.
    output.write(rawInterfaceType);
    output.write(rawInterfaceType >>> 8);
    output.write(rawInterfaceType >>> 16);
    output.write(rawInterfaceType >>> 24);
  }
}
