/*
 * Offers static helpers for debug tracing and async error reports through one shared Tracer, which
 * is created lazily on the first println or reportAsync call.
 */
package com.novell.managewise.lsm.tr;

import com.novell.application.console.snapin.MainShell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import javax.swing.JFrame;

public class PrintHelper
{
	/** The Shell frame reference for the Snapin */
    private static transient JFrame shellFrame;
    
	/*
	* Tracer
	*/
	private static transient Tracer tracer;
	
	/**
	 * Runs when the class loads, so MainShell must already be available. The frame is the parent
	 * passed to every async report.
	 */
	static
	{
		shellFrame = MainShell.getInstance().getShellFrame();
	}
	
	/**
	 * Returns null until a println or reportAsync call has created the tracer.
	 */
	public static Tracer getTracer()
	{
		return tracer;
	}
	
	public static void println(String s)
	{
		if ( tracer == null) 
		{
			initialize();
		}
		tracer.out(LSMUtilities.TRACER_DEBUG, s);	
	}	
	
	public static void reportAsync(String s)
	{
		if ( tracer == null )
		{
			initialize();
		}
		tracer.reportAsync(shellFrame, Tracer.ERROR, s);
	}
	
	public static void reportAsync(ReportLevel l, String s)
	{
		if ( tracer == null )
		{
			initialize();
		}
		tracer.reportAsync(shellFrame, l, s);	
	}	
	
	private static void initialize()
	{
		tracer = Tracer.getTracer("TokenRing Stations", TRViewSnapin.trrBundle.getString("Tracer_Name"));
	}
}
