/*
 * Records undoable operations as AtlasUndoObject entries in a deque capped at m_queSize, with the
 * newest at the back. Every addObject overload first calls checkForAllowedUndoOperationsAndDelete,
 * which drops the oldest entry when the cap is reached. A dropped "_Delete" entry is carried out
 * through the client at that moment. A separate table, keyed by ancestor entry, gathers lists for
 * later pickup through getListOfObjectsToBeDeleted.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAtlas;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.utility.LinkedRuntimeException;
import com.objectspace.jgl.Deque;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps a bounded queue of the operations that the Atlas snapin can undo.
 */
public class AtlasUndoEngine {
	private Deque	m_operationQue	= new Deque();

	private AtlasSn	m_atSn;
	private int		m_queSize;
	/**
	 * Maps an ancestor ObjectEntry to a Vector of items; filled by setListOfObjectsToBeDeleted and
	 * emptied key by key by getListOfObjectsToBeDeleted.
	 */
	private Hashtable m_hashTable	= new Hashtable();

	public AtlasUndoEngine(AtlasSn sn, int quesize)
	{
		this.m_atSn = sn;
		this.m_queSize = quesize;
	}
	
	public void setQueSize(int size)
	{
		this.m_queSize = size;
	}
	
	public int getQueSize()
	{
		return this.m_queSize;
	}
	/**
	 * Add the object to the Que that will be performed in Undo.
	 * 
	 * @param operation
	 * @param undoObject
	 */
	public synchronized void addObject(String operation, Object undoObject)
	{
		this.checkForAllowedUndoOperationsAndDelete();
		AtlasUndoObject aUndoObj = new AtlasUndoObject(operation, undoObject);
		this.m_operationQue.add(aUndoObj);

	}
	
	public synchronized void addObject(String operation, ObjectEntry entry)
	{
		ObjectEntry[] entries = new ObjectEntry[1];
		entries[0] = entry;
		this.checkForAllowedUndoOperationsAndDelete();
		AtlasUndoObject aUndoObj = new AtlasUndoObject(operation, entries);
		m_operationQue.add(aUndoObj);

	}

	public synchronized void addObject(String operation, Vector entries)
	{
		ObjectEntry[] objects = new ObjectEntry[entries.size()];
		entries.copyInto(objects); 
		 
		this.checkForAllowedUndoOperationsAndDelete();
		
		AtlasUndoObject aUndoObj = new AtlasUndoObject(operation, objects);
		this.m_operationQue.add(aUndoObj);

	}
	
	public synchronized void addObject(String operation, Vector entries, Vector list)
	{
		ObjectEntry[] objects = new ObjectEntry[entries.size()];
		entries.copyInto(objects); 
		 
		// Eviction runs before the append, so with a limit of 3 and 3 queued entries the oldest is
		// popped and the size stays 3.
		this.checkForAllowedUndoOperationsAndDelete();

		// The list is filed under an ancestor of the first entry; an empty entries Vector makes
		// elementAt(0) throw.
		this.setListOfObjectsToBeDeleted((ObjectEntry)entries.elementAt(0), list);
		
		AtlasUndoObject aUndoObj = new AtlasUndoObject(operation, objects);
		this.m_operationQue.add(aUndoObj);

	}

	public synchronized void addObject(String operation, String newName, ObjectEntry entry)
	{		
		this.checkForAllowedUndoOperationsAndDelete();
		
		AtlasUndoObject aUndoObj = new AtlasUndoObject(operation, newName, entry);
		this.m_operationQue.add(aUndoObj);
	}
	
	public void checkForAllowedUndoOperationsAndDelete()
	{
		
		// Evicts the oldest entry when the size has reached or passed the limit. An evicted
		// "_Delete" entry has its deletion carried out through the client at this point.
		if (this.m_operationQue.size() >= this.m_queSize) //remove the oldest object;
		{
			AtlasUndoObject removedObject = (AtlasUndoObject)this.m_operationQue.popFront();
			if ((removedObject.getOperation()).equals("_Delete"))
			{
				processDeletedObjects(removedObject.getObjectEntry());
			}
		}
	}
	
	public Vector getListOfObjectsToBeDeleted(ObjectEntry entry)
	{
		// Removing the key means each gathered list is handed out once; a second call for the same
		// entry returns null.
		return (Vector)this.m_hashTable.remove(entry);
	}
	
