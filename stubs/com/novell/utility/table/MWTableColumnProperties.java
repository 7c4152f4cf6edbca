package com.novell.utility.table;
/** SCRATCH ONLY (not committed). */
public interface MWTableColumnProperties { }
