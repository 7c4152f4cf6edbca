/*
 * Draws the children of a selected console entry as nodes on a scrollable page, and lets the user
 * select, rubber-band, drag, open and right-click them. setSelection binds the canvas to an entry
 * and resolves the namespace, helper and parent viewport. paint then draws the wallpaper,
 * refreshes layout and draws each child, highlighting those in m_selectedList. Press, drag and
 * release events are routed to mouseDown, mouseDrag and mouseUp, which share the begin and current
 * points, the gesture mode and the selection list, so mouseDown must run first for each gesture.
 * Pointer motion hit-tests children and starts a one-shot timer that draws a tooltip, and keys
 * open the selection or refresh the view.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellSelectionEvent;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlassnapinsdefs.AtlasSnDefs;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewDimension;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewWallpaper;
import com.novell.managewise.utility.LinkedRuntimeException;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;

/**
 * Implements Scrollable so the enclosing viewport asks it for scroll steps and whether to stretch
 * it to fill the viewport; that viewport is captured in setSelection as the parent component.
 */
public class AtlasSnViewCanvas extends JComponent implements Scrollable
{
    /**
     * Namespace snap-in of the current entry; findObjectAtPoint returns null while it is unset.
     */
    protected AtlasSn m_namespace;
    protected Shell m_shell;
    /**
     * Helper obtained from the namespace for the current entry; every lookup of snap-in objects,
     * view objects, children and wallpaper goes through it.
     */
    protected AtlasSnUtil m_atSnUtil;
    /**
     * Entry whose children this canvas draws; paint and mouseDown do nothing while it is null.
     */
    protected ObjectEntry m_atlasEntry;
    /**
     * Entry hit by the last mouseDown; drawDrag also overwrites it while walking the selection.
     */
    protected ObjectEntry m_viewEntry;
    /**
     * Press location of the current gesture; after a completed drag, mouseUp moves it to the drop
     * point.
     */
    protected AtlasViewPoint m_beginPoint;
    /**
     * Latest pointer location in a gesture; the rubber band and the drag outlines are drawn from
     * the begin point to this one.
     */
    protected AtlasViewPoint m_currentPoint;
    /**
     * Object whose tooltip was last scheduled, compared with the object under the pointer to
     * decide whether an old tooltip must be erased.
     */
    protected AtlasSnObject m_lastViewObject;
    /**
     * Point returned by drawToolTip, used as the top-left corner of the band repainted when the
     * tooltip is removed.
     */
    protected AtlasViewPoint m_lastMovedPoint;
    /**
     * Selected entries in selection order; the first one is opened by openObject and the last one
     * anchors the context menu.
     */
    protected Vector m_selectedList = new Vector();
    /**
     * Popup currently shown; the next press hides and clears it.
     */
    protected JPopupMenu m_popupMenu;
    /**
     * One of RUBBER_BAND, DRAG or DRAG_AND_DROP, set on press and read by the drag and release
     * handlers.
     */
    protected int m_leftMouseDownMode;
    /**
     * Set when a press that is not a right click has a click count of two, so the matching release
     * only posts the selection event.
     */
    protected boolean m_doubleClick = false;
    protected static final int RUBBER_BAND = 1;
    protected static final int DRAG = 2;
    protected static final int DRAG_AND_DROP = 3;
    /**
     * The minimum page size is read from resources when the class loads; a missing or non-numeric
     * value makes Integer.parseInt throw, and class initialization fails.
     */
    protected static final int PAGE_MIN_WIDTH =
        Integer.parseInt(
            AtlasHelper.getResourceString("Page Min Width"));
    protected static final int PAGE_MIN_HEIGHT =
        Integer.parseInt(
            AtlasHelper.getResourceString("Page Min Height"));
    protected Dimension m_minimumSize =
        new Dimension(PAGE_MIN_WIDTH, PAGE_MIN_HEIGHT);
    /**
     * Pixels added to both coordinates of a node's location so its context menu opens beside it.
     */
    protected static final int MENU_OFFSET = 12;
    protected static final int UNIT_INCREMENT = 10;
    /**
     * Parent viewport whose extent size is compared with the view size when sizing and tracking
     * decisions are made.
     */
    protected JViewport m_viewport;
    /**
     * One-shot timer that delays drawing a tooltip by 1000 ms after the pointer settles on an
     * object.
     */
    protected Timer m_timer;

