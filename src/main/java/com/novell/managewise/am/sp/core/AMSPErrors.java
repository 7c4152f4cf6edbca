/*
 * Holds the error codes and message texts for failures when service providers are added to,
 * removed from or relinked in the chain. Each numeric code pairs with the message string of the
 * same name prefix, and the manager passes both together when it throws an exception.
 */
package com.novell.managewise.am.sp.core;

public class AMSPErrors
{
	/**
	 * Codes run in order from 1000 to 1010, one per failure kind.
	 */
	public static int OWN_SOURCE_ERR_CODE = 1000;
	public static int OWN_DESTINATION_ERR_CODE = 1001;
	public static int QUEUE_FULL_ERR_CODE = 1002;
	public static int EMPTY_LIST_ERR_CODE = 1003;
	public static int SP_ALREADY_REGISTERED_ERR_CODE = 1004;
	public static int LISTENER_NOT_REGISTERED_ERR_CODE = 1005;
	public static int SP_EXIST_ERR_CODE = 1006;
	public static int SP_INSERT_ERR_CODE = 1007;
	public static int SP_REMOVE_ERR_CODE = 1008;
	public static int INBOUND_SP_NOT_FOUND_ERR_CODE = 1009;
	public static int OUTBOUND_SP_NOT_FOUND_ERR_CODE = 1010;

	public static String OWN_SOURCE_ERR_STR =
		"Source can not be changed to itself";
	public static String OWN_DESTINATION_ERR_STR =
		"Destination can not be changed to itself";
	public static String QUEUE_FULL_ERR_STR = "Queue is full";
	public static String EMPTY_LIST_ERR_STR = "Empty list";
	public static String SP_ALREADY_REGISTERED_ERR_STR =
		"Service Provider already registered";
	public static String LISTENER_NOT_REGISTERED_ERR_STR =
		"Listener Service Provider not registered";
	/**
	 * Used when the named provider is already anywhere in the chain, not only right after the
	 * requested neighbour.
	 */
	public static String SP_EXIST_ERR_STR = "Service Provider already exist";
	public static String SP_INSERT_ERR_STR =
		"Failed to insert Service Provider";
	public static String SP_REMOVE_ERR_STR =
		"Failed to remove Service Provider";
	/**
	 * The inbound and outbound messages are raised when relinking finds either default end
	 * provider not running.
	 */
	public static String INBOUND_SP_NOT_FOUND_ERR_STR =
		"Inbound Service Provider not found";
	public static String OUTBOUND_SP_NOT_FOUND_ERR_STR =
		"Outbound Service Provider not found";
}
