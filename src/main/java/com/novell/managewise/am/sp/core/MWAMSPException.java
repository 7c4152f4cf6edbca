package com.novell.managewise.am.sp.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;

/**
 * Title:   AM (Alarm Manager)
 *
 * Description:  AMSP Exception Class
 *
 */

public final class MWAMSPException
extends UserException
{

	/**
	 * Public so MWAMSPExceptionHelper can fill them while unmarshalling.
	 */
	public int errorCode ;
	public String errorString ;

	public MWAMSPException()
	{
	}
	public MWAMSPException(int errorCode, java.lang.String errorString)
	{
		this.errorCode = errorCode ;
		this.errorString = errorString ;
	}

	// Get Exception as a String.
	public String toString()
	{
		Any any;
		// Renders via an Any from the default ORB, so toString needs a working ORB.init().
		any = ORB.init().create_any() ;
		MWAMSPExceptionHelper.insert(any, this) ;
		return any.toString();
	}

}
