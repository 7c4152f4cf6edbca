package com.novell.utility.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Something that ViewPrint prints, page by page.
 */
public interface PrintObject
{
    /**
     * Called once before the first page with the printable area of a page (inside the margins)
     * and the font of the job.
     */
    void beginJob(int x, int y, int width, int height, Font font, FontMetrics fontMetrics);

    /**
     * Draws the next page.
     *
     * @return true while more pages follow
     */
    boolean printNextPage(Graphics g);
}
