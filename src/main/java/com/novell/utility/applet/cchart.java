/*
 * A canvas that gathers chart settings and data through its setters and draws them all in paint.
 * setCol sizes the column colour and label lists, and addCol then fills one slot of each, so
 * setCol must come first. addRow appends a row of values with its label and asks for a repaint.
 * paint works top down: title, legend, one band per row, then the scale axis, deriving band
 * height, bar thickness and plot width from the canvas size, the font and the counts of rows and
 * columns.
 */
package com.novell.utility.applet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * The drawing of the Chart applet: one line per row of data, top to bottom, each with its label
 * and one bar per column in the column's colour, measured on a horizontal value axis from the
 * minimum to the maximum. Presentation style 1 draws bars; any other style joins the values of
 * each column with a line. The extended style is a set of bits: 1 shows the legend of the
 * columns, 2 writes each value beside it with the set number of decimals. A scale of n above 0
 * divides the value axis into n marked parts. Values equal to the "not a number" value are left
 * out. Colours are RGB integers.
 */
public class cchart extends Canvas
{
    private final Vector m_colColors = new Vector();
    private final Vector m_colLabels = new Vector();
    private final Vector m_rows = new Vector();
    private final Vector m_rowLabels = new Vector();
    /**
     * NaN never equals anything under ==, so paint also tests Double.isNaN; a set value such as -1
     * is matched by == instead.
     */
    private double m_nan = Double.NaN;
    private String m_title = null;
    private int m_presStyle = 1;
    private int m_presExtStyle = 3;
    private int m_scale = 0;
    private int m_min = 0;
    private int m_max = 1;
    private int m_dec = 2;

    public void clearData()
    {
        m_colColors.removeAllElements();
        m_colLabels.removeAllElements();
        m_rows.removeAllElements();
        m_rowLabels.removeAllElements();
    }

    public void setNan(double nan)
    {
        m_nan = nan;
    }

    public void setFont(String name, int style, int size)
    {
        setFont(new Font(name, style, size));
    }

    public void setBkColor(int rgb)
    {
        setBackground(new Color(rgb));
    }

    public void setTitle(String title)
    {
        m_title = title;
    }

    public void setPress(int presStyle, int presExtStyle)
    {
        m_presStyle = presStyle;
        m_presExtStyle = presExtStyle;
    }

    public void setVal(int scale)
    {
        m_scale = scale;
    }

    public void setMinMax(int min, int max)
    {
        m_min = min;
        m_max = max;
    }

    public void setDec(int dec)
    {
        m_dec = dec;
    }

    public void setCol(int columns)
    {
        // Vector.setSize pads new slots with null and cuts slots beyond columns; a slot left null
        // is drawn black by colorOf.
        m_colColors.setSize(columns);
        m_colLabels.setSize(columns);
    }

    public void addCol(int index, int rgb, String label)
    {
        m_colColors.setElementAt(new Color(rgb), index);
        m_colLabels.setElementAt(label, index);
    }

