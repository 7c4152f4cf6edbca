package com.novell.managewise.lego;

public class ProxyNotRespondingException extends LegoException
{
    public ProxyNotRespondingException() {
	    super();
    }

    /**
     * The given text is appended after a fixed message.
     */
    public ProxyNotRespondingException(String s){
        //going into the Exception super class
	super("The MW server is not responding. " + s);
    }
}
