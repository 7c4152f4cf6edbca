package com.novell.managewise.nodemanagement.views;

/**
 * Class that contains global variables shared by the views.
 */

public class GlobalVariables{

    /**
     * Each view copies this into its own DEBUG field when it is constructed, so later changes
     * don't reach existing views.
     */
    public static boolean DEBUG = false;

    public static String RESOURCE_TAG_INSTANCE = "Resource Tag Instance";
    public static String SERVICE_ROUTINE_INSTANCE = "Service Routine Instance";


    }
