/*
 * Prints an Atlas map as a PrintObject job by cutting it into page-sized tiles. The constructor
 * records the object and view sizes and builds the title. beginJob must run first: it sets the
 * origin, font metrics and page size, and in whole-page mode it also sets the number of extra
 * pages each way. Each printNextPage call then draws the title, shifts and clips the graphics to
 * the current tile and paints the canvas. It then moves the column, then the row, counter forward
 * and returns false once no tile remains.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewDimension;
import com.novell.utility.print.PrintObject;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class AtlasPrint implements PrintObject
{
 private String m_title;

 private Font m_font;
 private FontMetrics m_fontMetrics;
 private int m_fontHeight;
 private int m_x0;
 private int m_y0;
 private int m_titleWidth;
 private int m_pageWidth;
 private int m_pageHeight;
 private int m_objWidth;
 private int m_objHeight;
 private int m_viewWidth;
 private int m_viewHeight;
 /**
  * These hold the number of pages beyond the first, not the total; getNumPages gives 0 when the
  * view fits on one page.
  */
 private double m_horizontalPages;
 private double m_verticalPages;
 /**
  * Column and row of the next tile. printNextPage moves m_x across a row before it raises m_y and
  * resets m_x to 0.
  */
 private int m_x;
 private int m_y;
 private boolean m_wholePage = false;
 AtlasSnViewCanvas m_canvas;

 public AtlasPrint(AtlasSnViewCanvas canvas,
                   AtlasViewAdapter viewObj, boolean wholePage, String title)
 {
   m_canvas = canvas;
   AtlasViewDimension dim = viewObj.getSize();
   m_objWidth  = dim.width;
   m_objHeight = dim.height;
   dim = viewObj.getViewSize();
   m_viewWidth = dim.width;
   m_viewHeight = dim.height;
   m_title = viewObj.getName() + " : " + title;
   m_wholePage = wholePage;
   m_x = 0;
   m_y = 0;
 }

 public void beginJob(int x, int y, int width, int height,  Font font, FontMetrics fontMetrics)
 {
   m_x0 = x;
   m_font = font;
   m_fontMetrics = fontMetrics;
   m_fontHeight = m_fontMetrics.getHeight();
   m_titleWidth = fontMetrics.stringWidth(m_title);
   // The title baseline sits one font height below y, and the drawable height loses that line
   // plus the one-line offset below it where the content starts.
   m_y0 = y + m_fontHeight;
   height -= 2 * m_fontHeight;
   // make sure pageWidth/Height is at least as large as the map size
   m_pageWidth = getAdjustedWidth(width);
   m_pageHeight = getAdjustedHeight(height);
   if (m_wholePage)
   {
   m_horizontalPages =  getNumPages(m_pageWidth, m_viewWidth);
   m_verticalPages =  getNumPages(m_pageHeight, m_viewHeight);
   }
 }

private int getAdjustedWidth(int width)
{
 // Rounds the width down to whole object widths and then drops one more. For example, width 700
 // with object width 200 gives 3*200-200 = 400. Any result at or below one object width becomes
 // one object width.
 int factor = width / m_objWidth;
 int adjustedWidth =  (factor * m_objWidth) - m_objWidth;
 if ( adjustedWidth <= m_objWidth)
 {
   adjustedWidth = m_objWidth;
 }
 return adjustedWidth;
}

private int getAdjustedHeight(int height)
{
 int factor = height / m_objHeight;
 // Rounds down to whole object heights, so 500 with object height 120 gives 480. If the result is
 // at most one object height, the page gets one object height plus one font line.
 int adjustedHeight = factor * m_objHeight;
 if ( adjustedHeight <= m_objHeight)
 {
   // leave space for label
   adjustedHeight = m_objHeight + m_fontHeight;
 }
 return adjustedHeight;
}

private double getNumPages(int pageWidth, int viewWidth)
{
  Integer intWidth = new Integer(pageWidth);
  double pageWidthD = intWidth.doubleValue();
  Integer intViewWidth = new Integer(viewWidth);
  double viewWidthD = intViewWidth.doubleValue();
  if (pageWidthD < viewWidthD)
  {
    // For example, page 400 and view 1000 give ceil(600/400) = 2 extra pages, so three pages in
    // all.
    return Math.ceil( (viewWidthD - pageWidthD) / pageWidthD);
  }
  else
  {
    return 0.0;
  }
}

 public boolean printNextPage(Graphics g)
 {
   g.drawString(m_title, m_x0 + (m_pageWidth - m_titleWidth) / 2 , m_y0);  // center title
   int tx;
   int ty;
   int pageWidth = m_pageWidth;
   int pageHeight = m_pageHeight;
   // if printing whole map, offset print based on x and y
   if (m_wholePage)
   {
     tx = m_x * m_pageWidth;
     ty = m_y * m_pageHeight;
   }
   else // printing from view
   {
     Rectangle r = m_canvas.getVisibleRect();
     if (r.width > m_pageWidth)
     {
       m_horizontalPages =  getNumPages(m_pageWidth, r.width);
       tx = m_x * m_pageWidth + r.x;
       if (m_x == m_horizontalPages)
       {
         // On the last column the tile width shrinks to what is left of the visible rectangle.
         pageWidth = r.width - (m_pageWidth * m_x);
       }
     }
     else
     {
       tx = r.x;
       pageWidth = r.width;
     }
     if (r.height > m_pageHeight)
     {
       m_verticalPages =  getNumPages(m_pageHeight, r.height);
       ty = m_y * m_pageHeight + r.y;
       if (m_y == m_verticalPages)
       {
         pageHeight = r.height - (m_pageHeight * m_y);
       }
     }
     else
     {
       ty = r.y;
       pageHeight = r.height;
     }
   }
   // Moves the tile's corner to the page origin, one line below the title baseline, so the clip
   // and paint work in canvas coordinates.
   g.translate(m_x0 - tx, m_y0 + m_fontHeight - ty);  // offset for label
   g.clipRect(tx, ty, pageWidth, pageHeight);
   m_canvas.paint(g);
   // With no extra pages either way, one call prints everything.
   if (m_verticalPages == 0 && m_horizontalPages == 0)
   {
     return false;
   }
   else if (m_x < m_horizontalPages)
   {
     m_x++;
   }
   else if (m_y < m_verticalPages)
   {
     m_y++;
     m_x = 0;
   }
   else
   {
     return false;
   }
   return true;
 }

}
