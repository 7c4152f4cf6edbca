/* Stand-in for the directory service client library: a session that can be logged in to. */
package com.novell.service.session;

import com.novell.java.security.Identity;

public interface Authenticatable
{
    boolean isAuthenticated() throws SessionException;

    Identity createIdentity(String userName) throws SessionException;
}
