package com.novell.managewise.lego;

import com.novell.utility.table.Justifiable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * This class is used to represent data items which are longs ( tick counts )
 */
public class CounterDataItem extends DataItem implements Serializable, Justifiable, Comparable
{
	/**
	 * raw data is stored in a long object
	 */
	private transient long m_Data = -1;
	/**
	 * base will be subtracted when toString is called
	 */
	private transient long m_Base = 0;
	/**
	 * nf is used to format the output of toString
	 */
	private static NumberFormat nf = NumberFormat.getNumberInstance();

	/**
	 * Both fields are transient, so a deserialized item comes back with no reading (-1) and a zero
	 * base, and toString reports "Obtaining data" until new data is set.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		try
		{
			in.defaultReadObject();
			m_Data = -1;
			m_Base = 0;
		}
		catch( IOException e )
		{
		    throw e;
		}
		catch( ClassNotFoundException e )
		{
		    throw e;
		}
		catch( Exception e )
		{
			System.out.println("Exception occured in deserialization...");
			e.printStackTrace();
		}
	}
	public CounterDataItem()
	{
		m_Base = 0;
	}
	public CounterDataItem( DataIdentifier aIdentifier )
	{
		m_Base = 0;

		// get the data immediately out of the data identifier
		// this way I have the data whether or not the supplier
		//   calls setParameters..

		// Assumption -
		//   Assume this is a Long because all DataIdentifiers will
		//    return the expected object type.
		Object d = aIdentifier.getData();
		if ( d != null )
		{
			if ( d instanceof Long )
			{
				// Data of any other type leaves m_Data at -1, so the item shows as still obtaining
				// data.
				m_Data = ( (Long) d ).longValue();
			}
		}
		addDataIdentifier( aIdentifier );

	}
	/**
	 * Construct a CounterDataItem using the given value as the base
	 */
	public CounterDataItem( long aBase )
	{
		m_Base = aBase;

	}

	/**
	 * Sets data item information
	 * @param aObject an array whose first element is a DataIdentifier holding a Long
	 */
	synchronized public void setParameters( Object [] aObject ) throws IllegalArgumentException
	{
		// Verify the argument
		Object tObj = ((DataIdentifier) aObject[0]).getData();
		if ( tObj instanceof Long )
		{
			long tLong = ( (Long) tObj ).longValue();
			// The cached string is cleared only when the value actually changes, so an unchanged
			// reading keeps its formatted text.
			if ( m_Data != tLong )
			{
				// we have a data change - update
				m_Data = tLong;

				// momentarily, just invalidate the string value
				m_StringValue = null;
			}
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Return the string representation of the data stored
	 *  in this data item.
	 */
	synchronized public String toString()
	{
		// -1 means no reading yet, so a genuine reading of -1 is also shown as obtaining data.
		if ( m_Data != -1 )
		{
			if ( m_StringValue == null )
			{
				// Shows the count since the base. For example, data 1500 with base 1200 formats as
				// "300". The result is cached until the data or the base changes.
				m_StringValue = nf.format( ( m_Data - m_Base ) );
			}
			return m_StringValue;
		}
		else
			return this.bundle.getString("Obtaining data");
	}

	/**
	 * Translates the dataitem into a form that can be passed via protocol.
	 */
	public Object convertToProtocolData( String aString ) throws ParseException
	{
		// A local formatter parses the integer part only. In a locale that groups with commas,
		// "1,234.9" gives 1234.
		NumberFormat nf = NumberFormat.getNumberInstance( );
		nf.setParseIntegerOnly( true );
		Number n = nf.parse( aString );
		return new Long( n.longValue( ) );
	}

	public void reset()
	{
		// A check is made to see if the data is initialized prior to
		//   evaluating the remainder of the reset.
		if ( m_Data != -1 )
		{
			// The current reading becomes the new zero. This is skipped while there is no reading,
			// so the base never becomes -1.
			m_Base = m_Data;

			m_StringValue = null;
		}
	}

	public Object getValue()
	{
		return new Long( m_Data );
	}

	public void setValue( Object aValue ) throws IllegalArgumentException
	{
		if ( aValue instanceof Long )
		{
			m_Data = ( (Long) aValue).longValue();
			setChangedData( true );

			// momentarily, just invalidate the string value
			m_StringValue = null;
		}
		else
			throw new IllegalArgumentException();
	}
	public void setBase( Long aBase )
	{
		m_Base = aBase.longValue();
		m_StringValue = null;
	}
	public int getJustification()
	{
		return 1;
	}
	/**
	 * Orders by the raw m_Data and ignores the base. Anything that is not a CounterDataItem,
	 * including null, throws IllegalArgumentException.
	 */
	public int compareTo( Object aObject ) throws IllegalArgumentException, NullPointerException
	{
		if ( aObject instanceof CounterDataItem )
		{
			Long d = (Long) ((CounterDataItem) aObject).getValue();
			if ( m_Data < d.longValue( ) )
				return -1;

			else if ( m_Data > d.longValue( ) )
				return 1;

			return 0;
		}
		throw new IllegalArgumentException();
	}
}
