package com.novell.managewise.am.db.archiver;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for out and inout parameters; reading, writing and the type code all go through
 * MWAMArchiverHelper.
 */
public final class MWAMArchiverHolder
	implements Streamable
	{
		public MWAMArchiver value;

		public MWAMArchiverHolder() {}

		public MWAMArchiverHolder(MWAMArchiver value)
		{
			this.value = value;
		}

		public void _read(InputStream i)
		{
			value = MWAMArchiverHelper.read(i);
		}

		public void _write(OutputStream o)
		{
			MWAMArchiverHelper.write(o, value);
		}

		public TypeCode _type()
		{
			return MWAMArchiverHelper.type();
		}
	}
