package com.novell.managewise.discovery.common;

import java.util.Vector;

// Specific implementation of the common queue...this will be used by the Java
// part of the CORBA based Object exchange communication mechanism

public class CommonQueue extends Vector {

	public CommonQueue() {

	}

	public synchronized void Push(Object aRecord) {
		super.addElement(aRecord);
	}

	public synchronized Object Pop() {
		Object anObject = super.firstElement();
		super.removeElementAt(0);
		return anObject;
	}

	public synchronized void PopNObjects(int aValue) {
		for (int p = 0; p < aValue; p++) {
			if (super.firstElement() != null)
				super.removeElementAt(0);
		}
	}

	public synchronized int GetQueueSize() {
		return super.size();
	}

	public synchronized void RemoveAllElements() {
		super.removeAllElements();
	}

	public synchronized Object Peek() {
		return super.firstElement();
	}

	public synchronized boolean empty() {
		return super.isEmpty();
	}
}
