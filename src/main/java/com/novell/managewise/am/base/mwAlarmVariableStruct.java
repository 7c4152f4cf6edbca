/*
 * Carries one alarm variable: an int type code, a short of flags, a name, and two CORBA Any values
 * for the main and auxiliary value.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public final class mwAlarmVariableStruct
{
   public int var_type;
   public short var_flags;
   public String var_name;
   public Any var_value;
   public Any var_auxValue;
   public mwAlarmVariableStruct(int var_type, short var_flags, String var_name, Any var_value, Any var_auxValue)
   {
       this.var_type = var_type;
       this.var_flags = var_flags;
       this.var_name = var_name;
       this.var_value = var_value;
       this.var_auxValue = var_auxValue;
   }
   /**
    * Fills the struct with zeros, an empty name and two fresh Anys that each hold long 0, so
    * neither Any is null or untyped; mwAlarmVariableStructHelper.read starts from this object and
    * then overwrites every field.
    */
   public mwAlarmVariableStruct()
   {
      var_type=0;
      var_flags=0;
      var_name="";
      ORB orb = ORB.init();
      var_value = orb.create_any();
      var_value.insert_long (0);
      var_auxValue = orb.create_any();
      var_auxValue.insert_long (0);
   }
   public String toString()
   {
        Any any = ORB.init().create_any();
        mwAlarmVariableStructHelper.insert(any, this);
        return any.toString();
   }
}
