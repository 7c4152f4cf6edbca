/*
 * Swing table model that serves FddiDisplayRow objects held in a Vector, one object per table row,
 * and looks up column headers in a resource bundle. Rows are added and cleared through addElement
 * and removeAllElements, which lock the vector and drop the cached row. getValueAt keeps the last
 * row it fetched, so reading several columns of one row does only one vector lookup.
 * getColumnClass reports column 0 as Integer, 11 as IntegerDataItem, 12 to 17 as CounterDataItem
 * and every other column as String. It loads each of these classes on first use and keeps it in a
 * static field.
 */
package com.novell.managewise.lsm.fddi;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Description:  This class is Table Model </p>
 */

public class FDDITableModel extends AbstractTableModel
							implements FDDIConstants {

  transient private Vector displayData = null;

  /**
   * Index and object of the row last returned by getValueAt; setting curDisplayRow to null forces
   * the next read to fetch the row again.
   */
  private transient int curDisplayRowNo;
  private transient FddiDisplayRow curDisplayRow;

  /**
   * Headers are keyed by the column index as a string, e.g. column 3 uses key "3"; the bundle is
   * read from FddiViewSnapin when the model is built.
   */
  public transient ResourceBundle fddiResourceBundle = FddiViewSnapin.rb;

  public FDDITableModel() {

    displayData   = new Vector(0);

  }

  public int getRowCount() {

    return this.size();
  }

  public int getColumnCount() {

    return NO_OF_COLUMNS;
  }

  public String getColumnName(int i) {

    return fddiResourceBundle.getString(Integer.toString(i));
  }

	public Object getValueAt(int row, int col) {

	  
	  synchronized(displayData)
	  {
		
		// the last requested row is cached until a different row is asked for
		if (curDisplayRowNo != row || curDisplayRow == null)
		{
		  curDisplayRowNo = row;
	  
		  // An index past the end yields a blank FddiDisplayRow, so column 0 reads 0 and every
		  // other column reads null.
		  if (displayData.size() > curDisplayRowNo)
		  curDisplayRow = (FddiDisplayRow)displayData.elementAt(curDisplayRowNo);
	  else
				  curDisplayRow = new FddiDisplayRow();
		}
		return curDisplayRow.getDisplayData(col);
	  }
	}

  /**
   * Filled on first use by getColumnClass and reused after that.
   */
  static Class integerClass;
  static Class stringClass;
  static Class integerDataItemClass;
  static Class counterDataItemClass;

  public Class getColumnClass(int col) {

    Class colClass = null;

    // The order of these cases matches the field order in FddiDisplayRow.getDisplayData, so each
    // class describes what that column returns.
    switch(col)
    {
      case 0:
        colClass = integerClass != null ? integerClass : ( integerClass = loadClass("java.lang.Integer"));
        break;
      case 11:
        colClass = integerDataItemClass != null ? integerDataItemClass : ( integerDataItemClass = loadClass("com.novell.managewise.lego.IntegerDataItem"));
        break;
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        colClass = counterDataItemClass != null ? counterDataItemClass : ( counterDataItemClass = loadClass("com.novell.managewise.lego.CounterDataItem"));
        break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      default:
        colClass = stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"));
    }
    return colClass;
  }

  public void removeAllElements() {

    synchronized(displayData)
    {
      displayData.removeAllElements();
      curDisplayRow = null;
    }
  }


  /**
   * The cached row is the same object as the one in the vector, so it sees the reset without being
   * cleared.
   */
  public void resetOrderData()
  {
	synchronized(displayData)
	{
	  for (int i = 0; i < displayData.size(); i++)
	  {
		((FddiDisplayRow)displayData.elementAt(i)).order = 0;
	  }
	}
  }

  /**
   * Not synchronized; an index outside 0 to size()-1 makes Vector throw
   * ArrayIndexOutOfBoundsException.
   */
  public Object elementAt(int index)
  {
	return displayData.elementAt(index);
  }

  public int size() {

  	if(displayData == null)
	  return 0;
	else
	  return displayData.size();
  }

  public void addElement(Object obj) {

	synchronized(displayData)
	{
	  displayData.addElement(obj);
	  curDisplayRow = null;
	}
  }

  /**
   * Turns a missing class into an Error, so getColumnClass needs no checked exception handling.
   */
  static Class loadClass(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }




  }
