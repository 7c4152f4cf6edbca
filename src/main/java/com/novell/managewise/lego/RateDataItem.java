package com.novell.managewise.lego;

import com.novell.utility.table.Justifiable;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Derives a per-second rate from two successive samples of a counter and of sysUpTime.
 */
public class RateDataItem extends DataItem implements Justifiable,Comparable {
    private transient long m_Rate, m_CounterPrevious, m_CounterCurrent,
		m_TimePrevious, m_TimeCurrent;
    private transient boolean m_valid;
    private transient int samples;

    // Default is 100
    private int m_TimeTicksPerSecond = 100;

    // the formatter for the rate value.
    private static NumberFormat nf = NumberFormat.getNumberInstance();

    // Default constructor
    public RateDataItem(){}

    /**
     *  Primary constructor
     *  @param counterIdentifier the identifier used to get the current counter.
     *  @param timeIdentifier The SNMP sysUpTime object which allows us to
     *  get the time in hundreths of seconds.
     */
    public RateDataItem(DataIdentifier counterIdentifier,
    DataIdentifier timeIdentifier) {
	m_valid = false;
        // The time identifier is added first because setParameters reads time from index 0 and the
        // counter from index 1.
        addDataIdentifier(timeIdentifier);
        addDataIdentifier(counterIdentifier);

    }

    /**
     *  Sets the data that this UI object should display.
     *  @param parameters The time identifier followed by the counter
     *  identifier, both holding Long values.
     *  @exception IllegalArgumentException If the class of the data
     *  is not valid.
     */
    public synchronized void setParameters(Object[] parameters)
    throws IllegalArgumentException {
        try {
	    Object time, counter;
	    time = ((DataIdentifier)parameters[0]).getData();
	    counter = ((DataIdentifier)parameters[1]).getData();
	    // test for correct Class types.
	    if(time instanceof Long && counter instanceof Long) {
		// The current sample moves to previous before the new one is read.
		m_TimePrevious = m_TimeCurrent;
		m_CounterPrevious = m_CounterCurrent;
		m_TimeCurrent = Long.valueOf(time.toString()).longValue();
		m_CounterCurrent = Long.valueOf(counter.toString()).longValue();

		// The first sample only primes the previous values, so no rate exists until the second.
		if(samples < 1) {
		    samples++;
		    return;
		}
		m_valid = true;
		long delta = m_TimeCurrent - m_TimePrevious;
		// A zero time delta leaves the last rate unchanged.
		if(delta > 0) {
		    long deltaCount = m_CounterCurrent - m_CounterPrevious;
		    // A smaller counter is taken as a 32-bit wrap. For example, previous 0xFFFFFFF0 and
		    // current 0x10 give 15 + 16 = 31.
		    if(deltaCount < 0)
			deltaCount = 0xffffffffL - m_CounterPrevious +
			    m_CounterCurrent;
		    // For example, at 100 ticks per second, 500 counts over 200 ticks give 250 per second.
		    long rate = m_TimeTicksPerSecond*deltaCount/delta;
		    if(rate != m_Rate) {
			m_Rate = rate;
			stringValue = null;
		    }
		}

		// this handles the possibility that the underlying device rebooted
		if(delta < 0) {
		    // Time running backwards clears the rate. samples = 1 makes the next sample compute
		    // right away against this one.
		    m_valid = false;
		    stringValue = null;
		    samples = 1;
		}
	    } else {
		throw new IllegalArgumentException();
	    }
	} catch(ArrayIndexOutOfBoundsException e) {
	    // A parameter array that is too short is reported as a bad argument.
	    throw new IllegalArgumentException();
	}
    }

    /**
     *  I cache this value because this can get called very often and I don't
     *	need the overhead.
     */
    private transient String stringValue;
    /**
     *  Displays the data in the model
     *  @return The data in the form of a string.
     */
    public synchronized String toString() {
        // Until two samples arrive, the bundle's "Obtaining data" text is shown.
        if (m_valid) {
	    if(stringValue != null) return stringValue;
	    stringValue = nf.format(m_Rate);
	    return stringValue;
	}
        else
	    return bundle.getString("Obtaining data");
    }

    /**
     *  Gets a value that can be used by the protocol.
     *  @param input    A string representation of the data.
     *  @return The object that correctly represents the data.  This
     *          will be the same type of object that will be returned
     *      	by the protocol.
     *	@throws ParseException If the value passed in cannot be parsed in to
     *	a long value.
     */
    public Object convertToProtocolData(String input) throws ParseException {
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Parsing stops at the decimal point, so "12.7" gives 12.
        nf.setParseIntegerOnly(true);
        Number number = nf.parse(input);
        return new Long(number.longValue());
    }

    /**
     *  Returns the object that can be used by the LegoProtocol to
     *  update the MIB Value.
     */
    public Object getValue() {
	// While invalid, the value is 0, and compareTo sorts such items as 0.
	if(m_valid)
	    return new Long(m_Rate);
	else
	    return new Long(0);
    }

    /**
     *  Display information from the data package that has been
     *  transmitted
     *  @param data The data from the wire.
     *	@throws IllegalArgumentException If the value passed in is not a long.
     */
    public void setValue(Object data) throws IllegalArgumentException {
	if(data instanceof Long) {
	    // This sets the rate without setting m_valid, so toString keeps its placeholder until
	    // samples arrive.
	    m_Rate = ((Long)data).longValue();
	    stringValue = null;
	    setChangedData(true);
	} else
	    throw new IllegalArgumentException();
    }

    /**
     *  Sets the number of time ticks per second that sysUpTime takes.  This
     *	defaults to 100.
     * 	@param timeTicks the number of time ticks per second.
     */
    public synchronized void setTimeTicksPerSecond(int timeTicks) {
	m_TimeTicksPerSecond = timeTicks;
    }

    public int getJustification() {
        return 1;
    }

    public int compareTo(Object o) {
	if(!(o instanceof RateDataItem))
	    throw new IllegalArgumentException();
	Long l = (Long)((RateDataItem)o).getValue();
	// The cast relies on auto-unboxing.
	long m = (Long)getValue();
	if(m < l.longValue())
	    return -1;
	else if(m > l.longValue())
	    return 1;
	else
	    return 0;
    }
}
