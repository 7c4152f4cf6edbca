package com.novell.managewise.lego;

import java.util.Date;

/**
 *  Maps the attributes defined in the
 *  PRIVATE-ZEN-TREND-MIB:
 * <pre>
 *  ZenTrendControlEntry ::= SEQUENCE {
 *      ptrnCntlSourceNetwork       DisplayString,
 *      ptrnCntlServer              DisplayString,
 *      ptrnCntlObjectType          INTEGER,
 *      ptrnCntInstance             DisplayString,
 *      ptrnCntlSampleInterval      INTEGER,
 *      ptrnCntlSampleType          INTEGER,
 *      ptrnCntlSampleInvalidValue  INTEGER,
 *      ptrnCntlLastSampleValue     INTEGER,
 *      ptrnCntlReferenceTimeStamp  TimeStamp,
 *      ptrnCntlThresholdState      INTEGER,
 *      ptrnCntlThresholdType       INTEGER,
 *      ptrnCntlRisingThreshold     INTEGER,
 *      ptrnCntlFallingThreshold    INTEGER,
 *      ptrnCntlHistoryState        INTEGER,
 *      ptrnHistoryLastSampleIndex  INTEGER
 * }
 * </pre>
 *
 */
public class TrendControlEntry extends TrendPControlEntry {

    /**
     * Type of sample requested.
     */
    public static final int S_ABSOLUTE      = 1;
    /**
     * The S_ prefix is shared with S_ENABLED and S_DISABLES, which reuse the values 1 and 2, so
     * the constant name alone does not tell the sets apart.
     */
    public static final int S_DELTA_VALUE   = 2;
    public static final int S_AVERAGE_VALUE = 3;

    // ----------------------------------------------------------------------
    // These are the possible values for
    // <i>ptrnCntlObjectType</i> and <i>attributeClass</i>

    public static final int A_AVG_LOGGED_IN_USERS          = 1;
    public static final int A_AVG_CONNECTIONS              = 2;
    public static final int A_FILE_READS                   = 3;
    public static final int A_FILE_WRITES                  = 4;
    public static final int A_FILE_READ_KBYTES             = 5;
    public static final int A_FILE_WRITE_KBYTES            = 6;
    public static final int A_LSL_IN_PACKETS               = 7;
    public static final int A_LSL_OUT_PACKETS              = 8;
    public static final int A_NCP_REQUESTS                 = 9;
    public static final int A_PCT_CPU_UTILIZATION          = 10;
    public static final int A_PCT_CACHE_BUFFERS            = 11;
    public static final int A_PCT_CODE_AND_DATA_MEMORY     = 12;
    public static final int A_PCT_ALLOCATED_MEMORY         = 13;
    public static final int A_PCT_DIRTY_CACHE_BUFFERS      = 14;
    public static final int A_PHYS_IF_IN_PACKETS           = 15;
    public static final int A_PHYS_IF_OUT_PACKETS          = 16;
    public static final int A_PHYS_IF_IN_KBYTES            = 17;
    public static final int A_PHYS_IF_OUT_KBYTES           = 18;
    public static final int A_QUEUE_AVG_NUM_READY_JOBS     = 19;
    public static final int A_QUEUE_AVG_NUM_READY_KBYTES   = 20;
    public static final int A_QUEUE_AVG_NEXT_JOB_WAIT_TIME = 21;
    public static final int A_VOLUME_PCT_FREE_SPACE        = 22;
    public static final int A_PCT_CACHE_HIT_RATE           = 23;
    public static final int A_DISK_PCT_FREE_REDIRECTION_AREA = 24;

    // ----------------------------------------------------------------------
    // These are the possible values for
    // <i>ptrnCntlSampleInterval</i>
    public static final int I_FIVE_SECONDS     = 1;
    public static final int I_TEN_SECONDS      = 2;
    public static final int I_FIFTEEN_SECONDS  = 3;
    public static final int I_THIRTY_SECONDS   = 4;
    public static final int I_ONE_MINUTE       = 5;
    public static final int I_FIVE_MINUTES     = 6;
    public static final int I_FIFTEEN_MINUTES  = 7;
    public static final int I_THIRTY_MINUTES   = 8;
    public static final int I_ONE_HOUR         = 9;
    public static final int I_FOUR_HOURS       = 10;
    public static final int I_EIGHT_HOURS      = 11;
    public static final int I_ONE_DAY          = 12;

    // ----------------------------------------------------------------------
    // These are the possible values for
    // <i>ptrnCntlThresholdState</i>
    // and for <i>ptrnCntlHistoryState</i>
    public static final int S_ENABLED    = 1;
    /**
     * These are the same numbers as S_ABSOLUTE and S_DELTA_VALUE, so a mixed-up constant compiles
     * and stores a plausible value.
     */
    public static final int S_DISABLES   = 2;

