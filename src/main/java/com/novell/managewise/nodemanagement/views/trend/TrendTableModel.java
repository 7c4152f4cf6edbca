/*
 * Copies a TrendDataDefinition into a read-only Swing table model once, in the constructor. Column
 * 0 holds the formatted sample times and each later column holds one series. Row r of every column
 * is sample r, so each series vector is indexed by the same row as the time list. Later changes to
 * the source data are not seen after construction.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.managewise.lego.TrendDataDefinition;

import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TrendTableModel extends AbstractTableModel {
	int m_lines;
	String[] m_labels;
	Vector[] m_series;
	Vector m_times;
	String[] m_formattedTimes;
	long m_startTime;

    ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.TrendViewBundle");

	public TrendTableModel(TrendDataDefinition theData) {
	
	    //Get the times for this chart
		m_startTime = theData.getSeriesStartTime(0);
		m_lines = theData.getNumSeries();
		m_labels = new String[m_lines];
		m_series = new Vector[m_lines];
		// Initial capacity 100 growing by 50; getTimes fills it with one entry per sample row.
		m_times = new Vector(100, 50);
		theData.getTimes(m_times);
		
		m_formattedTimes = new String[m_times.size()];
               
		//Collect data for each of the current series
		for (int i = 0; i < m_lines; i++) {
			m_series[i] = theData.getSeriesData(i);
			m_labels[i] = theData.getSeriesLabel(i);
		}

    	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

	
        for (int i = 0; i < m_times.size(); i++)
		{
			// offsets are seconds from the series start time
			long theTime = m_startTime + (((Integer)m_times.elementAt(i)).intValue() * 1000L);
  
        	// Formatted once here with SHORT date and time in the default locale, so getValueAt
        	// does no formatting work.
        	m_formattedTimes[i] = df.format(new Date(theTime));
		}
	}

	public int getColumnCount() {
		// One column per series plus the leading time column; with 3 series there are 4 columns.
		return m_lines + 1;
	}
	public int getRowCount() {
		return m_times.size();
	}
	public Object getValueAt(int row, int col) {
		if (col == 0)
			return m_formattedTimes[row] ;
		else
			return m_series[col - 1].elementAt(row);
	}
	public String getColumnName(int column) {
		if (column == 0)
		{
			return m_bundle.getString("Time");
		} else
  		{
			return m_labels[column - 1];

		}   
	}
	/*
	 * JTable uses this method to determine the default renderer/
	 * editor for each cell.
	 */
	public Class getColumnClass(int c) {
		// Takes the class from row 0, so it assumes the model has at least one row.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object value, int row, int col) {
		return;
	}                              
}
