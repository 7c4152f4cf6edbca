/*
 * Stand-in for the service location (SLP) client library: a lookup failed.
 */
package com.sun.net.slp;

public class ServiceLocationException extends Exception
{
}
