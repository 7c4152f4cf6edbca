package com.novell.application.rbs;

import java.util.Vector;

/**
 * Static, process-wide registry of listeners, keyed by store id, then by event, then by class
 * name, down to a list of listeners.
 */
public class RbsNotification {

	/**************************************************************************
	 * The type of notification events in RBS_Common.
	 *************************************************************************/

	public static final Integer EVENT_STORE_LOGIN = new Integer(0x00000001); // Login
																				// to
																				// RBS

	public static final Integer EVENT_STORE_LOGOUT = new Integer(0x00000002); // Logout
																				// from
																				// RBS

	protected static final Integer EVENT_STORE_CHANGED = new Integer(
			0x00000004); // Gets fired on store changes

	protected static final Integer EVENT_STORE_FOUND = new Integer(0x00000008); // Store
																				// object
																				// found
																				// during
																				// a
																				// search

	public static final Integer EVENT_OBJECT_ADDED = new Integer(0x00000100); // A
																				// new
																				// object
																				// was
																				// added
																				// to
																				// the
																				// RBS
																				// store

	public static final Integer EVENT_OBJECT_REMOVED = new Integer(0x00000200); // An
																				// object
																				// was
																				// deleted
																				// from
																				// the
																				// RBS
																				// store

	public static final Integer EVENT_OBJECT_CHANGED = new Integer(0x00000400); // An
																				// RBS
																				// object
																				// was
																				// updated
																				// in
																				// the
																				// RBS
																				// store

	protected static final Integer EVENT_OBJECT_FOUND = new Integer(0x00000800); // An
																				// RBS
																				// object
																				// was
																				// found
																				// during
																				// a
																				// search
																				// in
																				// the
																				// RBS
																				// store

	protected static final Integer EVENT_OBJECT_RELEASED = new Integer(
			0x00001000); // This object is no more used by RBS

	/**
	 * Sentinel store meaning any store. makeId also falls back to this string when a store cannot
	 * be parsed.
	 */
	protected static final String STORE_ANY_STORE = "NONE://FOREST";

	protected static final String CLASS_ANY_CLASS = "[ N O N E ]";

	protected static RbsHashtable _listener = new RbsHashtable();

	private static RbsHashtable _event = new RbsHashtable();

	static {
		_event.put(EVENT_STORE_LOGIN, "login");
		_event.put(EVENT_STORE_LOGOUT, "logout");
		_event.put(EVENT_STORE_CHANGED, "changed");
		_event.put(EVENT_STORE_FOUND, "found");
		_event.put(EVENT_OBJECT_ADDED, "added");
		_event.put(EVENT_OBJECT_REMOVED, "removed");
		_event.put(EVENT_OBJECT_CHANGED, "changed");
		_event.put(EVENT_OBJECT_FOUND, "found");
		_event.put(EVENT_OBJECT_RELEASED, "released");
	}

	// ----------------------------------------------------------------------

	/**************************************************************************
	 * Adds a new notification listener to RBS for an store. register for any
	 * class store
	 *************************************************************************/
	public static void addStoreListener(Integer event, RbsListener listener) {
		// Store listeners are filed under the id derived from the any-store sentinel and under the
		// any-class name. Only notifications sent for that same id reach them.
		addObjectListener(STORE_ANY_STORE, event, CLASS_ANY_CLASS, listener);
	}

	/**************************************************************************
	 * Removes an existing notification listener in RBS. register for any class
	 * store
	 *************************************************************************/
	public static void removeStoreListener(Integer event, RbsListener listener) {
		removeObjectListener(STORE_ANY_STORE, event, CLASS_ANY_CLASS, listener);
	}

	/**************************************************************************
	 * Adds a new notification listener to RBS for an object
	 *************************************************************************/
	public static void addObjectListener(String store, Integer event,
			String classname, RbsListener listener) {

		// Only the scheme and host identify a store, so stores that differ only in the rest of the
		// URL share one listener table.
		String id = makeId(store);

		RbsHashtable entries = (RbsHashtable) _listener.get(id);
		if (entries == null) {
			// A table for each of the nine known events is created up front. Any other event code
			// gets its table lazily below.
			entries = new RbsHashtable();
			entries.put(EVENT_STORE_LOGIN, new RbsHashtable());
			entries.put(EVENT_STORE_LOGOUT, new RbsHashtable());
			entries.put(EVENT_STORE_CHANGED, new RbsHashtable());
			entries.put(EVENT_STORE_FOUND, new RbsHashtable());
			entries.put(EVENT_OBJECT_ADDED, new RbsHashtable());
			entries.put(EVENT_OBJECT_REMOVED, new RbsHashtable());
			entries.put(EVENT_OBJECT_CHANGED, new RbsHashtable());
			entries.put(EVENT_OBJECT_FOUND, new RbsHashtable());
			entries.put(EVENT_OBJECT_RELEASED, new RbsHashtable());

			_listener.put(id, entries);
		}

		RbsHashtable events = (RbsHashtable) entries.get(event);
		if (events == null) {
			events = new RbsHashtable();
			entries.put(event, events);
		}

		java.util.Vector classes = (RbsVector) events.get(classname);
		if (classes == null) {
			classes = new RbsVector();
			events.put(classname, classes);
		}
		// There is no duplicate check. A listener added twice is notified twice, and removeElement
		// drops only one copy per call.
		classes.addElement(listener);
	}

