/*
 * Holds a service name and port as a CORBA struct value; toString wraps it in an Any through
 * ServiceHelper and returns that Any's text.
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

    public final
    class Service
    {
       public String name;
       public int port;

       public Service() {

       }

       public Service(String name, int port) {
         this.name = name;
         this.port = port;
       }

       public String toString() {

        Any any = ORB.init().create_any();
        ServiceHelper.insert(any, this);
        return any.toString();
      }
    }
