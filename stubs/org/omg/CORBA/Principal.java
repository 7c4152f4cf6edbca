/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/** The caller's identity; this ORB authenticates nobody, so it carries none. */
public class Principal
{
}
