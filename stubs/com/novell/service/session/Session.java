/* Stand-in for the directory service client library: the session of a server connection. */
package com.novell.service.session;

public interface Session extends Authenticatable
{
    void invalidate() throws SessionException;

    void close() throws SessionException;
}
