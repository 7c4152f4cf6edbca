/*
 * Placeholder AlarmEnumerator servant on the skeleton: the count is always 0, both paging methods
 * return null, and reset, skip and stopEnum do nothing.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmStruct;

public class _example_AlarmEnumerator extends _AlarmEnumeratorImplBase
{
   public _example_AlarmEnumerator(String n)
   {
      super(n);
   }


   public _example_AlarmEnumerator()
   {
   }

   public long getCount() { return 0; }

   public mwAlarmStruct[] getNext(long noOfItems)
   {
      return null;
   }

   public mwAlarmStruct[] getPrevious(long noOfItems)
   {
      return null;
   }

   public void reset() { }

   public void skip(long noItems) { }

   public void stopEnum() { }

}

;
