package com.novell.utility.ini.parser;

/**
 * The text of an ini file does not follow its syntax.
 */
public class ParseException extends Exception
{
    public ParseException(String message)
    {
        super(message);
    }
}
