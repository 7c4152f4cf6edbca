/*
 * Sorts a table from clicks on its header. A press marks the column in the SortButtonRenderer and
 * has the table's SortableTableModel sort by it, and a release clears the mark. The int[]
 * constructor limits sorting to the listed view columns, and the JPanel constructor shows that
 * panel while the sort runs.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.table.JTableHeader;

public class HeaderListener extends MouseAdapter {

  JTableHeader header;
  SortButtonRenderer renderer;
  JPanel glass = null;
  int[] sort;
  boolean filter = false;

  public HeaderListener(JTableHeader header, SortButtonRenderer renderer, JPanel pan) {
      this.header = header;
      this.renderer = renderer;
      this.glass = pan;
  }
  public HeaderListener(JTableHeader header, SortButtonRenderer renderer, int[] srt) {
      this.header = header;
      this.renderer = renderer;
      filter=true;
      sort = srt;
  }
  public void mousePressed(MouseEvent e) {
    if (header.getResizingColumn() != null) {
      return;
    }
    // The view index drives the renderer and the filter, while the model index drives the sort;
    // the two differ once columns are moved.
    int col = header.columnAtPoint(e.getPoint());
    int sortCol = header.getTable().convertColumnIndexToModel(col);
    if(filter){
      if(!search(col))
	return;
    }

    renderer.setPressedColumn(col);
    renderer.setSelectedColumn(col);
    header.repaint();

    if (header.getTable().isEditing()) {
      header.getTable().getCellEditor().stopCellEditing();
    }

    boolean isAscent;
    // Renderer state 1 means ascending, and any other state sorts descending.
    if (1 == renderer.getState(col)) {
      isAscent = true;
    }
    else {
      isAscent = false;
    }
    if (glass != null) {
      glass.setVisible(true);
    }
    ( (SortableTableModel) header.getTable().getModel()).
    sortByColumn(sortCol, isAscent);

    if (glass != null) {
      glass.setVisible(false);
    }
}

  public void mouseReleased(MouseEvent e) {
    int col = header.columnAtPoint(e.getPoint());
    renderer.setPressedColumn( -1); // clear
    header.repaint();
}
  public boolean search(int col){
    for(int i=0;i<sort.length;i++){
      if(sort[i]==col){
	return true;
      }
    }
    return false;
}





}
