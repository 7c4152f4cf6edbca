/*
 * A tree node for the inventory summary view that holds, beside its display label, the data shown
 * for it: a table of summary rows, column widths, widest strings, units, a type code and a jgl
 * Array. Each value is stored and returned by plain accessors with no checks or copying, so arrays
 * passed in stay shared with the caller. The fetched and collection flags start false.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.objectspace.jgl.Array;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public class InventoryNode extends DefaultMutableTreeNode
{

    public JLabel label;
    public String nodeName;
    public int index;
    public boolean hasFetched;
    public boolean collectionType;
    private String APIName;
    private String contents;
    private Object summary[][];
    private String maxString[];
    private int colwidth[];
    private Array packageArray;
    private String units;
    private int type;

    public InventoryNode(String s, ImageIcon imageicon)
    {
        super(s);
        label = null;
        nodeName = null;
        index = -1;
        hasFetched = false;
        collectionType = false;
        contents = null;
        nodeName = s;
        // Horizontal alignment 4 is SwingConstants.RIGHT. With this constructor APIName stays
        // null.
        label = new JLabel(s, imageicon, 4);
    }

    public InventoryNode(String s, ImageIcon imageicon, String s1)
    {
        super(s);
        label = null;
        nodeName = null;
        index = -1;
        hasFetched = false;
        collectionType = false;
        contents = null;
        nodeName = s;
        APIName = s1;
        label = new JLabel(s, imageicon, 4);
    }

    public String getAPIName()
    {
        return APIName;
    }

    public int[] getColumnWidth()
    {
        return colwidth;
    }

    public String getContents()
    {
        return contents;
    }

    public String[] getMax()
    {
        return maxString;
    }

    public Array getPackageArray()
    {
        return packageArray;
    }

    public Object[][] getSummary()
    {
        return summary;
    }

    public int getType()
    {
        return type;
    }

    public String getUnits()
    {
        return units;
    }

    public boolean isCollectionType()
    {
        return collectionType;
    }

    public boolean isFetched()
    {
        return hasFetched;
    }

    public void setAPIName(String s)
    {
        APIName = s;
    }

    public void setCollectionType(boolean flag)
    {
        collectionType = flag;
    }

    public void setColumnWidth(int ai[])
    {
        colwidth = ai;
    }

    /**
     * Copies a Vector of row Vectors into summary as a jagged array, so each row keeps its own
     * length. For example, rows of sizes 3 and 2 give summary[0].length 3 and summary[1].length 2.
     * An outer element that is not a Vector raises ClassCastException, and an empty Vector leaves
     * summary as an empty array.
     */
    public void setConfStr(Vector vector)
    {
        summary = new Object[vector.size()][];
        for(int i = 0; i < summary.length; i++)
        {
            Vector vector1 = (Vector)vector.elementAt(i);
            summary[i] = new Object[vector1.size()];
            for(int j = 0; j < vector1.size(); j++)
                summary[i][j] = vector1.elementAt(j);

        }

    }

    public void setContents(String s)
    {
        contents = s;
    }

    public void setFetched(boolean flag)
    {
        hasFetched = flag;
    }

    public void setMax(String as[])
    {
        maxString = as;
    }

    public void setPackageArray(Array array)
    {
        packageArray = array;
    }

    public void setSummary(Object aobj[][])
    {
        summary = aobj;
    }

    public void setType(int i)
    {
        type = i;
    }

    public void setUnits(String s)
    {
        units = s;
    }

    /**
     * The tree shows this text, which both constructors set to the same string they pass to super.
     */
    public String toString()
    {
        return nodeName;
    }
}
