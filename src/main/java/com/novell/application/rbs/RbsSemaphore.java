/*
 * Makes producers and consumers wait on the semaphore's own monitor until the occupancy allows
 * their step; the thread then adjusts the count and wakes all waiters.
 */
package com.novell.application.rbs;

/**
 * Counting semaphore: produce() blocks while the occupancy has reached the
 * capacity, consume() blocks while the occupancy is zero.
 */

public class RbsSemaphore
{
   /**
    * Count's locking guards only single reads and updates. produce and consume hold the semaphore
    * lock across both the check and the update.
    */
   class Count
   {
      private int m_Count;

      public Count(int count)

      {
         m_Count = count;
      }

      public synchronized int getCount()
      {
         return m_Count;
      }

      public synchronized void setCount(int count)
      {
         m_Count = count;
      }

      public synchronized int inc()
      {
         return ++m_Count;
      }

      public synchronized int dec()
      {
         return --m_Count;
      }
   }

   private Count m_Occupancy;
   private Count m_Capacity;

   public RbsSemaphore(int occupancy, int capacity)
   {
      m_Occupancy = new Count(occupancy);
      m_Capacity = new Count(capacity);
   }

   public RbsSemaphore()
   {
      // With occupancy 0 and capacity 1, consume waits for a produce, and a second produce waits
      // for a consume.
      this(0, 1);
   }

   public synchronized boolean consume()
   {
      while (m_Occupancy.getCount() < 1)
      {
         try
         {
            wait();
         }
         catch (InterruptedException ex)
         {
            // Always trace
            RbsTrace.trace(ex);

            // An interrupt ends the wait with false and leaves the occupancy unchanged.
            return false;
         }
      }

      m_Occupancy.dec();
      // notifyAll wakes producers and consumers alike, and each rechecks its own loop condition.
      notifyAll();

      return true;
   }

   public synchronized boolean produce()
   {
      while (m_Occupancy.getCount() >= m_Capacity.getCount())
      {
         try
         {
            wait();
         }
         catch (InterruptedException ex)
         {
            // Always trace
            RbsTrace.trace(ex);

            return false;
         }
      }

      m_Occupancy.inc();
      notifyAll();

      return true;
   }

   public int occupancy()
   {
      // Not synchronized on the semaphore, so the value may change right after it is read.
      return m_Occupancy.getCount();
   }

   public int capacity()
   {
      return m_Capacity.getCount();
   }
}
