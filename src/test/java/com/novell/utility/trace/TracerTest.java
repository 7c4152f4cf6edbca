/*
 * Checks that a tracer writes only messages at or below the level its module's system property
 * sets, and that report() writes regardless of that level. System.err is swapped for a buffer
 * while the tracer writes, restored afterwards, and the buffer's text is then searched.
 */
package com.novell.utility.trace;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TracerTest
{
    @Test
    void onlyTheLevelsUpToTheModulesLevelAreWritten()
    {
        // The property named "trace." plus the module name sets that module's level, here DEBUG3.
        System.setProperty("trace.TracerTest", "DEBUG3");
        Tracer tracer = Tracer.getTracer("TracerTest", "gating", Tracer.BACKGROUND);
        // A second lookup with the same module and subsystem, without the third argument, returns
        // the same instance.
        assertSame(tracer, Tracer.getTracer("TracerTest", "gating"));
        assertTrue(tracer.traceEnabled(Tracer.BRIEF));
        assertTrue(tracer.traceEnabled(Tracer.DEBUG3));
        assertFalse(tracer.traceEnabled(Tracer.DEBUG4));
        // A module with no property gets not even VERBOSE.
        assertFalse(Tracer.getTracer("OtherModule", "gating").traceEnabled(Tracer.VERBOSE));

        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer at once.
        System.setErr(new PrintStream(buffer, true));
        try {
            tracer.out(Tracer.DEBUG3, "shown");
            tracer.out(Tracer.DEBUG10, "hidden", new Exception("hidden too"));
            // a server's report is written whatever the level, and shows no box
            tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS, "reported");
        } finally {
            // Restored in finally so a failing call cannot leave System.err redirected for later
            // tests.
            System.setErr(err);
        }
        String text = buffer.toString();
        assertTrue(text.contains("TracerTest:gating DEBUG3 shown"), text);
        assertTrue(text.contains("TracerTest:gating ERROR reported"), text);
        // Neither the DEBUG10 message nor its exception's text reached the stream.
        assertFalse(text.contains("hidden"), text);
    }
}
