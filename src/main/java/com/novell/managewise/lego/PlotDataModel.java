package com.novell.managewise.lego;

import java.util.Vector;

import jclass.chart.ChartDataModel;
import jclass.chart.ChartDataModelUpdate;

/**
 * Chart row 0 is a sequence of serial numbers and row n is m_data[n-1], so the row count is the
 * series count plus one.
 */
public class PlotDataModel extends ChartDataModel {

    private Number[][] m_data;
    private String[]   m_label;
    private int serialNum = 1;

    public PlotDataModel(){
    }

    public PlotDataModel(Number[][] data,String[] label){
	m_data =  data;
	m_label = label;
	// For example, 3 series give 4 chart rows.
	serialNum = m_data.length+1;
    }

    public void setNumRows(int num) {
	serialNum = num;
    }
    public void setData(Number[][] data) {
	m_data = data;
    }

    public void setLabel(String[] label) {
	m_label = label;
    }

    public Number[][] getData() {
	return m_data;
    }

    public String[] getLabel() {
	return m_label;
    }

    //method overriding form ChartDataModel
    public int getDataInterpretation(){
	return 0;
    }

    //method overriding form ChartDataModel
    public Object getDataItem(int series, int point){
	Object o = null;
	if (series == 0){
	    return new Integer(point);
	}
	o = m_data[series-1][point];
	return o;
    }

    //method overRiding form ChartDataModel
    public boolean setDataItem(int series, int point, Object newval){
	if (series == 0){
	    return false;
	}
	m_data[series-1][point] = (Number)newval;
	return true;
    }

    //method overRiding form ChartDataModel
	    public Vector getRow(int series){
		Vector v = new Vector();
		// Row 0 numbers the points of the first series. For example, 5 samples give 0,1,2,3,4.
		if (series == 0){
		    Number[] n =  m_data[series];
		    for (int i = 0; i < n.length ; i++){
			v.addElement(new Integer(i));
		    }
		    return v;
		}
		// Later rows are shifted by one because row 0 is the serial-number row.
		Number[] n =  m_data[series-1];
		for (int i = 0; i < n.length ; i++){
		    v.addElement(n[i]);
		}
		return v;
	    }

    //method overRiding form ChartDataModel
    public int getNumRows(){
	return serialNum;
    }

    //method overidding from ChartDataModel
    public String[] getPointLabels(){
	return null;
    }

    //method overriding from ChartDataModel
    public String getSeriesName(int i){
	return m_label[i];
    }

    //method overRiding form ChartDataModel
    public String getSeriesLabel(int i) {
	return getSeriesName(i);
    }

    //method overRiding form ChartDataModel
    public String getName(){
	return new String("");
    }

    /**
     *  This method is called whenever a new value is received.
     */
    public void newValue(Number[][] data,String[] label) {
	m_data = data;
	m_label = label;
	serialNum = m_data.length+1;
	// Observers are notified only after setChanged marks the model as changed.
	setChanged();
	notifyObservers(new ChartDataModelUpdate(14,0,0));
    }
}
