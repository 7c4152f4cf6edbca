/*
 * Formats two integer agent values as a hexadecimal range, treating the first as the start address
 * and the second as the length. setParameters must succeed before toString or getValue is called,
 * because both read the stored Integers.
 */
package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.DataItem;

import java.util.ResourceBundle;

/**
 * A <code>DataItem</code> that shows a start value and a length as a
 * hexadecimal address range.
 */
public class AddressRangeDataItem extends DataItem
{
    private Integer m_start;
    /**
     * Holds the length of the range, not its last address; toString computes the end as start plus
     * this value minus one.
     */
    private Integer m_end;

    public AddressRangeDataItem()
    {
        super();
    }

    public AddressRangeDataItem( DataIdentifier start,
                                 DataIdentifier end )
    {
        super();
        addDataIdentifier( start );
        addDataIdentifier( end );
    }

    /**
     * Expects at least two DataIdentifiers whose data are both Integer. A shorter array, or data
     * of any other type, yields IllegalArgumentException and leaves the previous values unchanged.
     */
    public synchronized void setParameters( Object[] params )
        throws IllegalArgumentException
    {
        try
        {
            Object os_start = ((DataIdentifier) params[ 0 ]).getData();
            Object os_end = ((DataIdentifier) params[ 1 ]).getData();

            if (( os_start instanceof Integer ) && ( os_end instanceof Integer ))
            {
                m_start = (Integer) os_start;
                m_end = (Integer) os_end;
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        catch ( ArrayIndexOutOfBoundsException e )
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the formatted text, so reading the value gives the same string as toString.
     */
    public Object getValue()
    {
        return toString();
    }

    public void setValue( Object newValue )
        throws IllegalArgumentException
    {
    }

    public Object convertToProtocolData( String value )
    {
        return null;
    }

    public synchronized String toString()
    {
        ResourceBundle m_Bundle = ResourceBundle.getBundle( "com" +
                                   ".novell.managewise.nodemanagement.resources.NodeManagementBundle" );

        // A start of zero is shown as the localized N/A text. Example: start 0x300 with length
        // 0x20 gives "300h-31Fh".
        if ( m_start.intValue() != 0 )
        {
            return new StringBuffer( String.valueOf(
                        Integer.toHexString( m_start.intValue()).toUpperCase()))
                        .append( "h" ).append( "-" )
                        .append( Integer.toHexString( m_start.intValue() + m_end.intValue()
                        -1 ).toUpperCase()).append( "h" ).toString();
        }
        else
        {
            return m_Bundle.getString( "N/A" );
        }
    }
}
