package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RateDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.chart.JCChart;

/**
 * GraphDataItem keeps track of MIB variables that were selected to be displayed
 * in a graph. OID, name, color, multiplyBy (for extrapolation) to name
 * a few.
 */
public class GraphDataItem implements GraphDataType, DataListener, ErrorListener
{
    GraphDataProvider callBack; // Whom should I call when I am deleted

    int numberOfDataPoints;
    Vector dataRow;
    Vector timeRow;

    // Of the various GDIs that GraphChartData has
    int identityNum;

    // Extrapolation value used for generating new data
    double multiplyBy;

    private ResourceBundle resources;

    // Who is to control you?
    protected boolean keepGoing;
    String name; // MIB node name (Displayed on table data)
    public String OID; // MIB node OID
    String stringRefreshRate;
    protected Properties protocolProps;
    Color itemColor;
    long refreshRate; // In seconds
    GraphDisplay gDisp;

    // Associated data bound items
    TextDataDefinition tdd;

    protected boolean sampleAsRate = false;
    int asn1Type;

    private static final String RESOURCE_BUNDLE_NAME =
        "com.novell.managewise.mib.browser.MIBBrowserResources";

    private JCChart chart;
    private int temp;
    private Tracer tracer;

    /**
     * Constructor
     * 
     * @param callBack  The DataProvider to call me with notifications of
     *                  new data.
     */
    GraphDataItem(GraphDataProvider callBack, JCChart chart, boolean sampledAsRate)
    {
        this.callBack = callBack;
        dataRow = new Vector();
        timeRow = new Vector();

        // Let us get dirty and live
        keepGoing = true;

        // Neutral - Will not extrapolate
        multiplyBy = 1.0;
        numberOfDataPoints = 0;

        this.chart = chart;
        
        // Initialize the rate at which data is refreshed from Agent
        refreshRate = this.callBack.newDataRefreshRate;
        
        this.sampleAsRate = sampledAsRate;

        // -1 means no slot has been assigned yet; startDataGathering returns false until setID is
        // called.
        identityNum = -1;

        resources =  MIBBUtility.getResourceBundle();
        tracer = MIBBUtility.getTracer();
    }

