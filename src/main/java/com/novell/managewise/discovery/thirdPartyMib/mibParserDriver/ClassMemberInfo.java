package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import java.io.Serializable;

/*
 * Class to store the information about the Class members which are specified in the RuleFile.
 */
public class ClassMemberInfo implements Serializable {

	/**
	 * memberType holds one of these strings; the octet type is tagged "BYTEARRAY".
	 */
	public static String MEMBER_TYPE_UNKNOWN = "Unknown";
	public static String MEMBER_TYPE_INTEGER = "INTEGER";
	public static String MEMBER_TYPE_STRING  = "STRING";
	public static String MEMBER_TYPE_OCTET   = "BYTEARRAY";

	public String	memberName;		// Member name
	public String	memberType;		// MEMBER_TYPE_INTEGER or MEMBER_TYPE_STRING or MEMBER_TYPE_OCTET

	public Integer		memberIntegerData;	// If member type is MEMBER_TYPE_INTEGER
	public String		memberStringData;	// If member type is MEMBER_TYPE_STRING
	public byte[]		memberByteArrayData;	// If member type is MEMBER_TYPE_OCTET

	/**
	 * Leaves the type and every data field null, for a member known only by name.
	 */
	public ClassMemberInfo(String memberName) 
	{
		this.memberName			= memberName;
		this.memberType			= null;
		this.memberIntegerData		= null;
		this.memberStringData		= null;
		this.memberByteArrayData	= null;
	};

	/**
	 * Each typed constructor sets exactly one data field and nulls the others, so the field to
	 * read follows memberType.
	 */
	public ClassMemberInfo(String memberName, String memberType, Integer memberData) 
	{
		this.memberName			= memberName;
		this.memberType			= memberType;
		this.memberIntegerData		= memberData;
		this.memberStringData		= null;
		this.memberByteArrayData	= null;
	};
	
	public ClassMemberInfo(String memberName, String memberType, String memberData) 
	{
		this.memberName			= memberName;
		this.memberType			= memberType;
		this.memberIntegerData		= null;
		this.memberStringData		= memberData;
		this.memberByteArrayData	= null;
	};
	
	/**
	 * Keeps the caller's array itself, so later changes to it show through here.
	 */
	public ClassMemberInfo(String memberName, String memberType, byte[] memberData) 
	{
		this.memberName			= memberName;
		this.memberType			= memberType;
		this.memberIntegerData		= null;
		this.memberStringData		= null;
		this.memberByteArrayData	= memberData;
	};

}
