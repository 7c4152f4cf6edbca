package com.novell.managewise.hsn.utility;

import com.novell.utility.trace.Tracer;

/**
 * What the status clients share.
 */
public class HSNUtility
{
	public static final Tracer tracer = Tracer.getTracer("HSN", "HSN Client", Tracer.FOREGROUND);
}
