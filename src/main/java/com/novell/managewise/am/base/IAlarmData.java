/*
 * Contract for an object that stores AlarmVariable entries, finds them by name and removes them.
 */
package com.novell.managewise.am.base;

public interface IAlarmData
{
   public int setVariable(AlarmVariable var);

   AlarmVariable getVariable(String varName);

   public int removeVariable(AlarmVariable var);

}; // end of interface IAlarmData
