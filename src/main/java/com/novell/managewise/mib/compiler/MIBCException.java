package com.novell.managewise.mib.compiler;

/**
 * This class is thrown by the MIB compilation when any error is encountered. 
 */
class MIBCException extends Exception
{
	/**
	 * Constructor for MIBCException
	 */
    MIBCException(String message)
    {
        // Subclass messages are used as error-bundle keys by MIBCErrorHandler.
        super(message);
    }
}
