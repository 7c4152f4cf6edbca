/*
 * Holds the trap argument limit, severity codes 0 to 4 and state codes 10 to 13 as implicitly
 * final interface constants.
 */
package com.novell.managewise.mib.compiler;

/*
 * Constants for trap severities and states.
 */


interface MIBTrapConsts{

	 static int MAX_ARGS_SIZE = 25;

    // severity codes.

	 static int ERROR_CRITICAL = 0;
	 static int ERROR_MAJOR    = 1;
	 static int ERROR_MINOR    = 2;
	 static int ERROR_WARNING  = 3;
	 static int ERROR_UNKNOWN  = 4;

	 /**
	  * State codes start at 10, so no state value equals a severity value.
	  */
	 static int STATE_INOPERATIVE 	= 10;
	 static int STATE_DEGRADED    	= 11;
	 static int STATE_OPERATIONAL 	= 12;
	 static int STATE_UNKNOWN     	= 13;
}
