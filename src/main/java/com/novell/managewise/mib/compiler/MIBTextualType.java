/*
 * Holds the type code an alias chain resolved to, with the name and module where it ended.
 */
package com.novell.managewise.mib.compiler;

class MIBTextualType {
	byte    textualType;
	String name;
	String moduleName;
}
