/*
 * Declares byte codes for node types, such as those stored in MIBDBTreeNode.snmpType. The codes
 * fall into groups: structural types from 0x00 to 0x05, syntaxes from 0x06 to 0x13 counted up from
 * TYPE_INTEGER, then 0x14 and 0x15, macro kinds from 0x64 to 0x6a, and two trap codes at the top
 * of the byte range.
 */
package com.novell.managewise.mib.db;

public interface MIBTypeConsts
{
    public static final byte TYPE_UNKNOWN   			= 0x00;
    public static final byte TYPE_NONLEAF   			= 0x01;
    public static final byte TYPE_SEQUENCE_OF   		= 0x02;
    public static final byte TYPE_SEQUENCE   			= 0x03;
    public static final byte TYPE_OBJECTIDENTIFIER   	= 0x04;
    public static final byte TYPE_NULL   				= 0x05;
    
    public static final byte TYPE_NETADDRESS       		= 0x06;
	public static final byte TYPE_INTEGER       		= 0x07;
	/**
	 * The sums are int constant expressions that fit in a byte, so Java narrows them without a
	 * cast. TYPE_OPAQUE at +12 is 0x13, one below TYPE_TEMP, so a new code added here would
	 * collide with 0x14.
	 */
	public static final byte TYPE_COUNTER       		= TYPE_INTEGER+1;
	public static final byte TYPE_GAUGE        			= TYPE_INTEGER+2;
	public static final byte TYPE_TIMETICKS        		= TYPE_INTEGER+3;
	public static final byte TYPE_COUNTER32        		= TYPE_INTEGER+4;
	public static final byte TYPE_GAUGE32        		= TYPE_INTEGER+5;
	public static final byte TYPE_COUNTER64        		= TYPE_INTEGER+6;
	public static final byte TYPE_INTEGER32        		= TYPE_INTEGER+7;
	public static final byte TYPE_UINTEGER32        	= TYPE_INTEGER+8;
	public static final byte TYPE_UNSIGNED32        	= TYPE_INTEGER+9;
	public static final byte TYPE_IPADDRESS        		= TYPE_INTEGER+10;
	public static final byte TYPE_OCTETSTRING			= TYPE_INTEGER+11;
	public static final byte TYPE_OPAQUE        		= TYPE_INTEGER+12;

    public static final byte TYPE_TEMP        		    = 0x14;
    public static final byte TYPE_BITS        		    = TYPE_TEMP+1;

    public static final byte TYPE_OBJECT_TYPE   		= 0x64;
    public static final byte TYPE_NOTIFICATION_TYPE 	= 0x65;
    public static final byte TYPE_TRAP_TYPE   			= 0x66;
    public static final byte TYPE_MODULE_IDENTITY   	= 0x67;
    public static final byte TYPE_OBJECT_IDENTITY   	= 0x68;
    public static final byte TYPE_MODULE_COMPLIANCE   	= 0x69;
    public static final byte TYPE_OBJECT_GROUP   		= 0x6a;

    /**
     * The casts are needed because 0xFE and 0xFF exceed Byte.MAX_VALUE. As signed bytes they are
     * -2 and -1, so comparing them with an unmasked int 254 or 255 fails.
     */
    public static final byte TYPE_SPECIFICTRAP   				= (byte)0xFE;
    public static final byte TYPE_ENTERPRISETRAPS   			= (byte)0xFF;

}
