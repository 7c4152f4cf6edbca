/*
 * Servant side of the ping target record: it extends _PingTargetEntryImplBase and passes each
 * getter and setter straight to a PingTargetEntryOperations delegate, so the delegate holds all
 * the attribute values and this class keeps none of its own. The two constructors differ only in
 * whether an object name is passed up to the base class, and _delegate lets code reach the
 * delegate object behind the tie.
 */
package com.novell.managewise.pingconsole;

public class _tie_PingTargetEntry  extends _PingTargetEntryImplBase
{

	/**
	 * The object name goes to the base class constructor, while the delegate is stored afterwards
	 * in _delegate, which every forwarding method reads.
	 */
	public _tie_PingTargetEntry(PingTargetEntryOperations delegate, String obj_name)
	{
		super(obj_name);
		_delegate = delegate;
	}

	/**
	 * Relies on the base class's no-argument constructor, so the object gets no name; the delegate
	 * is not checked for null here.
	 */
	public _tie_PingTargetEntry(PingTargetEntryOperations delegate)
	{
		_delegate = delegate;
	}

	public PingTargetEntryOperations _delegate() {
		return _delegate;
	}

    public void
    name(
		String val	)
    {
         // Each setter forwards its value unchanged, with no conversion or validation, so any
         // range rules belong to the delegate.
         _delegate.name(val );
   }

	public String
	name(
	)
	{
	 // Each getter returns exactly what the delegate returns, so a null string from the delegate
	 // reaches the remote caller as is.
	 return _delegate.name(
	 );
	}

	public void
	address(
		String val	)
	{
	 _delegate.address(val );
	}

	public String
	address(
	)
	{
	 return _delegate.address(
	 );
	}

    public void
    macAddress(
		String val	)
    {
         _delegate.macAddress(val );
   }

	public String
	macAddress(
	)
	{
	 return _delegate.macAddress(
	 );
	}

	public void
	serviceName(
		String val	)
	{
	 _delegate.serviceName(val );
	}

	public String
	serviceName(
	)
	{
	 return _delegate.serviceName(
	 );
	}

    public void
    port(
		int val	)
    {
         _delegate.port(val );
   }

	public int
	port(
	)
	{
	 return _delegate.port(
	 );
	}

	/**
	 * Sets the counter through the delegate; a read-then-write from remote callers is two separate
	 * calls here, with nothing in this class tying them together.
	 */
	public void
	sentPackets(
		int val	)
	{
	 _delegate.sentPackets(val );
	}

	public int
	sentPackets(
	)
	{
	 return _delegate.sentPackets(
	 );
	}

    public void
    recvPackets(
		int val	)
    {
         _delegate.recvPackets(val );
   }

	public int
	recvPackets(
	)
	{
	 return _delegate.recvPackets(
	 );
	}

	public void
	interval(
		int val	)
	{
	 _delegate.interval(val );
	}

	public int
	interval(
	)
	{
	 return _delegate.interval(
	 );
	}

    public void
    intervalUnit(
		int val	)
    {
         _delegate.intervalUnit(val );
   }

	public int
	intervalUnit(
	)
	{
	 return _delegate.intervalUnit(
	 );
	}

	public void
	timeout(
		int val	)
	{
	 _delegate.timeout(val );
	}

	public int
	timeout(
	)
	{
	 return _delegate.timeout(
	 );
	}

    public void
    timeoutUnit(
		int val	)
    {
         _delegate.timeoutUnit(val );
   }

	public int
	timeoutUnit(
	)
	{
	 return _delegate.timeoutUnit(
	 );
	}

	public void
	retries(
		int val	)
	{
	 _delegate.retries(val );
	}

	public int
	retries(
	)
	{
	 return _delegate.retries(
	 );
	}

    public void
    enabled(
		boolean val	)
    {
         _delegate.enabled(val );
   }

	public boolean
	enabled(
	)
	{
	 return _delegate.enabled(
	 );
	}

	public void
	rtd(
		int val	)
	{
	 _delegate.rtd(val );
	}

	public int
	rtd(
	)
	{
	 return _delegate.rtd(
	 );
	}

    public void
    minRTD(
		int val	)
    {
         _delegate.minRTD(val );
   }

	public int
	minRTD(
	)
	{
	 return _delegate.minRTD(
	 );
	}

	public void
	maxRTD(
		int val	)
	{
	 _delegate.maxRTD(val );
	}

	public int
	maxRTD(
	)
	{
	 return _delegate.maxRTD(
	 );
	}

    public void
    status(
		int val	)
    {
         _delegate.status(val );
   }

	public int
	status(
	)
	{
	 return _delegate.status(
	 );
	}

	public void
	alarmOnStatusChange(
		boolean val	)
	{
	 _delegate.alarmOnStatusChange(val );
	}

	public boolean
	alarmOnStatusChange(
	)
	{
	 return _delegate.alarmOnStatusChange(
	 );
	}

    public void
    downTime(
		String val	)
    {
         _delegate.downTime(val );
   }

	public String
	downTime(
	)
	{
	 return _delegate.downTime(
	 );
	}

	public void
	upTime(
		String val	)
	{
	 _delegate.upTime(val );
	}

	public String
	upTime(
	)
	{
	 return _delegate.upTime(
	 );
	}

	/**
	 * Set once by a constructor and never replaced, since the class has no setter for it; every
	 * forwarded call goes to this same object.
	 */
	private PingTargetEntryOperations _delegate;

}
