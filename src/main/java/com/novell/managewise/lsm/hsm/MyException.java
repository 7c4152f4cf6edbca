package com.novell.managewise.lsm.hsm;

/**
 * Carries a major and a minor error code. The constructors accept any int and never check it
 * against the constants below.
 */
public class MyException extends Exception {
    public  int exceptionMajorType;
    public  int exceptionMinorType;

    /** data definition not initialized */
    public static final int UninitializedDataDefinitionException = -1;

    /** proxy address not set */
    public static final int ProxyAddressNotSetException = -2;

    /** proxy not responding */
    public static final int ProxyNotRespondingException = -3;

    /** unknown exception */
    public static final int UnknownException = -4;

    /**
     * This code lies outside the -1 to -24 band that the other codes use.
     */
    public static final int PARSE_EXCEPTION = -100;

    /* QRY Exception starts */

    public static final int CONFIRM_CONTROL_ENTRY_Exception = -5;
    public static final int QUERY_CNTL_ENTRY_Exception = -6;
    public static final int CREATE_EVENT_ENTRY_Exception = -7;
    public static final int CREATE_CTRL_ENTRY_Exception = -8;
    public static final int GET_HOST_MONITOR_TABLE_Exception = -9;
    public static final int DELETE_DATA_TABLE_Exception = -10;
    public static final int ADD_DATA_ROWS_Exception = -11;
    public static final int DELETE_DATA_ROWS_Exception = -12;
    public static final int INVALID_REQUEST_Exception = -13;
    public static final int NEGATIVE_HOST_INDEX_EXCEPTION = -16;
    public static final int AGENT_TIME_OUT = -15;

    public static final int AGENT_VERSION_NOT_OK = -20;
    public static final int UNABLE_TO_CONNECT = -21;
    public static final int HOST_TABLE_NOT_FOUND = -22;

    /** if the poll interval does not match the agent intervals */
    public static final int POLL_CHANGED = -23;
    /** agent found is not a Novell agent */
    public static final int NON_NOVELL_AGENT = -24;
    /** our own defined exception for QRY processing
     *  @param mMajorType the major exceptionCode
     *  @param mMinorType the minor exceptionCode
     */
    public MyException(int mMajorType, int mMinorType) {
        // The message is the major code in decimal; for example, major -21 gives the message
        // "-21".
        super(Integer.toString(mMajorType));
        exceptionMajorType = mMajorType;
        exceptionMinorType = mMinorType;
    }

    /** our own defined exception
     */
    public MyException()
    {
        // Both codes default to UnknownException (-4).
        super(Integer.toString(UnknownException));
        exceptionMajorType = UnknownException;
        exceptionMinorType = UnknownException;
    }

    /** our own defined exception
     *  @param mType the major exceptionCode
     *
     */

    public MyException(int mType)
    {
        // With a single code, major and minor get the same value.
        super(Integer.toString(mType));
        exceptionMajorType = mType;
        exceptionMinorType = mType;
    }

    /** return exceptions major type */
    public int getMajorExceptionType()
    {
        return exceptionMajorType;
    }
    /** return exceptions minor type */
    public int getMinorExceptionType()
    {
        return exceptionMinorType;
    }

}
