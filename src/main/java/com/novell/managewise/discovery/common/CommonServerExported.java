/*
 * Remote CORBA interface for pushing a PassedObject into a server's queue or asking for a queue
 * count; either call may throw SystemException.
 */
package com.novell.managewise.discovery.common;

import org.omg.CORBA.SystemException;

public interface CommonServerExported extends org.omg.CORBA
.Object {
	public void PushObjectIntoServerQueue(com.novell.managewise.discovery.common.PassedObject anObject)
			throws SystemException;

	public int GetFreeSpaceFromServerQueue()
			throws SystemException;
}
