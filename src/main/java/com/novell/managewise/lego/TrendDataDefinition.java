package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The Trend Data Definition lego gathers data for a set of trend series and
 * passes it on to the TrendUI display items and the TrendDataListener
 * attached to it.
 *
 * Applications should add display items that implement the TrendUI interface
 * and add one or more trend objects to the Trend Data Definition.
 */
public class TrendDataDefinition extends DataDefinition implements DataListener,TrendResolutionDataListener {
    /**
     * This inner class is used to map a particular chart display with the
     * trend object.  It contains a reference to the trend object, whether it is
     * a threshold reading or not, whether it is visible and its parent index.
     */
    public class TrendChartSeries {

        public TrendPObjDataDefinition m_trendObject;
        public boolean m_isThreshold;
        public boolean m_isVisible;

        /**
         * Index of the chart series this entry was created for.
         */
        public int m_parentIndex;
        public int m_seriesIndex;

        public TrendChartSeries(TrendPObjDataDefinition trendObject, boolean isThreshold, boolean isVisible, int parentIndex) {
            m_trendObject = trendObject;
            m_isThreshold = isThreshold;
            m_isVisible = isVisible;
            m_parentIndex = parentIndex;
        }
    }

    private Vector               m_TrendObjects = new Vector();
    private Vector               m_TrendChartSeries = new Vector();
    protected    int             m_duration; // in seconds;
    private      int             m_trendType;
    private      boolean         m_firstData = true;
    private      TrendDataListener   m_DataListener;
    private      int             chartSeries = 1;
    private      int 			 cycle = 1;
    private      int             page;
    private      int             m_maxPage;
    private      boolean			 pageChecked = false;
    private      boolean         m_isSingleChart = true;
    private      boolean[]       m_objDataAvailable;
	private		 Date			 m_date;
	/**
	 * Constructs a TrendDataDefinition for Normal (not RMON) Trend Objects.
	 */
	public TrendDataDefinition() {
		super();
        m_trendType = 1;
	}

	/**
 	 * Constructs a TrendDataDefinition with the given display item and for
 	 * use with Normal (not RMON) Trend Objects.
	 * @param item The chart source user interface item.
	 */
	public TrendDataDefinition(DisplayItem item) {
		super();

		super.addDisplayItem(item);
		((TrendUI)item).setTrendDataDefinition(this);
        m_trendType = 1;
	}

	/**
 	 * Constructs a TrendDataDefinition for a particular trend object type
     * (normal, RMON, or generic).
 	 * @param trendType The type of trend object this trend data definition
     * 	will be querying for.
	 */
	public TrendDataDefinition(int trendType) {
		super();

        m_trendType = trendType;
	}

	/**
 	 * Constructs a TrendDataDefinition with the given display item and for
 	 * a particular trend object type (normal, RMON, or generic).
 	 * @param trendType The type of trend object this trend data definition
     * 	will be querying for.
	 */
	public TrendDataDefinition(DisplayItem item, int trendType) {
		super();

		super.addDisplayItem(item);
		((TrendUI)item).setTrendDataDefinition(this);
        m_trendType = trendType;
    }

    /**
     * Sets the <code>TrendDataListener</code> that will receive
     * all of the updates from this data definition.  A TrendDataDefinition
     * can only support one TrendDataListener at a time.
     * @param listener The TrendDataListener that will receive the data.
     */
    public void setTrendDataListener(TrendDataListener listener) {
        m_DataListener = listener;
    }

    /**
     * Adds a trend object to gather data about.  The object will not
     * have any threshold lines drawn for it.
     * @param trendObject The trend series to add.
	 */
    public void addTrendObject(TrendSeries trendObject) {
        addTrendObject(trendObject, false);
    }

    /**
     * Adds a trend object to gather data about.  The threshold series for
     * the trend object is added if desired.
     * @param trendObject The trend series to add.
	 */
    public void addTrendObject(TrendSeries trendObject, boolean isThreshold)
    {
        addTrendObject(trendObject, isThreshold, true);
    }

    /**
     * Main function for adding TrendSeries items to the TrendDataDefinition.
     * <code>isThreshold</code> causes the threshold series to be created as well,
     * added as a series after the original series.
     * @param trendObject The <code>TrendSeries</code> object to add to
     * 		the definition.
     * @param isThreshold true if the corresponding threshold series should
     * 		be included with the TrendSeries, false if not.
     * @param isVisible true if the series should be visible.  For series
     * 		already added to charts use <code>setSeriesVisibility</code>.
     * @see TrendUI#newSeries
     * @see #setSeriesVisibility
     */
    public void addTrendObject(TrendSeries trendObject, boolean isThreshold, boolean isVisible)
    {
        TrendPObjDataDefinition newObject = null;

        // Trend type 2 builds an RMON definition and 3 a generic one. Any other value, including
        // the default 1, builds a normal TrendObjectDataDefinition.
        switch(m_trendType) {
            case 2:
                newObject = new TrendRmonObjectDataDefinition(trendObject);
                break;
            case 3:
                newObject = new TrendGenObjectDataDefinition(trendObject);
                break;
            default:
                newObject = new TrendObjectDataDefinition(trendObject);
                break;
        }

        // Notifications from the new object arrive at DataNotification with the object as sender,
        // and are forwarded to the display items from there.
        newObject.addDataListener(this);

        // Error listeners registered before this call are copied onto the new object.
        // addErrorListener covers listeners added later, so every object sees every listener.
        if (m_ErrorListeners != null) {
            Enumeration en = m_ErrorListeners.elements();
            while (en.hasMoreElements()) {
                newObject.addErrorListener((ErrorListener)en.nextElement());
            }
        }

        // m_TrendObjects holds one entry per trend object, while m_TrendChartSeries holds one per
        // chart series. A threshold adds a second entry, so the two indexes differ. With two
        // objects, the first having a threshold, the sizes are 2 and 3 and the second object's
        // series sits at chart index 2.
        m_TrendObjects.addElement(newObject);
        m_TrendChartSeries.addElement(new TrendChartSeries(newObject, false, isVisible, chartSeries - 1));

        if (isThreshold) {
            m_TrendChartSeries.addElement(new TrendChartSeries(newObject, true, isVisible, chartSeries - 2));
        }

        if (m_DisplayItem != null) {
            Enumeration en = m_DisplayItem.elements();

            while(en.hasMoreElements()) {
                TrendUI item = (TrendUI)en.nextElement();
                item.setTrendDataDefinition(this);
                // chartSeries numbers series from 1 and is advanced on every newSeries call,
                // across all display items. It is not restarted for each item.
                item.newSeries(chartSeries++, isVisible, false, isThreshold, trendObject);

                if (isThreshold) {
                    // The threshold series always takes the number right after its base series.
                    item.newSeries(chartSeries++, isVisible, true, true, trendObject);
                }
            }
        }
    }

