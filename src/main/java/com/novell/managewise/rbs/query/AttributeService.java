package com.novell.managewise.rbs.query;

/**
 *  Case-Insensitive "Service" string
 *
 */


public class AttributeService extends AttributeCIString {
    /**
     * Constructs a Service attribute
     */
    public AttributeService () {
        super("Service");
    }

}
