package com.novell.utility.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import java.awt.Component;

/**
 * Prints a chart on one page: a title line, then the chart scaled to fit the rest of the page.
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
        double scale = Math.min(m_width / (double) Math.max(1, m_chart.getWidth()),
                                (m_height - (top - m_y)) / (double) Math.max(1, m_chart.getHeight()));
        Graphics2D chart = (Graphics2D) g.create();
        chart.translate(m_x, top);
        chart.scale(scale, scale);
        m_chart.printAll(chart);
        chart.dispose();
        return false;
    }
}
