package com.novell.managewise.mib.compiler;

/**
 * This class is used to store the long pointer to the
 * disk database and actual object in the memory.
 */
class Definition
{
	/**
	 * A pointer to the object in memory
	 */
    public Object mem;
 	/**
 	 * A long which represents where in the dbFile the object is available
 	 */
    public long disk;
}
