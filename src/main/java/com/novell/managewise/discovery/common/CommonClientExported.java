package com.novell.managewise.discovery.common;

/**
 * Holds the queue for one ClientDriver. ClientDriver locks itself and then this object, so the two
 * locks are always taken in that order.
 */
public class CommonClientExported
{
    // queue of the objects waiting to be sent by a client driver
    private CommonQueue theQueue ;
    public CommonClientExported ()
    {
        theQueue = new CommonQueue ( ) ;
    }

    // methods for manipulating the objects in the queue
    public synchronized void PushObjectIntoClientQueue ( PassedObject obj )
    {
        theQueue.Push ( obj ) ;
    }
    public synchronized Object PopObjectFromQueue ()
    {
        return theQueue.Pop() ;
    }
    public synchronized Object PeekIntoTheFirstObjectFromQueue ()
    {
        return theQueue.Peek() ;
    }
    public synchronized void PopNObjectsFromClientQueue ( int n )
    {
        theQueue.PopNObjects( n ) ;
    }
    public synchronized boolean CheckIfQueueIsEmpty()
    {
        return theQueue.empty () ;
    }
    public synchronized void PurgeTheQueue()
    {
        theQueue.RemoveAllElements() ;
    }
    public synchronized int GetQueueSize ()
    {
        return theQueue.GetQueueSize() ;
    }
}
