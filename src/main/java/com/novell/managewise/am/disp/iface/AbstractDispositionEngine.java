/*
 * Runs a disposition engine on its own worker thread. addToQueue wraps an alarm and its AlarmDisp
 * in an AlarmDispData and appends it to a Deque, but only if the subclass's toBeProcessed accepts
 * it. run loops on the worker thread, taking items off the queue and passing them to the
 * subclass's process. start builds the queue and thread once, guarded by bStarted. stop closes and
 * drops the queue and clears the flag, and the run loop checks both on each pass.
 */
package com.novell.managewise.am.disp.iface;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.utility.Deque;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

/**
 *
 * An abstract class for disposition Engine.
 * This class stores the input data in a local queue
 * for processing
 */

public abstract class AbstractDispositionEngine implements DispositionEngine, Runnable {
    
    /**
     * A new queue is built by each start and set to null by stop, so addToQueue and run check it
     * for null as well as checking bStarted.
     */
    protected AlarmDispDataDQ alarmDispDataDQ;
    protected Thread tAlarmDispDataDQ;
    String dataThreadName = "DQ-DispositionEngine";
    /**
     * Keeps a second start from creating another queue and thread while this one is running.
     */
    boolean bStarted = false;
    
    
    //debug
    static String MODULE_NAME = "DispositionEngine";
    /**
     * Built on the first getTracer call, using whatever MODULE_NAME holds at that moment.
     */
    static Tracer tracer = null;    
    
    /** Gets tracer. */
    public static Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        }
        return tracer;
    }
    
    public static void printMessage(String msg) {
        printMessage(msg, Tracer.DEBUG5);
    }
    
    public static void printMessage(String msg, TraceLevel level) {
        Tracer tracer = getTracer();
        
        if (tracer != null) {
            tracer.out(level, msg);
        } else {
            // Used only when Tracer.getTracer returned null.
            System.out.println("[" + MODULE_NAME + "] " + msg);
        }
    }

    public AbstractDispositionEngine() {
        // MODULE_NAME is static, so each engine built overwrites it, and the messages of every
        // engine then carry the name of the last one constructed.
        MODULE_NAME = getName();
        
        dataThreadName = "DQ-" + MODULE_NAME;
    }

    public void start() {
        if(!bStarted) {
            alarmDispDataDQ = new AlarmDispDataDQ();
            tAlarmDispDataDQ = new Thread(this, dataThreadName);
            // The flag is set before the thread starts so that the loop condition in run is
            // already true when the thread first tests it.
            bStarted = true;
            tAlarmDispDataDQ.start();
        }
    }
    
    public void stop() {
        if(bStarted) {
            if(alarmDispDataDQ != null) {
                alarmDispDataDQ.stop();
            }
            alarmDispDataDQ = null;
            bStarted = false;
        }
    }

    
    /**
     * Adds the alarm, if toBeProcessed invokes true
     */
    public final void addToQueue(Alarm alarm, AlarmDisp alarm_disp) {
        // An alarm that arrives before start or after stop is dropped, and a trace message records
        // the drop.
        if(!bStarted || alarmDispDataDQ == null) {
            printMessage(MODULE_NAME + ": Queue is not initialized");
            return;
        }
        // Filtering by toBeProcessed happens inside appendAlarmDispData, not here.
        alarmDispDataDQ.appendAlarmDispData(new AlarmDispData(alarm, alarm_disp));
    }
    
    public final void run() {
        while(bStarted) {
            AlarmDispData data = null;
            if(alarmDispDataDQ == null) {
                // Reached after stop has cleared the queue reference; the worker thread then ends.
                printMessage(MODULE_NAME + ": Queue is not initialized", Tracer.DEBUG1);
                break;
            }

            data = alarmDispDataDQ.getAlarmDispData();

            // A null from the queue is skipped, and the loop tests bStarted again.
            if(data != null) {
                printMessage(MODULE_NAME + ": Processing");
                process(data.alarm, data.alarmDisp);
            }
        }
    }

    public abstract String getName();
    /**
     * Called twice per alarm in this package: once by AMDispEngineManager before addToQueue, and
     * again by AlarmDispDataDQ before queueing.
     */
    public abstract boolean toBeProcessed(Alarm alarm, AlarmDisp alarm_disp);
    public abstract void process(Alarm alarm, AlarmDisp alarm_disp);
    
    /**
     * Pairs an alarm with its AlarmDisp so both travel through the queue as one item.
     */
    class AlarmDispData {
        
        public AlarmDispData(Alarm a, AlarmDisp ad) {
            alarm = a;
            alarmDisp = ad;
        }
        
        public Alarm alarm = null;
        public AlarmDisp alarmDisp = null;
    }
    
    class AlarmDispDataDQ {
        
        Deque bQ = new Deque(64);

        public AlarmDispData getAlarmDispData() {
            Object dataO;
            dataO = null;
            if( (dataO = bQ.blockingGetFirst()) != null)
                return ((AlarmDispData)dataO);
            else
                return null;
        }
        
        public void stop() { bQ.close(); }
        
        public void appendAlarmDispData(AlarmDispData data) {
            // A rejected item is discarded silently; only accepted items are queued and traced.
            if(toBeProcessed(data.alarm, data.alarmDisp)) {
                
                bQ.putLast(data);
                printMessage(MODULE_NAME + ": Received a alarm in the queue");
                
            }
        }
    }
}
