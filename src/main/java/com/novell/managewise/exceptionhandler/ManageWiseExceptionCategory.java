package com.novell.managewise.exceptionhandler;

import java.io.Serializable;

/**
 * The category an exception event is sent to; listeners register for a category.
 */
public class ManageWiseExceptionCategory implements Serializable
{
    /** Errors of the map server's components, handled by the map server manager. */
    public static final ManageWiseExceptionCategory ATLAS_MANAGER_CATEGORY =
        new ManageWiseExceptionCategory("AtlasManager");
    /** Exceptions that are only logged, by ManageWiseExceptionLogger. */
    public static final ManageWiseExceptionCategory LOGGING_EXCEPTIONS_CATEGORY =
        new ManageWiseExceptionCategory("LoggingExceptions");

    private final String m_name;

    private ManageWiseExceptionCategory(String name)
    {
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }
}
