// Stand-in for the commercial SNMP API (package Snmp2): the receiver of a session's replies.
package Snmp2;

public interface SnmpClient
{
    /** Called for each reply; pdu is null when the request timed out. */
    boolean callback(SnmpSession session, SnmpPDU pdu, int reqid);

    /** Called before callback(); a false answer drops the reply. */
    boolean authenticate(SnmpPDU pdu, String community);

    void debugPrint(String message);
}
