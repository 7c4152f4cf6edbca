/*
 * Rewrites the summary and affected-object fields of selected SNMP trap alarms before passing them
 * down a chain of alarm processors. Each alarm's enterprise OID picks one of four trap families,
 * and the generic and specific trap types then pick a handler. Every handler fills a `$`-separated
 * template from the resource bundle with values from the trap's variables and names from the
 * database. The RMON path may also query the sending agent over SNMP, using per-agent protocol
 * properties kept in a lazily created cache. Each handler commits the database connection after it
 * has set the new fields.
 */
package com.novell.managewise.am.sp.server;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.db.access.CIMObjectInfo;
import com.novell.managewise.am.snmp.util.SNMPUtil;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.IOutputInterface;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.MacAddressDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.utility.cache.ObjectCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Built from the bundle, database manager and enterprise map that `initializeThis` sets up. Each
 * incoming alarm is rewritten by `processAlarm` and then pushed onward.
 */
public class LSMHook extends AMSP implements HookConstantsIfc {
    private ResourceBundle myBundle;
    private HookDBManager dbInterface;
    /**
     * Maps an enterprise OID string, with its leading dot, to the trap-family constant that the
     * switch in `processAlarm` dispatches on.
     */
    private Hashtable<String,Integer> m_mibs;
    /**
     * Stays null until the first RMON alarm from a usable IP or IPX source reaches
     * `processOtherAgentRMONAlarm`. It then holds one Properties object per source address.
     */
    private ObjectCache m_agentCache=null;
    private static final boolean isPrintOn = false;

    /**
     * Each constructor passes null or the given output interface to the base class, then builds
     * the same bundle, database and enterprise map.
     */
    public LSMHook(String description, String name, boolean batchMode) {
        super(description, name, null,batchMode);
        initializeThis();
    }

    public LSMHook(String description, String name) {
        super(description, name, null, false);
        initializeThis();
    }

    public LSMHook(String description, String name, IOutputInterface outputactive) {
        super(description, name, outputactive, false);
        initializeThis();
    }

    private void initializeThis(){
        // The bundle loads first, so a `MissingResourceException` skips creating the database
        // manager and map too. In that case `m_mibs` stays null, and every later `processAlarm`
        // call fails on it and forwards alarms unchanged.
        try {
            /*Load the resource bundle*/
            myBundle = ResourceBundle.getBundle ("com.novell.managewise.am.sp.server.HookBundle");
            /*Create the database interface*/
            dbInterface = new HookDBManager ();
            m_mibs = new Hashtable<String,Integer>();
            m_mibs.put(".1.3.6.1.2.1.16", RMON);
            m_mibs.put(".1.3.6.1.4.1.23.2.13", RMON_PLUS);
            m_mibs.put(".1.3.6.1.4.1.23.1.1.3", LANTERN_RMON_PLUS);
            m_mibs.put(".1.3.6.1.4.1.23.2.69", FDDIRMON);
        } catch (MissingResourceException e) {
            // If the control reaches here we are in material trouble
        } catch (NullPointerException e) {
        }
    }


    /**
     * Always returns the fixed name "inbound".
     */
    public String getInsertAfterSPName(){
        return "inbound";
    }

    /**
     * A null alarm is dropped without being forwarded. Otherwise the same processed object goes to
     * the next processor and then to the subscribers.
     */
    public void notifyAlarm(Alarm alarmData) {
        if (alarmData != null) {
            Alarm processedAlarm = processAlarm(alarmData);
            this.pushAlarmToNextSP(processedAlarm);
            this.pushAlarmToSubscriberSPs(processedAlarm);
        }
    }

