/*
 * Keeps a numeric data item within 0..100. Each setData stores the value, reads it back as text
 * and parses it as a long. A null value is left as is, non-numeric text becomes 0, and values out
 * of range are replaced with the nearest bound.
 */
package com.novell.managewise.lsm;

import com.novell.managewise.lego.MathDataItem;

/* ------------------------------------------------------------
	UtilDataItem.java
	-------------------
	A data item whose value is clamped to the range 0..100.
	------------------------------------------------------------ */
public class UtilDataItem extends MathDataItem {

  public UtilDataItem() { 
  	super(); 
  }
  public UtilDataItem(String dataKey) { 
  	super(dataKey); 
  }
  public void setData(Object[] expr) {
    super.setData(expr);
    // Runs after super.setData because it reads back the value just stored there.
    checkAndValidate();
  }

  private void checkAndValidate() {
    long longValue;
    Object objectValue;
    String stringValue;
    try {
      objectValue = super.getValue();
      if (objectValue == null) return;
      stringValue = objectValue.toString();
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }
    try {
      // Text that is not a whole decimal number, such as "12.5", ends up stored as 0.
      longValue = Long.parseLong(stringValue);
    }
    catch (NumberFormatException e) {
      super.setValue(new Long(0));
      return;
    }

    // For example, 150 becomes 100 and -3 becomes 0, while 0 and 100 stay unchanged.
    if (longValue < 0 || longValue > 100) {
      if (longValue < 0) {
	System.out.println("UtilDataItem::checkAndValidate().....less than zero");
	super.setValue(new Long(0));
	return;
      }
      else {
	System.out.println("UtilDataItem::checkAndValidate()......greater than zero");
	super.setValue(new Long(100));
	return;
      }
    }
  }
}
