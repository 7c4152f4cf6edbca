/*
 * Keeps one AlarmTemplateRetriever per domain name in a static table for the life of the class.
 * The agent host is used only when a domain's retriever is first built; later calls naming a
 * different agent receive the existing retriever as it is.
 */
package com.novell.managewise.am.cache.template;

import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.util.Hashtable;

public class AlarmTemplateRetrieverFactory {
    static Hashtable retrievers = new Hashtable();

    static Tracer tracer = null;
    static String MODULE_NAME = "AlarmTemplateRetrieverFactory";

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
     * A null domainName throws NullPointerException, since Hashtable does not accept null keys.
     */
    public static AlarmTemplateRetriever getAlarmTemplateRetriever(String domainName,
            String domainAgent) {
        AlarmTemplateRetriever retriever = (AlarmTemplateRetriever) retrievers.
                                       get(domainName);
        if (retriever == null) {
            retriever = new AlarmTemplateRetriever();
            retriever.setDomainAndAgent(domainName, domainAgent);
            retrievers.put(domainName, retriever);
        }
        return retriever;
    }
}
