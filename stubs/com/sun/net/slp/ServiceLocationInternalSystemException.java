/*
 * Stand-in for the service location (SLP) client library: the library failed internally.
 */
package com.sun.net.slp;

public class ServiceLocationInternalSystemException extends ServiceLocationException
{
}
