/*
 * Status codes 0 to 5, plus a mask that selects bits 3 to 5 of a byte: 7<<3 is 0x38, room for
 * codes up to 7.
 */
package com.novell.managewise.mib.compiler;

interface StatusValues
{
    byte STATUS_UNKNOWN = (byte)0x00;
    byte STATUS_MANDATORY = (byte)0x01;
    byte STATUS_OPTIONAL = (byte)0x02;
    byte STATUS_OBSOLETE = (byte)0x03;
    byte STATUS_DEPRECATED = (byte)0x04;
    byte STATUS_CURRENT = (byte)0x05;
    int SHIFT_STATUS = 3;
    byte STATUS_MASK = (byte)(7<<SHIFT_STATUS);
} ;
