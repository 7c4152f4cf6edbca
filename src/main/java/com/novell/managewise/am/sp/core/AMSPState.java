/*
 * Holds the running record for one alarm service provider in a chain: its own name, the names,
 * host names and object references of the providers before and after it, an active flag, counters
 * for alarms received, alarms dispatched and remote exceptions, and the time it was created. The
 * constructors fix the start time once. The setters replace neighbour links, and the three
 * counters only ever grow. Each neighbour's name and reference are set together, so clearing a
 * name also clears its reference.
 */
package com.novell.managewise.am.sp.core;

/**
 * Title:   AM (Alarm Manager)
 *
 * Description:  Alarm Service state object
 *
 *
 */
public class AMSPState
{

	private String sSPName;
	private String sNextSPName;
	private String sPrevSPName;
	/**
	 * Starts as true, but every constructor overwrites it with the state passed in.
	 */
	private boolean bCurSPState  = true;
	private long numAlarmsReceived;
	private long numAlarmsDispatched;
	private long numRemoteExceptions;
	private long curTime;
	private String sNextHostName;
	private String sPrevHostName;
	/**
	 * Starts as true; the short constructor passes true and the long one stores its argument.
	 */
	private boolean bLocal = true;
	/**
	 * Kept as Object, so it holds whatever reference the setters were given, or null when only a
	 * name is known.
	 */
	private Object nextAMSP;
	private Object prevAMSP;

	public AMSPState(String sSPName, String sNextSPName, String sPrevSPName, boolean spState)
	{
		// Builds a local state with no neighbour references; both are left null until setNextSP or
		// setPrevSP supply one.
		this(sSPName,sNextSPName,sPrevSPName,spState,null,null, true);
	}

	public AMSPState(String sSPName, String sNextSPName, String sPrevSPName, boolean spState, MWAMSP prevSP, MWAMSP nextSP, boolean bLocal)
	{
		this.bLocal = bLocal;
		this.sSPName = sSPName;
		this.sNextSPName = sNextSPName;
		this.sPrevSPName = sPrevSPName;
		bCurSPState = spState;
		// Captured once here in milliseconds since the epoch; getSPStartTime returns this value,
		// not the current time.
		curTime = System.currentTimeMillis();
		nextAMSP = nextSP;
		prevAMSP = prevSP;
		// Both neighbour host names start as the local host name and keep it until setNextHostName
		// or setPrevHostName replace them.
		sNextHostName = AMSP.getLocalHostName();
		sPrevHostName = AMSP.getLocalHostName();
	}

	// get services function

	public boolean isLocal()
	{
		return( bLocal );
	}

	public Object getNextAMSP()
	{
		return( nextAMSP );
	}

	public Object getPrevAMSP()
	{
		return( prevAMSP );
	}

	public void incrementNumAlarmsReceived()
	{
		numAlarmsReceived++;
	}

	public void incrementNumAlarmsDispatched()
	{
		numAlarmsDispatched++;
	}

	public void incrementNumExceptions()
	{
		numRemoteExceptions++;
	}
	public void setSPState(boolean spState)
	{
		bCurSPState = spState;
	}

	public void setNextSPName(String name)
	{
		// Sets only the name and stores a null reference, so a stale reference never stays paired
		// with a new name.
		setNextSP( name, null );
	}

	/**
	 * Replaces the name and reference of the next provider in one step, keeping the two
	 * consistent.
	 */
	public void setNextSP(String name, Object sp)
	{
		sNextSPName = name;
		nextAMSP = sp;
	}

	public void setNextHostName( String host )
	{
		sNextHostName = host;
	}

	public boolean getCurState()
	{
		return( bCurSPState );
	}

	public long getNumInAlarms()
	{
		return( numAlarmsReceived );
	}

	public long getNumOutAlarms()
	{
		return( numAlarmsDispatched );
	}

	public long getNumExceptions()
	{
		return( numRemoteExceptions );
	}

	public String getNextSPName()
	{
		return( sNextSPName );
	}

	public String getNextHostName()
	{
		return( sNextHostName );
	}

	public void setPrevSPName(String name)
	{
		// Same as setNextSPName but for the previous provider: the name is replaced and the
		// reference is cleared to null.
		setPrevSP( name, null );
	}

	public String getSPName()
	{
		return( sSPName );
	}

	public void setPrevSP(String name, Object sp)
	{
		sPrevSPName = name;
		prevAMSP = sp;
	}

	public void setPrevHostName( String host )
	{
		sPrevHostName = host;
	}

	public String getPrevSPName()
	{
		return( sPrevSPName );
	}

	public String getPrevHostName()
	{
		return( sPrevHostName );
	}

	/**
	 * Returns the construction time stored in curTime, for example to work out uptime as
	 * currentTimeMillis minus this value.
	 */
	public long getSPStartTime()
	{
		return( curTime );
	}
}
