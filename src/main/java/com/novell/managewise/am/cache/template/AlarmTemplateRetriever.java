/*
 * Looks up alarm templates by generator type, category and alarm type, serving them from a
 * per-instance cache and reading the alarm manager only on a miss. A miss goes through
 * getAlarmTemplateFromDB, which connects on demand to the template API and a notification channel.
 * Change events flow back through AlarmTemplateNotificationReceiver into update. getCacheObject
 * returns the whole cache entry, so callers can also keep a cooked form of a template beside it.
 */
package com.novell.managewise.am.cache.template;

import com.novell.managewise.am.api.AMDBAlarmTemplateNotification;
import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;

/// Retrieves alarm templates from the Alarm Manager and keeps them in an
/// object cache to minimize communications over rpc.
public class AlarmTemplateRetriever {
    /**
     * Used by both connect calls; if null at connect time, both are filled with the local host's
     * IP address.
     */
    String domainName;
    String domainAgentHost;
    protected AMTemplate tApi;
    private static final int CACHE_SIZE = 50;
    /**
     * One cache per retriever, so each domain keeps its own templates.
     */
    private ObjectCache alarmTemplateCache = null;

    /**
     * Shared by every retriever and created on first use; printMessage writes to standard output
     * with a module prefix if no tracer is returned.
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AlarmTemplateRetriever";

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

    AMDBAlarmTemplateNotification tnApi;
    /**
     * Built once and reused, so each reconnect subscribes the same listener.
     */
    AlarmTemplateNotificationReceiver tnReceiver;


    public synchronized void connectToAlarmManager()
            throws com.novell.managewise.am.base.AMException {
        if (tnReceiver == null) {
            tnReceiver = new AlarmTemplateNotificationReceiver(this);
        }
        // The template API and notification channel connect separately. A failure on the second
        // leaves tApi set, and the next call retries only the notification connection.
        if (tApi == null) {
            try {
                if (domainName == null) {
                    getLocalAddress();
                }
                tApi = new AMTemplate();
                tApi.connect(domainName, domainAgentHost);
            } catch (AMException ex) {
                tApi = null;
                printMessage(
                        "Could not connect to Alarm Manager Template Server",
                        Tracer.BRIEF);
                throw ex;
            }
        }

        if (tnApi == null) {
            try {
                if (domainName == null || domainAgentHost == null) {
                    getLocalAddress();
                }
                tnApi = new AMDBAlarmTemplateNotification();
                tnApi.connect(domainName, domainAgentHost);
                if (tnReceiver == null) {
                    return;
                }
                tnApi.subscribe(tnReceiver, MODULE_NAME);
            } catch (AMException ex) {
                tnApi = null;
                printMessage(
                        "Could not connect to Alarm Manager DB Notification Server",
                        Tracer.BRIEF);
                throw ex;
            }
        }
    }

    /**
     * Empties the cache first; the next lookup or update creates a fresh one. If both steps
     * fail, the unsubscribe exception is the one thrown.
     */
    public synchronized void disconnectFromAlarmManager() throws
            com.novell.managewise.am.base.AMException {
        AMException excep = null;
        // The cache is dropped only while the template API is connected. Both handles are nulled
        // on success and on failure, so a later connect rebuilds them.
        if (tApi != null) {
            // clear the cache
            if (alarmTemplateCache != null) {
                alarmTemplateCache.clear();
            }
            alarmTemplateCache = null;
            try {
                tApi.disconnect();
                tApi = null;
            } catch (AMException ex) {
                tApi = null;
                excep = ex;
            }
        }
        if (tnApi != null) {
            try {
                tnApi.unsubscribe();
                tnApi = null;
            } catch (AMException ex) {
                tnApi = null;
                throw ex;
            }
        }
        if (excep != null) {
            throw excep;
        }

    }

    // set the host names after object creation
    public void setHost(String hostName) {
        domainName = hostName;
        domainAgentHost = domainName;
    }

    public void setDomainAndAgent(String domain, String agent) {
        this.domainName=domain;
        this.domainAgentHost=agent;
    }

    /**
     * On an unresolvable local host the names keep their previous values, which may be null.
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
     * Only the first call creates the cache; afterwards the size argument is ignored.
     */
    void setCacheSize(int cacheSize) {
        if (alarmTemplateCache == null) {
            alarmTemplateCache = new ObjectCache(0, cacheSize);
        }
    }

