/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/** Interface repository type; callers pass only null for it. */
public interface IDLType
{
}
