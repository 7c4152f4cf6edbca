/*
 * m_nextRow carries the printing position from one printNextPage call to the next, and beginJob
 * resets it to 0 so the same object can print again. Each page repeats the title and headings
 * before its rows.
 */
package com.novell.utility.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Prints the rows of a table: a title line, then on each page the column headings and as many
 * rows as fit. The columns keep their shown order and their widths in proportion; an icon is drawn
 * as it is shown.
 */
public class TablePrint implements PrintObject
{
    private final JTable m_table;
    private final String m_title;
    private int m_x, m_y, m_width, m_height;
    private FontMetrics m_fontMetrics;
    private int m_nextRow = 0;

    public TablePrint(JTable table, String title)
    {
        m_table = table;
        m_title = title;
    }

    public void beginJob(int x, int y, int width, int height, Font font, FontMetrics fontMetrics)
    {
        m_x = x;
        m_y = y;
        m_width = width;
        m_height = height;
        m_fontMetrics = fontMetrics;
        m_nextRow = 0;
    }

    public boolean printNextPage(Graphics g)
    {
        int line = m_fontMetrics.getHeight();
        int y = m_y + m_fontMetrics.getAscent();
        if (m_title != null && m_title.length() > 0) {
            g.drawString(m_title, m_x, y);
            y += line * 2;
        }
        TableColumnModel columns = m_table.getColumnModel();
        int count = columns.getColumnCount();
        // left holds the x offset of each column edge, widths scaled to the page: columns 100 and
        // 300 wide on a 600 page give 0, 150 and 600.
        int[] left = new int[count + 1];
        int total = Math.max(1, columns.getTotalColumnWidth());
        for (int c = 0; c < count; c++)
            left[c + 1] = left[c] + columns.getColumn(c).getWidth() * m_width / total;
        for (int c = 0; c < count; c++)
            drawCell(g, String.valueOf(columns.getColumn(c).getHeaderValue()), left, c, y);
        g.drawLine(m_x, y + m_fontMetrics.getDescent(), m_x + m_width, y + m_fontMetrics.getDescent());
        y += line;
        int rows = m_table.getRowCount();
        // y is the baseline of the next row, and a row is printed while that baseline lies within
        // the printable area.
        while (m_nextRow < rows && y <= m_y + m_height) {
            for (int c = 0; c < count; c++) {
                // JTable.getValueAt takes view indices, matching the column model's shown order
                // used for the headings.
                Object value = m_table.getValueAt(m_nextRow, c);
                if (value instanceof Icon)
                    ((Icon) value).paintIcon(m_table, g, m_x + left[c], y - m_fontMetrics.getAscent());
                else
                    drawCell(g, value == null ? "" : value.toString(), left, c, y);
            }
            m_nextRow++;
            y += line;
        }
        // True while rows remain, so ViewPrint asks for another page.
        return m_nextRow < rows;
    }

    private void drawCell(Graphics g, String text, int[] left, int column, int y)
    {
        // The cell clips text to its column, less 2 pixels to keep a gap before the next column.
        Graphics cell = g.create(m_x + left[column], y - m_fontMetrics.getAscent(),
                                 left[column + 1] - left[column] - 2, m_fontMetrics.getHeight());
        cell.drawString(text, 0, m_fontMetrics.getAscent());
        cell.dispose();
    }
}