    /**
     * Initialize DataDefinition for the great job of talking to the Agent
     * for you!
     */
    protected boolean initializeDataDefinition()
    {
        try
        {
            Object snmpObject = null;
            DataItem dataItem = null;
            SnmpIdentifier snmpId, snmpSysUpTimeId;

            // OID must be non-null and non-empty; an empty string throws
            // StringIndexOutOfBoundsException, which none of the catches below handle. A leading
            // dot selects the three-argument SnmpIdentifier constructor.
            if( OID.charAt(0) == '.')
                snmpId = new SnmpIdentifier(OID, 1, SnmpIdentifier.TIMETICKS);
            else
                snmpId = new SnmpIdentifier(OID);

            // ASN.1 type: 7 integer, 8 counter, 9 gauge, 10 timeticks
            switch(asn1Type)
            {
                // Only types 7 to 10 create a data item. Each case rebuilds or retypes snmpId, and
                // rate mode below also uses that identifier.
                case 7:
                    if( OID.charAt(0) == '.')
                        snmpId = new SnmpIdentifier(OID, 1, SnmpIdentifier.INTEGER);
                    else
                        snmpId.setSnmpType(SnmpIdentifier.INTEGER);
                    dataItem = new IntegerDataItem(snmpId);
                    break;
                case 8:
                    if( OID.charAt(0) == '.')
                        snmpId = new SnmpIdentifier(OID, 1, SnmpIdentifier.COUNTER);
                    else
                        snmpId.setSnmpType(SnmpIdentifier.COUNTER);
                    dataItem = new CounterDataItem(snmpId);
                    break;
                case 9:
                    if( OID.charAt(0) == '.')
                        snmpId = new SnmpIdentifier(OID, 1, SnmpIdentifier.GAUGE);
                    else
                        snmpId.setSnmpType(SnmpIdentifier.GAUGE);
                    dataItem = new GaugeDataItem(snmpId);
                    break;
                case 10:
                    if( OID.charAt(0) == '.')
                        snmpId = new SnmpIdentifier(OID, 1, SnmpIdentifier.TIMETICKS);
                    else
                        snmpId.setSnmpType(SnmpIdentifier.TIMETICKS);
                    dataItem = new TimeTicksDataItem(snmpId);
                    break;
            }

            // In rate mode the sample is the rate of snmpId against sysUpTime, and dataItem from
            // the switch is not used.
            if( !sampleAsRate )
                tdd =  new TextDataDefinition(dataItem);
            else
            {
                // Get SysUpTime from sysUpTime OID
                snmpSysUpTimeId = new SnmpIdentifier("1.3.6.1.2.1.1.3");
                snmpSysUpTimeId.setSnmpType(SnmpIdentifier.TIMETICKS);

                RateDataItem rateDataItem = new RateDataItem(snmpId,
                            snmpSysUpTimeId);
                tdd = new TextDataDefinition(rateDataItem);
            }
            tdd.setRefreshRate( (int)refreshRate);
            tdd.setProtocolProperties(protocolProps);
            // Listeners are registered before getAgentData() so that notifications it triggers
            // reach this item.
            tdd.addDataListener(this);
            tdd.addErrorListener(this);
            tdd.getAgentData();
        } catch (IllegalArgumentException e)
        {
            tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
                        .getString("IllegalArgumentException"));
            return false;
        } catch (UninitializedDataDefinitionException e)
        {
            tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
                        .getString("DataDefinitionError"));
            return false;
        } catch (ProxyAddressNotSetException e)
        {
            tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
                        .getString("ProxyAddressNotSetError"));
            return false;
        } catch( ProxyNotRespondingException ee)
        {
            // This failure is not traced; the false return is its only report.
            return false;
        }
        return true;
    }

    /**
     * Description of the Parameter
     * 
     * @param gDisp  Description of the Parameter
     * @param node  Description of the Parameter
     * @param protocolProps  Description of the Parameter
     */
    boolean setParameters(GraphDisplay gDisp, MibNode node,
                Properties protocolProps)
    {
        OID = node.getOIDString();
        // The displayed name has the form "name(OID)", e.g. "sysUpTime(1.3.6.1.2.1.1.3)".
        name = new StringBuffer(String.valueOf(node.getName())).append("(").append(OID).append(")")
				.toString();
        this.protocolProps = protocolProps;

        asn1Type = node.getASN1Type();

        // Every field read by initializeDataDefinition, and gDisp used by DataNotification, is set
        // before the fetch starts.
        this.gDisp = gDisp;

        // DataDefinition could not be set up
        if( initializeDataDefinition() == false )
            return false;

        return true;
    }

    /**
     * Description of the Parameter
     * 
     * @param gDisp  Description of the Parameter
     * @param oid  Description of the Parameter
     * @param name  Description of the Parameter
     * @param protocolProps  Description of the Parameter
     * @param type  Description of the Parameter
     */
    boolean setParameters(GraphDisplay gDisp, String oid, String name,
                Properties protocolProps, int type)
    {
        OID = oid;
        // A null name gives "null(OID)" through String.valueOf.
        this.name = new StringBuffer(String.valueOf(name)).append("(").append(OID).append(")")
				.toString();
        this.protocolProps = protocolProps;

        asn1Type = type;

        this.gDisp = gDisp;

        // DataDefinition could not be set up
        if( initializeDataDefinition() == false )
            return false;

        return true;
    }

    public synchronized void DataNotification(DataDefinition dataDef,
                int op_id, int status)
    {
        TextDataDefinition tempDef = (TextDataDefinition) dataDef;
        DataItem tempDI = tempDef.getDataItem();
        Long lItem = null;
        Integer iItem = null;
        double num = 0.0;

        // Must match the type switch in initializeDataDefinition. Type 7 delivers an Integer and 8
        // to 10 a Long; any other type records 0.0.
        switch (asn1Type)
        {
            case 7:
                iItem = (Integer) tempDI.getValue();
                num = iItem.intValue();
                break;
            case 8:
            case 9:
            case 10:
                lItem = (Long) tempDI.getValue();
                num = lItem.longValue();
                break;
        }
        // Add this data to vector for future use
        updateTimeAndDataVectors(num * multiplyBy);
        temp++;
        gDisp.updateXAxis();

    }

    /**
     * Called when number of seconds to watch data has been updated.
     * 
     * @param period  The period to watch now!
     */
    synchronized void updateNumberOfDataPoints( long period)
    {
        int currNumberOfDataPoints = numberOfDataPoints;
        
        // How many new data points based on refreshRate
        numberOfDataPoints = (int) (period / refreshRate);

        // If new watch period is smaller than old one, then start over
        if (numberOfDataPoints < currNumberOfDataPoints)
        {
            Vector timeValue
                        = new Vector(numberOfDataPoints);

            Vector dataValue
                        = new Vector(numberOfDataPoints);

            synchronized (dataRow)
            {
                dataRow = dataValue;
            }

            synchronized (timeRow)
            {
                timeRow = timeValue;
            }
        }
    }

    /**
     * Returns the DataVector row values in double format for the DataChart to
     * display results.
     * 
     * @param type  Is this a TIME value row or a DATA value row?
     * @return  The dataValues value
     */
    Vector getDataVector(int type)
    {
        Vector tempRow;
        if (type == GraphDataType.DATA)
            tempRow = dataRow;
        else
            tempRow = timeRow;
        // Returns the live vector, not a copy, so callers see later samples and trims.
        return tempRow;
    }

    /**
     * Return the double formatted value for the elements in the vector
     * appearing in exact sequence
     * 
     * @param index  DESCRIPTION
     * @param type  DESCRIPTION
     * @return  DESCRIPTION
     */
    Double getDataValue(int index, int type)
    {
        Vector tempRow;
        if (type == GraphDataType.DATA)
            tempRow = dataRow;
        else
            tempRow = timeRow;

        Double temp = null;
        try
        {
            // An out-of-range index or a non-Double element prints the trace and yields null for
            // that cell.
            temp = (Double) tempRow.elementAt(index);
        } catch (Exception e)
        {
            e.printStackTrace();
            temp = null;
        }

        return temp;
    }

    public void close()
    {
        MIBBUtility.message(new StringBuffer("GDI:Close:ID: ").append(identityNum)
                    .toString());
    }

    void setID(int id)
    {
        identityNum = id;
    }

    /**
     * Description of the Method
     */
    public void stopDataGathering()
    {
        keepGoing = false;
        if (tdd != null)
            tdd.close();
    }

    /**
     * Description of the Method
     * 
     * @return  DESCRIPTION
     */
    boolean startDataGathering()
    {
        // Since no one wants me to work, I shouldn't either
        if (identityNum == -1)
            return false;

        return true;
    }

    /**
     * Called when this item is removed.
     * 
     * @return  DESCRIPTION
     */
    boolean deleteItem()
    {
        // Unlike stopDataGathering, this does not close tdd.
        keepGoing = false;

        return true;
    }

    long getRefreshRate()
    {
        return refreshRate;
    }

    String getStringRefreshRate()
    {
        // Computed once, then returned from the cached string.
        if (stringRefreshRate == null)
        {
        	double tRefreshRate = 0.0;
            int index = 0;

            TimeConstant tc = TimeConstant.constants[0];

            while (true)
            {
                // Walks TimeConstant.constants in array order and stops at the first entry whose
                // numberOfSeconds is at least refreshRate. The value is then expressed in the
                // entry before that one. A refreshRate larger than every entry runs the index past
                // the end of the array.
                tRefreshRate = (double) refreshRate / tc.numberOfSeconds;
                ++index;
                tc = TimeConstant.constants[index];
                if (refreshRate > tc.numberOfSeconds)
                    continue;
                else
                    break;
            }

            stringRefreshRate =
                        new StringBuffer().append(tRefreshRate).append(" ")
                                    .append(TimeConstant.constants[--index].display)
                                    .toString();
        }
        return stringRefreshRate;
    }

    double getMultiplyBy()
    {
        return multiplyBy;
    }

    /**
     * All values in the vector have to be reset!
     * 
     * @param value  New multiply by value
     * @return  True if successful
     */
    boolean setMultiplyBy(double value)
    {
        if (value == 0.0)
            return false;
        // Stored values are already scaled by the old multiplyBy, so they are rescaled by the
        // ratio. For example, old 2 and new 10 give 5, and a stored 40 (raw 20) becomes 200. Zero
        // is refused above because the next ratio would then divide by zero.
        double multiplyFactor = value / multiplyBy; // new / old
        int size = dataRow.size();

        for (int i = 0; i < size; ++i)
        {
            // Take all values in dataRow and multiply with new value
            double doubleValue = ((Double) dataRow.elementAt(i)).doubleValue();

            // Every value has to be multiplied by the ratio between
            // the new and the older value; hole values are left alone
            if (doubleValue == Double.MAX_VALUE)
                continue;
            Double dValue = new Double(doubleValue * multiplyFactor);
            dataRow.setElementAt(dValue, i);
        }
        multiplyBy = value;
        return true;
    }

    /**
     * Description of the Method
     * 
     * @return  DESCRIPTION
     */
    public boolean isStopped()
    {
        // Returns true while gathering is active and false after stopDataGathering or deleteItem.
        return keepGoing;
    }

    ///////////////
    // Privates //
    ///////////////

    private void updateTimeAndDataVectors(double number)
    {
        Double dItem = null;

        dItem = new Double(number);

        // One more data item, so we have to erase one precious item!
		synchronized (dataRow)
		{
        	// Trims only when already over the limit, so each row holds up to numberOfDataPoints +
        	// 1 samples, e.g. 25 when the limit is 24.
        	if (dataRow.size() > numberOfDataPoints)
                dataRow.removeElementAt(0);
            dataRow.addElement(dItem);
	    }
	    // Also remember time column and keep adding
	    Date currDate = new java.util.Date();
	    long unixTime = currDate.getTime() / 1000;
	    // Time values are seconds since the provider's timeBase: a provider started at 1000 s and
	    // sampled at 1030 s records 30.0.
	    dItem = new Double(unixTime - callBack.timeBase);

	    synchronized (timeRow)
	    {
            if (timeRow.size() > numberOfDataPoints)
                timeRow.removeElementAt(0);

            timeRow.addElement(dItem);
		}
    }

    /**
     * Description of the Method
     */
    protected void reset()
    {
        synchronized (dataRow)
        {
            // Clears both rows but keeps numberOfDataPoints and multiplyBy.
            dataRow.removeAllElements();
        }

        synchronized (timeRow)
        {
            timeRow.removeAllElements();
        }
    }

    /**
     * Gets the name attribute of the GraphDataItem object
     * 
     * @return  The name value
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets the oID attribute of the GraphDataItem object
     * 
     * @return  The oID value
     */
    public String getOID()
    {
        return OID;
    }

    /**
     * Gets the properties attribute of the GraphDataItem object
     * 
     * @return  The properties value
     */
    public Properties getProperties()
    {
        return protocolProps;
    }
	
    public void AgentNotResponding(DataDefinition dataDef)
    {
        // Close the Data Definitions
        if (tdd != null)
            tdd.close();

        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
                    .getString("AgentNotRespondingError"));
        // Removal from the provider also calls stopDataGathering and sends a chart update.
        callBack.removeGraphItem(this);
    }

    public void NoSuchName(DataDefinition dataDef, int index)
    {
        if (tdd != null)
            tdd.close();
        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString(
                    "NoSuchObjectError"));
        callBack.removeGraphItem(this);
    }

    public void BadValue(DataDefinition dataDef, int index)
    {
        if (tdd != null)
            tdd.close();

        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString("BadValueError"));
        callBack.removeGraphItem(this);
    }

    public void ReadOnly(DataDefinition dataDef, int index)
    {
        if (tdd != null)
            tdd.close();

        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString("ReadOnlyError"));
        callBack.removeGraphItem(this);
    }

    public void GenericError(DataDefinition dataDef, int index)
    {
        if (tdd != null)
            tdd.close();

        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString(
                    "GenericError"));
        callBack.removeGraphItem(this);
    }

    public void TooBig(DataDefinition dataDef, int index)
    {
        if (tdd != null)
            tdd.close();
        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString(
                    "TooBigError"));
        callBack.removeGraphItem(this);
    }

    /**
     * Notify the observer of yet another heart break - Proxy is down!
     * 
     * @param protocolProps  Protocol specific properties
     */
    public void ProxyNotResponding(Properties protocolProps)
    {
        // Close the Data Definitions
        if (tdd != null)
            tdd.close();
        
        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources
                    .getString("ProxyNotRespondingError"));
        callBack.removeGraphItem(this);
    }

    public void setRefreshRate(int refreshRate)
    {
        this.refreshRate = refreshRate;
    }
}
