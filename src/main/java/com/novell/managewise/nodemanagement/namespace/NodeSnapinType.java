/*
 * Identifies a snapin type by its integer id. Equality and hash code both depend only on that id,
 * so two instances built with the same id act as one key in hash-based collections.
 */
package com.novell.managewise.nodemanagement.namespace;

import java.io.Serializable;

/**
 * NodeSnapinType - snapin type identified by its snapin id
 *
 */
public class NodeSnapinType implements Serializable {

	//------------------------ instance variables ----------------------------
    private int m_snapinId = 1001;

	//------------------------ constructors ----------------------------

	public NodeSnapinType( int id ) {
		m_snapinId = id;
	}

	//------------------------ java	 impl ----------------------------
	public String toString() {
		// Every instance returns the same text whatever its id, so this string cannot tell types
		// apart.
		return "NodeSnapinType";
	}

	public int hashCode() {
		return m_snapinId;
	}

	public boolean equals(Object other) {
		if (! (other instanceof NodeSnapinType))
			return false;
		if (m_snapinId != ((NodeSnapinType)other).m_snapinId) {
			return false;
		}
		return true;
	}
}
