/*
 * Relays service-manager pause, resume and stop requests to MasterProcess, reporting each state to
 * the listener before passing it on.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

/**
 * implementation of Manageable Service
 *
 */
public class ZFSMasterService implements ManageableService {
  private String name;

  public ZFSMasterService (String serviceName) {
    name = serviceName;
  }

  /**
   * The state passes through 5 before settling on 4.
   */
  public void pause (ServiceStatusChangeListener l) {
    l.setState (5);
    MasterProcess.setState (5);
    l.setState (4);
    MasterProcess.setState (4);
    System.out.println ("Paused Master service");
  }

  public void resume (ServiceStatusChangeListener l) {
    l.setState (2);
    MasterProcess.setState (2);
    System.out.println ("Resumed Master service");
  }

  /**
   * State 1 makes MasterProcess close its server socket and end the listening loop; 0 is reported
   * afterwards.
   */
  public void stop (ServiceStatusChangeListener l) {
    l.setState (1);
    MasterProcess.setState (1);
    l.setState (0);
    MasterProcess.setState (0);
    System.out.println ("Stopped Master service");
  }
}
