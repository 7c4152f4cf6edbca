/*
 * Checked exception that Rights.parse throws, with a message naming where the entry failed.
 */
package com.novell.application.rbs.profile.parser;

public class ParseException extends Exception
{
    public ParseException(String message)
    {
        super(message);
    }
}
