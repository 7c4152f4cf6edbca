/*
 * Keys passed to RbsUtility.getString to fetch messages from the resource bundle.
 */
package com.novell.application.rbs;

public class rbs {
    public static final String MSG_SEARCH_NDS = "MSG_SEARCH_NDS";
    public static final String MSG_MALFORMED_URL = "MSG_MALFORMED_URL";
    public static final String MSG_NOT_IMPLEMENTED = "MSG_NOT_IMPLEMENTED";
    public static final String MSG_NO_OBJECT = "MSG_NO_OBJECT";
}
