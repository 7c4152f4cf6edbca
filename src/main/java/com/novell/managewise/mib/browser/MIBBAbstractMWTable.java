package com.novell.managewise.mib.browser;

import com.novell.utility.table.MWTable;

import javax.swing.JFrame;

/**
 * This is the MIBBrowser implementation for AbstractMWTable.
 */
public final class MIBBAbstractMWTable extends AbstractMWTable
{

  /**
   * Creates new MIBBAbstractMWTable.
   *
   * @param frame MWTable's JFrame owner.
   * @param table The MWTable to provide functionality for.
   */
  public MIBBAbstractMWTable(JFrame frame, MWTable table)
  {
    super(frame,table);
  }

  /**
   * Returns the string that identifies which file to access
   * the serialized data from.
   */
  public String getSerializeFileName()
  {
    // A fixed name, so every instance reads and writes the same serialized store.
    return "MIBBData";
  }

}
