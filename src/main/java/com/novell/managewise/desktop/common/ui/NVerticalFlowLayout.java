package com.novell.managewise.desktop.common.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom at their preferred heights, separated by the
 * vertical gap. With fill set each component takes the container's whole width, else its
 * preferred width.
 */
public class NVerticalFlowLayout implements LayoutManager
{
    private boolean fill;
    private int vgap;

    public NVerticalFlowLayout()
    {
        this(true, 5);
    }

    public NVerticalFlowLayout(boolean fill, int vgap)
    {
        this.fill = fill;
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public void layoutContainer(Container target)
    {
        synchronized (target.getTreeLock())
        {
            Insets in = target.getInsets();
            int width = target.getWidth() - in.left - in.right;
            int y = in.top;
            for (int i = 0; i < target.getComponentCount(); i++)
            {
                Component c = target.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                c.setBounds(in.left, y, fill ? width : Math.min(d.width, width), d.height);
                y += d.height + vgap;
            }
        }
    }

    public Dimension minimumLayoutSize(Container target)
    {
        return preferredLayoutSize(target);
    }

    public Dimension preferredLayoutSize(Container target)
    {
        synchronized (target.getTreeLock())
        {
            Insets in = target.getInsets();
            int width = 0, height = 0, n = 0;
            for (int i = 0; i < target.getComponentCount(); i++)
            {
                Component c = target.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                width = Math.max(width, d.width);
                height += d.height;
                n++;
            }
            if (n > 1)
                height += (n - 1) * vgap;
            return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
        }
    }
}
