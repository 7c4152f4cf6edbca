package com.novell.managewise.mib.db;

/**
 * Base type for data attached to a node of the MIB tree.
 */
public class MIBDataObject
{
}