    // ----------------------------------------------------------------------
    // These are the possible values for
    // <i>ptrnCntlThresholdType</i>
    public static final int T_RISING_ALARM     = 1;
    public static final int T_FALLING_ALARM    = 2;

    // ----------------------------------------------------------------------
    private Integer     m_attributeClass;
    /**
     * May be null; all server attribute classes accept a null instance.
     */
    private String      m_attributeInstance;
    private Integer     m_sampleType;
    private Integer     m_sampleInvalidValue;
    private Integer     m_lastSampleValue;
    private java.util.Date     m_referenceTimeStamp;
    private Integer     m_thresholdState;
    private Integer     m_thresholdType;
    private Integer     m_risingThreshold;
    private Integer     m_fallingThreshold;
    private Integer     m_historyState;


    /**
     * Every boxed field starts as null, so each int getter throws until its setter has run.
     */
    public TrendControlEntry()
    {}

    /**
     *  Sets the attribute class ID from the set {A_AVG_LOGGED_IN_USERS,
     *  A_AVG_CONNECTIONS, A_FILE_READS, A_FILE_WRITES, A_FILE_READ_KBYTES,
     *  A_FILE_WRITE_KBYTES, A_LSL_IN_PACKETS, A_LSL_OUT_PACKETS,
     *  A_NCP_REQUESTS, A_PCT_CPU_UTILIZATION, A_PCT_CACHE_BUFFERS,
     *  A_PCT_CODE_AND_DATA_MEMORY, A_PCT_ALLOCATED_MEMORY,
     *  A_PCT_DIRTY_CACHE_BUFFERS, A_PHYS_IF_IN_PACKETS, A_PHYS_IF_OUT_PACKETS,
     *  A_PHYS_IF_IN_KBYTES, A_PHYS_IF_OUT_KBYTES, A_QUEUE_AVG_NUM_READY_JOBS,
     *  A_QUEUE_AVG_NUM_READY_KBYTES, A_QUEUE_AVG_NEXT_JOB_WAIT_TIME,
     *  A_VOLUME_PCT_FREE_SPACE, A_PCT_CACHE_HIT_RATE,
     *  A_DISK_PCT_FREE_REDIRECTION_AREA }
     */
    public void setAttributeClass(int attributeClass)
    {
        // Any int is stored as given; the value is not checked against the A_ constants.
        m_attributeClass = new Integer(attributeClass);
    }

    /**
     *  Returns the attribute class ID  from the set {A_AVG_LOGGED_IN_USERS,
     *  A_AVG_CONNECTIONS, A_FILE_READS, A_FILE_WRITES, A_FILE_READ_KBYTES,
     *  A_FILE_WRITE_KBYTES, A_LSL_IN_PACKETS, A_LSL_OUT_PACKETS,
     *  A_NCP_REQUESTS, A_PCT_CPU_UTILIZATION, A_PCT_CACHE_BUFFERS,
     *  A_PCT_CODE_AND_DATA_MEMORY, A_PCT_ALLOCATED_MEMORY,
     *  A_PCT_DIRTY_CACHE_BUFFERS, A_PHYS_IF_IN_PACKETS, A_PHYS_IF_OUT_PACKETS,
     *  A_PHYS_IF_IN_KBYTES, A_PHYS_IF_OUT_KBYTES, A_QUEUE_AVG_NUM_READY_JOBS,
     *  A_QUEUE_AVG_NUM_READY_KBYTES, A_QUEUE_AVG_NEXT_JOB_WAIT_TIME,
     *  A_VOLUME_PCT_FREE_SPACE, A_PCT_CACHE_HIT_RATE,
     *  A_DISK_PCT_FREE_REDIRECTION_AREA }
     */
    public int getAttributeClass()
    {
        // Throws NullPointerException if setAttributeClass was never called, because the field
        // starts as null.
        return m_attributeClass.intValue();
    }

    /**
     *  Sets a string describing which instance of this attribute
     *  being sampled. For example, if this attribute is CPU utilization
     *  then possible instance values must correspond to,
     *  for Netware, the numeric part of the SMS "Processor" name that
     *  corresponds to the processor of interest. It should be unique for
     *  the server being sampled and constant for a given processor.
     *  Note that all server attribute classes are allowed a null value
     *  for this parameter.
     */
    public void setAttributeInstance(String a)
    {
        m_attributeInstance = a;
    }

    /**
     *  Gets the attribute instance string. For descriptions
     *  of the sorts of values returned, and what relationship the
     *  string has to the attribute class value, see
     *  the <I>setAttributeInstance</i>
     */
    public String getAttributeInstance()
    {
        return m_attributeInstance;
    }

