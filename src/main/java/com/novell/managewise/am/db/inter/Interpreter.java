/*
 * Turns SNMP trap data into readable alarm summary text, and fills alarms from stored alarm
 * templates. interpretSNMPAlarmSummary parses the alarm's SUMMARY, ARGUMENTS and VARIABLES values
 * through cookTemplate and caches the parsed form by trap data. It then joins the text pieces with
 * varbind values formatted by appendValue and the hexString helpers. resolveFromTemplate looks a
 * template up by generator type, category and type, through the retriever or a direct AMTemplate
 * connection. It then copies the template's missing variables into the alarm, or stores a new
 * template built from the alarm when none is found.
 */
package com.novell.managewise.am.db.inter;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.cache.template.AlarmTemplateRetriever;
import com.novell.managewise.am.cache.template.AlarmTemplateRetrieverFactory;
import com.novell.managewise.am.snmp.base.SNMPData;
import com.novell.managewise.am.snmp.base.SNMPTrap;
import com.novell.managewise.am.snmp.base.SNMPVarBind;
import com.novell.managewise.am.snmp.util.SNMPUtil;
import com.novell.managewise.utility.cache.ObjectCache;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class Interpreter
{
	/**
	 * SNMP Interpretation Failed
	 */
	public static final int SNMP_INTERPRETATION_FAILED = 0;

	/**
	 * SNMP Interpretation Succeeded
	 */
	public static final int SNMP_INTERPRETATION_SUCCEEDED = 1;

	/**
	 * Returned by resolveFromTemplate when a connection, lookup or template add fails.
	 */
	public static final int RESOLVE_TEMPLATE_FAILED = 0;

	/**
	 * Returned when an existing template was found and merged into the alarm.
	 */
	public static final int RESOLVE_TEMPLATE_SUCCEEDED = 1;

	/**
	 * Returned when no template existed and one built from the alarm was stored.
	 */
	public static final int TEMPLATE_ADDED = 2;

	public static final int MAX_ARRAY_LENGTH = 16;

	/**
	 * Parsed form of an alarm template: summary text pieces, the format
	 * character and varbind index for each piece, and the variable names.
	 */
	private class CookedTemplate
	{
		/**
		 * Literal text pieces; piece i is written just before the value described by format[i] and
		 * args[i]. There can be one more piece than formats, holding text after the last
		 * placeholder.
		 */
		String[] summary; 

		/**
		 * Names from the comma-separated VARIABLES value, each trimmed of whitespace.
		 */
		String[] vars; 

		/**
		 * Varbind index for each placeholder, parsed from ARGUMENTS; for example "1, 0" gives {1,
		 * 0}. The int is cast to byte, so values above 127 wrap.
		 */
		byte[] args;  

		/**
		 * Lowercased placeholder letters; appendValue gives meaning to 'd', 't', 'x', 'm' and 's',
		 * and treats any other letter as its default case.
		 */
		char[] format;
	}  

	/**
	 * Hex digit lookup indexed by a nibble 0–15; the timeticks path also uses it for single
	 * decimal digits.
	 */
	private static final char[] digit = {'0', '1', '2', '3', '4', '5', '6', '7',
                                         '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Passed to the template retriever factory and to AMTemplate.connect.
	 */
	private String domainName;

	private String domainAgentHost;

	/**
	 * Used only for the 't' format.
	 */
	private DateFormat dateFormat;

	/**
	 * Parsed CookedTemplate objects keyed by the AlarmTrapData they came from, so a summary
	 * template is not re-parsed on a cache hit.
	 */
	protected ObjectCache m_cache;

	/**
	 * May be null, in which case resolveFromTemplate opens its own AMTemplate connection.
	 */
	AlarmTemplateRetriever tRetriever;

	/**
	 * Constructor for Interpreter
	 *
	 */
	public Interpreter(String dn, String dah)
	{
		domainName = dn;
		domainAgentHost = dah;
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.LONG);
		// GMT keeps 't' output the same whatever the host's time zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		tRetriever = AlarmTemplateRetrieverFactory.getAlarmTemplateRetriever(domainName, domainAgentHost);
		m_cache = new ObjectCache(0, 50);
	}

	/**
	 * 
	 * @param alarm Alarm
	 * @param sd SNMPData
	 * @return String
	 */
	public String interpretSNMPAlarmSummary(Alarm alarm, SNMPData sd)
	{
		SNMPTrap st = sd.snmpTrap;
		AlarmTrapData at = sd.alarmTrapData;

		StringBuffer result = null;
		CookedTemplate tmpl = null;

		// Without trap data there is no template to apply.
		if ( at == null ) {
			return null;
		}

		// On a miss the template is parsed and stored, even when parsing yields null.
		if (( tmpl = (CookedTemplate)m_cache.get(at)) == null)
		{
			tmpl = cookTemplate(at);
			m_cache.put(at,tmpl);

		}

		// Null when the trap data has an empty generator type.
		if (tmpl == null)
		{
			return null;
		}

		result = new StringBuffer(64);

		try
		{
			// Each pass appends a text piece, then varbind args[i] formatted by format[i]. For
			// example, pieces "Link ", " down on ", formats 'd','s' and args {1,0} give "Link " +
			// varBinds[1] + " down on " + varBinds[0]. A trailing text piece has no format, so the
			// index past the end ends the loop through the catch once that piece is appended.
			for (int i = 0; i < tmpl.summary.length; i++)
			{
				result.append(tmpl.summary[i]);
				SNMPVarBind vb = st.varBinds[ tmpl.args[i] ];

				appendValue(result, tmpl.format[i], vb);
			}
		}
		catch (Exception e)
		{
			// ignore exception
		}

		return new String( result.toString());
	}

	/**
	 * 
	 * @param result StringBuffer
	 * @param format char
	 * @param vb SNMPVarBind
	 */
	private void appendValue(StringBuffer result, char format, SNMPVarBind vb)
	{
		int minute, second, tenths, hundredths, hour, days;
		int t;

		try
		{
			// Switches on the ASN.1 tag. Universal tags are 1–6, and application types are 64 and
			// above: 64 IP address, 65 counter, 66 gauge, 67 timeticks, 68 opaque, 70 counter64.
			switch (vb.asnType)
			{
   				case 1: // boolean
					if (format == 'd')
					{
						// 'd' prints 1 or 0; any other format prints true or false.
						result.append(vb.scalarValue!=0 ?'1' :'0');
					}
					else
					{
						result.append((vb.scalarValue!=0) ?Boolean.TRUE.toString() :
						Boolean.FALSE.toString());
					}
					break;

   				case 2:  // integer
   				case 65: // counter
   				case 66: // gauge
					switch (format)
					{
						case 't':
							// Takes the value as seconds since the epoch, masked to an unsigned 32
							// bits, then scales it to milliseconds in long arithmetic.
							result.append(dateFormat.format(new Date(1000 * (vb.scalarValue & 0xFFFFFFFFL))));
							break;

						case 'x':
							// The low 32 bits as "0x" plus 8 digits; for example -1 prints
							// 0xFFFFFFFF.
							result.append(hexString((int)(vb.scalarValue & 0xFFFFFFFFL)));
							break;

						default:
							result.append(Long.toString(vb.scalarValue, 10));
							break;
					}
					break;

   				case 70: // counter64
					switch (format)
					{
						case 'x':
							result.append(hexString(vb.scalarValue));
							break;

						default:
							// Prints the value unsigned, so a counter with the top bit set is not
							// shown as negative.
							result.append(SNMPUtil.unsignedLongToString(vb.scalarValue, 10));
							break;
					}
					break;

   				case 4: // octet string
					byte b[] = (byte[])vb.arrayValue;

					switch (format)
					{

						case 'm':  // MAC address
							// Prints the first six bytes as hex pairs joined by '-'. A shorter
							// array throws after a partial write, and the catch then appends '?'.
							for (int i = 0; i < 6; ++i)
							{
								if (i != 0)
								{
									result.append('-');
								}
								result.append(digit[(b[i] >>> 4) & 0x0f]);
								result.append(digit[b[i] & 0x0f]);
							}
							break;

							// string
						case 's':
							// Decodes the bytes as UTF-8 text.
							result.append(new String(b,"UTF8"));
							break;

						default:
							// hexadecimal
							result.append(hexString(b));
							break;
					}
					break;
   		
				case 6: // object identifier
					result.append(SNMPUtil.oidToString((int[])vb.arrayValue));
					break;

   				case 5: // null
					result.append("NULL");
					break;

   				case 3:
   				case 68: // opaque
					// Tags 3 and 68 always print as bare hex, whatever the format.
					result.append(hexString((byte[])vb.arrayValue)); // hexadecimal
					break;

   				case 67: // timeticks
					// Timeticks are in hundredths of a second
					if (format == 'x')
					{
						result.append(hexString((int)(vb.scalarValue & 0xFFFFFFFFL))); // hexadecimal
					}
					else
					{
						// Splits hundredths of a second into days, hours, minutes, seconds and two
						// fractional digits. For example, 8640123 gives tenths 3, hundredths 2,
						// second 1, minute 0, hour 0 and days 1, printed as "1:00:00:01.23".
						tenths = (int)(vb.scalarValue % 10);
						t = (int)(vb.scalarValue / 10);
						hundredths = t % 10;
						t /= 10;
						second = t % 60;
						t /= 60;
						minute = t % 60;
						t /= 60;
						hour = t % 24;
						days = t / 24;

						result.append(Integer.toString(days)).append(':');
						if (hour < 10)
							result.append('0');
						result.append(Integer.toString(hour)).append(':');
						if (minute < 10)
							result.append('0');
						result.append(Integer.toString(minute)).append(':');
						if (second < 10)
							result.append('0');
						result.append(Integer.toString(second)).append('.');
						result.append(digit[hundredths]).append(digit[tenths]);
					}
					break;

   				case 64: // IP address
					result.append(SNMPUtil.getIPAddress((byte[])vb.arrayValue));
					break;

				default:
					// An unknown tag prints '?'.
					result.append('?');
					break;
			}
		}
		catch (Exception e)
		{
			// A failure part-way through leaves any text already appended and adds '?'.
			result.append('?');
		}
	}

	/**
	 * 
	 * @param v int
	 * @return char[]
	 */
	private static char[] hexString(int v)
	{
		// Always "0x" plus 8 zero-padded digits, filled from the lowest nibble at the right; for
		// example 255 gives 0x000000FF.
		char[] result = new char[10];
		int i;

		result[0] = '0';
		result[1] = 'x';
		for (i = 9; i > 1; --i)
		{
			result[i] = digit[v & 0x0F];
			v >>>= 4;
		}
		return result;
	}

	/**
	 *
	 * @param v long
	 * @return char[]
	 */
	private static char[] hexString(long v)
	{
		// Always "0x" plus 16 zero-padded digits.
		char[] result = new char[18];
		int i;

		result[0] = '0';
		result[1] = 'x';
		for (i = 17; i > 1; --i)
		{
			result[i] = digit[(int)(v & 0x0F)];
			v >>>= 4;
		}
		return result;
	}

	/**
	 * 
	 * @param bytes byte[]
	 * @return char[]
	 */
	private static char[] hexString(byte[] bytes)
	{
		// Two digits per byte with no prefix or separators; for example {0x0A, (byte)0xFF} gives
		// "0AFF", and an empty array gives empty output. The masks drop the sign extension of
		// negative bytes.
		char[] result = new char[2 * bytes.length];
		int i, v;

		i = 0;
		for (int j=0; j < bytes.length; ++j)
		{
			v = bytes[j];
			result[i++] = digit[(v >>> 4) & 0x0F];
			result[i++] = digit[v & 0x0F];
		}
		return result;
	}
  
	/**
	 * 
	 * @param alarmTrapData AlarmTrapData
	 * @return CookedTemplate
	 */
	private CookedTemplate cookTemplate(AlarmTrapData alarmTrapData)
	{
		AlarmData at = null;

		if ( alarmTrapData == null ) {
			return null;
		}

		at = (AlarmData) alarmTrapData;

		// An empty generator type yields no template, so the caller returns a null summary.
		if ( (at.alarm_generator_type.compareTo("") == 0 ) || (at.alarm_generator_type.length()==0 ) )
		{
			return null;
		}

		CookedTemplate result = new CookedTemplate();
		String summary = "";
		String args    = "";
		String vars    = "";

		// A variable that is absent leaves "", which gives empty arrays; if a name repeats, the
		// later value wins.
		for (Enumeration en = at.alarmVariables.elements(); en.hasMoreElements(); )
		{
			AlarmVariable av;
			av = (AlarmVariable)en.nextElement();
			if ("SUMMARY".equals(av.var_name))
			{
				summary = (String)av.var_value;
				continue;
			}
			if ("ARGUMENTS".equals(av.var_name))
			{
				args = (String)av.var_value;
				continue;
			}
			if ("VARIABLES".equals(av.var_name))
			{
				vars = (String)av.var_value;
				continue;
			}
		}

		// summary: split at each "%c" into text pieces and format characters; "%%" is kept as a literal '%'

		Vector summaryV = new Vector();
		Vector formatV  = new Vector();
		int start = 0, pos = 0;
		int max = summary.length() - 1;
		String tempString = null;

		// Stops when no '%' remains or the '%' is the last character; a lone trailing '%' is then
		// kept by the tail copy below. For "CPU 90%% on %s", the "%%" stores "CPU 90" and restarts
		// at the second '%'. "%s" then adds piece "CPU 90% on " with format 's'.
		while (!((pos = summary.indexOf('%', pos)) == -1 || pos == max))
		{
			if (summary.charAt(pos+1) != '%')
			{
				formatV.addElement(new Character(summary.charAt(pos+1)));
				summaryV.addElement(tempString != null ? tempString + summary.substring(start, pos) : summary.substring(start, pos));
				tempString = null;
				start = pos + 2;
			}
			else
			{
				if (pos != start)
				{
					tempString = tempString != null ? tempString + summary.substring(start, pos) : summary.substring(start, pos);
				}
				start = pos + 1;
			}
			pos += 2;
		}
		// Text after the last placeholder becomes a final piece with no format.
		if (start <= max)
		{
			tempString = tempString != null ? tempString + summary.substring(start)
			:  summary.substring(start);
		}
		if (tempString != null)
		{
			summaryV.addElement(tempString);
		}

		result.summary = new String[summaryV.size()];
		summaryV.copyInto(result.summary);
		result.format = new char[formatV.size()];
		for (int i = 0; i < result.format.length; ++i)
		{
			// Lowercasing makes 'X' and 'x' the same.
			result.format[i] = Character.toLowerCase(((Character)formatV.elementAt(i)).charValue());
		}

		// args
		StringTokenizer t = new StringTokenizer(args , ",");
		result.args = new byte[t.countTokens()];
		for (int i = 0; i < result.args.length; ++i)
		{
			// Non-numeric tokens throw NumberFormatException out to the caller.
			result.args[i] = (byte)Integer.parseInt(t.nextToken().trim());
		}

		// vars
		t = new StringTokenizer(vars, ",");
		result.vars = new String[t.countTokens()];
		for (int i = 0; i < result.vars.length; ++i)
		{
			result.vars[i] = t.nextToken().trim();
		}
		return result;
	} //cookTemplate

	/**
	 *
	 * @param alarm Alarm
	 * @return int
	 */
	public int resolveFromTemplate(Alarm alarm)
	{
		//try to retrieve the template
		AlarmTemplate retTemplate = null;
		// Created up front because the add path below also uses it.
		AMTemplate amt = new AMTemplate();
		if (tRetriever != null)
		{
			retTemplate = tRetriever.get(((AlarmData)alarm).alarm_generator_type,
			((AlarmData)alarm).alarm_category,
			((AlarmData)alarm).alarm_type);
		}
		else
		{
			try
			{
				amt.connect(domainName, domainAgentHost);
				retTemplate = amt.getTemplate(((AlarmData)alarm).alarm_generator_type,
				((AlarmData)alarm).alarm_category, ((AlarmData)alarm).alarm_type);
				amt.disconnect();
			}
			catch (AMException e)
			{
				System.out.println("Error: " + e);
				return RESOLVE_TEMPLATE_FAILED;
			}
		}

		// When no template is found, the alarm itself is stored as a new template.
		if (retTemplate == null || (retTemplate.alarm_generator_type.compareTo("") == 0 ) || (retTemplate.alarm_generator_type.length()==0 ) )
		{
			try
			{
				amt.connect(domainName, domainAgentHost);
				int res = addTemplateFromAlarm(alarm, amt);
				amt.disconnect();
				return res;
			}
			catch (AMException e)
			{
				System.out.println("Error: " + e);
				return RESOLVE_TEMPLATE_FAILED;
			}
		}

		//add information from template
		addInfoFromTemplate(alarm, retTemplate);
		return RESOLVE_TEMPLATE_SUCCEEDED;
	}

	/**
	 *
	 * @param alarm Alarm
	 * @param template AlarmTemplate
	 */
	private void addInfoFromTemplate(Alarm alarm, AlarmTemplate template)
	{
		// Adds clones of template variables the alarm lacks; membership uses AlarmVariable
		// equality through indexOf. Cloning keeps the alarm from sharing variable objects with the
		// template.
		for (int i = 0; i < template.alarmVariables.size(); i++)
		{
			if (((AlarmData)alarm).alarmVariables.indexOf(template.alarmVariables.elementAt(i)) == -1)
			{
				AlarmVariable amv = (AlarmVariable)((AlarmVariable)template.alarmVariables.elementAt(i)).clone();
				((AlarmData)alarm).alarmVariables.addElement(amv);
			}
		}
	}

	/**
	 *
	 * @param alarm Alarm
	 * @param amt AMTemplate
	 * @return int
	 */
	private int addTemplateFromAlarm(Alarm alarm, AMTemplate amt)
	{
		// The new template takes the alarm's identifying fields, state and severity. Its variables
		// are the alarm's own objects, not clones.
		AlarmTemplate template = new AlarmTemplate();
		template.alarm_generator_type = alarm.alarm_generator_type;
		template.alarm_category = alarm.alarm_category;
		template.alarm_type = alarm.alarm_type;
		template.state = alarm.state;
		template.severity = alarm.severity;
		for (Enumeration en = ((AlarmData)alarm).alarmVariables.elements(); en.hasMoreElements(); )
		{
			template.alarmVariables.addElement((AlarmVariable)en.nextElement());
		}
		int res = 0;
		try
		{
			res = amt.addTemplate(template);
		}
		catch (AMException e)
		{
			System.out.println("Error: " + e);
			return RESOLVE_TEMPLATE_FAILED;
		}
		// zero means the template was not added
		if (res == 0)
			return RESOLVE_TEMPLATE_FAILED;
		return TEMPLATE_ADDED;
	}
}
