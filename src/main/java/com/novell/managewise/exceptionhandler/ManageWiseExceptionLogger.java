package com.novell.managewise.exceptionhandler;

import com.novell.utility.trace.Tracer;

/**
 * Writes the exception events of the logging category to the trace of a subsystem.
 */
public class ManageWiseExceptionLogger implements ExceptionListener
{
    private final Tracer m_tracer;

    private ManageWiseExceptionLogger(Tracer tracer)
    {
        m_tracer = tracer;
    }

    public static void startLogging(String subsystem, String subsystemId)
    {
        ExceptionHandlerImpl.getExceptionSubscriber().addExceptionListener(
            new ManageWiseExceptionLogger(Tracer.getTracer(subsystem, subsystemId, Tracer.BACKGROUND)),
            ManageWiseExceptionCategory.LOGGING_EXCEPTIONS_CATEGORY);
    }

    public void handleException(ManageWiseExceptionEvent event)
    {
        m_tracer.out(Tracer.BRIEF, event.toString(), event.getException());
    }
}
