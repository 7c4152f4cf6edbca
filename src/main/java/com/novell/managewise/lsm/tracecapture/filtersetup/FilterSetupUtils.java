package com.novell.managewise.lsm.tracecapture.filtersetup;

import com.novell.managewise.lego.ControlRowDataDefinition;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Trace;
import com.novell.utility.trace.Tracer;

import java.util.Calendar;
import java.util.Properties;

/**
 * 	Misc utility methods used by threads, modal frames etc.
 *
 */
public class FilterSetupUtils {

    /**
     * Max value return function
     */
    public static int max(int n1, int n2)
    {
	if(n1 < n2)
	    return n2;
	else
	    return n1;
    }

    /**
     * Min value return function
     */
    public static int min(int n1, int n2)
    {
	if(n1 < n2)
	    return n1;
	else
	    return n2;
    }

    /**
     * Returned by setControlRowOnAgent on success. All of its error codes are nonzero.
     */
    public static final int FILTER_SETUP_NO_EXCEPTION	    = 0;


    /**
     * FilterSetupUtils.setDataDefinition
     */
    public static void setDataDefinition(String reqid,
							String oid,
							int index,
							int value,
							MonitoredSegRec seg,
							DataListener dataListener) throws Exception {

	TextDataDefinition def=new TextDataDefinition();
	def.setRequestIdentifier(reqid);
	// The index is appended to the oid text with no separator, so the prefix must supply any
	// trailing dot.
	SnmpIdentifier si = new SnmpIdentifier(new OID(oid + index,1));
	// integer type
	si.setSnmpType(1);
	IntegerDataItem diVlan = new IntegerDataItem (si);
	diVlan.setValue(new Integer(value));
	def.setDataItem(diVlan);


	Properties props = buildProtocolProperties(seg);
	def.setProtocolProperties(props);

	// The outcome reaches dataListener. A failure while sending is logged and then rethrown to the
	// caller.
	def.addDataListener(dataListener);
	try {
	    def.setAgentData();
	} catch(Exception e) {
	    TCCommonInfo.tracer_.out(Tracer.BRIEF, "TC row creation" +
				e.getMessage(), e);
	    throw e;
	}


    }

    /**
     * FilterSetupUtils.syncSetDataDefinition
     */
    public static int syncSetDataDefinition(String reqid,
							String oid,
							int index,
							int value,
							MonitoredSegRec seg) {

	TextDataDefinition def=new TextDataDefinition();
	def.setRequestIdentifier(reqid);
	SnmpIdentifier si = new SnmpIdentifier(new OID(oid + index,1));
	// integer type
	si.setSnmpType(1);
	IntegerDataItem diVlan = new IntegerDataItem (si);
	diVlan.setValue(new Integer(value));
	def.setDataItem(diVlan);


	Properties props = buildProtocolProperties(seg);
	def.setProtocolProperties(props);

	// Set the data to the agent
	try {
	    // This call blocks for the agent's answer. It returns -1 if the proxy does not respond,
	    // -1000 for any other failure, and otherwise the agent's error status.
	    def.syncSetAgentData();
	} catch ( ProxyNotRespondingException pnre) {
	    TCCommonInfo.tracer_.out(Tracer.BRIEF, "TC row creation" + pnre.getMessage(), pnre);
	    return -1;
	} catch ( Exception e) {
	    TCCommonInfo.tracer_.out(Tracer.BRIEF, "TC row creation" + e.getMessage(), e);
	    return -1000;
	}
	return def.getErrorStatus();
    }


    /**
     * FilterSetupUtils.buildProtocolProperties
     *
     * @param seg the selected trace segment
     */
    public static Properties buildProtocolProperties(MonitoredSegRec seg) {
	return seg.getProtocolProperties();
    }

    /**
     * FilterSetupUtils.createTextDataDef
     *
     * @param oid the oid prefix
     * @param snmpType the type of data item to be created
     * @return the created text data definition
     */
    public static TextDataDefinition createTextDataDef( OID oid, int snmpType ) {

						TextDataDefinition def = new TextDataDefinition();
						SnmpIdentifier si = new SnmpIdentifier(oid);
						si.setSnmpType(snmpType);

						DataItem di = null;
						// Only types 1 (integer) and 3 (octet string) are handled. Any other type
						// returns null, so callers must check the result.
						if (snmpType == 1) {
						    // create integer value
						    di = new IntegerDataItem(si);
						} else if (snmpType == 3) {
						    // create octetstring value
						    di = new OctetStringDataItem(si);
						} else {
						    return null;
						}
						def.setDataItem(di);
						return def;
    }

