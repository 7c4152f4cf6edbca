// Stand-in for the commercial SNMP API (package Snmp2): an OBJECT IDENTIFIER, as a variable
// binding's name or value, held as an snmp4j OID.
package Snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID extends SnmpVar
{
    public SnmpOID(String oid)
    {
        super(new OID(oid.startsWith(".") ? oid.substring(1) : oid));
    }

    public SnmpOID(int[] oid)
    {
        super(new OID(oid));
    }

    public int[] toIntArray()
    {
        return ((OID)var).getValue();
    }

    public Object toValue()
    {
        return "." + var;
    }

    public String toString()
    {
        return "." + var;
    }
}