    public void addRow(double[] values, String label)
    {
        m_rows.addElement(values);
        m_rowLabels.addElement(label);
        repaint();
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        int line = fm.getHeight();
        int width = getSize().width;
        int y = 4;
        if (m_title != null) {
            g.setColor(Color.black);
            g.drawString(m_title, (width - fm.stringWidth(m_title)) / 2, y + fm.getAscent());
            y += line + 4;
        }
        // The column count comes from the label list, so if setCol is never called, no bars,
        // legend entries or lines are drawn.
        int columns = m_colLabels.size();
        if ((m_presExtStyle & 1) != 0) {
            int x = 4;
            for (int c = 0; c < columns; c++) {
                String label = String.valueOf(m_colLabels.elementAt(c));
                g.setColor(colorOf(c));
                g.fillRect(x, y + 2, line - 4, line - 4);
                g.setColor(Color.black);
                g.drawString(label, x + line, y + fm.getAscent());
                x += line + fm.stringWidth(label) + 12;
            }
            y += line + 4;
        }
        int labelWidth = 0;
        for (int r = 0; r < m_rowLabels.size(); r++)
            labelWidth = Math.max(labelWidth, fm.stringWidth(String.valueOf(m_rowLabels.elementAt(r))));
        int left = 8 + labelWidth;
        // The plot keeps an 8-pixel margin on the right and, when values are written, also the
        // width of seven digits, room for the text beside the longest bar.
        int plotWidth = Math.max(1, width - left - 8 - (((m_presExtStyle & 2) != 0) ? fm.stringWidth("0000000") : 0));
        int rowHeight = Math.max(line, columns * 6);
        int scaleHeight = (m_scale > 0) ? line + 6 : 0;
        int rows = m_rows.size();
        // Rows stretch to share the height left below the title, legend and scale: a 720-high
        // canvas with y at 40, no scale and 10 rows gives (720 - 40 - 0 - 4) / 10 = 67, and with 3
        // columns each bar is (67 - 4) / 3 = 21 pixels.
        if (rows > 0)
            rowHeight = Math.max(rowHeight, (getSize().height - y - scaleHeight - 4) / rows);
        int bar = Math.max(1, (rowHeight - 4) / Math.max(1, columns));
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(m_dec);
        format.setMaximumFractionDigits(m_dec);
        // Per column, the point of the previous row's value in line style; -1 means none yet,
        // which cannot clash with a drawn x since that is at least left.
        int[] lastX = new int[columns];
        int[] lastY = new int[columns];
        java.util.Arrays.fill(lastX, -1);
        for (int r = 0; r < rows; r++) {
            double[] values = (double[]) m_rows.elementAt(r);
            int top = y + r * rowHeight;
            g.setColor(Color.black);
            g.drawString(String.valueOf(m_rowLabels.elementAt(r)), 4, top + (rowHeight + fm.getAscent()) / 2);
            for (int c = 0; c < columns && c < values.length; c++) {
                if (values[c] == m_nan || Double.isNaN(values[c]))
                    continue;
                // The value is placed in proportion between min and max and clamped to the plot:
                // with min 0, max 1 and plotWidth 200, 0.5 gives 100, and 1.5 gives 300, cut to
                // 200. The divisor is at least 1, so min equal to max does not divide by zero.
                int length = (int) ((values[c] - m_min) * plotWidth / Math.max(1, m_max - m_min));
                length = Math.max(0, Math.min(plotWidth, length));
                int barTop = top + 2 + c * bar;
                g.setColor(colorOf(c));
                if (m_presStyle == 1) {
                    g.fillRect(left, barTop, length, Math.max(1, bar - 1));
                } else {
                    if (lastX[c] >= 0)
                        g.drawLine(lastX[c], lastY[c], left + length, top + rowHeight / 2);
                    lastX[c] = left + length;
                    lastY[c] = top + rowHeight / 2;
                }
                if ((m_presExtStyle & 2) != 0) {
                    g.setColor(Color.black);
                    g.drawString(format.format(values[c]), left + length + 2, barTop + fm.getAscent() - 2);
                }
            }
        }
        if (m_scale > 0) {
            int axis = y + rows * rowHeight + 2;
            g.setColor(Color.black);
            g.drawLine(left, axis, left + plotWidth, axis);
            // The scale has m_scale + 1 ticks: with m_scale 4 and plotWidth 200 they fall at left
            // + 0, 50, 100, 150 and 200, marked in equal steps such as 0.00, 0.25 up to 1.00 for
            // min 0 and max 1.
            for (int i = 0; i <= m_scale; i++) {
                int x = left + i * plotWidth / m_scale;
                g.drawLine(x, axis, x, axis + 4);
                String mark = format.format(m_min + (m_max - m_min) * (double) i / m_scale);
                g.drawString(mark, x - fm.stringWidth(mark) / 2, axis + 4 + fm.getAscent());
            }
        }
    }

    private Color colorOf(int column)
    {
        Object color = m_colColors.elementAt(column);
        return (color == null) ? Color.black : (Color) color;
    }
}
