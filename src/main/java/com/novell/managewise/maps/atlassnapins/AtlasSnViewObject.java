/*
 * Holds one map object (a console object entry plus its Atlas view object) and draws it on a
 * canvas: a 16x16 icon over an alarm-severity bar, with a name label of one or two lines below it.
 * drawNode computes the font metrics, label widths and label position; pointOnViewObject,
 * drawToolTip and showToolTip read those stored values, so they reflect the most recent drawNode
 * call and need one before them. updateNameAndType pushes a new name, type and subtype into the
 * view object and reloads the icon.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlassnapinsdefs.AtlasSnDefs;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewDimension;
import com.novell.managewise.maps.atlasview.AtlasViewPoint;
import com.novell.managewise.maps.atlasview.AtlasViewSnapin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.UIManager;

public class AtlasSnViewObject {
    protected AtlasSn nameSpace;
    protected AtlasSnUtil atSnUtil;
    protected ObjectEntry viewEntry;
    protected Object viewObject;
    protected int viewType, viewSubType;
    /**
     * Fixed 16x16 icon size shared by all instances; it sets the icon placement, the alarm bar
     * height and the clickable icon area.
     */
    protected final static AtlasViewDimension m_iconSize = new AtlasViewDimension(16, 16);
    protected FontMetrics m_fontMetrics;
    protected Icon m_icon;
    protected Font m_font;
    protected int m_fontHeight;
    protected int m_ascent;
    /**
     * Width of the wider label line, used for the selection highlight and the label hit area.
     */
    protected int m_maxNameWidth;
    protected int m_nodeNameWidth;
    protected int m_secondLineWidth;
    protected int m_longNameWidth;
    /**
     * After drawNode, m_y is the top of the label and m_x is the larger left edge of the two label
     * lines.
     */
    protected int m_x, m_y;
    protected String m_dots = "...";
    protected String m_nodeName;
    protected String m_secondLineStr;
    protected String m_longName;
    /**
     * Node bounding box size, read once in the constructor and used for clipping, the alarm bar
     * width and the outline.
     */
    protected AtlasViewDimension m_atSize;
    protected boolean m_showToolTip = false;

    AtlasSnViewObject(ObjectEntry entry, Object viewObj, AtlasSnUtil atSnUtil) {
        if (entry == null)
            return;
        this.viewEntry = entry;
        this.viewObject = viewObj;
        NamespaceSnapin namespace = viewEntry.getObjectType().getNamespace();
        // Type, subtype and the util are set only for these two namespaces; otherwise viewType and
        // viewSubType stay 0, and getIconName uses that subtype.
        if (namespace.getUniqueID().equals(AtlasSnDefs.NAMESPACE_UNIQUE_ID)
                || namespace.getUniqueID().equals("ManageWise Namespace")) {
            this.atSnUtil = atSnUtil;
            viewType = ((AtlasViewSnapin) viewObject).getType();
            viewSubType = ((AtlasViewSnapin) viewObject).getSubType();
        }
        m_atSize = ((AtlasViewAdapter) viewObject).getSize();
        m_longName = getObjectName();
        m_icon = getNodeImage();
        m_font = (Font) AtlasHelper.getResourceObject("ViewFont");
    }

    protected AtlasViewDimension getObjectIconSize() {
        return m_iconSize;
    }

    protected void drawNode(Graphics g, Component comp, boolean select) {
        AtlasViewPoint point = ((AtlasViewAdapter) viewObject).getLocation();
        if (comp instanceof JComponent) {
            Rectangle clip = g.getClipBounds();
            if (clip == null)
                clip = ((JComponent) comp).getVisibleRect();
            // Skips nodes whose box, centred on the location, misses the clip: location (100,50)
            // with size 80x40 gives the rectangle (60,30,80,40).
            if (!clip.intersects(new Rectangle(point.x - m_atSize.width / 2, point.y - m_atSize.height / 2,
                    m_atSize.width, m_atSize.height))) {
                return;
            }
        }

        g.setFont(m_font);

        int iconX = point.x - m_iconSize.width / 2;
        // m_y briefly holds the icon top because setAlarmColor reads it; it is overwritten with
        // the label top further down.
        m_y = point.y - m_iconSize.height / 2;
        //set alarm color lines
        Color saveColor = setAlarmColor(g, point);
        //draw the object icon
        m_icon.paintIcon(comp, g, iconX, m_y);

        m_fontMetrics = g.getFontMetrics();
        m_ascent = m_fontMetrics.getMaxAscent();
        // Reset on every draw because setupNodeName doubles it for two-line names.
        m_fontHeight = m_fontMetrics.getHeight();
        setupNodeName(g);
        // Must follow setupNodeName, since the check looks for the shortened names' trailing dots.
        m_showToolTip = isToolTipNeeded();
        // Label starts one pixel below the icon: location y 50 gives 50 + 8 + 1 = 59.
        m_y = point.y + m_iconSize.height / 2 + 1;
        if (select == true) {
            g.setColor(SystemColor.textHighlight);
            g.fillRect(point.x - m_maxNameWidth / 2, m_y, m_maxNameWidth, m_fontHeight);
            g.setColor(SystemColor.textHighlightText);
        } else
            g.setColor(SystemColor.windowText);
        m_x = point.x - m_nodeNameWidth / 2;
        // Only the first line is clamped to the left edge; the second line may start at a negative
        // x.
        if (m_x < 0)
            m_x = 0;

        g.drawString(m_nodeName, m_x, m_y + m_ascent);
        if (m_secondLineStr != null) {
            int secondLine_x = point.x - m_secondLineWidth / 2;
            g.drawString(m_secondLineStr, secondLine_x, m_y + m_ascent * 2);
            // Keeps the larger of the two left edges, which the label hit test in
            // pointOnViewObject uses.
            m_x = Math.max(m_x, secondLine_x);
        }
        g.setColor(saveColor);
    }

    /**
     * Draw the alarm color lines.
     *
     * @param g
     * @param point
     * @return the color the graphics had before drawing
     */
    private Color setAlarmColor(Graphics g, AtlasViewPoint point) {
        // get the background rectangle to paint
        int x = point.x - m_atSize.width / 2;
        // Starts at the icon top set in drawNode, so the bar lines up with the icon.
        int y = m_y;
        int h = m_iconSize.height; // height of alarm bar
        final int w = m_atSize.width - 1; // width of alarm bar

        String colorName = null;
        // Severity 2 fills the lowest third (16/3 = 5 pixels, offset 32/3 = 10), 3 the lower half
        // (8 pixels, offset 8), 4 the full 16-pixel height, and any other value draws no bar.
        switch (((AtlasViewAdapter) viewObject).getAlarmSeverity()) {
        case 2:
            h = m_iconSize.height / 3;
            y += ((2 * m_iconSize.height) / 3); // put only in lower portion
            //draw minor line
            colorName = "MinorAlarmColor";
            break;
        case 3:
            h = m_iconSize.height / 2;
            y += h; // offset to second half of border
            // draw major line
            colorName = "MajorAlarmColor";
            break;
        case 4:
            //draw severe line
            colorName = "SevereAlarmColor";
            break;
        default:
            break;
        }

        Color tempColor = g.getColor();
        if (colorName != null) {
            // draw a 3D rectangle for border
            // remove 1 pixel for mimic the 3D border
            g.setColor((Color) AtlasHelper.getResourceObject("AlarmBkgColor"));
            g.draw3DRect(x, y, w, h - 1, true);
            g.setColor((Color) AtlasHelper.getResourceObject(colorName));
            g.fillRect(x + 1, y + 1, w, h - 1); // draw filled 1 pixel inside
            g.setColor(tempColor); // restore to original color
        }
        // Returns the color in effect on entry so drawNode can restore it after drawing the label.
        return tempColor;
    }

    protected void drawNodeOutline(Graphics g, Component comp, AtlasViewPoint point) {
        g.drawRect(point.x - m_atSize.width / 2, point.y - m_atSize.height / 2, m_atSize.width, m_atSize.height);
    }

    protected boolean pointOnViewObject(AtlasViewPoint point) {
        AtlasViewPoint p = ((AtlasViewAdapter) viewObject).getLocation();
        int w = m_iconSize.width / 2 + 1;
        int h = m_iconSize.height / 2 + 1;
        // Hits either the icon square widened by one pixel (within 9 pixels of the location on
        // each axis) or the label area from the last drawNode, one or two ascents tall.
        if ((point.x >= (p.x - w) && point.x <= (p.x + w) && point.y >= (p.y - h) && point.y <= (p.y + h))
                || (point.x >= m_x && point.x <= (m_x + m_maxNameWidth) && point.y >= m_y && point.y <= (m_y
                        + (m_secondLineStr != null ? m_ascent * 2 : m_ascent)))) {
            return true;
        } else {
            return false;
        }
    }

    protected AtlasViewPoint drawToolTip(JViewport viewport, Graphics g) {
        AtlasViewPoint point = ((AtlasViewAdapter) viewObject).getLocation();
        Dimension viewExtent = viewport.getExtentSize();
        Point viewPosition = viewport.getViewPosition();
        // copy the location so it can be moved into the visible rectangle
        point = new AtlasViewPoint(point.x, point.y);
        int height = m_fontMetrics.getHeight();
        // Moves the tip left when the full name would run past the viewport: extent 300, view x 0,
        // point x 250 and width 120 leave 50 pixels, so x becomes 130.
        int remainingWidth = viewExtent.width - (point.x - viewPosition.x);
        if (remainingWidth < m_longNameWidth) {
            point.x -= m_longNameWidth;
            if (point.x < viewPosition.x)
                point.x = viewPosition.x;
        }
        // Keeps the tip at least one line below the top of the visible area.
        if (point.y < viewPosition.y + height)
            point.y = viewPosition.y + height;

        g.setFont(m_font); // maybe unnecessary

        // show tool tip on the node
        g.drawRect(point.x, point.y, m_longNameWidth, height);
        g.setColor(UIManager.getColor("ToolTip.background"));
        g.fillRect(point.x + 1, point.y + 1, m_longNameWidth - 1, height - 1); // need to repaint the background
        g.setColor(SystemColor.windowText);
        g.drawString(m_longName, point.x, point.y + m_ascent);
        // Returns the adjusted copy so the caller knows where the tip was drawn.
        return point;
    }

    protected boolean isViewObjInBox(Rectangle rect) {
        AtlasViewPoint point = ((AtlasViewAdapter) viewObject).getLocation();
        // Only the node's centre point counts; a node partly inside the box is not included.
        return rect.contains(point.x, point.y);
    }

    private void drawDebugViewRec(Graphics g) {
        AtlasViewDimension viewSize = ((AtlasViewAdapter) viewObject).getViewSize();
        Debug.log("AtlasSnViewObject: drawDebug viewSize width=" + viewSize.width + ", height=" + viewSize.height);

        Color saveColor = g.getColor();
        Font saveFont = g.getFont();

        g.setColor((Color) AtlasHelper.getResourceObject("ViewBorderColor"));
        g.setFont((Font) AtlasHelper.getResourceObject("ViewBorderFont"));
        g.drawRect(0, 0, viewSize.width, viewSize.height);
        g.setColor(saveColor);
        g.setFont(saveFont);
    }

    protected void setupNodeName(Graphics g) {
        StringBuffer secondLineToken = null;
        StringTokenizer nodeTokens;

        Object token = null;
        m_longName = getObjectName();
        m_longNameWidth = m_fontMetrics.stringWidth(m_longName);

        //delimiters: space, :, return the delimiters. delimiter must be single character.
        nodeTokens = new StringTokenizer(m_longName, " :", true); // returnDelims=true, return the delimiters as tokens

        //use the first token for node name
        if (nodeTokens.hasMoreTokens()) {
            m_nodeName = nodeTokens.nextToken();
        }
        //string the rest tokens for secondLineToken
        while (nodeTokens.hasMoreTokens()) {
            if (secondLineToken == null)
                secondLineToken = new StringBuffer();
            token = nodeTokens.nextToken();
            secondLineToken.append((String) token);
        }

        m_nodeName = getShortenedName(m_nodeName);
        m_nodeNameWidth = m_fontMetrics.stringWidth(m_nodeName);
        m_maxNameWidth = m_nodeNameWidth;

        if (secondLineToken == null) {
            m_secondLineStr = null;
            return;
        }

        m_secondLineStr = secondLineToken.toString();
        m_secondLineStr = getShortenedName(m_secondLineStr);
        // Doubled so the selection highlight in drawNode covers both lines.
        m_fontHeight *= 2;
        m_secondLineWidth = m_fontMetrics.stringWidth(m_secondLineStr);
        m_maxNameWidth = Math.max(m_nodeNameWidth, m_secondLineWidth);
    }

    protected boolean isToolTipNeeded() {
        // A tip is needed when either line was truncated, or when the object is an anchor with
        // more than 10 links.
        if (m_nodeName.endsWith(m_dots) || (m_secondLineStr != null && m_secondLineStr.endsWith(m_dots)))
            return true;

        if (viewObject instanceof AtlasViewAnchor) {
            if (((AtlasViewAnchor) viewObject).getLinkCount() <= 10)
                return false;
            else
                return true;
        }
        return false;
    }

    protected boolean showToolTip() {
        return m_showToolTip;
    }

    private String getShortenedName(String name) {
        int nameWidth = m_fontMetrics.stringWidth(name);
        // Names 72 pixels or wider are cut so the kept text plus the dots fits in 72 pixels.
        int targetWidth = 72 - m_fontMetrics.stringWidth(m_dots);

        if (nameWidth >= 72) {
            //shorten the name string by setting the length
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < name.length(); i++) {
                temp.append(name.charAt(i));
                if (m_fontMetrics.stringWidth(temp.toString()) > targetWidth) {
                    // Drops the character that overflowed: if 10 characters fit the target and the
                    // 11th overflows, 10 are kept and the dots are appended.
                    temp.setLength(i);
                    break;
                }
            }
            if (!temp.toString().equals(name))
                name = temp.toString() + m_dots;
        }
        return name;
    }

    private Icon getNodeImage() {
        // Loads the small icon named by the subtype's icon name plus "16.gif" from the icon path.
        return AtlasSnStaticUtils.getIconImage(getClass(), getIconPath(), getIconName() + 16 + ".gif");
    }

    public Object getViewObject() {
        return viewObject;
    }

    //set the atlasView defined in atlasUtil
    protected void setViewObject(Object obj) {
        viewObject = obj;
    }

    protected String getObjectTypeName() {
        // Empty string when the object was created without an entry.
        if (viewEntry == null)
            return "";
        else
            return viewEntry.getObjectType().getName();
    }

    //get the object name.
    public String getObjectName() {
        return ((AtlasViewSnapin) viewObject).getName();
    }

    //set the object name defined in atlasUtil
    protected void setObjectName(String name) {
        ((AtlasViewSnapin) viewObject).setName(name);
    }

    protected int getObjectType() {
        return ((AtlasViewAdapter) viewObject).getType();
    }

    protected String getObjectSubTypeName() {
        return "";
    }

    protected int getObjectSubType() {
        return 0;
    }

    protected ObjectEntry getObjectEntry() {
        return viewEntry;
    }

    protected String getIconName() {
        return AtlasDefs.getIconName(viewSubType);
    }

    protected String getIconPath() {
        return "/com/novell/managewise/maps/atlasresources/images/";
    }

    private AtlasViewDimension getObjectSize() {
        if (viewObject instanceof AtlasViewAdapter) {
            return ((AtlasViewAdapter) viewObject).getSize();
        } else
            return null;
    }

    /**
     * Returns true when the type, the subtype or the name differ; both names null counts as equal,
     * and only one null counts as a change. The new values are written and the icon reloaded even
     * when nothing changed.
     */
    protected boolean updateNameAndType(String longName, int type, int subType) {
        boolean needToUpdate = false;

        // A view object that is not an adapter is left untouched and reported as unchanged.
        if ((viewObject instanceof AtlasViewAdapter) == false)
            return needToUpdate;

        AtlasViewAdapter marker = (AtlasViewAdapter) viewObject;

        if (viewType != type || viewSubType != subType) {
            needToUpdate = true;
        } else if (m_longName != null && longName != null) {
            if (!longName.equals(m_longName))
                needToUpdate = true;
        } else if (longName != m_longName)
            needToUpdate = true;

        marker.setName(longName);
        marker.setType(type);
        marker.setSubType(subType);

        m_longName = longName;
        viewType = type;
        viewSubType = subType;
        m_icon = getNodeImage();
        return needToUpdate;
    }
}
