// Stand-in for the commercial SNMP API (package Snmp2): one variable binding of a PDU.
package Snmp2;

public class SnmpVarBind
{
    public SnmpOID oid;
    public SnmpVar variable;

    public String toString()
    {
        return oid + ": " + variable;
    }
}
