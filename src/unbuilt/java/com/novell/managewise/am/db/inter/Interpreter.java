/*
 * Turns SNMP trap data into readable alarm summaries and fills alarms with variables from stored
 * alarm templates. interpretSNMPAlarmSummary fetches a parsed form of the trap's template from an
 * object cache, building it with cookTemplate on a miss. It then interleaves the literal summary
 * pieces with varbind values that appendValue renders according to each conversion character.
 * resolveFromTemplate looks up an AlarmTemplate through the retriever, or through a direct
 * AMTemplate connection when there is none. It either merges the template's variables into the
 * alarm or stores a new template built from the alarm.
 */
package com.novell.managewise.am.db.inter;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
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

public class Interpreter {

    /**
     * Maps a nibble 0-15 to an uppercase hex character; the Timeticks and MAC code also reuse
     * entries 0-9 as single decimal digits.
     */
    private static final char[] digit = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
        'E', 'F'
    };

    public final static int SNMP_INTERPRETATION_FAILED = 0;
    public final static int SNMP_INTERPRETATION_SUCCEEDED = 1;

    public final static int RESOLVE_TEMPLATE_FAILED = 0;
    public final static int RESOLVE_TEMPLATE_SUCCEEDED = SNMP_INTERPRETATION_SUCCEEDED;
    /**
     * Equals 2, so callers can tell a newly stored template apart from a resolved one (1) and from
     * failure (0).
     */
    public final static int TEMPLATE_ADDED = RESOLVE_TEMPLATE_SUCCEEDED + 1;

    public final static int MAX_ARRAY_LENGTH = 16;
    private String domainName;
    private String domainAgentHost;

    /**
     * Shared formatter behind the 't' conversion, set up once in the constructor with full date,
     * long time and the GMT zone.
     */
    private DateFormat dateFormat;

    /**
     * Keyed by the AlarmTrapData instance, holding its CookedTemplate, so a template's text is
     * parsed once instead of on every trap.
     */
    protected ObjectCache m_cache;

    /**
     * Parsed template: summary[i] is the literal text before the i-th conversion, format[i] its
     * lowercased conversion character, and args[i] the index into the trap's varBinds; summary can
     * hold one extra trailing piece, and vars holds the trimmed VARIABLES names.
     */
    private class CookedTemplate {
        char[] format;
        byte[] args;
        String[] vars;
        String[] summary;
    }

    /**
     * When this is null, resolveFromTemplate falls back to opening its own AMTemplate connection.
     */
    AlarmTemplateRetriever tRetriever;

    public Interpreter(String domain, String host) {
        domainName = domain;
        domainAgentHost = host;
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL,
                DateFormat.LONG);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        tRetriever = AlarmTemplateRetrieverFactory
                .getAlarmTemplateRetriever(domainName, domainAgentHost);
        m_cache = new ObjectCache(0, 50);
    }

    public String interpretSNMPAlarmSummary(Alarm alarm, SNMPData snmpData) {
        SNMPTrap trap = snmpData.snmpTrap;
        AlarmTrapData trapData = snmpData.alarmTrapData;

        if (trapData == null) {
            return null;
        }

        CookedTemplate c = (CookedTemplate) m_cache.get(trapData);
        if (c == null) {
            c = cookTemplate(trapData);
            m_cache.put(trapData, c);
        }

        if (c == null) {
            return null;
        }

        StringBuffer summary = new StringBuffer(64);
        try {
            // If summary has one more piece than args, the trailing text is appended before
            // c.args[i] throws; the empty catch then ends the loop and keeps what was built. A bad
            // varBind index ends the output the same way.
            for (int i = 0; i < c.summary.length; ++i) {
                summary.append(c.summary[i]);
                SNMPVarBind v = trap.varBinds[c.args[i]];
                appendValue(summary, c.format[i], v);
            }
        } catch (Exception e) {
        }
        return summary.toString();
    }

    private void appendValue(StringBuffer summary, char format, SNMPVarBind v) {
        try {
            // Switches on the ASN.1 tag of the value. Any exception, such as a wrong array type or
            // a short MAC array, appends '?' after whatever was already written; a 3-byte MAC
            // gives "AA-BB-CC-?".
            switch (v.asnType) {
            case 1:
                // Boolean
                if (format == 'd') {
                    summary.append(v.scalarValue != 0L ? '1' : '0');
                } else {
                    summary.append((v.scalarValue != 0L)
                            ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
                }
                return;
                
            case 2:
                // INTEGER
            case 65:
                // Counter
            case 66:
                // Gauge
                switch (format) {
                case 't':
                    // Time
                    summary.append(dateFormat.format(new Date(
                            (v.scalarValue & 0xFFFFFFFFL) * 1000L)));
                    break;

                case 'x':
                    // Hex
                    summary.append(hexString((int) (v.scalarValue & 0xFFFFFFFFL)));
                    break;

                default:
                    // Decimal
                    summary.append(Long.toString(v.scalarValue, 10));
                    break;
                }
                break;

            case 3:
                // Bit String
            case 68:
                // Opaque
                summary.append(hexString((byte[]) v.arrayValue));
                break;

            case 4:
                // Octet String
                byte[] str = (byte[]) v.arrayValue;
                switch (format) {
                case 's':
                    // String
                    summary.append(new String(str, "UTF8"));
                    break;

                case 'm':
                    // MAC address
                    for (int i = 0; i < 6; ++i) {
                        if (i != 0) {
                            summary.append('-');
                        }
                        summary.append(digit[(str[i] >>> 4) & 0x0F]);
                        summary.append(digit[str[i] & 0x0F]);
                    }
                    break;

                default:
                    summary.append(hexString(str));
                    break;
                }
                break;

            case 67:
            {
                // Timeticks
                if (format == 'x') {
                    summary.append(hexString((int) (v.scalarValue & 0xFFFFFFFFL)));
                    return;
                }
                // Ticks are hundredths of a second. For 8640123: hundredths 3, tenths 2, seconds
                // 1, minutes 0, hours 0, leaving 1 day, which gives "1:00:00:01.23".
                int hundredths = (int) (v.scalarValue % 10);
                int s = (int) (v.scalarValue / 10);
                int tenths = s % 10;
                s /= 10;
                int seconds = s % 60;
                s /= 60;
                int minutes = s % 60;
                s /= 60;
                int hours = s % 24;
                s /= 24;
                summary.append(Integer.toString(s));
                summary.append(':');
                // Pads hours, minutes and seconds to two digits; only the leading day count is
                // unpadded.
                if (hours < 10) {
                    summary.append('0');
                    summary.append(digit[hours]);
                } else {
                	summary.append(Integer.toString(hours));
                }
                summary.append(':');
                if (minutes < 10) {
                    summary.append('0');
                    summary.append(digit[minutes]);
                } else {
                	summary.append(Integer.toString(minutes));
                }
                summary.append(':');
                if (seconds < 10) {
                    summary.append('0');
                    summary.append(digit[seconds]);
                } else {
                	summary.append(Integer.toString(seconds));
                }
                summary.append('.');

                summary.append(digit[tenths]);
                summary.append(digit[hundredths]);
                break;
            }

            case 6:
                // OID
                summary.append(SNMPUtil.oidToString((int[]) v.arrayValue));
                break;

            case 64:
                // IP Address
                summary.append(SNMPUtil.getIPAddress((byte[]) v.arrayValue));
                break;

            case 70:
                // Counter64
                switch (format) {
                case 'x':
                    // Hex
                    summary.append(hexString(v.scalarValue));
                    break;

                default:
                    // Decimal
                    summary.append(SNMPUtil.unsignedLongToString(
                            v.scalarValue, 10));
                    break;
                }
                break;

            case 5:
                // NULL
                summary.append("NULL");
                break;

            default:
                summary.append('?');
                break;
            }
        } catch (Exception e) {
            summary.append('?');
        }
    }

    private static char[] hexString(int v) {
        // Fills the digits from right to left one nibble at a time; the unsigned shift feeds zeros
        // in, so the result is always padded to 8 digits.
        char[] hex = new char[10];
        hex[0] = '0';
        hex[1] = 'x';
        for (int i = 9; i > 1; --i) {
            hex[i] = digit[v & 0x0f];
            v = v >>> 4;
        }
        return hex;
    }

    private static char[] hexString(long v) {
        char[] hex = new char[18];
        hex[0] = '0';
        hex[1] = 'x';
        for (int i = 17; i > 1; --i) {
            hex[i] = digit[(int) (v & 0x0f)];
            v = v >>> 4;
        }
        return hex;
    }

    private static char[] hexString(byte[] v) {
        // Two uppercase digits per byte with no prefix, for example {0x0A, 0xFF} gives "0AFF".
        // Masking after the shift removes the sign bits that come from promoting a negative byte
        // to int.
        char[] hex = new char[2 * v.length];
        int j = 0;
        for (int i = 0; i < v.length; ++i) {
            hex[j++] = digit[(v[i] >>> 4) & 0x0F];
            hex[j++] = digit[v[i] & 0x0F];
        }
        return hex;
    }

    /**
     * Splits the SUMMARY text at its '%' conversions and parses the
     * ARGUMENTS and VARIABLES lists.
     */
    private CookedTemplate cookTemplate(AlarmTrapData trapData) {
        // Returns null for missing trap data or an empty generator type, so
        // interpretSNMPAlarmSummary returns null as well.
        if (trapData == null
                || trapData.alarm_generator_type.compareTo("") == 0
                || trapData.alarm_generator_type.length() == 0) {
            return null;
        }

        CookedTemplate c = new CookedTemplate();

        // Empty defaults leave no conversions, arguments or variables when the alarm lacks that
        // entry; if a name appears twice, the later value wins.
        String summary = "";
        String arguments = "";
        String variables = "";
        for (Enumeration en = trapData.alarmVariables.elements(); en
                .hasMoreElements();) {
            AlarmVariable var = (AlarmVariable) en.nextElement();
            if ("SUMMARY".equals(var.var_name)) {
                summary = (String) var.var_value;
            } else if ("ARGUMENTS".equals(var.var_name)) {
                arguments = (String) var.var_value;
            } else if ("VARIABLES".equals(var.var_name)) {
                variables = (String) var.var_value;
            }
        }

        Vector summaryParts = new Vector();
        Vector formats = new Vector();
        String part = null;
        int begin = 0;
        int lastCharacter = summary.length() - 1;
        int end = 0;
        // Example: "Load %d%% on %s" gives the pieces "Load " and "% on " with the formats d and
        // s. "%%" drops its first '%' and keeps the second as text, and a '%' in the last position
        // stays literal.
        while (true) {
            end = summary.indexOf('%', end);
            if (end == -1 || end == lastCharacter) {
                break;
            }
            if (summary.charAt(end + 1) != '%') {
                // an unescaped '%'
                formats.addElement(new Character(summary.charAt(end + 1)));
                summaryParts.addElement((part != null)
                        ? new StringBuffer(part).append(
                                summary.substring(begin, end)).toString()
                        : summary.substring(begin, end));
                part = null;
                begin = end + 2;
            } else if (end != begin) {
                part = part != null ? new StringBuffer(part).append(
                        summary.substring(begin, end)).toString() : summary
                        .substring(begin, end);
                begin = end + 1;
            } else {
                begin = end + 1;
            }
            // Skips past the '%' and the character after it, so an escaped '%' is never matched as
            // the start of a conversion.
            end += 2;
        }

        // Text after the last conversion becomes an extra final piece, one more than there are
        // formats.
        if (begin <= lastCharacter) {
            part = part != null ? new StringBuffer(part).append(
                    summary.substring(begin)).toString() : summary
                    .substring(begin);
        }
        if (part != null) {
            summaryParts.addElement(part);
        }

        c.summary = new String[summaryParts.size()];
        summaryParts.copyInto(c.summary);

        c.format = new char[formats.size()];
        for (int i = 0; i < c.format.length; ++i) {
            c.format[i] = Character.toLowerCase(((Character) formats
                    .elementAt(i)).charValue());
        }

        // ARGUMENTS is a comma-separated list of decimal varbind indexes. A malformed entry throws
        // NumberFormatException out of this method and out of interpretSNMPAlarmSummary. The byte
        // cast keeps only the low 8 bits, so 300 becomes 44.
        StringTokenizer st = new StringTokenizer(arguments, ",");
        c.args = new byte[st.countTokens()];
        for (int i = 0; i < c.args.length; ++i) {
            c.args[i] = (byte) Integer.parseInt(st.nextToken().trim());
        }

        st = new StringTokenizer(variables, ",");
        c.vars = new String[st.countTokens()];
        for (int i = 0; i < c.vars.length; ++i) {
            c.vars[i] = st.nextToken().trim();
        }

        return c;
    }

    public int resolveFromTemplate(Alarm alarm) {
        AMTemplate amTemplate = new AMTemplate();
        AlarmTemplate template = null;

        // The retriever path opens no connection of its own; the fallback connects, fetches and
        // disconnects around the single lookup.
        if (tRetriever != null) {
            template = tRetriever.get(alarm.alarm_generator_type,
                    alarm.alarm_category, alarm.alarm_type);
        } else {
            try {
                amTemplate.connect(domainName, domainAgentHost);
                template = amTemplate.getTemplate(alarm.alarm_generator_type,
                        alarm.alarm_category, alarm.alarm_type);
                amTemplate.disconnect();
            } catch (AMException ex) {
                System.out.println("Error: " + ex);
                return RESOLVE_TEMPLATE_FAILED;
            }
        }

        // A missing template or one with an empty generator type counts as not stored. A second
        // connection is then opened to store a template built from this alarm, returning
        // TEMPLATE_ADDED or RESOLVE_TEMPLATE_FAILED.
        if (template == null
                || template.alarm_generator_type.compareTo("") == 0
                || template.alarm_generator_type.length() == 0) {
            try {
                amTemplate.connect(domainName, domainAgentHost);
                int retval = addTemplateFromAlarm(alarm, amTemplate);
                amTemplate.disconnect();
                return retval;
            } catch (AMException ex) {
                System.out.println("Error: " + ex);
                return RESOLVE_TEMPLATE_FAILED;
            }
        } else {
            addInfoFromTemplate(alarm, template);
            return RESOLVE_TEMPLATE_SUCCEEDED;
        }
    }

    private void addInfoFromTemplate(Alarm alarm, AlarmTemplate template) {
        AlarmVariable varTemp;
        // Adds only the template variables that Vector.indexOf, using AlarmVariable equality, does
        // not find in the alarm. It appends a clone rather than the template's own instance, and
        // keeps the variables the alarm already has.
        for (int i = 0; i < template.alarmVariables.size(); i++) {
            if (alarm.alarmVariables
                    .indexOf(template.alarmVariables.elementAt(i)) == -1) {
                varTemp = (AlarmVariable) ((AlarmVariable) template.alarmVariables
                        .elementAt(i)).clone();
                alarm.alarmVariables.addElement(varTemp);
            }
        }
    }

    private int addTemplateFromAlarm(Alarm alarm, AMTemplate amTemplate) {
        AlarmTemplate template = new AlarmTemplate();
        template.alarm_generator_type = alarm.alarm_generator_type;
        template.alarm_category = alarm.alarm_category;
        template.alarm_type = alarm.alarm_type;
        template.state = alarm.state;
        template.severity = alarm.severity;
        // The new template refers to the alarm's own AlarmVariable objects rather than copies.
        for (Enumeration e = alarm.alarmVariables.elements(); e
                .hasMoreElements();) {
            template.alarmVariables.addElement((AlarmVariable) e
                    .nextElement());
        }

        int retcode = 0;
        try {
            retcode = amTemplate.addTemplate(template);
        } catch (AMException ex) {
            System.out.println("Error: " + ex);
            return RESOLVE_TEMPLATE_FAILED;
        }
        // A zero result from addTemplate is treated as failure; any other value means the template
        // was stored.
        if (retcode == 0) {
            return RESOLVE_TEMPLATE_FAILED;
        } else {
            return TEMPLATE_ADDED;
        }
    }

}
