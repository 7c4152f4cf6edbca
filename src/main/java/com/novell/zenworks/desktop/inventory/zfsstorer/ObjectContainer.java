/*
 * Groups ObjectType entries under a class name; the name alone identifies the container in equals
 * and toString.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import java.util.Vector;

class ObjectContainer {
   String className;
   Vector vect;
   public ObjectContainer (String toClassName) {
       className = toClassName;
       vect = new Vector();
   }
   public void addElement (ObjectType o) {
       vect.addElement (o);
   }
   /**
    * Compares names ignoring case, so "Disk" and "DISK" match; oc must not be null.
    */
   public boolean equals (ObjectContainer oc) {
        System.out.println(" ***** equals  called ****");
       return oc.getClassName().equalsIgnoreCase (className);
   }

   public String getClassName() {
       return className;
   }
   public Vector getVector() {
       return vect;
   }
   public String toString() {
       return className;
   }
}
