/*
 * Holds an mwAlarmTemplateStruct array in a public value field for use as a CORBA out or inout
 * parameter; _read replaces value, _write sends it, and _type returns the alias TypeCode, all
 * through templateSeqHelper.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class templateSeqHolder implements Streamable
{
     public mwAlarmTemplateStruct[] value = null;
     public templateSeqHolder()
     {
     }
     public templateSeqHolder(mwAlarmTemplateStruct[] initial)
     {
           value = initial;
     }
     public void _read(InputStream in)
     {
           value = templateSeqHelper.read(in);
     }
     public void _write(OutputStream out)
     {
           templateSeqHelper.write(out,value);
     }
     public TypeCode _type()
     {
           return templateSeqHelper.type();
     }
}
