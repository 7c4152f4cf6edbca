package com.novell.managewise.mib.compiler;

/**
 * This class is used to store the symbols that are imported from a 
 * module.
 */
class Import
{
	/**
	 * The next import
	 */
    Import next;
    /**
     * Type of the symbol
     */
    int type;
    /**
     * The symbol
     */
    String symbol;
}
