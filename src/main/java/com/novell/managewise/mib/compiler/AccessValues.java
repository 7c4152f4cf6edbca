package com.novell.managewise.mib.compiler;

/**
 This interface is used to represent the possible values for a variable in  
 the MIB database. <P>
 */

interface AccessValues {
    
    /**
     * Unknown access type
     */
    public static final byte ACCESS_UNKNOWN 		= 0;
    /**
     * Read only
     */
    public static final byte ACCESS_READ_ONLY   	= 1;
    /**
     * Read write
     */
    public static final byte ACCESS_READ_WRITE  	= 2;
    /**
     * Write only
     */
    public static final byte ACCESS_WRITE_ONLY  	= 3;
    /**
     * Not Accessible
     */
    public static final byte ACCESS_NOT_ACCESSIBLE 	= 4; 
    /**
     * Accessible for notify
     */
    public static final byte ACCESS_ACCESSIBLE_FOR_NOTIFY = 5; 
    /**
     * Read Create
     */
    public static final byte ACCESS_READ_CREATE 	= 6;

    /**
     * Accessibility
     */
    public static final byte MASK_ACCESS            = 7;

}
