/*
 * Holds the name, syntax, flags, m_Asn1 bytes and lower and upper limits of one attribute
 * definition, with no behaviour of its own.
 */
package com.novell.application.rbs;

//
// Base class for holding RBS attribute definitions
//
public class RbsAttributeDef {

    public RbsAttributeDef(String name, int syntax, int flags, byte[] asn1, int lowerLimit, int upperLimit) {
	m_Name = name;
	m_Asn1 = asn1;
	m_Syntax = syntax;
	m_Flags = flags;
	m_LowerLimit = lowerLimit;
	m_UpperLimit = upperLimit;
    }
    
    /**
     * Name-only form; the other fields stay zero or null.
     */
    public RbsAttributeDef(String name) {
	m_Name = name;
    }
    
    protected String m_Name;
    protected byte[] m_Asn1;
    protected int m_Syntax;
    protected int m_Flags;
    protected int m_LowerLimit;
    protected int m_UpperLimit;
}
