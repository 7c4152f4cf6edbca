package com.novell.managewise.discovery.database;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsUrl;
import com.novell.managewise.cim.schema.CIMException;

/**
 * A database URL scheme://user:password@host:port/context/..., read as an RbsUrl is; a malformed
 * URL is a CIMException.
 */
public class CIMUrl {
    private RbsUrl m_url;

    public CIMUrl(String url) throws CIMException {
        try {
            m_url = new RbsUrl(url);
        }
        catch (RbsException ex) {
            throw new CIMException(ex);
        }
    }

    public String getScheme() {
        return m_url.getScheme();
    }

    public String getUsername() {
        return m_url.getUsername();
    }

    public String getPassword() {
        return m_url.getPassword();
    }

    public String getHost() {
        return m_url.getHost();
    }

    public String getPort() {
        return m_url.getPort();
    }

    public String getContext(int pos) {
        return m_url.getContext(pos);
    }
}
