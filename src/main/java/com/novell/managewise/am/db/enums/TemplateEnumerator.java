/*
 * Declares the ten remote operations of a template enumerator: count, paging both ways, reset,
 * skip, stop, fetch-all and three string lists.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;

public interface TemplateEnumerator extends org.omg.CORBA.Object
{
  long getCount ();
  mwAlarmTemplateStruct[] getNext (long noOfItems);
  mwAlarmTemplateStruct[] getPrevious (long noOfItems);
  void reset ();
  void skip (long noItems);
  void stopEnum ();
  mwAlarmTemplateStruct[] getAll ();
  String[] getAlarmTemplateGeneratorTypes ();
  String[] getAlarmTemplateCategories ();
  String[] getAlarmTemplateTypes ();
} // interface TemplateEnumerator
