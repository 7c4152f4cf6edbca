// Stand-in for the commercial SNMP API (package Snmp2): the OCTET STRING value, held as an snmp4j
// OctetString.
package Snmp2;

import org.snmp4j.smi.OctetString;

public class SnmpString extends SnmpVar
{
    public SnmpString(String value)
    {
        super(new OctetString(value));
    }

    public SnmpString(byte[] value)
    {
        super(new OctetString(value));
    }
}
