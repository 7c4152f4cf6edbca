package com.novell.application.rbs;

/**
 *  Delimited name; each component is a label[=value] pair, split at
 *  the first '='. Components holding '+' carry several pairs.
 */

public class RbsName {
    protected static final String ROOT_NAME = "[Root]";

    private static final char DEFAULT_DELIMITER = '.';

    /**
     * One name component. m_Pair holds one id/value pair, or several when the component contains
     * '+'.
     */
    class Name {

	/*private*/ class IDValuePair {
	    private String m_ID;
	    private String m_Value;
	}

	IDValuePair m_Pair[];

	Name (String v) {
	    // Multi-valued component: split on '+'
	    boolean multiValued = (v.indexOf('+') != -1);
	    if (multiValued) {
		// Each '+' part is parsed as its own name and contributes only its first pair. For
		// example, "a=1+b=2" gives pairs a/1 and b/2.
		RbsName vReplace = new RbsName(v, '+');
		m_Pair = new Name.IDValuePair[vReplace.size()];
		for (int j = 0; j < m_Pair.length; j++) {
		    m_Pair[j] = vReplace.m_Name[j].m_Pair[0];
		}
		return;
	    }

	    // The split happens at the first '=' only, so "a=b=c" gives ID "a" and value "b=c".
	    int n = v.indexOf("=", 0);
	    int max = v.length();
            if (n == -1) {
		m_Pair = init(null, v);
		return;
	    }
            if (n < max) {
		m_Pair = init(v.substring(0, n), v.substring(n + 1, max));
		return;
	    }
	    
	    // Has equal sign, and assume value missing
	    m_Pair = init(v.substring(0, n), null);
	}

	Name (String id, String v) {
	    m_Pair = init(id, v);
	}

	private IDValuePair[] init(String id, String v) {
	    // NOTE: EXPECT SINGLE NAMES ONLY HERE !!!
	    //	     MULTIPLEX SUPPORT MOVED TO HIGHER LEVEL !!!
	    IDValuePair[] pair = new IDValuePair[1];
	    pair[0] = new Name.IDValuePair();

	    // trim off ID
	    pair[0].m_ID = ""; 
	    if (id != null) {
		pair[0].m_ID = new String(id);
	    }
	    // Null becomes "" and both parts are trimmed, so a component without '=' has an empty ID.
	    pair[0].m_ID = pair[0].m_ID.trim();

	    // trim off value
	    pair[0].m_Value =  "";
	    if (v != null) {
		pair[0].m_Value = new String(v);
	    }
	    pair[0].m_Value = pair[0].m_Value.trim();
	    return pair;
	}

	String getValue() {	
	    StringBuffer n = new StringBuffer();
	    for (int i = 0; i < m_Pair.length; i++) {
		if (i != 0) {
		    n.append("+");
		}
		n.append(m_Pair[i].m_Value);
	    }
	    return n.toString();	
	}

	String getName() {
	    StringBuffer n = new StringBuffer();
	    for (int i = 0; i < m_Pair.length; i++) {
		if (i != 0) 
		    n.append("+");

		// A pair with an empty ID prints its value alone, so "=x" prints back as "x".
		if (m_Pair[i].m_ID.length() != 0) {
		    // Explicitly specified before
		    n.append(m_Pair[i].m_ID);
		    n.append("=");
		    n.append(m_Pair[i].m_Value);
		    continue;
		}

		n.append(m_Pair[i].m_Value);
	    }
	    return n.toString();
	}
    }

    private Name m_Name[];
    private char m_Delimiter;

    /** Parses a name whose components are delimited by '.'. */
    public RbsName(String name) {
	this(name, DEFAULT_DELIMITER);
    }

    // Builds a name from the given parts, either prepended or appended
    public RbsName(String[] name, boolean useCommonPrefix) {
	// An empty string parses to zero components. With useCommonPrefix each part is prepended, so
	// {"a","b"} gives "b.a". Otherwise it gives "a.b".
	this("", DEFAULT_DELIMITER);
	if (useCommonPrefix) {
	    for (int i = 0; i < name.length; i++) {
		m_Name = prefix(name[i]).m_Name;
	    }
	    return;
	}

	for (int i = 0; i < name.length; i++) {
	    m_Name = suffix(name[i]).m_Name;
	}
    }

    /**
     * The prefix is split on the given delimiter, but the tail is split on '.', and the result
     * uses '.'.
     */
    protected RbsName(String prefix, String tail, char delimiter) {
	this(prefix, delimiter);
	m_Name = suffix(tail).m_Name;
    }

    protected RbsName(String name, char delimiter) {
	m_Name = init(name, delimiter);
	m_Delimiter = delimiter;
    }

    private RbsName(Name[] v) {
	m_Name = v;
	m_Delimiter = DEFAULT_DELIMITER;
    }

