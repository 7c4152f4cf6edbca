/*
 * Creates the three shared tracers used for logging, one per id, with display names looked up from
 * a resource bundle. The static blocks run in source order, so the names are read before the
 * tracers that use them are built, and a missing bundle or key stops class initialization. Server
 * traces in the background mode, while Client and Trend trace in the foreground mode.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;

public class LegoLog
{
	public static final String LEGO_SERVER_ID = "LEGO_SERVER";
	public static final String LEGO_CLIENT_ID = "LEGO_CLIENT";
	public static final String LEGO_TREND_ID = "LEGO_TREND";
      
    public final static String LEGO_SERVER_SUBSYSTEM_NAME;
    public final static String LEGO_CLIENT_SUBSYSTEM_NAME;
    public final static String LEGO_TREND_SUBSYSTEM_NAME;

    public final static ResourceBundle SubSystemNamesBundle =
        ResourceBundle.getBundle("com.novell.managewise.lego.resources.LegoSubSystemNamesBundle");

    static
    {
        LEGO_SERVER_SUBSYSTEM_NAME = SubSystemNamesBundle.getString(LEGO_SERVER_ID);
        
        LEGO_CLIENT_SUBSYSTEM_NAME = SubSystemNamesBundle.getString(LEGO_CLIENT_ID);
        
        LEGO_TREND_SUBSYSTEM_NAME = SubSystemNamesBundle.getString(LEGO_TREND_ID);            
    }    
    
    public final static Tracer Server;
	public final static Tracer Client;
	public final static Tracer Trend;

    static 
    {    
       Server = Tracer.getTracer(LEGO_SERVER_ID, LEGO_SERVER_SUBSYSTEM_NAME, Tracer.BACKGROUND);
       Client = Tracer.getTracer(LEGO_CLIENT_ID, LEGO_CLIENT_SUBSYSTEM_NAME, Tracer.FOREGROUND);
       Trend = Tracer.getTracer(LEGO_TREND_ID, LEGO_TREND_SUBSYSTEM_NAME, Tracer.FOREGROUND);
    }

	/**
	 * Writes one verbose test line through the Server tracer.
	 */
	public static void main(String args[])
	{
		Server.out(Tracer.VERBOSE,"Testing ....");
	}
}
