/*
 * Shows multi-line text that wraps at whitespace, at word-connector characters or, if neither is
 * available, mid-word. The wrap width comes from the component size, from a fixed pixel width, or
 * from the widest line capped at a run of a resource-defined widest character. processRows handles
 * both measuring and painting: it asks getRowText for one row after another, only counting rows
 * when given no Graphics, and when given one it renders the rows once into a cached off-screen
 * image that it then copies to the screen. Each setter that accepts its argument discards that
 * image so the next paint redraws it.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class NWrapLabel extends JComponent {
    private FontMetrics metrics;
    private String text = "";

    // Total number of characters in the text
    private int totalChars;

    // Maximum widest char per line
    private int maxWidestCharsPerLine = uicommon.getInt("MsgBoxMaxWidestCharsPerLineKey");
    private Font font;
    private boolean freeFlow = false;
    private Color foreground = Color.black;
    private Color background;
    private int margin;

    /**
     * Total vertical and horizontal border insets, filled in only by getPreferredSize; processRows
     * and getFreeFlowSize read them, so they stay 0 until getPreferredSize has run with a border
     * set.
     */
    private int vInset;
    private int hInset;
    /**
     * Cached rendering of the rows; null means it is rebuilt on the next paint, and drawn records
     * whether rows have been drawn into it yet.
     */
    private Image image;
    private boolean drawn;

    // Public constructors
    public NWrapLabel(String text) {
        init(text, false);
    }

    public NWrapLabel(String text, boolean freeFlow) {
        init(text, freeFlow);
    }

    /**
     * Height needed to show the text wrapped at the current width, in free-flow mode only;
     * otherwise both sides are 0. Example: 3 rows, line height 15, margin 4 and vInset 2 give 45 +
     * 8 + 2 = 55.
     */
    public Dimension getFreeFlowSize() {
        Dimension dims = new Dimension();

        if (freeFlow) {
            dims.width = getSize().width;
            dims.height = processRows(null) * metrics.getHeight() + margin * 2 + vInset;
        }

        return dims;
    }

    // Get the next new line character start from index
    private int getNextNewlineChar(int idx) {

        // Returns the first newline at or after idx that is not preceded by the character code in
        // currentChar; a preceded newline counts as escaped and the search resumes after it. A
        // newline at index 0 is returned as is, and -1 means none remains.
        int nlChar = 0;

        int lastchar = 0;
        int currentChar = 92;

        while ((nlChar = text.indexOf('\n', idx)) != -1) {

            if (nlChar != 0) {
                lastchar = text.charAt(nlChar - 1);

                if (lastchar == currentChar) {
                    // This means its escaping the new line character
                    idx = nlChar + 1;
                    continue;
                } else {
                    // returning the non-escaped new_line character
                    return nlChar;
                }
            } else {
                return nlChar;
            }
        }

        return nlChar;
    }

    private int getPixelLength(String str, int beg, int end) {
        return (metrics.stringWidth(str.substring(beg, end)));
    }

    /**
     * Free flow sizes to the whole text on one line and one line high; a positive maxPixels fixes
     * the width; otherwise getWidestLine sets it. Wrapped modes take the height from the row
     * count, and all add both margins plus border insets.
     */
    public Dimension getPreferredSize() {
        Dimension dims = new Dimension();
        Border border = getBorder();

        if (border != null) {
            Insets insets = border.getBorderInsets(this);
            vInset = insets.top + insets.bottom;
            hInset = insets.left + insets.right;
        }

        if (freeFlow) {
            dims.width = metrics.stringWidth(text) + margin * 2 + hInset;
            dims.height = metrics.getHeight() + margin * 2 + vInset;
        } else if (maxPixels > 0) {
            dims.width = maxPixels + margin * 2 + hInset;
            dims.height = processRows(null) * metrics.getHeight() + margin * 2 + vInset;
        } else {
            dims.width = getWidestLine() + margin * 2 + hInset;
            dims.height = processRows(null) * metrics.getHeight() + margin * 2 + vInset;
        }

        return dims;
    }

    // returns the string of a complete row
    private String getRowText(int width, int start, int[] next, Graphics g) {
        // Scans from start until a newline, or until the text from start through the current
        // character is wider than width, remembering the last whitespace and connector seen;
        // next[0] gets where the following row begins. Example: for 'hello world' with room for
        // only 'hello wor', the scan stops at the second 'l', breaks at the space at 5, returns
        // 'hello ' and sets next[0] to 6.
        int i;
        String subString = null;

        boolean CRFound = false;

        subString = "";
        i = 0;
        int wc_idx = -1;
        int ws_idx = -1;
        char c = 0;
        if (text.length() == 0)
            return "";

        for (i = start; i < totalChars; i++) {
            c = text.charAt(i);
            switch (c) {
                case '\n':
                    CRFound = true;
                    ws_idx = i;
                    break;
                case '\t':
                case ' ':
                    ws_idx = i;
                    break;
                default:
                    subString = text.substring(start, i + 1);
                    // Width is checked only at non-whitespace characters, so trailing blanks never
                    // force a break.
                    if (metrics.stringWidth(subString) > width) {
                        CRFound = true;
                    } else if (isConnector(c)) {
                        wc_idx = i;
                    }
                    break;
            }

            if (CRFound == true) {
                break;
            }
        }

        // Adding 1 means changing i value from 0-based to 1-based
        if (CRFound == false) {
            // This was the case when all the lines are Crs free (Normal case)
            next[0] = i + 1;
            // End of text reached: i equals totalChars, so the row runs to the last character and
            // next[0] lands past the end, ending the caller's loop.
            i--;
        } else {
            // This was the case when line has got a carriage return or not having
            // CR, or the current is Carraige return, or the width count of the
            // current has exceeded
            if ("\n\t ".indexOf(c) != -1) {
                // Stopped at a newline: the row excludes it and the next row starts right after
                // it.
                next[0] = i + 1;
                i--;
            } else if (wc_idx > ws_idx) {
                // A connector after the last whitespace stays at the end of this row.
                i = wc_idx;
                next[0] = i + 1;

            } else if (ws_idx > 0) {
                // Break at the last whitespace, which stays on this row.
                i = ws_idx;
                next[0] = i + 1;
            } else {
                // No break point: cut before the character that overflowed. Example: 'abcdef' with
                // room for 'abc' returns 'abc' and next[0] = 3.
                next[0] = i;
                i--;
            }
        }

        if (i < totalChars) {
            subString = text.substring(start, i + 1);
        } else {
            subString = null;
        }

        return subString;
    }

    // returns the length of the longest row
    private int getWidestLine() {
        // Measures each segment between unescaped newlines and keeps the widest, capped at the
        // width of maxWidestCharsPerLine copies of the resource character. Example: segments of
        // 120 and 310 pixels with a 280 cap give 280.
        int i, npos, x, maxWidth;
        String str = text;

        if (text.length() == 0)
            return 0;

        String widestChar = "";
        String appChar = uicommon.getString("WidestCharacterKey");
        for (int j = 0; j < maxWidestCharsPerLine; j++) {
            widestChar = widestChar + appChar;
        }

        i = 0;
        maxWidth = 0;

        int fontWidth = metrics.stringWidth(widestChar);

        if ((npos = getNextNewlineChar(i)) >= 0) {
            do {
                maxWidth = Math.max(getPixelLength(str, i, npos), maxWidth);
                i = npos + 1;

                // Text ending in a newline leaves no final segment, so the cap is applied here.
                if (i > (totalChars - 1)) {
                    // This is important when we go outside the scope of the total_chars
                    // and the 0 based - vs, 1 based indexing
                    return Math.min(maxWidth, fontWidth);
                }
            } while ((npos = getNextNewlineChar(i)) >= 0);
            // The segment after the last newline has no newline to end it, so the loop never
            // measured it.
            maxWidth = Math.max(getPixelLength(str, i, totalChars), maxWidth);
        } else {
            maxWidth = Math.max(getPixelLength(text, i, totalChars), maxWidth);
        }

        maxWidth = Math.min(maxWidth, fontWidth);

        return maxWidth;
    }

    /**
     * totalChars is the end bound of every scan, so it must follow the text.
     */
    private void init(String text, boolean freeFlow) {
        totalChars = text.length();
        this.text = text;
        this.freeFlow = freeFlow;

        // set the default font so we'll always
        // have a font and FontMetrics available
        Font font1 = uicommon.getFont("MsgBoxMsgFontKey");
        setFont(font1);
        metrics = getFontMetrics(font1);

        // get background color from a known component
        JLabel lbl = new JLabel();
        // A fresh JLabel supplies the look and feel's label background, used to fill the
        // off-screen image.
        background = lbl.getBackground();
    }

    /**
     * Counts as a connector when indexOf in the resource string returns a position greater than 0.
     */
    private boolean isConnector(char c) {
        int i;

        if ((i = uicommon.getString("WordConnectorDelimeterKey").indexOf(c)) > 0)
            return true;
        else
            return false;
    }

    public void paint(Graphics g) {
        super.paint(g);

        processRows(g);
    }

    /**
     * Called with g null to count rows for sizing and with g non-null to paint; returns the number
     * of getRowText calls, which callers multiply by the line height. Being synchronized, calls on
     * one instance run one at a time.
     */
    private synchronized int processRows(Graphics g) {
        int x, maxWidth, start, i, y, maxDescent;
        boolean doDraw;
        int lineHeight;
        String str = "";
        Dimension dims = getSize();
        String subStr = "";
        int rows = 0;
        Graphics ig = null;

        int[] arrCount = new int[1];

        // Before layout the width is below 1, so maxPixels or the widest line is used; afterwards
        // it is the component width minus margins and horizontal insets.
        if (dims.width < 1) {
            if (maxPixels > 0)
                dims.width = maxPixels;
            else
                dims.width = getWidestLine();
        } else {
            dims.width -= (margin * 2) + hInset;
        }

        maxDescent = metrics.getMaxDescent();
        lineHeight = metrics.getHeight();
        y = 0;

        start = 0;
        i = 0;
        if (g != null) {
            if (image == null) {
                drawn = false;
                // Created and filled only when no cached image exists, sized to the wrap width and
                // the height inside margins and vertical insets.
                image = createImage(dims.width, dims.height - (margin * 2) - vInset);
                ig = image.getGraphics();
                ig.setColor(background);
                ig.fillRect(0, 0, dims.width - hInset, dims.height - margin - vInset);
                ig.setFont(font);
                ig.setColor(foreground);
            }
        }

        while (start < totalChars) {
            i++;
            subStr = getRowText(dims.width, start, arrCount, g);

            if (subStr == null)
                break;

            start = arrCount[0];
            // y is the bottom of the current row; subtracting maxDescent gives the baseline.
            // Example: height 15 and descent 3 give baselines 12, 27, 42.
            y += lineHeight;
            if (g != null) {
                if (!drawn) {
                    ig.drawString(subStr, 0, (y - maxDescent));
                }
            }

        }

        if (g != null) {
            if (!drawn) {
                ig.dispose();
                drawn = true;
            }
            // Drawn at (margin, margin), leaving the margin above and left of the text.
            g.drawImage(image, margin, margin, this);
        }

        return i;
    }

    private void resetImage() {
        if (image != null) {
            image.flush();
        }

        image = null;
    }

    public void setBackground(Color c) {
        if (c != null) {
            resetImage();
            background = c;
            repaint();
        }
    }

    public void setBorder(Border border, int margin) {
        if (margin > 0) {
            this.margin = margin;
        }

        resetImage();
        super.setBorder(border);
        repaint();
    }

    public void setFont(Font font) {
        super.setFont(font);

        resetImage();
        this.font = font;
        metrics = getFontMetrics(font);
        repaint();
    }

    public void setForeground(Color c) {
        if (c != null) {
            resetImage();
            foreground = c;
            repaint();
        }
    }

    /**
     * Clearing maxPixels returns width control to free flow or the character cap, which is
     * reloaded from resources when free flow is turned off.
     */
    public void setFreeFlow(boolean freeFlow) {
        resetImage();
        maxPixels = 0;
        this.freeFlow = freeFlow;

        if (!freeFlow)
            maxWidestCharsPerLine = uicommon.getInt("MsgBoxMaxWidestCharsPerLineKey");

        revalidate();
        repaint();
        doLayout();
    }

    public void setMargin(int margin) {
        if (margin > 0) {
            resetImage();
            this.margin = margin;
            repaint();
        }
    }

    public void setText(String aString) {
        if (aString != null) {
            resetImage();
            text = aString;
            totalChars = text.length();
            repaint();
        }
    }

    public void setWidthInChars(int i) {
        if (i > 0) {
            resetImage();
            maxPixels = 0;
            maxWidestCharsPerLine = i;
            revalidate();
            repaint();
            doLayout();
        }
    }

    /**
     * Overrides the character cap in getPreferredSize and processRows until setWidthInChars or
     * setFreeFlow clears it.
     */
    public void setWidthInPixels(int i) {
        if (i > 0) {
            resetImage();
            maxPixels = i;
            revalidate();
            repaint();
            doLayout();
        }
    }

    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Fixed wrap width in pixels; 0 means none is set.
     */
    private int maxPixels;
}
