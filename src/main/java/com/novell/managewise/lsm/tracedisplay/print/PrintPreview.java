/*
 * Splits the stored lines into pages sized by the page height and font, and draws one page with
 * the title, its lines and a centred page number. Call setPrintJob before getPageCount and print
 * so both use one page size; without a job a 612 by 792 page is assumed.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.ResourceBundle;
import java.util.Vector;

/** Lays the lines to print out on pages of the print job and draws a page: title, lines, number. */
public class PrintPreview extends Component {
    private String title_;
    private Vector lines_;
    private PrintJob job_;
    private int page_ = 1;

    public PrintPreview(String title, Vector lines, ResourceBundle bundle, Tracer tracer) {
        title_ = title;
        lines_ = lines;
    }

    public void setPage(int page) {
        page_ = page;
    }

    public void setPrintJob(PrintJob job) {
        job_ = job;
    }

    private int linesPerPage(Graphics g) {
        FontMetrics fm = g.getFontMetrics(getFont());
        // Four line heights are kept for title and page number: a 792-high page at 12 per line
        // gives 66 - 4 = 62 lines, and never fewer than one.
        return Math.max(1, pageSize().height / fm.getHeight() - 4);
    }

    private Dimension pageSize() {
        return job_ == null ? new Dimension(612, 792) : job_.getPageDimension();
    }

    public int getPageCount(Graphics g) {
        int n = linesPerPage(g);
        // Ceiling division: 125 lines at 62 per page give 3 pages; an empty list still counts as
        // one page.
        return Math.max(1, (lines_.size() + n - 1) / n);
    }

    /** draws page number page, counted from 0 */
    public void print(Graphics g, int page) {
        page_ = page + 1;
        if (getFont() != null) {
            g.setFont(getFont());
        }
        int h = g.getFontMetrics().getHeight();
        int n = linesPerPage(g);
        int y = 2 * h;
        g.drawString(title_ == null ? "" : title_, h, y);
        // Draws lines page*n up to (page+1)*n, cut at the list's end; tabs become spaces and
        // newlines are removed because drawString does not lay them out.
        for (int i = page * n; i < Math.min(lines_.size(), (page + 1) * n); i++) {
            y += h;
            g.drawString(String.valueOf(lines_.elementAt(i)).replace('\t', ' ').replace("\n", ""), h, y);
        }
        g.drawString(String.valueOf(page_), pageSize().width / 2, pageSize().height - h);
    }
}
