package com.novell.managewise.am.util;

/*
 * This class hold the trap variable bindings data
 */
public class TrapVarBindData {
	public String name = "";
	public String oid = "";	
	/**
	 * An empty type matches no type code, so the binding is skipped.
	 */
	public String type = "";
	public String value = "";
}
