/*
 * Holds one set parameter, or one category of them, and formats its value for display. The Row
 * constructor reads nine columns in a fixed order into the parameter fields and converts
 * tick-typed values with a fixed factor. The (int, String) constructor marks the object as a
 * category, which makes toString return only the name. For parameters, toString joins the name, a
 * localized separator and formatValue, which dispatches on the type code to format.
 */
package com.novell.managewise.nodemanagement.pages.netware;

import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.TimeTicksDataItem;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

public class NetWareSetParameter implements Cloneable
{
	/**
	 * True only for objects built by the category constructor; it switches toString between the
	 * bare label and name plus value.
	 */
	private	boolean	m_catagory = false;
	private static ResourceBundle m_labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWSetPagesBundle");

	protected int	catagoryIndex;
	protected int	index;
	protected String	name;
	protected int	type;
	protected int	intValue;
	protected String	stringValue;
	protected int	lowerLimit;
	protected int	upperLimit;
	protected int	descriptionLength;
	protected int	mode;
	protected String	description;

	/**
	 * Type codes read into type by the Row constructor and switched on in format.
	 */
	public static final int	s_NUMBER		= 1;
	public static final int	s_BOOLEAN	= 2;
	public static final int	s_TICKS		= 3;
	public static final int	s_BLOCK_SHIFT	= 4;
	public static final int	s_TIME_OFFSET	= 5;
	public static final int	s_STRING		= 6;
	public static final int	s_TRIGGER	= 7;
	
	public final static int S_CONSOLE     = 0;
	public final static int S_AUTOEXEC    = 1;
	public final static int S_STARTUP     = 2;

	public NetWareSetParameter(Row theRow)
	{
		// idx walks the row's columns in order, so the row must hold category index, index, name,
		// type, int value, string value, lower limit, upper limit and mode in exactly that order.
		int idx = 0;

		catagoryIndex =  ((Integer)((DataItem)theRow.getData(idx++)).getValue()).intValue();
		index = ((Integer)((DataItem)theRow.getData(idx++)).getValue()).intValue();
		name = theRow.getData(idx++).toString();
		type = ((Integer)((DataItem)theRow.getData(idx++)).getValue()).intValue();
		intValue = ((Integer)((DataItem)theRow.getData(idx++)).getValue()).intValue();
		stringValue = theRow.getData(idx++).toString();
		lowerLimit = ((Integer)((DataItem)theRow.getData(idx++)).getValue()).intValue();
		upperLimit = ((Integer)((DataItem)theRow.getData(idx++)).getValue()).intValue();
		mode = ((Integer)((DataItem)theRow.getData(idx++)).getValue()).intValue();

		// Only tick-typed parameters are rescaled; the value and both limits use the same factor
		// and are rounded, e.g. 182 becomes 9.9976 and rounds to 10.
		if (type == s_TICKS)
		{
			// clock ticks to seconds
			double ticksConvert = 0.054931640625;
			intValue = (int)Math.round(intValue * ticksConvert);
			lowerLimit = (int)Math.round(lowerLimit * ticksConvert);
			upperLimit = (int)Math.round(upperLimit * ticksConvert);
		}
	}

	public NetWareSetParameter(int catagoryIndex, String name)
	{
		this.catagoryIndex = catagoryIndex;
		this.name = name;
		m_catagory = true;
	}

	public int getCatagoryIndex()
	{
		return catagoryIndex;
	}

	public String toString()
	{
		if (m_catagory)
			return name;
		else
		{
			// The result is the name, then the bundle's "=" text, then the formatted value;
			// String.valueOf turns a null name into "null".
			StringBuffer text = new StringBuffer(m_labels.getString("="));
			text.append(formatValue());
			return new StringBuffer(String.valueOf(name)).append(text.toString()).toString();
		}
	}

   /**
    * Formats any integer as the given type, independent of this object's own value, by boxing it
    * for format.
    */
   public String formatValue(int value, int type)
	{
		return format(new Integer(value), type);
	}
   public String formatValue()
	{
		// String-typed parameters format stringValue; every other type formats intValue.
		if (type == s_STRING)
			return format(stringValue, type);
		else
			return format(new Integer(intValue), type);
	}

   public String format(Object value, int type)
	{
		int intVal = 0;
		String strVal = null;
		// A non-Integer value is cast to String, so any other object throws ClassCastException;
		// for Integer input strVal stays null.
		if (value instanceof Integer)
			intVal = ((Integer)value).intValue();
		else
			strVal = (String)value;

		int hours;
		int minutes;
		int seconds;
		NumberFormat numberF;
		Object[] args;

		numberF = NumberFormat.getNumberInstance();

		switch(type)
		{
			case s_NUMBER :
			case s_TRIGGER :
				// Masking with a long widens the int and reads it as unsigned, so -1 prints as
				// 4,294,967,295 in an English locale.
				return numberF.format(intVal & 0xFFFFFFFFl);

			case s_BOOLEAN :
				if (intVal == 0)
					return m_labels.getString("Off");
				else
					return m_labels.getString("On");

			case s_TICKS :
				// SNMP TimeTicks count hundredths of a second, so the seconds value is multiplied
				// by 100 before formatting.
				TimeTicksDataItem timeTicks = new TimeTicksDataItem(100 * intVal);
				timeTicks.setFormat(2);
				return timeTicks.toString();

			case s_BLOCK_SHIFT :
				return "Block Shift";

			case s_TIME_OFFSET :
				String timeOffsetFormat;
				StringBuffer text = new StringBuffer();
				int newIntVal =  intVal;
				// The sign only selects the bundle pattern; the split uses the absolute value, so
				// -3725 gives hours 1, minutes 2 and seconds 5 under the negative pattern.
				if (newIntVal < 0)
				{
					timeOffsetFormat = m_labels.getString("Negative Time Offset Format");
				}
				else
				{
					timeOffsetFormat = m_labels.getString("Positive Time Offset Format");
				}
				
				int nAbsTime=Math.abs(newIntVal);
				hours = nAbsTime/3600;
				nAbsTime -= (hours*3600);
				minutes = nAbsTime/60;
				nAbsTime -= (minutes*60);
				seconds = nAbsTime;
				args = new Object[3];
				args[0] = new Integer(hours);
				args[1] = new Integer(minutes);
				args[2] = new Integer(seconds);
				// Arguments 0, 1 and 2 carry hours, minutes and seconds into the bundle pattern.
				MessageFormat mfTimeOffset = new MessageFormat(timeOffsetFormat);
				return mfTimeOffset.format(args);

			case s_STRING :
				return strVal;

		default :
			// Unknown type codes, including the default 0 left in a category object, format as
			// null.
			return null;
		}
	}

   public OID getParameterIndex()
	{
		// Builds "category.index"; for example category 3 and index 12 give the OID "3.12".
		StringBuffer intBuffer = new StringBuffer(Integer.toString(catagoryIndex));
		intBuffer.append(".").append(Integer.toString(index));

		String idString = new String(intBuffer);

		return new OID(idString);
	}

   public void setDescription(String d)
	{
		description = d;
	}

   public Object clone()
	{
      NetWareSetParameter o = null;
      try
		{
	      // Object.clone copies every field shallowly; because the class implements Cloneable, the
	      // catch path, which would return null, is not reached.
	      o = (NetWareSetParameter)super.clone();
      }
      catch(CloneNotSupportedException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
      }
      return o;
   }
}
