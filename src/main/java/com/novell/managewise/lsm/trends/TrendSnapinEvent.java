/*
 * Shell event that carries a numeric command and, depending on the constructor used, either a
 * status string or a duration. Every constructor sets the command. Status stays null and duration
 * stays 0 unless the constructor that takes them was used.
 */
package com.novell.managewise.lsm.trends;

import com.novell.application.console.snapin.SnapinEvent;

class TrendSnapinEvent extends SnapinEvent
{   
   private int command;
   private String status;
   private int duration;
   
   public TrendSnapinEvent(Object source, String event, int command)
   {
      super(source, event);
      this.command = command;
   }
   
   public TrendSnapinEvent(Object source, String event, int command, String status) 
   {
      super(source, event);
      this.command = command;
      this.status = status;
   }
   
   public TrendSnapinEvent(Object source, String event, int command, int duration) 
   {
      super(source, event);
      this.command = command;
      this.duration = duration;
   }
   
   public int getCommand() {
      return command;
   }
   
   public String getStatus() {
      return status;
   }
   
   public int getDuration() {
      return duration;
   }
   
}
