/*
 * Keeps the sliding window of samples for one MIB object shown as one chart series.
 * initializeDataDefinition ties the object's OID and ASN.1 type to a TextDataDefinition that
 * delivers values through DataNotification, while ChartData calls readData once per refresh tick.
 * The flag m_hasBeenWritten links the two, so a tick with no new sample appends a hole and a later
 * sample fills the oldest such hole. The vector's length stays at the point count read at
 * construction, and ChartData uses the same vector object as a row of its matrix.
 */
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
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.mib.mibapi.MibNode;

import java.awt.Color;
import java.util.Properties;
import java.util.Vector;

public class ChartItem
    implements DataListener, ErrorListener
{

    /**
     * Starts with every slot a hole and with m_hasBeenWritten true, so the first tick after
     * creation does not add another hole.
     */
    public ChartItem(ChartData callBack, MibNode node, Properties prop)
    {
        m_callBack = callBack;
        m_oid = node.getOIDString();
        m_name = node.getName();
        m_asn1Type = node.getASN1Type();
        m_prop = prop;
        m_color = Color.black;
        m_mulitplier = 1.0D;
        int arraySize = m_callBack.getNumberOfDataPoints();
        m_dataValue = new Vector(arraySize);
        for(int i = 0; i < arraySize; i++)
            m_dataValue.addElement(ChartData.HOLE_VALUE);

        m_hasBeenWritten = true;
    }

    void setColor(Color c)
    {
        m_color = c;
    }

    Color getColor()
    {
        return m_color;
    }

    void setMultiplier(double multiplier)
    {
        m_mulitplier = multiplier;
    }

    double getMultiplier()
    {
        return m_mulitplier;
    }

    String getOid()
    {
        return m_oid;
    }

    String getName()
    {
        return m_name;
    }

    Vector getDataValueVector()
    {
        return m_dataValue;
    }

    public String toString()
    {
        StringBuffer temp = new StringBuffer(m_oid);
        temp.append("\t");
        temp.append(m_name);
        return new String(temp);
    }

    /**
     * ChartData removes the vector from its matrix before calling this; afterwards the item holds
     * no data or definition.
     */
    public void closeChartItem()
    {
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
        m_tdd = null;
        m_dataValue = null;
    }

    public void removeChartItem()
    {
        m_callBack.deleteChartItem(this);
    }

    /**
     * A tick with no sample since the last one shifts the window and appends a hole, counting
     * holes up to the window size; e.g. [a, b, c, d] becomes [b, c, d, H] with one pending hole.
     * Otherwise it only clears the flag, so the next tick can tell whether a sample arrived in
     * between.
     */
    public void readData()
    {
        if(!m_hasBeenWritten)
        {
            m_dataValue.removeElementAt(0);
            m_dataValue.addElement(ChartData.HOLE_VALUE);
            if(m_dummyCount < m_dataValue.size())
                m_dummyCount++;
            m_dummyValueAdded = true;
        } else
        {
            m_hasBeenWritten = false;
        }
    }

    /**
     * Types 7 to 10 pick integer, counter, gauge or timeticks items, and any other type leaves
     * item null. Listeners are registered before getAgentData so replies reach this object, and
     * any thrown exception goes back to ChartData.addChartItem, which discards the item.
     */
    public void initializeDataDefinition()
        throws IllegalArgumentException, UninitializedDataDefinitionException, ProxyAddressNotSetException, ProxyNotRespondingException
    {
        SnmpIdentifier identifier = new SnmpIdentifier(m_oid);
        DataItem item = null;
        switch(m_asn1Type)
        {
        case 7: // '\007'
            identifier.setSnmpType(SnmpIdentifier.INTEGER);
            item = new IntegerDataItem(identifier);
            break;

        case 8: // '\b'
            identifier.setSnmpType(SnmpIdentifier.COUNTER);
            item = new CounterDataItem(identifier);
            break;

        case 9: // '\t'
            identifier.setSnmpType(SnmpIdentifier.GAUGE);
            item = new GaugeDataItem(identifier);
            break;

        case 10: // '\n'
            identifier.setSnmpType(SnmpIdentifier.TIMETICKS);
            item = new TimeTicksDataItem(identifier);
            break;
        }
        m_tdd = new TextDataDefinition(item);
        ((DataDefinition) (m_tdd)).setRefreshRate(m_callBack.getRefreshRate());
        ((DataDefinition) (m_tdd)).setProtocolProperties(m_prop);
        ((DataDefinition) (m_tdd)).addDataListener(this);
        ((DataDefinition) (m_tdd)).addErrorListener(this);
        ((DataDefinition) (m_tdd)).getAgentData();
    }

    /**
     * Synchronized on this item, not on ChartData, so it can run while the refresh loop holds the
     * chart's lock.
     */
    public synchronized void DataNotification(DataDefinition definition, int index, int suberrorstatus)
    {
        DataItem item = ((TextDataDefinition)definition).getDataItem();
        Object value = null;
        Double tempValue = null;
        // Integer-typed nodes are read as Integer and the other three types as Long, each
        // converted to Double.
        switch(m_asn1Type)
        {
        case 7: // '\007'
            Integer data = (Integer)item.getValue();
            tempValue = new Double(data.intValue());
            break;

        case 8: // '\b'
        case 9: // '\t'
        case 10: // '\n'
            Long lData = (Long)item.getValue();
            tempValue = new Double(lData.longValue());
            break;
        }
        Double val = tempValue;
        // Late samples fill the oldest hole added by readData, so the vector length stays fixed.
        // E.g. [a, b, H, H] plus v gives [a, b, v, H] with the flag still set, and the flag
        // clears once no such hole remains.
        if(m_dummyValueAdded)
        {
            int loc = m_dataValue.size() - m_dummyCount;
            m_dataValue.setElementAt(val, loc);
            m_dummyCount--;
            if(m_dummyCount == 0)
                m_dummyValueAdded = false;
        } else
        {
            m_dataValue.removeElementAt(0);
            m_dataValue.addElement(val);
        }
        // Tells the next readData that a sample arrived, so it appends no hole.
        m_hasBeenWritten = true;
    }

    /**
     * Each error callback closes the definition but leaves the item in ChartData, so later ticks
     * keep appending holes unless samples arrive.
     */
    public void AgentNotResponding(DataDefinition definition)
    {
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
    }

    public void NoSuchName(DataDefinition definition, int index)
    {
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
    }

    public void BadValue(DataDefinition definition, int index)
    {
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
    }

    public void ReadOnly(DataDefinition definition, int index)
    {
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
    }

    public void GenericError(DataDefinition definition, int index)
    {
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
    }

    public void TooBig(DataDefinition definition, int index)
    {
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
    }

    /**
     * Also lists the protocol properties to standard output.
     */
    public void ProxyNotResponding(Properties prop)
    {
        prop.list(System.out);
        if(m_tdd != null)
            ((DataDefinition) (m_tdd)).close();
    }

    ChartData m_callBack;
    Vector m_dataValue;
    /**
     * True when a sample arrived since the last readData tick.
     */
    boolean m_hasBeenWritten;
    boolean m_dummyValueAdded;
    /**
     * Holes appended by readData and not yet filled; the next sample goes to index size minus this
     * count, the oldest of them.
     */
    int m_dummyCount;
    Properties m_prop;
    String m_oid;
    String m_name;
    Color m_color;
    double m_mulitplier;
    int m_asn1Type;
    TextDataDefinition m_tdd;
}
