/*
 * Relays service-manager pause, resume and stop requests to Loader.storercheckpoint, reporting
 * listener states around each call.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

/**
 * implementation of Manageable Service
 *
 */
public class ZFSStorerService implements ManageableService {
  private String name;

  public ZFSStorerService (String serviceName) {
    name = serviceName;
  }

  /**
   * State 5 is reported before the pause call and 4 after it returns.
   */
  public void pause (ServiceStatusChangeListener l) {
    l.setState (5);
    Loader.storercheckpoint.pause();
    l.setState (4);
    System.out.println ("Paused Storer service");
  }

  public void resume (ServiceStatusChangeListener l) {
    Loader.storercheckpoint.resume();
    l.setState (2);
    System.out.println ("Storer resumed service");
  }

  /**
   * Loader.clear runs before the checkpoint is stopped, and 0 is reported only after both return.
   */
  public void stop (ServiceStatusChangeListener l) {
    l.setState (1);
    Loader.clear();
    Loader.storercheckpoint.stop();
    l.setState (0);
    System.out.println ("Stopped Storer service");
  }
}
