/*
 * Static helper for trace output and error reports that all share one Tracer, created lazily on
 * first use and named from FddiViewSnapin's resource bundle, so an FddiViewSnapin must be
 * constructed before any call. println and printStackTrace write at the LSMUtilities debug level,
 * while the reportAsync variants post a report against the shell frame, at ERROR level by default
 * or at the level given.
 */
package com.novell.managewise.lsm.fddi;

import com.novell.application.console.snapin.MainShell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import javax.swing.JFrame;

//================================================================================
// helper class for trace output and error reports

public class PrintHelper
{
	private static transient Tracer tracer ;
	/**
	 * Fetched once when the class loads, so MainShell must already exist at that point.
	 */
	private static transient JFrame shellFrame =
		MainShell.getInstance().getShellFrame();

	public static Tracer getTracer() {
		return tracer;
	}
 //================================================================================
	public static void println(String aString)
	{
		if (tracer == null) initialize();
		tracer.out(LSMUtilities.TRACER_DEBUG,aString);
	}
	public static void printStackTrace(Exception ex)
	{
		if (tracer == null) initialize();
		tracer.out(LSMUtilities.TRACER_DEBUG,ex.getMessage(), ex);
	}
	public static void reportAsync(String message) {
		if (tracer == null) initialize();
		tracer.reportAsync(shellFrame, Tracer.ERROR,message);
	}
	public static void reportAsync(ReportLevel level, String message) {
		if (tracer == null) initialize();
		tracer.reportAsync(shellFrame, level,message);
	}

	private static void initialize() {
		tracer = Tracer.getTracer("FDDI Stations",
			FddiViewSnapin.rb.getString("Tracer_Name"));
	}
}
