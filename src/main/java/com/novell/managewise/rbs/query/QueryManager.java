/*
 * Keeps a static map from CIM class names to QueryHandler instances and routes attribute creation
 * to the handler for a class. Unregistered names fall back to a default handler. The static block
 * builds the default handler and registers two handlers, ignoring any failure.
 */
package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.rbs.query.parser.ParserAttribute;

import java.util.Hashtable;

public class QueryManager {
	protected static Hashtable _handler = new Hashtable();
	private static QueryHandler _default_query_handler;

	static {
		try {
			_default_query_handler = (QueryHandler)
			    Class.forName("com.novell.managewise.rbs.query.QueryHandler").
			    getDeclaredConstructor(Class.forName("java.lang.String")).
			    newInstance("");
		} catch (Exception e) {}

		// Both registrations share one try, so if the first throws, the second is never made.
		try {
			addQueryHandler("CIM_UnitaryComputerSystem",
				"com.novell.managewise.rbs.query.ComputerHandler");
			addQueryHandler("CIM_Segment",
				"com.novell.managewise.rbs.query.SegmentHandler");
		} catch (RbsException eF) {}
	}

	public static void addQueryHandler(String clsName, String handlerClsName) throws RbsException {
		QueryHandler obj = null;
		Class handlerClass = null;

		try {
			handlerClass = Class.forName(handlerClsName);
		} catch (Exception e) {
			throw new RbsException(e);
		}

		if ("com.novell.managewise.rbs.query.QueryHandler" != handlerClsName) {
			Class q = handlerClass;
			// Climbs the superclass chain; reaching null means QueryHandler is not an ancestor,
			// and the class is rejected.
			do {
				q  = q.getSuperclass();
				if (q != null && "com.novell.managewise.rbs.query.QueryHandler".equals(q.getName())) {
					break;
				} 
			} while (q != null);

			if (q == null) {
				throw new RbsException("Internal error - Unable to handle class " +
					handlerClass.getName());
			}
		}

		try {
			obj = (QueryHandler)
			    handlerClass.getDeclaredConstructor(Class.forName("java.lang.String")).
			    newInstance(clsName);
			// A later registration for the same class name replaces the earlier handler.
			_handler.put(clsName, obj);
		} catch (Exception e) {
			throw new RbsException(e);
		}
	}

	// returns the handler registered for the class name, or the default handler
	protected static QueryHandler getQueryHandler(String clsName) {
		QueryHandler obj = (QueryHandler)_handler.get(clsName);
		// If the default handler failed to build in the static block, this returns null for
		// unregistered names.
		return (obj != null)?obj:_default_query_handler;
	}

	public static ParserAttribute
		createParserAttribute(String clsName, String attrName)
		throws RbsException {
		return getQueryHandler(clsName).createAttribute(attrName);
	}

}
