package com.novell.managewise.lego;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ResourceBundle;

/**
 *
 * The abstract base class for all Data Items. A data item could be     <br>
 * something simple like Integer or Counter or could appear in structured form.  <br>
 *
 *
 */
public abstract class DataItem implements Cloneable, Serializable
{
    /**
     * Constructs a Data Item that holds no data identifiers yet.
     */
    public DataItem()
    {
        m_dataIdentifierCount = 0;
    }



    /**
     * This method is used to set parameters to  a DataItemData
     * This would typically be a an array of DataIdentifiers. <p>
     * Examine the concrete Data Item class to find the exact object boundary for
     * the parameter list
     *
     * @exception IllegalArgumentException The Value Object being passed does not conform to the
     * object boundary.
     */
    public abstract void setParameters(Object[] param)
    throws IllegalArgumentException;

    /** Identifier that helps in identifying the data. The meaning of the data comes
     * from this data itself. This could vary according to the actual implementation
     * of the DataItemData.
     */
    private Object m_dataIdentifierList;
    /**
     * Holds a single DataIdentifier while the count is 1 and a DataIdentifier array once the count
     * is 2 or more. The count, not the array length, says how many slots are in use, because the
     * array can have empty trailing slots.
     */
    private int m_dataIdentifierCount;
    private final static int CAPACITY_INCREMENT = 4;

    /**  A i18n wrapper for Strings */
    static protected ResourceBundle bundle = ResourceBundle.getBundle(
                                                "com.novell.managewise.lego.resources.LegoBundle");

    /** Identifier to see if the Data Item has a new data */
    transient protected boolean m_ChangedData = false;

    /** String representation of the data. This would normally be displayed in the GUI */
    transient protected String m_StringValue;

    /**
     * Method to ask a DataItem if it has new data since it was last fetched.
     * @return boolean True, if the Data Item has new data. False, otherwise.
     */
    public boolean isChangedData() {
        return m_ChangedData;
    }

    /**
     * Method to mark a DataItem as out of date or not
     * @param boolean True, if the Data Item has new data. False, otherwise.
     */
    public void setChangedData(boolean changed) {
        m_ChangedData = changed;
    }

    /**
     * Appends an identifier. The storage grows from a bare reference to a 4-slot array on the
     * second add, then by 4 slots each time the array is full. For example, the 5th add replaces
     * the 4-slot array with an 8-slot one and copies the 4 existing entries. A null argument is
     * stored like any other value and still counts.
     */
    public void addDataIdentifier(DataIdentifier dataId)
    {
        if(m_dataIdentifierCount == 0){
            m_dataIdentifierList = dataId;
        }
        else if (m_dataIdentifierCount == 1){
            DataIdentifier[] dd = new DataIdentifier[CAPACITY_INCREMENT];
            dd[0] = (DataIdentifier)m_dataIdentifierList;
            dd[1] = dataId;
            m_dataIdentifierList = dd;
        }
        else if (m_dataIdentifierCount > 1){
            DataIdentifier[] dd = (DataIdentifier[])m_dataIdentifierList;

            // The array is reallocated only when no free slot is left, and only the first count
            // entries are copied into the new one.
            if(dd.length < (m_dataIdentifierCount + 1)){
                m_dataIdentifierList = new DataIdentifier[(dd.length + CAPACITY_INCREMENT)];
                System.arraycopy(dd, 0, (DataIdentifier[])m_dataIdentifierList, 0, m_dataIdentifierCount);
                dd = (DataIdentifier[])m_dataIdentifierList;
            }
            dd[m_dataIdentifierCount] = dataId;
        }
        // The count is incremented last, so until this line it is the index of the slot just
        // written.
        m_dataIdentifierCount++;
    }

    /**
     * Every <tt>DataItemData</tt> object must be able to display itself. This could
     * be as simple as returning the contents of member variables held. The
     * toString() method is used to return the String representation of this
     * <tt>DataItemData</tt> object
     * @see java.lang.Object
     * @return String The String representation of the DataItem data.
     */
    public abstract String toString();

    /**
     * Method to get the data contained in the concrete DataItem
     *
     * @return Object The Value Object of this DataItem.
     */
    public abstract Object getValue();

    /**
     * Method to set the data of the concrete DataItem object
     *
     * @param val A Value Object
     * @see DataItemData
     * @exception IllegalArgumentException The Value Object being passed does not conform to the
     * object boundary.
     */
    public abstract void setValue(Object val) throws IllegalArgumentException;


    /**
     * Access the <tt>DataIdentifier</tt> from the data portion of a data item. The number of
     * DataIdentifiers returned would depend on the specific implementation of the concrete
     * data item class.
     *
     * @param ord The ordinal number of the DataIdentifier to be fetched.
     * @return DataIdentiifer The DataIdentifier fetched.
     * @throws ArrayIndexOutOfBoundsException If the index passed is out of bounds with respect to
     * number of DataIdentifiers held in the contents of the data portion of DataItem.
     */
    public DataIdentifier elementAt(int ord)
    throws ArrayIndexOutOfBoundsException
    {
        // Valid indexes run from 0 to count - 1. With exactly one identifier the field is the bare
        // reference, so index 0 returns it without an array lookup.
        if(ord >= 0 && ord < m_dataIdentifierCount)
            if(m_dataIdentifierCount == 1){
                return (DataIdentifier) m_dataIdentifierList;
            }
            else
                return ((DataIdentifier[])m_dataIdentifierList)[ord];
        else
            throw new ArrayIndexOutOfBoundsException("index : " + ord +
                                                     "is out of bounds. Size : " + m_dataIdentifierCount);
    }

    /**
     * Returns the number of Data Identifier objects contained in this DataIdentifier.
     *
     * @return int Count of Data Identifiers.
     */
    public int getDataIdentifierCount(){
        return m_dataIdentifierCount;
    }

    /**
     * Converts the string representation to equivalent protocol values
     *
     * @param s The corresponding protocol data for the given string.
     * @throws java.text.ParseException In case the string is not parsable
     */
    public abstract Object convertToProtocolData(String s)
    throws ParseException;

    /**
     * Standard object cloning.  This was done to make subclassing and
     * cloning work properly.
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone refers to the same identifier array as
        // the original.
        return super.clone();
    }
}
