// Stand-in for the commercial SNMP API (package Snmp2): the unsigned 32-bit value (tag 66, as Gauge), held as an snmp4j UnsignedInteger32.
package Snmp2;

import org.snmp4j.smi.UnsignedInteger32;

public class SnmpUnsignedInt extends SnmpVar
{
    public SnmpUnsignedInt(long value)
    {
        super(new UnsignedInteger32(value));
    }
}
