/*
 * Passes objects between threads through a fixed-size ring buffer plus an unbounded overflow list.
 * put blocks while the ring is full, nonBlockingPut never blocks and queues into the overflow
 * list, and get blocks until either one holds an item, serving overflow entries first. All three
 * share the head, tail, full and empty state under the object's monitor and wake each other with
 * notifyAll. After close, blocked and later calls return at once: put drops its payload and get
 * returns null.
 */
package com.novell.managewise.lego;

import java.util.LinkedList;

//
// The blocking queue is a monitor that provides simple get () and put () interface
// The get () blocks waiting on an item if the queue is empty
// The put () blocks waiting on tail if the queue is full
//
public class BlockingQueue {

    /**
     * Items sit from m_head up to m_tail; head equal to tail means empty unless m_full is set.
     */
    private Object[] m_queue;        // The queue is a ring buffer
    private int  m_head;        // Index of the head of the queue
    private int  m_tail;        // Index of the tail of the queue
    private int  m_size;
    private boolean m_full;         // Is the queue full?
    private boolean m_empty;        // Is the queue empty?
    private boolean m_closed = false; // Has the queue been closed?

    private String  m_queueName; // Name of the queue
    /**
     * Created by the first nonBlockingPut, never bounded, and always drained before the ring.
     */
    private LinkedList m_overflowEntries;

    private final static int DEFAULT_SIZE = 8;

    /**
     * queue_size must be at least one, since put writes into m_queue before any wrap check.
     */
    BlockingQueue (int queue_size) {
        m_queue = new Object[queue_size];
        m_size = queue_size;
        m_full = false;
        m_empty = true;
        m_head = 0;
        m_tail = 0;
    }

    BlockingQueue (int queue_size, String name) {
        m_queue = new Object[queue_size];
        m_size = queue_size;
        m_full = false;
        m_empty = true;
        m_head = 0;
        m_tail = 0;

        m_queueName = name;
    }

    BlockingQueue () {
        m_queue = new Object[DEFAULT_SIZE];
        m_size = DEFAULT_SIZE;
        m_full = false;
        m_empty = true;
        m_head = 0;
        m_tail = 0;
    }

    /**
     * Reopens a closed queue as empty and drops overflow entries; ring slots are not cleared.
     */
    public void initialize () {
        m_closed = false;
        m_full = false;
        m_empty = true;
        m_head = 0;
        m_tail = 0;
        if (m_overflowEntries != null)
            m_overflowEntries.clear ();
    }

    public synchronized void put (Object payload) {
        if (m_closed)
            return;

        while (true) {
            if (!m_full) {
                m_queue[m_tail] = payload;
                m_tail++;
                // Wraps the tail, e.g. with size 8 tail 7 becomes 8 % 8 = 0.
                m_tail = m_tail % m_size;

                // The tail reaching the head right after an insert means every slot is taken.
                if (m_tail == m_head)
                    m_full = true;

                // Getters can only be waiting while the queue was empty, so wake them on that
                // change.
                if (m_empty == true) {
                    m_empty = false;
                    notifyAll ();
                }

                return;
            }
            else {
                try {
                    // An interrupt is printed and the loop waits again; only free space or close
                    // ends the wait.
                    wait ();
                }
                catch (InterruptedException ie) {
                    System.out.println ("BlockingQueue: InterruptedException");
                }
            }

            if (m_closed)
                return;
       }
   }

   /**
    * Skips the capacity check, so the overflow list grows without limit.
    */
   public synchronized void nonBlockingPut (Object payload) {
        if (m_closed)
            return;

        if (m_overflowEntries == null)
            m_overflowEntries = new LinkedList();
        
        m_overflowEntries.add(payload);

        if (m_empty == true) {
            m_empty = false;
            notifyAll ();
        }
    }

    public synchronized Object get () {
        int numOverflow = 0;
        // A closed queue returns null at once, even while items are still queued.
        if (m_closed)
            return null;

        Object retval;
        while (true) {
            if (!m_empty) {
                if (m_overflowEntries != null)
                    numOverflow = m_overflowEntries.size();
                // Overflow entries come out before ring slots, so they overtake older put items.
                if (numOverflow > 0) {
                    numOverflow--;
                    retval = m_overflowEntries.removeFirst ();
                }
                else {
                    retval = m_queue[m_head];
                    m_queue[m_head] = null;
                    m_head++;
                    m_head = m_head % m_size;
                    if (m_full) {
                        m_full = false;
                        notifyAll ();
                    }
                }

                // Empty only once no overflow entry is left and the ring's head has met its tail
                // without m_full.
                if ((numOverflow == 0) && (m_head == m_tail) && !m_full) {
                    m_empty = true;
                    notifyAll ();
                }

                return retval;
            }
            else {
                try {
                    wait ();
                }
                catch (InterruptedException ie) {
                    System.out.println ("BlockingQueue: InterruptedException");
                }
            }

            if (m_closed)
                return null;
        }
    }

    public synchronized void close () {
        m_closed = true;
        notifyAll ();
    }

    public String toString () {
        StringBuffer sb = new StringBuffer (32);
        sb.append ("Head = " + m_head + " Tail = " + m_tail);
        if (m_full)
            sb.append (" Full!");
        if (m_empty)
            sb.append (" Empty");

        return sb.toString ();
    }
}
