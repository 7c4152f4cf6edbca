package com.novell.managewise.am.disp.iface;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility method to parse targets from the list, and to create a string  
 * having a list of targets
 *
 */
public class TargetListUtility {
    static public String RECORD_DELIMETER = ",";
    
    public static Vector parseForTargets(String targetList) {
        Vector target;
        StringTokenizer token;
        Object element;
        
        target = new Vector(5);
        token = new StringTokenizer(targetList, RECORD_DELIMETER);
        while (token.hasMoreTokens()) {
            element = token.nextToken();
            target.addElement(element);
        }
        
        return (target.size() > 0 ? target : null);
    }
    
    /**
     * Creates a string of targets having a delimiter ","
     */
    public static String getTargetListFromTargets(Vector targets) {
        String targetList = "";
        int size = targets.size();
        for (int i =0; i < size; i++)  {
            if (i > 0) {
                targetList += RECORD_DELIMETER;
            }
            targetList += targets.elementAt(i);
        }
        
        return targetList;
    }

    /**
     * Creates a string of targets having a delimiter ","
     */
    public static String getTargetListFromTargets(Object[] targets) {
        String targetList = "";
        int size = targets.length;
        
        for (int i =0; i < size; i++)  {
            if (i > 0) {
                targetList += RECORD_DELIMETER;
            }
            targetList += targets[i];
        }
        
        return targetList;
    }

}
