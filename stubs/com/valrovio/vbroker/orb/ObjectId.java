/* Stand-in for the vendor ORB API (com.valrovio.vbroker.orb): own code written from its callers in this project. */
package com.valrovio.vbroker.orb;

/** What an object key says about its object: a transient one says nothing more. */
public class ObjectId
{
}
