/*
 * Parses an IPX workstation record (a 4-byte network number, a 6-byte MAC and a 48-byte user
 * name). update records the IPX and MAC endpoints through DatabaseOp, removes other IPX addresses
 * bound to the same MAC and hosts both endpoints on the matching or a new ComputerSystem. The raw
 * byte arrays are not serialized, so only the text fields survive a round trip.
 */
package com.novell.managewise.discovery.consolidator;

import com.novell.managewise.cim.schema.CIM.ComputerSystem;
import com.novell.managewise.cim.schema.CIM.ProtocolEndpoint;
import com.novell.managewise.cim.schema.CIMObject;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

public
class IPXWorkstationRecord
    extends DiscoveryRecord
    implements Externalizable
{
  IPXWorkstationRecord(DiscoveryRecord record)
  {
    super(record);
    // The fixed layout covers 58 bytes: 4 + 6 + 48.
    int offset = 0;
    // Network Address (4 bytes)
    rawNetworkAddress = ReadIntel.readBytes(record.rawData, offset + 0, 4);
    offset += 4;
    // MAC Address (6 bytes)
    rawMacAddress = ReadIntel.readBytes(record.rawData, offset + 0, 6);
    offset += 6;
    // User Name (48 bytes)
    userName = ReadIntel.readString(record.rawData, offset + 0, 48);
    offset += 48;
    // compute network address
    macAddress = Misc.byteArrayToHexString(rawMacAddress);
    networkNumber = Misc.byteArrayToHexString(rawNetworkAddress);
    networkAddress = new StringBuffer(String.valueOf(networkNumber)).append(":").append(macAddress).toString();
  }

  /**
   * Returns the matched or new system. Any Throwable is logged, and whatever cs holds at that
   * point is returned, which may be null.
   */
  ComputerSystem update(DatabaseOp op)
  {
    super.record();
    ComputerSystem cs = null;
    try {
      String intrpType;
      Object  ipAccessPoint=null;
      // Unlike the server path, no IP address is derived from the MAC here.
      if (Misc.isInternalNetworkAddress("IPX", networkAddress)) {
        intrpType = "Internal";
      }
      else {
	intrpType = "Unknown";
      }
      ProtocolEndpoint naAccessPoint = op.updateNetworkAddress(networkNumber, null, networkAddress, "IPX");
      ProtocolEndpoint macAccessPoint = op.updateMacAddress(naAccessPoint, macAddress, intrpType);
      cs = op.searchComputerSystem(naAccessPoint, macAccessPoint);
      // remove network addresses bound to mac address that have changed
      Vector v = op.searchBoundProtocolEndpoint(macAccessPoint,"IPX");
      // Pruning is skipped only when the MAC's sole bound IPX endpoint is this one. For [old, na]
      // the size is 2, so old is unbound and removed while na stays.
      if (!v.contains(naAccessPoint) || v.size()!=1) {
        for (int i=v.size()-1; i>=0; i--) {
          ProtocolEndpoint oldAccessPoint = (ProtocolEndpoint) v.elementAt(i);
          if (!((CIMObject)oldAccessPoint).equals(naAccessPoint)) {
            op.removeBindsTo(oldAccessPoint,macAccessPoint);
            op.removeHostedAccessPoint(oldAccessPoint);
          }
        }
      }
      ComputerSystem oldCS = cs;
      if (cs == null) {
        // A new system is named after the "number:mac" address; userName is not used.
        cs = op.addComputerSystem(networkAddress);
      }
      op.updateHostedAccessPoint(cs, macAccessPoint);
      op.updateHostedAccessPoint(cs, naAccessPoint);
      // Passes null because a workstation has no per-LAN candidate systems.
      op.removeEmptyComputerSystem(cs, oldCS, null);
    }
    catch (Throwable t) {
      Misc.log(t);
    }
    return cs;
  }

  public
  String toString()
  {
    StringBuffer s = new StringBuffer();
    s = s.append(super.toString()).append(Misc.NEWLINE);
    s = s.append("networkAddress=")
    .append(networkAddress)
    .append(" macAddress=")
    .append(macAddress)
    .append(" userName=")
    .append(userName);
    return s.toString();
  }

  byte[] rawNetworkAddress;
  byte[] rawMacAddress;
  String macAddress;
  String userName;
  String networkNumber;
  String networkAddress;

  public
  IPXWorkstationRecord()
  {
  }

  public
  void readExternal(ObjectInput input)
      throws IOException, ClassNotFoundException
  {
    // The read order must match writeExternal exactly.
    super.readExternal(input);
    userName = (String) input.readObject();
    networkNumber = (String) input.readObject();
    networkAddress = (String) input.readObject();
    macAddress = (String) input.readObject();
  }

  public
  void writeExternal(ObjectOutput output)
      throws IOException
  {
    super.writeExternal(output);
    output.writeObject(userName);
    output.writeObject(networkNumber);
    output.writeObject(networkAddress);
    output.writeObject(macAddress);
  }
}
