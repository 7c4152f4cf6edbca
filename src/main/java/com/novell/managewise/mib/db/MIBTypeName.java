/*
 * Names a type and its module; transient leaves moduleName out of Java serialization.
 */
package com.novell.managewise.mib.db;

public class MIBTypeName extends MIBDataObject
{
    public String m_typeName;
    public transient String moduleName;
}
