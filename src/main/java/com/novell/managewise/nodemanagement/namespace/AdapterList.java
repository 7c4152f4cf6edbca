/*
 * Builds a ten-column SNMP table request for adapter data, fetches it from the agent, and turns
 * each returned row into an AdapterRecord. getAllAdapters registers this object as a RetryListener
 * on the error handler. A failed fetch is repeated only when retry has been called since that pass
 * began. Columns are defined in a fixed order and read back by position, so the addColumn sequence
 * and the getData index sequence must stay in step. Type codes from the agent are mapped through a
 * static string table, and a fetch that never succeeds yields an empty Vector.
 */
package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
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
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Obtains adapter information over SNMP, retrying through a
 * <code>RetryListener</code> when a query fails.
 */
public class AdapterList implements RetryListener
{
    /**
     * Shared by all instances and supplies the localized column headings; ResourceBundle.getString
     * throws MissingResourceException if a key such as "Device Index" is absent from the bundle.
     */
    protected static final ResourceBundle m_Bundle = ResourceBundle.getBundle( "com" +
                    ".novell.managewise.nodemanagement.resources.NodeManagementBundle" );
    private static String [] m_nwhostxMibDeviceTypes = { "", NodeManagement.OTHER_DEVICE_CONTAINER };

    /**
     * Indexed by the tenth sub-identifier of each row's type OID. Its 22 entries cover indexes 0
     * to 21. Slots 0, 7, 8 and 9 are null, so those codes produce a record whose m_type is null.
     * Codes of 22 or more are redirected to index 2 (UNKNOWN_INSTANCE) in getAllAdapters.
     */
    private static String [] m_hostMibDeviceTypes = { null,
                                                      NodeManagement.OTHER_ADAPTER_INSTANCE,
                                                      NodeManagement.UNKNOWN_INSTANCE,
                                                      NodeManagement.CPU_INSTANCE,
                                                      NodeManagement.LAN_ADAPTER_INSTANCE,
                                                      NodeManagement.PRINTER_ADAPTER_INSTANCE,
                                                      NodeManagement.DISK_ADAPTER_INSTANCE,
                                                      null,
                                                      null,
                                                      null,
                                                      NodeManagement.VIDEO_ADAPTER_INSTANCE,
                                                      NodeManagement.AUDIO_ADAPTER_INSTANCE,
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

    /**
     * Queried for protocol properties on every fetch attempt, so properties changed between
     * retries take effect on the next pass.
     */
    private SnmpPropertiesProvider m_propertiesProvider;
    private LegoErrorHandler m_errorHandler;
    /**
     * Set by retry and cleared at the top of each pass in getAllAdapters; it decides whether a
     * failed pass is repeated.
     */
    private boolean m_retryOnError;

    /**
     * Stores both collaborators without checks. getAllAdapters dereferences the error handler
     * unconditionally, so it must be non-null.
     */
    public AdapterList( SnmpPropertiesProvider propertiesProvider, LegoErrorHandler errorHandler )
    {
        m_propertiesProvider = propertiesProvider;
        m_errorHandler = errorHandler;
    }

    /**
     * Called back through the error handler. It only raises the flag and leaves the repeat to the
     * loop in getAllAdapters; both arguments are ignored.
     */
    public void retry( DataDefinition dataDefinition,
                       Properties properties )
    {
        m_retryOnError = true;
    }

    /**
     * Returns one AdapterRecord for each row that parses. A row that throws while being parsed is
     * printed and left out. A fetch error that is not retried returns an empty Vector rather than
     * throwing.
     */
    public Vector getAllAdapters()
        throws LegoException
    {
        // Reused for two jobs: first as the fetch error status, then as the column cursor for each
        // row.
        int i = 0;
        TableDataDefinition tddAdapters = new TableDataDefinition();
        DataIdentifier diIdentifier;
        DataItem diDataItem;
        TextDataDefinition ddAssociationColumn;
        Column cAssociationColumn;

        // add index
        diIdentifier = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.1", 1 );
        // The integer read here becomes AdapterRecord.m_index and must stay column 0, because
        // parsing starts with getData(0).
        diDataItem = new IntegerDataItem( diIdentifier );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "Device Index" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add type
        diIdentifier = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.2", 3 );
        // Read as an OID so that parsing can take its tenth sub-identifier as the device type
        // code.
        diDataItem = new OIDDataItem( diIdentifier );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "Device Type" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add description
        diIdentifier = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.3", 3 );
        diDataItem = new DisplayStringDataItem( diIdentifier );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "Device Description" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add driver
        diIdentifier = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.4", 3 );
        diDataItem = new DisplayStringDataItem( diIdentifier );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "Driver Description" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add version
        DataIdentifier diIdentifierVersion = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.5", 3 );
        DataIdentifier diIdentifierVersionExtra = new SnmpIdentifier(
                        ".1.3.6.1.4.1.23.2.27.3.10.1.6", 3 );
        // Combines two agent values into one column. The VersionDataItem object itself, not a
        // string, is later stored in m_version.
        diDataItem = new VersionDataItem( diIdentifierVersion, diIdentifierVersionExtra );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "Version" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add port
        DataIdentifier diIdentifierPort = new SnmpIdentifier(
                        ".1.3.6.1.4.1.23.2.27.3.10.1.7", 3 );
        DataIdentifier diIdentifierPortEnd = new SnmpIdentifier(
                        ".1.3.6.1.4.1.23.2.27.3.10.1.8", 3 );
        // The two identifiers feed AddressRangeDataItem, which renders start through start plus
        // length minus one in hexadecimal.
        diDataItem = new AddressRangeDataItem( diIdentifierPort, diIdentifierPortEnd );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "Port" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add MEM
        DataIdentifier diIdentifierMem = new SnmpIdentifier(
                        ".1.3.6.1.4.1.23.2.27.3.10.1.11", 3 );
        DataIdentifier diIdentifierMemEnd = new SnmpIdentifier(
                        ".1.3.6.1.4.1.23.2.27.3.10.1.12", 3 );
        diDataItem = new AddressRangeDataItem( diIdentifierMem, diIdentifierMemEnd );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "MEM" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add DMA
        diIdentifier = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.15", 3 );
        // DMA and interrupt register 255 as the not-applicable value through setNAValue, while the
        // slot column below uses 0.
        diDataItem = new NADataItem( diIdentifier );
        ((NADataItem) diDataItem).setNAValue( 255 );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "DMA" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add Interrupt
        diIdentifier = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.17", 3 );
        diDataItem = new NADataItem( diIdentifier );
        ((NADataItem) diDataItem).setNAValue( 255 );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "Interrupt" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // add slot
        diIdentifier = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.27.3.10.1.19", 3 );
        diDataItem = new NADataItem( diIdentifier );
        ((NADataItem) diDataItem).setNAValue( 0 );
        ddAssociationColumn = new TextDataDefinition();
        ddAssociationColumn.setDataItem( diDataItem );
        cAssociationColumn = new Column( m_Bundle.getString( "slot" ));
        tddAdapters.addColumn( cAssociationColumn, ddAssociationColumn );

        // Both registrations happen before the loop. Any retry call made after the flag is cleared
        // at the top of a pass causes that failed pass to be repeated.
        tddAdapters.addErrorListener( m_errorHandler );
        m_errorHandler.addRetryListener( this );
        do
        {
            // Cleared before each attempt so that a retry request applies only to the pass in
            // which it arrives.
            m_retryOnError = false;
            // Properties are fetched again on every pass rather than once before the loop.
            tddAdapters.setProtocolProperties( m_propertiesProvider.getProtocolProperties() );
            tddAdapters.syncGetAgentData();
            i = tddAdapters.getErrorStatus();
            if ( i != 0 )
            {
                // A failed table is closed before either retrying or giving up. On success it
                // stays open until all rows have been read.
                tddAdapters.close();
            }
        }
        while ( m_retryOnError && i != 0 );

        // Reached with a non-zero status when no retry was requested, so callers get an empty
        // Vector instead of an exception.
        if ( i != 0 )
        {
            return new Vector( 1 );
        }

        // Initial capacity 10, growing by 5 elements at a time.
        Vector vAdapters = new Vector( 10, 5 );
        tddAdapters.getRowCount();
        Enumeration enumTable = tddAdapters.getRows();

        while ( enumTable.hasMoreElements() )
        {
            // The column cursor restarts at 0 for each row. Each getData(i++) below must match the
            // column order built above.
            i=0;
            Row rTmpRow = (Row) enumTable.nextElement();
            AdapterRecord arTmpRec = new AdapterRecord();

            try
            {
                arTmpRec.m_index = ((Integer) ((IntegerDataItem) rTmpRow.getData( i++ ))
                                .getValue()).intValue();
                // Throws if the OID has fewer than ten sub-identifiers, and the catch below then
                // drops the row. Example: a tenth value of 4 selects LAN_ADAPTER_INSTANCE.
                int iIndex1 = ((OID) ((OIDDataItem) rTmpRow.getData( i++ )).getValue())
                                .toIntArray()[ 9 ];

                // Example: a code of 30 is past the 22-entry table and becomes 2,
                // UNKNOWN_INSTANCE. Negative codes are not redirected; they throw, and the row is
                // dropped.
                if ( iIndex1 >= m_hostMibDeviceTypes.length )
                {
                    iIndex1 = 2;
                }

                arTmpRec.m_type = m_hostMibDeviceTypes[ iIndex1 ];
                arTmpRec.m_description = ((DataItem) rTmpRow.getData( i++ )).toString();
                arTmpRec.m_driver = ((DataItem) rTmpRow.getData( i++ )).toString();
                // Version, DMA, interrupt and slot keep their data item objects, while
                // description, driver, port and MEM are stored as strings.
                arTmpRec.m_version = (VersionDataItem) rTmpRow.getData( i++ );
                arTmpRec.m_port = ((DataItem) rTmpRow.getData( i++ )).toString();
                arTmpRec.m_mem = ((DataItem) rTmpRow.getData( i++ )).toString();
                arTmpRec.m_DMA = (IntegerDataItem) rTmpRow.getData( i++ );
                arTmpRec.m_interrupt = (IntegerDataItem) rTmpRow.getData( i++ );
                arTmpRec.m_slot = (IntegerDataItem) rTmpRow.getData( i++ );

                vAdapters.addElement( arTmpRec );
            }
            catch ( Exception e )
            {
                // Any failure within a row is printed with its stack trace and that row is
                // skipped; the remaining rows still load.
                System.out.println( new StringBuffer( "Exception Occured" ).append(
                                e.getMessage() ).toString());
                e.printStackTrace();
            }
        }

        // Closes the table only after every row has been read through its enumeration.
        tddAdapters.close();
        tddAdapters = null;
        return vAdapters;
    }
}