	/**
	 * Adds an error listener that will be notified of all errors that occur
	 * on this subject.  This includes errors that occur on any children
	 * subjects.
	 */
	public void addErrorListener(ErrorListener listener) {
		super.addErrorListener(listener);

		// Trend objects added before this call also get the listener.
		for (int i=0;i < m_TrendObjects.size();i++) {
			((TrendPObjDataDefinition)m_TrendObjects.elementAt(i)).
														addErrorListener(listener);
		}
	}

	/**
	 * Sets the protocol properties to be used as the source for this
     * instance's data.  The properties are passed on to each trend object
     * definition and to its <code>TrendSeries</code>.
	 * @param properties Protocol properties.
	 * @throws IllegalLegoStateException if the definition is in a state that
	 * 		doesn't allow the properties to be changed.
	 */
	public void setProtocolProperties(Properties properties)
	{
        TrendSeries trendObject = null;

        // States 1 (data requested) and 2 (closing) reject the change. Properties can be set
        // before the first getAgentData, or once close has reached state 3.
        if ((m_State == RUNNING) || (m_State == SUSPENDED)) {
	    	throw(new IllegalLegoStateException("setProtocolProperties()", m_State));
		}

        m_protocolProperties = properties;

        // walk through the Vector, setting protocol properties
        for(int i=0; i<m_TrendObjects.size(); i++) {
            TrendPObjDataDefinition objdata = (TrendPObjDataDefinition)m_TrendObjects.elementAt(i);
            objdata.setProtocolProperties(properties);

            // The series itself receives the properties as well as its definition.
            trendObject = objdata.getSeries();
            trendObject.setProtocolProperties(properties);
        }
	}

    /**
     * This method is used to remove all of the Trend Objects currently in the
     * definition and thus the series related to them.  This includes resetting
     * the chartSeries number so there will be a new set starting at 1 after this.
     */
    public void removeAllTrendObjects()
    {
        for(int i=m_TrendObjects.size(); i>0; i--)
            m_TrendObjects.removeElementAt(i-1);
        m_TrendObjects.removeAllElements();

        // Walks from the highest entry down. removeSeries gets i, which runs from size to 1 and
        // matches the one-based numbers handed out by newSeries.
        for(int i=m_TrendChartSeries.size(); i>0; i--) {
            m_TrendChartSeries.removeElementAt(i-1);

	        if (m_DisplayItem != null) {
	            Enumeration en = m_DisplayItem.elements();

	            while(en.hasMoreElements()) {
	                TrendUI item = (TrendUI)en.nextElement();
	                item.removeSeries(i);
				}
		    }
        }

        // The next addTrendObject numbers its series from 1 again.
        chartSeries = 1;
    }

    /**
     * @return duration in seconds for which data is read.
     */
    public int getDuration()
    {
        return m_duration;
    }

    /**
     * @return <code>Vector</code> containing all of the trend object
     * 		definitions referred to by this
     * 		<code>TrendDataDefinition</code>.
     */
    public Vector getTrendObjects()
    {
        return m_TrendObjects;
    }

    /**
     * @param duration length of time for which to gather data in seconds.
     */
    public void setDuration(int duration)
    {
        m_duration = duration;
    }

	/**
	 * @return int current Page
	 */
	public int getCurrentPage()
	{
		return page;
	}

	/**
	 * @param p the page to set
	 */
	public void setCurrentPage(int p)
	{
		page = p;
	}

	/**
	 * @param status true if one chart will be used or false if multiple
	 * 		 charts will be used.
	 */
	public void setIsSingleChart(boolean status)
	{
		m_isSingleChart = status;
	}

	/**
	 * @return boolean true if one chart used to display data or false if
	 * 		   multiple charts used to display data
	 */
	public boolean getIsSingleChart()
	{
		return m_isSingleChart;
	}

