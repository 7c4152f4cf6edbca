/*
 * Reads a host device table over SNMP and turns each row into a DeviceRecord. Both entry points
 * build the same six-column request with createDeviceTableRequest and parse it with
 * getDeviceRecords. Parsing reads columns by position, so those two methods must keep the same
 * order. getDevices repeats a failed fetch while the registered error handler has called retry,
 * and returns an empty Vector if no pass succeeds. getAllDevices makes a single attempt with
 * properties supplied by the caller.
 */
package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Uses SNMP to obtain the device list for this managed node.
 */
public class DeviceList implements RetryListener
{
    private static String [] m_nwhostxMibDeviceTypes = { "", NodeManagement.MIRRORED_SOFTWARE_LINK_INSTANCE };
    /**
     * Has 22 entries, indexed by the tenth sub-identifier of a row's type OID. Indexes 0, 7, 8 and
     * 9 map to null, and codes of 22 or more are redirected to index 2, UNKNOWN_INSTANCE.
     */
    private static String [] m_hostMibDeviceTypes = { null,
                                                      NodeManagement.OTHER_INSTANCE,
                                                      NodeManagement.UNKNOWN_INSTANCE,
                                                      NodeManagement.CPU_INSTANCE,
                                                      NodeManagement.LAN_ADAPTER_INSTANCE,
                                                      NodeManagement.PRINTER_INSTANCE,
                                                      NodeManagement.STORAGE_INSTANCE,
                                                      null,
                                                      null,
                                                      null,
                                                      NodeManagement.VIDEO_INSTANCE,
                                                      NodeManagement.AUDIO_INSTANCE,
                                                      NodeManagement.COPROCESSOR_INSTANCE,
                                                      NodeManagement.KEYBOARD_INSTANCE,
                                                      NodeManagement.MODEM_INSTANCE,
                                                      NodeManagement.PARALLEL_PORT_INSTANCE,
                                                      NodeManagement.POINTING_DEVICE_INSTANCE,
                                                      NodeManagement.SERIAL_PORT_INSTANCE,
                                                      NodeManagement.TAPE_INSTANCE,
                                                      NodeManagement.CLOCK_INSTANCE,
                                                      NodeManagement.VOLATILE_MEMORY_INSTANCE,
                                                      NodeManagement.NONVOLATILE_MEMORY_INSTANCE };

    SnmpPropertiesProvider m_propertiesProvider;
    LegoErrorHandler m_errorHandler;
    /**
     * Package-visible retry flag: cleared at the top of each pass in getDevices and set by retry.
     */
    boolean m_retryOnError;

    /**
     * Creates a <code>Properties</code> object with default values for the
     * SNMP protocol.
     * 
     * @return a <code>Properties</code> object
     */
    public static Properties getDefaultProperties()
    {
        // A new Properties object is built on each call, so a caller can change it without
        // affecting other callers.
        Properties properties = new Properties();
        properties.put( "PROTOCOL", "SNMP" );
        properties.put( "TARGET_IP_ADDRESS", "203.0.113.10" );
        properties.put( "MWSERVER_IP_ADDRESS", "203.0.113.20" );
        properties.put( "READ_COMMUNITY_STRING", "public" );
        properties.put( "WRITE_COMMUNITY_STRING", "public" );
        return properties;
    }

    /**
     * Creates a <code>DeviceList</code> object with an initialized protocol
     * provider and error handler.
     * 
     * @param propertiesProvider
     *            an initialized <code>SnmpPropertiesProvider</code> object
     * @param errorHandler
     *            an initialized <code>LegoErrorHandler</code> object
     */
    public DeviceList( SnmpPropertiesProvider propertiesProvider, LegoErrorHandler errorHandler )
    {
        m_propertiesProvider = propertiesProvider;
        m_errorHandler = errorHandler;
    }

    /**
     * Notifies the <code>RetryListener</code> that a query operation has
     * returned an error.
     * 
     * @param dataDefinition
     *            a <code>DataDefinition</code> object
     * @param properties
     *            a <code>Properties</code> object
     */
    public void retry( DataDefinition dataDefinition,
                       Properties properties )
    {
        // Only sets the flag, leaving the loop in getDevices to decide whether to repeat; the
        // arguments are ignored.
        m_retryOnError = true;
    }

    /**
     * Polls the managed node to obtain the device list records for that node.
     * 
     * @return a <code>Vector</code> of <code>DeviceRecord</code> objects
     * 
     * @throws LegoException
     */
    public Vector getDevices()
        throws LegoException
    {
        // A fresh request is built per call and is closed at the end of every pass of the loop
        // below.
        TableDataDefinition deviceTable = createDeviceTableRequest();
        Vector deviceList = null;

        // With no error handler, this object is not registered as a retry listener, so the handler
        // cannot request a repeat.
        if ( m_errorHandler != null )
        {
            m_errorHandler.addRetryListener( this );
            deviceTable.addErrorListener( m_errorHandler );
        }

        int protocolError = 0;
        do
        {
            m_retryOnError = false;
            deviceTable.setProtocolProperties( m_propertiesProvider.getProtocolProperties() );
            deviceTable.syncGetAgentData();
            protocolError = deviceTable.getErrorStatus();
            // Records are parsed only from a successful pass, and before close releases the table.
            if ( protocolError == 0 )
            {
                deviceList = getDeviceRecords( deviceTable );
            }
            // Closed on every pass, success or failure, before any retry reuses the same
            // definition.
            deviceTable.close();
        }
        while ( m_retryOnError && protocolError != 0 );

        // deviceList stays null when every pass failed. In that case an empty Vector is returned
        // instead of null or an exception.
        if ( deviceList == null )
        {
            deviceList = new Vector( 1 );
        }

        return deviceList;
    }

