package com.novell.managewise.exceptionhandler;

/**
 * Where a component sends its exception events.
 */
public interface ExceptionGenerator
{
    /**
     * Sends the event to the listeners of its destination category.
     */
    void exceptionOccured(ManageWiseExceptionEvent event);
}
