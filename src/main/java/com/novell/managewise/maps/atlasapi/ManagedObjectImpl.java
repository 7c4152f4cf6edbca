/*
 * Wraps one console ObjectEntry that belongs to the Atlas namespace, and keeps the namespace, the
 * entry and its Atlas object in public fields. The attribute adapters read those fields on each
 * call. Each kind of adapter is created lazily and then cached here, so repeated calls return the
 * same instance. Switch attributes are the exception: a new enumeration is built every time.
 */
package com.novell.managewise.maps.atlasapi;

import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.maps.atlassnapins.AtlasSnObject;
import com.novell.managewise.maps.atlassnapins.AtlasSnViewObject;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;

import java.util.Enumeration;
import java.util.Vector;

public class ManagedObjectImpl {
	/**
	 * Public fields so the adapters in this package can read them directly; the constructor sets
	 * all three.
	 */
	public AtlasSn nameSpace;
	public ObjectEntry managedEntry;
	public AtlasSnObject atlasSnObject;
	private ComputerAttribsAdapter computerAttrs;
	private SegmentAttribsAdapter segmentAttrs;
	private SNMPAttribsAdapter SNMPAttrs;
	private RMONAttribsAdapter RMONAttrs;

	/**
	 * Precondition: the entry is non-null, its type's namespace is an AtlasSn, and that namespace
	 * maps it to an Atlas object. Otherwise IllegalArgumentException is thrown, and exceptions
	 * from those calls propagate.
	 */
	protected ManagedObjectImpl(ObjectEntry entry)throws Exception {
		if (entry == null) {
			throw new IllegalArgumentException();
		}
		
		this.managedEntry = entry;
		ObjectType ObjType = entry.getObjectType();

		NamespaceSnapin namespaceSnapin = ObjType.getNamespace();

		if (namespaceSnapin instanceof AtlasSn) {
			this.nameSpace = (AtlasSn)namespaceSnapin;
			atlasSnObject = nameSpace.getAtlasSnObject(entry);
			if (atlasSnObject == null) {
				throw new IllegalArgumentException("No corresponding Atlas ObjectEntry");
			}
		} else {
			throw new IllegalArgumentException("Illegal Namespace");
		}
	}

	/**
	 * Like getLogicalElementId below, this expects the Atlas object to be a view object whose view
	 * is an AtlasViewAdapter; otherwise the casts throw.
	 */
	public long getObjectId() {
		AtlasSnViewObject atlasSnViewObject = (AtlasSnViewObject)atlasSnObject;
		AtlasViewAdapter atlasViewAdapter = (AtlasViewAdapter)atlasSnViewObject.getViewObject();
		return atlasViewAdapter.getObjectId();
	}

	public long getLogicalElementId() {
		AtlasSnViewObject atlasSnViewObject = (AtlasSnViewObject)atlasSnObject;
		AtlasViewAdapter atlasViewAdapter = (AtlasViewAdapter)atlasSnViewObject.getViewObject();
		return atlasViewAdapter.getLogicalElementId();
	}

	public Vector getRMONObjects() {
		return atlasSnObject.getRMONObjects();
	}

	/**
	 * Unlike getSNMPAttribs, this builds and caches the adapter even when the SNMP attributes are
	 * null.
	 */
	public RMONAttribs getRMONAttribs() {
		if (RMONAttrs == null) {
			SNMPAttributes SNMPAttrs = atlasSnObject.getSNMPAttributes();
			RMONAttrs = new RMONAttribsAdapter(this, SNMPAttrs);
		}
		return RMONAttrs;
	}

	public ComputerAttribs getComputerAttribs() {
		if (computerAttrs == null) {
			computerAttrs = new ComputerAttribsAdapter(this);
		}
		return computerAttrs;
	}

	public SegmentAttribs getSegmentAttribs() {
		if (segmentAttrs == null) {
			segmentAttrs = new SegmentAttribsAdapter(this);
		}
		return segmentAttrs;
	}

	/**
	 * When the Atlas object has no SNMP attributes, null is returned and nothing is cached, so the
	 * next call asks again.
	 */
	public SNMPAttribs getSNMPAttribs() {
		if (SNMPAttrs == null) {
			SNMPAttributes SNMPAttrs = atlasSnObject.getSNMPAttributes();
			if (SNMPAttrs == null) {
				return null;
			}
			this.SNMPAttrs = new SNMPAttribsAdapter(this, SNMPAttrs);
		}
		return SNMPAttrs;
	}

	public Enumeration getSwitchAttribs() {
		return new SwitchAttribsEnumeration(this);
	}

	/**
	 * Any exception from the namespace lookup passes straight to the caller.
	 */
	public String getClientId() throws Exception {
		return nameSpace.getClientId(managedEntry);
	}
}
