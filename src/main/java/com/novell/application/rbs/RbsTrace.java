/*
 * Sends diagnostic messages and throwables to a shared Tracer if one could be obtained when the
 * class loaded, and to standard output otherwise. Setting _debug to false silences every method.
 */
package com.novell.application.rbs;

import com.novell.utility.trace.Tracer;

public class RbsTrace {
    protected static boolean _debug = true;
    protected static Tracer _tracer;
    static {
        try {
            // Any failure here is swallowed and leaves _tracer null, so output falls back to
            // System.out.
            _tracer = Tracer.getTracer("Role-based Services", "Role-based Services", Tracer.BACKGROUND);
        } catch (Throwable e) {
        }
    }
    public static void trace(String message) {
        if (!_debug) {
            return;
        }
        if (_tracer != null) {
            _tracer.out(Tracer.BRIEF, message);
        } else {
            System.out.println(message);
        }
    }

    public static void trace() {
        if (!_debug) {
            return;
        }
        // The throwable is created only so the current call stack gets printed.
        trace(new Throwable("- - - S T A C K   T R A C E - - -"));
    }
    
    public static void trace(Throwable throwable) {
        if (!_debug) {
            return;
        }
        if (_tracer != null) {
            _tracer.out(Tracer.BRIEF, throwable);
        } else {
            throwable.printStackTrace(System.out);
        }
    }
}