    AtlasSnViewCanvas(Shell shell)
    {
        m_shell = shell;

        // One listener object serves as both the motion listener and the timer's action listener,
        // so the fields it fills in mouseMoved are the ones actionPerformed draws from.
        EventMouseMotionListener hprMouseMotionListener =
            new EventMouseMotionListener();

        addMouseListener(new EventMouseListener(this));
        addMouseMotionListener(hprMouseMotionListener);
        addKeyListener(new KeyListener(this));

        m_timer = new Timer(1000, hprMouseMotionListener);
        // Without setRepeats(false) the tooltip would be drawn again every second for as long as
        // the timer ran.
        m_timer.setRepeats(false);
    }

    /**
     * Stores the entry first, then resolves the namespace, helper and viewport. It returns early,
     * leaving the later fields as they were, when the entry belongs to another namespace, has no
     * snap-in object, or its view object is not an AtlasViewAdapter. Any exception is rethrown as
     * an unchecked LinkedRuntimeException that keeps the cause.
     */
    public void setSelection(ObjectEntry objectEntry)
    {
        try
        {
            m_atlasEntry = objectEntry;

            NamespaceSnapin namespaceSnapin =
                m_atlasEntry.getObjectType().getNamespace();

            // do not deal with other snapins
            if (!(namespaceSnapin instanceof AtlasSn))
                return;

            m_namespace = (AtlasSn) namespaceSnapin;

            m_atSnUtil = m_namespace.getAtlasSnUtil(m_atlasEntry);

            AtlasSnViewObject atSnViewObject =
                (AtlasSnViewObject) m_atSnUtil.getAtlasSnObject(m_atlasEntry);

            if (atSnViewObject == null)
                return;

            if (!(atSnViewObject.getViewObject() instanceof AtlasViewAdapter))
                return;

            // The parent must be a JViewport, as when the canvas sits inside a JScrollPane;
            // otherwise the cast throws and is wrapped below.
            m_viewport = (JViewport) this.getParent();
        }
        catch (Exception error)
        {
            throw new LinkedRuntimeException(error.getMessage(), error);
        }
    }

