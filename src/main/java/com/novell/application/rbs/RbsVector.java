/*
 * A Vector whose enumerators flatten their contents. Any element that is an RbsEnumeration is
 * drained in place, null elements are skipped, and an optional exchanger filters and converts each
 * item. The protected constructor lets enumerators walk another Vector in place of this one.
 */
package com.novell.application.rbs;

import java.util.Vector;

public class RbsVector extends Vector {
    class ElementEnumerator implements RbsEnumeration {
	RbsExchange m_Exchanger;
	Object m_Element;
	Object m_Next;
	int m_Index;
	
	ElementEnumerator(RbsExchange exchanger) {
	    m_Exchanger = exchanger;
	}

	public boolean hasMore() {
	    // hasMore looks ahead and caches the item in m_Next, so repeated calls don't advance; next
	    // hands the item out and clears the cache. For example [a, enum(b,c), null, d] yields a,
	    // b, c, d.
	    while (m_Next == null) {
		while ((m_Element == null) && (m_Index < m_Elements.size())) {
		    m_Element = m_Elements.elementAt(m_Index++);
		}
		if (m_Element == null) {
		    break;
		}
		if (m_Element instanceof RbsEnumeration) {
		    if (((RbsEnumeration)m_Element).hasMore()) {
			try {
			    m_Next = ((RbsEnumeration)m_Element).next();
			} catch (RbsException e) {
			    RbsTrace.trace(e);
			    m_Next = null;
			}
		    }
		    // A drained nested enumeration is dropped so the outer index moves on.
		    if (!((RbsEnumeration)m_Element).hasMore()) {
			m_Element = null;
		    }
		} else {
		    m_Next = m_Element;
		    m_Element = null;
		}
		// preCheck rejects an item before conversion and postCheck after it. A rejected or failing
		// item is dropped and the search continues.
		if (m_Next != null && m_Exchanger != null) {
		    if (!m_Exchanger.preCheck(m_Next)) {
			m_Next = null;
		    } else {
			try {
			    m_Next = m_Exchanger.exchange(m_Next);
			    if (!m_Exchanger.postCheck(m_Next)) {
				m_Next = null;
			    }
			} catch (RbsException e) {
			    RbsTrace.trace(e);
			    m_Next = null;
			}
		    }
		}
	    }
	    if (m_Next == null) {
		return (false);
	    }
	    return (true);
	}

	public Object next() throws RbsException {
	    if (!hasMore()) {
		throw(new RbsException(RbsUtility.getString(rbs.MSG_NO_OBJECT)));
	    }
	    Object _o = m_Next;
	    m_Next = null;
	    return (_o);
	}

	public void reset() throws RbsException {
	    // Only the outer position is rewound; nested enumerations keep their own state.
	    m_Element = null;
	    m_Next = null;
	    m_Index = 0;
	}
    }
    
    private Vector m_Elements;
    
    protected RbsVector(Vector elements) {
        // Capacity zero, because storage comes from the given Vector rather than from this object.
        super(0);
        m_Elements = elements;
    }
    
    public RbsVector() {
        m_Elements = this;
    }

    public RbsEnumeration getAll() {
	return (new ElementEnumerator(null));
    }
    
    public RbsEnumeration getAll(RbsExchange exchange) {
	return (new ElementEnumerator(exchange));
    }

    public void setElementAt_Ex(Object value, int position) {
	// Pads with nulls up to the position, so size 2 and position 4 adds two nulls and then sets
	// index 4.
	while (position >= size()) {
	    super.insertElementAt(null, size());
	}
	super.setElementAt(value, position);
    }
        
    public Object clone() {
        RbsVector _object = (RbsVector)super.clone();
        // Without this, the copy's enumerators would keep reading the original's elements.
        _object.m_Elements = _object;
        return _object;
    }
}
