package com.novell.managewise.lego;

import java.awt.Component;
import java.util.Properties;
import java.util.Vector;

import jclass.chart.JCChart;

/**
 * TrendSeries is the series dataset for trend charts.
 */
public
class TrendSeries
{
	/*
	 * m_name identification of this series. 
	 * (ex. "System Up Time")
	 *
	 * m_attributeClass
	 * m_attributeInstance
	 * m_controlTableOID
	 * m_historyTableOID
	 * m_protocolProperties
	 * m_ratio (used for scaling data)
	 *
	 */
	private String m_name;
	/**
	 * Left at 0 by the constructors that take an object OID or a Vector of objects.
	 */
	private int m_attributeClass;
	private String m_attributeInstance;
	private String m_controlTableOID;
	private String m_historyTableOID;
	private String m_objectTableOID;
	private String m_objectOID;
	private Properties m_protocolProperties;
	private Vector m_objects;
	private TrendMathInterface m_math;
	/**
	 * Scaling ratio used when no ratio is passed to a constructor.
	 */
	private int m_ratio = 4;

	/**
	 * Both limits default to -1, the value of TrendType.AUTO_SCALE.
	 */
	private int m_YMax = -1;
	private int m_YMin = -1;

	/**
	 * constructor for system is object. e.g. System up time
	 */
	public
	TrendSeries(int p_class,
			String p_instance,
			String p_ctrlTbl,
			String p_histTbl,
			Properties p_props)
	{
		m_attributeClass = p_class;
		m_attributeInstance = p_instance;
		m_controlTableOID = p_ctrlTbl;
		m_historyTableOID = p_histTbl;
		m_protocolProperties = p_props;
	}

	public
	TrendSeries(int p_class,
			String instance,
			String controlTab,
			String histTab,
			String ctrlDS,
			Properties ps)
	{
		this(p_class, instance, controlTab, histTab, ps);
		m_objectTableOID = ctrlDS;
	}

	public 
	TrendSeries(int p_class,
			String p_instance,
			String p_ctrlTbl,
			String p_histTbl,
			Properties p_props,
			int p_ratio)
	{
		this(p_class, p_instance, p_ctrlTbl, p_histTbl, p_props);

		m_ratio = p_ratio;
	}

	public TrendSeries(int p_class, String instance, String controlTab,
			  String histTab, String ctrlDS, Properties ps, int ratio)
	{
		this(p_class, instance, controlTab, histTab, ps, ratio);
		m_objectTableOID = ctrlDS;
	}

	/**
	 * constructor for table rows where the table is defined in object
	 * definitions.
	 */
	public
	TrendSeries(
			String objectOID,
		    	String instance,
		    	String controlTab,
		    	String histTab,
		    	String tbID,
		    	Properties ps)
	{
		// m_attributeClass stays 0 and m_objects and m_math stay null with this constructor.
		m_objectOID = objectOID;
		m_attributeInstance = instance;
		m_controlTableOID = controlTab;
		m_historyTableOID = histTab;
		m_protocolProperties = ps;
		m_objectTableOID = tbID;
	}

	/**
	 * constructor, same as above, but with user set ratio
	 */
	public
	TrendSeries(
		    String objectOID,
		    String instance,
		    String controlTab,
		    String histTab,
		    String tbID,
		    Properties ps,
			int ratio)
	{
		this(objectOID, instance, controlTab, histTab, tbID, ps);
		m_ratio = ratio;
	}

	/**
	 * Constructor for data taken from table rows that are the same 
	 * as rows of another table and the table is not defined in 
	 * object definitions.
	 */
	public
	TrendSeries(
		    	Vector objects,
		    	String instance,
		    	String controlTab,
		    	String histTab,
		    	Properties ps,
			TrendMathInterface math)
	{
		// m_objectOID and m_objectTableOID stay null with this constructor. The tbID variants set
		// the table OID afterwards.
		m_objects = objects;
		m_attributeInstance = instance;
		m_controlTableOID = controlTab;
		m_historyTableOID = histTab;
		m_protocolProperties = ps;
		m_math = math;
	}

	/**
	 * Constructor, same as above but with user set ratio
	 */
	public
	TrendSeries(
		    	Vector objects,
		    	String instance,
		    	String controlTab,
		    	String histTab,
		    	Properties ps,
			TrendMathInterface math,
			int ratio)
	{
		this(objects, instance, controlTab, histTab, ps, math);

		m_ratio = ratio;
	}

