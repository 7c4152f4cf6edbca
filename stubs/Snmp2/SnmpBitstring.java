// Stand-in for the commercial SNMP API (package Snmp2): the BIT STRING value (tag 3), held as an
// snmp4j BitString.
package Snmp2;

import org.snmp4j.smi.BitString;

public class SnmpBitstring extends SnmpVar
{
    public SnmpBitstring(String value)
    {
        this(value.getBytes());
    }

    public SnmpBitstring(byte[] value)
    {
        super(bits(value));
    }

    private static BitString bits(byte[] value)
    {
        BitString b = new BitString();
        b.setValue(value);
        return b;
    }
}
