// Stand-in for the commercial SNMP API (package Snmp2): the exception its sessions throw.
package Snmp2;

public class SnmpException extends Exception
{
    public SnmpException(String message)
    {
        super(message);
    }
}
