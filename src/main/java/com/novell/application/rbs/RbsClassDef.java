/*
 * Holds one directory schema class definition: its name, super classes, naming and containment
 * classes, mandatory and optional attributes, flags and ASN.1 bytes. The full constructor stores
 * the given array references as they are.
 */
package com.novell.application.rbs;

public class RbsClassDef {

    protected String   m_Name;                    // Name of the objectClass
    protected String[] m_SuperClasses;            // Super classes 
    protected String[] m_ContainmentClasses;
    protected String[] m_NamingAttributes;
    protected byte[]   m_Asn1;
    protected String[] m_MandatoryAttributes;
    protected String[] m_OptionalAttributes; 
    protected int      m_Flags;                   // flags / segment numbers

    public RbsClassDef(String name,  String[] superclass, String[] naming, String[] containment, int flags, byte[] asn, String[] mandatory, String[] optional) {

        m_Name = name;
        m_Asn1 = asn;
        m_SuperClasses = superclass;
        m_NamingAttributes = naming;
        m_ContainmentClasses = containment;
        m_MandatoryAttributes = mandatory;
        m_OptionalAttributes = optional;
        m_Flags = flags;
    }

    /**
     * Only the name is set; the arrays stay null and the flags stay zero.
     */
    public RbsClassDef(String name) {
        m_Name = name;
    }
}
