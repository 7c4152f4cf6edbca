package com.novell.managewise.lego;

/**
 * Generic Trend Control Entry.
 */
public class TrendGenControlEntry extends TrendPControlEntry {

    /**
     * Type of sample requested, absolute.
     */
    public static final int S_ABSOLUTE      = 1;
    /**
     * Type of sample requested, delta value.
     */
    public static final int S_DELTA_VALUE   = 2;

    private Integer     m_sampleType;
    private Integer     m_lastSampleValue;

    public TrendGenControlEntry()
    {}

    /**
     * Gets sample interval.
     */
    public int getSampleInterval()
    {
        // Throws NullPointerException until an interval has been set. getSampleIntervalObject
        // returns null instead.
        return m_sampleInterval.intValue();
    }

    public Integer getSampleIntervalObject()
    {
        return m_sampleInterval;
    }

    /**
     * Sets sample interval.
     *
     * @param      x    sample interval.
     */
    public void setSampleInterval(int x)
    {
        // Stores x as given, unlike TrendControlEntry, which maps an I_ code to seconds.
        m_sampleInterval = new Integer(x);
    }

    /**
     * Sets the type of sampling for this counter.
     *
     * @param      s    type of sampling.
     */
    public void setSampleType(int s)
    {
        // Not checked against S_ABSOLUTE and S_DELTA_VALUE.
        m_sampleType = new Integer(s);
    }

    /**
     * Gets the type of sampling.
     */
    public int getSampleType()
    {
        return m_sampleType.intValue();
    }

    /**
     * Sets the historic last sample index.
     */
    public void setHistoryLastSampleIndex(int s)
    {
        // m_historyLastSampleIndex is inherited from TrendPControlEntry.
        m_historyLastSampleIndex = new Integer(s);
    }

    /**
     * Gets the historic last sample index.
     */
    public int getHistoryLastSampleIndex()
    {
        return m_historyLastSampleIndex.intValue();
    }
}
// EOF
