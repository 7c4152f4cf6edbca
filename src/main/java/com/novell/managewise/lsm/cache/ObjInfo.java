/*
 * Plain data holder describing one cached object: type, id, name, parent, MAC, monitoring flag and
 * status, with objectStatus starting at 0.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.ObjectEntry;

public class ObjInfo 
{
	public int objType;
	public long objId;
	public String objName;
	public long parentId;
	public String macAddr;
	public boolean isMonitored;
	public int dataLinkType;
	public String parentName;
	public ObjectEntry objectEntry;
	public short objectStatus =  0;
}
