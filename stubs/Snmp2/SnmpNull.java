// Stand-in for the commercial SNMP API (package Snmp2): the NULL value, and any received value
// that has no class of its own here (Counter64, the SNMPv2 exceptions).
package Snmp2;

import org.snmp4j.smi.Null;
import org.snmp4j.smi.Variable;

public class SnmpNull extends SnmpVar
{
    public SnmpNull()
    {
        super(new Null());
    }

    SnmpNull(Variable v)
    {
        super(v);
    }
}
