package com.novell.managewise.exceptionhandler;

import java.util.EventListener;

/**
 * Handles the exception events sent to the category it is registered for.
 */
public interface ExceptionListener extends EventListener
{
    void handleException(ManageWiseExceptionEvent event);
}
