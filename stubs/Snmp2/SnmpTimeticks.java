// Stand-in for the commercial SNMP API (package Snmp2): the TimeTicks value, held as an snmp4j TimeTicks.
package Snmp2;

import org.snmp4j.smi.TimeTicks;

public class SnmpTimeticks extends SnmpVar
{
    public SnmpTimeticks(long value)
    {
        super(new TimeTicks(value));
    }
}
