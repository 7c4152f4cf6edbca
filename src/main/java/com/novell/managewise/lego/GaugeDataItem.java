package com.novell.managewise.lego;

import com.novell.utility.table.Justifiable;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * A GaugeDataItem is a DataItem that has the capability of receiving numeric data and
 * formatting it according to the locale.
 *
 * An example of GaugeDataItem's implementation can be: <br>
 *
 * GaugeDataItem dataItem = new GaugeDataItem();<br>
 * dataItem.setLabel("Free Disk Space");
 */

public class GaugeDataItem extends DataItem implements Justifiable, Comparable {
    /**
     * An internal field that holds the data value. It has been declared <I>transient</I>.
     *
     */
    private transient Long m_Data;

    /**
     * Constructs a GaugeDataItem.
     *
     */
    public GaugeDataItem() {
    }

    /**
     * Constructs a GaugeDataItem.
     *
     */
    public GaugeDataItem(DataIdentifier dataIdentifier) {
        Object data = dataIdentifier.getData();
        // Non-Long data is ignored, but the identifier is still added.
        if ((data != null) && data instanceof Long) {
            m_Data = (Long)data;
        }
        addDataIdentifier(dataIdentifier);
    }

    /**
     * Parameterizes the GaugeDataItem with the specified values.
     *
     *  @param parameters An array of parameter objects with which to construct the GaugeDataItem.
     *  @exception IllegalArgumentException Thrown if the data of the first identifier is not a <I>Long</I>
     */
    public synchronized void setParameters(Object[] parameters) throws IllegalArgumentException {
        // Only the first identifier is read, so an empty array throws
        // ArrayIndexOutOfBoundsException. Non-Long data throws and keeps the previous value.
        Object data = ((DataIdentifier)parameters[0]).getData();
        if (!(data instanceof Long)) {
            throw new IllegalArgumentException();
        }
        m_Data = (Long)data;
        return;
    }

    /**
     * Converts the data value into a <I>String</I> representation. It formats the value according to the locale.
     *
     *  @return String representation of the GaugeDataItem's data value.
     */
    public synchronized String toString() {
        if (m_Data != null) {
            // Locale formatting, e.g. 1234567 becomes "1,234,567" in a US English locale.
            NumberFormat nf = NumberFormat.getNumberInstance();
            return nf.format(m_Data.longValue());
        } else {
            return bundle.getString("Obtaining data");
        }
    }

    /**
     * Converts the data value into an object representation. It is used to convert data to
     * its native format within the SNMP packet. It parses the value according to the
     * locale and supplies the value in its object representation. It has access to input
     * independent of the table.
     *
     *  @return Object representation of the value for the GaugeDataItem.
     */
    public Object convertToProtocolData (String dataInput) throws ParseException {
        NumberFormat nf = java.text.NumberFormat.getNumberInstance();
        // Parsing stops at the first character that is not part of an integer: "12.7" gives 12 and
        // "1,234" gives 1234 in a US locale. Input with no leading number throws ParseException.
        nf.setParseIntegerOnly(true);

        Number num = nf.parse(dataInput);
        return new Long(num.longValue());

    }

    /**
     * Gets the Object value from the GaugeDataItem.
     *
     *  @return Object representation of the GaugeDataItem's value.
     */
    public Object getValue() {
        return m_Data;
    }

    /**
     * Sets the value in the GaugeDataItem from an Object and sets its <I>changedData</I> field to true.
     *
     *  @param value Object representation of the GaugeDataItem's value.
     */
    public void setValue(Object value) throws IllegalArgumentException {
        if (!(value instanceof Long)) {
            throw new IllegalArgumentException();
        }
        m_Data = (Long)value;
        setChangedData(true);
        return;
    }

    /**
     * Returns justification as defined by the <I>Justifiable</I> interface.
     *
     *  @return An integer value that represents the justification.
     */
    public int getJustification() {
        return 1;
    }

    public int compareTo(Object o){
        if (!(o instanceof GaugeDataItem) ){
            throw new IllegalArgumentException();
        }
        Long anotherLong = (Long)((GaugeDataItem)o).getValue();
        // A missing value sorts before any present value.
        if ((m_Data == null) && (anotherLong == null)) {
            return 0;
        } else if (m_Data == null) {
            return -1;
        } else if (anotherLong == null) {
            return 1;
        }
        long thisVal = m_Data.longValue();
        long anotherVal = anotherLong.longValue();
        // Compares rather than subtracts, so extreme values such as Long.MIN_VALUE and
        // Long.MAX_VALUE cannot overflow.
        return (thisVal<anotherVal ? -1 : (thisVal==anotherVal ? 0 : 1));
    }
}
