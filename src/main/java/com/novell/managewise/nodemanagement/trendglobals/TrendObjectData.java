/*
 * Mutable holder for one trend object's settings: the constructor fills every public field except
 * the Y-axis bounds, which both start at -1.
 */
package com.novell.managewise.nodemanagement.trendglobals;

/**
 * <code>TrendObjectData</code> holds the settings of a trend object.
 *
 */
public class TrendObjectData
{
 
    public int m_ratio;
    public int m_class;
    public boolean m_displayThreshold;
    public String m_name;
    public String m_instance;
    public String m_historyTableOID;
    public String m_controlTableOID;
    public boolean m_isVisible;
  
    // Y axis values
    public int m_YMax = -1; 
    public int m_YMin = -1;

    public TrendObjectData(String controlTableOID, String historyTableOID,  
                                String trendObjectName, String instance,  
                                int metricClass, int ratio, 
                                 boolean displayThreshold, boolean isVisible)
    {

        // Each string argument is copied with new String, so a null controlTableOID,
        // historyTableOID, trendObjectName or instance throws NullPointerException.
        m_controlTableOID = new String(controlTableOID);
        m_historyTableOID = new String(historyTableOID);        
        m_name = new String(trendObjectName);
        m_instance = new String(instance);
    
        m_class = metricClass;
        m_ratio = ratio;
        m_displayThreshold = displayThreshold;
    
        m_isVisible = isVisible;
    
   }
}
