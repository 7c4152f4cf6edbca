package com.novell.managewise.pingconsole;

/**
 * This defines the callback functions implemented by the PingPool client
 * to receive callbacks from the PingPool servant.
 */

public interface PingOnceClientInterface extends org.omg.CORBA.Object {

    /**
     * Called by the PingPool servant to pass the target host's
     * address and round trip delay value to the client.
     *
     * @param hostAddr - The host's target address
     * @param hostRoundTripDelay - The round trip delay
     * value for the host
     */
    void callback(int hostAddr, int hostRoundTripDelay);

    /**
     * Called by the PingPool servant when an outgoing ping packet
     * has been sent, so the client can increment its sent packets count.
     */
    void incrSentPackets();

}
