/*
 * Server-side skeleton for MWAMTemplate. It advertises the interface repository ID, lists the four
 * operations with method indexes 0 to 3, and dispatches each request by index. The static _execute
 * reads the arguments from the request stream in declaration order, calls the matching abstract
 * method on _this() and writes the result to the reply stream. Subclasses supply the four
 * operations.
 */
package com.novell.managewise.am.db.template;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStructHelper;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Skeleton;

public abstract class _MWAMTemplateImplBase extends Skeleton
	implements MWAMTemplate
	{
		protected MWAMTemplate _wrapper;

		public MWAMTemplate _this()
		{
			return this;
		}

		protected _MWAMTemplateImplBase(String name)
		{
			super(name);
		}

		public _MWAMTemplateImplBase()
		{
		}

		public String[] _ids()
		{
			return __ids;
		}

		private static String[] __ids = {"IDL:com/novell/managewise/am/db/template/MWAMTemplate:1.0"};

		public MethodPointer[] _methods()
		{
			// The third MethodPointer argument is the method_id switched on in the static
			// _execute, so this order must match its cases; the second is the interface_id, and
			// only 0 is handled.
			return new MethodPointer[] {new MethodPointer("AddTemplate", 0, 0),
																							new MethodPointer("GetTemplate", 0, 1),
																							new MethodPointer("ModifyTemplate", 0, 2),
																							new MethodPointer("DeleteTemplate", 0, 3)};
		}

		public boolean _execute(MethodPointer _mptr, InputStream in, OutputStream out)
		{
			switch (_mptr.interface_id)
			{
				case 0:
					return _execute(_this(), _mptr.method_id, in, out);
			}
			// Any interface index other than 0 raises MARSHAL.
			throw new MARSHAL();
		}

		public static boolean _execute(MWAMTemplate target, int method_id, InputStream in, OutputStream out)
		{
			switch (method_id)
			{
				case 0:
					int t01 = target.AddTemplate(mwAlarmTemplateStructHelper.read(in));
					out.write_long(t01);
					return false;
                                case 1:
                                	// Java evaluates arguments left to right, so the strings are
                                	// read as resource ID, alarm name and alarm object ID, the
                                	// order in which the stub writes them.
                                	mwAlarmTemplateStruct t11 = target.GetTemplate(in.read_string(), in.read_string(),in.read_string());
					mwAlarmTemplateStructHelper.write(out, t11);
					return false;
				case 2:
					int t31 = target.ModifyTemplate(mwAlarmTemplateStructHelper.read(in));
					out.write_long(t31);
					return false;
				case 3:
					int t41 = target.DeleteTemplate(in.read_string(), in.read_string(),in.read_string());
					out.write_long(t41);
					return false;
			}
			// An unknown method index raises MARSHAL.
			throw new MARSHAL();
		}
                
                public abstract int AddTemplate(mwAlarmTemplateStruct struct);
                public abstract mwAlarmTemplateStruct GetTemplate (String resourceID, String alarmName, String alarmObjID);
                public abstract int ModifyTemplate(mwAlarmTemplateStruct struct);
                public abstract int DeleteTemplate (String resourceID, String AlarmName, String AlarmObjID);
        }