    private Name[] init(String name, char delimiter) {
	// A nominal error check
	if (name == null) {
	    // A null name throws RuntimeException. An empty name yields no components.
	    throw new RuntimeException ("Invalid name.");
	}

	// Count components
	int max = 0;
	int n = name.length();
	int i = 0;
	// Every delimiter starts a new component, but a trailing one adds nothing. "a.b." gives 2
	// components, ".a" gives an empty one plus "a", and "a..b" gives 3.
	while (i < n) {
	    i = name.indexOf(delimiter, i);
	    if (i == -1) {
		i = name.length();
	    }
	    i++;

	    max++;
	}

	// Perform decomposition

	Name v[] = new Name[max];

	max = 0;
	int k = 0;
	while (k < n) {
	    int fromIndex = k;
	    k = name.indexOf(delimiter, fromIndex);
	    if (k == -1) {
		k = name.length();
	    }
	    String segment =
		name.substring(fromIndex, k);

	    Name vy = new Name(segment);
	    vy.getName();

	    v[max++] = vy;
	    k++;
	}

	return v;
    }

    /** Get the name specified value, always return full name **/
    public String getName() {  return getName(false); }


    /** Get name value or name, default is name. **/
    protected String getName(boolean useValue) {  
	int n = m_Name.length;
	StringBuffer m = new StringBuffer();
	for (int i = 0; i < n; i++) {
	    if (i != 0)
		m.append(m_Delimiter);

	    String k = null;
	    if (useValue) {
		k =  m_Name[i].getValue();
	    }
	    else {
		k =  m_Name[i].getName();
	    }
	    m.append(k);
	}
	
	return m.toString();	
    }

    /** 
    *** @param delimiter the delimiter to use.
    *** @param explodeTail indicates if order is from tail or vice versa.
    **/
    public String getName(char delimiter, boolean explodeTail) {   
	int n = m_Name.length;
	StringBuffer m = new StringBuffer();
	if (!explodeTail) {
	    for (int i = 0; i < n; i++) {
		m.append(m_Name[i].getName());
		if (i+1 < n)
		    m.append(delimiter);
	    }
	    return m.toString();
	}

	for (int i = n-1; i >= 0; i--) {
	    m.append(m_Name[i].getName());
	    if (i > 0)
		m.append(delimiter);
	}

	return m.toString();	
    }

    // return [name]=value form
    protected String get(int i) {
	return m_Name[i].getName();
    }

    // Returns a new name with 'tail' appended
    protected RbsName suffix(String tail) {
	// The tail is always split on '.', and the new name uses '.' whatever this name's delimiter
	// was.
	RbsName v = new RbsName(tail);
	RbsName.Name[] merge =
	    new RbsName.Name[size() +
			     v.size()];

	if (size() != 0) {
	    System.arraycopy(
		m_Name, 0,
		merge, 0,
		size());
	}

	if (v.size() != 0) {
	    System.arraycopy(
		v.m_Name, 0,
		merge, size(),
		v.size());
	}

	return new RbsName(merge);
    }

    // Components after the given index
    protected String getSuffix(int index) {
	// For "a.b.c", getSuffix(0) is "b.c". An index at or past the last component gives "".
	StringBuffer m = new StringBuffer();
	int n = m_Name.length;
	for (int i = index+1; i < n; i++) {
	    m.append(m_Name[i].getName());
	    if (i+1 < n)
		m.append(m_Delimiter);
	}

	return m.toString();	
    }

    // Returns a new name with 'head' prepended
    protected RbsName prefix(String head) {
	RbsName v = new RbsName(head);
	RbsName.Name[] merge =
	    new RbsName.Name[size() +
			     v.size()];

	if (v.size() != 0) {
	    System.arraycopy(
		v.m_Name, 0,
		merge, 0,
		v.size());
	}

	if (size() != 0) {
	    System.arraycopy(
		m_Name, 0,
		merge, v.size(),
		size());
	}

	return new RbsName(merge);
    }

    // First n components
    protected String getPrefix(int n) {
	// n must not exceed size().
	StringBuffer m = new StringBuffer();
	for (int i = 0; i < n; i++) {
	    m.append(m_Name[i].getName());
	    if (i+1 < n)
		m.append(m_Delimiter);
	}

	return m.toString();	
    }

    // represents size of handled names
    protected int size() {
	return m_Name.length;
    }

    public boolean equals(Object b) {
	if (!(b instanceof RbsName)) {
	    return false;	
	}
	// Only values are compared, ignoring IDs and case, so "cn=a.o=b" equals "A.B".
	return getName(true).equalsIgnoreCase(((RbsName) b).getName(true));
    }

    private static int _hc = -1;
    public int hashCode() {
	if (m_Name.length > 0) {
	    // equals ignores case, so the hash must too
	    return m_Name[0].m_Pair[0].m_Value.toLowerCase().hashCode();
	}
	// Every empty name shares this one cached value. That is consistent with equals, because all
	// empty names compare equal.
	if (_hc == -1) {
	    _hc = super.hashCode();
	}
	return _hc;
    }
}
