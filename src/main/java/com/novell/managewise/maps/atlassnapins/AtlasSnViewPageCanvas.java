package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Canvas for page views; it draws the page's link references beneath the view objects.
 */
public class AtlasSnViewPageCanvas extends AtlasSnViewCanvas {

    AtlasSnViewPageCanvas(Shell shell) {
        super(shell);
    }

    /**
     * Returns null when the view is neither a page nor an anchor that resolves to a page, or when
     * the lookup throws.
     */
    private AtlasViewPage getPage() {
        AtlasViewPage page = null;
        try {
            Object view = getViewObject();
            if (view instanceof AtlasViewAnchor) {
                AtlasViewNode node = m_atSnUtil.getNode((AtlasViewAnchor) view);
                if ((Object) node instanceof AtlasViewPage) {
                    page = (AtlasViewPage) (Object) node;
                }
            } else if (view instanceof AtlasViewPage) {
                page = (AtlasViewPage) view;
            }
        } catch (Exception e) {
        }
        return page;
    }

    /**
     * Paints (redraws) the component.
     * This method paints all view objects onto the canvas that is
     * visible to the user. Size of canvas will be resized dynamically
     * according to what is drawn onto the canvas.
     * <p>
     * It loops through view object list and call subclass method
     * <code>AtlasSnViewObject.drawNode(...)</code>
     * 
     * @param graphics graphic context of the component
     */
    public void paint(Graphics graphics) {
        try {
            AtlasViewAdapter atlas = (AtlasViewAdapter) getViewObject();
            if (atlas == null) {
                return;
            }
            setupPaintJob(graphics);
            // Links are drawn before the objects so the nodes paint over the lines.
            drawLinkRefs(graphics);
            drawViewObjects(graphics);
            // The canvas size is reset after drawing.
            AtlasSnStaticUtils.resetViewSize(this, atlas);
            return;
        } catch (Exception e) {
            // Any failure ends this paint silently and skips the remaining steps.
            return;
        }
    }

    /**
     * Draw all link references contained by the top view page.
     * Do nothing if there is no link reference.
     * 
     * @param graphics	graphics for drawing
     */
    private void drawLinkRefs(Graphics graphics) {
        try {
            AtlasViewPage page = getPage();

            // A null page throws here, and the catch below traces the message and passes the
            // exception to displayError.
            Vector fromList = page.getLinkRefList();
            if (fromList == null || fromList.size() == 0) {
                return;
            }

            Color saveColor = graphics.getColor();
            // Links are drawn in light gray, and the caller's color is restored after the loop.
            graphics.setColor(java.awt.Color.lightGray);

            AtlasViewLinkRef linkRef;
            for (Enumeration e = fromList.elements(); e.hasMoreElements();) {
                linkRef = (AtlasViewLinkRef) e.nextElement();
                drawLink(graphics, linkRef, false);
            }

            graphics.setColor(saveColor);
        } catch (Exception e) {
            if (AtlasSn.AtlasTracer.traceEnabled(Tracer.DEBUG10) == true) {
                AtlasSn.AtlasTracer.out(Tracer.DEBUG10, e.getMessage());
            }
            displayError(e);
        }
    }

    private void drawLink(Graphics g, AtlasViewLinkRef linkRef, boolean select) {
        AtlasViewPoint point = ((AtlasViewAdapter) linkRef.getFromAtlasAnchor()).getLocation();
        AtlasViewPoint point2 = ((AtlasViewAdapter) linkRef.getToAtlasAnchor()).getLocation();
        Point p1 = new Point(point.x, point.y);
        Point p2 = new Point(point2.x, point2.y);
        // Each link is a straight line between the locations of its two anchors.
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
    }
}
