/*
 * Pairs an ObjectEntry with the Shell so toString gives the shell's display name for the entry,
 * which is what Swing lists and combo boxes render by default.
 */
package com.novell.managewise.rbs;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

public class WrapperOE {
  
  private ObjectEntry oe;
  private Shell shell;

  public WrapperOE(ObjectEntry oe, Shell shell) {
    this.oe = oe;
    this.shell = shell;
  }

  public ObjectEntry getObjectEntry() {
    return( this.oe);
  }

  public Shell getShell() {
    return( this.shell);
  }

  public String toString() {
    return(this.shell.getDisplayName(this.oe));
  }
  
}
