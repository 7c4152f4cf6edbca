package com.novell.managewise.lego;

/**
 * The TableListenerAdapter is an empty adapter for the TableDataListener. It is
 * a convenience so new version of the API which add methods onto the
 * TableDataListener interface do not break any client code. You simply need to
 * override the methods that interest you.
 */
public class TableListenerAdapter implements TableDataListener {

  public void rowDataNotification(DataDefinition element, Row changedRow,
      int firstRow, int lastRow) {
  }

  public void rowDeleted(DataDefinition element, Row deletedRow) {
  }

  public void rowInserted(DataDefinition element, Row insertedRow) {
  }

  /**
   * Every method here, including this one inherited from DataListener, does nothing; override only
   * the ones you need.
   */
  public void DataNotification(DataDefinition element,
      int errorStatus, int errorIndex) {
  }
}
