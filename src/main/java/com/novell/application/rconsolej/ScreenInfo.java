/*
 * Holds a screen's numeric ID and name, read through getters. Only code in this package or a
 * subclass can construct one.
 */
package com.novell.application.rconsolej;

public class ScreenInfo {

	protected int m_ID = 0;
	protected String m_name = "";

	protected ScreenInfo (int ID, String name) {
		m_ID = ID;
		m_name = name;
	}

	public int getID () {
		return m_ID;
	}

	public String getName () {
		return m_name;
	}
}
