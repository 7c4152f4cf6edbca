package com.novell.managewise.mib.compiler;

/**
 * This is a small helper class that is used to store the enumerations
 */
class MIBNamedValue
{
	/**
	 * The value of the enum
	 */
    byte value;
    /**
     * The name associated with it
     */
    String name;
    
    /**
     * Constructor for MIBNamedValue
     */
    MIBNamedValue(String name, byte value)
    {
        // The value is a byte, so enumeration values must fit in -128..127.
        this.name = name;
        this.value = value;
    }

    /**
     * A no arg constructor
     */
    MIBNamedValue()
    {
        this.name = null;
        this.value = 0;
    }
}
