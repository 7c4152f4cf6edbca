/*
 * Dispatches incoming DispEnumerator requests to a subclass. _methods names the six operations.
 * _execute routes each request by method id to the matching abstract method, reading any longlong
 * argument and writing the result, with display records marshalled by dispSeqHelper.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.dispSeqHelper;
import com.novell.managewise.am.base.mwAlarmDispStruct;

public abstract class _DispEnumeratorImplBase extends org.omg.CORBA.portable.Skeleton implements DispEnumerator
{
  protected DispEnumerator _wrapper = null;
  public DispEnumerator _this() { return this; }

  protected _DispEnumeratorImplBase(String iorString) {
	super(iorString);
  }

  public _DispEnumeratorImplBase() {
  }
  /**
   * The repository id this skeleton answers to, returned by _ids.
   */
  private static String[] __ids = {
    "IDL:com/novell/managewise/am/db/enums/DispEnumerator:1.0"};

  public String[] _ids ()
  {
    return __ids;
  }

  /**
   * Method ids 0 to 5 here are the case labels in the static _execute, so the two lists must stay
   * in the same order.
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
   * Rejects any interface id other than 0 with MARSHAL; otherwise it dispatches on this servant.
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
   * Every case ends by returning false for a normal reply. For instance, skip is method id 4: it
   * reads one longlong as noItems, calls skip and writes nothing back. reset and stopEnum neither
   * read nor write anything. Unknown ids raise MARSHAL.
   */
  public static boolean _execute (DispEnumerator _this, int _methodID, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.OutputStream _os)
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
        mwAlarmDispStruct[] __result = _this.getNext(noOfItems);
        dispSeqHelper.write(_os, __result);

      }
      return false;
    case 2:
      {
        long noOfItems = _is.read_longlong();
        mwAlarmDispStruct[] __result = _this.getPrevious(noOfItems);
        dispSeqHelper.write(_os, __result);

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

  public abstract mwAlarmDispStruct[] getNext(long noOfItems);

  public abstract mwAlarmDispStruct[] getPrevious(long noOfItems);

  public abstract void reset();

  public abstract void skip(long noItems);

  public abstract void stopEnum();
} // class _DispEnumeratorImplBase
