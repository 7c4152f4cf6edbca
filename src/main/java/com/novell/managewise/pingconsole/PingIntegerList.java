package com.novell.managewise.pingconsole;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 *  Implements an integer list. Objects of this class can be added and deleted
 *  from their collections. Unlike arrays you need not specify the size the
 *  list can grow to.
 *  This class is an alternative to java.util.Vector class and is similar in
 *  its functionality. So if you know this class already learning this will
 *  be easy. This class should be used for storing non-negative integers.
 */

public class PingIntegerList implements Serializable {

  /* Size of the list upon initialization */
  public static final int DEFAULT_INITIAL_SIZE = 10;
  /**
   * The increment is always positive, so every growth step adds room.
   */
  public static final int DEFAULT_INCREMENT = 10;

  /* Data and Meta-Data */
  private int data[];
  /* The value by which the size should be changed */
  private int increment = DEFAULT_INCREMENT;
  /* The current size of the list */
  private int size;

  /**
   * Builds an instance of PingIntegerList. It specifies initial capacity and
   * the amount by which this capacity is to be increased when the list is
   * full.
   * @param initialSize The initial size of the collection.
   * @param increment The amount by which the capacity is to be increased when
   *                  the list is full
   */
  public PingIntegerList(int initialSize, int increment) {
    // Non-positive arguments keep the defaults: increment 10 and initial capacity 10.
    if (increment > 0)
      this.increment = increment;
    if (initialSize > 0)
      data = new int[initialSize];
    else
      data = new int[DEFAULT_INITIAL_SIZE];
    for(int i = 0 ; i < size; i++) {
      data[i] = -1;
    }
  }

  public PingIntegerList() {
    data = new int[DEFAULT_INITIAL_SIZE];
    for(int i = 0 ; i < size; i++) {
      data[i] = -1;
    }
  }

  /**
   * Returns the element at the specified position.
   * @param index The element to be returned.
   * @return The element at the specified position.
   * @exception ArrayIndexOutOfBoundsException Throws the same exception as
   * 	            the Vector class.
   */
  public int elementAt(int index) {
    // The bound is size, not capacity; slots past the last element throw even though the array has
    // room.
    if (index < 0 || index >= size)
      throw new ArrayIndexOutOfBoundsException(
        new StringBuffer(String.valueOf(index)).append(" < 0 or ")
          .append(index).append(" >= ").append(size).toString());
    return data[index];
  }

  /**
   * Returns the first element in the collection.
   * @return The first element in the collection.
   * @exception NoSuchElementException Throws the same exception as the Vector
   *  											class.
   */
  public int firstElement() {
    // An empty list throws NoSuchElementException rather than returning -1.
    if (size == 0)
      throw new NoSuchElementException();
    return data[0];
  }

  /**
   * Returns the last element in the collection.
   * @return The last element in the collection.
   * @exception NoSuchElementException Throws the same exception as the Vector
   *                class.
   */
  public int lastElement() {
    if (size == 0)
      throw new NoSuchElementException();
    return data[size - 1];
  }

  /**
   * Adds an element to the collection. The capacity is extended using the
   * increment specified.
   * @param o The object to be added.
   * @see increment
   */
  public void addElement(int o) {
    // Grows by the fixed increment: with capacity 10 and increment 10, the eleventh add raises
    // capacity to 20.
    if (size + 1 > data.length)
      incrementCapacity();
    data[size++] = o;
  }

  /**
   * Removes the element present at the specified position.
   * @param i The position of the object to be removed.
   * @return The object being removed.
   * @exception ArrayIndexOutOfBoundsException Throws the same exception as
   *                Vector class.
   */
  public int removeElementAt(int i) {
    // Later elements shift left by one: removing index 1 of 5 copies n = 3 values.
    int o = -1;
    int n = 0;
    if (i < 0 || i >= size)
      throw new ArrayIndexOutOfBoundsException(
        new StringBuffer(String.valueOf(i)).append(" < 0 or ")
          .append(i).append(" >= ").append(size).toString());
    else {
      o = data[i];
      n = size - i - 1;
      if (n > 0)
        System.arraycopy(data, i + 1, data, i, n);
      size--;
      return o;
    }
  }

    /**
   * This will set the element at the specified index.
   * @param i The index at which the element needs to be set.
   * @param obj The element to be set.
   * @return The previous element value.
   * @exception ArrayIndexOutOfBoundsException Throws the same exception as
   *                Vector class.
   */
  public int setElementAt(int i, int obj) {
    // Index comes first and value second, the reverse of Vector.setElementAt.
    int prevValue = -1;
    if (i < 0 || i >= size)
      throw new ArrayIndexOutOfBoundsException(
        new StringBuffer(String.valueOf(i)).append(" < 0 or ")
          .append(i).append(" >= ").append(size).toString());
    else {
      prevValue = data[i];
      data[i] = obj;
      return prevValue;
    }
  }

  /**
   * Returns whether the specified object is contained in the collection.
   * @param o The object to be searched for.
   * @return Whether the object is present in the collection.
   */
  public boolean contains(int o) {
    if (indexOf(o) < 0)
      return false;
    return true;
  }

  /**
   * Returns the index of the specified object.
   * @param o The object whose index needs to retrieved.
   * @return The index of the object if found , else -1.
   */
  public int indexOf(int o) {
    // Linear scan returning the first match.
    for (int i = 0; i < size; i++)
      if (o == data[i])
        return i;
    return -1;
  }

  /**
   * Clears the collection. The capacity is however unaffected.
   */
  public void clear() {
    // Freed slots are reset to -1 while the capacity stays.
    for(int i = 0 ; i < size; i++) {
      data[i] = -1;
    }
    size = 0;
  }

  /**
   * Trims the collection removing any extra space.
   */
  public void trimToSize() {
    int o[] = null;
    int capacity = data.length;
    // With size 0 this leaves a zero-length array; the next addElement then allocates exactly one
    // increment.
    if (size < capacity) {
      o = data;
      data = new int[size];
      System.arraycopy(o, 0, data, 0, size);
    }
  }

  /**
   * Returns the current number of elements in the collection.
   * @return The current number of elements in the collection.
   */
  public int size() {
    return size;
  }

  /**
   * Returns the current capacity of the collection.
   * @return The current capacity of the collection.
   */
  public int capacity() {
    return data.length;
  }

  /* Increases the current capacity of the collection use the increment. */
  private void incrementCapacity() {
    int capacity = data.length;
    int o[] = data;
    data = new int[capacity + increment];
    // Slots from size onward are set to -1, then the first size values are copied over; the ranges
    // do not overlap, so the order does not matter.
    for(int i = size ; i < data.length; i++) {
      data[i] = -1;
    }
    System.arraycopy(o, 0, data, 0, size);
  }

  /**
   * Main data can be added here for testing.
   */
  public static void main(String args[]) {
  }
}
