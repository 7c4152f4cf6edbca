package com.novell.managewise.lego;

public class ProxyAddressNotSetException extends LegoException
{
    public ProxyAddressNotSetException() {
        super();
    }

    /**
     * The given text is appended after a fixed message.
     */
    public ProxyAddressNotSetException(String s){
        //going into the Exception super class
	super("The address of the MW server is not set. " + s);
    }
}
