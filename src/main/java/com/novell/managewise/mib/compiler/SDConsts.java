/*
 * Scope codes and attribute codes for symbol table entries. The attribute values 0 to 6 overlap as
 * bits (3 equals 1|2), so they read as distinct codes, not combinable flags.
 */
package com.novell.managewise.mib.compiler;

interface SDConsts
{
    byte SDSCOPE_LOCAL = 1 ;
    byte SDSCOPE_GLOBAL = 2 ;

    //	 Values of the attributes
    byte SDATTRIB_UNDEFINED	= (byte) (0x00) ;
    byte SDATTRIB_TYPE		= (byte) (0x01) ;
    byte SDATTRIB_OBJID		= (byte) (0x02) ;
    byte SDATTRIB_REFERENCED_AS_INDEX = (byte) (0x03) ;
    byte SDATTRIB_MODULE		= (byte) (0x04) ;
    byte SDATTRIB_UNREFERENCED = (byte)(0x05) ;
    byte SDATTRIB_REFERENCED_AS_AUGMENTS = (byte) (0x06) ;
} ;
