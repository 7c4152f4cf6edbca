package com.novell.managewise.lsm.hsm;

import com.novell.utility.trace.Tracer;

/**
 * This is an Inactive Node Monitor debugging class. All the debug messages in the
 * Inactive Node Monitor application should be printed using this class. It provides
 * static methods which could be invoked in any method in the api.
 */


public class HSMDebug implements HSMConstants {
   
    // Created lazily on first use.
    private static Tracer tracer; 
    
    /** Print out the passed in message */
    
    public static void println(String message){
        if(tracer == null)
        {
            initialize();
        }
        tracer.out(DEBUG,message);
    }
    
    /**
     * Logs at DEBUG under a fixed heading, since the caller gives no message.
     */
    public static void printStackTrace(Exception e){
        if(tracer == null)
        {
            initialize();
        } 
        tracer.out(DEBUG,"Inactive Node Monitor",e);
    }

    public static void printStackTrace(String message, Exception e){
        if(tracer == null)
        {
            initialize();
        } 
        tracer.out(DEBUG,message,e);
    }
    
    public static Tracer getTracer()
    {
        if(tracer == null)
          {
            initialize();
          }
        return tracer;
    }

    /**
     * Every public method calls this before first touching tracer. The tracer name comes from the
     * "tracerName" key of the general bundle.
     */
    private static void initialize(){
        tracer = Tracer.getTracer("Inactive_Node_Monitor",
            HSMResourceRepository.getResource(8001).getString("tracerName"));
        }
}
