/*
 * Defines the integer codes that the compiler package uses for token kinds, plus two bit flags.
 * The token codes run without gaps from 256 to 342, above every single-byte value and above
 * END_OF_FILE and END_OF_LINE. As a result, none of them can equal a byte-range value.
 */
package com.novell.managewise.mib.compiler;

/**
 * Package-private, so only classes in this package see the constants; interface fields are
 * implicitly public static final anyway.
 */
interface UtilsConsts
{
	static final int END_OF_FILE		= 1;
	static final int END_OF_LINE		= 2;

	/**
	 * Each code must stay unique, because tokens are told apart only by number. A new code should
	 * take the next free value after 342.
	 */
	static final int ASSIGNMENT_TOKEN			= 256;
	static final int IDENTIFIER				= 257;
	static final int TYPEREFERENCE				= 258;
	static final int NUMBER					= 259;
	static final int HSTRING					= 260;
	static final int BSTRING					= 261;
	static final int CSTRING					= 262;
	static final int BAD_TOKEN					= 263;
	static final int ERROR					= 264;
	static final int UNKNOWN					= 265;
	static final int OBJECT_TOKEN				= 266;
	static final int IDENTIFIER_TOKEN			= 267;
	static final int OCTET_TOKEN				= 268;
	static final int STRING_TOKEN				= 269;
	static final int SEQUENCE_TOKEN			= 270;
	static final int NULL_TOKEN				= 271;
	static final int INTEGER_TOKEN				= 272;
	static final int ACCESS_TOKEN				= 273;
	static final int STATUS_TOKEN				= 274;
	static final int SYNTAX_TOKEN				= 275;
	static final int OBJECTTYPE_TOKEN			= 276;
	static final int DEFINITIONS_TOKEN			= 277;
	static final int BEGIN_TOKEN				= 278;
	static final int END_TOKEN				= 279;
	static final int IMPORTS_TOKEN			= 280;
	static final int EXPORTS_TOKEN			= 281;
	static final int DESCRIPTION_TOKEN			= 282;
	static final int REFERENCE_TOKEN			= 283;
	static final int INDEX_TOKEN				= 284;
	static final int DEFVAL_TOKEN				= 285;
	static final int OPTIONAL_TOKEN			= 286;
	static final int ENTERPRISE_TOKEN			= 287;
	static final int VARIABLES_TOKEN			= 288;
	static final int TRAPTYPE_TOKEN			= 289;
	static final int SUMMARY_TOKEN			= 290;
	static final int ARGUMENTS_TOKEN			= 291;
	static final int OBJECTCLASS_TOKEN			= 292;
	static final int SEVERITY_TOKEN			= 293;
	static final int HELP_TOKEN				= 294;
	static final int HELPTAG_TOKEN			= 295;
	static final int TIMEINDEX_TOKEN			= 296;
	static final int CRITICAL_TOKEN			= 297;
	static final int MAJOR_TOKEN				= 298;
	static final int MINOR_TOKEN				= 299;
	static final int INFORMATIONAL_TOKEN		= 300;
	static final int STATE_TOKEN				= 301;
	static final int NONOPERATIONAL_TOKEN		= 302;
	static final int DEGRADED_TOKEN			= 303;
	static final int OPERATIONAL_TOKEN		= 304;
	static final int UNKNOWN_TOKEN			= 305;
	static final int FROM_TOKEN				= 306;
	static final int SIZE_TOKEN				= 307;
	static final int OF_TOKEN				= 308;
	/**
	 * OBJECTIDENTIFIER_TOKEN, SEQUENCEOF_TOKEN and OCTETSTRING_TOKEN are distinct from
	 * OBJECT_TOKEN, SEQUENCE_TOKEN and OCTET_TOKEN, so a combined form and its first word compare
	 * unequal.
	 */
	static final int OBJECTIDENTIFIER_TOKEN	        = 309;
	static final int SEQUENCEOF_TOKEN	 	= 310;
	static final int OCTETSTRING_TOKEN 		= 311;
	static final int TYPE_TOKEN		 	= 312;
	static final int IDENTIFIER_TYPEREFERENCE_NOTKNOWN = 313;
	static final int AGENT_CAPABILITES 		= 314;
	static final int AUGMENTS 			= 315;							
	static final int BITS 				= 316;
	static final int CONTACT_INFO 			= 317;
	static final int CREATION_REQUIRES 		= 318;
	static final int DISPLAY_HINT 			= 319;
	static final int GROUP 				= 320;
	static final int IMPLIED 				= 321;
	static final int INCLUDES 			= 322;
	static final int LAST_UPDATED 			= 323;
	static final int MANDATORY_GROUPS 		= 324;
	static final int MAX_ACCESS 			= 325;
	static final int MIN_ACCESS 			= 326;
	static final int MODULE 				= 327;
	static final int MODULE_COMPLIANCE 		= 328;
	static final int MODULE_IDENTITY 		= 329;
	static final int NOTIFICATION_GROUP 		= 330;
	static final int NOTIFICATION_TYPE 		= 331;
	static final int OBJECT_GROUP 		 	= 332;
	static final int OBJECT_IDENTITY	 	= 333;
	static final int OBJECT 			 	= 334;
	static final int OBJECTS	 		 	= 335;
	static final int ORGANIZATION		 	= 336;
	static final int PRODUCT_RELEASE   		= 337;
	static final int REVISION 		 	= 338;
	static final int TEXTUAL_CONVENTION	 	= 339;
	static final int UNITS		 	 	= 340;
	static final int VARIATION		 	= 341;
	static final int WRITE_SYNTAX		 	= 342;
	/**
	 * These are bit flags, not token codes: 0x8000 is bit 15 and 0x4000 is bit 14. They can be
	 * combined with | (together 0xC000) and tested independently with &.
	 */
	static final int FLAG_INDEXMAGIC 		= 0x00008000;
	static final int FLAG_INDEXOID 			= 0x00004000;
}
