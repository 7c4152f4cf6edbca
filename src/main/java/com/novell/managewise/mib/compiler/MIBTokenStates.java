package com.novell.managewise.mib.compiler;

interface MIBTokenStates 
{

	/**
	 * The default state of the lexer; this mode is active
	 * unless another state is set.
	 */
	int NORMAL = 0;

	int DEFINITION = 1;
	
	/**
	 * The lexer is in the 'syntax' clause of an SNMP mib definition.
	 */
	int SYNTAXCLAUSE = 2;

	/**
	 * The lexer is in the 'from' clause of an SNMP mib definition.  The next
	 * lexical element will be the value that follows which is most likely
	 * a module name.
	 */
	int FROMCLAUSE = 3;

	int SEQUENCE_OF_CLAUSE = 4;

	int TEXTUALCLAUSE = 5;

	/**
	 * Clause states start at 51, apart from the general states 0 to 5. Every value must stay
	 * distinct, because the state is held in one int.
	 */
	int INDEXCLAUSE = 51;

	int ACCESSCLAUSE = 52;

	/**
	 * The lexer is in the 'status' clause of an SNMP mib definition.
	 */ 
	int STATUSCLAUSE = 53;

	int OBJECTIDCLAUSE = 54;

	int INTEGER_ENUM_LIST_CLAUSE = 55;

	int TRAP_VARIABLE_CLAUSE = 56;

	int TRAP_ENTERPRISES_CLAUSE = 57;
	
	int AUGMENTSCLAUSE = 58;

	int MODULECLAUSE = 59;

	int MANDATORYGROUPCLAUSE = 60;

	int OBJECTCLAUSE = 61;

	int GROUPCLAUSE = 62;
	
	int OBJECTSCLAUSE = 63;

}
