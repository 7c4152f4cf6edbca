package com.novell.managewise.maps.atlassnapinsdefs;

import com.novell.managewise.maps.atlasapi.ManagewiseDefs;

/**
 * Names the maps snapins share: their namespace, and the tasks of the "ZFS Maps" module whose
 * rights the role service is asked for.
 */
public class AtlasSnDefs
{
	public static final String NAMESPACE_UNIQUE_ID = ManagewiseDefs.NAMESPACE_UNIQUE_ID;

	public static final String[] MAPS_TASKSUITE = {"Save", "Import", "Print", "Rename", "Layout", "Rebuild"};
}
