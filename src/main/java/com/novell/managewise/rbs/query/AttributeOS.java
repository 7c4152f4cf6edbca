package com.novell.managewise.rbs.query;

/**
 *  Case-Insensitive "OS" string
 *
 */


public class AttributeOS extends AttributeCIString {
    /**
     * Constructs an OS attribute
     */
    public AttributeOS () {
        super("OS");
    }

}