    /**
     * Sample interval requested, stored in seconds.
     * Must be one of: {I_FIVE_SECONDS, I_TEN_SECONDS, I_FIFTEEN_SECONDS,
     * I_THIRTY_SECONDS, I_ONE_MINUTE, I_FIVE_MINUTES, I_FIFTEEN_MINUTES,
     * I_THIRTY_MINUTES, I_ONE_HOUR, I_FOUR_HOURS, I_EIGHT_HOURS, I_ONE_DAY}
     */
    public void setSampleInterval(int s)
    {
        // Takes an I_ code, not seconds, and stores the interval in seconds in the inherited
        // m_sampleInterval. For example I_FOUR_HOURS (10) stores 4*3600 = 14400. A code outside
        // 1..12 leaves the previous interval unchanged.
        switch(s)
        {
            case I_FIVE_SECONDS:
                m_sampleInterval = new Integer(5);
                break;

            case I_TEN_SECONDS:
                m_sampleInterval = new Integer(10);
                break;

            case I_FIFTEEN_SECONDS:
                m_sampleInterval = new Integer(15);
                break;

            case I_THIRTY_SECONDS:
                m_sampleInterval = new Integer(30);
                break;

            case I_ONE_MINUTE:
                m_sampleInterval = new Integer(60);
                break;

            case I_FIVE_MINUTES:
                m_sampleInterval = new Integer(5*60);
                break;

            case I_FIFTEEN_MINUTES:
                m_sampleInterval = new Integer(15*60);
                break;

            case I_THIRTY_MINUTES:
                m_sampleInterval = new Integer(30*60);
                break;

            case I_ONE_HOUR:
                m_sampleInterval = new Integer(3600);
                break;

            case I_FOUR_HOURS:
                m_sampleInterval = new Integer(4*3600);
                break;

            case I_EIGHT_HOURS:
                m_sampleInterval = new Integer(8*3600);
                break;

            case I_ONE_DAY:
                // 24*3600 = 86400 seconds, the largest interval stored.
                m_sampleInterval = new Integer(24*3600);
                break;
        }
    }

    /**
     * Sets type of sample requested. Must be one of
     * {S_ABSOLUTE, S_DELTA_VALUE, S_AVERAGE_VALUE}.
     */
    public void setSampleType(int s)
    {
        // Not checked against S_ABSOLUTE, S_DELTA_VALUE and S_AVERAGE_VALUE.
        m_sampleType = new Integer(s);
    }

    /**
     * Sample type currently requested
     */
    public int getSampleType()
    {
        // Throws NullPointerException until setSampleType has been called; the same holds for
        // every int getter below.
        return m_sampleType.intValue();
    }

    /**
     * Sets an invalid value.
     */
    public void setSampleInvalidValue(int s)
    {
        m_sampleInvalidValue = new Integer(s);
    }

    /**
     * Gets the invalid sample value.
     */
    public int getSampleInvalidValue()
    {
        return m_sampleInvalidValue.intValue();
    }

    /**
     * Sets the last value sampled.
     */
    public void setLastSampleValue(int s)
    {
        m_lastSampleValue = new Integer(s);
    }

    /**
     * Returns the last value sampled.
     */
    public int getLastSampleValue()
    {
        return m_lastSampleValue.intValue();
    }

    /**
     * Sets the reference time stamp.
     */
    public void setReferenceTimeStamp(java.util.Date time)
    {
        // The Date is kept by reference, so later changes to the caller's Date show through
        // getReferenceTimeStamp.
        m_referenceTimeStamp = time;
    }

    /**
     * Gets the reference time stamp.
     */
    public java.util.Date getReferenceTimeStamp()
    {
        return m_referenceTimeStamp;
    }

    /**
     * Sets the threshold state.
     */
    public void setThresholdState(int s)
    {
        m_thresholdState = new Integer(s);
    }

    /**
     * Gets the threshold state.
     */
    public int getThresholdState()
    {
        return m_thresholdState.intValue();
    }

    /**
     * Sets the threshold type.
     */
    public void setThresholdType(int s)
    {
        m_thresholdType = new Integer(s);
    }

    /**
     * Gets the threshold type.
     */
    public int getThresholdType()
    {
        return m_thresholdType.intValue();
    }

    /**
     * Sets the rising threshold.
     */
    public void setRisingThreshold(int s)
    {
        m_risingThreshold = new Integer(s);
    }

    /**
     * Gets the rising threshold.
     */
    public int getRisingThreshold()
    {
        return m_risingThreshold.intValue();
    }

    /**
     * Sets the falling threshold.
     */
    public void setFallingThreshold(int s)
    {
        m_fallingThreshold = new Integer(s);
    }

    /**
     * Gets the falling threshold.
     */
    public int getFallingThreshold()
    {
        return m_fallingThreshold.intValue();
    }

    /**
     * Sets the History status.
     */
    public void setHistoryState(int s)
    {
        m_historyState = new Integer(s);
    }

    /**
     * Gets the History status.
     */
    public int getHistoryState()
    {
        return m_historyState.intValue();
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