    /**
     * Any exception from the lookups or handlers is swallowed, and the alarm is returned as it
     * stands. Fields a handler set before failing stay set, because the handlers change the alarm
     * in place.
     */
    private Alarm processAlarm(Alarm alarm) {
        try{
            // The OID text must match a map key exactly. For example, ".1.3.6.1.2.1.16" selects
            // RMON, while ".1.3.6.1.2.1.16.1" finds nothing and the alarm passes through
            // untouched.
            String enterpriseOID = (String)((AlarmData)alarm).getVariable("ENTERPRISE Id").var_value;

            Integer enterpriseId = m_mibs.get(enterpriseOID);
            if (enterpriseId == null) {
                return alarm;
            }

            // Both type values must be Integer objects. Any other value type throws a
            // `ClassCastException`, which the outer catch turns into an unchanged alarm.
            int genericAlarmType = ((Integer) ((AlarmData) alarm).getVariable("GENERIC TYPE").var_value).intValue();
            int specificAlarmType = ((Integer) ((AlarmData) alarm).getVariable("SPECIFIC TYPE").var_value).intValue();

            // The Integer unboxes for the switch. Any enterprise with no case, or any trap type
            // not tested below, leaves the alarm untouched.
            switch (enterpriseId) {
            case RMON :
                if (genericAlarmType == PRIVATE_ENTERPRISE &&
                    (specificAlarmType == RISING_TRESHOLD_TRAP || specificAlarmType == FALLING_TRESHOLD_TRAP)){
                    /*process RMON alarms*/
                    AlarmVariable var = null;
                    // Only rising or falling traps reach here, so exactly one of the two
                    // description variables is read.
                    try {
                        if (specificAlarmType == RISING_TRESHOLD_TRAP)
                            var = ((AlarmData) alarm).getVariable("rpAlarmRisingDescription");
                        else if (specificAlarmType == FALLING_TRESHOLD_TRAP)
                            var = ((AlarmData) alarm).getVariable("rpAlarmFallingDescription");
                    } catch (NullPointerException npe) {
                        // This alarm is not novell agent
                        var = null;
                    }
                    // If the trap carries no description variable, whether the lookup gave null or
                    // threw, the summary is built from the bundle and from an SNMP query of the
                    // agent. Otherwise it is built from the description text.
                    if (var == null) {
                        alarm = processOtherAgentRMONAlarm(alarm, specificAlarmType);
                    } else {
                        alarm = processNovellAgentRMONAlarm(alarm, var);
                    }
                }
                break;
            // Both enterprise constants share the node-activity and duplicate-address handling.
            case RMON_PLUS :
            case LANTERN_RMON_PLUS :
                if (genericAlarmType == PRIVATE_ENTERPRISE &&
                    (specificAlarmType == NODE_INACTIVE_TRAP || specificAlarmType == NODE_ACTIVE_TRAP)){
                    alarm = processActiveInactiveAlarm(alarm, specificAlarmType);
                } else if (genericAlarmType == PRIVATE_ENTERPRISE && specificAlarmType == DUPLICATE_IP_TRAP) {
                    alarm = processDuplicateIPAlarm(alarm);
                }
                break;
            case FDDIRMON :
                if (genericAlarmType == PRIVATE_ENTERPRISE && specificAlarmType == FDDI_RING_BEACONING_TRAP) {
                    alarm = processFddiRingBeaconingAlarm(alarm);
                } else if (genericAlarmType == PRIVATE_ENTERPRISE && specificAlarmType == FDDI_RING_ORDER_CHANGE_TRAP) {
                    alarm = processFddiRingOrderChangeAlarm(alarm);
                }
                break;
            }
        } catch (Exception e){
        }
        return alarm;
    }

    private AlarmVariable createStringVar(String name, String value){
        AlarmVariable var = new AlarmVariable();
        var.var_name = name;
        var.var_value = value;
        var.var_auxValue = new Long (0L);
        var.var_type = 10;
        return var;
    }

    private void printMyMessage(String message){
    }

    /**
     * These are the base protocol settings each new cache entry starts from. The source-specific
     * transport, target and community entries are added to them.
     */
    private Properties getDefaultProperties(){
        Properties props = new Properties();
        props.put("PROTOCOL", "SNMP");
        props.put("MWSERVER_IP_ADDRESS", "<<LOCAL>>");
        return props;
    }

