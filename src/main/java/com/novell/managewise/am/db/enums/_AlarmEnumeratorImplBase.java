/*
 * Server-side skeleton for AlarmEnumerator. The ORB looks up an operation in the table from
 * _methods, then calls _execute. _execute reads the arguments from the request stream, invokes the
 * abstract method a subclass implements, and writes the result to the reply stream. Alarm arrays
 * are marshalled with alarmSeqHelper, and counts and item numbers as 64-bit longlong values.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.alarmSeqHelper;
import com.novell.managewise.am.base.mwAlarmStruct;

public abstract class _AlarmEnumeratorImplBase extends org.omg.CORBA.portable.Skeleton implements AlarmEnumerator
{
  protected AlarmEnumerator _wrapper = null;
  /**
   * Returns the servant itself, which the instance _execute hands to the static dispatcher.
   */
  public AlarmEnumerator _this() { return this; }

  protected _AlarmEnumeratorImplBase(String iorString) {
	super(iorString);
  }

  public _AlarmEnumeratorImplBase() {
  }
  private static String[] __ids = {
    "IDL:com/novell/managewise/am/db/enums/AlarmEnumerator:1.0"};

  public String[] _ids ()
  {
    return __ids;
  }

  /**
   * Each MethodPointer pairs an operation name with interface id 0 and a method id. The method id
   * must equal the case number in the static _execute, so reordering one list without the other
   * calls the wrong method.
   */
  public org.omg.CORBA.portable.MethodPointer[] _methods()
  {
    return new org.omg.CORBA.portable.MethodPointer[] {
      new org.omg.CORBA.portable.MethodPointer("getCount", 0, 0),
      new org.omg.CORBA.portable.MethodPointer("getNext", 0, 1),
      new org.omg.CORBA.portable.MethodPointer("getPrevious", 0, 2),
      new org.omg.CORBA.portable.MethodPointer("reset", 0, 3),
      new org.omg.CORBA.portable.MethodPointer("skip", 0, 4),
      new org.omg.CORBA.portable.MethodPointer("stopEnum", 0, 5)
    };
  }

  /**
   * Only interface id 0 exists here; any other id fails with MARSHAL.
   */
  public boolean _execute (org.omg.CORBA.portable.MethodPointer _methodPtr, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.OutputStream _os)
  {
    switch (_methodPtr.interface_id) {
     case 0:
      return _execute(_this(), _methodPtr.method_id, _is, _os);
    default:
      throw new org.omg.CORBA.MARSHAL();
    }
  }

  /**
   * Returns false after every case, meaning a normal reply was written. For example, getNext is
   * method id 1: one longlong is read as noOfItems, getNext is called, and the array is written as
   * an alarm sequence. Unknown method ids raise MARSHAL.
   */
  public static boolean _execute (AlarmEnumerator _this, int _methodID, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.OutputStream _os)
  {
    switch (_methodID) {
    case 0:
      {
        long __result = _this.getCount();
        _os.write_longlong(__result);

      }
      return false;
    case 1:
      {
        long noOfItems = _is.read_longlong();
        mwAlarmStruct[] __result = _this.getNext(noOfItems);
        alarmSeqHelper.write(_os, __result);

      }
      return false;
    case 2:
      {
        long noOfItems = _is.read_longlong();
        mwAlarmStruct[] __result = _this.getPrevious(noOfItems);
        alarmSeqHelper.write(_os, __result);

      }
      return false;
    case 3:
      {
        _this.reset();

      }
      return false;
    case 4:
      {
        long noItems = _is.read_longlong();
        _this.skip(noItems);

      }
      return false;
    case 5:
      {
        _this.stopEnum();

      }
      return false;
    default:
      throw new org.omg.CORBA.MARSHAL();
    }
  }

  public abstract long getCount();

  public abstract mwAlarmStruct[] getNext(long noOfItems);

  public abstract mwAlarmStruct[] getPrevious(long noOfItems);

  public abstract void reset();

  public abstract void skip(long noItems);

  public abstract void stopEnum();
} // class _AlarmEnumeratorImplBase
