/*
 * Holds string constants that identify views and actions: summary and detail views for
 * operating-system and NetWare objects, and action views such as load, unload, server down,
 * restart and volume mount. The fields are public static but not final, so code elsewhere can
 * reassign them.
 */
package com.novell.managewise.nodemanagement.views;

public class ViewID {
    /**
     * Operating System Subtree View IDs
     */
    public static String THREAD_SUMMARY_VIEW = "Thread Summary View";
    /**
     * This value, LOADNLM and DOWNSERVER begin with a space that is part of the string, so code
     * matching on the text must include it.
     */
    public static String INTERRUPT_SUMMARY_VIEW=" Interrupt Summary View";
    public static String SERVICE_ROUTINES_VIEW="Service Routines View";
    public static String PROCESSOR_SUMMARY_VIEW="Processor Summary View";
    public static String VIRTUAL_MEMORY_VIEW="Virtual Memory View";
    public static String CACHE_VIEW="Cache View";
    public static String RESOURCETAG_VIEW="Resource Tag View"; 
    public static String ADDRESS_SPACE_SUMMARY_VIEW="Address Spaces Summary View";


    /**
     * NetWare View IDs
     */
    public static String NLM_X_SUMMARY_VIEW = "NLM X Summary View";
    public static String NLM_X_RESOURCETAG_VIEW = "NLM X ResourceTag View";
    public static String PRINTER_SUMMARY_VIEW="Printer Summary View";
    public static String CONNECTION_X_SUMMARY_VIEW = "Connection X Summary View";
    public static String PROCESSOR_X_SUMMARY_VIEW = "Processor X Summary View";
    public static String VOLUME_X_OPENFILES_VIEW="Volume X Open Files View";
    public static String VOLUME_X_SUMMARY_VIEW="Volume X Summary View";
    public static String PRINTER_X_SUMMARY_VIEW="Printer X Summary View";
    public static String CONNECTION_X_OPENFILES_VIEW="Connection X Open Files View";
    /**
     * This string differs from NLM_X_RESOURCETAG_VIEW only in the space inside "Resource Tag", so
     * the two constants never compare equal.
     */
    public static String NLMX_RESOURCETAG_VIEW="NLM X Resource Tag View";
    
    //Action View IDs

    public static String CLEARCONNECTION="Clear Connection";
    public static String LOADNLM=" Load NLM";
    public static String UNLOADNLM="Unload NLM";
    public static String DOWNSERVER=" Down Server";
    public static String RESTARTSERVER="Restart server";
    public static String VOLUME_MOUNT_DISMOUNT="Volume mount/dismount";
    public static String NLM_EXTEND_CHILDREN="NLM container extension";
    public static String CONNECTION_EXTEND_CHILDREN="Connection container extension";
    public static String PROCESSOR_EXTEND_CHILDREN="Processor container extension";
}
