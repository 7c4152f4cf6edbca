/*
 * Server-side dispatch for TemplateEnumerator, extended by TemplateEnumServer. The ORB resolves an
 * operation name through the table from _methods and calls _execute, which decodes the arguments,
 * calls the abstract method and encodes the result. Besides the six paging operations shared with
 * the alarm and display enumerators, it carries getAll and three string-list queries. Template
 * arrays go through templateSeqHelper and string arrays through stringSeqHelper.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.base.templateSeqHelper;

public abstract class _TemplateEnumeratorImplBase extends org.omg.CORBA.portable.Skeleton implements TemplateEnumerator
{
  protected TemplateEnumerator _wrapper = null;
  public TemplateEnumerator _this() { return this; }

  protected _TemplateEnumeratorImplBase(String iorString) {
	super(iorString);
  }

  public _TemplateEnumeratorImplBase() {
  }
  /**
   * The repository id reported by _ids; it matches the id TemplateEnumeratorHelper uses for
   * narrowing and binding.
   */
  private static String[] __ids = {
    "IDL:com/novell/managewise/am/db/enums/TemplateEnumerator:1.0"};

  public String[] _ids ()
  {
    return __ids;
  }

  /**
   * Ten entries with method ids 0 to 9. Each id is the case label that handles it in the static
   * _execute, so an entry added here needs a matching case there.
   */
  public org.omg.CORBA.portable.MethodPointer[] _methods()
  {
    return new org.omg.CORBA.portable.MethodPointer[] {
      new org.omg.CORBA.portable.MethodPointer("getCount", 0, 0),
      new org.omg.CORBA.portable.MethodPointer("getNext", 0, 1),
      new org.omg.CORBA.portable.MethodPointer("getPrevious", 0, 2),
      new org.omg.CORBA.portable.MethodPointer("reset", 0, 3),
      new org.omg.CORBA.portable.MethodPointer("skip", 0, 4),
      new org.omg.CORBA.portable.MethodPointer("stopEnum", 0, 5),
      new org.omg.CORBA.portable.MethodPointer("getAll", 0, 6),
      new org.omg.CORBA.portable.MethodPointer("getAlarmTemplateGeneratorTypes", 0, 7),
      new org.omg.CORBA.portable.MethodPointer("getAlarmTemplateCategories", 0, 8),
      new org.omg.CORBA.portable.MethodPointer("getAlarmTemplateTypes", 0, 9)
    };
  }

  /**
   * A request for any interface id other than 0 fails with MARSHAL.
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
   * Each case returns false to signal a normal reply, since none of these operations declares an
   * exception. Only getNext, getPrevious and skip read an argument, a single longlong. For
   * example, getAll is method id 6: nothing is read, getAll is called, and the array is written as
   * a template sequence. Ids 7 to 9 likewise read nothing and write a string sequence.
   */
  public static boolean _execute (TemplateEnumerator _this, int _methodID, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.OutputStream _os)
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
        mwAlarmTemplateStruct[] __result = _this.getNext(noOfItems);
        templateSeqHelper.write(_os, __result);

      }
      return false;
    case 2:
      {
        long noOfItems = _is.read_longlong();
        mwAlarmTemplateStruct[] __result = _this.getPrevious(noOfItems);
        templateSeqHelper.write(_os, __result);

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
    case 6:
      {
        mwAlarmTemplateStruct[] __result = _this.getAll();
        templateSeqHelper.write(_os, __result);

      }
      return false;
    case 7:
      {
        String[] __result = _this.getAlarmTemplateGeneratorTypes();
        stringSeqHelper.write(_os, __result);

      }
      return false;
    case 8:
      {
        String[] __result = _this.getAlarmTemplateCategories();
        stringSeqHelper.write(_os, __result);

      }
      return false;
    case 9:
      {
        String[] __result = _this.getAlarmTemplateTypes();
        stringSeqHelper.write(_os, __result);

      }
      return false;
    default:
      throw new org.omg.CORBA.MARSHAL();
    }
  }

  public abstract long getCount();

  public abstract mwAlarmTemplateStruct[] getNext(long noOfItems);

  public abstract mwAlarmTemplateStruct[] getPrevious(long noOfItems);

  public abstract void reset();

  public abstract void skip(long noItems);

  public abstract void stopEnum();

  public abstract mwAlarmTemplateStruct[] getAll();

  public abstract String[] getAlarmTemplateGeneratorTypes();

  public abstract String[] getAlarmTemplateCategories();

  public abstract String[] getAlarmTemplateTypes();
} // class _TemplateEnumeratorImplBase
