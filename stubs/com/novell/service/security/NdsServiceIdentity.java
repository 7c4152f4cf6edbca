/* Stand-in for the directory service client library: a service object logging in to a tree. */
package com.novell.service.security;

public class NdsServiceIdentity extends NdsIdentity
{
    public NdsServiceIdentity(String name, NdsIdentityScope scope)
    {
        super(name, scope);
    }
}
