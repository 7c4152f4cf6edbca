/*
 * Holder for an MWAMTemplate reference used as an out or inout parameter; it streams the value
 * through MWAMTemplateHelper and reports the helper's TypeCode.
 */
package com.novell.managewise.am.db.template;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class MWAMTemplateHolder
	implements Streamable
	{
		public MWAMTemplate value;

		public MWAMTemplateHolder() {}

		public MWAMTemplateHolder(MWAMTemplate value)
		{
			this.value = value;
		}

		public void _read(InputStream i)
		{
			value = MWAMTemplateHelper.read(i);
		}

		public void _write(OutputStream o)
		{
			MWAMTemplateHelper.write(o, value);
		}

		public TypeCode _type()
		{
			return MWAMTemplateHelper.type();
		}
	}
