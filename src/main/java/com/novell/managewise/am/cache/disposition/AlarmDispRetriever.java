/*
 * Looks up alarm dispositions by generator type, category and alarm type, serving them from a
 * per-instance cache and reading the alarm manager only on a miss. The first get or update creates
 * the cache. A miss goes through getAlarmDispFromDB, which connects on demand to both the
 * disposition API and a notification channel, and change events come back through
 * DispNotificationReceiver into update. Connect, disconnect and the database read take the
 * instance lock, while get and update do not.
 */
package com.novell.managewise.am.cache.disposition;

import com.novell.managewise.am.api.AMDBAlarmDispNotification;
import com.novell.managewise.am.api.AMDisposition;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;

/// Retrieves alarm dispositions from the Alarm Manager and keeps them in an
/// object cache to minimize communications over rpc.
public class AlarmDispRetriever {
    /**
     * Domain and agent host used by both connect calls; if they are null at connect time, both are
     * filled with the local host's IP address.
     */
    String domainName;
    String domainAgentHost;
    protected AMDisposition tApi;
    private static final int CACHE_SIZE = 50;
    /**
     * One cache per retriever, so each domain keeps its own dispositions.
     */
    private ObjectCache alarmDispCache = null;

    /**
     * Shared by all retrievers and created lazily by getTracer; printMessage falls back to
     * standard output with a module prefix when no tracer is returned.
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AlarmDispRetriver";

    public static Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME,
                                      Tracer.BACKGROUND);
            }
        return tracer;
    }

    public static void printMessage(String message) {
        printMessage(message, Tracer.DEBUG5);
    }

    public static void printMessage(String message, TraceLevel level) {
        Tracer tracer = getTracer();
        if (tracer != null) {
            tracer.out(level, message);
        } else {
            System.out.println("[" + MODULE_NAME + "] " + message);
        }
    }

    /**
     * The listener is created once and kept across disconnects, so reconnecting subscribes the
     * same receiver again.
     */
    AMDBAlarmDispNotification tadsp;
    DispNotificationReceiver dnReciver;

    public synchronized void connectToAlarmManager()
            throws com.novell.managewise.am.base.AMException {
        if (dnReciver == null) {
            dnReciver = new DispNotificationReceiver(this);
        }
        // The two connections are opened independently. If the disposition API connects but the
        // notification channel fails, tApi stays set and a later call retries only the
        // notification side.
        if (tApi == null) {
            try {
                if (domainName == null) {
                    getLocalAddress();
                }
                tApi = new AMDisposition();
                tApi.connect(domainName, domainAgentHost);
            } catch (AMException ex) {
                // Clearing the handle makes the next call attempt a fresh connection.
                tApi = null;
                printMessage(
                        "Could not connect to Alarm Manager Disposition Server",
                        Tracer.BRIEF);
                throw ex;
            }
        }

        if (tadsp == null) {
            try {
                if (domainName == null || domainAgentHost == null) {
                    getLocalAddress();
                }
                tadsp = new AMDBAlarmDispNotification();
                tadsp.connect(domainName, domainAgentHost);
                if (dnReciver == null) {
                    return;
                }
                tadsp.subscribe(dnReciver, MODULE_NAME);
            } catch (AMException ex) {
                tadsp = null;
                printMessage(
                        "Could not connect to Alarm Manager DB Notification Server",
                        Tracer.BRIEF);
                throw ex;
            }
        }
    }

    /**
     * Empties the cache first; the next get or update creates a fresh one. If both steps
     * fail, the unsubscribe exception is the one thrown.
     */
    public synchronized void disconnectFromAlarmManager() throws
            com.novell.managewise.am.base.AMException {
        AMException excep = null;
        // The cache is emptied only while the disposition API is connected. Both handles are
        // nulled even when their calls fail, so a later connect starts over.
        if (tApi != null) {
            // clear the cache
            if (alarmDispCache != null) {
                alarmDispCache.clear();
            }
            alarmDispCache = null;

            try {
                tApi.disconnect();
            } catch (AMException ex) {
                tApi = null;
                excep = ex;
            }
            tApi = null;
        }
        if (tadsp != null) {
            try {
                tadsp.unsubscribe();
            } catch (AMException ex) {
                tadsp = null;
                throw ex;
            }
            tadsp = null;
        }
        if (excep != null) {
            throw excep;
        }
    }

    /**
     * Uses one name for both domain and agent host. It only affects connections opened afterwards,
     * because connect skips handles that are already set.
     */
    public void setHost(String hostName) {
        domainName = hostName;
        domainAgentHost = domainName;
    }

    public synchronized void setDomainAndAgent(String domain, String agent) {
        this.domainName = domain;
        this.domainAgentHost = agent;
    }

