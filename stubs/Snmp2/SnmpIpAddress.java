// Stand-in for the commercial SNMP API (package Snmp2): the IpAddress value, held as an snmp4j
// IpAddress.
package Snmp2;

import org.snmp4j.smi.IpAddress;

public class SnmpIpAddress extends SnmpVar
{
    public SnmpIpAddress(String value)
    {
        super(new IpAddress(value));
    }

    public SnmpIpAddress(byte[] value)
    {
        super(new IpAddress(value));
    }
}
