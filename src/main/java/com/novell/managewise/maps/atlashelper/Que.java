package com.novell.managewise.maps.atlashelper;

import java.util.Enumeration;

/**
 * The methods a queue implementation provides.
 */
public interface Que
{
  /**
   * add a given object to the Queue
   */
	public void add(Object obj);

 /**
  * returns the next object in the que.
  */
	public Object get();

  /**
   * get the enumeration of the Queue elements
   */
  public Enumeration elements();

 /**
  * returns the current queue size
  */
	public int size();

  /**
   * shutdown the Queue thread.
   */
	public void shutdown();
}
