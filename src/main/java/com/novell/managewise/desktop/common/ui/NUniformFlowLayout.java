package com.novell.managewise.desktop.common.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

//
//  Flow layout manager which ensures uniform placement of components.
//  This FlowLayout manager is more useful for button panels than the default.
//  All components will be of the same width (that of the widest button) and will
//  be spaced evenly.
//  External pads at either end can be set left or right.
//  Padding (internal padding) added around the individual components' preferred sizes
//  can also be used.
//
//  This has the same layout (horizontal flow) and alignment options (left, center, right)
//  as java.awt.FlowLayout.
//
//  Note1: Does not support top and bottom alignments.
//
public class NUniformFlowLayout extends FlowLayout
{

        // Additional padding (external pads), set through the constructors or setters.
        // Default values can be set in uicommon.
        // May be 0.
    private int externalPadLeft;
    private int externalPadRight;
    private int externalPadTop;
    private int externalPadBottom;

        // Padding around each button (set in x and y directions)
    private int internalPadX;
    private int internalPadY;


        // alignment (from FlowLayout) can be one of LEFT, CENTER or RIGHT.
        // When LEFT, the first button is adjacent to the left pad and the rest of the buttons are
        // grouped right next to the first; when RIGHT, the last button is adjacent to the right pad
        // and the rest of the buttons are grouped next to the last button; when CENTER, there is
        // equal space on either side of the button group.

    public NUniformFlowLayout()
    {
        // Pads default to the values uicommon returns for these keys.
        externalPadLeft = uicommon.getInt("ButtonLeftExternalPadKey");
        externalPadRight = uicommon.getInt("ButtonRightExternalPadKey");
        externalPadTop = uicommon.getInt("ButtonTopExternalPadKey");
        externalPadBottom = uicommon.getInt("ButtonBottomExternalPadKey");

        internalPadX = uicommon.getInt("ButtonXInternalPadKey");
        internalPadY = uicommon.getInt("ButtonYInternalPadKey");
    }


    /**
     * extX is used for both left and right pads, extY for both top and bottom.
     */
    public NUniformFlowLayout(int extX,
                              int extY,
                              int intPadX,
                              int intPadY)
    {
        externalPadRight = extX;
        externalPadLeft = extX;
        externalPadBottom = extY;
        externalPadTop = extY;

        internalPadX = intPadX;
        internalPadY = intPadY;
    }


    public NUniformFlowLayout(int extPadLeft,
                              int extPadRight,
                              int extPadTop,
                              int extPadBottom,
                              int intPadX,
                              int intPadY)
    {
        externalPadLeft = extPadLeft;
        externalPadRight = extPadRight;
        externalPadTop = extPadTop;
        externalPadBottom = extPadBottom;

        internalPadX = intPadX;
        internalPadY = intPadY;
    }


    public int getExternalPadBottom()
    {
        return externalPadBottom;
    }


    public int getExternalPadLeft()
    {
        return externalPadLeft;
    }


    public int getExternalPadRight()
    {
        return externalPadRight;
    }


    public int getExternalPadTop()
    {
        return externalPadTop;
    }


    public int getInternalPadX()
    {
        return internalPadX;
    }


    public int getInternalPadY()
    {
        return internalPadY;
    }


    /**
     * Two passes. The first finds the widest visible preferred width. The second gives every
     * visible component that width and packs them into rows from top to bottom.
     */
    public void layoutContainer(Container target)
    {
        Insets insets = target.getInsets();
        int      max_width = 0;
        Dimension size = target.getSize();
        Dimension comp_dim = null;
        Component comp = null;
        int hgap = getHgap(),  vgap = getVgap();

        // Available x (internal) space for displaying buttons
        int xAvail = (size.width - (insets.left + insets.right));

        int totalWidth = 0;	// total width occupied by buttons in each row
        int totalHeight = 0;	// total height occupied by buttons in a row

        int startCompIdx = 0;	// index of the first button in a row
        int num_comps = target.getComponentCount();

        // currLeft is measured from the inner left edge, without insets.left; insets.left is added
        // only when positions are assigned.
        int currLeft = this.externalPadLeft;
        int currTop = insets.top + externalPadTop;


        // Find out the maximum width of any button
        for (int i = 0; i < num_comps; i++)
        {
            comp = target.getComponent(i);

            if (comp.isVisible())
            {
                comp_dim = comp.getPreferredSize();
                max_width = Math.max(max_width, comp_dim.width);
            }
        }

        // Prepare for layout of buttons
        // Reset the bounds of the buttons (such that they are all of uniform dimension to start with)
        // See if the buttons can be laid out in one row only
        // Starting from the leftmost button, try fitting in as many buttons as possible into the top row
        // As soon as a button makes the x co-ordinates exceed limits, stop right there and position this
        // first set of buttons and move on to the next row of buttons and so on...
        max_width += (internalPadX * 2);

        // Internal padding is added on both sides. With a widest preferred width of 60 and
        // internalPadX 5, every component becomes 70 wide.
        for (int ctr = 0; ctr < num_comps; ctr++)
        {
            comp = target.getComponent(ctr);

            if (comp.isVisible())
            {
                comp_dim = comp.getPreferredSize();

                // Sizes are set here and read back by positionComponents, so this must happen
                // before positioning.
                comp.setSize(max_width, comp_dim.height + (internalPadY * 2));

                // The first component of a row is always placed, even if it is too wide, so no row
                // stays empty. With xAvail 200, left pad 10, width 70 and hgap 5, the third button
                // tests 155 + 70 = 225 > 200 and wraps.
                if (currLeft != this.externalPadLeft &&
                    (currLeft + max_width) > xAvail)
                {
                            // Beyond container's bounds, change-over to next row
                    // Layout all the components added upto now (don't include the current button, which exceeded bounds)
                    positionComponents( target,
                                        (insets.left + this.externalPadLeft),
                                        currTop,
                                        (xAvail - currLeft),
                                        totalHeight,
                                        startCompIdx,
                                        ctr);

                    // The component that overflowed becomes the first one in the new row and is
                    // already counted in currLeft.
                    startCompIdx = ctr;
                    currLeft = max_width + this.externalPadLeft;
                    // totalHeight still holds the finished row's height at this point, which is
                    // why it is reset only afterwards.
                    currTop += (vgap + totalHeight);

                    // Calculate the total height of the row
                    totalHeight = comp_dim.height + (internalPadY * 2);
                }
                else
                {
                        // Button is within the space of this row
                    if (currLeft > this.externalPadLeft)
                        currLeft += hgap;
                    currLeft += max_width;
                    totalHeight = Math.max(totalHeight, (comp_dim.height + (internalPadY * 2)));
                }
            }
        }

        // Layout the last row of buttons
        totalWidth = (currLeft + externalPadRight);

        // endCompIdx is exclusive, so passing num_comps covers every remaining component.
        positionComponents( target,
                            (insets.left + this.externalPadLeft),
                            currTop,
                            (xAvail - totalWidth),
                            totalHeight,
                            startCompIdx,
                            num_comps);
    }


