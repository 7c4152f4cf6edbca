// Stand-in for the commercial SNMP API (package Snmp2): the Counter value, held as an snmp4j Counter32.
package Snmp2;

import org.snmp4j.smi.Counter32;

public class SnmpCounter extends SnmpVar
{
    public SnmpCounter(long value)
    {
        super(new Counter32(value));
    }
}
