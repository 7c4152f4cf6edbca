package com.novell.managewise.pingconsole;

/**
 * This class represents a growable array of references to
 * objects of type String
 *
 */


public class PingStringList implements java.io.Serializable {

    public static final int DEFAULT_INITIAL_SIZE = 10;
    public static final int DEFAULT_INCREMENT = 10;

    /**
     * Elements live in slots 0 to size-1, and size never exceeds data.length. Slots from size
     * upward are set to null by removeElementAt and clear.
     */
    private String data [];
    private int size;
    private int increment = PingStringList.DEFAULT_INCREMENT ;

    /**
     * Constructs a PingStringList with a capacity of the specified size
     * and automatic growth of the specified size when more room is needed.
     *
     * @param initialSize the number of objects that the PingStringList can
     *                    hold without being grown
     * @param incr specifies the number of objects that the PingStringList
     *             will grow by when more space is needed
     */

    public PingStringList(int initialSize, int incr) {
        // An incr of zero or less keeps DEFAULT_INCREMENT, so growth always adds room.
        if(incr > 0)
            increment = incr;
        // An initialSize of zero or less falls back to 10 slots.
        if(initialSize > 0)
            data = new String[initialSize];
        else
            data = new String[10];
    }

    /**
     * Constructs a PingStringList with a capacity of the DEFAULT_INITIAL_SIZE.
     * In case more room is needed PingStringList will grow by DEFAULT_INCREMENT
     * objects.
     */

    public PingStringList() {
        data = new String [DEFAULT_INITIAL_SIZE];
    }

    /**
     * Returns object at the specified index.
     * @param  index the position of the object to return
     * @return object at the specified index
     * @exception ArrayIndexOutOfBoundsException bad index
     */

    public String elementAt(int index) {
        // The index is checked against size, not capacity.
        if((index >= 0) && (index < size))
            return data[index];
        throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index)
                                                 .append(" < 0 or ").append(index)
                                                 .append(" >= ").append(size).toString());
    }

    /**
     * Returns the first component of this list.
     * @return the first component of this list
     * @exception java.util.NoSuchElementException list is empty
     */

    public String firstElement() {
        if(size == 0)
            throw new java.util.NoSuchElementException();        
        return data[0];
    }

    /**
     * Returns the last component of this list.
     * @return the last component of this list
     * @exception java.util.NoSuchElementException list is empty
     */

    public String lastElement() {
        if(size == 0)
            throw new java.util.NoSuchElementException();
        return data[size - 1];
    }

    /**
     * Adds the specified object to the end of this list.
     * The PingStringList is grown by its increment, if necessary.
     * @param element - adds specified object to this list.
     * 
     */
    public void addElement(String element) {
        // Growth adds a fixed increment and copies every element each time. From capacity 5 with
        // increment 5, the sixth add grows it to 10.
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

    public String removeElementAt(int index) {
        String removedObject = null;
        if(0 <= index  && index < size) {
            removedObject = data[index];
            // This is the count of elements after index to shift left. Removing the last element
            // shifts none.
            int numberOfMovedComponents = size - index - 1;
            if(numberOfMovedComponents > 0)
                System.arraycopy(data, index + 1,data, index, numberOfMovedComponents);
            // size is decremented first so data[size] is the vacated last slot.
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
    public String setElementAt(int index, String anObject) {
        String oldObject = null;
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

    public boolean contains(String anObject) {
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

    public int indexOf(String anObject) {
        // A null argument matches a null slot by identity. Otherwise String.equals compares
        // contents, not references.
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
        // Capacity is kept; only the stored references are cleared.
        for(int i = 0 ; i < size  ; i++)
            data[i] = null;
        size = 0;
    }

    /**
     * Trims the current size of the PingStringList to the actual size of
     * the used data. This is done to save memory space when the actual
     * size of the data is well below the current size of the
     * PingStringList.
     */
    public void trimToSize() {
        int Capacity = data.length;
        String oldData[] = null;
        // Afterwards capacity equals size. An empty list trims to a zero-length array and regrows
        // on the next add.
        if (size < Capacity) {
            oldData = data;
            Capacity = size;
            data = new String [Capacity];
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
        // Only size entries are copied into the larger array.
        int Capacity = data.length;
        String oldData[] = data;
        data = new String [Capacity + increment];
        System.arraycopy(oldData,0,data,0,size);
    }

    public static void main(String args[]) {
        
        // Worked run: 7 adds into capacity 5 with increment 5 give size 7, capacity 10.
        PingStringList tab = new PingStringList(5,5);
        for(int i = 0 ; i < 7 ; i++)
            tab.addElement("yuva" + i);
        for(int i = 0 ; i < tab.size() ; i++)
            System.out.println(tab.elementAt(i));
        System.out.println("size = " + tab.size() + ", capacity = " + tab.capacity());
        // This replaces "yuva5" at index 5.
        tab.setElementAt(5, "Yuva55555");
        for(int i = 0 ; i < tab.size() ; i++)
            System.out.println(tab.elementAt(i));
        // "yuva6" shifts down to index 5, leaving size 6 and capacity 10.
        tab.removeElementAt(5);
        for(int i = 0 ; i < tab.size() ; i++)
            System.out.println(tab.elementAt(i));
        System.out.println("size = " + tab.size() + ", capacity = " + tab.capacity());
        // Capacity drops from 10 to 6.
        tab.trimToSize();
        System.out.println("size = " + tab.size() + ", capacity = " + tab.capacity());
        // This needs at least two command-line arguments; otherwise args[0] or args[1] throws.
        System.out.println(tab.indexOf(args[0]));
        System.out.println(tab.contains(args[1]));
        for(int i = 0 ; i < tab.size() ; i++)
            System.out.println(tab.elementAt(i));
    }
    
}
