/*
 * Holds the values and labels for one pie chart. On first use addData inserts a leading
 * placeholder value, so data runs one entry ahead of label, and each series name pairs a label
 * with its value as a percentage. cleanData empties both lists so the placeholder is added again,
 * and notifyChart tells observers the model changed.
 */
package com.novell.managewise.nodemanagement.views.nodesummary;

import java.io.Serializable;
import java.util.Observable;
import java.util.Vector;

import jclass.chart.ChartDataModel;
import jclass.chart.ChartDataModelUpdate;

public class PieModel extends ChartDataModel implements Serializable{

    private Vector data = new Vector();
    private Vector label = new Vector();

   public int getDataInterpretation() {
      return 0;
   }

   public Object getDataItem(int row, int col) {
     Object obj = null;
     return data.elementAt(row);
   }

   public boolean setDataItem(int row, int column, Object aValue) {
     data.setElementAt(aValue, row);
     return true;
   }

   public Vector getRow(int row) {
     Vector myVector = new Vector();
     myVector.addElement(data.elementAt(row));
     return myVector;
  }

   public int getNumRows() {
      // The count includes the leading placeholder.
      if (data == null) return 0;
      return data.size();
   }

   public String[] getPointLabels() {
      return null;
   }

   public String getSeriesName(int row) {
       Number number = null;
       // data holds a leading placeholder, so the value for a label is one further on
       if (data.elementAt(row + 1) != null) {
            number = (Number)data.elementAt(row+1);
            return (String)label.elementAt(row) + "  " + number.longValue() + "%";
       }
       else
        return (String)label.elementAt(row);
   }

   public String getSeriesLabel(int col) {
      return getSeriesName(col);
   }

   public String getName() {
      return new String(" ");
   }

   public void addData(String s, Object o) {
       // The placeholder is added only when data is empty, that is, on the first add after
       // construction or after cleanData.
       if (data.size() < 1)
           data.addElement(new Integer(1));
       label.addElement(s);
       data.addElement(o);
   }

   public void cleanData() {
       label.removeAllElements();
       data.removeAllElements();
   }

   public void notifyChart() {
    this.setChanged();
    ((Observable)this).notifyObservers (new ChartDataModelUpdate(14, 0,0));
   }

}