	/**
	 * Constructor for data taken from table rows that are the same
	 * as rows of another table and the table is included in 
	 * object definitions.
	 */
	public
	TrendSeries(
		    Vector objects,
		    String instance,
		    String controlTab,
		    String histTab,
		    String tbID,
		    Properties ps,
			TrendMathInterface math)
	{
		this(objects, instance, controlTab, histTab, ps, math);

			m_objectTableOID = tbID;
	}

	/**
	 * Constructor, same as above but with user set ratio
	 */
	public
	TrendSeries(
		    	Vector objects,
		    	String instance,
		    	String controlTab,
		    	String histTab,
		    	String tbID,
		    	Properties ps,
			TrendMathInterface math,
			int ratio)
	{
		this(objects, instance, controlTab, histTab, tbID, ps, math);

		m_ratio = ratio;
	}

	/**
	 * Set the name of this series
	 *
	 * @param name to set series name to
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Return the name of this series
	 *
	 * @return m_name (series name)
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Method for retrieving the scaling ratio
	 *
	 * @return m_ratio - scaling  ratio
	 */
	public int getRatio()
	{
		return m_ratio;
	}

	/**
	 * Return attribute class
	 *
	 * @return m_attributeClass is an int that associates this series dataset with a 
	 * class (sub-menu displayed under)
	 */
	public int getAttributeClass()
	{
		return m_attributeClass;
	}

	/**
	 * Set attribute class
	 *
	 * @param attrClass - the attribute class of this series
	 */
	public void setAttributeClass(int attrClass)
	{
		m_attributeClass = attrClass;
	}

	/**
	 * Return attribute instance
	 *
	 * @return m_attributeInstance
	 */
	public String getAttributeInstance()
	{
		return m_attributeInstance;
	}

	/**
	 * Return the control table oid sub-tree
	 */
	public String getControlTableOID()
	{
		return m_controlTableOID;
	}

	/**
	 * Return the history table oid sub-tree
	 */
	public String getHistoryTableOID()
	{
		return m_historyTableOID;
	}

	/**
	 * Return the object table oid sub tree
	 *
	 * @return m_objectTableOID
	 */
	public String getObjectTableOID()
	{
		return m_objectTableOID;
	}

	/**
	 * Return the object oid
	 *
	 * @return m_objectOID
	 */
	public String getObjectOID()
	{
		return m_objectOID;
	}

	/**
	 * Return the control data source (the object table oid)
	 *
	 * @return m_objectTableOID
	 */
	public String getControlDataSource()
	{
		// Returns the same field as getObjectTableOID.
		return m_objectTableOID;
	}

	/**
	 * Return the protocol properties of this series
	 *
	 * @return m_protocolProperties
	 */
	public Properties getProtocolProperties()
	{
		return m_protocolProperties;
	}

	/**
	 * Set the protocol properties of this series
	 *
	 * @param props to set m_protocolProperties to
	 */
	public void setProtocolProperties(Properties props)
	{
		m_protocolProperties = props;
		System.out.println("TrendSeries set properties");
	}

	/**
	 * Return a vector of objects
	 *
	 * @return m_objects
	 */
	public Vector getObjects()
	{
		return m_objects;
	}

	/**
	 * Return the math interface
	 */
	public TrendMathInterface getMathInterface()
	{
		return m_math;
	}

	public void setYMax(int max)
	{
		m_YMax = max;
	}

	public int getYMax()
	{
		return m_YMax;
	}

	public void setYMin(int min)
	{
		m_YMin = min;
	}

	public int getYMin()
	{
		return m_YMin;
	}
	
	/**
	 * chartComponent must be a JCChart, or the cast throws ClassCastException. Only data view 0 is
	 * changed, and the axis minimum is left alone.
	 */
	public void scaleYAxis(Component chartComponent, int scaleDir) {

		double currentMin = 
		  ((JCChart)chartComponent).getDataView(0).getYAxis().getMin();
		double currentMax = 
		  ((JCChart)chartComponent).getDataView(0).getYAxis().getMax();

		// A zero maximum leaves the axis unchanged.
		if (currentMax == 0) return;

		// move the y axis maximum by half of the current range
		double targMax;

		// 0 raises the maximum and any other value lowers it. Example: with min 0 and max 100, up
		// gives 150 and down gives 50.
		if (scaleDir == 0) {	
			// scale up
			targMax = currentMax + ((currentMax - currentMin)/2) ;
		}
		else{
			// scale down
			targMax = currentMax - ((currentMax - currentMin)/2) ;
		}

		((JCChart)chartComponent).getDataView(0).getYAxis().setMax(targMax);

	} // scaleYAxis()
}

/* end TrendSeries.java */