    private String getMWServerAddress(){
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException uhe) {
            printMyMessage("getMWServerAddress Error : " + uhe.getMessage());
            return null;
        }
    }

    /**
     * Builds a threshold summary for an RMON trap that has no description text. The trap's
     * alarmVariable OID supplies both a bundle key and an index. An agent query returns the
     * interval, the data source and the port's physical address. The database then maps that
     * address to a segment.
     */
    private Alarm processOtherAgentRMONAlarm(Alarm alarm,
                                             int specificAlarmType)
        throws Exception {

        String alarmVariable = ((AlarmData) alarm).getVariable("alarmVariable").var_value.toString();
        String dataSourceName = alarmVariable.substring(0, alarmVariable.lastIndexOf('.'));
        String alarmThreshold = null, dataSource=null;
        String phyMAC=null;
        CIMObjectInfo segCio = null;

        //if the source address is IP or IPX address then derive other info
        if (alarm.source_address_type == 1 && !alarm.source_address.equals("0.0.0.0") ||
            alarm.source_address_type == 2) {
            //If there is no cache, instantiate one
            if (m_agentCache == null)
                m_agentCache = new ObjectCache(15*60, 128, 1);
            //Check the cache for properties
            Properties props = (Properties) m_agentCache.get(alarm.source_address);
            //if cache miss
            if (props == null) {
                //build the agent's protocol properties
                props = getDefaultProperties();

                // Only address types 1 and 2 reach this point. Type 2 is sent as IPX and
                // everything else as IP.
                if (alarm.source_address_type == 2)
                    props.put("TRANSPORT_PROTOCOL", "IPX");
                else
                    props.put("TRANSPORT_PROTOCOL", "IP");
                props.put("TARGET_ADDRESS", alarm.source_address);
                // A missing read or write community string falls back to "public".
                String[] communityStrings = dbInterface.getCommunityStrings(alarm.source_address);
                props.put("READ_COMMUNITY_STRING", communityStrings[0] != null?communityStrings[0]:"public");
                props.put("WRITE_COMMUNITY_STRING", communityStrings[1] != null?communityStrings[1]:"public");

                m_agentCache.put(alarm.source_address, props);
            }

            // The trap's alarmIndex becomes the last arc of the first OID, and dataSourceIndex
            // becomes the last arc of the second. Both items are then fetched in one synchronous
            // request.
            int alarmIndex = ((Number) ((AlarmData) alarm).getVariable("alarmIndex").var_value).intValue();
            //Setup the SNMP Identifier
            int alarmIntervalOid[] = {1,3,6,1,2,1,16,3,1,1,2,alarmIndex};
            SnmpIdentifier alarmIntervalSnmpId = new SnmpIdentifier (new OID(alarmIntervalOid, 1));
            alarmIntervalSnmpId.setSnmpType(1);
            IntegerDataItem alarmIntervalDataItem = new IntegerDataItem(alarmIntervalSnmpId);
            int dataSourceIndex = Integer.parseInt(alarmVariable.substring(alarmVariable.lastIndexOf('.')+1));
            int dataSourceOid[] = {1,3,6,1,2,1,16,1,1,1,2,dataSourceIndex};
            SnmpIdentifier dataSourceSnmpId = new SnmpIdentifier (new OID(dataSourceOid, 1));
            dataSourceSnmpId.setSnmpType(6);
            OIDDataItem dataSourceDataItem = new OIDDataItem(dataSourceSnmpId);
            GroupDataDefinition dataDef = new GroupDataDefinition();
            dataDef.add(new TextDataDefinition(alarmIntervalDataItem));
            dataDef.add(new TextDataDefinition(dataSourceDataItem));
            dataDef.setProtocolProperties(props);
            dataDef.syncGetAgentData();
            // An error status of 0 means both items came back. Any other status closes the
            // definition and throws, so no summary is built from partial data.
            if (dataDef.getErrorStatus() == 0) {
                // The interval item's text is what later fills the second template placeholder.
                dataSource = alarmIntervalDataItem.toString();
                int[] alarmVariableOid = ((OID) dataSourceDataItem.getValue()).toIntArray();
                // The last arc of the returned OID is taken as the interface index. For example, a
                // value ending in ".3" gives ifIndex 3.
                int ifIndex = alarmVariableOid[alarmVariableOid.length-1];
                // The first query is closed before the MAC query opens a second one.
                dataDef.close();
                String ifIndexKey = Integer.toString(ifIndex);
                // Physical addresses are stored in the same per-agent Properties, keyed by the
                // ifIndex as text. A hit here skips the second SNMP request.
                phyMAC = props.getProperty(ifIndexKey);
                if (phyMAC == null) {
                    //get the physical address first
                    int phyMacAddrOid[] = {1,3,6,1,2,1,2,2,1,6,ifIndex};
                    SnmpIdentifier phyMacSnmpId = new SnmpIdentifier (new OID(phyMacAddrOid, 1));
                    phyMacSnmpId.setSnmpType(3);
                    OctetStringDataItem phyMacAddrDataItem = new MacAddressDataItem(phyMacSnmpId);
                    DataDefinition phyMacDataDef = new TextDataDefinition(phyMacAddrDataItem);
                    phyMacDataDef.setProtocolProperties(props);
                    phyMacDataDef.syncGetAgentData();
                    if (phyMacDataDef.getErrorStatus() == 0) {
                        byte[] phyMacOid = (byte[]) phyMacAddrDataItem.getValue();
                        phyMAC = SNMPUtil.byteArrayToString(phyMacOid);
                        // The formatted MAC is stored under the ifIndex key, so the next trap for
                        // the same interface reads it at the props lookup above.
                        props.put(ifIndexKey, phyMAC);
                        phyMacDataDef.close();
                        segCio = dbInterface.getSegmentName(phyMAC);
                    } else {
                        phyMacDataDef.close();
                        throw new Exception("Error in getting physical MAC address from agent");
                    }
                } else
                        segCio = dbInterface.getSegmentName(phyMAC);
            } else {
                dataDef.close();
                throw new Exception("Error in getting alarmInterval & dataSource from agent");
            }
        }

        //initialize alarm summary params
        String alarmSummaryParam=null;
        //Setup the alarm summary string
        if (specificAlarmType == RISING_TRESHOLD_TRAP) {
            // `alarmSummaryParam` is always set here, because `processAlarm` only calls this
            // method for rising or falling traps. A null template would make the tokenizer throw.
            alarmSummaryParam = myBundle.getString ("rising_alarm_summary");
            alarmThreshold = ((AlarmData) alarm).getVariable("alarmRisingThreshold").var_value.toString();
        } else if (specificAlarmType == FALLING_TRESHOLD_TRAP) {
            alarmSummaryParam = myBundle.getString ("falling_alarm_summary");
            alarmThreshold = ((AlarmData) alarm).getVariable("alarmFallingThreshold").var_value.toString();
        }
        // `StringTokenizer` drops empty tokens. "A$$B" yields only A and B, which shifts every
        // later value one slot earlier.
        StringTokenizer params = new StringTokenizer (alarmSummaryParam, "$", false);

        // Now replace the $ signs
        StringBuffer alarmSummaryBuf = new StringBuffer (myBundle.getString (dataSourceName));
        if (params.hasMoreTokens()) {
            // With template "A$B$C$D", the result is the key text, then A plus threshold, B plus
            // interval, C plus segment(MAC) or the MAC alone, and D plus alarmValue. A token is
            // used up even when its value is missing.
            alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken()).append(alarmThreshold);
            if (params.hasMoreTokens()) {
                String temp = params.nextToken();
                if (dataSource != null)
                    alarmSummaryBuf = alarmSummaryBuf.append(temp).append(dataSource);
                if (params.hasMoreTokens()) {
                    temp = params.nextToken();
                    if (segCio != null && segCio.name != null && segCio.name.length() > 0 &&
                        phyMAC != null && phyMAC.length() > 0) {
                        alarmSummaryBuf = alarmSummaryBuf.append(temp).append(segCio.name).append('(').append(phyMAC).append(')');
                    } else if (phyMAC != null && phyMAC.length() > 0) {
			alarmSummaryBuf = alarmSummaryBuf.append(temp).append(phyMAC);
                    }
                    if (params.hasMoreTokens())
                        alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken()).append(((AlarmData) alarm).getVariable("alarmValue").var_value.toString());
                }
            }
        }

        alarm.summary = alarmSummaryBuf.toString();

        // `segCio` is non-null only when the agent branch ran. The source address is then replaced
        // by the segment name, not kept as the IP or IPX address.
        if (segCio != null) {
            alarm.affected_object_ID = segCio.id;
            alarm.affected_object_name = segCio.name;
            alarm.source_address = segCio.name;
            alarm.affected_object_class = segCio.classId;
        }
        // The commit happens even when no database lookup was made. An exception anywhere above
        // skips it.
        dbInterface.commitConnection();

        return alarm;
    }

    /**
     * The agent's own description supplies the summary text. Only the first two `$`-separated
     * tokens are used, and anything after the second is dropped.
     */
    private Alarm processNovellAgentRMONAlarm (Alarm alarm,
                                               AlarmVariable var) throws Exception {
        String alarmSummary = var.var_value.toString();
        //Now replace the dollar signs
        StringBuffer alarmSummaryBuf = new StringBuffer (alarmSummary.length() + 64);
        StringTokenizer params = new StringTokenizer (alarmSummary, "$", false);
	CIMObjectInfo cio = null;
        if (params.hasMoreTokens()) {
            alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
            if (params.hasMoreTokens()) {
                String macAddr = params.nextToken();
                // Dashes are stripped and the result upper-cased before the segment lookup. For
                // example, "0a-1b-2c-3d-4e-5f" is looked up as "0A1B2C3D4E5F", while the summary
                // keeps the original dashed text.
                String strippedMacAddr = removeChar(macAddr, '-');
                // use the segment name.
                cio = dbInterface.getSegmentName(strippedMacAddr.toUpperCase());
                if (cio != null && cio.name != null && cio.name.length() > 0)
                    alarmSummaryBuf = alarmSummaryBuf.append(cio.name).append('(').append(macAddr).append(')');
                else
                    alarmSummaryBuf = alarmSummaryBuf.append(macAddr);
            }
        }

        alarm.summary = alarmSummaryBuf.toString();
        // As on the other RMON path, a found segment also replaces the alarm's source address with
        // the segment name.
        if (cio != null) {
            alarm.affected_object_ID = cio.id;
            alarm.affected_object_name = cio.name;
            alarm.source_address = cio.name;
            alarm.affected_object_class = cio.classId;
        }
        dbInterface.commitConnection();
        return alarm;
    }

    private Alarm processActiveInactiveAlarm(Alarm alarm, int specificAlarmType) throws Exception {
        // The host address variable's text is turned into bytes with the default charset and then
        // formatted by `SNMPUtil`. The same formatted string is used for both the node lookup and
        // the segment lookup.
        String address = SNMPUtil.byteArrayToString(((AlarmData) alarm).getVariable("rpHostMonitorAddress").var_value.toString().getBytes());
        //get the names of physical addres and segment address
        CIMObjectInfo nodeCio = dbInterface.getName(address);
        CIMObjectInfo segCio = dbInterface.getSegmentName(address);
        String alarmSummaryParam = null;
        if (specificAlarmType == NODE_INACTIVE_TRAP)
            alarmSummaryParam = myBundle.getString("node_inactive_summary");
        else if (specificAlarmType == NODE_ACTIVE_TRAP)
            alarmSummaryParam = myBundle.getString("node_active_summary");

        StringBuffer alarmSummaryBuf = new StringBuffer();
        StringTokenizer params = new StringTokenizer (alarmSummaryParam, "$", false);
        // With template "A$B$C", the result is A, node(address) or the address alone, then B plus
        // the segment name, then C. B is dropped when no segment name is found.
        if (params.hasMoreTokens()) {
            alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
            if (nodeCio != null && nodeCio.name != null && nodeCio.name.length() > 0)
                alarmSummaryBuf = alarmSummaryBuf.append(nodeCio.name).append('(').append(address).append(')');
            else
                alarmSummaryBuf = alarmSummaryBuf.append(address);
            if (params.hasMoreTokens()) {
                String temp = params.nextToken();
                if (segCio != null && segCio.name != null && segCio.name.length() > 0)
                    alarmSummaryBuf = alarmSummaryBuf.append(temp).append(segCio.name);
                if (params.hasMoreTokens()) {
                    alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
                }
            }
        }
        alarm.summary = alarmSummaryBuf.toString();
        // The node, not the segment, becomes the affected object, and `source_address` is left as
        // it was.
        if (nodeCio != null) {
            alarm.affected_object_ID = nodeCio.id;
            alarm.affected_object_name = nodeCio.name;
            alarm.affected_object_class = nodeCio.classId;
        }
        dbInterface.commitConnection();
        return alarm;
    }

    private Alarm processDuplicateIPAlarm(Alarm alarm) throws Exception {
        AlarmVariable avar;
        String ipAddress = null;
        String newMacAddress = null;
        String oldMacAddress = null;
        String segmentName = "";

        // Each of the three variables is checked for both null and a null value. Any gap returns
        // the alarm with no fields changed and no commit.
        avar = ((AlarmData) alarm).getVariable("rpDuplicateIpAddress");
        if(avar == null)  return alarm;
        if(avar.var_value == null)  return alarm;
        ipAddress = avar.var_value.toString();

        avar = ((AlarmData) alarm).getVariable("rpDuplicateIpNewMAC");
        if(avar == null)  return alarm;
        if(avar.var_value == null)  return alarm;
        newMacAddress = SNMPUtil.byteArrayToString(avar.var_value.toString().getBytes());

        avar = ((AlarmData) alarm).getVariable("rpDuplicateIpOldMAC");
        if(avar == null)  return alarm;
        if(avar.var_value == null)  return alarm;
        oldMacAddress = SNMPUtil.byteArrayToString(avar.var_value.toString().getBytes());

        CIMObjectInfo newMacCio = dbInterface.getName(newMacAddress);
        CIMObjectInfo oldMacCio = dbInterface.getName(oldMacAddress);
        String alarmSummaryParam = myBundle.getString("duplicate_ip_summary");
        StringBuffer alarmSummaryBuf = new StringBuffer();
        StringTokenizer params = new StringTokenizer (alarmSummaryParam, "$", false);
        // With template "A$B$C", the result is A plus the IP, B plus the new MAC, and C plus the
        // old MAC. Each MAC is shown as name(MAC) when the database knows a name for it.
        if (params.hasMoreTokens()) {
            alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken()).append(ipAddress);
            if (params.hasMoreTokens()) {
                alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
                if (newMacCio != null && newMacCio.name != null && newMacCio.name.length() > 0)
                    alarmSummaryBuf = alarmSummaryBuf.append(newMacCio.name).append('(').append(newMacAddress).append(')');
                else
                    alarmSummaryBuf = alarmSummaryBuf.append(newMacAddress);
                if (params.hasMoreTokens()) {
                    alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
                    if (oldMacCio != null && oldMacCio.name != null && oldMacCio.name.length() > 0)
                        alarmSummaryBuf = alarmSummaryBuf.append(oldMacCio.name).append('(').append(oldMacAddress).append(')');
                    else
                        alarmSummaryBuf = alarmSummaryBuf.append(oldMacAddress);
                }
            }
        }
        alarm.summary = alarmSummaryBuf.toString();
        // The host seen with the new MAC address is recorded as the affected object.
        if (newMacCio != null) {
            alarm.affected_object_ID = newMacCio.id;
            alarm.affected_object_name = newMacCio.name;
            alarm.affected_object_class = newMacCio.classId;
        }
        dbInterface.commitConnection();
        return alarm;
    }

    private Alarm processFddiRingBeaconingAlarm (Alarm alarm) throws Exception {
        // Any of the three variables being absent throws a `NullPointerException` here. The caller
        // swallows it and forwards the alarm unchanged.
        String ringIfIndex = ((AlarmData) alarm).getVariable("fddiRingIfIndex").var_value.toString();
        String sender1 = SNMPUtil.byteArrayToString(((AlarmData) alarm).getVariable("fddiRingStateSenderMacAddress").var_value.toString().getBytes());
        String sender2 = SNMPUtil.byteArrayToString(((AlarmData) alarm).getVariable("fddiRingStateSenderUNAddress").var_value.toString().getBytes());

        CIMObjectInfo obj1 = dbInterface.getName(sender1);
        CIMObjectInfo obj2 = dbInterface.getName(sender2);

        String alarmSummaryParam = myBundle.getString("fddi_ring_beaconing_summary");
        StringBuffer alarmSummaryBuf = new StringBuffer();
        StringTokenizer params = new StringTokenizer (alarmSummaryParam, "$", false);
        String segName = null;
        // With template "A$B$C", the result is A plus the ring ifIndex, B plus the first sender,
        // and C plus the second sender.
        if (params.hasMoreTokens()) {
            alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken()).append(ringIfIndex);
            if (params.hasMoreTokens()) {
                alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
                if (obj1 != null && obj1.name != null && obj1.name.length() > 0)
                    alarmSummaryBuf = alarmSummaryBuf.append(obj1.name).append('(').append(sender1).append(')');
                else
                    alarmSummaryBuf = alarmSummaryBuf.append(sender1);
                if (params.hasMoreTokens()) {
                    alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
                    if (obj2 != null && obj2.name != null && obj2.name.length() > 0)
                        alarmSummaryBuf = alarmSummaryBuf.append(obj2.name).append('(').append(sender2).append(')');
                    else
                        alarmSummaryBuf = alarmSummaryBuf.append(sender2);
                }
            }
        }
        alarm.summary = alarmSummaryBuf.toString();
        // Only the first sender, the MAC-address variable, can become the affected object.
        if (obj1 != null) {
            alarm.affected_object_ID = obj1.id;
            alarm.affected_object_name = obj1.name;
            alarm.affected_object_class = obj1.classId;
        }
        dbInterface.commitConnection();
        return alarm;
    }

    private Alarm processFddiRingOrderChangeAlarm (Alarm alarm) throws Exception {
        String ringIfIndex = ((AlarmData) alarm).getVariable("fddiRingIfIndex").var_value.toString();
        String state = ((AlarmData) alarm).getVariable("fddiHostStatus").var_value.toString();
        String mac = SNMPUtil.byteArrayToString(((AlarmData) alarm).getVariable("fddiHostMacAddress").var_value.toString().getBytes());
        String neighbor = SNMPUtil.byteArrayToString(((AlarmData) alarm).getVariable("fddiHostUpstreamNeighbour").var_value.toString().getBytes());

        CIMObjectInfo obj = dbInterface.getName(mac);
        CIMObjectInfo obj1 = dbInterface.getName(neighbor);
        String alarmSummaryParam = myBundle.getString("fddi_ring_order_change_summary");
        StringBuffer alarmSummaryBuf = new StringBuffer();
        StringTokenizer params = new StringTokenizer (alarmSummaryParam, "$", false);
        String segName = null;
        // With template "A$B$C$D", the result is A plus the host, B plus its upstream neighbour, C
        // plus the status text, and D plus the ring ifIndex. Each missing token ends the summary
        // at that point.
        if (params.hasMoreTokens()) {
            alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
            if (obj != null && obj.name != null && obj.name.length() > 0)
                alarmSummaryBuf = alarmSummaryBuf.append(obj.name).append('(').append(mac).append(')');
            else
                alarmSummaryBuf = alarmSummaryBuf.append(mac);
            if (params.hasMoreTokens()) {
                alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken());
                if (obj1 != null && obj1.name != null && obj1.name.length() > 0)
                    alarmSummaryBuf = alarmSummaryBuf.append(obj1.name).append('(').append(neighbor).append(')');
                else
                    alarmSummaryBuf = alarmSummaryBuf.append(neighbor);
                if (params.hasMoreTokens()) {
                    alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken()).append(state);
                    if (params.hasMoreTokens()) {
                        alarmSummaryBuf = alarmSummaryBuf.append(params.nextToken()).append(ringIfIndex);
                    }
                }
            }
        }
        alarm.summary = alarmSummaryBuf.toString();
        // The reporting host, not its neighbour, becomes the affected object.
        if (obj != null) {
            alarm.affected_object_ID = obj.id;
            alarm.affected_object_name = obj.name;
            alarm.affected_object_class = obj.classId;
        }
        dbInterface.commitConnection();
        return alarm;
    }

    /**
     * Compacts the characters in place, starting at the first match, and returns only the filled
     * prefix. For example, "AB-CD-EF" with '-' gives "ABCDEF". Input without the character is
     * returned as the same object.
     */
    private String removeChar(String input, char ch) {
        int index;
        if ((index = input.indexOf(ch)) == -1)  return input;
        char [] temp = input.toCharArray();
        int i = index + 1;
        while (i < temp.length) {
            if (temp[i] != ch) {
                temp[index++] = temp[i];
            }
            i++;
        }
        return new String(temp, 0, index);
    }

    /**
     * Closes the database when the object is finalized. A failed `initializeThis` leaves
     * `dbInterface` null, which makes this call throw.
     */
    protected void finalize () {
        dbInterface.closeDatabase();
        dbInterface = null;
        myBundle = null;
    }

    /**
     * One argument becomes the description. Otherwise the local host address is used, or null with
     * the name "MYSP" if that lookup fails. Every path builds the hook in batch mode.
     */
    public static void main (String [] args) {
        if(args.length == 1)
            new LSMHook(args[0], "LSMHook", true);
        else {
            try {
                InetAddress ia = InetAddress.getLocalHost();
                new LSMHook(ia.getHostAddress(), "LSMHook", true);
            } catch (UnknownHostException ue) {
                new LSMHook(null, "MYSP", true);
            }
        }
    }

}
