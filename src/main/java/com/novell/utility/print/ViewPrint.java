package com.novell.utility.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.PrintJob;

/**
 * A print job of a window. Creating it shows the print dialog; printJob prints the current
 * PrintObject on as many pages as it asks for and then closes the job. A subclass may keep the
 * job open by overriding close, to print several objects in one job; a page that fails ends the
 * job all the same.
 * Margins are in inches; the font is the job's text font.
 */
public class ViewPrint
{
    /** The user canceled the print dialog. */
    public static class PrintCanceledException extends Exception
    {
    }

    private PrintJob m_job;
    private final Font m_font;
    private final int m_top;
    private final int m_left;
    private final int m_bottom;
    private final int m_right;
    private PrintObject m_printObject = null;

    public ViewPrint(Frame parent) throws PrintCanceledException
    {
        this(parent, "", 12, null, .25, .25, .25, .25);
    }

    public ViewPrint(Frame parent, String title, int fontSize,
                     double top, double left, double bottom, double right)
        throws PrintCanceledException
    {
        this(parent, title, fontSize, null, top, left, bottom, right);
    }

    public ViewPrint(Frame parent, String title, int fontSize, String fontName,
                     double top, double left, double bottom, double right)
        throws PrintCanceledException
    {
        m_job = parent.getToolkit().getPrintJob(parent, title, new JobAttributes(), new PageAttributes());
        if (m_job == null)
            throw new PrintCanceledException();
        m_font = new Font(fontName == null ? "SansSerif" : fontName, Font.PLAIN, fontSize);
        // the page is measured in points, 72 to the inch
        m_top = (int) (top * 72);
        m_left = (int) (left * 72);
        m_bottom = (int) (bottom * 72);
        m_right = (int) (right * 72);
    }

    public void setPrintObject(PrintObject printObject)
    {
        m_printObject = printObject;
    }

    public void printJob()
    {
        try {
            Dimension page = m_job.getPageDimension();
            Graphics g = m_job.getGraphics();
            g.setFont(m_font);
            m_printObject.beginJob(m_left, m_top, page.width - m_left - m_right,
                                   page.height - m_top - m_bottom, m_font, g.getFontMetrics());
            while (true) {
                g.setFont(m_font);
                g.setColor(Color.black);
                boolean more = m_printObject.printNextPage(g);
                g.dispose();
                if (!more)
                    break;
                g = m_job.getGraphics();
            }
        }
        catch (RuntimeException | Error e) {
            end();
            throw e;
        }
        close();
    }

    /**
     * Ends the print job, which sends it to the printer.
     */
    public void close()
    {
        end();
    }

    private void end()
    {
        if (m_job != null)
            m_job.end();
        m_job = null;
    }
}
