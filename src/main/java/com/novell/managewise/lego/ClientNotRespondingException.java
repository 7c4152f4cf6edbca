package com.novell.managewise.lego;

public class ClientNotRespondingException extends LegoException {

    /**
     * Creates a new ClientNotRespondingException.
     *
     */
    public ClientNotRespondingException() {
    }

    /**
     * Creates a new ClientNotRespondingException.
     *
     * @param s message associated with the exception
     */
    public ClientNotRespondingException(String s) {
        // The message is a fixed prefix followed by s.
        super("There is no response from the Lego client. "+s);
    }
}
