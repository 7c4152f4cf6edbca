package com.novell.orb.service.naming;

/** Nothing is bound under the name resolved. */
public class NotFound extends RuntimeException
{
    public NotFound(String name)
    {
        super(name);
    }
}
