/*
 * Implements ComputerAttribs by passing every read through to the Atlas snap-in object held by one
 * ManagedObjectImpl. The entry-taking overloads ask the owning namespace for the entry's CIM
 * object id and query the Atlas object with it. Any failure there is rethrown as
 * LinkedRuntimeException.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.maps.atlassnapins.AtlasSnViewObject;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.utility.LinkedRuntimeException;

import java.util.Vector;

import javax.swing.Icon;

class ComputerAttribsAdapter
  implements ComputerAttribs {
	/**
	 * Shared owner supplying the namespace, the console entry and the Atlas object; it is never
	 * replaced after construction.
	 */
	private ManagedObjectImpl managedObject;

	public ComputerAttribsAdapter(ManagedObjectImpl managedObject) {
		this.managedObject = managedObject;
	}

	/**
	 * The cast assumes the Atlas object is also an AtlasSnViewObject; any other type throws
	 * ClassCastException.
	 */
	public String getObjectName() {
		return ((AtlasSnViewObject)managedObject.atlasSnObject).getObjectName();
	}
		
	/**
	 * Reads the id from the view object behind the Atlas object, the same chain
	 * ManagedObjectImpl.getObjectId uses.
	 */
	public long getObjectId() {
		AtlasSnViewObject atlasSnViewObject = (AtlasSnViewObject)managedObject.atlasSnObject;
		AtlasViewAdapter atlasViewAdapter = (AtlasViewAdapter)atlasSnViewObject.getViewObject();
		return atlasViewAdapter.getObjectId();
	}
	
	public String toString() {
		return getObjectName();
	}

	/**
	 * Returns null when no console shell is available yet, instead of failing.
	 */
	public Icon getIcon() {
		Shell sh = AtlasSn.getShell();
		if (sh == null) {
			return null;
		}
		return sh.getDisplayIcon(managedObject.managedEntry);
	}

	public String[] getIPAddress() {
		return managedObject.atlasSnObject.getIPAddress();
	}

	/**
	 * A failed id lookup or address read is wrapped in LinkedRuntimeException, so callers see only
	 * unchecked exceptions.
	 */
	public String[] getIPAddress(ObjectEntry object) {
		try {
			long objectId = managedObject.nameSpace.getCIMObjectId(object);
			return managedObject.atlasSnObject.getIPAddress(objectId);
		} catch (Exception e) {
			throw new LinkedRuntimeException("Unable to retun IpAddress", e);
		}
	}

	public String[] getIPXAddress() {
		return managedObject.atlasSnObject.getIPXAddress();
	}

	public String[] getIPXAddress(ObjectEntry object) {
		try {
			long objectId = managedObject.nameSpace.getCIMObjectId(object);
			return managedObject.atlasSnObject.getIPXAddress(objectId);
		} catch (Exception e) {
			throw new LinkedRuntimeException(" Unable to getIPX Address", e);
		}
	}

	/**
	 * The looked-up id is not used. The result is always this object's own internal IPX address,
	 * but a failing lookup still throws.
	 */
	public String[] getInternalIPXAddress(ObjectEntry object) {
		try {
			managedObject.nameSpace.getCIMObjectId(object);
			return managedObject.atlasSnObject.getInternalIPXAddress();
		} catch (Exception e) {
			throw new LinkedRuntimeException(" Unable to getIPX Address", e);
		}
	}

	public String[] getInternalIPXAddress() {
		return managedObject.atlasSnObject.getInternalIPXAddress();
	}

	public String getBinderyName() {
		return managedObject.atlasSnObject.getBinderyName();
	}

	public String[] getMACAddress() {
		return managedObject.atlasSnObject.getMACAddress();
	}

	public String[] getMACAddress(ObjectEntry object) {
		try {
			long objectId = managedObject.nameSpace.getCIMObjectId(object);
			return managedObject.atlasSnObject.getMACAddress(objectId);
		} catch (Exception e) {
			throw new LinkedRuntimeException(" Unable to getIPX Address", e);
		}
	}

	public String getDNSName() {
		return managedObject.atlasSnObject.getDNSName();
	}

	public String getNDSName() {
		return managedObject.atlasSnObject.getNDSName();
	}

	public String[] getObjectServices() {
		return managedObject.atlasSnObject.getObjectServices();
	}

	/**
	 * Prints a line before the read and the list size after it. A null list from the Atlas object
	 * would throw NullPointerException at size().
	 */
	public Vector getBoundSegments() {
		System.out.println(" Bound Segment is being called ...");
		Vector segmentList = managedObject.atlasSnObject.getBoundSegments();
		System.out.println(new StringBuffer("Segment List ......").append(segmentList.size()).toString());
		return segmentList;
	}

	public String[] getOperatingSystem() {
		return managedObject.atlasSnObject.getOperatingSystem();
	}


//
//  IMPORTANT NOTE:  The following methods are no-ops!
//
	public void setOperatingSystem(String[] operatingSystem) {
	}

	public void setNDSName(String ndsName) {
	}

	public void setDNSName(String dnsName) {
	}

	public void setObjectName(String objectName) {
	}

	public void setIPXAddress(String[] ipxAddress) {
	}

	public void setInternalIPXAddress(String[] internalIPXAddress) {
	}

	public void setIPAddress(String[] ipAddress) {
	}

	public void setMACAddress(String[] macAddress) {
	}

	public void setObjectServices(String[] objectServices) {
	}
}
