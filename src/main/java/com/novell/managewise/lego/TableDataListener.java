package com.novell.managewise.lego;

/**
 *  TableDataListener can be used as a successor to the DataListener interface.
 */
public interface TableDataListener extends DataListener {

  /**
   * TableDataDefinition always passes 0 for both indexes.
   */
  public abstract void rowDataNotification(DataDefinition element,
      Row changedRow, int minIndex, int maxIndex);

  public abstract void rowDeleted(DataDefinition element,
      Row deletedRow);

  /**
   * TableDataDefinition reports inserted rows through rowDataNotification instead.
   */
  public abstract void rowInserted(DataDefinition element,
      Row insertedRow);

}
