package com.novell.managewise.lego;

import com.novell.utility.table.Justifiable;

import java.text.NumberFormat;
import java.text.ParseException;

// This class provides a container for receiving one integer data and converting
// it into a localized format for display.  The conversion process is handled
// by this class with user interface elements simply having to render the
// data rather than processing the data.
//

public class IntegerDataItem extends DataItem implements Justifiable, Comparable
{
	public IntegerDataItem()
	{
	}

	public IntegerDataItem(int data)
	{
		m_Data = new Integer(data);
	}

	public IntegerDataItem(DataIdentifier data_item_id)
	{
		Object objVal = data_item_id.getData();
		 
		// Data that is not an Integer leaves the value null, shown as the "Obtaining data"
		// placeholder.
		if (objVal != null && objVal instanceof Integer)
		{
				m_Data = (Integer)objVal;
		}

		super.addDataIdentifier(data_item_id);
	}

	public void setParameters(Object[] parameters)
		 throws IllegalArgumentException
	{
		// Only the first parameter is used. An empty array or a non-DataIdentifier element throws.
		DataIdentifier id = (DataIdentifier)parameters[0];
		Object obj = id.getData();
		if(obj instanceof Long)
		{
			// For now it is okay to do this, but we could lose a lot of precision
			// when dealing with very large numbers
			Integer tmp = new Integer(((Long)obj).intValue());
			// Unlike setValue, this path does not mark the item as changed.
			if(m_Data == null)
			{
				m_Data = tmp;
			}
			else if(!m_Data.equals(tmp))
			{
				m_Data = tmp;
				// Force re-localization of the integer
				m_StringValue = null;
			}
		}
		else if(obj instanceof Integer)
		{
			Integer tmp = (Integer)obj;
			if(m_Data == null)
			{
				m_Data = tmp;
			}
			else if(!m_Data.equals(tmp))
			{
				m_Data = tmp;
				// Force re-localization of the integer
				m_StringValue = null;
			}
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	// Get the display representation of the data stored in this data item.  This
	// is a localized string of the number.

	public String toString()
	{
		if(m_Data != null)
		{
			if(m_StringValue == null)
			{
				// Formatted once and cached. Every value change clears the cache.
				m_StringValue = nf.format(m_Data.intValue());
			}
			return m_StringValue;
		}

		return bundle.getString("Obtaining data");
	}

	public Object convertToProtocolData(String stringToConvert) 
		throws java.text.ParseException 
	{
		// Default-locale parsing. In an English locale "1,234.9" gives 1234, because integer-only
		// parsing stops at the decimal point.
		NumberFormat stringToNumberformatter = NumberFormat.getNumberInstance();
		//force the formatter to parse only integers
		stringToNumberformatter.setParseIntegerOnly(true);
		// Throws ParseException when the text does not start with a number. Trailing text is
		// ignored.
		Number n = stringToNumberformatter.parse(stringToConvert);
		return new Integer(n.intValue());
	}

	
	// Get the integer stored in this data item.

	public Object getValue()
	{
		return m_Data;
	}
	 
	// Stores the given object, which must be an Integer

	public synchronized void setValue(java.lang.Object objval)
	   throws IllegalArgumentException
	{
		if(objval instanceof Integer)
		{
			Integer tmp = (Integer)objval;
			m_Data = tmp;
			// Specify that the data available for this item has been changed since the
			// Last get/set synchronization
			setChangedData(true);
			// Force re-localization of the integer
			m_StringValue = null;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
	
	public int  getJustification()
	{
		return 1;
	}

	/**
	 * Items without a value sort before items with one. Anything that is not an IntegerDataItem
	 * throws.
	 */
	public int compareTo(Object o)
	{
		if(!(o instanceof IntegerDataItem))
		{
			throw new IllegalArgumentException();
		}

		IntegerDataItem dataItem = (IntegerDataItem)o;
		Integer data = (Integer)dataItem.getValue();
		if(m_Data == null && data == null)
		{
			return 0;
		}
		
		if(m_Data == null)
		{
			return -1;
		}

		if(data == null)
		{
			return 1;
		}

		int a = m_Data.intValue();
		int b = data.intValue();

        // Explicit comparison instead of a - b, which would wrap: a = Integer.MIN_VALUE, b = 1
        // gives a positive difference.
        if (a < b)
		{
			return -1;
		}
        else if (a > b)
		{		
			return 1;
		}
        else
		{
			return 0;
		}
	}

	//
	//		PRIVATE VARIABLES (Static)
	//

	private static NumberFormat nf = NumberFormat.getNumberInstance();

	//
	//		PRIVATE VARIABLES (Dynamics)
	//
	private transient Integer m_Data;

}
