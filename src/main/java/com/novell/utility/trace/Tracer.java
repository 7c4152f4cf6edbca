package com.novell.utility.trace;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A levelled trace log per module. A tracer writes a message only when its level is enabled:
 * the level of a module is read from the system property <code>trace.&lt;module&gt;</code>,
 * else from <code>trace.level</code>, else it is BRIEF; the value is a level name (BRIEF,
 * VERBOSE, DEBUG1 ... DEBUG10) or NONE. Lines go to System.err.
 * <p>
 * The report methods also write the message, whatever the level, and a FOREGROUND tracer shows
 * it to the user in a message box, synchronously (the call waits until the box is closed) or
 * asynchronously. A BACKGROUND tracer (a server's), or one without a display, only writes it.
 */
public class Tracer
{
    public static final TraceLevel BRIEF = new TraceLevel(1, "BRIEF");
    public static final TraceLevel VERBOSE = new TraceLevel(2, "VERBOSE");
    public static final TraceLevel DEBUG1 = new TraceLevel(3, "DEBUG1");
    public static final TraceLevel DEBUG2 = new TraceLevel(4, "DEBUG2");
    public static final TraceLevel DEBUG3 = new TraceLevel(5, "DEBUG3");
    public static final TraceLevel DEBUG4 = new TraceLevel(6, "DEBUG4");
    public static final TraceLevel DEBUG5 = new TraceLevel(7, "DEBUG5");
    public static final TraceLevel DEBUG6 = new TraceLevel(8, "DEBUG6");
    public static final TraceLevel DEBUG7 = new TraceLevel(9, "DEBUG7");
    public static final TraceLevel DEBUG8 = new TraceLevel(10, "DEBUG8");
    public static final TraceLevel DEBUG9 = new TraceLevel(11, "DEBUG9");
    public static final TraceLevel DEBUG10 = new TraceLevel(12, "DEBUG10");
    private static final TraceLevel[] LEVELS = {BRIEF, VERBOSE, DEBUG1, DEBUG2, DEBUG3, DEBUG4,
        DEBUG5, DEBUG6, DEBUG7, DEBUG8, DEBUG9, DEBUG10};

    public static final ReportLevel ERROR = new ReportLevel(JOptionPane.ERROR_MESSAGE, "ERROR");
    public static final ReportLevel WARNING = new ReportLevel(JOptionPane.WARNING_MESSAGE, "WARNING");
    public static final ReportLevel INFORMATION =
        new ReportLevel(JOptionPane.INFORMATION_MESSAGE, "INFORMATION");

    /** Modes of getTracer: the tracer belongs to a user interface or to a server. */
    public static final int FOREGROUND = 0;
    public static final int BACKGROUND = 1;

    /** Modes of report. */
    public static final int SYNCHRONOUS = 0;
    public static final int ASYNCHRONOUS = 1;

    private static final Hashtable s_tracers = new Hashtable();

    private final String m_module;
    private final String m_name;
    private final int m_mode;
    private int m_level;

    private Tracer(String module, String name, int mode)
    {
        m_module = module;
        m_name = name;
        m_mode = mode;
        String value = System.getProperty("trace." + module, System.getProperty("trace.level", "BRIEF"));
        m_level = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].m_name.equalsIgnoreCase(value.trim()))
                m_level = LEVELS[i].m_value;
        }
    }

    public static Tracer getTracer(String module, String name)
    {
        return getTracer(module, name, FOREGROUND);
    }

    /**
     * Returns the tracer of a module; one tracer exists per module and name.
     */
    public static Tracer getTracer(String module, String name, int mode)
    {
        String key = module + "/" + name;
        synchronized (s_tracers) {
            Tracer tracer = (Tracer) s_tracers.get(key);
            if (tracer == null) {
                tracer = new Tracer(module, name, mode);
                s_tracers.put(key, tracer);
            }
            return tracer;
        }
    }

    public boolean traceEnabled(TraceLevel level)
    {
        return level.m_value <= m_level;
    }

    public void out(TraceLevel level, String message)
    {
        out(level, message, null);
    }

    public void out(TraceLevel level, Throwable t)
    {
        out(level, String.valueOf(t), t);
    }

    public void out(TraceLevel level, String message, Throwable t)
    {
        if (traceEnabled(level))
            write(level.m_name, message, t);
    }

    private synchronized void write(String level, String message, Throwable t)
    {
        System.err.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
                      + " " + m_module + ":" + m_name + " " + level + " " + message);
        if (t != null)
            t.printStackTrace();
    }

    public void report(ReportLevel level, int mode, String message)
    {
        report(null, level, mode, message, null);
    }

    public void report(ReportLevel level, int mode, String message, Throwable t)
    {
        report(null, level, mode, message, t);
    }

    public void report(Component parent, ReportLevel level, int mode, String message)
    {
        report(parent, level, mode, message, null);
    }

    /**
     * Writes the message to the trace and shows it to the user. A SYNCHRONOUS report returns
     * when the user has closed the message box.
     */
    public void report(final Component parent, final ReportLevel level, int mode,
                       final String message, Throwable t)
    {
        write(level.m_name, message, t);
        if (m_mode == BACKGROUND || GraphicsEnvironment.isHeadless())
            return;
        Runnable show = new Runnable() {
            public void run()
            {
                JOptionPane.showMessageDialog(parent, message, m_name, level.m_style);
            }
        };
        if (mode == ASYNCHRONOUS) {
            SwingUtilities.invokeLater(show);
        } else if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (Exception e) {
                write(level.m_name, "message box failed", e);
            }
        }
    }

    public void reportAsync(ReportLevel level, String message)
    {
        report(null, level, ASYNCHRONOUS, message, null);
    }

    public void reportAsync(Component parent, ReportLevel level, String message)
    {
        report(parent, level, ASYNCHRONOUS, message, null);
    }

    public int reportSync(ReportLevel level, String message)
    {
        return reportSync(null, level, message, null);
    }

    public int reportSync(ReportLevel level, String message, Throwable t)
    {
        return reportSync(null, level, message, t);
    }

    public int reportSync(Component parent, ReportLevel level, String message)
    {
        return reportSync(parent, level, message, null);
    }

    /**
     * Reports synchronously; returns JOptionPane.OK_OPTION once the box is closed.
     */
    public int reportSync(Component parent, ReportLevel level, String message, Throwable t)
    {
        report(parent, level, SYNCHRONOUS, message, t);
        return JOptionPane.OK_OPTION;
    }
}