	/**************************************************************************
	 * Removes an existing notification listener in RBS for an object
	 *************************************************************************/
	public static void removeObjectListener(String store, Integer event,
			String classname, RbsListener listener) {

		String id = makeId(store);

		RbsHashtable entries = (RbsHashtable) _listener.get(id);
		if (entries == null) {
			// Removing from a store, event or class that was never registered does nothing.
			return;
		}

		RbsHashtable events = (RbsHashtable) entries.get(event);
		if (events == null) {
			return;
		}

		java.util.Vector classes = (RbsVector) events.get(classname);
		if (classes == null) {
			return;
		}
		classes.removeElement(listener);
	}

	// ----------------------------------------------------------------------

	/**************************************************************************
	 * Signals RBS that an event has occurred with an RBS object of an store
	 *************************************************************************/
	protected static void notifyListeners(Integer event, Object source) {
		notifyListeners(STORE_ANY_STORE, event, CLASS_ANY_CLASS, source);
	}

	/**************************************************************************
	 * Signals RBS that an event has occurred with an RBS object of an store.
	 * with additional information
	 *************************************************************************/
	protected static void notifyListeners(Integer event, Object source,
			Object[] subject) {
		notifyListeners(STORE_ANY_STORE, event, CLASS_ANY_CLASS, source,
				subject);
	}

	/**************************************************************************
	 * Signals RBS that an event has occurred with an RBS object of an store
	 * class
	 *************************************************************************/
	protected static void notifyListeners(String store, Integer event,
			String classname, Object source) {
		notifyListeners(store, event, classname, source, null);
	}

	/**************************************************************************
	 * Signals RBS that an event has occurred with an RBS object of an store
	 * class. with additional information.
	 *************************************************************************/
	protected static void notifyListeners(String store, Integer event,
			String classname, java.lang.Object source, Object[] subject) {
		// A null or empty source, or a null or empty class name, drops the notification silently.
		if (source == null
				|| (source instanceof String && ((String) source).length() == 0)
				|| classname == null || classname.length() == 0) {
			return;
		}

		String id = makeId(store);

		RbsHashtable entries = (RbsHashtable) _listener.get(id);
		if (entries == null) {
			return;
		}

		RbsHashtable events = (RbsHashtable) entries.get(event);
		if (events == null) {
			return;
		}

		// The store's any-class listeners are notified first. Class-specific listeners are reached
		// whether or not an any-class list exists for this event.
		java.util.Vector classes = (RbsVector) events.get(CLASS_ANY_CLASS);
		if (classes == null) {
			classes = new RbsVector();
		}

		for (int i = 0; i < classes.size(); i++) {
			RbsListener listener = (RbsListener) classes.elementAt(i);
			try {
				listener.notify(event, source, subject);
			} catch (Throwable ex) {
				RbsTrace.trace(ex);
			}
		}
		// The sentinel class was already served by the loop above. Returning here keeps those
		// listeners from being notified twice.
		if (classname.equalsIgnoreCase(CLASS_ANY_CLASS)) {
			return;
		}

		java.util.Vector store_classes = (RbsVector) events.get(classname);
		if (store_classes == null) {
			return;
		}

		for (int i = 0; i < store_classes.size(); i++) {
			RbsListener listener = (RbsListener) store_classes.elementAt(i);
			try {
				listener.notify(event, source, subject);
			} catch (Throwable ex) {
				RbsTrace.trace(ex);
			}
		}
	}

	/**
	 * Reduces a store URL to the key used in _listener. If the URL cannot be parsed, the store
	 * shares the any-store key instead of failing.
	 */
	private static String makeId(String store) {
		String id = null;
		try {
			RbsUrl url = new RbsUrl(store);

			id = url.getScheme() + "//" + url.getHost();

		} catch (RbsException ex) {
			RbsTrace.trace(ex);
			id = STORE_ANY_STORE;
		}

		return id;
	}
}
