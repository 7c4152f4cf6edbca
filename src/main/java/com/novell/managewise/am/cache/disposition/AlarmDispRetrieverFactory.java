/*
 * Hands out one AlarmDispRetriever per domain name and keeps each one in a static table for the
 * life of the class. The agent host is applied only when a domain's retriever is first created;
 * later calls with another agent get the existing retriever unchanged.
 */
package com.novell.managewise.am.cache.disposition;

import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.util.Hashtable;

public class AlarmDispRetrieverFactory {
    static Hashtable retrievers = new Hashtable();

    static Tracer tracer = null;
    static String MODULE_NAME = "AlarmDispRetriverFactory";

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
     * A null domainName throws NullPointerException, because Hashtable rejects null keys.
     */
    public static AlarmDispRetriever getAlarmDispRetriever(String domainName,
            String domainAgent) {
        AlarmDispRetriever retriever = (AlarmDispRetriever) retrievers.
                                       get(domainName);
        if (retriever == null) {
            retriever = new AlarmDispRetriever();
            retriever.setDomainAndAgent(domainName, domainAgent);
            retrievers.put(domainName, retriever);
        }
        return retriever;
    }
}
