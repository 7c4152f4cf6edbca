// Stand-in for the commercial SNMP API (package Snmp2): the INTEGER value, held as an snmp4j Integer32.
package Snmp2;

import org.snmp4j.smi.Integer32;

public class SnmpInt extends SnmpVar
{
    public SnmpInt(int value)
    {
        super(new Integer32(value));
    }
}
