/*
 * Renders every legend cell with one shared panel wrapping a label, recoloured on each call: the
 * text takes the row's colour from the data model, and the background is black for selected rows
 * and white otherwise.
 */
package com.novell.managewise.mib.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Renders Legend Panel Cells.</p>
 *
 */
public class LegendCellRenderer implements TableCellRenderer
{

  LegendDataModel model;
  JPanel panel;
  JLabel label;

  /**
   * Holds the last rendered text, so a null cell value shows the text of the previous cell drawn.
   */
  String str = "";

  /**
   * <p>Creates a legend cell renderer.</p>
   */
  public LegendCellRenderer(LegendDataModel model)
  {
    this.model = model;

    panel = new JPanel();

    panel.setLayout(new GridLayout(1, 1, 1, 1));

    label = new JLabel();

    panel.add(label);

  }

  /**
   * Called from <code> JTable.prepareRenderer()</code> to set
   * the value to be rendered.
   */
  public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus,
      int row, int column)
  {
    if (value != null)
      str = value.toString();
    label.setForeground(model.getColor(row));
    Color foreground = Color.black;
    Color background;
    if (isSelected)
      background = Color.black;
    else
      background = Color.white;
    // A JLabel is not opaque by default, so the panel's background is the one that shows.
    label.setBackground(background);
    label.setText(str);
    panel.setBackground(background);
    return panel;
  }

}
