/*
 * Shows find results in a Swing table whose model is picked by index from an array of
 * FindTableModel instances, one per find type chosen through setFindType. find runs the search on
 * that model, installs it, refits the columns, attaches renderers and reports the row count in a
 * status label under the table; getTablePanel supplies the panel that holds both. A double-click
 * passes the selected row's three object entries to the FindInterface, and run moves the atlas
 * view's selection and scroll position to the selected row's object.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewDimension;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumn;

class FindTable extends JTable implements Runnable
{
     /**
      * Index into m_findTableModel, read by find, run and the double-click handler, so it must be
      * a valid index before any of them runs.
      */
     protected int m_tabType;

     /*
     * FindTableMouseAdapter
     */
     static class FindTableMouseAdapter extends MouseAdapter
     {

          private FindTable findTable;
          FindTableModel tableModel;
          int selIndex;

          public void mouseClicked(MouseEvent evt)
          {
               if(evt.getClickCount() != 2)
                    return;

               // The root window is looked up on the first double-click, since a freshly built
               // table is not yet in a window, and is then cached for the wait cursor.
               if(findTable.m_rootWindow == null)
                    findTable.m_rootWindow = (Window) SwingUtilities.getRoot(findTable);

               Cursor saveCurosr = AtlasSnStaticUtils.setWaitCursor(findTable.m_rootWindow);

               tableModel = findTable.m_findTableModel[findTable.m_tabType];
               // Object entries are stored flat in row-major order, columnCount per row, so row 2
               // of a three-column table starts at index 6 and its entries sit at 6, 7 and 8.
               selIndex = findTable.getSelectedRow() * tableModel.getColumnCount();
               ObjectEntry scope = (ObjectEntry)tableModel.getObjectEntryAt(selIndex);
               ObjectEntry pageContainer = (ObjectEntry)tableModel.getObjectEntryAt(selIndex+1);
               ObjectEntry ei = (ObjectEntry)tableModel.getObjectEntryAt(selIndex+2);

               findTable.m_findInterface.handleFind(scope,pageContainer,ei);

               AtlasSnStaticUtils.resetCursor(findTable.m_rootWindow,saveCurosr);

          }

          FindTableMouseAdapter(FindTable ft)
          {
               super();

               findTable = ft;
          }
     }

     /**
      * Parsed as an integer in the constructor to give the preferred viewport height in pixels; a
      * non-numeric value makes construction throw NumberFormatException.
      */
     protected static String m_tableHeight = AtlasHelper.getResourceString("Table Height");

     protected JPanel m_scrollPanel;
     protected JScrollPane m_scrollPane;
     protected JLabel m_statusLabel;

     protected FindTableModel[] m_findTableModel;
     protected Shell m_shell;
     private MessageFormat m_statusStr;

     Window m_rootWindow;
     FindInterface m_findInterface;
     FindTableModel m_thisTableModel;


     FindTable(FindTableModel[] findTableModel, Shell shell, FindInterface fi)
     {
          super();

          m_findTableModel = findTableModel;
          m_shell = shell;
          m_findInterface = fi;

          addMouseListener(new FindTableMouseAdapter(this));

          setShowGrid(false);

          // Set table size
          setPreferredScrollableViewportSize(
               new Dimension(getSize().width, Integer.parseInt(m_tableHeight)));

          // Prevent the user from resizing the columns to zero width
          Enumeration columnEnumeration = getColumnModel().getColumns();
          TableColumn tableColumn;
          while (columnEnumeration.hasMoreElements())
          {
               tableColumn = (TableColumn)columnEnumeration.nextElement();
               tableColumn.setMinWidth(10);
          }

          // disallow column reordering
          getTableHeader().setReorderingAllowed(false);

          // The table is wrapped in a scroll pane inside m_scrollPanel, and callers place the
          // panel from getTablePanel rather than the table itself.
          m_scrollPane = new JScrollPane(this);
          // Create a panel to hold the scroller
          m_scrollPanel = new JPanel();
          m_scrollPanel.setLayout(new BorderLayout());
          m_scrollPanel.add(m_scrollPane, BorderLayout.CENTER);
          m_scrollPane.getViewport().setBackground(Color.white);
          m_scrollPanel.setBackground(Color.white);

          m_statusLabel = new JLabel();
          m_statusLabel.setOpaque(true);
          m_statusLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
          // Argument {0} of this pattern receives the row count in find.
          m_statusStr = new
               MessageFormat(AtlasHelper.getResourceString("object(s) found"));

          m_scrollPanel.add(m_statusLabel, BorderLayout.SOUTH);

     }

     protected Container getTablePanel()
     {

          return m_scrollPanel;

     }

     protected void setFindType(int findType)
     {

          m_tabType = findType;

     }

     protected void find(int startRow, String searchTxt)
     {

          m_thisTableModel = m_findTableModel[m_tabType];

          m_thisTableModel.find(startRow, searchTxt);
          // setModel rebuilds the table's columns from the model, so column sizing and renderers
          // must follow it; renderers attached before this call would be lost with the old
          // columns.
          setModel(m_thisTableModel);

          sizeColumnsToFit(-1);

          m_thisTableModel.createCellRenderer(this);

          // update the status text
          Object [] arguments = {new Integer(m_thisTableModel.getRowCount())};
          m_statusLabel.setText(m_statusStr.format(arguments));


     }

     public void run()
     {
          // Move atlas selection to what is selected in the table

          AtlasSnViewCanvas atlasSnViewCanvas =
               AtlasSnStaticUtils.getViewCanvas(m_shell);
          if (atlasSnViewCanvas == null)
          {
               return;
          }

          m_thisTableModel = m_findTableModel[m_tabType];

          int selRow = getSelectedRow();
          int selIndex = selRow * m_thisTableModel.getColumnCount();

          // Offset 2 is the third column of the selected row, the same entry the double-click
          // handler passes as its last argument.
          AtlasSnObject atlasSnObject =
               (AtlasSnObject)m_thisTableModel.getViewObject(selIndex+2);


          if(atlasSnObject == null) {
               return;
          }

          AtlasViewAdapter atlasViewObject = (AtlasViewAdapter)atlasSnObject.getViewObject();

          AtlasViewPoint p = atlasViewObject.getLocation();
          // A synthetic single-click press at the object's location is dispatched to the canvas so
          // its own mouse handling performs the selection.
          MouseEvent e = new MouseEvent( atlasSnViewCanvas,
                                         MouseEvent.MOUSE_PRESSED,
                                         System.currentTimeMillis(),
                                         0,
                                         p.x,
                                         p.y,
                                         1,
                                         false);

          atlasSnViewCanvas.dispatchEvent(e);

          if(!atlasSnObject.isViewObjInBox(atlasSnViewCanvas.getVisibleRect()))
          {
               //Set scroll position

               AtlasViewDimension size = atlasViewObject.getSize();

               // The canvas's direct parent must be a JViewport, as when it sits in a scroll pane;
               // otherwise this cast throws.
               JViewport viewport = (JViewport) atlasSnViewCanvas.getParent();
               // The view origin is set one object size up and left of the object's location: for
               // location (500,300) and size (40,20) the viewport shows from (460,280).
               viewport.setViewPosition(
                    new Point(p.x - size.width,
                              p.y - size.height));
          }
          else
          {
               // The object is already visible, so only a repaint is needed to show the new
               // selection.
               atlasSnViewCanvas.repaint();
          }
     }
}
