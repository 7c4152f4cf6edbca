/*
 * Singly linked FIFO of ILinkable nodes chained through their own next pointers, also used as a
 * blocking queue between threads. addElementToList appends after cur, the last appended node, and
 * wakes one waiter, while popTheFirstElement blocks until a head exists or stop is called. Every
 * method synchronizes on the list, so wait and notify share one monitor.
 */
package com.novell.managewise.am.base;

import java.io.PrintStream;
import java.util.NoSuchElementException;

public class LinkedList {
   private ILinkable head;
   private ILinkable tail;
   private ILinkable cur;
   private int numElements;
   boolean bStooped = false;

	public LinkedList() {
		head = null;
		tail = null;
		cur = null;
	}
	public String toString()
	{
		return new String ("[LinkedList Object]");
	}

     /**
      * notifyAll wakes every waiting pop. After stop, pops return null even if elements remain.
      */
     public synchronized void stop()
     {
         bStooped = true;
         notifyAll();
     }
	public synchronized void printElementsInList(PrintStream out) throws EmptyListException {
		ILinkable loop = head;
		if (head == null) {
			throw new EmptyListException();
		}

		System.out.println("<Data in the list>");
		while (loop != null) {
            
			// Every element must be an Alarm or this cast throws.
			out.println((Alarm)loop);
			loop = loop.getNextElement();
		}
	}
	/**
	 * On an empty list, including one emptied by pops, head and cur restart at data; data's own
	 * next pointer is not cleared.
	 */
	public synchronized void addElementToList(ILinkable data) {
		numElements++;
		if (head == null) {
			head = data;
			cur = data;
		}
		else {
			cur.setNextElement(data);
			cur = data;
		}
        notify();
	};

    public synchronized ILinkable popTheFirstElement()
    {
        ILinkable data = null;

        try {
            // The condition is rechecked after each wakeup, so a notify taken by another pop just
            // waits again; an interrupt returns null.
            while(head ==null && !bStooped)
                wait();
        } catch (InterruptedException e) {
            return null;
        }

        if(bStooped) {
            /* we land here in case stop() has been called on us */
            return null;
        }
        numElements--;    
        data = head;
        head =  head.getNextElement();
        return data;
    };

	public synchronized boolean removeElementFromList(ILinkable data) {
		ILinkable prev = null;
		ILinkable loop = head;
		while (loop != null) {
			if (loop.compareElements(data)) {
				numElements--;
				if (prev == null)
					head = loop.getNextElement();
				else
					prev.setNextElement(loop.getNextElement());
				// keep the append position valid when the last node is removed
				if (loop == cur)
					cur = prev;
				return true;
			}
			else {
				prev = loop;
				loop = loop.getNextElement();
			}
		}
		return false;
	}
	public synchronized int numElementsInList() {
		return numElements;
	}

	public synchronized ILinkable searchListForThisElement(ILinkable data) throws
		 NoSuchElementException {
		ILinkable loop = head;
		ILinkable dupData = null;
		while (loop != null) {
			// Returns the cloneData result for the first match rather than the node itself; no
			// match throws NoSuchElementException.
			if (loop.compareElements(data)) {
				dupData = loop.cloneData();
				System.out.println("Matching node found");
				return dupData;
			}
			else {
				loop = loop.getNextElement();
			}
		}
		throw new NoSuchElementException();
	}
}
