package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinEvent;

/**
 * This class describes a customized snapin event for Atlas events (ADD,
 * DELETE and MODIFY an Atlas object).
 *
 */
public class AtlasSnEvent extends SnapinEvent
{
	/** 
	 * Object entry for source of the event.
	 */
	ObjectEntry m_atlasObjectEntry;
	/** 
	 * Type of Atlas event. 
	 */
	int m_eventType;
	/** 
	 * Atlas event type. Add an object. 
	 */
	public static final int OBJECT_ADDED = 1;
	/** 
	 * Atlas event type. Delete an object.
	 */
	public static final int OBJECT_DELETED = 2;
	/** 
	 * Atlas event type. Modify an object.
	 */
	public static final int OBJECT_MODIFIED = 3;
	/**  
	 * Atlas event type. Add or change attributes.
	 */
	public static final int ATTRIBUTE_CHANGED = 4;
	// Atlas event string.
	public static final String ATLAS_EVENT = "Atlas Event";

	
    /**
	 *  Initializer method.
	 */
	AtlasSnEvent(Object eventObject, int eventType, ObjectEntry objectEntry)
	{
		// Every Atlas event carries the same ATLAS_EVENT type string; listeners tell them apart by
		// getEventType().
		super(eventObject, ATLAS_EVENT);

		this.m_atlasObjectEntry = objectEntry;
		// Stored as given; nothing checks that it is one of the constants 1 to 4.
		this.m_eventType = eventType;
	}

	/**
	 * Gets the Atlas object entry for this event.
	 * 
	 * @return 	Atlas Object Entry.
	 */
	public ObjectEntry getAtlasObjectEntry()
	{
		return m_atlasObjectEntry;
	}

	/**
	 * Gets the type of Atlas event that occurred.
	 *
	 * @return 	Type of Atlas event.
	 */
	public int getEventType()
	{
		return m_eventType;
	}
}
