/*
 * Carries one queued undo record: an operation name plus either an entry array, a single entry
 * with a new name, or an arbitrary object, depending on the constructor used.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Describes an operation that the Atlas Snapin can perform in Undo.
 */
public class AtlasUndoObject
{
	private String m_performedOperation;
	private ObjectEntry[] m_objEntry;
	private Object m_undoObject;
	private String m_newNameForObject;
	
	public AtlasUndoObject(String operation, String nameForObject, ObjectEntry entry)
	{
		this.m_newNameForObject = nameForObject;
		m_objEntry = new ObjectEntry[1];
		m_objEntry[0] = entry;
		this.m_performedOperation = operation;
	}
	
	public AtlasUndoObject(String operation, ObjectEntry[] entries)
	{
		this.m_performedOperation = operation;
		// The caller's array is kept as is, not copied.
		m_objEntry = entries;
	}
	
	public AtlasUndoObject(String operation, Object undoObject)
	{
		this.m_performedOperation = operation;
		this.m_undoObject = undoObject;
	}
	
	public String getOperation()
	{
		return m_performedOperation;
	}
	
	public Object getObject()
	{
		return this.m_undoObject;
	}
	
	public ObjectEntry[] getObjectEntry()
	{
		return m_objEntry;
	}
	
	public String getName()
	{
		return this.m_newNameForObject;
	}
}