	/**
	 * @return int maxPage set
	 */
	public int getMaxPage(int duration)
	{
		int samples;
		int totalSamples = 0;

		// A cached page count is reused only while the duration is unchanged and the count is
		// nonzero. A count of zero is recomputed on every call.
		if (m_duration == duration && m_maxPage != 0) {
			return m_maxPage;
		} else {
			m_duration = duration;
		}

		// Keeps the smallest sample count across the objects. A running value of zero is replaced
		// by the next object's count.
		for(int indObj=0; indObj<m_TrendObjects.size(); indObj++) {

			samples = ((TrendPObjDataDefinition)m_TrendObjects.elementAt(indObj)).getTotalSamplesInSecond(duration);
			if (totalSamples == 0) {
				totalSamples = samples;
			} else if (totalSamples > samples) {
				totalSamples = samples;
			}
		}
		// With 3600 samples and a duration of 600 this gives 3599 / 600 = 5, so pages 0 to 5. A
		// duration of zero throws ArithmeticException. A total of 0 with a duration of 1 gives -1,
		// which is clamped below.
		m_maxPage = (totalSamples-1) / duration;

		if (m_maxPage < 0) {
			m_maxPage = 0;
		}

		return m_maxPage;
	}

    /**
     * This function returns the number of series valid to query for data.
     * Anything up to and including this number minus one are valid to call.
     * @return int having the number of trend series for this object.
     * @see #getSeriesData
     * @see #getSeriesStartTime
     * @see #getSeriesTimeInterval
     * @see TrendPResolutionDataDefinition#getNumberPoints
     */
    public int getNumSeries()
    {
        // The count includes threshold series, so it can exceed the number of trend objects.
        return m_TrendChartSeries.size();
    }

    /**
     * Returns all of the data in the series passed in.
     * @return <code>java.util.Vector</code> with the data of the series.
     * 		<code>null</code> is returned if the series has no resolution.
     * @see #getSeriesStartTime(TrendSeries)
     */
    public Vector getSeriesData(TrendSeries series)
    {
        TrendPObjDataDefinition curTrendObject;
        Enumeration en;
        int i=0;

        en = m_TrendChartSeries.elements();

        while(en.hasMoreElements()) {
            curTrendObject = ((TrendChartSeries)en.nextElement()).m_trendObject;

            if (curTrendObject.getSeries() == series)
            {
                break;
            }

            i++;
        }

        // The series must be present. If it is not, i equals the list size and elementAt throws
        // ArrayIndexOutOfBoundsException.
        return getSeriesData(i);
    }

    /**
     * Returns all of the data in the series passed in.
     * @return <code>java.util.Vector</code> containing <code>Floats</code>
     * 		of all of the data in the series.  If the series is a threshold
     * 		series, the vector holds one <code>Integer</code> per sample, all
     * 		with the threshold value (or the invalid value if the threshold
     * 		is disabled).  <code>null</code> is returned if the series has
     * 		no resolution.
     * @see #getSeriesStartTime(int)
     * @see #getNumSeries
     */
    public Vector getSeriesData(int index)
    {
        TrendChartSeries indexObject;
        TrendPObjDataDefinition trendObject;
        TrendControlEntry indexEntry;
        TrendPResolutionDataDefinition resolution;
        TrendPControlEntry entry;
        int[] data;
        int invalid;
        int sampleInterval = 0;
        int threshold = 0;
        Vector seriesData = new Vector();
        TrendData dataItem;

        invalid = 0;
        indexObject = (TrendChartSeries)m_TrendChartSeries.elementAt(index);
        trendObject = indexObject.m_trendObject;

        resolution = trendObject.getResolution();

        // A trend object that has not yet got a resolution yields null before any of its entries
        // are touched.
        if (trendObject.getResolution() == null) {
            return null;
        }

        dataItem = resolution.getDataItem();
        int sampleCount = dataItem.getMaxSamples();

        entry = resolution.getControlEntry();
        invalid = entry.getSampleInvalidValue();

        // Threshold state 1 means enabled. Threshold type 1 takes the rising value, and any other
        // type takes the falling value.
        if (indexObject.m_isThreshold) {
            indexEntry = (TrendControlEntry)entry;

            /**
             * Thresholds are only returned when enabled.  If they're not
             * enabled, return the invalid value for all points.
             */
            if (indexEntry.getThresholdState() == 1) {
                if (indexEntry.getThresholdType() == 1) {
                    threshold = indexEntry.getRisingThreshold();
                } else {
                    threshold = indexEntry.getFallingThreshold();
                }

                for(int ind=0; ind<sampleCount; ind++) {
                    seriesData.addElement(new Integer(threshold));
                }
            } else {
                for(int ind=0; ind<sampleCount; ind++) {
                    seriesData.addElement(new Integer(invalid));
                }
            }

            return seriesData;
        } else {
            // The read ends at the last sample and reaches back sampleCount - 1 groups. With last
            // index 100, 10 samples and group size 2, it starts at 100 - 9 * 2 = 82.
            data = dataItem.getData(dataItem.getLastSampleIndex() - (sampleCount - 1) * dataItem.getSampleGroupSize(),
									sampleCount, invalid);

            sampleInterval = entry.getSampleInterval();

            // Ratios 5, 6 and 7 divide each valid value by the sample interval, after multiplying
            // it by 1, 60 or 3600 respectively. A value of 1200 over a 60 interval becomes 20,
            // 1200 or 72000. Invalid samples keep the invalid value unscaled. Other ratios copy
            // the raw values, invalid ones included.
            switch(trendObject.getRatio()) {
                case 5:
                    for(int j=0; j<data.length; j++) {
                        if(data[j] != invalid) {
                            float var = (float)data[j] / sampleInterval;
                            seriesData.insertElementAt(new Float(var), j);
                        } else {
                            seriesData.insertElementAt(new Float(invalid), j);
						}
                    }
                    break;
                case 6:
                    for(int j=0; j<data.length; j++) {
                        if(data[j] != invalid) {
                            float var = (float)data[j] * 60 / sampleInterval;
                            seriesData.insertElementAt(new Float(var), j);
                        } else {
                            seriesData.insertElementAt(new Float(invalid), j);
						}
                    }
                    break;
                case 7:
                    for(int j=0; j<data.length; j++) {
                        if(data[j] != invalid) {
                            float var = (float)data[j] * 3600 / sampleInterval;
                            seriesData.insertElementAt(new Float(var), j);
                        } else {
                            seriesData.insertElementAt(new Float(invalid), j);
						}
                    }
                    break;
                default:
                    for(int j=0; j<data.length; j++) {
                        seriesData.insertElementAt(new Float(data[j]), j);
                    }
                    break;
            }

			/**
			 * Generic series built from one of the objects matched below
			 * have their valid values scaled by 512.
			 **/
			if (trendObject instanceof TrendGenObjectDataDefinition) {
				TrendSeries currentSeries = trendObject.getSeries();
				boolean shouldScale = false;

				if (currentSeries.getObjects() != null) {
					Vector oids = currentSeries.getObjects();

	                for(int i=oids.size(); --i >= 0; ) {
						String objectName = (String)oids.elementAt(i);

	                    if ((objectName.indexOf("13.1.1.1.1.3.1") != -1) ||
	                    	(objectName.indexOf("13.1.1.1.1.4.1") != -1) ||
							(objectName.indexOf("13.1.1.1.1.5.1") != -1) ||
							(objectName.indexOf("13.1.1.1.1.6.1") != -1)) {

						shouldScale = true;
						break;
					}
				}
			} else {
				String objectName = currentSeries.getObjectOID();

                if ((objectName.indexOf("13.1.1.1.1.3.1") != -1) ||
                	(objectName.indexOf("13.1.1.1.1.4.1") != -1) ||
					(objectName.indexOf("13.1.1.1.1.5.1") != -1) ||
					(objectName.indexOf("13.1.1.1.1.6.1") != -1)) {

					shouldScale = true;
				}
			}

			if (shouldScale) {
				for(int i = 0; i < seriesData.size(); i++) {
					float val = ((Float)seriesData.elementAt(i)).floatValue();
					if (val != invalid) {
						val = (val * 512);
	            		seriesData.setElementAt(new Float(val), i);
					}
				}
			}
			}
        }

        // Only series 0 is padded, with Integer invalid values up to sampleCount when fewer
        // samples came back. The vector then mixes Float data and Integer padding.
        if(index == 0) {
            for(int i=data.length; i<sampleCount; i++) {
                seriesData.addElement(new Integer(invalid));
            }
        }

        return seriesData;
    }

