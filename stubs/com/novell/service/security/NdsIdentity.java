/* Stand-in for the directory service client library: a user of a tree, named within a context scope. */
package com.novell.service.security;

import com.novell.java.security.Identity;

public class NdsIdentity extends Identity
{
    public NdsIdentity(String name, NdsIdentityScope scope)
    {
        super(name, scope);
    }
}
