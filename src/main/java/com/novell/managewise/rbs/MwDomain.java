/*
 * Holds a domain's services as typed names in the multi-valued "MW:Service" attribute, each built
 * from the service's distinguished name, index and reference. It also checks the current user's
 * tasks on the domain's behalf.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsLeaf;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rbs.RbsTypedName;
import com.novell.application.rbs.RbsVector;

import java.util.Vector;

/*******************************************************************************
 **
 **  $MwDomain -- The object used to hold the services of a domain.
 **
 **
 ********************************************************************************
 */

public class MwDomain extends RbsLeaf
{
/**
 * Index and reference are part of the stored value, so they must be set on the service first, as
 * MwAdmin.addServiceToDomain does.
 */
public void addService(MwService service) throws RbsException {
  super.addMVAttrValue("MW:Service",
		       new RbsTypedName(service.getDistinguishedName(),
					service.getIndex_RT(),
					service.getReference_RT()));
}

public void removeService(MwService service) throws RbsException {
  super.remMVAttrValue("MW:Service",
		       new RbsTypedName(service.getDistinguishedName(),
					service.getIndex_RT(),
					service.getReference_RT()));
}

public RbsEnumeration getServices() throws RbsException {
  return(super.getMVAttrValues("MW:Service", getTn2ObjExchanger(), true));
}

public void setServices(RbsEnumeration services) throws RbsException {
  super.setMVAttrValues("MW:Service", services, getObj2TnExchanger());
}

public RbsEnumeration listServices(String type) {
  return(MwAdmin.listServices(this, type));
}

/**
 * Wraps the single task in a one-element vector and returns the first result.
 */
public boolean checkTask(String tid, String task) {
    Vector task_vector =new RbsVector();
    task_vector.addElement(task);
    return(checkTasks(tid, task_vector)[0]);
}

/**
 * Asks RbsAdmin.checkTasks for the store's current user; on RbsException it returns an array as
 * long as task_vector with every entry false, Java's default for a new boolean array.
 */
public boolean[] checkTasks(String tid, Vector task_vector) { // checks the list of tasks

    try { RbsStore store  =getObjectStore();
          RbsObject captain =store.getCurrentUser();  // default
          return(RbsAdmin.checkTasks(captain, tid, task_vector));
    }

    catch(RbsException e) { // unexpected
    }

    return new boolean[task_vector.size()];

}; // checkTasks

}; //  MwDomain
