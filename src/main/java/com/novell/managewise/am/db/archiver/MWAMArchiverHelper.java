/*
 * Converts generic CORBA references, streams and Any values to MWAMArchiver and back. narrow wraps
 * a remote reference in an _st_MWAMArchiver stub that shares its delegate, and bind, read and
 * extract all end in narrow. The repository id from id() serves both as the type check in narrow
 * and as the source of the cached type code.
 */
package com.novell.managewise.am.db.archiver;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * Converts generic CORBA references, streams and Any values to and from MWAMArchiver.
 */
public abstract class MWAMArchiverHelper
	{
		private static TypeCode _type = null;

		public static MWAMArchiver narrow(org.omg.CORBA.Object obj)
		{
			return narrow(obj, false);
		}

      /**
       * Null gives null, and an MWAMArchiver is returned as is. When is_a is true, as bind and
       * read pass it, the remote _is_a check is skipped; when it is false, an object of another
       * type gives null.
       */
      private static MWAMArchiver narrow(org.omg.CORBA.Object obj, boolean is_a)
      {
			if( obj == null )
				return null;
			else if( obj instanceof MWAMArchiver )
				return (MWAMArchiver)obj;
			else if (!is_a && !obj._is_a(id())) {
				return null;
         }
			else {
				_st_MWAMArchiver stub = new _st_MWAMArchiver();
				// Both the stub and its _this() reference get obj's delegate, so calls on the
				// returned reference go through the same delegate as obj.
				stub._set_delegate(((ObjectImpl)obj)._get_delegate());
				((ObjectImpl)(stub._this()))._set_delegate(((ObjectImpl)obj)._get_delegate());
				return stub._this();
			}
      }

		public static MWAMArchiver bind(ORB orb)
		{
			return bind(orb, (String)null, (String)null, (BindOptions)null);
		}

		public static MWAMArchiver bind(ORB orb, String name)
		{
			return bind(orb, name,(String) null, (BindOptions)null);
		}

		public static MWAMArchiver bind(ORB orb, String name, String host, BindOptions opts)
		{
			return narrow(orb.bind(id(), name, host, opts), true);
		}

		private static ORB _orb()
		{
			return ORB.init();
		}

		public static MWAMArchiver read(InputStream _is)
		{
			return (MWAMArchiver)MWAMArchiverHelper.narrow(_is.read_Object(), true);
		}

		public static void write(OutputStream _os, MWAMArchiver _val)
		{
			_os.write_Object((MWAMArchiver)_val);
		}

		public static void insert(Any _a, MWAMArchiver _val)
		{
			OutputStream _os = _a.create_output_stream();
			MWAMArchiverHelper.write(_os, _val);
			// The value is written and then read back under type(), so extract accepts this Any.
			_a.read_value(_os.create_input_stream(), type());
		}

		public static MWAMArchiver extract(Any _a)
		{
			if (_a.type().equal(type()) == false)
				throw new BAD_TYPECODE();
			else
				return MWAMArchiverHelper.read(_a.create_input_stream());
		}

		public static TypeCode type()
		{
			// The type code is built once, from id(), and kept in _type for later calls.
			if( _type == null )
				_type = _orb().create_interface_tc(id(), "MWAMArchiver");
			return _type;
		}

		public static String id()
		{
			return "IDL:com/novell/managewise/am/db/archiver/MWAMArchiver:1.0";
		}
	}
