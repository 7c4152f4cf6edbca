/*
 * Turns an SNMP protocol bit mask into a comma-separated list of protocol names. A static table of
 * fourteen labels is filled once, from a resource bundle or from built-in defaults, and is shared
 * by all instances. The value arrives as an Integer through setValue or setParameters, and
 * toString reads it against that table.
 */
package com.novell.managewise.lsm;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.DataItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class ProtocolBitsDataItem extends DataItem 
{
   	/**
   	 * Holds the protocol bit mask; it stays null until setValue or setParameters stores one.
   	 */
   	private Integer m_Data;

	public final static int NUMBER_OF_PROTOCOLS = 13;
	public final static int PROTOCOL_MASK = 4096;
	/**
	 * Index n holds the label for bit n (0 to 12); index 13 holds the label shown when no bit is
	 * set.
	 */
	private final static Vector bitMap = new Vector();
	private static ResourceBundle strings = null;

	static
   	{
		if(strings == null)
		{
			try 
      		{
				strings = ResourceBundle.getBundle("com.novell.managewise.lsm.ProtocolBitsStrings");
				// If any key is missing, getString throws partway through, so entries already
				// added are cleared before the defaults load.
				loadProtoStrings();
      		}
			catch (MissingResourceException mre)
			{
				// resource bundle or a string is missing, use the defaults
				bitMap.removeAllElements();
				loadDefaultProtoStrings(); 
			}
    	}
	}

	private static void loadDefaultProtoStrings()
	{
		bitMap.addElement("Other");
		bitMap.addElement("TCP/IP");
		bitMap.addElement("ISO");
		bitMap.addElement("DECnet");
		bitMap.addElement("Netware");
		bitMap.addElement("AppleTalk");
		bitMap.addElement("XNS");
		bitMap.addElement("SNA");
		bitMap.addElement("Banyan Vines");
		bitMap.addElement("Net BEUI");
		bitMap.addElement("Media Access Control");
		bitMap.addElement("NDS");
		bitMap.addElement("FDDI SMT");
		bitMap.addElement("None Spoken");
	}
	
	private static void loadProtoStrings()
	{
		bitMap.addElement(strings.getString("Unknown"));
		bitMap.addElement(strings.getString("TCP_IP"));
		bitMap.addElement(strings.getString("ISO"));
		bitMap.addElement(strings.getString("DECnet"));
		bitMap.addElement(strings.getString("Netware"));
		bitMap.addElement(strings.getString("AppleTalk"));
		bitMap.addElement(strings.getString("XNS"));
		bitMap.addElement(strings.getString("SNA"));
		bitMap.addElement(strings.getString("Banyan_Vines"));
		bitMap.addElement(strings.getString("Net_BEUI"));
		bitMap.addElement(strings.getString("Media_Access_Control"));
		bitMap.addElement(strings.getString("NDS"));
		bitMap.addElement(strings.getString("FDDI_SMT"));
		bitMap.addElement(strings.getString("None_Spoken"));
	}

   	public ProtocolBitsDataItem()
   	{
   		super();
   	}

   	public ProtocolBitsDataItem(DataIdentifier protocolKey)
   	{
		addDataIdentifier(protocolKey);
   	}

	public Object getValue()
	{
		return m_Data;
	}

	/**
	 * Any argument that is not an Integer, null included, is rejected and the stored value is
	 * kept.
	 */
	public synchronized void setValue(Object data) throws IllegalArgumentException
	{ 
		if(data instanceof Integer)
		{
			m_Data = (Integer)data;
			setChangedData(true); 
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	/**
     * @throws IllegalArgumentException
	 */
   	public void setParameters(Object[] params) throws IllegalArgumentException
   	{
   		Object obj = ((DataIdentifier)params[0]).getData();
		if(obj instanceof Long)
		{
			// A Long is cut down to its low 32 bits by intValue.
			m_Data = new Integer(((Long)obj).intValue());
		}
		else if(obj instanceof Integer)
		{
			m_Data = (Integer)obj;
		}
		else
		{
			throw new IllegalArgumentException();
		}
   	}

	public String toString()
	{
		int numProtocols = NUMBER_OF_PROTOCOLS;
		int mask = PROTOCOL_MASK;

		if (m_Data == null)
		{
			return bitMap.lastElement().toString();
		}

		int i = m_Data.intValue();

		// Null, zero and negative values all show the last label in the table.
		if (i <= 0)
		{
			return bitMap.lastElement().toString();
		}
		
		StringBuffer buf = new StringBuffer();

		// The mask starts at bit 12 and l starts at index 12, and both step down together, so bit
		// n maps to entry n. For example, 18 (bits 4 and 1) gives "Netware, TCP/IP" with the
		// defaults. Bits above 12 are never tested, so a value with only such bits yields an empty
		// string.
		for (int k = 0, j = 0, l = numProtocols - 1 ; j < numProtocols; j++)
		{
			if ((i & mask) > 0)
			{
				if(k == 0)
				{
					buf = buf.append(bitMap.elementAt(l));
					k = 1;
				}
				else
				{
					buf = buf.append(", ").append(bitMap.elementAt(l));
				}
			}
			
			mask = mask >>> 1;
			l--;
		}	

		return buf.toString();
	}

	/**
	 * With integer-only parsing, input such as "12.7" stops at the decimal point and gives 12.
	 */
	public Object convertToProtocolData(String input) throws ParseException
	{
		Integer result;
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setParseIntegerOnly(true);
		Number num = nf.parse(input);
		result = new Integer(num.intValue());
		return result;
	}

}
