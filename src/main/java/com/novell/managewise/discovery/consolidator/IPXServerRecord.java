/*
 * Parses an IPX server record from the raw bytes of a base DiscoveryRecord into a name, an address
 * and component, LAN and service lists. update then reconciles this with the database through
 * DatabaseOp: it creates or refreshes IPX, MAC and IP protocol endpoints, prunes stale IPX
 * bindings, picks or creates the ComputerSystem that hosts them and attaches the services. update
 * reads the parsed fields and rewrites each LAN's interfaceType on the way. Serialization keeps
 * the text fields, the counts and the arrays.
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
class IPXServerRecord
    extends DiscoveryRecord
    implements Externalizable
{
  public
  IPXServerRecord(DiscoveryRecord record)
  {
    super(record);
    // The fixed header takes 48+10+2+2+2 = 64 bytes, then come 3 bytes per component, 15 per LAN
    // and 2 per service. With 2 components, 1 LAN and 3 services, components start at 64 and 67,
    // the LAN at 70 and the services at 85, 87 and 89, ending at 91.
    int offset = 0;
    // IPX Server Name (48 bytes)
    serverName = ReadIntel.readString(record.rawData, offset + 0, 48);
    offset += 48;
    // IPX Server Address: Network Address + MAC Address (10 Bytes)
    rawServerAddress = ReadIntel.readBytes(record.rawData, offset + 0, 10);
    offset += 10;
    // Number of Components
    numberOfComponents = ReadIntel.readInteger16(record.rawData, offset + 0);
    offset += 2;
    // Number of Lans
    numberOfLans = ReadIntel.readInteger16(record.rawData, offset + 0);
    offset += 2;
    // Number of Service
    numberOfServices = ReadIntel.readInteger16(record.rawData, offset + 0);
    offset += 2;
    // compute network address
    address = Misc.byteArrayToHexString(rawServerAddress);
    networkNumber = new String(address.substring(0, 8));
    macAddress = new String(address.substring(8));
    networkAddress = new String(new StringBuffer(String.valueOf(networkNumber)).append(":").append(macAddress).toString());

    // Components, 3 bytes each
    components = new IPXServerComponent[numberOfComponents];
    for (int i = 0; i < numberOfComponents; i++) {
      components[i] = new IPXServerComponent(record.rawData, offset);
      offset += 3;
    }
    // Lans, 15 bytes each
    lans = new IPXServerLan[numberOfLans];
    for (int i = 0; i < numberOfLans; i++) {
      lans[i] = new IPXServerLan(record.rawData, offset);
      offset += 15;
    }
    // Services, 2 bytes each
    services = new int[numberOfServices];
    for (int i = 0; i < numberOfServices; i++) {
      services[i] = ReadIntel.readInteger16(record.rawData, offset + 0);
      offset += 2;
    }
  }

  /**
   * Returns the system the server was matched to or created as. Any Throwable is logged, and
   * whatever cs holds at that point is returned, which may be null.
   */
  ComputerSystem update(DatabaseOp op)
  {
    super.record();
    ComputerSystem cs = null;
    try {
      String intrpType;
      ProtocolEndpoint ipAccessPoint=null;
      if (Misc.isInternalNetworkAddress("IPX", networkAddress)) {
        intrpType = "Internal";
      }
      else {// perform mapping from internal MAC to 'real' ip
	if (Misc.isCMDMacAddress("Unknown",macAddress)){
	  byte tmp[]=new byte[4];
	  // Characters 4 to 12 of the MAC text become four IPv4 bytes, so a MAC ending in 0A000005
	  // gives 10, 0, 0, 5. Values above 7F wrap to negative bytes through byteValue, which keeps
	  // the bit pattern.
	  tmp[0]=Integer.valueOf(macAddress.substring(4,6),16).byteValue();
	  tmp[1]=Integer.valueOf(macAddress.substring(6,8),16).byteValue();
	  tmp[2]=Integer.valueOf(macAddress.substring(8,10),16).byteValue();
	  tmp[3]=Integer.valueOf(macAddress.substring(10,12),16).byteValue();
	  // resolve ip address
	  ipAccessPoint=op.updateNetworkAddress(null,null,Misc.ipAddressToString(tmp),"IP");
	  intrpType="IPXCompatibilityMode";
	}
	else{
	  intrpType = "Unknown";
	}
      }
      // The lookup uses the server's own IPX endpoint together with the MAC endpoint bound to it.
      ProtocolEndpoint naAccessPoint = op.updateNetworkAddress(networkNumber, null, networkAddress, "IPX");
      ProtocolEndpoint macAccessPoint = op.updateMacAddress(naAccessPoint, macAddress, intrpType);
      cs = op.searchComputerSystem(naAccessPoint, macAccessPoint);
      // When the IPX pair matched no system, the search falls back to the IP endpoint derived from
      // the MAC.
      if (ipAccessPoint!=null &&cs==null){
	cs=op.searchComputerSystem(ipAccessPoint,null);
      }
      // This first pass fills one IP endpoint per LAN whose MAC qualifies and leaves null for
      // every other LAN. A LAN's endpoint also serves to find a system when none has been found
      // yet.
      ProtocolEndpoint interfaceAccessPoints[] = new ProtocolEndpoint[numberOfLans];
      // if there is 'real' ip address check that mac and compute system are in sync
      for (int i = 0; i < numberOfLans; i++) {
	if (lans[i].interfaceType==null){
	  Misc.trace(new StringBuffer("ignored invalid interface[if=").append(i+1).append(", interface type=null]").toString());
	  continue;
	}
	 if (Misc.isCMDMacAddress(lans[i].interfaceType,lans[i].macAddress)){
	   byte tmp[]=new byte[4];
	   tmp[0]=Integer.valueOf(lans[i].macAddress.substring(4,6),16).byteValue();
	   tmp[1]=Integer.valueOf(lans[i].macAddress.substring(6,8),16).byteValue();
	   tmp[2]=Integer.valueOf(lans[i].macAddress.substring(8,10),16).byteValue();
	   tmp[3]=Integer.valueOf(lans[i].macAddress.substring(10,12),16).byteValue();
	   interfaceAccessPoints[i]=op.updateNetworkAddress(null,null,
							    Misc.ipAddressToString(tmp),"IP");
	   // Relabelling here makes the second pass record this LAN's MAC endpoint under the
	   // compatibility-mode type.
	   lans[i].interfaceType="IPXCompatibilityMode";
	   if (cs==null){
	     cs=op.searchComputerSystem(interfaceAccessPoints[i],null);
	   }
        }
      }
      ProtocolEndpoint interfaceMacAccessPoints[] = new ProtocolEndpoint[numberOfLans];
      // resolve protocol endpoints and mac protocol endpoints for interfaces
      // network first since internal to network address mapping can change
      ProtocolEndpoint interfaceNetworkAccessPoints[] = new ProtocolEndpoint[numberOfLans];
      ComputerSystem computerSystems[] = new ComputerSystem[numberOfLans];
      for (int i = 0; i < numberOfLans; i++) {
        // The internal test runs before the null check, so an internal LAN with no CIM class is
        // still kept, typed "Internal".
        if (Misc.isInternalNetworkAddress("IPX", lans[i].networkAddress)) {
          lans[i].interfaceType = "Internal";
        }
        if (lans[i].interfaceType==null){
          Misc.trace(new StringBuffer("ignored invalid interface[if=").append(i+1).append(", interface type=null]").toString());
          continue;
        }
        // Skipped LANs leave null in all three per-LAN arrays, and each later loop tests for that.
        if (!Misc.isValidMacAddress(lans[i].interfaceType,lans[i].macAddress)){
          Misc.trace(new StringBuffer("ignored invalid interface[if=").append(i+1).append(", mac=").append(lans[i].macAddress).append("]").toString());
          continue;
        }
        interfaceNetworkAccessPoints[i] = op.updateNetworkAddress(lans[i].networkNumber, null, lans[i].networkAddress, "IPX");
        interfaceMacAccessPoints[i] = op.updateMacAddress(interfaceNetworkAccessPoints[i], lans[i].macAddress, lans[i].interfaceType);
        computerSystems[i] = op.searchComputerSystem(interfaceNetworkAccessPoints[i], interfaceMacAccessPoints[i]);
      }
      // remove network addresses bound to network interface mac addresses that have changed
      for (int i = 0; i < numberOfLans; i++) {
        if (interfaceMacAccessPoints[i]!=null){
          Vector v = op.searchBoundProtocolEndpoint(interfaceMacAccessPoints[i],"IPX");
          // Walks this MAC's bound IPX endpoints backwards. An endpoint is kept when some LAN k
          // has this same MAC endpoint and that network endpoint, or when it is the server's own
          // naAccessPoint. Otherwise it is unbound from the MAC and removed from its host.
          for (int j = v.size()-1; j >= 0; j--) {
            ProtocolEndpoint oldAccessPoint = (ProtocolEndpoint) v.elementAt(j);
            int k;
            for (k = 0 ; k < numberOfLans ; k++) {
              if (interfaceMacAccessPoints[k]!=null && ((CIMObject)interfaceMacAccessPoints[k]).equals(interfaceMacAccessPoints[i]) &&
                  interfaceNetworkAccessPoints[k]!=null && ((CIMObject)interfaceNetworkAccessPoints[k]).equals(oldAccessPoint)) {
                break;
              }
            }
            if (k>=numberOfLans &&
                (naAccessPoint==null || !((CIMObject)naAccessPoint).equals(oldAccessPoint))) {
              op.removeBindsTo(oldAccessPoint, interfaceMacAccessPoints[i]);
              op.removeHostedAccessPoint(oldAccessPoint);
            }
          }
        }
      }
      // The server MAC endpoint of type "Unknown" is updated a second time after pruning, like the
      // per-LAN ones below.
      if (intrpType.equals("Unknown") && naAccessPoint!=null && macAccessPoint!=null) {
        macAccessPoint = op.updateMacAddress(naAccessPoint, macAddress, intrpType);
      }
      for (int i = 0; i < numberOfLans; i++) {
        if (interfaceNetworkAccessPoints[i]!=null && interfaceMacAccessPoints[i]!=null &&
            lans[i].interfaceType!=null && lans[i].interfaceType.equals("Unknown")) {
            // re-generate possibly new MAC address protocol endpoint name
          interfaceMacAccessPoints[i] = op.updateMacAddress(interfaceNetworkAccessPoints[i], lans[i].macAddress, lans[i].interfaceType);
        }
      }
      // oldCS keeps the direct match from before the per-LAN fallback, for use by
      // removeEmptyComputerSystem.
      ComputerSystem oldCS = cs;
      if (cs == null) {
        for (int i = 0; i < numberOfLans; i++) {
          if (computerSystems[i] != null) {
            cs = computerSystems[i];
            break;
          }
        }
      }
      if (cs == null) {
        // A new system takes the server name, or the "number:mac" address when the name is empty.
        String name = (serverName.length() == 0) ? networkAddress : serverName;
        cs = op.addComputerSystem(name);
      }
      else {
        cs = op.chooseComputerSystem(cs,computerSystems);
      }
      if (serverName.length() != 0) {
        op.updateComputerSystem(cs, serverName);
	op.updateLabel(cs,"Bindery",serverName);
      }
      // Each endpoint pair is hosted only when both of its endpoints exist.
      if (macAccessPoint!=null && naAccessPoint!=null) {
        op.updateHostedAccessPoint(cs, macAccessPoint);
        op.updateHostedAccessPoint(cs, naAccessPoint);
      }
      for (int i = 0; i < numberOfLans; i++) {
        if (interfaceMacAccessPoints[i]!=null && interfaceNetworkAccessPoints[i]!=null) {
          op.updateHostedAccessPoint(cs, interfaceMacAccessPoints[i]);
          op.updateHostedAccessPoint(cs, interfaceNetworkAccessPoints[i]);
        }
      }
      for (int i = 0; i < numberOfLans;i++){
        if (interfaceAccessPoints[i]!=null){
          op.updateHostedAccessPoint(cs,interfaceAccessPoints[i]);
        }
      }
      // For each LAN that matched a system other than cs, the IP endpoints bound to its MAC are
      // moved onto cs.
      for (int i = 0; i < numberOfLans; i++) {
        if (interfaceMacAccessPoints[i] != null &&
            computerSystems[i]!=null && !((CIMObject)cs).equals(computerSystems[i])) {
          Vector v = op.searchBoundProtocolEndpoint(interfaceMacAccessPoints[i],"IP");
          for (int j = v.size() - 1; j >= 0 ; j--) {
            op.updateHostedAccessPoint(cs, (ProtocolEndpoint)v.elementAt(j));
          }
        }
      }
      op.removeEmptyComputerSystem(cs, oldCS, computerSystems);
      // handle services
      for (int i = 0; i < services.length; i++) {
        // Service code 570 goes to updateRMONService and every other code goes to
        // updateSAPService.
        if (services[i] == 570) {
          op.updateRMONService(cs, 0, null);
        }
        else {
          op.updateSAPService(cs, services[i]);
        }
      }
      // Agent links are written only when the server reported at least one LAN.
      if (numberOfLans!=0){
	op.updateAgentFor(cs,interfaceMacAccessPoints);
      }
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
    s = s.append("serverName=")
    .append(serverName)
    .append(" networkAddress=")
    .append(networkAddress)
    .append(" numberOfComponents=")
    .append(numberOfComponents)
    .append(" numberOfLans=")
    .append(numberOfLans)
    .append(" numberOfServices=")
    .append(numberOfServices);
    for (int i = 0; i < components.length; i++) {
      s = s.append(Misc.NEWLINE).append(components[i].toString());
    }
    for (int i = 0; i < lans.length; i++) {
      s = s.append(Misc.NEWLINE).append(lans[i].toString());
    }
    for (int i = 0; i < services.length; i++) {
      s = s.append(Misc.NEWLINE).append("service=").append(services[i]);
    }
    return s.toString();
  }

  String serverName;
  byte[] rawServerAddress;
  String address;
  public String macAddress;
  int numberOfComponents;
  int numberOfLans;
  int numberOfServices;
  IPXServerComponent components[];
  IPXServerLan lans[];
  int services[];
  String networkNumber;

  public String networkAddress;
  public
  IPXServerRecord()
  {
  }

  /**
   * The read order must match writeExternal: base fields, the name, three 4-byte counts, then the
   * arrays and strings. rawServerAddress and address are not stored, so they stay null after
   * reading.
   */
  public
  void readExternal(ObjectInput input)
      throws IOException, ClassNotFoundException
  {
    super.readExternal(input);
    serverName = (String) input.readObject();

    // Each count is read lowest byte first, so bytes 03 00 00 00 give 3.
    int b1 = input.read() & 0x000000FF;
    int b2 = input.read() & 0x000000FF;
    int b3 = input.read() & 0x000000FF;
    int b4 = input.read() & 0x000000FF;
    numberOfComponents = b1;
    numberOfComponents += b2 << 8;
    numberOfComponents += b3 << 16;
    numberOfComponents += b4 << 24;

    b1 = input.read() & 0x000000FF;
    b2 = input.read() & 0x000000FF;
    b3 = input.read() & 0x000000FF;
    b4 = input.read() & 0x000000FF;
    numberOfLans = b1;
    numberOfLans += b2 << 8;
    numberOfLans += b3 << 16;
    numberOfLans += b4 << 24;

    b1 = input.read() & 0x000000FF;
    b2 = input.read() & 0x000000FF;
    b3 = input.read() & 0x000000FF;
    b4 = input.read() & 0x000000FF;
    numberOfServices = b1;
    numberOfServices += b2 << 8;
    numberOfServices += b3 << 16;
    numberOfServices += b4 << 24;

    components = (IPXServerComponent[]) input.readObject();
    lans = (IPXServerLan[]) input.readObject();
    services = (int[]) input.readObject();
    networkNumber = (String) input.readObject();
    networkAddress = (String) input.readObject();
    macAddress=(String) input.readObject();
  }

  public
  void writeExternal(ObjectOutput output)
      throws IOException
  {
    super.writeExternal(output);
    output.writeObject(serverName);
    // write keeps only the low eight bits of its argument, so each count goes out as four bytes,
    // lowest first.
    output.write(numberOfComponents);
    output.write(numberOfComponents >>> 8);
    output.write(numberOfComponents >>> 16);
    output.write(numberOfComponents >>> 24);
    output.write(numberOfLans);
    output.write(numberOfLans >>> 8);
    output.write(numberOfLans >>> 16);
    output.write(numberOfLans >>> 24);
    output.write(numberOfServices);
    output.write(numberOfServices >>> 8);
    output.write(numberOfServices >>> 16);
    output.write(numberOfServices >>> 24);
    output.writeObject(components);
    output.writeObject(lans);
    output.writeObject(services);
    output.writeObject(networkNumber);
    output.writeObject(networkAddress);
    output.writeObject(macAddress);
  }
}
