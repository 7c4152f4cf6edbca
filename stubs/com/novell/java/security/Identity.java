/* Stand-in for the directory service client library (login API); see Authenticator. */
package com.novell.java.security;

/** A named identity within a scope (the scope of a tree is the root scope, whose scope is null). */
public class Identity implements java.io.Serializable
{
    private String name;
    private Identity scope;

    public Identity(String name, Identity scope)
    {
        this.name = name;
        this.scope = scope;
    }

    public String getName()
    {
        return name;
    }

    public Identity getScope()
    {
        return scope;
    }

    public String toString()
    {
        return name;
    }
}
