/*
 * Feeds a pie chart with memory usage taken from a table data definition. On each notification of
 * type 0, it clears its two vectors, refills them from the rows whose type text matches one of ten
 * bundle keys, takes each row's value from the Used(KB) column, and then notifies chart observers.
 * data holds a leading Integer 1 followed by one value per matched row, while label holds only the
 * row labels, so data index i+1 lines up with label index i. getSeriesName relies on that offset
 * to show each slice's share of the total.
 */
package com.novell.managewise.nodemanagement.views.memory;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.utility.table.MWTable;

import java.io.Serializable;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.chart.ChartDataModel;
import jclass.chart.ChartDataModelUpdate;

/**
 * This class provides the pie chart data model for memory usage.
 * It gets the data from a memory usage table data definition.
 */
public class MemoryPieModel extends ChartDataModel implements Serializable, TableDataListener
{
    /**
     * Index 0 holds the Integer 1 added during each non-empty rebuild, and row values start at
     * index 1.
     */
    private Vector data = new Vector();
    /**
     * Holds one label per matched row, offset by one from data.
     */
    private Vector label = new Vector();
    
	private ResourceBundle m_labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.MemoryUsageViewBundle");
    /**
     * Used only to find the model indexes of the Type and Used(KB) columns by their titles.
     */
    private MWTable	mwTable;
    private TableDataDefinition	m_tableDD;
    
    public MemoryPieModel(MWTable mwTable, TableDataDefinition tableDD)
    {
    	this.mwTable = mwTable;
    	this.m_tableDD = tableDD;
    }
    
    public int getDataInterpretation()
    {
        return 0;
    }
    
    public Object getDataItem(int series, int point)
    {
    	// Ignores point and returns the element at series, so series 0 returns the leading Integer
    	// 1 rather than a row value.
    	return data.elementAt(series);
    }
    
    public boolean setDataItem(int series, int point, Object item)
    {
    	data.setElementAt(item, series);
    	return true;
    }
    
    public Vector getRow(int series)
    {
		Vector v = new Vector();
        v.addElement(data.elementAt(series));
        return v;
    }
	
    public int getNumRows()
    {
        // Counts the leading element too, so after a non-empty rebuild it is one more than the
        // number of labels.
        if (data==null) return 0;
        return data.size();
    }
    
    public String[] getPointLabels()
    {
        return null;
    }
    
    public String getSeriesName(int series)
    {
        long total = 0;
        
        // Nulls are left out of the total. The share is value * 100 / total in long integer
        // division, so it rounds down: values 300 and 100 give 75% and 25%, and 1 out of 3 gives
        // 33%.
        for(int i=0; i<label.size(); i++)
        {
            if ( data.elementAt(i+1)==null) continue;
            total += ((Number)data.elementAt(i+1)).longValue();
        }
        
        // A null value or a zero total returns the bare label with no percentage.
        if (data.elementAt(series+1)==null || total == 0)
        {
            return (String)label.elementAt(series);
        }
        else
        {
            return new StringBuffer(String.valueOf((String)label.elementAt(series))).append("  ").append(
                ((Number)data.elementAt(series+1)).longValue()*100/total).append("%").toString();
        }
    }
    
    public String getSeriesLabel(int series)
    {
        return getSeriesName(series);
    }
    
    public String getName() {
        return new String(m_labels.getString("Legend:"));
    }
    
    /**
     * Callback used by the lego table data definition. When the whole
     * table has been updated, the pie data is rebuilt from the rows whose
     * type is one of the listed memory types and the observers are notified.
     */
    public void DataNotification(DataDefinition dd, int type, int index)
    {
    	// Only type 0 triggers a rebuild; other types, or a missing table definition, leave the
    	// current data as it is.
    	if (type != 0 || m_tableDD == null)
    		return;

        data.removeAllElements();
        label.removeAllElements();
        
    	// The vectors are already cleared, so an empty table leaves an empty pie and observers are
    	// notified.
    	if (m_tableDD.getRowCount() == 0)
    	{
    		setChanged();
    		notifyObservers(new ChartDataModelUpdate(14,0,0));
    		return;
    	}
    		
    	// get the column number for the type
    	int col = mwTable.getColumn(m_labels.getString("Type")).getModelIndex();
    	int maxUsedCol = mwTable.getColumn(m_labels.getString("Used(KB)")).getModelIndex();

        ResourceBundle	rb;
        
        // The enumeration bundle comes from the first row's Type cell and is used to resolve the
        // keys for every row.
        rb = ((EnumerationDataItem)m_tableDD.getRow(0).getData(col)).getBundle();
        
        // Data is in the 2nd column, not first
        data.addElement(new Integer(1));
        
        for (int i = 0; i < m_tableDD.getRowCount(); i++)
        {
        	String mname = ((DataItem)m_tableDD.getRow(i).getData(col)).toString();
            // Compares display text with the bundle strings for ten keys; a key missing from the
            // bundle makes getString throw MissingResourceException. Rows of other types add
            // neither a value nor a label.
            if ( mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.2")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.3")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.4")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.5")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.6")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.7")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.8")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.9")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.10")) ||
                mname.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.11")) )
            {
                // The value and label are appended together, which keeps the one-position offset
                // between data and label.
                data.addElement(((DataItem)m_tableDD.getRow(i).getData(maxUsedCol)).getValue());
                label.addElement(((EnumerationDataItem)m_tableDD.getRow(i).getData(col)).toString());
            }
        }

        // setChanged must come before notifyObservers, or Observable sends no notification.
        setChanged();
        notifyObservers(new ChartDataModelUpdate(14,0,0));            				
	}

	public void rowDataNotification(DataDefinition dd, Row row, int col, int type) {
	}

	public void rowDeleted(DataDefinition dd, Row row) {
	}

	public void rowInserted(DataDefinition dd, Row row) {
	}
}