    /**
     * FilterSetupUtils.createTextDataDef
     *
     * @param oid the oid prefix
     * @param snmpType the type of data item to be created
     * @param value value for data item
     * @return the created text data definition
     */
    public static TextDataDefinition createTextDataDef( OID oid, int snmpType, int value ) {

						TextDataDefinition def = new TextDataDefinition();
						SnmpIdentifier si = new SnmpIdentifier(oid);
						si.setSnmpType(snmpType);

						DataItem di = null;
						if (snmpType == 1) {
						    // create integer value
						    di = new IntegerDataItem(si);
						} else if (snmpType == 3) {
						    // create octetstring value
						    di = new OctetStringDataItem(si);
						} else {
						    return null;
						}
						di.setValue(new Integer(value));
						def.setDataItem(di);
						return def;
    }

    /**
     * FilterSetupUtils.setControlRowOnAgent
     *
     * @param dd the control row definition to create on the agent
     * @param traceMsg the message to trace
     * @param seg the selected trace segment
     * @param dl the registered DataListener
     * @param statbarView the trace that displays error status
     * @return FILTER_SETUP_NO_EXCEPTION on success, otherwise the error code
     */
    public static int setControlRowOnAgent(ControlRowDataDefinition dd, String traceMsg,
				    				MonitoredSegRec seg, DataListener dl, Trace statbarView) {

	Properties traceProps = buildProtocolProperties(seg);
	dd.setProtocolProperties(traceProps);
	dd.addDataListener(dl);

	TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, traceMsg);
	 try {
	    // Each failure is both shown on statbarView and returned: 6 for an unset proxy address or
	    // an uninitialized definition, and -1 for a proxy that does not respond.
	    dd.createControlRow();
	 } catch(ProxyAddressNotSetException pe) {
	    TCCommonInfo.tracer_.out(Tracer.BRIEF, traceMsg + pe.getMessage(), pe);
	    statbarView.displayErrorStatus(null, 6);
	    return 6;
	 } catch( ProxyNotRespondingException pne) {
	    TCCommonInfo.tracer_.out(Tracer.BRIEF, traceMsg + pne.getMessage(), pne);
	    statbarView.displayErrorStatus(null, -1);
	    return -1;
	 } catch( UninitializedDataDefinitionException ufe ) {
	    TCCommonInfo.tracer_.out(Tracer.BRIEF, traceMsg + ufe.getMessage(), ufe);
	    statbarView.displayErrorStatus(null, 6);
	    return 6;
	 }
	return FILTER_SETUP_NO_EXCEPTION;

    }

    /**
     * FilterSetupUtils.byteValue
     */
    public static byte[] byteValue(String hexString) {

			    // Each pair of hex digits becomes one byte. For example, "0aFF" gives {10, -1}. An
			    // odd length throws from substring, and a non-hex pair throws
			    // NumberFormatException.
			    int stringLen = hexString.length();
			    byte[] rawBuffer = new byte[stringLen/2];
			    int rawIndex = 0;
			    String str = hexString.toLowerCase();
			    for (int i=0; i<stringLen; i+=2) {
				String subStr = str.substring(i, i+2);
				// substring is txt for one hex value
				int strVal = Integer.valueOf(subStr, 16).intValue();
				// strVal is integer representation of hex, convert to byte
				rawBuffer[rawIndex++] = (byte)strVal;
			    }
			    return rawBuffer;
   }

    /**
     * FilterSetupUtils.byteValue
     */
    public static void byteValue(String hexString, byte[] rawBuffer, int rawIndex) {

			    // Writes into rawBuffer starting at rawIndex. It needs length/2 free bytes there,
			    // or it throws ArrayIndexOutOfBoundsException. The caller's own index is not
			    // advanced.
			    int stringLen = hexString.length();
			    String str = hexString.toLowerCase();
			    for (int i=0; i<stringLen; i+=2) {
				String subStr = str.substring(i, i+2);
				// substring is txt for one hex value
				int strVal = Integer.valueOf(subStr, 16).intValue();
				// strVal is integer representation of hex, convert to byte
				rawBuffer[rawIndex++] = (byte)strVal;
			    }

   }

     /**
      * getMillisSinceMidNight
      *
      * @return the calculated value
      */
     public static long getMillisSinceMidNight() {
	 // Reset to today's midnight and take the difference
	 Calendar c = Calendar.getInstance();
	 // The current time is read before the fields are reset. The same Calendar then becomes
	 // today's local midnight in the default time zone. For example, 01:00:00.500 gives 3600500.
	 long millis = c.getTime().getTime();
	 c.set(Calendar.HOUR_OF_DAY, 0);
	 c.set(Calendar.MINUTE, 0);
	 c.set(Calendar.SECOND, 0);
	 c.set(Calendar.MILLISECOND, 0);
	 long diff = c.getTime().getTime();
	 millis = millis - diff;
	 return millis;
     }

}
