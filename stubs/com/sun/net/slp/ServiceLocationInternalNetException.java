/*
 * Stand-in for the service location (SLP) client library: the network failed during a lookup.
 */
package com.sun.net.slp;

public class ServiceLocationInternalNetException extends ServiceLocationException
{
}
