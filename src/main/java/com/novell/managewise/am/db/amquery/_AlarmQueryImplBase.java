/*
 * Server-side skeleton for AlarmQuery. The _methods table numbers the nine operations 0 to 8 under
 * interface 0. The static _execute switches on that number, reads any argument from input, calls
 * the subclass method, and writes any result to output. No operation declares a user exception, so
 * every handled case returns false.
 */
package com.novell.managewise.am.db.amquery;

public abstract class _AlarmQueryImplBase extends org.omg.CORBA.portable.Skeleton implements AlarmQuery
{
  public AlarmQuery _this()
  {
    return this;
  }

  protected AlarmQuery _wrapper;

  protected _AlarmQueryImplBase(String objName)
  {
    super (objName);
  }

  public _AlarmQueryImplBase()
  {
  }

  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:com/novell/managewise/am/db/amquery/AlarmQuery:1.0"
    };

  /**
   * The order of these entries fixes the opnums that the static _execute expects, from setFilter
   * at 0 to skip at 8. Changing one side alone sends calls to the wrong method.
   */
  public org.omg.CORBA.portable.MethodPointer[] _methods()
  {
    return new org.omg.CORBA.portable.MethodPointer[] {
      new org.omg.CORBA.portable.MethodPointer("setFilter", 0, 0),
      new org.omg.CORBA.portable.MethodPointer("setSortProperties", 0, 1),
      new org.omg.CORBA.portable.MethodPointer("startQuery", 0, 2),
      new org.omg.CORBA.portable.MethodPointer("stopQuery", 0, 3),
      new org.omg.CORBA.portable.MethodPointer("getCount", 0, 4),
      new org.omg.CORBA.portable.MethodPointer("getNext", 0, 5),
      new org.omg.CORBA.portable.MethodPointer("getPrevious", 0, 6),
      new org.omg.CORBA.portable.MethodPointer("reset", 0, 7),
      new org.omg.CORBA.portable.MethodPointer("skip", 0, 8)
    };
  }

  public boolean _execute(org.omg.CORBA.portable.MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
  {
    // Only interface index 0 exists; any other index is treated as a marshalling error.
    switch (method.interface_id)
    {
      case 0:
        return _execute (_this(), method.method_id, input, output);
      
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }

  public static boolean _execute(AlarmQuery that, int opnum, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
  {
    switch (opnum)
    {
      case 0:
        // The filter and sort structs are decoded by their own helpers before the call. Operations
        // with no argument and no result touch neither stream.
        com.novell.managewise.am.base.mwAlarmFilterStruct filter = com.novell.managewise.am.base.mwAlarmFilterStructHelper.read(input);
        that.setFilter(filter);
        return false;
      case 1:
        com.novell.managewise.am.base.mwAlarmSortPropertiesStruct sortProperties = com.novell.managewise.am.base.mwAlarmSortPropertiesStructHelper.read(input);
        that.setSortProperties(sortProperties);
        return false;
      case 2:
        that.startQuery();
        return false;
      case 3:
        that.stopQuery();
        return false;
      case 4:
        // Counts travel as 64-bit CORBA long long values in both directions, matching Java long;
        // the skip count at case 8 is read the same way.
        long $result8 = that.getCount();
        output.write_longlong($result8);
        return false;
      case 5:
        long maxAlarms1 = input.read_longlong();
        // The alarm array is sent back as one sequence through alarmSeqHelper, and getPrevious
        // does the same at case 6.
        com.novell.managewise.am.base.mwAlarmStruct $result9[] = that.getNext(maxAlarms1);
        com.novell.managewise.am.base.alarmSeqHelper.write(output, $result9);
        return false;
      case 6:
        long maxAlarms2 = input.read_longlong();
        com.novell.managewise.am.base.mwAlarmStruct $result10[] = that.getPrevious(maxAlarms2);
        com.novell.managewise.am.base.alarmSeqHelper.write(output, $result10);
        return false;
      case 7:
        that.reset();
        return false;
      case 8:
        long num = input.read_longlong();
        that.skip(num);
        return false;
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }

  /**
   * Abstract operations that a servant must implement; AlarmQueryServer and _example_AlarmQuery
   * are such subclasses.
   */
  public abstract 
  void setFilter(
      /* in */ com.novell.managewise.am.base.mwAlarmFilterStruct filter
    );

  public abstract 
  void setSortProperties(
      /* in */ com.novell.managewise.am.base.mwAlarmSortPropertiesStruct sortProperties
    );

  public abstract 
  void startQuery();

  public abstract 
  void stopQuery();

  public abstract 
  long getCount();

  public abstract 
  com.novell.managewise.am.base.mwAlarmStruct[] 
  getNext(
      /* in */ long maxAlarms
    );

  public abstract 
  com.novell.managewise.am.base.mwAlarmStruct[] 
  getPrevious(
      /* in */ long maxAlarms
    );

  public abstract 
  void reset();

  public abstract 
  void skip(
      /* in */ long num
    );
}
