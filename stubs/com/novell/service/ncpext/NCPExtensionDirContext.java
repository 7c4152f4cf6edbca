/* Stand-in for the directory service client library: a server's NCP extension, reached by name. */
package com.novell.service.ncpext;

import com.novell.service.jncp.NSIException;
import javax.naming.directory.DirContext;

public interface NCPExtensionDirContext extends DirContext
{
    /** Sends a request to the extension and returns its reply of at most replyLength bytes. */
    byte[] send(byte[] request, int replyLength) throws NSIException;
}