    /**
     * Allows the caller to get the time of the first point returned in the
     * requested series.  This is useful in order for clients to display
     * correct times of values.
     * @param index index value for the series in the definition whose time index
     * 		is being queried.
     * @return <code>long</code> Date as ms. of the first point in the series.
     * @see #getSeriesData
     */
    public long getSeriesStartTime(int index)
    {
        TrendChartSeries           indexObject;
        TrendPObjDataDefinition    trendObject;
        TrendPResolutionDataDefinition tindex;
        TrendPControlEntry         entry;

        indexObject = (TrendChartSeries)m_TrendChartSeries.elementAt(index);
        trendObject = indexObject.m_trendObject;

        tindex = trendObject.getResolution();

        entry = tindex.getControlEntry();
        return(getStartTime(entry));
    }

    /**
     * Allows the caller to get the starting time of the first point returned
     * for the <code>TrendSeries</code> passed in.
     * @see #getSeriesTimeInterval
     * @see #getSeriesData
     */
    public long getSeriesStartTime(TrendSeries series)
    {
        TrendPObjDataDefinition    trendObject = null;
        Enumeration                en;
        TrendPResolutionDataDefinition indexes;
        TrendPControlEntry         entry;

        en = m_TrendObjects.elements();
        while(en.hasMoreElements()) {
            trendObject = (TrendPObjDataDefinition)en.nextElement();
            if (trendObject.getSeries() == series) {
                break;
            }
        }

        indexes = trendObject.getResolution();
        entry = indexes.getControlEntry();
        return(getStartTime(entry));
    }

