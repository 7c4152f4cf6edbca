package com.novell.managewise.mib.compiler;

/**
 * This class is used when exceptions of type MIBCParseException
 * are thrown. This generally indicates some syntax error in the annotation
 */
class MIBCParseException extends MIBCException
{
	/**
	 * This represents the token in the annotation that was 
	 * the source of the exception
	 */
    String ext;
    /**
     * This is the line number at which the exception occurred
     */
    int lineNo;

	/**
	 * Constructor for MIBCParseException
	 */
    MIBCParseException(int lineNo, String message, String e)
    {
        // The message is a bundle key; lineNo is reported after "PARSE ERROR: LINE:" by
        // MIBCErrorHandler.
        super(message);
            
        this.ext = e;
        this.lineNo = lineNo;
    }
}
