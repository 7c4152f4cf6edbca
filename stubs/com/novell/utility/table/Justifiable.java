package com.novell.utility.table;
/** SCRATCH ONLY (not committed): placeholder for h7's interface, to check compile of node management. */
public interface Justifiable { }