    /**
     * Draws the wallpaper and then asks the snap-in object to update its layout; the view size is
     * recomputed from the adapter only when that call reports true. Exceptions are swallowed so
     * painting still continues with drawViewObjects.
     */
    protected void setupPaintJob(Graphics g)
    {
        try
        {
            drawWallpaper(g);

            AtlasSnObject atSnObject =
                m_atSnUtil.getAtlasSnObject(m_atlasEntry);

            if (!atSnObject.updateLayout())
                return;

            AtlasSnStaticUtils.resetViewSize(this,
                                             (AtlasViewAdapter) atSnObject
                                             .getViewObject());
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Draws the children in enumeration order, so later children paint over earlier ones; an
     * exception ends the loop and is reported through displayError.
     */
    protected void drawViewObjects(Graphics g)
    {
        try
        {
            Enumeration iter = m_atSnUtil.getChildrenEnumeration(m_atlasEntry);

            if (iter == null)
                return;

            ObjectEntry viewChildEntry;

            while (iter.hasMoreElements())
            {
                viewChildEntry = (ObjectEntry) iter.nextElement();
                drawObjectInView(g, viewChildEntry);
            }
        }
        catch (Exception error)
        {
            displayError(error);
        }
    }

    public void paint(Graphics g)
    {
        if (m_atlasEntry == null)
            return;

        // Wallpaper comes first and nodes second, so the nodes appear on top of the background
        // image.
        setupPaintJob(g);
        drawViewObjects(g);
    }

    /**
     * Reports the error through the shared console exception handler, then switches the shell to
     * the view named "Console View".
     */
    protected void displayError(Exception error)
    {
        AtlasSnStaticUtils.handleConsoleException(m_atSnUtil, this,
                                                  error, ManageWiseExceptionEvent.GENERAL);
        m_shell.setCurrentView("Console View");
    }

    /**
     * Decodes the wallpaper bytes into an ImageIcon on every paint and draws it at its stored
     * location; without image data or a location nothing is drawn, and errors are ignored.
     */
    protected void drawWallpaper(Graphics g)
    {
        try
        {
            AtlasViewWallpaper wallpaper =
                m_atSnUtil.getWallpaper((AtlasViewAdapter) getViewObject());
            byte imageBits[] = wallpaper.getImageData();

            if (imageBits == null)
                return;

            ImageIcon bgImageIcon = new ImageIcon(imageBits);
            AtlasViewPoint point = wallpaper.getLocation();

            if ((bgImageIcon == null) || (point == null))
                return;

            bgImageIcon.paintIcon(this, g, point.x, point.y);
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Looks up the child's snap-in object and draws it highlighted when the entry is in the
     * selection list; entries without one are skipped.
     */
    protected void drawObjectInView(Graphics g, ObjectEntry viewChildEntry)
    {
        boolean isSelected = false;
        AtlasSnViewObject atSnViewObject =
            (AtlasSnViewObject) m_atSnUtil.getAtlasSnObject(viewChildEntry);

        if (atSnViewObject == null)
            return;

        if (m_selectedList.contains(viewChildEntry))
            isSelected = true;

        atSnViewObject.drawNode(g, this, isSelected);
    }

    public Dimension getMinimumSize()
    {
        return m_minimumSize;
    }

    /**
     * Takes the larger of the viewport extent and the view size in each dimension. For example, an
     * extent of 800x600 and a view of 1000x400 give 1000x600, so the canvas fills the viewport but
     * grows to scroll when the page is larger. Any failure, or a view object that is not an
     * adapter, yields 0x0.
     */
    public Dimension getPreferredSize()
    {
        Dimension dim = new Dimension(0, 0);

        try
        {
            Object viewObject = getViewObject();

            if (viewObject instanceof AtlasViewAdapter)
            {
                AtlasViewAdapter viewAdapter = (AtlasViewAdapter) viewObject;
                AtlasViewDimension viewSize = viewAdapter.getViewSize();
                dim = m_viewport.getExtentSize();

                if (viewSize.width > dim.width)
                    dim.width = viewSize.width;

                if (viewSize.height > dim.height)
                    dim.height = viewSize.height;
            }
        }
        catch (Exception error)
        {
        }

        return dim;
    }

    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    /**
     * Fixed steps of 48 pixels vertically and 72 horizontally, whatever the position or direction.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation,
                                          int direction)
    {
        if (orientation == SwingConstants.VERTICAL)
            return 48;

        return 72;
    }

    /**
     * A block scroll moves by one full visible height or width.
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect,
                                           int orientation,
                                           int direction)
    {
        if (orientation == SwingConstants.VERTICAL)
            return visibleRect.height;

        return visibleRect.width;
    }

    /**
     * Returns true while the page is narrower than the viewport, so the viewport stretches the
     * canvas to its width; any error, such as an unset viewport, gives false.
     */
    public boolean getScrollableTracksViewportWidth()
    {
        try
        {
            // track the viewport while the view is narrower than it
            AtlasViewAdapter viewAdapter =
                (AtlasViewAdapter) getViewObject();
            AtlasViewDimension viewSize = viewAdapter.getViewSize();
            Dimension extSize = m_viewport.getExtentSize();

            if (viewSize.width < extSize.width)
                return true;
        }
        catch (Exception error)
        {
        }

        return false;
    }

    /**
     * Same rule as the width check, applied to heights.
     */
    public boolean getScrollableTracksViewportHeight()
    {
        try
        {
            // track the viewport while the view is lower than it
            AtlasViewAdapter viewAdapter =
                (AtlasViewAdapter) getViewObject();
            AtlasViewDimension viewSize = viewAdapter.getViewSize();
            Dimension extSize = m_viewport.getExtentSize();

            if (viewSize.height < extSize.height)
                return true;
        }
        catch (Exception error)
        {
        }

        return false;
    }

    // return true, if event should be considered handled
    protected boolean mouseDown(MouseEvent event, int x, int y)
    {
        // A double click that is not a right click opens the selection; otherwise the press
        // records the begin and current points, hit-tests, and chooses DRAG on a node or
        // RUBBER_BAND on empty space. Ctrl toggles the clicked node in or out of the selection. A
        // plain click on an unselected node makes it the only selection. Clicking an already
        // selected node without Ctrl keeps the whole selection, so several nodes can be dragged
        // together.
        m_doubleClick = false;

        if (m_atlasEntry == null)
            return false;

        // return false on MIDDLE button
        if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
            return false;

        // An open popup is closed first so it does not stay over the canvas during the new
        // gesture.
        if (m_popupMenu != null)
        {
            m_popupMenu.setVisible(false);
            m_popupMenu = null;
        }

        // The double click acts on the selection left by the first click, since this branch
        // returns before any hit-testing.
        if (((event.getModifiers() & InputEvent.BUTTON3_MASK) == 0) &&
                (event.getClickCount() == 2))
        {
            m_doubleClick = true;
            return openObject();
        }

        requestFocus();

        AtlasViewPoint point = new AtlasViewPoint(x, y);
        m_currentPoint = new AtlasViewPoint(point.x, point.y);
        m_beginPoint = new AtlasViewPoint(point.x, point.y);
        m_viewEntry = findObjectAtPoint(m_currentPoint);

        if (m_viewEntry != null)
        {
            m_leftMouseDownMode = DRAG;

            if (m_selectedList.contains(m_viewEntry))
            {
                if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0)
                    m_selectedList.removeElement(m_viewEntry);
            }
            else
            {
                if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0)
                    m_selectedList.addElement(m_viewEntry);
                else
                {
                    resetSelection();
                    m_selectedList.addElement(m_viewEntry);
                }
            }
        }
        else
        {
            m_leftMouseDownMode = RUBBER_BAND;

            if ((event.getModifiers() & InputEvent.CTRL_MASK) == 0)
                resetSelection();
        }

        return true;
    }

    /**
     * Middle and right drags return false, and mouseDragged then repaints if anything is selected.
     * Outlines are drawn in XOR mode, where drawing the same figure twice erases it, so each step
     * erases the figure at the old current point and draws it at the new one.
     */
    protected boolean mouseDrag(MouseEvent event, int x, int y)
    {
        if ((event.getModifiers() &
                (InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0)
        {
            return false;
        }

        Graphics g = getGraphics();
        AtlasViewPoint point = new AtlasViewPoint(x, y);
        requestFocus();

        switch (m_leftMouseDownMode)
        {
        case RUBBER_BAND:

            g.setXORMode(getForeground());
            g.setColor(getBackground());
            drawRubberBandRect(g);
            m_currentPoint = point;
            drawRubberBandRect(g);

            break;

        case DRAG:

            // Nothing has been drawn while the current point still equals the begin point, so the
            // erase step is skipped then.
            if (!m_beginPoint.equals(m_currentPoint))
            {
                g.setXORMode(getForeground());
                g.setColor(getBackground());
                drawDrag(g);
            }

            // Leaving the component's bounds switches to DRAG_AND_DROP and resets the current
            // point to the begin point; neither mouseDrag nor mouseUp acts on that mode, so the
            // nodes are not moved.
            if (contains(x, y) == false)
            {
                m_leftMouseDownMode = DRAG_AND_DROP;
                m_currentPoint.setLocation(m_beginPoint.x, m_beginPoint.y);
                break;
            }

            m_currentPoint = point;
            g.setXORMode(getForeground());

            if (!m_beginPoint.equals(m_currentPoint))
            {
                drawDrag(g);
                // Growing the page as the pointer moves lets the viewport scroll further while the
                // user drags toward an edge.
                resetViewSize();
            }

            break;
        }

        return true;
    }

    /**
     * Normalizes the two corners so the rectangle is valid in any drag direction; for example,
     * begin (50,40) and current (20,70) give x 20, y 40, width 30 and height 30.
     */
    protected void drawRubberBandRect(Graphics g)
    {
        int x1 = Math.min(m_beginPoint.x, m_currentPoint.x);
        int y1 = Math.min(m_beginPoint.y, m_currentPoint.y);
        int width = Math.abs(m_beginPoint.x - m_currentPoint.x);
        int height = Math.abs(m_beginPoint.y - m_currentPoint.y);

        g.drawRect(x1, y1, width, height);
    }

    /**
     * Outlines each selected node shifted by the drag delta, current minus begin; for example, a
     * node at (100,100) with begin (10,10) and current (30,5) is outlined at (120,95).
     */
    protected void drawDrag(Graphics g)
    {
        AtlasViewPoint point;

        for (int index = 0; index < m_selectedList.size(); index++)
        {
            m_viewEntry = (ObjectEntry) m_selectedList.elementAt(index);
            AtlasSnViewObject atSnViewObject =
                (AtlasSnViewObject) m_atSnUtil.getAtlasSnObject(m_viewEntry);
            AtlasViewAdapter adapter =
                (AtlasViewAdapter) m_atSnUtil.getViewObject(m_viewEntry);
            point = adapter.getLocation();
            atSnViewObject.drawNodeOutline(g, this,
                                           new AtlasViewPoint(point.x +
                                                              (m_currentPoint.x -
                                                               m_beginPoint.x),
                                                              point.y +
                                                              (m_currentPoint.y -
                                                               m_beginPoint.y)));
        }
    }

    // return true, if event should be considered handled
    protected boolean mouseUp(MouseEvent event, int x, int y)
    {
        // Builds a collection of the selection, or of the canvas entry when nothing is selected,
        // and posts it as a shell selection event on every path. A right click shows a menu, a
        // release after a double click only posts the event, and a left release completes the
        // rubber band or the drag.
        Graphics g = getGraphics();
        AtlasViewPoint point = new AtlasViewPoint(x, y);
        DefaultObjectEntryCollection objectEntryList;
        int listSize = m_selectedList.size();
        requestFocus();
        m_shell.viewGainedFocus();

        if (listSize >= 1)
        {
            ObjectEntry entryList[] = new ObjectEntry[listSize];
            m_selectedList.copyInto(entryList);
            objectEntryList = new DefaultObjectEntryCollection(entryList);
        }
        else
            objectEntryList = new DefaultObjectEntryCollection(m_atlasEntry);

        ShellSelectionEvent leSelectionEvent =
            new ShellSelectionEvent(objectEntryList, 5, 2);

        //BUTTON3
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
        {
            m_shell.postShellSelectionEvent(leSelectionEvent);

            // With a selection, the menu opens at the last selected node's location plus
            // MENU_OFFSET, or at the release point if no location is found; with none, the
            // namespace's view menu opens at the release point.
            if (listSize >= 1)
            {
                m_popupMenu = m_shell
                              .getPopupMenu(objectEntryList);

                if (m_popupMenu != null)
                {
                    AtlasViewPoint menuPoint = null;
                    AtlasViewAdapter viewAdapter =
                        (AtlasViewAdapter) m_atSnUtil.getViewObject((ObjectEntry)
                        m_selectedList
                        .elementAt(listSize -
                                   1));

                    if (viewAdapter != null)
                        menuPoint = viewAdapter.getLocation();

                    if (menuPoint == null)
                        menuPoint = point;

                    m_popupMenu.show(this, menuPoint.x + MENU_OFFSET,
                                     menuPoint.y + MENU_OFFSET);
                }
            }
            else
            {
                m_popupMenu = m_shell.getViewPopupMenu(AtlasSnDefs.
                        NAMESPACE_UNIQUE_ID,
                        "Atlas View");

                if (m_popupMenu != null)
                    m_popupMenu.show(this, point.x, point.y);
            }

            return true;
        }

        if (m_doubleClick == true)
        {
            m_shell.postShellSelectionEvent(leSelectionEvent);
            return true;
        }

        // BUTTON1
        switch (m_leftMouseDownMode)
        {
        case RUBBER_BAND:

            // Redraws the band in XOR mode to remove it from the screen, then selects every child
            // inside the rectangle from the begin point to the release point.
            g.setXORMode(getForeground());
            g.drawRect(m_beginPoint.x, m_beginPoint.y,
                       m_currentPoint.x - m_beginPoint.x,
                       m_currentPoint.y - m_beginPoint.y);
            Rectangle selectRect = new Rectangle(Math.
                                                 min(m_beginPoint.x, point.x),
                                                 Math.min(m_beginPoint.y,
                    point.y),
                                                 Math.abs(m_beginPoint.x -
                    point.x),
                                                 Math.abs(m_beginPoint.y -
                    point.y));
            Vector selectedList = new Vector();
            listViewObjectsInBox(selectRect, selectedList);

            // Hits are appended to the existing selection, and duplicates are skipped when it was
            // not empty. A plain press on empty space has already cleared the selection, so only a
            // Ctrl band keeps earlier entries.
            if (listSize == 0)
            {
                for (int index = 0; index < selectedList.size(); index++)
                    m_selectedList.addElement(selectedList.elementAt(index));
            }
            else
            {
                for (int index = 0; index < selectedList.size(); index++)
                {
                    ObjectEntry entry = (ObjectEntry)
                                        selectedList.elementAt(index);

                    if (m_selectedList.indexOf(entry) < 0)
                        m_selectedList.addElement(entry);
                }
            }

            break;

        case DRAG:
            m_currentPoint = point;

            if (!m_beginPoint.equals(m_currentPoint))
            {
                // The delta is begin minus release, so nodes move by its negative; for example,
                // begin (10,10) and release (40,25) give a delta of (-30,-15), moving a node at
                // (100,100) to (130,115).
                setMinimumPoint(m_currentPoint);

                AtlasViewDimension dim =
                    new AtlasViewDimension(m_beginPoint.x -
                                           m_currentPoint.x,
                                           m_beginPoint.y -
                                           m_currentPoint.y);
                int xOffset = Math.abs(dim.width);
                int yOffset = Math.abs(dim.height);
                Vector viewAdapterList = new Vector();
                Vector newLocationList = new Vector();
                boolean outOfBounds = false;

                for (int index = 0; index < listSize; index++)
                {
                    ObjectEntry entry =
                        (ObjectEntry) m_selectedList.elementAt(index);
                    AtlasViewAdapter adapter =
                        (AtlasViewAdapter) m_atSnUtil.getViewObject(entry);
                    AtlasViewPoint entryPoint = adapter.getLocation();

                    // The whole move is cancelled if any selected node would land with x or y
                    // below 5, so nodes cannot be pushed past the top or left edge.
                    if (((entryPoint.x - dim.width) < 5) ||
                            ((entryPoint.y - dim.height) < 5))
                    {
                        outOfBounds = true;
                        break;
                    }

                    newLocationList.addElement(entryPoint);
                    viewAdapterList.addElement(adapter);
                }

                // All selected adapters and the canvas's own adapter are marked modified, and one
                // offsetLocation call moves the whole list by the delta.
                if (outOfBounds == false)
                {
                    for (int index = 0; index < listSize; index++)
                    {
                        ((AtlasViewAdapter) viewAdapterList
                         .elementAt(index)).setModified(true);
                    }

                    try
                    {
                        AtlasSnObject atSnObject =
                            m_atSnUtil
                            .getAtlasSnObject(m_atlasEntry);
                        AtlasViewAdapter viewAdapter =
                            (AtlasViewAdapter) atSnObject.getViewObject();
                        atSnObject.setUserModified(true);
                        viewAdapter.setModified(true);
                        viewAdapter.offsetLocation(viewAdapterList, dim);
                    }
                    catch (Exception error)
                    {
                    }

                    // For a multi-node drag, the current point is pushed out to recorded node
                    // locations near the page edge, so resetViewSize grows the page to cover them.
                    if (listSize > 1)
                        setCurrentPoint(newLocationList);

                    resetViewSize();
                    // Moving the begin point to the drop point leaves begin equal to current until
                    // the next press.
                    m_beginPoint.setLocation(m_currentPoint.x,
                                             m_currentPoint.y);
                }
            }

            break;
        }

        m_shell.postShellSelectionEvent(leSelectionEvent);

        return true;
    }

    /**
     * Changes the point in place: a coordinate under 5 is replaced by the begin coordinate, so a
     * release close to the left or top edge gives no movement on that axis.
     */
    protected void setMinimumPoint(AtlasViewPoint point)
    {
        if (point.x < 5)
            point.x = m_beginPoint.x;

        if (point.y < 5)
            point.y = m_beginPoint.y;
    }

    /**
     * For each point to the right of or below the current point whose coordinate plus 36 (for x)
     * or 32 (for y) exceeds the page size, moves the current point to that coordinate. For
     * example, with a page width of 500, current x 300 and point x 480, 516 exceeds 500, so
     * current x becomes 480. Errors are ignored.
     */
    protected void setCurrentPoint(Vector newLocationList)
    {
        try
        {
            AtlasViewDimension viewSize =
                ((AtlasViewAdapter) getViewObject()).getViewSize();

            for (int index = 0; index < newLocationList.size(); index++)
            {
                AtlasViewPoint point =
                    (AtlasViewPoint) newLocationList.elementAt(index);

                if (point.x > m_currentPoint.x)
                    if ((point.x + 36) >
                            viewSize.width)
                        m_currentPoint.x = point.x;

                if (point.y > m_currentPoint.y)
                    if ((point.y + 32) >
                            viewSize.height)
                        m_currentPoint.y = point.y;
            }
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Sizes the page from the current point and the farthest node. Width grows to current x plus
     * 36 when that exceeds the page; otherwise it shrinks to the farthest node's x plus 36 if that
     * is smaller. Height follows the same rule with 32. For example, a page of 600x400, current
     * (100,100) and farthest node (300,200) give 336x232. revalidate always runs so the viewport
     * picks up the new preferred size.
     */
    protected void resetViewSize()
    {
        AtlasViewAdapter viewAdapter;
        boolean resetViewport = false;

        try
        {
            viewAdapter = (AtlasViewAdapter) getViewObject();

            // get page size
            AtlasViewDimension viewSize = viewAdapter.getViewSize();

            // if the view size should change, reset viewport
            int prefeWidth = m_currentPoint.x +
                             36;
            int prefeHeight = m_currentPoint.y +
                              32;

            // add some distance between items and bottom of page for comfort
            AtlasViewPoint maxPoint =
                AtlasSnStaticUtils.getMaxPoint(viewAdapter);

            maxPoint.x += 36;
            maxPoint.y += 32;

            int pageWidth = viewSize.width;

            if (prefeWidth > viewSize.width)
            {
                pageWidth = prefeWidth;
                setViewSize(pageWidth, viewSize.height);
                resetViewport = true;
            }
            else
            {
                if (maxPoint.x < viewSize.width)
                {
                    pageWidth = maxPoint.x;
                    setViewSize(pageWidth, viewSize.height);
                    resetViewport = true;
                }
            }

            if (prefeHeight > viewSize.height)
            {
                // pageWidth carries the width chosen above, so setting the height does not undo
                // the width change.
                setViewSize(pageWidth, prefeHeight);
                resetViewport = true;
            }
            else
            {
                if (maxPoint.y < viewSize.height)
                {
                    setViewSize(pageWidth, maxPoint.y);
                    resetViewport = true;
                }
            }

            revalidate();

            if (resetViewport == false)
                return;

            // The adapter is marked modified only when the size was changed.
            viewAdapter.setModified(true);
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Anchors and adapters each have their own setViewSize, so the runtime type decides which one
     * is called; failures are ignored.
     */
    protected void setViewSize(int width, int height)
    {
        Object viewObject;

        try
        {
            viewObject = getViewObject();

            AtlasViewDimension newSize = new AtlasViewDimension(width, height);

            if (viewObject instanceof AtlasViewAnchor)
            {
                AtlasViewAnchor viewAnchor = (AtlasViewAnchor) viewObject;
                viewAnchor.setViewSize(newSize);
            }
            else
            {
                AtlasViewAdapter viewAdapter = (AtlasViewAdapter) viewObject;
                viewAdapter.setViewSize(newSize);
            }
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Returns the model view object of the canvas entry, or null when the entry has no snap-in
     * object.
     */
    protected Object getViewObject()
    {
        AtlasSnViewObject atSnViewObject =
            (AtlasSnViewObject) m_atSnUtil.getAtlasSnObject(m_atlasEntry);

        if (atSnViewObject != null)
            return atSnViewObject.getViewObject();

        return null;
    }

    protected ObjectEntry getObjectEntry()
    {
        return m_atlasEntry;
    }

    protected Vector getSelectedList()
    {
        return m_selectedList;
    }

    /**
     * Runs the shell's default menu action on the first selected entry; with nothing selected it
     * returns true and does nothing.
     */
    protected boolean openObject()
    {
        if (m_selectedList.size() != 0)
        {
            return m_shell.executeDefaultPopupMenuItemAction((ObjectEntry)
                    m_selectedList
                    .firstElement());
        }

        return true;
    }

    protected void resetSelection()
    {
        m_selectedList.removeAllElements();
    }

    /**
     * Appends every child whose object reports lying inside the rectangle and skips children
     * without a snap-in object; an error is reported through displayError and leaves the hits
     * found so far.
     */
    protected void listViewObjectsInBox(Rectangle rect, Vector entryList)
    {
        try
        {
            AtlasSnEnumeration iter =
                m_atSnUtil
                .getChildrenEnumeration(m_atlasEntry);

            if (iter == null)
                return;

            ObjectEntry viewChildEntry;

            while (iter.hasMoreElements())
            {
                viewChildEntry = iter.next();

                AtlasSnObject atSnObject =
                    m_atSnUtil
                    .getAtlasSnObject(viewChildEntry);

                if (atSnObject == null)
                    continue;

                if (((AtlasSnViewObject) atSnObject)
                        .isViewObjInBox(rect) == true)
                {
                    entryList.addElement(viewChildEntry);
                }
            }
        }
        catch (Exception error)
        {
            displayError(error);
        }
    }

    /**
     * Returns the first child in enumeration order whose object contains the point, so where nodes
     * overlap, the earliest child wins even though later children are painted on top. Returns null
     * when the namespace or entry is unset, when nothing is hit, or after an error has been
     * reported.
     */
    protected ObjectEntry findObjectAtPoint(AtlasViewPoint point)
    {
        ObjectEntry foundEntry = null;

        if ((m_namespace == null) || (m_atlasEntry == null))
            return null;

        try
        {
            Enumeration iter = m_atSnUtil.getChildrenEnumeration(m_atlasEntry);

            if (iter == null)
                return foundEntry;

            while (iter.hasMoreElements())
            {
                ObjectEntry viewChildEntry = (ObjectEntry) iter.nextElement();

                AtlasSnObject atSnObject = m_atSnUtil
                                           .getAtlasSnObject(viewChildEntry);

                if (atSnObject == null)
                    continue;

                if (((AtlasSnViewObject) atSnObject).pointOnViewObject(point) ==
                        true)
                {
                    foundEntry = viewChildEntry;
                    break;
                }
            }
        }
        catch (Exception error)
        {
            displayError(error);
            return null;
        }

        return foundEntry;
    }

    /**
     * mouseMoved stores the object under the pointer and a Graphics for the canvas, run starts the
     * timer on the event thread, and actionPerformed draws the tooltip from those fields. A later
     * move overwrites them, so a tooltip drawn when the timer fires belongs to the most recent
     * object.
     */
    class EventMouseMotionListener
        implements MouseMotionListener, Runnable, ActionListener
    {
        ObjectEntry entry;
        AtlasViewPoint loc;
        AtlasSnObject thisViewObject;
        Graphics g;

        public void mouseDragged(MouseEvent event)
        {
            // When mouseDrag declines a middle or right drag, the canvas is repainted if anything
            // is selected.
            if (mouseDrag(event, event.getX(), event.getY()) == false)
            {
                if (getSelectedList().size() > 0)
                    repaint();
            }
        }

        public void mouseMoved(MouseEvent event)
        {
            AtlasViewPoint point = new AtlasViewPoint(event.getX(),
                                                      event.getY());
            thisViewObject = null;

            entry = findObjectAtPoint(point);

            if (entry == null)
            {
                // Empty space with no tooltip outstanding leaves nothing to erase or schedule.
                if (m_lastViewObject == null)
                    return;
            }
            else
            {
                thisViewObject = m_atSnUtil
                                 .getAtlasSnObject(entry);

                if (thisViewObject == null)
                    return;

                // Objects that do not want a tooltip are treated like empty space, so an earlier
                // tooltip still gets erased.
                if (thisViewObject.showToolTip() == false)
                    thisViewObject = null;
            }

            g = getGraphics();

            if (g == null)
                return;

            if (m_lastViewObject != null)
            {
                if (m_lastMovedPoint != null)
                {
                    // Staying on the same object keeps its tooltip and skips rescheduling it.
                    if (m_lastViewObject == thisViewObject)
                        return;
                    else
                    {
                        // remove tool tip
                        g.clipRect(m_lastMovedPoint.x, m_lastMovedPoint.y,
                                   getSize().width,
                                   (m_lastViewObject.getObjectIconSize()
                                    .height / 2));
                        repaint();
                        g.setClip(getVisibleRect());
                    }
                }
            }

            // Updated even to null, so the next move over empty space returns at the early check
            // instead of erasing again.
            m_lastViewObject = thisViewObject;

            // draw tool tip
            if (thisViewObject != null)
                SwingUtilities.invokeLater(this);
        }

        public void run()
        {
            if (thisViewObject != null)
                m_timer.start();
        }

        /**
         * Stops the timer and draws the tooltip for the latest object with the Graphics captured
         * in mouseMoved; the returned point is kept so the tooltip can be erased later.
         */
        public void actionPerformed(ActionEvent e)
        {
            m_timer.stop();

            if (thisViewObject != null)
            {
                m_lastMovedPoint = thisViewObject.drawToolTip(m_viewport, g);
            }
        }
    }

    /**
     * Forwards presses to mouseDown and releases to mouseUp, then repaints after each release so
     * selection changes and moved nodes show and leftover XOR outlines are replaced.
     */
    static class EventMouseListener extends MouseAdapter
    {
        private AtlasSnViewCanvas canvas = null;

        public void mousePressed(MouseEvent event)
        {
            canvas.mouseDown(event, event.getX(), event.getY());
        }

        public void mouseReleased(MouseEvent event)
        {
            canvas.mouseUp(event, event.getX(), event.getY());
            canvas.repaint();
        }

        EventMouseListener(AtlasSnViewCanvas canvas)
        {
            this.canvas = canvas;
        }
    }

    static class KeyListener extends KeyAdapter
    {
        private AtlasSnViewCanvas canvas = null;

        /**
         * Enter opens the first selected entry; F5 asks the shell to invalidate cached data for
         * the current tree selection and then repaints. Every key press also tells the shell that
         * the view has focus. Keys arrive only while the canvas has focus, which the mouse
         * handlers request.
         */
        public void keyPressed(KeyEvent event)
        {
            int keyCode = event.getKeyCode();
            canvas.m_shell.viewGainedFocus();

            if (keyCode == KeyEvent.VK_ENTER)
            {
                canvas.openObject();
                return;
            }
            else if (keyCode == KeyEvent.VK_F5)
            {
                canvas.m_shell.invalidateCacheOnCurrentTreeSelection();
                canvas.repaint();
                return;
            }
        }

        KeyListener(AtlasSnViewCanvas canvas)
        {
            this.canvas = canvas;
        }
    }
}
