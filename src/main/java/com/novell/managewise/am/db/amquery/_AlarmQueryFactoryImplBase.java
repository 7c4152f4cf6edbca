/*
 * Server-side skeleton for the query factory. Operations are listed in _methods under interface
 * index 0 with an operation number. The static _execute switches on that number, runs the
 * operation on the subclass, and writes either the result or an AMException to output. Subclasses
 * supply only reserveAlarmQuery and releaseAlarmQuery.
 */
package com.novell.managewise.am.db.amquery;

public abstract class _AlarmQueryFactoryImplBase extends org.omg.CORBA.portable.Skeleton implements AlarmQueryFactory
{
  public AlarmQueryFactory _this()
  {
    return this;
  }

  protected AlarmQueryFactory _wrapper;

  protected _AlarmQueryFactoryImplBase(String objName)
  {
    super (objName);
  }

  public _AlarmQueryFactoryImplBase()
  {
  }

  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:com/novell/managewise/am/db/amquery/AlarmQueryFactory:1.0"
    };

  public org.omg.CORBA.portable.MethodPointer[] _methods()
  {
    // The second number in each entry is the opnum that the static _execute switches on, so the
    // entries and the cases must stay matched: 0 reserves and 1 releases.
    return new org.omg.CORBA.portable.MethodPointer[] {
      new org.omg.CORBA.portable.MethodPointer("reserveAlarmQuery", 0, 0),
      new org.omg.CORBA.portable.MethodPointer("releaseAlarmQuery", 0, 1)
    };
  }

  public boolean _execute(org.omg.CORBA.portable.MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
  {
    switch (method.interface_id)
    {
      case 0:
        return _execute (_this(), method.method_id, input, output);
      
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }

  /**
   * Returns false after a normal result, and true when an AMException has been written in place of
   * the result. An unknown opnum throws MARSHAL.
   */
  public static boolean _execute(AlarmQueryFactory that, int opnum, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
  {
    switch (opnum)
    {
      case 0:
        try
        {
          AlarmQuery $result = that.reserveAlarmQuery();
          AlarmQueryHelper.write(output, $result);
          return false;
        }
        catch (com.novell.managewise.am.base.AMException ex)
        {
          com.novell.managewise.am.base.AMExceptionHelper.write(output, ex);
          return true;
        }
      case 1:
        try
        {
          // The reference to release is read from input before the call, and nothing is written
          // back on success.
          AlarmQuery anAlarmQuery = AlarmQueryHelper.read(input);
          that.releaseAlarmQuery(anAlarmQuery);
          return false;
        }
        catch (com.novell.managewise.am.base.AMException ex)
        {
          com.novell.managewise.am.base.AMExceptionHelper.write(output, ex);
          return true;
        }
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }

  public abstract 
  AlarmQuery reserveAlarmQuery()

    throws 
      com.novell.managewise.am.base.AMException
  ;

  public abstract 
  void releaseAlarmQuery(
      /* in */ AlarmQuery anAlarmQuery
    )
    throws 
      com.novell.managewise.am.base.AMException
  ;
}
