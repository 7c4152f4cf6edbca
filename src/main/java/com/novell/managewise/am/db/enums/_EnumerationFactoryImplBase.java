/*
 * Skeleton for the enumeration factory, which hands out and takes back alarm, template and display
 * enumerators. _execute maps method ids 0 to 5 to the reserve and release pairs. Reserve results
 * are written as object references through each enumerator's helper. Release calls first read the
 * reference from the request. An AMException thrown by the implementation is marshalled into the
 * reply rather than propagated.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AMExceptionHelper;

public abstract class _EnumerationFactoryImplBase extends org.omg.CORBA.portable.Skeleton implements EnumerationFactory
{
  protected EnumerationFactory _wrapper = null;
  public EnumerationFactory _this() { return this; }

  protected _EnumerationFactoryImplBase(String iorString) {
	super(iorString);
  }

  public _EnumerationFactoryImplBase() {
  }
  private static String[] __ids = {
    "IDL:com/novell/managewise/am/db/enums/EnumerationFactory:1.0"};

  public String[] _ids ()
  {
    return __ids;
  }

  /**
   * Ids alternate reserve and release for the alarm (0, 1), template (2, 3) and display (4, 5)
   * enumerators, matching the cases in the static _execute.
   */
  public org.omg.CORBA.portable.MethodPointer[] _methods()
  {
    return new org.omg.CORBA.portable.MethodPointer[] {
      new org.omg.CORBA.portable.MethodPointer("reserveAlarmEnumerator", 0, 0),
      new org.omg.CORBA.portable.MethodPointer("releaseAlarmEnumerator", 0, 1),
      new org.omg.CORBA.portable.MethodPointer("reserveTemplateEnumerator", 0, 2),
      new org.omg.CORBA.portable.MethodPointer("releaseTemplateEnumerator", 0, 3),
      new org.omg.CORBA.portable.MethodPointer("reserveDispEnumerator", 0, 4),
      new org.omg.CORBA.portable.MethodPointer("releaseDispEnumerator", 0, 5)
    };
  }

  /**
   * Only interface id 0 is accepted; any other raises MARSHAL.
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
   * Returns false when the reply holds a normal result, and true when it holds a marshalled
   * AMException, which flags the exception reply to the caller of _execute. For example,
   * reserveTemplateEnumerator is method id 2: it reads no arguments and calls the implementation.
   * It then writes the returned reference with TemplateEnumeratorHelper, or writes the exception
   * with AMExceptionHelper if one was thrown.
   */
  public static boolean _execute (EnumerationFactory _this, int _methodID, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.OutputStream _os)
  {
    switch (_methodID) {
    case 0:
      {
        try {
          AlarmEnumerator __result = _this.reserveAlarmEnumerator();
          AlarmEnumeratorHelper.write(_os, __result);

        } catch (AMException __ex) {
          AMExceptionHelper.write(_os, __ex);
          return true;
        }
      }
      return false;
    case 1:
      {
        try {
          // The reference is read from the request and narrowed by the helper without a remote
          // type check before releaseAlarmEnumerator is called; the template and display release
          // cases work the same way.
          AlarmEnumerator alarmEnum = AlarmEnumeratorHelper.read(_is);
          _this.releaseAlarmEnumerator(alarmEnum);

        } catch (AMException __ex) {
          AMExceptionHelper.write(_os, __ex);
          return true;
        }
      }
      return false;
    case 2:
      {
        try {
          TemplateEnumerator __result = _this.reserveTemplateEnumerator();
          TemplateEnumeratorHelper.write(_os, __result);

        } catch (AMException __ex) {
          AMExceptionHelper.write(_os, __ex);
          return true;
        }
      }
      return false;
    case 3:
      {
        try {
          TemplateEnumerator templateEnum = TemplateEnumeratorHelper.read(_is);
          _this.releaseTemplateEnumerator(templateEnum);

        } catch (AMException __ex) {
          AMExceptionHelper.write(_os, __ex);
          return true;
        }
      }
      return false;
    case 4:
      {
        try {
          DispEnumerator __result = _this.reserveDispEnumerator();
          DispEnumeratorHelper.write(_os, __result);

        } catch (AMException __ex) {
          AMExceptionHelper.write(_os, __ex);
          return true;
        }
      }
      return false;
    case 5:
      {
        try {
          DispEnumerator dispEnum = DispEnumeratorHelper.read(_is);
          _this.releaseDispEnumerator(dispEnum);

        } catch (AMException __ex) {
          AMExceptionHelper.write(_os, __ex);
          return true;
        }
      }
      return false;
    default:
      throw new org.omg.CORBA.MARSHAL();
    }
  }

  public abstract AlarmEnumerator reserveAlarmEnumerator() throws AMException;

  public abstract void releaseAlarmEnumerator(AlarmEnumerator alarmEnum) throws AMException;

  public abstract TemplateEnumerator reserveTemplateEnumerator() throws AMException;

  public abstract void releaseTemplateEnumerator(TemplateEnumerator templateEnum) throws AMException;

  public abstract DispEnumerator reserveDispEnumerator() throws AMException;

  public abstract void releaseDispEnumerator(DispEnumerator dispEnum) throws AMException;
} // class _EnumerationFactoryImplBase
