/*
 * Collects label/component pairs and lays them out in side-by-side columns, each column a
 * GridBagLayout panel inside a horizontal BoxLayout parent. The add methods only queue
 * NodeInfoPanelElement records in componentVector, picking a column either round-robin or by an
 * explicit index. Nothing is placed until getComponent runs. It measures the widest label text
 * with fontMetrics, then addToPanel gives every label and component that minimum width and a row
 * height, and constrains both into the element's column before the column panels are added to
 * parentPanel.
 */
package com.novell.managewise.switchmgmt.summary;

import com.novell.managewise.util.Constraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Container that lays out JLabel, JComponent pairs in a number of columns
 * (two by default). Each pair takes one row of its column, with the label
 * in the first grid column and the component in the second.
 */
public class NodeInfoPanel implements NodeInfoPanelConstants
{
    protected JPanel parentPanel;
    protected JPanel[] panelArray;
    protected UIDefaults uiDefaults;
    protected Color backgroundColor;
    protected Font font;
    protected FontMetrics fontMetrics;
    protected int maxLabelWidth;
    protected int fontHeight;

    protected static final int DEFAULT_COLUMN_NUMBER = 2;

    /** Next grid row used for a label/component pair */
    protected int label_gridy = 0;

    private int panelToAdd;
    /**
     * Queue of NodeInfoPanelElement records in add order, read by getMaxLength and addToPanel.
     */
    Vector componentVector;

    public NodeInfoPanel(Toolkit tk, int columnNumber, Border border)
    {
        UIDefaults defaults = new UIDefaults();
        backgroundColor = defaults.getColor("control");
        font = defaults.getFont("font");
        fontHeight = 30;
        maxLabelWidth = 300;

        parentPanel = new JPanel();
        parentPanel.setBorder(border);
        parentPanel.setLayout(new BoxLayout(parentPanel, BoxLayout.X_AXIS));

        fontMetrics = tk.getFontMetrics(parentPanel.getFont());

        panelArray = new JPanel[columnNumber];
        for (int index = 0; index < columnNumber; index++)
        {
            panelArray[index] = new JPanel();
            panelArray[index].setLayout(new GridBagLayout());
            panelArray[index].setBackground(backgroundColor);
        }
        componentVector = new Vector();

    }

    public NodeInfoPanel(Toolkit tk)
    {
        this(tk, DEFAULT_COLUMN_NUMBER, new CompoundBorder(new EmptyBorder(5,
                5, 5, 5), new EtchedBorder()));
    }

    /**
     * Add a component to this panel. Adds component to the next available
     * column.
     */
    public void add(JLabel label, JComponent comp)
    {
        int prePanel = panelToAdd;
        // Advances round-robin: with two columns, successive pairs go to columns 0, 1, 0, 1,
        // because 1 + 1 wraps to 0 through the modulo.
        panelToAdd = ++panelToAdd % panelArray.length;

        add(prePanel, label, comp);
    }

    /**
     * Add a component to this panel. Adds component to the given column.
     */
    public void add(int side, JLabel label, JComponent comp)
    {
        // side is not checked here; it must be a valid index into panelArray, or addToPanel fails
        // when it indexes panelArray with it.
        NodeInfoPanelElement ie = new NodeInfoPanelElement(label, comp, side);
        componentVector.addElement(ie);
    }

    /*** Returns the outer containing component for this panel. */
    public Component getComponent()
    {
        // Queued pairs only appear once this runs; each call lays out every queued pair again,
        // with label_gridy continuing from where the previous call left it.
        addToPanel(getMaxLength());

        int panelArrayLength = panelArray.length;
        for (int index = 0; index < panelArrayLength; index++)
        {
            parentPanel.add(panelArray[index]);
        }
        return parentPanel;
    }

    public void setFontSize(int size)
    {
        fontHeight = size;
    }

    private void addToPanel(int maxWidth)
    {
        int componentVectorSize = componentVector.size();

        // Counts down but reads element size-1-index, so pairs are placed in add order: for three
        // pairs, index 2, 1, 0 reads elements 0, 1, 2.
        for (int index = componentVectorSize - 1; index >= 0; index--)
        {
            NodeInfoPanelElement element = (NodeInfoPanelElement)componentVector
                    .elementAt(componentVectorSize - 1 - index);
            // label_gridy is shared by all columns, so with two columns column 0 gets rows 0, 2,
            // 4. GridBagLayout gives empty rows no height, so each column still stacks its pairs
            // in add order.
            JPanel panel = panelArray[element.side];

            int componentSize = 0;

            // Row height is the icon's height when the label has an icon, otherwise the line
            // height from fontMetrics.
            Icon icon = element.label.getIcon();
            if (icon != null)
                componentSize = icon.getIconHeight();
            else
                componentSize = getFontHeight();

            element.label.setMinimumSize(new Dimension(maxWidth, componentSize));
            element.comp.setMinimumSize(new Dimension(maxWidth, componentSize));
            element.comp.setBackground(backgroundColor);

            Constraints.constrain(panel, element.label, LABEL_GRIDX, label_gridy,
                        LABEL_GRIDWIDTH, LABEL_GRIDHEIGHT, LABEL_RESIZE,
                        LABEL_ANCHOR, LABEL_WEIGHTX, LABEL_WEIGHTY,
                        LABEL_MARGIN, LABEL_MARGIN, LABEL_INSET, LABEL_INSET);
            // The label and its component share the same label_gridy, which is incremented only
            // here, so each pair fills one row.
            Constraints.constrain(panel, element.comp, COMPONENT_GRIDX,
                        label_gridy++, 1, 1, COMPONENT_RESIZE, LABEL_ANCHOR,
                        COMPONENT_WEIGHTX, LABEL_WEIGHTY, LABEL_MARGIN,
                        LABEL_MARGIN, LABEL_INSET, LABEL_INSET);
        }
    }

    private int getMaxLength()
    {
        int maximumWidth = 0, size = componentVector.size();
        // Yields the pixel width of the longest label text, measured with the parent panel's font
        // metrics; an empty queue gives 0.
        for (int index = size - 1; index >= 0; index--)
        {
            NodeInfoPanelElement element = (NodeInfoPanelElement)componentVector
                    .elementAt(index);

            String text = element.label.getText();
            maximumWidth = Math.max(fontMetrics.stringWidth(text), maximumWidth);
        }

        return maximumWidth;
    }

    private int getFontHeight()
    {
        return fontMetrics.getHeight();
    }

    public java.awt.Dimension getPreferredSize()
    {
        return parentPanel.getPreferredSize();
    }

    public void setPreferredSize(java.awt.Dimension d)
    {
        parentPanel.setPreferredSize(d);
    }

    public void revalidate()
    {
        // The parent, when present, must be a JComponent for this cast; with no parent nothing
        // happens.
        JComponent co = (JComponent)parentPanel.getParent();
        if (co != null)
            co.revalidate();
    }

}
