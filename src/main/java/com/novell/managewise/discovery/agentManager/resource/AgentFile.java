/*
 * Supplies English message text for trace and log output as a ListResourceBundle that maps string
 * keys to strings. Each key has a prefix for its area and a number for the message, and the groups
 * are headed SLPThread, SnmpService and Agent Manager. Many values are fragments that end in a
 * space, a colon or "= ", or start with a space as AM7 does, and are meant to be joined with a
 * runtime value, so their spacing matters. Some texts repeat under different keys, for example
 * GetNDS15 and GetNDS22, so each key can be reworded on its own.
 */
package com.novell.managewise.discovery.agentManager.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle can load this class using its fully qualified name as the base name.
 * Under standard bundle lookup, a translation would be a sibling class whose name adds a locale
 * suffix and holds the same keys.
 */
public class AgentFile extends ListResourceBundle {
    /**
     * ListResourceBundle calls this lazily on the first lookup and builds its own key table from
     * the pairs. Callers reach the text through getString or getObject, and a key that is absent
     * makes those throw MissingResourceException.
     */
    public Object[][] getContents() { return contents; }
    /**
     * Each row is a {key, value} pair. Keys are case-sensitive and must match exactly what callers
     * pass, and every value is a String, which getString requires. The field is set during
     * construction, before any lookup can reach getContents.
     */
    private Object[][] contents = {
	{"OQ0", "In the ObjectQ constructor"},
        {"OQ1", "objectAddedToQ = "},
        {"GetNDS0", "Getting the name by name"},
        {"GetNDS1", "Getting the name by address"},
        {"GetNDS2", "Calling native method getServerAddr.."},
        {"GetNDS3", "Call returned from getServerAddr.."},
        {"GetNDS4", "Address type is "},
        {"GetNDS5", "Length of Address of the server is: "},
        {"GetNDS6", "Address of the server is: "},
        {"GetNDS7", "New Length of Address of the server is: "},
        {"GetNDS8", "New Address of the server is: "},
        {"GetNDS9", "Address of the server is null"},
        {"GetNDS10", "Calling native method disconnectServer.."},
        {"GetNDS11", "Call returned from disconnectServer.."},
        {"GetNDS12", "Calling native method connectToServerByAddr.."},
        {"GetNDS13", "Call returned from connectToServerByAddr.."},
        {"GetNDS14", "Connection By Addr to the server failed"},
        {"GetNDS15", "Calling native method getServerName.."},
        {"GetNDS16", "Call returned from getServerName.."},
        {"GetNDS17", "NDS name of the server By Addr is "},
        {"GetNDS18", "Native call failed... "},
        {"GetNDS19", "Calling native method connectToServer.."},
        {"GetNDS20", "Call returned from connectToServer.."},
        {"GetNDS21", "Connection to the server"},
        {"GetNDS22", "Calling native method getServerName.."},
        {"GetNDS23", "Call returned from getServerName.."},
        {"GetNDS24", "NDS name of the server is "},
        {"GetNDS25", "Native call failed... "},
        {"GetNDS26", "Calling native method getBinderyName.."},
        {"GetNDS27", "Call returned from getBinderyName.."},
        {"failed","failed"},

	/* SLPThread */
        {"SLP0", "Interrupted from wait..."},
        {"SLP1", "Ending getSlpNames thread"},
        {"SLP2", "Config. not ok: "},
        {"SLP3", "Net Config. not ok: "},
        {"SLP4", "Net not plugged in "},
        {"SLP5", "Some other exception: "},
        {"SLP6", "No services found for bindery service type"},
        {"SLP7", "Unknown host exception for URL path "},
        {"SLP8", "Finished getting SLP entries, got "},
        {"SLP9", "findServices failed: "},
        {"Service", "Service "},
        {"URLpath", "URL path "},
        {"entries", "entries"},

	/* SnmpService */
        {"SNMP0", "Exception in SynGetAgentdata: "},
        {"SNMP1", "Data = :"}, 
        {"SNMP2", "for the oid = :"},
	{"SNMP3", "No Protocols.properties file found, using defaults."},
        {"SNMP4", "\nAgent Properties : "}, 
        {"SNMP5", "Exception while finding out community names"},
        {"SNMP6", "Using following properties : "},
        {"SNMP7", "Properties after merging: "},
        {"SNMP8", "Failed to open or read from nxp.ini :"},
        {"SNMP9", "Exception while trying to close the streams:"},

	/* Agent Manager */
        {"AM0","No Protocols.properties file found, using defaults."},
	{"AM1","Using following properties : "},
        {"AM2","Unable to get local host address: exiting....."},
	{"AM3","Unable to get local host address: exiting....."},
        {"AM4", "Client ORB did not initialize..."},
        {"AM5","Timed out while trying to connect to the server"},
	{"AM6","Unable to open the file"},
        {"AM7"," for writing."},
	{"AM8","Beware: Lananalyzer agents through 3rd party rules will not be discovered !"},
        {"AM9","3rd party rules module init failed. Rule files were either not found or were not parsed."},

	/* Agent Manager Initialization constants */
        {"AMA0","Following file(s) were not found: \n"},
        {"AMA1","Following file(s) were not parsed: \n"},
	{"AMA2","Querying for 3rd party rules will not be done."},
        {"AMA3","3rd party rules module init failed. Init invoked with wrong format of parameters"},
	{"AMA4","Querying for 3rd party rules will not be done."},
	{"AMA5","3rd party rules module init failed. Notify file can not be created"},
	{"AMA6","Querying for 3rd party rules will not be done."},
        {"AMA7","3rd party rules module init failed. Rules not specified correctly"},
        {"AMA8","3rd party rules module init failed"},
        {"AMA9", "Could not read the scheduling frequency:"},
	{"AMAN0", "Using default of running only once.."},
	{"AMAN1", "Created the dat file reading thread"},
	{"AMAN2", "Started the dat file reading thread"},
	{"AMAN3", "Created the text file reading thread"},
	{"AMAN4", "Started the text file reading thread"},
	{"AMAN5", "Wait interrupted in AgentManager"},
	{"AMAN6", "Going to process the newly read record...."},
	{"AMAN7", "Got notification for index = "},
	{"AMAN8", "Starting processing with index = "},
	{"AMAN9", "Fetched an object of NDSNameObject class..."},
	{"AMR0", "Ignored an object of unknown type in the server Q"},
	{"AMR1", "Trying to get the NDS name from native call.."},
	{"AMR2", "Got the NDS name, trying to get bindery name..."},
	{"AMR3", "Disconnecting the NDS connection..."},
	{"AMR4", "Sent object to the consolidator"},
	{"AMR5", "Error sending object to consolidator"},
	{"AMR6", "Update on NdsName object failed!"},
	{"AMR7", "Interrupted while waiting for threads to die!!"},
	{"AMR8", "Finished sn2a.agentManager thread"}
    };
}
