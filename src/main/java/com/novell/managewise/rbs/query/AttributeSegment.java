package com.novell.managewise.rbs.query;

/**
 *  Case-Insensitive "Segment" string. 
 *
 */


public class AttributeSegment extends AttributeCIString {
    /**
     * Constructs a Segment attribute
     */
    public AttributeSegment () {
        super("Segment");
    }

}
