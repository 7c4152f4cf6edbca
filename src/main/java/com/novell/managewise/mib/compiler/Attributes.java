package com.novell.managewise.mib.compiler;

/**
 * This interface is used to represent the possible attributes for a tokens for which
 * the information is stored in the MIB database. <P>
 */

interface Attributes {



    /**
     * Attribute for storing the type name of the token
     */
    public static final byte ATTRIB_TYPENAME 	= 1;
    /**
     * Attribute for storing an enumeration list
     */
    public static final byte ATTRIB_ENUMLIST 	= 2;
    /**
     * Attribute for storing the description about a token
     */
    public static final byte ATTRIB_DESCRIPTION = 4;
    /** 
     * Attribute for storing the RefText stored in the database. See the DTD
     * for details regarding this text
     */
    public static final byte ATTRIB_REFERENCE 	= 8;
    /**
     * Used in SMIv1 for INDEX info
     */
    public static final byte ATTRIB_INDEX 		= 16;
    /**
     * Used in INTEGER based types
     */
    public static final byte ATTRIB_SIZE 		= 32;
    
}
