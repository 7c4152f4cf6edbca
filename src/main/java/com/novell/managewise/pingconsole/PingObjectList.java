package com.novell.managewise.pingconsole;

/**
 * This class represents a growable array of references to
 * objects.
 * 
 */ 


public class PingObjectList implements java.io.Serializable {

    public static final int DEFAULT_INITIAL_SIZE = 10;
    public static final int DEFAULT_INCREMENT = 10;

    /**
     * Elements live in slots 0 to size-1, and size never exceeds data.length. Slots from size
     * upward are set to null by removeElementAt and clear.
     */
    private Object data [];
    private int size;
    private int increment = PingObjectList.DEFAULT_INCREMENT ;

    /**
     * Constructs a PingObjectList with a capacity of the specified size
     * and automatic growth of the specified size when more room is needed.
     *
     * @param initialSize the number of objects that the PingObjectList can
     *                    hold without being grown
     * @param incr specifies the number of objects that the PingObjectList
     *             will grow by when more space is needed                  
     */

    public PingObjectList(int initialSize, int incr) {
        // An incr of zero or less keeps DEFAULT_INCREMENT, so every growth step adds at least one
        // slot.
        if(incr > 0)
            increment = incr;
        // An initialSize of zero or less falls back to 10 slots rather than an empty array.
        if(initialSize > 0)
            data = new Object[initialSize];
        else 
            data = new Object[10];
    }

    /**
     * Constructs a PingObjectList with a capacity of the DEFAULT_INITIAL_SIZE .
     * In case more room is needed PingObjectList will grow by DEFAULT_INCREMENT objects.
     */

    public PingObjectList() {
        data = new Object [DEFAULT_INITIAL_SIZE];
    }

    /**
     * Returns object at the specified index.
     * @param  index the position of the object to return 
     * @return object at the specified index
     * @exception ArrayIndexOutOfBoundsException bad index
     */

    public Object elementAt(int index) {
        // The index is checked against size, not capacity, so spare slots beyond size still throw.
        if((index >= 0) && (index < size))
            return data[index];
        // The message shows both bounds, e.g. index 12 with size 7 gives "12 < 0 or 12 >= 7".
        throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index)
                                                 .append(" < 0 or ").append(index)
                                                 .append(" >= ").append(size).toString());
    }

    /** 
     * Returns the first component of this list.
     * @return the first component of this list
     * @exception java.util.NoSuchElementException list is empty
     */

    public Object firstElement() {
        if(size == 0)
            throw new java.util.NoSuchElementException();        
        return data[0];
    }

    /**
     * Returns the last component of this list.
     * @return the last component of this list
     * @exception java.util.NoSuchElementException list is empty
     */

    public Object lastElement() {
        if(size == 0)
            throw new java.util.NoSuchElementException();
        return data[size - 1];
    }

    /**
     * Adds the specified object to the end of this list.
     * The PingObjectList is grown by its increment, if necessary.
     * @param element - adds specified object to this list.
     * 
     */
    public void addElement(Object element) {
        // Growth is by a fixed increment, not doubling. With increment 10, adding the 11th element
        // grows 10 to 20, and the 21st grows it to 30. Each step copies every element.
        if ((size + 1) > data.length)
            incrementCapacity();
        data[size++] = element;
    }

    /**
     * Removes the component objects at the specified index.
     * @param index the index of the element which is to be removed
     * @return the element removed from the index location.
     * @exception ArrayIndexOutOfBoundsException bad index
     */

    public Object removeElementAt(int index) {
        Object removedObject = null;
        if(0 <= index  && index < size) {
            removedObject = data[index];
            // This is the count of elements after index that shift left by one. With size 7 and
            // index 5 one element moves; removing the last element moves none.
            int numberOfMovedComponents = size - index - 1;
            if(numberOfMovedComponents > 0)
                System.arraycopy(data, index + 1,data, index, numberOfMovedComponents);
            // size is decremented first so data[size] is the old last slot, which now holds a
            // duplicate reference.
            size--;            
            // release the reference held by the now unused slot
            data[size] = null;
        }
        else
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index)
                                                     .append(" < 0 or ").append(index)
                                                     .append(" >= ").append(size).toString());
        return removedObject;
    }
  
    /** 
     * Sets the component at the specified index of this list to be
     * the specified object. The old component is discarded.
     *
     * @param index - the specified index
     * @param anObject - object 
     * @return the old component
     * @exception ArrayIndexOutOfBoundsException bad index
     */
    public Object setElementAt(int index, Object anObject) {
        Object oldObject = null;
        if((index >= 0) && (index < size)) {
            oldObject = data[index];
            data[index] = anObject;
        }
        else
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index)
                                                     .append(" < 0 or ").append(index)
                                                     .append(" >= ").append(size).toString());
        return oldObject;
    }        

    /**
     * Test whether given object is present in the list.
     *
     * @param anObject object that is to be tested for
     * @return true if the object is present, this does a linear search using
     *              object equality.
     */

    public boolean contains(Object anObject) {
        if(indexOf(anObject) < 0)
            return false;
        else
            return true;
    }

    /** 
     * Search for an object in the list.
     *
     * @param anObject object that is to be searched
     * @return the index of the first matching component, or -1 if there is none.
     */

    public int indexOf(Object anObject) {
        // A null argument is matched by identity, since calling equals on null would throw.
        // Otherwise the argument's own equals decides the match.
        if(anObject == null) {
            for(int i = 0 ; i < size ; i++)
                if(data[i] == null)
                    return i;
            return -1;
        }
        for(int i = 0 ; i < size ; i++)
            if(anObject.equals(data[i]))
                return i;
        return -1;
    }

    /** 
     * Removes all elements from this list.
     */

    public void clear() {
        // Only the references are dropped; capacity stays as it was.
        for(int i = 0 ; i < size  ; i++)
            data[i] = null;
        size = 0;
    }

    /**
     * Trims the capacity of the PingObjectList down to the number of
     * elements it currently holds.
     */
    public void trimToSize() {
        int Capacity = data.length;
        Object oldData[] = null;
        // Afterwards capacity equals size. With size 0 this leaves an empty array, and the next
        // addElement grows it by increment.
        if (size < Capacity) {
            oldData = data;
            Capacity = size;
            data = new Object [Capacity];
            System.arraycopy(oldData,0,data,0,Capacity);
        }
    }

    /**
     * Returns the size of this list.
     *
     * @return number of elements in this list.
     */
    public int size() {
        return size;
    }

    /**
     * Returns the capacity of this list. The capacity
     * is always greater than or equal to size().
     * @return capacity of this list.
     */
    public int capacity() {
        return data.length;
    }

    /** 
     * increases the capacity of this list.
     */

    private void incrementCapacity() {
        // Only size entries are copied. When called from addElement, size equals the old capacity.
        int Capacity = data.length;
        Object oldData[] = data;
        data = new Object [Capacity + increment];
        System.arraycopy(oldData,0,data,0,size);
    }

    public static void main(Object args[]) {
    }
}
