/*
 * Checks that the exception handler delivers each event only to listeners registered for the
 * event's destination category. It also checks that, after shutdown, the subscriber the handler
 * returns accepts a new registration and delivers again.
 */
package com.novell.managewise.exceptionhandler;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ExceptionHandlerImplTest
{
    /**
     * Builds an event whose error code is the given number, so the event a listener receives can
     * be told apart by getError.
     */
    private static ManageWiseExceptionEvent event(int code, ManageWiseExceptionCategory destination)
    {
        ManageWiseExceptionEvent event = new ManageWiseExceptionEvent("src", new Exception("e" + code), code, "test");
        event.setDestination(destination);
        return event;
    }

    /** Events reach the listeners of their category only; after shutdown a new handler serves. */
    @Test
    void eventsGoToTheListenersOfTheirCategory() throws Exception
    {
        BlockingQueue received = new ArrayBlockingQueue(10);
        ExceptionListener listener = received::add;
        ExceptionHandlerImpl.getExceptionSubscriber()
            .addExceptionListener(listener, ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
        ExceptionHandlerImpl.getExceptionGenerator().exceptionOccured(event(1, ManageWiseExceptionCategory.LOGGING_EXCEPTIONS_CATEGORY));
        ExceptionHandlerImpl.getExceptionGenerator().exceptionOccured(event(2, ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY));
        // Event 1 was sent to another category, so the first event polled must be event 2. The
        // two-second poll keeps a lost delivery from hanging the test.
        assertEquals(2, ((ManageWiseExceptionEvent) received.poll(2, TimeUnit.SECONDS)).getError());

        ExceptionHandlerImpl.getExceptionSubscriber().shutdown();
        ExceptionHandlerImpl.getExceptionSubscriber()
            .addExceptionListener(listener, ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
        ExceptionHandlerImpl.getExceptionGenerator().exceptionOccured(event(3, ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY));
        assertEquals(3, ((ManageWiseExceptionEvent) received.poll(2, TimeUnit.SECONDS)).getError());
        // An empty queue here means event 3 arrived once, not also through the registration made
        // before shutdown.
        assertTrue(received.isEmpty());
    }
}