    /**
     * Places components [startCompIdx, endCompIdx) left to right with hgap between them, shifted
     * by the alignment and centered vertically within the row height.
     */
    private void positionComponents(Container target,
                                    int left,
                                    int top,
                                    int availSpaceInRow,
                                    int totalHeight,
                                    int startCompIdx,
                                    int endCompIdx)
    {
        Component comp = null;
        Dimension dim = null;
        int currLeft = left;
        int col_alignment = getAlignment();
        int col_horzGap = getHgap();

        switch (col_alignment)
        {
        case FlowLayout.CENTER:
            // Half the leftover width goes before the group; with 40 pixels spare the group starts
            // 20 further right. Negative leftover shifts the group left.
            currLeft += (availSpaceInRow / 2);
            break;

        case FlowLayout.RIGHT:
            currLeft += availSpaceInRow;
            break;

        // LEADING, TRAILING and any other value are laid out as LEFT.
        case FlowLayout.LEFT:
        default:
            break;
        }

        for (int ctr = startCompIdx; ctr < endCompIdx; ctr++)
        {
            comp = target.getComponent(ctr);
            // Relies on the sizes set in layoutContainer.
            dim = comp.getSize();

            if (comp.isVisible())
            {
                // In a 30-pixel row, a 24-pixel component is placed 3 pixels down.
                comp.setLocation(currLeft,
                                 (top + ((totalHeight - dim.height) / 2)));
                currLeft += (col_horzGap + dim.width);
            }
        }
    }


    /**
     * Assumes a single row: every visible component sits side by side at the uniform width. vgap
     * is not used.
     */
    public Dimension preferredLayoutSize(Container target)
    {
        Dimension dim = new Dimension(0, 0);
        Component comp = null;
        Dimension comp_dim = null;
        Insets insets = target.getInsets();
        int num_comps = target.getComponentCount();
        int hgap = getHgap(),
            vgap = getVgap();
            // Max button width
        int max_width = 0;

        for (int i = 0; i < num_comps; i++)
        {
            comp = target.getComponent(i);

            if (comp.isVisible())
            {
                comp_dim = comp.getPreferredSize();
                max_width = Math.max(max_width, comp_dim.width);
            }
        }

        max_width += (internalPadX * 2);

        for (int i = 0; i < num_comps; i++)
        {
            comp = target.getComponent(i);

            if (comp.isVisible())
            {
                comp_dim = comp.getPreferredSize();
                dim.height = Math.max(dim.height, comp_dim.height + (internalPadY * 2));
                if (i > 0)
                {
                    dim.width += hgap;
                }
                dim.width += max_width;
            }
        }

        // For three buttons 70 wide with hgap 5, the width is 220 plus pads and insets.
        dim.width += (externalPadLeft + externalPadRight + insets.left + insets.right);
        dim.height += (externalPadTop + externalPadBottom + insets.top + insets.bottom);

        return dim;
    }


    /**
     * The setters only store values; the container has to be laid out again for them to take
     * effect.
     */
    public void setExternalPadBottom(int extPad)
    {
        externalPadBottom = extPad;
    }


    public void setExternalPadLeft(int extPad)
    {
        externalPadLeft = extPad;
    }


    public void setExternalPadRight(int extPad)
    {
        externalPadRight = extPad;
    }


    public void setExternalPadTop(int extPad)
    {
        externalPadTop = extPad;
    }


    public void setInternalPadX(int intPad)
    {
        internalPadX = intPad;
    }


    public void setInternalPadY(int intPad)
    {
        internalPadY = intPad;
    }
}
