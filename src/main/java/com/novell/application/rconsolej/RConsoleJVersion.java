package com.novell.application.rconsolej;

public class RConsoleJVersion {

	private static int m_versionHi = 2;
	private static int m_versionLo = 0;
	private static String m_productName = "RConsoleJ";
	private static String m_copyright = "Copyright (c) 1998, Example Software, Inc.";

	public static String getCopyrightString() {
		StringBuffer sb = new StringBuffer(getProductName());
		sb.append(", Version ").append(getVersionString());
		sb.append(", ").append(m_copyright);
		return sb.toString();
	}

	public static String getProductName() {
		return m_productName;
	}

	public static int getVersionHi() {
		return m_versionHi;
	}

	public static int getVersionLo() {
		return m_versionLo;
	}

	/**
	 * Formats as major.minor; 2 and 0 give "2.0".
	 */
	public static String getVersionString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getVersionHi()).append(".").append(getVersionLo());
		return sb.toString();
	}
}
