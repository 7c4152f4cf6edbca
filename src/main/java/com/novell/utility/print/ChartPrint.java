/*
 * beginJob keeps the printable area and font metrics, and printNextPage draws everything on one
 * page and always returns false, so the job has a single page.
 */
package com.novell.utility.print;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import java.awt.Component;

/**
 * Prints a chart on one page: a title line, then the chart laid out at the size that fits the rest
 * of the page, as a print job's graphics draw unscaled.
 */
public class ChartPrint implements PrintObject
{
    private final Component m_chart;
    private final String m_title;
    private int m_x, m_y, m_width, m_height;
    private FontMetrics m_fontMetrics;

    public ChartPrint(Component chart, String title)
    {
        m_chart = chart;
        m_title = title;
    }

    public void beginJob(int x, int y, int width, int height, Font font, FontMetrics fontMetrics)
    {
        m_x = x;
        m_y = y;
        m_width = width;
        m_height = height;
        m_fontMetrics = fontMetrics;
    }

    public boolean printNextPage(Graphics g)
    {
        int top = m_y;
        if (m_title != null && m_title.length() > 0) {
            g.drawString(m_title, m_x, m_y + m_fontMetrics.getAscent());
            top += m_fontMetrics.getHeight() * 2;
        }
        Dimension size = m_chart.getSize();
        // One scale for both sides keeps the chart's shape: a 500 by 700 area, a 15-pixel line
        // (title takes 30) and a 400 by 720 chart give min(1.25, 670 / 720) = 0.93, so 372 by 670.
        double scale = Math.min(m_width / (double) Math.max(1, size.width),
                                (m_height - (top - m_y)) / (double) Math.max(1, size.height));
        m_chart.setSize((int) (size.width * scale), (int) (size.height * scale));
        m_chart.validate();
        Graphics chart = g.create(m_x, top, m_chart.getWidth(), m_chart.getHeight());
        try {
            m_chart.printAll(chart);
        }
        finally {
            chart.dispose();
            // Done in finally so the chart goes back to its screen size even when printing throws.
            m_chart.setSize(size);
            m_chart.validate();
        }
        return false;
    }
}