    /**
     * May read the database through get. Returns false if nothing is found or if any one of
     * generator type, category or alarm type is empty.
     */
    public boolean isThereATemplate(String alarmGeneratorType, String alarmCategory,
                               String alarmType) {
        AlarmData data = get(alarmGeneratorType, alarmCategory, alarmType);
        if (data == null) {
            return false;
        } else {
            if(data.alarm_generator_type.equals("") ||
               data.alarm_category.equals("") ||
               data.alarm_type.equals("")) {
                return false;
            }
            return true;
        }
    }


    /**
     * A read failure nulls the handle, so the next miss reconnects first.
     */
    synchronized AlarmTemplate getAlarmTemplateFromDB(String alarmGeneratorType, String alarmCategory,
                               String alarmType) throws
            com.novell.managewise.am.base.AMException {
        if (tApi == null) {
            connectToAlarmManager();
        }

        AlarmTemplate t1 = null;
        try {
            if (tApi != null) {
                t1 = tApi.getTemplate(alarmGeneratorType, alarmCategory, alarmType);
            }
        } catch (AMException ex) {
            tApi = null;
            throw ex;
        }
        return t1;
    }

    // operationType: 1 = added, 2 = deleted, 5 = modified
    public void update(AlarmTemplate t, int operationType ){
        // Works only on keys already cached; the key is the three fields joined with no separator.
        // Notifications for uncached templates are dropped, and codes other than 1, 2 and 5 do
        // nothing.
        AlarmTemplateCacheObject atp = null;
        if (alarmTemplateCache == null) {
            // The freshly made cache holds nothing, so the update returns below.
            setCacheSize(CACHE_SIZE);
        } else {
            atp = (AlarmTemplateCacheObject) alarmTemplateCache.get(t.alarm_generator_type + t.alarm_category + t.alarm_type);
        }

        if (atp == null) {
            printMessage("Not in the cache: Not updated");
            return;
        }

        if (operationType == 2)
        {
            alarmTemplateCache.remove(t.alarm_generator_type + t.alarm_category + t.alarm_type  );
            printMessage("Template deleted. Removed from the cache");
        }
        else if(operationType == 5)
        {
             // Replacing the entry with a new object discards any cookedTemplate the old entry
             // held.
             alarmTemplateCache.remove(t.alarm_generator_type + t.alarm_category + t.alarm_type);
             alarmTemplateCache.put(t.alarm_generator_type + t.alarm_category + t.alarm_type, new AlarmTemplateCacheObject(t));
             printMessage("Template modified. Updated the cache");
        }else if(operationType == 1)
        {
            // Keeps the existing entry, so its cookedTemplate survives. This also fills an entry
            // cached empty after a database miss.
            atp.setAlarmTemplate(t);
            printMessage( "New Template. Added to the cache");
        }
    }



    /**
     * Unwraps the entry from getCacheObject; null means a read failure or no template on record.
     */
    public AlarmTemplate get(String alarmGeneratorType, String alarmCategory,
                                   String alarmType) {
               AlarmTemplateCacheObject atp = getCacheObject(alarmGeneratorType,alarmCategory, alarmType);
               if(atp!=null) {
                   return atp.getAlarmTemplate();
               } else {
                   return null;
               }
    }


    /**
     * Every argument must be non-null, because each length() is read to size the key buffer. The
     * returned entry may hold a null template when the database had none.
     */
    public AlarmTemplateCacheObject getCacheObject(String alarmGeneratorType, String alarmCategory,
                               String alarmType) {
        StringBuffer alarmsb = new StringBuffer(alarmGeneratorType.length() +
                alarmCategory.length() +
                alarmType.length());
        alarmsb.append(alarmGeneratorType);
        alarmsb.append(alarmCategory);
        alarmsb.append(alarmType);
        String alarm_key = alarmsb.toString();
        AlarmTemplateCacheObject atp = null;
        if (alarmTemplateCache == null) {
            setCacheSize(CACHE_SIZE);
        } else {
            atp = (AlarmTemplateCacheObject) alarmTemplateCache.get(alarm_key);
        }

        if (atp == null) {
            printMessage("Not in the cache: reading database");
            try {
                com.novell.managewise.am.base.AlarmTemplate t =
                        getAlarmTemplateFromDB(
                                   alarmGeneratorType, alarmCategory, alarmType);
                atp = new AlarmTemplateCacheObject(t);
                // An empty result is cached as well, so a missing template is not fetched again
                // until an "added" notification fills the entry.
                alarmTemplateCache.put(alarm_key, atp);
            } catch (AMException ex) {
                // Nothing is cached here, so the next call retries the database.
                return null;
            }
        } else {
            printMessage( "Found Template in the cache");
        }
        return atp;

    }
}
