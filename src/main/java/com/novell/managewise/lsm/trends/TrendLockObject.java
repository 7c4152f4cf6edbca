package com.novell.managewise.lsm.trends;

/**
 *
 * <p>
 * The TrendLockObject is a wrapper class for a shared lock value.
 * It has only one member and two access methods.
 * </p>
 *
 */
public class TrendLockObject
{
    /**
     * No synchronization happens here. TrendCacheInterface reads the value only inside
     * synchronized(lockObject) and tests state bits such as SHUTDOWN_STATE in it.
     */
    private int lock;

    /**
     * Constructor requires the initial lock value.
     *
     * @param int lockValue: the initial value for the lock
     */
    public TrendLockObject(int lockValue)
    {
        lock = lockValue;
    }

    /**
     * Returns the lock value.
     *
     * @return <code>int lock</code>: the lock value
     */
    public int getValue()
    {
        return lock;
    }

    /**
     * sets the lock value to be the parameter passed in.
     *
     * @param   int lockValue
     */
    public void setValue(int lockValue)
    {
        lock = lockValue;
    }
}
