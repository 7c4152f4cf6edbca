/*
 * Supplies the key-to-value table behind a ListResourceBundle: mostly display labels keyed by
 * their own English text, plus layout sizes held as strings and fonts held as Font objects.
 * Callers reach the entries through the ResourceBundle lookup methods, which read getContents.
 */
package com.novell.managewise.nodemanagement.resources;

import java.awt.Font;
import java.util.ListResourceBundle;

/** Labels, sizes and fonts (Font objects) of the node home pages and the memory usage views. */
public class NodeSummaryViewBundle extends ListResourceBundle
{
	/**
	 * Font values must be read with getObject and cast, because getString on a font key throws
	 * ClassCastException. Sizes such as "Box Height" are strings that need parsing, for example
	 * "100" to the int 100. The keys "1" and "2" give "Mounted" and "Dismounted".
	 */
	static final Object[][] contents = {
		{ "1", "Mounted" },
		{ "2", "Dismounted" },
		{ "Box Height", "100" },
		{ "Box Width", "200" },
		{ "Date/Time", "Date/Time" },
		{ "DirectoryNumber", "Directory Number" },
		{ "Domain name", "Domain name" },
		{ "Down", "Down" },
		{ "FileName", "File Name" },
		{ "Free space", "Free space" },
		{ "IPX Address", "IPX Address" },
		{ "IPX Internal Number", "IPX Internal Number" },
		{ "Icon", "Icon" },
		{ "Legend Font", new Font("Dialog", Font.PLAIN, 10) },
		{ "LoginName", "Login Name" },
		{ "Memory Usage", "Memory Usage" },
		{ "NDS Tree", "NDS Tree" },
		{ "NT", "NT" },
		{ "NT Server Name", "NT Server Name" },
		{ "NetWare", "NetWare" },
		{ "NetWare Connection X Open Files Description", "The files one connection has open" },
		{ "NetWare Server Name", "NetWare Server Name" },
		{ "Number of Open Files", "Number of Open Files" },
		{ "Number of users", "Number of users" },
		{ "Percent of cache buffers", "Percent of cache buffers" },
		{ "Percent of cache hits", "Percent of cache hits" },
		{ "Pie Area Font", new Font("Dialog", Font.PLAIN, 10) },
		{ "Pie Heading Font", new Font("Dialog", Font.BOLD, 12) },
		{ "Ram", "Ram" },
		{ "Service summary", "Service summary" },
		{ "Status", "Status" },
		{ "Type", "Type" },
		{ "Up", "Up" },
		{ "Up Time", "Up Time" },
		{ "Used space", "Used space" },
		{ "Utilization", "Utilization" },
		{ "Version Number", "Version Number" },
		{ "VolumeID", "Volume ID" },
		{ "VolumeName", "Volume Name" },
		{ "Widgets Font", new Font("Dialog", Font.PLAIN, 12) },
		{ "Contact", "Contact" },
		{ "Description", "Description" },
		{ "File", "File" },
		{ "IP Address", "IP Address" },
		{ "Location", "Location" },
		{ "Node View Description", "The system, addresses, up time and alarms of a node" },
		{ "Node View Menu Name", "Summary" },
		{ "Node View Snapin Name", "Node Summary" },
		{ "Print", "Print" },
		{ "Subnet Mask", "Subnet Mask" },
		{ "Table Height", "120" },
		{ "Table Width", "400" },
		{ "Host Memory Usage Snapin Description", "The memory of a host by type: its size and how much is used" },
		{ "Host Memory Usage Snapin Name", "Host Memory Usage" },
		{ "Legend:", "Legend:" },
		{ "Maximum Size(KB)", "Maximum Size(KB)" },
		{ "Memory Usage Menu Name", "Memory Usage" },
		{ "Unit size(bytes)", "Unit size(bytes)" },
		{ "Units Used", "Units Used" },
		{ "Used(KB)", "Used(KB)" },
	};

	/**
	 * Returns the static array itself, and ListResourceBundle builds its lookup map from it on the
	 * first lookup. MemoryUsageViewBundle inherits this method, so both bundles resolve the same
	 * entries.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
