// Stand-in for the commercial SNMP API (package Snmp2): the API thread. Retries and timeouts are
// kept by snmp4j inside each session, so this thread only lives until it is stopped or interrupted.
package Snmp2;

public class SnmpAPI extends Thread
{
    public static final int SNMP_VERSION_1 = 0;
    public static final int SNMP_VERSION_2C = 1;
    public static final byte GETNEXT_REQ_MSG = (byte)0xA1;

    private final Object m_lock = new Object();

    public SnmpAPI()
    {
        setDaemon(true);
    }

    public void run()
    {
        synchronized (m_lock)
        {
            try
            {
                while (true)
                    m_lock.wait();
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    public void debugPrint(String message)
    {
        System.err.println(message);
    }
}
