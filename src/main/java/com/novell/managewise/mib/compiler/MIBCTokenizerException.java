package com.novell.managewise.mib.compiler;

/**
 * This class is used when exceptions generated during the tokenization
 * phase are thrown.
 */
class MIBCTokenizerException extends Exception
{
	/**
	 * Constructor for MIBCTokenizerException
	 */
    MIBCTokenizerException(String message)
    {
        // Not a MIBCException, so no errMsg overload accepts it.
        super(message);
    }
}