    /**
     * Reads columns in the order createDeviceTableRequest adds them: index, type, description,
     * product ID, status, errors.
     */
    private static Vector getDeviceRecords( TableDataDefinition deviceTable )
    {
        Vector devicelist = new Vector( 10, 5 );

        deviceTable.getRowCount();
        Enumeration enumTable = deviceTable.getRows();
        while ( enumTable.hasMoreElements() )
        {
            // i is the column cursor for this row; index will hold the device type code.
            int i=0;
            int index = 0;
            Row Temprow = (Row) enumTable.nextElement();
            DeviceRecord tmpRec = new DeviceRecord();
            try
            {
                tmpRec.m_index = ((Integer) ((IntegerDataItem) Temprow.getData( i++ )).getValue()).intValue();
                OID tmpOid =(OID) ((OIDDataItem) Temprow.getData( i++ )).getValue();
                tmpRec.m_Instance = Temprow.getInstance();
                // Taking the tenth sub-identifier throws when the OID is shorter, and the catch
                // then skips this row. Example: a value of 6 selects STORAGE_INSTANCE.
                index = tmpOid.toIntArray()[9];

                // Example: 40 is past the table and becomes 2, UNKNOWN_INSTANCE. A negative code
                // throws, and the row is skipped.
                if ( index >= m_hostMibDeviceTypes.length )
                {
                    index = 2;
                }
                tmpRec.m_type = m_hostMibDeviceTypes[index];
                tmpRec.m_description = ((DisplayStringDataItem) Temprow.getData( i++ )).toString();
                tmpRec.m_productId = (OID) ((OIDDataItem) Temprow.getData( i++ )).getValue();
                tmpRec.m_status = ((Integer) ((IntegerDataItem) Temprow.getData( i++ )).getValue()).intValue();
                // The counter arrives as a Long and is narrowed with intValue before being widened
                // into the long field, so counts above 2147483647 wrap to negative values.
                tmpRec.m_errors = ((Long) ((CounterDataItem) Temprow.getData( i++ )).getValue()).intValue();

                devicelist.addElement( tmpRec );
            }
            catch ( Exception e )
            {
                // Failures are reported without detail and the row is dropped; later rows still
                // load.
                System.out.println( "Exception Occured" );
            }
        }

        return devicelist;
    }

    /**
     * Builds the request in the exact column order that getDeviceRecords depends on.
     */
    private static TableDataDefinition createDeviceTableRequest()
    {
        DataItem diDataItem;
        DataDefinition ddAssociationColumn;
        Column cAssociationColumn;

        // One Column object is passed for every column. Rows are read back by position, so its
        // label plays no part in parsing.
        cAssociationColumn = new Column( "just for fun" );

        // Create a table for the agent response
        TableDataDefinition tdd = new TableDataDefinition();

        // Create the variable bindings for the table - Index
        diDataItem = new IntegerDataItem( new SnmpIdentifier(
                        ".1.3.6.1.2.1.25.3.2.1.1", 0 ));
        ddAssociationColumn = new TextDataDefinition( diDataItem );
        tdd.addColumn( cAssociationColumn, ddAssociationColumn );

        // Type
        diDataItem = new OIDDataItem( new SnmpIdentifier( ".1.3.6.1.2.1.25.3.2.1.2", 0 ));
        ddAssociationColumn = new TextDataDefinition( diDataItem );

        tdd.addColumn( cAssociationColumn, ddAssociationColumn );
        // Description
        diDataItem = new DisplayStringDataItem( new SnmpIdentifier(
                        ".1.3.6.1.2.1.25.3.2.1.3", 0 ));

        ddAssociationColumn = new TextDataDefinition( diDataItem );
        tdd.addColumn( cAssociationColumn, ddAssociationColumn );

        // Product ID
        diDataItem = new OIDDataItem( new SnmpIdentifier( ".1.3.6.1.2.1.25.3.2.1.4", 0 ));
        ddAssociationColumn = new TextDataDefinition( diDataItem );
        tdd.addColumn( cAssociationColumn, ddAssociationColumn );

        // Status
        diDataItem = new IntegerDataItem( new SnmpIdentifier(
                        ".1.3.6.1.2.1.25.3.2.1.5", 0 ));
        ddAssociationColumn = new TextDataDefinition( diDataItem );
        tdd.addColumn( cAssociationColumn, ddAssociationColumn );

        // Errors
        diDataItem = new CounterDataItem( new SnmpIdentifier(
                        ".1.3.6.1.2.1.25.3.2.1.6", 0 ));
        ddAssociationColumn = new TextDataDefinition( diDataItem );
        tdd.addColumn( cAssociationColumn, ddAssociationColumn );

        return tdd;
    }

    /**
     * Polls a node once with the given protocol properties and returns its
     * device records.
     */
    public static Vector getAllDevices( Properties properties, ErrorListener errorListener )
        throws LegoException
    {
        // Single attempt: the error status is not checked and there is no retry, so rows are
        // parsed from whatever the fetch returned.
        TableDataDefinition tableDef = createDeviceTableRequest();

        if ( errorListener != null )
        {
            tableDef.addErrorListener( errorListener );
        }

        // Uses the caller's properties directly, for example a set built by getDefaultProperties.
        tableDef.setProtocolProperties( properties );
        tableDef.syncGetAgentData();

        Vector vDevices = getDeviceRecords( tableDef );
        tableDef.close();
        tableDef = null;

        return vDevices;

    }
}
