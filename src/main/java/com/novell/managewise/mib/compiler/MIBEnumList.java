package com.novell.managewise.mib.compiler;

/**
 * This class is used to represent the enumerated values
 * for a particular token like the variant of properties 
 * for an INTEGER based type
 */
class MIBEnumList
{
 	/**
 	 * Used to chain together the enumerated values
 	 */
    MIBEnumList next;
    /**
     * The enumerated value
     */
    int number;
    /**
     * The name associated with it
     */
    String name;
}
