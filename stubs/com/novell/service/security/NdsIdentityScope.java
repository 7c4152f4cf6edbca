/* Stand-in for the directory service client library: a login scope (root, tree, or context in a tree). */
package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;

public class NdsIdentityScope extends Identity
{
    /** The root scope, which holds the trees. */
    public NdsIdentityScope()
    {
        super("", null);
    }

    public NdsIdentityScope(String name, NdsIdentityScope scope) throws KeyManagementException
    {
        super(name, scope);
        if (name == null || scope == null)
            throw new KeyManagementException("Invalid scope");
    }
}
