/*
 * Adapts raw chart data to the chart library's model with per-series scaling: subclasses supply
 * unscaled values and labels through the abstract Multip methods, and the final overrides scale
 * them. Row 0 of the data is the x row, so data row r is scaled by m_multipliers[r - 1].
 * initMultipliers must size the array before any row is read, and setChart must be called before
 * getSeriesLabel uses the chart.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.awt.Color;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.chart.ChartDataModel;
import jclass.chart.JCChart;

public abstract class ChartDataMultiplierModel extends ChartDataModel
{

    public abstract Object getDataItemMultip(int i, int j);

    public abstract Vector getRowMultip(int i);

    public abstract String getSeriesLabelMultip(int i);

    public abstract String getNameMultip();

    final void setChart(JCChart p)
    {
        chart = p;
    }

    public void setMultiplier(int index, double val)
    {
        m_multipliers[index] = val;
    }

    public final double getMultiplier(int index)
    {
        return m_multipliers[index];
    }

    /**
     * Every multiplier starts at 1.0, so data shows unscaled until setMultiplier changes it.
     */
    public final void initMultipliers(int size)
    {
        m_multipliers = new double[size];
        for(int i = 0; i < size; i++)
            m_multipliers[i] = 1.0D;

    }

    public final Object getDataItem(int row, int column)
    {
        // With multiplier 2.0 at index 0, a raw 3.0 in row 1 is returned as 6.0.
        double itemValue = ((Double)getDataItemMultip(row, column)).doubleValue() * m_multipliers[row - 1];
        return new Double(itemValue);
    }

    public final boolean setDataItem(int row, int column, Object value)
    {
        // Always returns false; values change only through the subclass.
        return false;
    }

    public final int getDataInterpretation()
    {
        return 0;
    }

    public final Vector getRow(int row)
    {
        Vector multipliedRow = getRowMultip(row);
        Vector newVector = new Vector(multipliedRow.size());
        for(int i = 0; i < multipliedRow.size(); i++)
        {
            double t = ((Double)multipliedRow.elementAt(i)).doubleValue();
            double u = t * m_multipliers[row - 1];
            // Hole values are copied unscaled so a multiplier above 1 cannot push them to
            // infinity; [3.0, hole] with multiplier 2 becomes [6.0, hole].
            if(t == 1.7976931348623157E+308D)
                newVector.addElement(new Double(1.7976931348623157E+308D));
            else
                newVector.addElement(new Double(u));
        }

        return newVector;
    }

    public final String[] getPointLabels()
    {
        return null;
    }

    public final String getSeriesName(int index)
    {
        return null;
    }

    public final String getSeriesLabel(int index)
    {
        Color color = chart.getDataView(0).getSeries(index).getStyle().getLineColor();
        StringBuffer temp = new StringBuffer();
        temp.append(" x ");
        temp.append(m_multipliers[index]);
        temp.append("[HORIZ_SPACE]");
        temp.append("[COLOR=lineCol]");
        temp.append(getSeriesLabelMultip(index));
        return new String(temp);
    }

    /**
     * Reloads the resource bundle on each call, then appends a font tag and the multiplier tip on
     * a new line after the subclass name.
     */
    public final String getName()
    {
        m_resources = MIBBUtility.getResourceBundle();
        StringBuffer temp = new StringBuffer(getNameMultip());
        temp.append("\n[FONT=");
        temp.append(getResourceString("GraphLegendFont") + "](");
        temp.append(getResourceString("MultiplierTip") + ")");
        return new String(temp);
    }

    private String getResourceString(String key)
    {
        String returnVal = null;
        try
        {
            returnVal = m_resources.getString(key);
        }
        catch(MissingResourceException e)
        {
            returnVal = key;
        }
        return returnVal;
    }

    protected JCChart chart;
    private double m_multipliers[];
    private ResourceBundle m_resources;
    private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";
}
