/*
 * Describes one remote ping target as pairs of attribute accessors. In each pair, the overload
 * that takes an argument sets the value and the one without arguments returns it. The attributes
 * cover the target's name, addresses and service, packet counts, interval, timeout and retry
 * settings, round trip delay readings, status, alarm flag, and up and down times.
 */
package com.novell.managewise.pingconsole;

/**
 * This interface describes the methods implemented by each 
 * individual ping target.
 *
 */

public interface PingTargetEntry extends org.omg.CORBA.Object {

    /* each attribute has a setter and a getter */
    void name(String name);
    String name();

    void address(String address);
    String address();

    void macAddress(String macAddress);
    String macAddress();

    void serviceName(String pingServiceName);
    String serviceName();

    void port(int port);
    int port();

    void sentPackets(int sentPackets);
    int sentPackets();

    void recvPackets(int recvPackets);
    int recvPackets();

    void interval(int interval);
    int interval();

    void intervalUnit(int intervalUnit);
    int intervalUnit();

    void timeout(int timeOut);
    int timeout();

    void timeoutUnit(int timeoutUnit);
    int timeoutUnit();

    void retries(int retries);
    int retries();

    void enabled(boolean enabled);
    boolean enabled();

    void rtd(int rtd);
    int rtd();

    void minRTD(int minRTD);
    int minRTD();

    void maxRTD(int maxRTD);
    int maxRTD();

    void status(int status);
    int status();

    void alarmOnStatusChange(boolean alarmOnStatusChange);
    boolean alarmOnStatusChange();

    void downTime(String downTime);
    String downTime();

    void upTime(String upTime);
    String upTime();

}