	public void setListOfObjectsToBeDeleted(ObjectEntry entryToPut, Vector list)
	{
		try 
		{
			ObjectEntry parentEntry = entryToPut;
			AtlasSnUtil snUtil = this.m_atSn.getAtlasSnUtil(entryToPut);
			if (snUtil == null)
				return;

			// walk up until the parent view is either a custom document or an atlas, but not both
			while (true)
			{
				// The walk starts at the parent, so entryToPut's own view is never tested and the
				// loop only stops at an ancestor whose view qualifies.
				parentEntry = parentEntry.getParent();
				
				AtlasViewAdapter view = (AtlasViewAdapter)snUtil.getViewObject(parentEntry);
				
				// Stops when the view is exactly one of AtlasViewCustomDoc or AtlasViewAtlas; a
				// null view matches neither and the walk continues upward.
				if (((view instanceof AtlasViewCustomDoc) && !((Object)view instanceof AtlasViewAtlas))
						|| (!(view instanceof AtlasViewCustomDoc) && ((Object)view instanceof AtlasViewAtlas)))
					break;
			}
			
			Vector undoVector = (Vector)this.m_hashTable.get(parentEntry);
			
			if (undoVector == null)
				this.m_hashTable.put(parentEntry, list);
			else
			{
				Enumeration e = list.elements();
				while (e.hasMoreElements())
				{
					undoVector.addElement(e.nextElement());
				}				
			}
		}
		catch(Exception e)
		{
			throw new LinkedRuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * Walks the given undo objects of renamed objects.
	 * 
	 * @param objects
	 */
	public void processRenamedObjects(Vector objects)
	{
		Enumeration e = objects.elements();
		AtlasUndoObject renameObj;
		while (e.hasMoreElements())
		{
			renameObj = (AtlasUndoObject)e.nextElement();
			
		}
	}
	
	public void processCopiedObjects(Vector objects)
	{
		Enumeration e = objects.elements();
		AtlasUndoObject copyObj;
		while (e.hasMoreElements())
		{
			copyObj = (AtlasUndoObject)e.nextElement();
			
		}
	}
	
	private void processDeletedObjects(ObjectEntry[] entries)
	{
		try
		{
			// Null or empty input does nothing, which also covers "_Delete" entries built without
			// an entries array.
			if (entries == null || entries.length <= 0)
				return;

			Object viewObject = null;
			Object parent = null;
	
			Vector deleteList = new Vector(entries.length);
			Vector deleteViewObjects = new Vector(entries.length);
	
			AtlasSnUtil snUtil = this.m_atSn.getAtlasSnUtil(entries[0]);
			if (snUtil == null)
				return;
			
			for(int i=0; i < entries.length; i++)
			{
				// Entries whose view is not an AtlasViewAdapter are skipped, so deleteList and
				// deleteViewObjects stay index-aligned and hold only deletable items.
				viewObject = (snUtil.getAtlasSnObject(entries[i])).getViewObject();
				if (viewObject instanceof AtlasViewAdapter)
				{
					deleteList.addElement(entries[i]);
					deleteViewObjects.addElement(viewObject);
				}
			}
			
			if (!deleteList.isEmpty())
			{	
				// The parent is taken from the first entry only, so every entry in one "_Delete"
				// record is treated as sharing that parent.
				Object parentView = (snUtil.getAtlasSnObject(entries[0].getParent())).getViewObject();
				
				// The children list, modified flag, refresh and new "_Delete" record happen only
				// when the client reports success.
				if(snUtil.getClient().delete(deleteViewObjects))
				{					
					removeFromChildrenList(deleteViewObjects, parentView);
					
					if (parentView instanceof AtlasViewAdapter)
						((AtlasViewAdapter)parentView).setModified(true);
					
					snUtil.getShell().refreshCurrentView();
					
					// The new "_Delete" record holds only the entries that were actually deleted,
					// not the full input array.
					AtlasSnUtil.getUndoEngine().addObject("_Delete", deleteList);
				}
			}
		}
		catch (Exception e)
		{
			throw new LinkedRuntimeException(e.getMessage(), e);
		}
				
	}
	
	private void removeFromChildrenList(Vector objectToBeDeleted, Object parentObj)
	{
		if (objectToBeDeleted == null)
			return;
		
		if (!(parentObj instanceof AtlasViewAdapter))
			return;
		
		Vector originalList = ((AtlasViewAdapter)parentObj).getChildrenList();
		
		if (originalList == null)
			return;
		
		Enumeration e = objectToBeDeleted.elements();
		
		Object view = null;
		while (e.hasMoreElements())
		{
			view = e.nextElement();
			
			// removeElement drops only the first equal occurrence of each view from the parent's
			// children list.
			originalList.removeElement(view);				
		}
	}
	
	public synchronized String getLastOperation()
	{
		try
		{
			// Popping then re-adding at the back leaves the queue unchanged; on an empty queue the
			// pop fails and null is returned.
			AtlasUndoObject aObj = (AtlasUndoObject)m_operationQue.popBack();
			m_operationQue.add(aObj); //Put it back.
			return aObj.getOperation();
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public synchronized AtlasUndoObject getLastUndoObject()
	{
		try
		{
			// Unlike getLastOperation, this removes the newest entry from the queue; an empty
			// queue yields null.
			return (AtlasUndoObject)m_operationQue.popBack();
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public boolean isUndoActive()
	{
		if (this.m_operationQue.isEmpty())
			return false;
		else
			return true;
	}
	
	protected boolean contains(String operationName)
	{
		if (getUndoObject(operationName) != null)
			return true;
		else
			return false;
	}
	
	protected AtlasUndoObject getUndoObject(String operationName)
	{
		// Scans oldest to newest, so the oldest matching entry is returned.
		Enumeration e = this.m_operationQue.elements();
		
		AtlasUndoObject atlasUndoObj = null;
		while (e.hasMoreElements())
		{
			atlasUndoObj = (AtlasUndoObject) e.nextElement();
			if (atlasUndoObj.getOperation().equals(operationName))
			{
				return atlasUndoObj;
			}
		}
		
		return null;
	}
	
	protected boolean removeObject(String operationName)
	{
		boolean found = false;
		AtlasUndoObject atlasUndoObj;
		int i = 0;
		while (i < this.m_operationQue.size())
		{
			atlasUndoObj = (AtlasUndoObject) this.m_operationQue.at(i);
			if (atlasUndoObj.getOperation().equals(operationName))
			{
				// The index advances only when nothing is removed, so adjacent matches are all
				// caught: for operations [A, A, B] and name A, both A entries go and B remains at
				// index 0.
				this.m_operationQue.remove(i);
				found = true;
			}
			else
			{
				i++;
			}
		}
		
		return found;
	}

}
