package com.novell.managewise.mib.compiler;

/**
 * This is one of the modifier interface used to represent
 * certain properties of Textual Conventions on the lines
 * of StdMIBType
 * <P>
 */
interface MIBSizeConsts {
    
    /**
     * Fixed size
     */
    public static final byte SIZE_EXACT        = 1;
    /**
     * Range of value
     */ 
    public static final byte SIZE_RANGE        = 2;
    /**
     * Choice value
     */ 
    public static final byte SIZE_VALID_VALUES = 3;
    /**
     * No size info
     */ 
    public static final byte NO_SIZE_INFO      = 0;
}
