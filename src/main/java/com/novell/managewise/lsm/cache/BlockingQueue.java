package com.novell.managewise.lsm.cache;

import com.novell.managewise.lsm.LSMUtilities;

/**
 * The Class BlockingQueue
 */
public class BlockingQueue {
	/** The m_queue. */
	private Object[] m_queue;
	
	/** The m_head. */
	private int m_head;
	
	/** The m_tail. */
	private int m_tail;
	
	/** The Constant DEFAULT_SIZE. */
	private static final int DEFAULT_SIZE = 8;
	
	/** The m_size. */
	private int m_size;
	
	/** The m_full. */
	private boolean m_full;
	
	/** The m_empty. */
	private boolean m_empty;
	
	/** The m_queue name. */
	private String m_queueName;

	/**
	 * Instantiates a new blocking queue.
	 * 
	 * @param size the size
	 */
	BlockingQueue(int size) {
      // Size must be at least 1, since put indexes the array and wraps the tail modulo the size.
      m_queue = new Object[size];
      m_size = size;
      // Head and tail are equal both when empty and when full, so the two flags tell the cases
      // apart.
      m_full = false;
      m_empty = true;
      m_head = 0;
      m_tail = 0;
   }

   /**
    * Instantiates a new blocking queue.
    * 
    * @param size the size
    * @param name the name
    */
   BlockingQueue(int size, String name) {
      // The name is only stored; the other constructors leave it null.
      m_queue = new Object[size];
      m_size = size;
      m_full = false;
      m_empty = true;
      m_head = 0;
      m_tail = 0;
      this.m_queueName = name;
   }

   /**
    * Instantiates a new blocking queue.
    */
   BlockingQueue() {
      m_queue = new Object[DEFAULT_SIZE];
      m_size = DEFAULT_SIZE;
      m_full = false;
      m_empty = true;
      m_head = 0;
      m_tail = 0;
   }

    /**
     * Adds an object at the tail of the queue and wakes up waiting readers.
     * 
     * @param obj the obj
     */
    public synchronized void put(Object obj) {
      // Waits while every slot holds an unread element; get wakes this thread after a removal.
      while (m_full == true) {
         try {
            wait();
         } catch (InterruptedException e) {
        	LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG,"BlockingQueue: InterruptedException" );
         }
      }

      // Wraps at the end of the array; with size 8, a tail of 7 becomes 0 after a put.
      m_queue[m_tail] = obj;
      m_tail++;
      m_tail %= m_size;
      m_empty = false;

      // The tail catching up with the head after a put means every slot holds an element.
      if (m_tail == m_head) {
         m_full = true;
      }

      // Wakes any thread blocked in get now that an element is present.
      notifyAll();
   }

   /**
    * Removes the object at the head of the queue, waiting while it is empty.
    * 
    * @return the object
    */
   public synchronized Object get() {
      // A loop rather than a single check, because the queue is checked again after every wake-up;
      // an interrupt is only traced and the wait goes on.
      while (m_empty == true) {
         try {
            wait();
         } catch (InterruptedException e) {
        	LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG,"BlockingQueue: InterruptedException" );
         }
      }

      Object obj = m_queue[m_head];
      // Clearing the slot drops the queue's reference to the returned object.
      m_queue[m_head] = null;
      m_head++;
      m_head %= m_size;
      m_full = false;

      // The head reaching the tail after a get means the queue holds no elements.
      if (m_head == m_tail) {
         m_empty = true;
      }

      notifyAll();

      return obj;
   }

   /**
    * To string.
    * 
    * @return the string
    */
   public String toString() {
      StringBuffer buf = new StringBuffer(32);
      buf.append("Head = " + m_head + " Tail = " + m_tail);

      if(m_full == true) {
         buf.append(" Full!");
      }

      if(m_empty == true) {
         buf.append(" Empty");
      }

      return buf.toString();
   }
}
