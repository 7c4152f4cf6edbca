/*
 * Two short sort settings passed over CORBA through mwAlarmSortPropertiesStructHelper.
 */
package com.novell.managewise.am.base;

public  final class  mwAlarmSortPropertiesStruct
{

   public  short  sortBy;
   public  short  sortOrder;


   public  mwAlarmSortPropertiesStruct (short a_sortBy, short a_sortOrder)
   {
          this.sortBy = a_sortBy;
          this.sortOrder = a_sortOrder;
   }

   /**
    * With no arguments, both settings default to 1.
    */
   public  mwAlarmSortPropertiesStruct ()
   {
          this.sortBy = 1;
          this.sortOrder = 1;
   }

   /**
    * The text comes from a fresh Any, so its format depends on the ORB.
    */
   public java.lang.String toString()
   {
  org.omg.CORBA.Any any = org.omg.CORBA.ORB.init().create_any();
  mwAlarmSortPropertiesStructHelper.insert(any, this);
  return any.toString();
   }
}
