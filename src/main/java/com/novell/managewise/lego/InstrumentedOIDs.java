package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Properties;
import java.util.Vector;

// Translator for OIDListDataDefinition for getting OIDs from an agent

public class InstrumentedOIDs implements RetryListener
{

	/**
	 * A callback to the retry listener that informs
	 * that the operation can be retried.  
	 *
	 * @param dd the data definition with the error
	 * @param prop the properties for the agent getting the operation
	 */

	public void retry(DataDefinition dd, Properties prop)
	{
		m_retryOnError = true;
	}
   
	// OIDs and MIBs are aliases of each other, either can be used to reference this data
	//
	// prop = provider of the protocol properties
	// errHandler = optional handler that may request a retry on error
	// type = the types of OIDs to request
	//
	// Returns a Vector containing the OIDs
	//

	public synchronized Vector getInstrumentedOIDs(SnmpPropertiesProvider prop, LegoErrorHandler errHandler, String[] type) 
		throws LegoException
	{
		// A fresh definition per call. Calls are synchronized because this field and the retry
		// flag are shared.
		m_oidListDD = new OIDListDataDefinition();
		if(errHandler != null)
		{
			// Lets the handler call retry(), which sets the flag that repeats the loop below.
			errHandler.addRetryListener(this);
			m_oidListDD.addErrorListener(errHandler);
		}

		Vector oidVector = null;
		int errorStatus = DataIdentifier.NO_ERROR;
		do
		{
			// Cleared on each pass, so another attempt happens only if a retry is requested during
			// this one.
			m_retryOnError = false;
			m_oidListDD.setProtocolProperties(prop.getProtocolProperties());
			oidVector = m_oidListDD.getData(type);
			errorStatus = m_oidListDD.getErrorStatus();

			m_oidListDD.close();
		} while(errorStatus != DataIdentifier.NO_ERROR && m_retryOnError);

		// Callers never get null; a failed fetch yields an empty Vector.
		if (oidVector == null)
		{
			oidVector = new Vector(1);
		}
		return oidVector;
	}


	public synchronized Vector getInstrumentedOIDs(Properties prop, String[] type) 
		throws LegoException
	{
		m_oidListDD = new OIDListDataDefinition();
		m_oidListDD.setProtocolProperties(prop);
		
		Vector returnVector = m_oidListDD.getData(type);

		if(LegoLog.Client.traceEnabled(Tracer.DEBUG1))
		{
			LegoLog.Client.out(Tracer.DEBUG1,"Calling OIDListDataDefinition.close (). Target Agent : "+prop.get("TARGET_IP_ADDRESS"));
		}
		m_oidListDD.close();		
		
		if (returnVector == null)
		{
			returnVector = new Vector(1);
		}
		return returnVector;
	}


	/**
	 * Alias of getInstrumentedOIDs.
	 */
	public synchronized Vector getInstrumentedMibs(Properties prop, String[] type) 
		throws LegoException
	{
		return getInstrumentedOIDs(prop, type);
	}


	OIDListDataDefinition m_oidListDD;
	boolean m_retryOnError;
}
