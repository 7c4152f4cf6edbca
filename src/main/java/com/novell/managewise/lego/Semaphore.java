package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

/**
 * The Semaphore class is an implementation of a semaphore, used
 *  for controlling access to a limited resource(s).
 *
 *  This class is package-private.
 *
 */
class Semaphore {
    private int m_maxCount;	// resource limitation control
    private int m_count;	// lock count
    private String m_name;	// optional name

    private static final int DEFAULT_COUNT = 1;

    /**
     * Semaphore constructor.
     *
     */
    Semaphore() {
	this(DEFAULT_COUNT);
    }

    /**
     *  Semaphore constructor.
     *
     *  @param count - maximum count allowed
     */
    Semaphore(int count) {
	this(count, null);
    }

    /**
     *  Semaphore constructor.
     *
     *  @param count - maximum count allowed
     *  @param name - optional name for this Semaphore
     */
    Semaphore(int count, String name) {
	// A zero or negative count falls back to 1, so at least one holder can always acquire.
	if (count > 0) {
		m_maxCount = count;
	}
	else {
		m_maxCount = DEFAULT_COUNT;
	}
	m_name = name;
    }

    /**
     *	Hit the semaphore.
     */
    public synchronized void lock() {
	// This is a loop because unlock() wakes every waiter, and each one must recheck the count. An
	// interrupt is logged and waiting continues, so lock() returns only once a slot is free.
	while (m_count >= m_maxCount) {
		try {
		    this.wait();
		}
		catch (InterruptedException e) {
			LegoLog.Server.out(
			    Tracer.VERBOSE,
			    "AdventSNMPStack:Semaphore.lock() - InterruptedException : " +
			    e.getMessage(), e);
		}
	}
	m_count++;
    }

    /**
     *	Unlock (i.e. release) the semaphore.
     */
    public synchronized void unlock() {
	// The count is decremented unconditionally, so every unlock() must pair with an earlier
	// lock().
	m_count--;

	// Notify all waiting threads, so that each thread executes the while()
	// loop or is kicked off the wait queue.
	this.notifyAll();
    }

    /**
     *	Return the String representation of the receiving Semaphore.
     *	@return String - the String representation of the receiving Semaphore.
     */
    public String toString() {
	StringBuffer buf = new StringBuffer(256);
	buf.append("Semaphore (").append(m_name);
	buf.append("), Lock Count (").append("Current : ").append(m_count);
	buf.append(", Max : ").append(m_maxCount).append(")");
	return buf.toString();
    }

}/* class Semaphore */
