/*
 * Snapin event that carries one of the RmonHpConstants command codes to the target named by the
 * string, optionally with a status text or a button.
 */
package com.novell.managewise.lsm.rmonhomepage;

import com.novell.application.console.snapin.SnapinEvent;

import javax.swing.JButton;

/***************************************************************
 * Snapin event carrying a command for the Rmon Homepage,
 * optionally with a description or a button.
 */

public class RmonHpSnapinEvent extends SnapinEvent
    implements RmonHpConstants{
  /**
   * One of the snapin event command constants, such as STATUS_BAR_UPDATE, which the controller
   * sends with a description.
   */
  public int command;
  public String description;
	public JButton button;

  RmonHpSnapinEvent(Object source, String target, int command){
	super(source, target);
	this.command = command;
  }

  RmonHpSnapinEvent(Object source, String target, int command, String description){
	super(source, target);
	this.command = command;
	this.description = description;
  }

  RmonHpSnapinEvent(Object source, String target, int command, JButton button){
	super(source, target);
	this.command = command;
	this.button = button;
  }
};
