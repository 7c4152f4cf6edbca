/*
 * Stand-in for the service location (SLP) client library: the network could not be set up.
 */
package com.sun.net.slp;

public class ServiceLocationInitNetException extends ServiceLocationException
{
}
