package com.novell.managewise.lego;

import java.util.Properties;

/**
 * An ErrorListenerAdapter is a specific type of ErrorListener that does nothing.  This
 * class can be useful to clients that only need to implement methods for errors that
 * are specially tailored to their purpose.
 *
 * @see ErrorListener
 */
public class ErrorListenerAdapter implements ErrorListener{

    /**
     * Every callback is empty, so subclasses override only the errors they handle.
     * ProxyNotResponding comes from ProxyListener.
     */
    public void ProxyNotResponding(Properties Props){};

	public void AgentNotResponding(DataDefinition ds){};

	public void NoSuchName(DataDefinition ds, int statusNo){};


	public void BadValue(DataDefinition ds, int statusNo){};

	public void ReadOnly(DataDefinition ds, int statusNo){};

	public void GenericError(DataDefinition ds, int statusNo){};

	public void TooBig(DataDefinition ds, int statusNo){};


};
