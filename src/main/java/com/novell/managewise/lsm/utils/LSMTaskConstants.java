/*
 * Lists task names as strings, with View_ names first, then names for setting, adding, deleting
 * and freeing, plus the integer codes RBS_AND_RMON and RBS. All are compile-time constants, so
 * referencing classes keep copies and must be recompiled after a change.
 */
package com.novell.managewise.lsm.utils;

public interface LSMTaskConstants {

    public static final int RBS_AND_RMON = 1;
    public static final int RBS = 2;

    /**
     * Unlike the other names, this value contains a space instead of underscores.
     */
    public static final String TRAFFIC_MANAGEMENT = "Traffic Management";
    /**
     * Each View_ value repeats its constant name in mixed case; for example, VIEW_LANZ_AGENTS
     * holds View_LANZ_Agents.
     */
    public static final String VIEW_SEGMENT_STATIONS = "View_Segment_Stations";
    public static final String VIEW_SEGMENT_DASHBOARD = "View_Segment_Dashboard";
    public static final String VIEW_SEGMENT_SUMMARY = "View_Segment_Summary";
    public static final String VIEW_SEGMENT_TRENDS = "View_Segment_Trends";
    public static final String VIEW_SEGMENT_MONITOR_NODES_FOR_INACTIVITY = "View_Segment_Monitor_Nodes_For_Inactivity";
    public static final String VIEW_SEGMENT_PROTOCOL_DISTRIBUTION = "View_Segment_Protocol_Distribution";
    public static final String VIEW_CONVERSATIONS = "View_Conversations";
    public static final String CAPTURE_PACKETS = "Capture_Packets";
    public static final String VIEW_SWITCH_PORT_TRAFFIC = "View_Switch_Port_Traffic";
    public static final String VIEW_SWITCH_SUMMARY = "View_Switch_Summary";
    public static final String VIEW_RMON_SUMMARY = "View_RMON_Summary";
    public static final String VIEW_SEGMENT_ALARMS = "View_Segment_Alarms";
    public static final String VIEW_LANZ_AGENTS = "View_LANZ_Agents";
    public static final String VIEW_PROTOCOL_DIRECTORY = "View_Protocol_Directory";

    /**
     * These values follow the same pattern but name operations on segment alarms, nodes, protocols
     * and agent resources.
     */
    public static final String SETTING_SEGMENT_ALARMS = "Setting_Segment_Alarms";
    public static final String ADDING_NODES_FOR_INACTIVITYMONITORING = "Adding_Nodes_For_InactivityMonitoring";
    public static final String DELETING_NODES_FOR_INACTIVITYMONITORING = "Deleting_Nodes_For_InactivityMonitoring";
    public static final String ADDING_PROTOCOLS_FOR_PROTOCOLDIRECTORY = "Adding_Protocols_For_ProtocolDirectory";
    public static final String DELETING_PROTOCOLS_FOR_PROTOCOLDIRECTORY = "Deleting_Protocols_For_ProtocolDirectory";
 
   public static final String FREEING_AGENT_RESOURCES = "Freeing_Agent_Resources";
}
