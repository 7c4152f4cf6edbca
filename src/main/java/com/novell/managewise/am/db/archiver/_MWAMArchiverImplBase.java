/*
 * Server-side skeleton that maps requests to calls on its target. _methods maps each operation
 * name to an interface index and a method index. _execute switches on those indices to decode the
 * arguments, call the target and encode the result.
 */
package com.novell.managewise.am.db.archiver;

import com.novell.managewise.am.base.alarmSeqHelper;
import com.novell.managewise.am.base.idSeqHelper;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmStructHelper;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Skeleton;

/**
 * Server skeleton. It decodes incoming requests and dispatches them to the eight abstract
 * operations.
 */
public abstract class _MWAMArchiverImplBase extends Skeleton
	implements MWAMArchiver
	{
		protected MWAMArchiver _wrapper;

		/**
		 * Returns this servant itself, which _execute uses as the call target.
		 */
		public MWAMArchiver _this()
		{
			return this;
		}

		protected _MWAMArchiverImplBase(String name)
		{
			super(name);
		}

		public _MWAMArchiverImplBase()
		{
		}

		public String[] _ids()
		{
			return __ids;
		}

		private static String[] __ids = {"IDL:com/novell/managewise/am/db/archiver/MWAMArchiver:1.0"};

		public MethodPointer[] _methods()
		{
			// The third argument is the method index that the static _execute switches on, so each
			// name must keep the index of its case; all entries use interface index 0.
			return new MethodPointer[] {new MethodPointer("AddAlarm", 0, 0),
			                            new MethodPointer("GetAlarm", 0, 1),
			                            new MethodPointer("ModifyAlarm", 0, 2),
			                            new MethodPointer("DeleteAlarm", 0, 3),
			                            new MethodPointer("addAlarms", 0, 4),
			                            new MethodPointer("modifyAlarms", 0, 5),
			                            new MethodPointer("deleteAlarms", 0, 6),
			                            new MethodPointer("deleteAllAlarms", 0, 7)};
		}

		public boolean _execute(MethodPointer _mptr, InputStream in, OutputStream out)
		{
			// Only interface index 0 exists; any other index ends in MARSHAL.
			switch (_mptr.interface_id)
			{
				case 0:
					return _execute(_this(), _mptr.method_id, in, out);
			}
			throw new MARSHAL();
		}

		/**
		 * Public and static, so any MWAMArchiver can serve as the target. Arguments are read in
		 * the order the client stub writes them, and every case returns false after writing its
		 * result.
		 */
		public static boolean _execute(MWAMArchiver target, int method_id, InputStream in, OutputStream out)
		{
			switch (method_id)
			{
				case 0:
					// The ID goes out as a 64-bit longlong, which the client stub reads with
					// read_longlong.
					out.write_longlong(target.AddAlarm(mwAlarmStructHelper.read(in)));
					return false;
				case 1:
					mwAlarmStructHelper.write(out, target.GetAlarm(in.read_longlong()));
					return false;
				case 2:
					// The int result is written as a 32-bit CORBA long, matching the stub's
					// read_long.
					out.write_long(target.ModifyAlarm(mwAlarmStructHelper.read(in)));
					return false;
				case 3:
					out.write_long(target.DeleteAlarm(in.read_longlong()));
					return false;
				case 4:
					idSeqHelper.write(out, target.addAlarms(alarmSeqHelper.read(in)));
					return false;
				case 5:
					// Void operations write nothing, and an exception thrown by the target
					// propagates out of _execute.
					target.modifyAlarms(alarmSeqHelper.read(in));
					return false;
				case 6:
					target.deleteAlarms(idSeqHelper.read(in));
					return false;
				case 7:
					target.deleteAllAlarms();
					return false;
			}
			// A method index with no case, such as 8, is rejected with MARSHAL.
			throw new MARSHAL();
		}

		public abstract long AddAlarm(mwAlarmStruct struct);
		public abstract mwAlarmStruct GetAlarm(long alarmID);
		public abstract int ModifyAlarm(mwAlarmStruct struct);
		public abstract int DeleteAlarm(long alarmID);
		public abstract long[] addAlarms(mwAlarmStruct[] structs);
		public abstract void modifyAlarms(mwAlarmStruct[] structs);
		public abstract void deleteAlarms(long[] alarmIDs);
		public abstract void deleteAllAlarms();
	}
