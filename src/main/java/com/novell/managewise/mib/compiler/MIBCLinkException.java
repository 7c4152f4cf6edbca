package com.novell.managewise.mib.compiler;

/**
 * This class is used when exceptions of type MIBCLinkException
 * are thrown. This indicates that the resolution  of a symbol 
 * has failed. <P>
 */
class MIBCLinkException extends MIBCException
{
	/**
	 * The symbol that has not been resolved
	 */
    String symbol;

	/**
	 * Constructor for MIBCLinkException
	 */
    MIBCLinkException(String message, String symbol) {
        // The message is a bundle key; symbol is printed before the looked-up text.
        super(message);
        this.symbol = symbol;
    }
}
