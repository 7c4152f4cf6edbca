// Stand-in for the commercial SNMP API (package Snmp2): the Gauge value, held as an snmp4j Gauge32.
package Snmp2;

import org.snmp4j.smi.Gauge32;

public class SnmpGauge extends SnmpVar
{
    public SnmpGauge(long value)
    {
        super(new Gauge32(value));
    }
}
