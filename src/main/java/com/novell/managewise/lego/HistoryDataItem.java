/*
 * Keeps a fixed-length history of numbers from a wrapped DataItem. Each setParameters call passes
 * the parameters to that item, shifts the history one slot toward index 0, and stores the item's
 * new value in the last slot. Unfilled slots hold INVALID_VALUE. getValue returns the whole array,
 * while text and conversion go to the wrapped item.
 */
package com.novell.managewise.lego;

import java.text.ParseException;

public class HistoryDataItem extends DataItem {
    private DataItem m_dataItem;
    private Number[] m_results;
    private static int DefaultLength = 61;
    /**
     * Filler for empty slots, shared by all instances; only arrays filled after setInvalidValue
     * use a new value.
     */
    static public int INVALID_VALUE = -1;
    private int m_length = DefaultLength; //default history
    private String m_label;

    public HistoryDataItem() {
    }

    public HistoryDataItem(DataItem dataItem) {
        m_dataItem = dataItem;
        m_results = new Number[m_length];
        for (int i = 0; i < m_length; i++){
            m_results[i] = new Integer(INVALID_VALUE);
        }
    }

    public HistoryDataItem(DataItem dataItem, String label) {
        this(dataItem);
        m_label = label;
    }

    public HistoryDataItem(DataItem dataItem, String label, int size) {
        m_length = size;
        m_dataItem = dataItem;
        m_results = new Number[m_length];
        for (int i = 0; i < m_length; i++){
            m_results[i] = new Integer(INVALID_VALUE);
        }
        m_label = label;
    }

    public void setDataItem(DataItem item) {
        m_dataItem = item;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    /**
     * Growing pads the front, so from 61 to 64, slots 0-2 get the filler and old values move to
     * 3-63.
     */
    public synchronized void setSize(int size) {
        if (m_results != null && size > m_results.length) {
            Number[] results = new Number[size];
            int offset = size - m_length;
            for (int i = 0; i < offset; i++){
                results[i] = new Integer(INVALID_VALUE);
            }
            System.arraycopy(m_results, 0, results, offset, m_length);
            m_results = results;
        }
        m_length = size;
    }

    public int getSize() {
        return m_length;
    }

    public String getLabel() {
        return m_label;
    }

    public static void setInvalidValue(int value) {
        INVALID_VALUE = value;
    }

    public DataItem getDataItem() {
        return m_dataItem;
    }

    public synchronized void setParameters(Object[] parameters)
    {
        m_dataItem.setParameters(parameters);
        for (int i = 0; i < m_length -1 ; i++) {
            m_results[i] = m_results[i+1];
        }
        // The wrapped item's value must be a Number for this cast.
        m_results[m_length -1] = (Number)m_dataItem.getValue();
    }

    public synchronized String toString()
    {
        return m_dataItem.toString();
    }

    public Object getValue() {
        return m_results;
    }

    public void setValue (Object data) {
    }

    public Object convertToProtocolData (String dataInput) throws ParseException {
        return m_dataItem.convertToProtocolData(dataInput);
    }
}
