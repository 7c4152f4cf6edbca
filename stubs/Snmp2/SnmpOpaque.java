// Stand-in for the commercial SNMP API (package Snmp2): the Opaque value, held as an snmp4j Opaque.
package Snmp2;

import org.snmp4j.smi.Opaque;

public class SnmpOpaque extends SnmpVar
{
    public SnmpOpaque(byte[] value)
    {
        super(new Opaque(value));
    }
}
