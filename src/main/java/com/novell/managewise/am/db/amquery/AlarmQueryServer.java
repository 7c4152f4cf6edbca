/*
 * Serves one alarm query to a remote client by adapting CORBA structs to an AlarmQueryAccess.
 * Filter and sort structs are wrapped in AlarmFilter and AlarmSortProperties and handed to the
 * access object, and the alarm lists it returns are converted back to mwAlarmStruct arrays. The
 * access object is started in the constructor. If that fails, it is set to null, and every
 * operation becomes a no-op that returns zero or an empty array. Errors caught here are printed to
 * standard output and are not passed to the client.
 */
package com.novell.managewise.am.db.amquery;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmSortProperties;
import com.novell.managewise.am.base.mwAlarmFilterStruct;
import com.novell.managewise.am.base.mwAlarmSortPropertiesStruct;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.access.AlarmQueryAccess;

import java.util.Enumeration;
import java.util.Vector;

import org.omg.CORBA.BOA;
import org.omg.CORBA.SystemException;

public class 
  AlarmQueryServer 
extends 
  _AlarmQueryImplBase
{
  /**
   * Constructor
   */
  public 
  AlarmQueryServer(String s) {
    // The field initializer for aQueryAccess runs after super returns and before this body. So the
    // access object already exists here, even though it is declared further down.
    super(s);
    try {
      aQueryAccess.start();
    } catch (AMException ame) {
      System.out.println("Error in Query Server: " + ame);
      aQueryAccess = null;
    }
  }


  /**
   * This is null after a failed start, and every method that uses it checks for null first.
   */
  private AlarmQueryAccess aQueryAccess = new AlarmQueryAccess();


  /**
   * Constructor
   */
  public  
  AlarmQueryServer() {
    try {
      aQueryAccess.start();
    } catch (AMException ame) {
      System.out.println("Error in Query Server: " + ame);
      aQueryAccess = null;
    }
  }


  public void setFilter(mwAlarmFilterStruct filter) {
    // A null filter is ignored, and nothing is passed to the access object.
    if (filter!=null) {
      AlarmFilter f = new AlarmFilter(filter);
      try {
        if (aQueryAccess==null)
          return;
        aQueryAccess.setFilter(f); 
      } catch (AMException ame) {
        System.out.println("Error in Query Server: setFilter(): " + ame);
        return;
      }
    }
  }


  public void setSortProperties(mwAlarmSortPropertiesStruct sort) {
    // As with the filter, a null sort struct makes this call do nothing.
    if (sort!=null) {
      AlarmSortProperties sortprops = new AlarmSortProperties(sort);
      try {
        if (aQueryAccess==null)
          return;
        aQueryAccess.setSortProperties(sortprops); 
      } catch (AMException ame) {
        System.out.println("Error in Query Server: setSortProperties(): " + ame);
        return;
      }
    }
  }


  public void startQuery() {
    try {
      if (aQueryAccess==null)
        return;
      aQueryAccess.startQuery(); 
    } catch (AMException ame) {
      System.out.println("Error in Query Server: startQuery(): " + ame);
      return;
    } catch (Exception e) {
      System.out.println("Exception in startQuery(): " + e);
      return;
    }
  }


  public void stopQuery() {
    try {
      if (aQueryAccess==null)
        return;
      aQueryAccess.stopQuery(); 
    } catch (AMException ame) {
      System.out.println("Error in Query Server: stopQuery(): " + ame);
      return;
    } catch (Exception e) {
      System.out.println("Exception in stopQuery(): " + e);
      return;
    }
  }


  public long getCount() {
    try {
      // This stays 0 when there is no access object. An AMException also yields 0, so the value 0
      // covers no access object, no matches and a failed count alike.
      long ret = 0;
      if (aQueryAccess!=null) 
        ret = aQueryAccess.getCount(); 
      return ret;
    } catch (AMException ame) {
      System.out.println("Error in Query Server: getCount(): " + ame);
    }
    return 0;
  }


  public mwAlarmStruct[] getNext(long maxAlarms) {
    Vector v = new Vector(); 
    try {
      if (aQueryAccess!=null) {
        // Each element of the returned Vector is cast to Alarm and converted, so three alarms give
        // an array of length 3 in the Vector's order. An element of another type raises
        // ClassCastException, which the general catch below turns into an empty array.
        v = aQueryAccess.getNext(maxAlarms); 
        mwAlarmStruct[] alist = new mwAlarmStruct[v.size()];
        int i = 0;
        // The index i advances in the loop update, so it always matches the element just read.
        for (Enumeration e = v.elements() ; e.hasMoreElements() ;i++) {
          alist[i]=((Alarm)e.nextElement()).toAlarmStruct();
        }
        return alist;
      } else {
        mwAlarmStruct[] nullalist = new mwAlarmStruct[0];
        return nullalist;
      }
    } catch (AMException ame) {
      System.out.println("Error in Query Server: getNext(): " + ame);
      mwAlarmStruct[] nullalist = new mwAlarmStruct[0];
      return nullalist; 
    } catch (Exception e) {
      System.out.println("Exception in getNext(): " + e);
      mwAlarmStruct[] nullalist = new mwAlarmStruct[0];
      return nullalist; 
    }
  }


  public mwAlarmStruct[] getPrevious(long maxAlarms) {
    Vector v = new Vector(); 
    try {
      if (aQueryAccess!=null) {
        // Uses the same conversion as getNext on the list from getPrevious. It gives the same
        // empty-array answer when there is no access object or any exception occurs.
        v = aQueryAccess.getPrevious(maxAlarms); 
        mwAlarmStruct[] alist = new mwAlarmStruct[v.size()];
        int i = 0;
        for (Enumeration e = v.elements() ; e.hasMoreElements() ;i++) {
          alist[i]=((Alarm)e.nextElement()).toAlarmStruct();
        }
        return alist;
      } else {
        mwAlarmStruct[] nullalist = new mwAlarmStruct[0];
        return nullalist;
      }
    } catch (AMException ame) {
      System.out.println("Error in Query Server: getPrevious(): " + ame);
      mwAlarmStruct[] nullalist = new mwAlarmStruct[0];
      return nullalist; 
    } catch (Exception e) {
      System.out.println("Exception in getPrevious(): " + e);
      mwAlarmStruct[] nullalist = new mwAlarmStruct[0];
      return nullalist; 
    }
  }


  public void reset() {
    try {
      if (aQueryAccess==null)
        return;
      aQueryAccess.reset(); 
    } catch (AMException ame) {
      System.out.println("Error in Query Server: reset(): " + ame);
      return;
    } catch (Exception e) {
      System.out.println("Exception: "+e);
      return;
    }
  }


  public void skip(long num) {
    try {
      if (aQueryAccess==null)
        return;
      aQueryAccess.skip(num); 
    } catch (AMException ame) {
      System.out.println("Error in Query Server: skip(): " + ame);
      return;
    } catch (Exception e) {
      System.out.println("Exception: "+e);
      return;
    }
  }


  /**
   * Removes this servant from the given BOA. A system error is printed and not rethrown.
   */
  protected void deactivate(BOA boa) {
    try {
      boa.deactivate_obj(this);
    } catch (SystemException se) {
      System.out.println("SystemException in AlarmQueryServer().deactivate():"+se);
    }
  }
}
