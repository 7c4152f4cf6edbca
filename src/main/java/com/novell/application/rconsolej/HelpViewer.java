/*
 * Opens help topics either through a Shell's own launcher or through an HTML help frame with an
 * index that is built on first use. For the frame path, the help folder is derived from the class
 * path entry ending in rconsolej.jar. It takes that folder's parent, then console1/help, then the
 * default locale or just its language, then novell_rconsole. The path and frames live in static
 * fields, so they are set up once and shared by all callers.
 */
package com.novell.application.rconsolej;

import com.novell.application.console.snapin.Shell;
import com.novell.application.jhelp.htmlHelpFrame;
import com.novell.application.jhelp.htmlHelpIndexFrame;

import java.awt.Component;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This class performs the help functions.
 */
public final class HelpViewer {
	private static final String HELP_SET = "novellrconsole";
	/**
	 * Created on the first showHelp(String, RConsoleJ) call and reused afterwards; hi is its index
	 * frame.
	 */
	private static htmlHelpFrame help = null;
	private static ResourceBundle resources = ResourceBundle.getBundle("com.novell.application.rconsolej.RConsoleJResources");
	private static htmlHelpIndexFrame hi;

	/**
	 * Ends with sep, so topic file names are appended directly; it stays null until
	 * setRConsoleJHelpPath runs.
	 */
	static String absoluteHelpPath;
	static String sep = File.separator;

	/**
	 * Topic file names for screens and messages; several share the console, connect or
	 * selectserver topic.
	 */
	static String helpDefault = "console";
	static String helpStandard = "connect";
	static String helpAdvanced = "connect";
	static String helpConsole = "console";
	static String helpScreenDisconnected = "console";
	static String helpScreenDestroyed = "console";
	static String helpScreenLocked = "console";
	static String helpNoHostMsg = "console";
	static String helpNoConMsg = "console";
	static String helpBadProxyMsg = "console";
	static String helpIsProxyMsg = "console";
	static String helpDownMsg = "console";
	static String helpServerList = "selectserver";
	static String helpNoServers = "selectserver";

	/**
	 * Prefers the full locale folder and falls back to the language alone: for de_DE it uses
	 * help/de_DE when that folder exists, else help/de, and that second folder is not checked.
	 */
	private static void appendLocaleToHelpPath(String initHelpPath) {
		Locale locale = Locale.getDefault();

		String helpPathCheck = initHelpPath + sep + "console1" + sep + "help"
				+ sep + locale.toString();

		File check = new File(helpPathCheck);
		if (check.exists()) {
			absoluteHelpPath = initHelpPath + sep + "console1" + sep + "help"
					+ sep + locale.toString() + sep + "novell_rconsole" + sep;
		} else {
			absoluteHelpPath = initHelpPath + sep + "console1" + sep + "help"
					+ sep + locale.getLanguage() + sep + "novell_rconsole"
					+ sep;
		}
	}

	/**
	 * Returns the folder of the first class path entry ending in "rconsolej.jar". Returns "" when
	 * no entry matches or the entry contains no sep.
	 */
	private static String getRConsoleJPath() {
		String path = "";
		String s = System.getProperties().getProperty("java.class.path");

		StringTokenizer st = new StringTokenizer(s, System.getProperties()
				.getProperty("path.separator"));
		String token;
		// Walks the path.separator-delimited entries until one ends in rconsolej.jar; if none
		// matches, the empty path is returned.
		do {
			if (!st.hasMoreTokens())
				return path;
			token = st.nextToken();
		} while (!token.endsWith("rconsolej.jar"));

		int i = token.lastIndexOf(sep);
		if (i != -1)
			path = token.substring(0, i);

		return path;
	}

	public static void setRConsoleJHelpPath() {
		String consolePath = "";
		String helpPath = getRConsoleJPath();
		
		// Goes one level above the jar's folder, so /opt/x/lib/rconsolej.jar gives /opt/x. With no
		// sep left the prefix is empty, and the help path then starts at sep.
		int i = helpPath.lastIndexOf(sep);
		if (i != -1)
			consolePath = helpPath.substring(0, i);
		appendLocaleToHelpPath(consolePath);
	}

	/**
	 * Hands off to the Shell's launcher with the fixed help set name, so the local frames and path
	 * are not used.
	 */
	public static void showHelp(Shell console, String topicFile) {
		console.launchHelp(HELP_SET, topicFile, console.getShellFrame());
	}

	public static void showHelp(String topicFile, RConsoleJ console) {
		Component component;
		// The path is resolved and both frames are built only once, so later locale or class path
		// changes have no effect.
		if (help == null) {
			setRConsoleJHelpPath();

			// The frames are parented to the applet frame when one is set, otherwise to the
			// console itself. The index title comes from resource key k66 and its entries from
			// Index.idx in the help folder.
			if (console.appletFrame != null) {
				help = new htmlHelpFrame(console.appletFrame, null);
				hi = new htmlHelpIndexFrame(resources.getString("k66"),
						absoluteHelpPath + "Index.idx", console.appletFrame,
						help);
			} else {
				help = new htmlHelpFrame(console, null);
				hi = new htmlHelpIndexFrame(resources.getString("k66"),
						absoluteHelpPath + "Index.idx", console, help);
			}
			help.setHelpIndex(hi);

		}
		help.show(absoluteHelpPath + topicFile);

		// The frame is cast to Component only to request focus once the topic is shown.
		component = (Component) help;
		component.requestFocus();
	}
}