    /**
     * If the local host cannot be resolved, the names are left as they were, which may still be
     * null.
     */
    private void getLocalAddress() {
        InetAddress localaddress;
        try {
            localaddress = InetAddress.getLocalHost();
            domainName = localaddress.getHostAddress();
            domainAgentHost = localaddress.getHostAddress();
        } catch (UnknownHostException e) {
            printMessage("Unkown Host Exception.." + e, Tracer.BRIEF);
        }
    }

    /**
     * Creates the cache only once; later calls leave the existing cache and its size unchanged.
     */
    void setCacheSize(int cacheSize) {
        if (alarmDispCache == null) {
            alarmDispCache = new ObjectCache(0, cacheSize);
        }
    }

    /**
     * Goes through get, so it may read the database and cache the result. Returns false when
     * nothing is found, when generator type and category are both empty, or when alarm type is
     * empty.
     */
    public boolean isThereADisposition(String generator_type, String category,
                                String alarmType) {
        AlarmData data = get(generator_type, category, alarmType);
        if (data == null) {
            return false;
        } else {
            if((data.alarm_generator_type.equals("") && data.alarm_category.equals("")) ||
                 data.alarm_type.equals("")) {
                return false;
            }
            return true;
        }
    }

    /**
     * An AMException from the read nulls the handle, so the next miss reconnects before reading.
     */
    synchronized AlarmDisp getAlarmDispFromDB(String generator_type,
                                              String category,
                                              String alarmType) throws
            com.novell.managewise.am.base.AMException {
        if (tApi == null) {
            connectToAlarmManager();
        }

        AlarmDisp d1 = null;
        try {
            if (tApi != null) {
                d1 = tApi.getDisposition(generator_type, category, alarmType);
            }
        } catch (AMException ex) {
            tApi = null;
            throw ex;
        }
        return d1;
    }

    // operationType: 1 = added, 2 = deleted, 5 = modified
    public void update(AlarmDisp d, int operationType){
        // Only entries already cached are touched, keyed by plain concatenation; for example "NW",
        // "Srv", "Down" gives "NWSrvDown". Notifications for uncached keys are dropped, and codes
        // other than 1, 2 and 5 change nothing.
        AlarmDispCacheObject adp = null;
        if (alarmDispCache == null) {
            // A new cache is empty, so adp stays null and the update is skipped.
            setCacheSize(CACHE_SIZE);
        } else {
            adp = (AlarmDispCacheObject) alarmDispCache.get(d.alarm_generator_type + d.alarm_category + d.alarm_type);
        }
        if (adp == null) {
            printMessage("Not in the cache: Not updated");
            return;
        }

        if (operationType == 2)
        {
            alarmDispCache.remove(d.alarm_generator_type + d.alarm_category + d.alarm_type);
            printMessage("Disposition deleted. Removed from the cache");
        }
        else if(operationType == 5)
        {
             alarmDispCache.remove(d.alarm_generator_type + d.alarm_category + d.alarm_type);
             alarmDispCache.put(d.alarm_generator_type + d.alarm_category + d.alarm_type, new AlarmDispCacheObject(d));
             printMessage("Disposition modified. Updated the cache");
        }else if(operationType == 1)
        {
            // Fills in the entry that get cached when the database had no disposition, so the
            // added disposition is served without another read.
            adp.setAlarmDisp(d);
            printMessage( "New Disposition. Added to the cache!");
        }
    }



    /**
     * All three arguments must be non-null, since their lengths size the key buffer.
     */
    public AlarmDisp get(String generator_type, String category,
                         String alarmType) {
        StringBuffer alarmsb = new StringBuffer(generator_type.length() +
                category.length() + alarmType.length());
        alarmsb.append(generator_type);
        alarmsb.append(category);
        alarmsb.append(alarmType);
        String alarm_key = alarmsb.toString();
        AlarmDispCacheObject adp = null;
        if (alarmDispCache == null) {
            setCacheSize(CACHE_SIZE);
        } else {
            adp = (AlarmDispCacheObject) alarmDispCache.get(alarm_key);
        }
        if (adp == null) {
            printMessage("Not in the cache: reading database");
            try {
                com.novell.managewise.am.base.AlarmDisp d1 =
                        getAlarmDispFromDB(generator_type, category, alarmType);
                // A null database result is cached as an empty entry. Later lookups of that key
                // then return null without a read until an added notification fills it.
                adp = new AlarmDispCacheObject(d1);
                alarmDispCache.put(alarm_key, adp);
            } catch (AMException ex) {
                // Nothing is cached on failure, so the next call tries the database again.
                return null;
            }
        } else {
            printMessage("Found Disposition in the cache");
        }
        if (adp != null) {
            return adp.getAlarmDisp();
        }
        else
        {
            return null;
        }
    }

}
