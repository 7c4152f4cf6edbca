/*
 * Pairs a remote disposition listener with the client name it registered under and forwards
 * disposition changes to it.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmDispStruct;

public class AlarmDispListenerAccount {
   public String clientName;

   public MWAMDBAlarmDispListener listenerObject;

   public AlarmDispListenerAccount(MWAMDBAlarmDispListener listenerObject,
            String name) {
      // A null name throws NullPointerException here.
      this.clientName = new String(name);
      this.listenerObject = listenerObject;
   }

   /**
    * Overloads rather than overrides Object.equals, so Vector lookups do not use it. An account
    * with a null name never compares equal.
    */
   public boolean equals(AlarmDispListenerAccount subscriber) {
      if (clientName != null && subscriber.clientName != null) {
         return clientName.equals(subscriber.clientName);
      }
      return false;
   }

   public void notifyDispositionChanges(mwAlarmDispStruct oldDisp,
            mwAlarmDispStruct newDisp, int dbChanges) {
      // This is null after removeAlarmDispListener clears it.
      if (listenerObject != null)
         listenerObject.notifyDispositionChanges(oldDisp, newDisp, dbChanges);
      else
         System.out.println("AlarmDispListenerAccount : null Object");
   }
}
