/*
 * Table model for find results, with cell text, object entries and icons kept in three parallel
 * Vectors laid out row-major, so cell (row, col) is at index row * column count + col. Subclasses
 * supply the column labels in m_findLabels and fill the vectors in find. The constructor resolves
 * the shell's tree selection to the Atlas namespace to get the utility object and client those
 * subclasses use. Cell renderers read icons from the same flat layout and show a tooltip when text
 * is too wide.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlasclient.Client;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlassnapinsdefs.AtlasSnDefs;
import com.novell.managewise.utility.LinkedRuntimeException;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public abstract class FindTableModel extends AbstractTableModel
{
     static class FindTableCellRenderer extends DefaultTableCellRenderer {

          private FindTableModel findTableModel;

          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
          {
               // Pass the background and foreground colours
               if (isSelected) {
                    setBackground(table.getSelectionBackground());
                    setForeground(table.getSelectionForeground());
               } else {
                    setBackground(table.getBackground());
                    setForeground(table.getForeground());
               }

               TableColumn tableColumn = table.getColumnModel().getColumn(column);

               setText((String)value);

               // Same flat index as getValueAt, so the icon is the one stored for this cell.
               Icon icon = (Icon)findTableModel.getImageAt(row*findTableModel.getColumnCount() + column);
               setIcon(icon);

               // Make sure value isn't null
               if (value == null) {
                  return this;
               }

               // Check if the text is longer than the current cell width

               // value length
               int textWidth = getFontMetrics(getFont()).stringWidth((String)value);
               // column width
               int colWidth = tableColumn.getWidth();
               // image width (must have little padding)
               int imageWidth = icon.getIconWidth();

               // The tooltip appears once text crowds out the icon and padding: a 120-pixel column
               // with a 16-pixel icon leaves 97 pixels, so text 97 pixels or wider gets its full
               // text as tooltip.
               if (value != null && (textWidth >= (colWidth - imageWidth - ICON_PADDING)))
               {
                    setToolTipText((String)value);
               }
               else
               {
                    setToolTipText(null);
               }
               return this;
          }

          FindTableCellRenderer(FindTableModel ftm)
          {
               super();
               findTableModel = ftm;
          }
     }


     /**
      * Indexed by the PAGE, SEGMENT and COMPUTER constants below.
      */
     protected static final String[] m_allLabels =
          {
               AtlasHelper.getResourceString("Page"),
               AtlasHelper.getResourceString("Segment"),
               AtlasHelper.getResourceString("Computer")
          };

     /**
      * Set by subclasses; its length is the column count and each row's stride in the vectors.
      */
     protected String[] m_findLabels;

     protected Vector m_dataVector = new Vector();
     protected Vector m_objectEntry = new Vector();
     protected Vector m_images = new Vector();

     protected static final int PAGE     = 0;
     protected static final int SEGMENT  = 1;
     protected static final int COMPUTER = 2;

     protected Shell m_shell;
     protected AtlasSnUtil m_atlasSnUtil;
     protected Client m_client;

     protected static final int ICON_PADDING = 7;

     abstract void find(int startRow, String searchTxt);

     FindTableModel(Shell shell)
     {
          try
          {
               m_shell  = shell;

               // Get the ObjectEntry and AtlasSnUtil object for this node
               ObjectEntry sel = shell.getTreeSelection();
               NamespaceSnapin ns = sel.getObjectType().getNamespace();

               // A selection from another namespace is mapped to its Atlas counterpart and the
               // Atlas snapin is fetched, so the cast below applies.
               if (!(ns instanceof AtlasSn)) {

                   sel = CrossNamespaceSupport.mapObjectEntryToNamespace(sel, AtlasSnDefs.NAMESPACE_UNIQUE_ID);
                   ns = shell.getNamespaceSnapin(AtlasSnDefs.NAMESPACE_UNIQUE_ID);
               }

               m_atlasSnUtil = ((AtlasSn)ns).getAtlasSnUtil(sel);
               m_client = m_atlasSnUtil.getClient();

          }
          catch (Exception e)
         {
             // Any failure, including the cast, is rethrown unchecked with the original as cause,
             // so construction fails instead of leaving m_atlasSnUtil unset.
             throw new LinkedRuntimeException(e.getMessage(), e);
          }

     }

     public int getColumnCount()
     {
          return m_findLabels.length;

     }

     public String getColumnName(int column)
     {
          return m_findLabels[column];

     }

     public int getRowCount()
     {
          // An empty vector returns early without touching m_findLabels, so this works before a
          // subclass sets its labels.
          if(m_dataVector.size() == 0)
               return 0;
          return m_dataVector.size() / m_findLabels.length;

     }

     public Object getValueAt(int row, int col)
     {
          if(m_dataVector.size() == 0)
               return null;
          return m_dataVector.elementAt(row*m_findLabels.length + col);

     }

     protected void createCellRenderer(JTable table)
     {
          for(int i = 0; i < getColumnCount(); i++) {
               // Columns are looked up by header name, which matches the identifier of the columns
               // JTable created from this model.
               table.getColumn(getColumnName(i)).setCellRenderer(
                       new FindTableCellRenderer(this));
          }

     }

     protected Object getDataAt(int i)
     {
          return m_dataVector.elementAt(i);

     }

     protected Object getObjectEntryAt(int i)
     {
          return m_objectEntry.elementAt(i);

     }

     protected Object getImageAt(int i)
     {
          return m_images.elementAt(i);

     }

     /**
      * All three vectors are cleared together to keep them parallel.
      */
     protected void cleanupStorage()
     {
          m_dataVector.removeAllElements();
          m_images.removeAllElements();
          m_objectEntry.removeAllElements();

     }
     protected Object getViewObject(int i)
     {
          // The index follows the flat layout, and the stored entry is converted to its Atlas view
          // object.
          ObjectEntry o = (ObjectEntry)m_objectEntry.elementAt(i);
          AtlasSnObject atlasSnObject = m_atlasSnUtil.getAtlasSnObject(o);
          return (Object)atlasSnObject;

     }



}
