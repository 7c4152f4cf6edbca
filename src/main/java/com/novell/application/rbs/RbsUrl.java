package com.novell.application.rbs;

import java.util.Vector;

public class RbsUrl {
    protected String m_Scheme;
    protected String m_UserName;
    protected String m_Password;
    protected String m_Host;
    protected String m_Port;
    protected String[] m_Ctx;
    protected String m_Url;

    public RbsUrl(String url) throws RbsException {

	// The raw text is kept so getUrl can return it unchanged.
	m_Url = new String(url);
	int _pos_scheme_beg = 0;
	// A URL without "//" is rejected as malformed.
	int _pos_scheme_end = url.indexOf("//", _pos_scheme_beg);
	if (_pos_scheme_end == -1) {
	    throw(new RbsException(new StringBuffer().append(RbsUtility.getString(rbs.MSG_MALFORMED_URL)).append(" ").append(url).toString()));
	}
	String _scheme_tmp = url.substring(_pos_scheme_beg, _pos_scheme_end);
	int _pos_scheme = 0;
	int _pos_scheme_colon = _scheme_tmp.indexOf(':', _pos_scheme);
	if (_pos_scheme_colon == -1) {
	    throw(new RbsException(new StringBuffer().append(RbsUtility.getString(rbs.MSG_MALFORMED_URL)).append(" ").append(url).toString()));
	}
	m_Scheme = _scheme_tmp.substring(0, _pos_scheme_colon + 1);
	int _pos_host_beg = _pos_scheme_end + 1 + 1;
	// Rejects text ending right after "//", where no host part could follow.
	if (_pos_host_beg >= url.length()) {
	    throw(new RbsException(new StringBuffer().append(RbsUtility.getString(rbs.MSG_MALFORMED_URL)).append(" ").append(url).toString()));
	}
	int _pos_host_end = url.indexOf('/', _pos_host_beg);
	if (_pos_host_end == -1) {
	    _pos_host_end = url.length();
	}
	String _host_tmp = url.substring(_pos_host_beg, _pos_host_end);
	int _pos_username_beg = 0;
	int _pos_username_end = _host_tmp.indexOf('@', _pos_username_beg);
	// With no '@' the user part is empty and the whole host section is treated as host and port.
	if (_pos_username_end == -1) {
	    _pos_username_end = 0;
	}
	String _username = _host_tmp.substring(_pos_username_beg, _pos_username_end);
	// For "u:p@h:389" the user part is "u:p" and _name is "h:389"; without '@' the second branch
	// keeps the whole text.
	String _name = _pos_username_end < _host_tmp.length() ? ((_host_tmp.charAt(_pos_username_end) == '@') ? _host_tmp.substring(_pos_username_end + 1, _host_tmp.length()) : _host_tmp.substring(_pos_username_end, _host_tmp.length())) : "";
	_pos_username_end = _username.indexOf(':', _pos_username_beg);
	if (_pos_username_end == -1) {
	    _pos_username_end = _username.length();
	}
	m_UserName = _username.substring(_pos_username_beg, _pos_username_end);
	// The password is everything after the first colon of the user part, or empty if there is no
	// colon: "u:p" gives user "u", password "p".
	m_Password = ((_pos_username_end < _username.length()) ? ((_username.charAt(_pos_username_end) == ':') ? _username.substring(_pos_username_end + 1, _username.length()) : _username.substring(_pos_username_end, _username.length())) : "");
	int _pos_port_beg = 0;
	int _pos_port_end = _name.indexOf(':', _pos_port_beg);
	if (_pos_port_end == -1) {
	    _pos_port_end = _name.length();
	}
	m_Host = _name.substring(_pos_port_beg, _pos_port_end);
	// "h:389" gives host "h" and port "389"; plain "h" gives port "".
	m_Port = ((_pos_port_end < _name.length()) ? ((_name.charAt(_pos_port_end) == ':') ? _name.substring(_pos_port_end + 1, _name.length()) : _name.substring(_pos_port_end, _name.length())) : "");
	RbsVector _ctx = new RbsVector();
	// Segments start after the slash that ended the host. "/a/b" yields "a" and "b"; "a//b" yields
	// an empty segment between them, while a trailing slash adds none.
	int _pos_ctx_beg = _pos_host_end + 1;
	while (_pos_ctx_beg < url.length()) {
	    int _pos_ctx_end = url.indexOf('/', _pos_ctx_beg);
	    if (_pos_ctx_end == -1) {
		_pos_ctx_end = url.length();
	    }
	    String _ctx_tmp = url.substring(_pos_ctx_beg, _pos_ctx_end);
	    _ctx.addElement(_ctx_tmp);

	    _pos_ctx_beg = _pos_ctx_end + 1;
	}
	// A URL with no path gives a zero-length array, never null.
	m_Ctx = new String[_ctx.size()];

	if (m_Ctx.length != 0) {
	    _ctx.copyInto(m_Ctx);
	}

    }

    public String getScheme() {
	return m_Scheme;
    }

    public String getUsername() {
	return m_UserName;
    }

    public String getPassword() {
	return m_Password;
    }

    public String getContext(int pos) {
	// An out-of-range position is traced and answered with "" instead of an exception.
	try {
	    return m_Ctx[pos];
	} catch (RuntimeException e) {
	    RbsTrace.trace(e);
	    return "";
	}
    }

    public String[] getContext() {
	// The internal array itself is returned, so changes to it alter this object's contexts.
	return m_Ctx;
    }

    public String getHost() {
	return m_Host;
    }

    public String getPort() {
	return m_Port;
    }

    public String getUrl() {
	return new String(m_Url);
    }
}
