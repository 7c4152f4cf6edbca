/*
 * Implements RMONAttribs by keeping the SNMP behaviour of SNMPAttribsAdapter and answering the
 * RMON identity getters from the Atlas object's RMON attributes.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.managewise.maps.atlasdb.SNMPAttributes;

class RMONAttribsAdapter
  extends SNMPAttribsAdapter
  implements RMONAttribs {
	/**
	 * Kept separately so the RMON getters can reach the Atlas object; the same object is also
	 * passed to the superclass.
	 */
	private ManagedObjectImpl managedObject;

	public RMONAttribsAdapter(ManagedObjectImpl managedObject, SNMPAttributes SNMPAttributes) {
		super(managedObject, SNMPAttributes);
		this.managedObject = managedObject;
	}

	/**
	 * Each getter fetches getRMONAttributes() anew, so the values always reflect what the Atlas
	 * object holds at call time.
	 */
	public long getObjectId() {
		return managedObject.atlasSnObject.getRMONAttributes().getObjectId();
	}

	public String getObjectName() {
		return managedObject.atlasSnObject.getRMONAttributes().getObjectName();
	}

	public String[] getIPAddress() {
		return managedObject.atlasSnObject.getRMONAttributes().getIPAddress();
	}

	public String[] getIPXAddress() {
		return managedObject.atlasSnObject.getRMONAttributes().getIPXAddress();
	}

	public String[] getInternalIPXAddress() {
		return managedObject.atlasSnObject.getRMONAttributes().getInternalIPXAddress();
	}

	public String[] getMACAddress() {
		return managedObject.atlasSnObject.getRMONAttributes().getMACAddress();
	}

	public int getType() {
		return managedObject.atlasSnObject.getRMONAttributes().getType();
	}
}