    /**
     * Without an end date, the reference timestamp plus lastSampleIndex * sampleInterval is taken
     * as seconds, and then converted to ms. With reference 1000, index 50, interval 60, page 0 and
     * duration 600, this gives (1000 + 3000 - 600) * 1000 = 3,400,000 ms. Page 0 is the newest
     * window, and each page steps one duration further back.
     */
    private long getStartTime(TrendPControlEntry entry)
    {
    	long startTime = 0;
		if (m_date == null) {
			startTime = (entry.getReferenceTimeStamp().getTime()
									  + entry.getLastSampleIndex() *
									  entry.getSampleInterval() - (page+1)*m_duration)*1000L;
		} else {
			// The long literal 1L makes the whole product long, so duration * 1000 cannot overflow
			// int. With an end date, page 1 and duration 600, the start is the end time minus
			// 1,200,000 ms.
			startTime = m_date.getTime() -(page+1L)*m_duration*1000L;
		}

		if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1)) {
				LegoLog.Trend.out(Tracer.DEBUG1,
				"start time: " + startTime);
		}

        return(startTime);
    }

    /**
     * Allows the caller to determine the time interval between a series of
     * values for the object associated with the series passed in.  This
     * is the sample interval of the trend object multiplied by the sample
     * group size.
     * @see #getSeriesStartTime
     * @see #getSeriesData
     */
    public long getSeriesTimeInterval(TrendSeries series)
    {
        TrendPObjDataDefinition    trendObject = null;
        Enumeration                en;

        en = m_TrendObjects.elements();

        while(en.hasMoreElements())
        {
            trendObject = (TrendPObjDataDefinition)en.nextElement();

            if (trendObject.getSeries() == series)
                break;
        }

        // The spacing between points is the interval times the group size, for example 60 * 5 =
        // 300.
        return(trendObject.getResolution().getControlEntry().getSampleInterval() *
               trendObject.getResolution().getSampleGrpSize());
    }

	/**
	 * Method gets the times to be used for plotting a grid.
     * @param times A pre-allocated <code>Vector</code> which will be filled
     * 		by the method with the time offsets for the trend charts.
	 */
	public void getTimes(Vector times)
	{
		TrendPObjDataDefinition trendObject;

		// Only the first trend object sets the grid, and at least one must have been added.
		trendObject = (TrendPObjDataDefinition)m_TrendObjects.
														  	  elementAt(0);

		TrendPResolutionDataDefinition index =
							trendObject.getResolution();
		int dataSize = index.getMaxSamples();
		int sampleInterval =
							  index.getControlEntry().getSampleInterval() *
							  index.getSampleGrpSize();
		int time = 0;

		// The offsets start at 0 and step by interval times group size. With interval 60, group
		// size 2 and 4 samples, they are 0, 120, 240 and 360.
		for(int i = 0;i < dataSize;i++) {
			times.addElement(new Integer(time));
				time += sampleInterval;
		}
	}

    /**
     * Gets the series label for the series passed in.
     * @param index index value for the series in the definition whose label
     * 		is being queried.
     * @return String containing the name of the specified series.
     * @see #getSeriesData
     */
    public String getSeriesLabel(int index)
    {
        TrendChartSeries      indexObject;
        TrendPObjDataDefinition      trendObject;
        TrendPResolutionDataDefinition resolution;

        indexObject = (TrendChartSeries)m_TrendChartSeries.elementAt(index);
        trendObject = indexObject.m_trendObject;
        resolution = trendObject.getResolution();

        // A threshold series whose resolution is null gets the plain series name.
        if ((indexObject.m_isThreshold) && (resolution != null)) {
            TrendPControlEntry        entry;
    
            entry = resolution.getControlEntry();

            /**
             * Labels need to reflect that the series is disabled in the case
             * of a disabled threshold.
             */
            if (((TrendControlEntry)entry).getThresholdState() == 1) {
                return(trendObject.getSeries().getName() + " Threshold");
            } else {
                return(trendObject.getSeries().getName() + " Threshold (Disabled)");
            }
        } else {
            return(trendObject.getSeries().getName());
        }
    }

    /**
     * Gets the sample Invalid Value for the entry
     * @param index index value for the series in the definition whose
     * 		invalid value is being queried.
     */
    public int getSampleInvalidValue(int index)
    {
        TrendChartSeries      indexObject;
        TrendPObjDataDefinition      trendObject;

        indexObject = (TrendChartSeries)m_TrendChartSeries.elementAt(index);
        trendObject = indexObject.m_trendObject;
        return(trendObject.getResolution().getControlEntry().getSampleInvalidValue());
    }

    /**
     * This function is the main query function that asks each trend object
     * for the data required.
     * 
     * @param duration length of time for which to gather data in seconds.
     */
    public synchronized void getAgentData(int duration)
    	throws UninitializedDataDefinitionException, ProxyAddressNotSetException,
    		   ProxyNotRespondingException, IllegalTrendDateArgumentException
    {
        TrendPObjDataDefinition 	trendObject = null;
        Enumeration				en;
        int					 	j;
        int						maxPage;

        // The page is clamped to 0..maxPage before any object is queried.
        maxPage = getMaxPage(duration);
        if (page < 0) {
        	page = 0;
        } else {
        	if (page > maxPage) {
        		page = maxPage;
        	}
        }
        // The flags are reset on every request. resolutionDataNotification sets one per object and
        // fires the combined DataNotification once all are set.
        m_objDataAvailable = new boolean[m_TrendObjects.size()];
        for(int k=0; k<m_TrendObjects.size(); k++) {
        	m_objDataAvailable[k] = false;
        }

        m_duration = duration;
        if(m_DisplayItem != null) {
            // The Y scale and the drawn-series record are set up only on the first request.
            if (m_firstData) {
                // set the initial chart scale before any series are drawn
                setYScale();
                resetStoreSeries();
            }

            Enumeration item = m_DisplayItem.elements();

            while (item.hasMoreElements()) {
                TrendUI trendUI = (TrendUI)item.nextElement();
                trendUI.setTrendDataDefinition(this);

                /**
                 * Let the display items know that a batch operation is in
                 * progress.
                 */
                trendUI.setBatchMode(true);
            }

        }

        j = 1;
        // Closing leaves the state at 3, so notifications still arriving from the previous request
        // are dropped by DataNotification until the state is set to 1 below.
        close();

        en = m_TrendObjects.elements();

        while(en.hasMoreElements()) {
            trendObject = (TrendPObjDataDefinition)en.nextElement();

			TrendPResolutionDataDefinition index = trendObject.getResolution();

            if (index != null) {
                // Each data item is filled with its invalid value, so the old window is not shown
                // while new data is fetched.
                index.getDataItem().clear(index.getControlEntry().getSampleInvalidValue());
            }

            j++;
        }

        // Series 0 is redrawn with the cleared data.
        if(m_DisplayItem != null) {
	        Enumeration item = m_DisplayItem.elements();

	        while (item.hasMoreElements()) {
			    ((TrendUI)item.nextElement()).newValue(0);
			}
        }

        // State 1 lets DataNotification forward again and blocks setProtocolProperties.
        m_State = RUNNING;

        if(m_DisplayItem != null) {
	        Enumeration item = m_DisplayItem.elements();

	        while (item.hasMoreElements()) {
                TrendUI trendUI = (TrendUI)item.nextElement();

                if (m_firstData) {
                    // reset the chart scale on the first data request
        		    trendUI.resetYAxis();
                }

                trendUI.setBatchMode(false);
			}
        }

        en = m_TrendObjects.elements();

        while(en.hasMoreElements()) {
            trendObject = (TrendPObjDataDefinition)en.nextElement();

			// The first nonzero error status stops the remaining objects from being queried. That
			// status is reported to the error listeners and the TrendDataListener.
			trendObject.getAgentData(duration, m_date, page);
			
            m_ErrorStatus = trendObject.getErrorStatus();

            if (m_ErrorStatus != DataIdentifier.NO_ERROR)   {
                if (m_ErrorListeners != null) {
					callErrorListener(m_ErrorStatus, 0);
				}

                if (m_DataListener != null) {
                    m_DataListener.DataNotification(this,m_ErrorStatus,0);
                }

                break;
            }
        }

        // Later requests keep the Y scale and the drawn-series record.
        m_firstData = false;
    }


	/**
	 * Method to query the objects and retrieve data from the specified date.
	 */
	public synchronized void getAgentData(int duration, Date date)
	    throws UninitializedDataDefinitionException, ProxyAddressNotSetException,
	    	   ProxyNotRespondingException, IllegalTrendDateArgumentException
	{
		// The date stays set for later calls to getAgentData(int). setEndDate(null) returns to the
		// latest samples.
		m_date = date;
		this.getAgentData(duration);
	}

	/**
	 * Method to get reference time
	 * @return Date
	 */
	public Date getEndDate()
	{
		return m_date;
	}

	/**
	 * Method to set reference time
	 * @param date
	 */
	public void setEndDate(Date date)
	{
		m_date = date;
	}

	/**
	 * This method is called when there is new data to pass onto the data
	 * listeners.
	 * @param sender The <code>DataDefinition</code> which has data
	 * 	for this notification call
	 * @param errorStatus The error status of the sending definition.
	 * @param errorDetail Additional details about an error.
	 * @see #close
	 */
	public void DataNotification(DataDefinition sender, int errorStatus,
								 int errorDetail) {

		if (m_State == CLOSED) {

			/**
			 * After a close has happened, there may still be a request
			 * to deliver data.  Catch that here and don't forward it along
			 * to the UIs.
			 */
			return;
		}

		// Object-level notifications redraw here. Resolution notifications go to myNotification.
		if (sender instanceof TrendPObjDataDefinition) {
			if (m_DisplayItem == null) {
				return;
			}

            Enumeration item = m_DisplayItem.elements();

            // Walk through the list of display items and redraw series 0,
            // plus the first chart series if it is this object's threshold.
            while (item.hasMoreElements()) {
                TrendUI trendUI = (TrendUI)item.nextElement();
                trendUI.newValue(0);

                int curChart = 0;
                TrendChartSeries compareObj;
                Enumeration en = m_TrendChartSeries.elements();

                if(!en.hasMoreElements()) {
                    continue;
                } else {
                    compareObj = (TrendChartSeries)en.nextElement();
                }

                curChart++;

                if(compareObj.m_trendObject == sender) {
                    if(compareObj.m_isThreshold) {
                        trendUI.newValue(curChart);
                        storeSeries(trendUI, curChart);
                    }
                }
            }
		} else {
			myNotification(sender,errorStatus, errorDetail);
		}
	}

	/**
	 * Method is used to handle trend updates which are then forwarded
	 * to the chart(s).
	 */
	private void myNotification(DataDefinition sender, int errorStatus,
								int errorDetail) {
		TrendPResolutionDataDefinition indexes = null;
		TrendPControlEntry entry = null;
		TrendHistory h = null;

		if (sender instanceof TrendPResolutionDataDefinition) {
            indexes = (TrendPResolutionDataDefinition)sender;
        } else {
            return;
        }

		entry   = indexes.getControlEntry();
		h = indexes.getHistory();

        int m_LastSampleIndex;

		// With an end date, the last sample index is the end time in seconds minus the reference
		// timestamp, divided by the interval. An end of 10,000, reference 4,000 and interval 60
		// give index 100.
		if (m_date == null) {
			m_LastSampleIndex = entry.getLastSampleIndex();
		} else {
			long endDate = m_date.getTime()/1000; 
			long refDate =  entry.getReferenceTimeStamp().getTime();
			long lastIdx = endDate - refDate;
			m_LastSampleIndex = (int)(lastIdx / entry.getSampleInterval());
		}
		int maxSamples = indexes.getNumberPoints();
        // Each page steps back one window of points. Index 100, page 1 and 50 points give a last
        // index of 50 and a first index of 1.
        m_LastSampleIndex -= page * maxSamples;

        int firstSample = m_LastSampleIndex - maxSamples + 1;
        int[] data = h.getHistory(firstSample, m_LastSampleIndex);

        // A null history leaves the chart unchanged.
        if (data == null) {
            return;
        }

		if (LegoLog.Trend.traceEnabled(Tracer.DEBUG1)) {
            LegoLog.Trend.out(Tracer.DEBUG1,
                              "LastSampleIndex:" + m_LastSampleIndex +
                              " first Sample:" + firstSample);
        }

        // This is the offset of the first wanted sample within the history returned.
        int startIndex = firstSample - h.getFirstSampleIndex();
        indexes.getDataItem().setParameters(firstSample, data, startIndex, (m_LastSampleIndex - firstSample + 1),
											entry.getSampleInvalidValue());

        int curChart = 0;
        Enumeration en = m_TrendChartSeries.elements();

        // curChart ends as the one-based number of sender's non-threshold series. If none matches,
        // it equals the list size.
        while(en.hasMoreElements()) {
            curChart++;

            TrendChartSeries compareObj = (TrendChartSeries)en.nextElement();

            if((compareObj.m_trendObject.getResolution() == sender) && !compareObj.m_isThreshold) {
                break;
            }
        }

        if (m_DisplayItem != null) {
            Enumeration item = m_DisplayItem.elements();

            while (item.hasMoreElements()) {
                TrendUI trendUI = (TrendUI)item.nextElement();

                // The time base uses the same start-time rule as getSeriesStartTime.
                java.util.Date date = new java.util.Date(getStartTime(entry));

                trendUI.setTimeBase(new java.util.Date(date.getTime() + 0x0L), m_duration);
                trendUI.newValue(curChart);
                storeSeries(trendUI, curChart);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.novell.managewise.lego.TrendResolutionDataListener#resolutionDataNotification(com.novell.managewise.lego.DataDefinition, int, int)
     */
    public void resolutionDataNotification(DataDefinition sender, int errorStatus, int errorDetail) {
        // The data is drawn before the object is marked available.
        myNotification(sender, errorStatus, errorDetail);
        TrendPObjDataDefinition indexes = null;

        // Find the TrendPObjDataDefinition owning this resolution and mark
        // its data as available
        for(int i=0; i<m_TrendObjects.size(); i++) {
            indexes = (TrendPObjDataDefinition)m_TrendObjects.elementAt(i);

            if(indexes.getResolution() == sender) {
                // m_objDataAvailable is allocated by getAgentData and sized to the object count at
                // that time.
                m_objDataAvailable[i] = true;
                break;
            }
        }

        TrendSeries objectToNotify = null;
        objectToNotify = indexes.getSeries();

        if (m_DataListener != null) {
            m_DataListener.seriesDataNotification(this, objectToNotify, errorStatus,errorDetail);
        }

        int i = 0;
        for(int j=0; j<m_TrendObjects.size(); j++) {
        	if (m_objDataAvailable[j]) {
        		i++;
        	}
        }

        // seriesDataNotification fires for every resolution. DataNotification fires only once
        // every object has reported since the last getAgentData.
        if (i == m_TrendObjects.size()) {
	        if (m_DataListener != null) {
	            m_DataListener.DataNotification(this,errorStatus,errorDetail);
	        }
        }
    }

	/**
	 * This method is used to stop sending data to data listeners.  It also
	 * closes the resolutions it is using data from.
	 */
	public  synchronized void close() {

		// A second close does nothing. The state is 2 while resolutions are closing and 3
		// afterwards.
		if (m_State == CLOSED) {
			return;
		}

		m_State = SUSPENDED;
		Enumeration en = m_TrendObjects.elements();
		TrendPResolutionDataDefinition tObject;

		while(en.hasMoreElements()) {
			try {
				TrendPObjDataDefinition indexobject = (TrendPObjDataDefinition)en.
						nextElement();
				tObject = indexobject.getResolution();

				if (tObject != null) {
				    tObject.close();
				}
			} catch(Exception e) {}
		}

		m_State = CLOSED;
	}

    /**
     * Method is used to turn on or off a series or corresponding threshold
     * specified by the attribute class passed.  There is no error returned
     * if the series does not exist.
     * @param seriesClass The TrendSeries attribute class.
     * @param seriesIsVisible The new visibility state the series should be set
     *      to.
     * @param thresholdIsVisible The new visibility state the threshold series
     *      should be set to.
     */
    public void setSeriesVisibility(int seriesClass,
                                    boolean seriesIsVisible,
                                    boolean thresholdIsVisible) {
        Enumeration                en;
        TrendSeries                trendSeries;
        int                        nSeriesIndex = -1;
        int                        thSeriesIndex = -1;
        TrendChartSeries           chartTheData = null;
        TrendChartSeries           nSeriesData = null;
        TrendChartSeries           thSeriesData = null;
        int                        curChart = 0;

        en = m_TrendChartSeries.elements();

        while(en.hasMoreElements()) {
            curChart++;
        	chartTheData = (TrendChartSeries)en.nextElement();
			trendSeries = chartTheData.m_trendObject.getSeries();

            if ((trendSeries.getAttributeClass() == seriesClass) &&
                !chartTheData.m_isThreshold) {
				// Chart indexes passed to the UI are zero-based, one less than curChart.
				nSeriesIndex = curChart - 1;
				nSeriesData = chartTheData;
			} else if (trendSeries.getAttributeClass() ==
						seriesClass &&
						chartTheData.m_isThreshold) {
				thSeriesIndex = curChart - 1;
				thSeriesData = chartTheData;
			}
		}

        if((m_DisplayItem != null) && (chartTheData != null)) {
        	Enumeration item = m_DisplayItem.elements();
            boolean changeSeries = (nSeriesData != null) &&
                (seriesIsVisible != nSeriesData.m_isVisible);
            boolean changeThreshold = (thSeriesData != null) &&
                (thresholdIsVisible != thSeriesData.m_isVisible);

        	while (item.hasMoreElements()) {
                TrendUI trendUI = (TrendUI)item.nextElement();

                if((nSeriesIndex != -1) && changeSeries) {
                    trendUI.setSeriesVisibility(nSeriesIndex,
                                                seriesIsVisible);
                }

                if((thSeriesIndex != -1) && changeThreshold) {
                    trendUI.setSeriesVisibility(thSeriesIndex,
                                                thresholdIsVisible);
                }
			}

            if (changeSeries) {
                nSeriesData.m_isVisible = seriesIsVisible;
            }

            if (changeThreshold) {
                thSeriesData.m_isVisible = thresholdIsVisible;
            }
        }
    }

    /**
     * Tells each display item of this TrendDataDefinition to delete its
     * multiple charts.
     */
	public void deleteMultipleCharts() {
        if(m_DisplayItem != null) {
        	Enumeration item = m_DisplayItem.elements();

        	while (item.hasMoreElements()) {
				((TrendUI)item.nextElement()).deleteMultipleCharts();
			}
		}
	}

	/**
	 * Method to grab the charts whose status is currently visible.  This
     * returns <code>null</code> if there are no visible non-threshold series.
	 */
	public Component[] getMultipleCharts() {
        TrendChartSeries           compareObj = null;
        int                        curChart = 0;

        curChart = 0;

		Enumeration en = m_TrendChartSeries.elements();

        // Only visible non-threshold series count toward the array size, and the display items
        // fill the array.
        while(en.hasMoreElements()) {
        	compareObj = (TrendChartSeries)en.nextElement();

            if (compareObj.m_isVisible &&
                !compareObj.m_isThreshold) {
                curChart++;
			}
		}

        if(curChart == 0) {
            return(null);
        }

		int[][] indexes = new int[curChart][];
		Component[] charts = new Component[curChart];

        if((m_DisplayItem != null) && (compareObj != null)) {
        	Enumeration item = m_DisplayItem.elements();

        	while (item.hasMoreElements()) {
				((TrendUI)item.nextElement()).generateMultipleCharts(charts);
			}
		}

		return charts;
	}

	/**
	 * Method is called to set the fixed Y scale for the current set of
	 * series.
	 */
	private void setYScale() {
		// Both bounds start at 0. Any series with -1 forces -1 for that bound. Because min starts
		// at 0, minimums of 5 and 10 still give 0.
		int max = 0;
		int min = 0;

		// At least one display item must exist, and only the first item's chart is scaled.
		TrendUI trendUI = (TrendUI)m_DisplayItem.elementAt(0);

		for(int i=0; i<m_TrendObjects.size(); i++) {
			TrendSeries series =
			 ((TrendPObjDataDefinition)m_TrendObjects.elementAt(i)).getSeries();

			if (series.getYMax() == -1) {
				max = -1;
				break;
			} else {
				if (series.getYMax() > max) {
					max = series.getYMax();
				}
			}
		}

        trendUI.m_chart.setYMax(max);

		for(int i=0; i<m_TrendObjects.size(); i++) {
			TrendSeries series =
			 ((TrendPObjDataDefinition)m_TrendObjects.elementAt(i)).getSeries();

			if (series.getYMin() == -1) {
				min = -1;
				break;
			} else {
				if (series.getYMin() < min) {
					min = series.getYMin();
				}
			}
		}

        trendUI.m_chart.setYMin(min);
	}

    /**
     * This function returns the maximum Y value for the series requested.
	 * Note that the index value is the index in the series list, not the
	 * index of the chart series in which it is plotted.  Threshold series
	 * follow the series they belong to in the list.
	 * @param index index of series to get the Y axis maximum for.  First series
	 * 		is 0.
     */
	public int getSeriesYMax(int index) {
        TrendChartSeries           series = null;
        TrendPObjDataDefinition    trendObject = null;

        series = (TrendChartSeries)m_TrendChartSeries.elementAt(index);

		trendObject = series.m_trendObject;

		return trendObject.getSeries().getYMax();
	}

	/**
	 * This function returns the minimum Y value for the series requested.
     * Note that the index value is the index in the series list, not the
     * index of the chart series in which it is plotted.
     * @see #getSeriesYMax
	 */
	public int getSeriesYMin(int index) {
        TrendChartSeries          series = null;
        TrendPObjDataDefinition   trendObject = null;

        series = (TrendChartSeries)m_TrendChartSeries.elementAt(index);
		trendObject = series.m_trendObject;

		return trendObject.getSeries().getYMin();
	}

	private boolean	m_noMoreSeries = false;
	private Vector 	m_seriesDrawn = new Vector();

	/**
	 * Clears the record of drawn series so that drawing is tracked again
	 * by <code>storeSeries</code>.
	 */
	public void resetStoreSeries() {
		m_noMoreSeries = false;
		m_seriesDrawn.removeAllElements();
	}

	/**
	 * This method records each series drawn by the UIs charting the Trend
	 * Data Definition.  When every series has been drawn once, the UI is
	 * told to stop adjusting its Y minimum and maximum.
	 */
	public void storeSeries(TrendUI trendUI, int n) {
		// Once every chart series number has been drawn once, setYMinMax(false) is called a single
		// time. Later calls return at once until resetStoreSeries.
		int seriesCount = m_TrendChartSeries.size();

		if (m_noMoreSeries) {
			return;
		} else {
			// A series redrawn more than once is counted only once.
			if (!m_seriesDrawn.contains(new Integer(n))) {
				m_seriesDrawn.addElement(new Integer(n));
			}
			if (m_seriesDrawn.size() == seriesCount) {
				m_noMoreSeries = true;
		        trendUI.setYMinMax(false);
				return;
			}
		}
	}

}
