/*
 * Provides the English menu labels, dialog titles and error text for the remote console snapin as
 * a ListResourceBundle whose getContents returns the static contents table shared by every
 * instance.
 */
package com.novell.rconsole;

import java.util.ListResourceBundle;

public class RConsoleSnapinResources extends ListResourceBundle
{
    public Object[][] getContents()
    {
	return contents;
    }

    /**
     * Keys mix camelCase and upper-case forms, and lookups must match each exactly.
     * NO_ADDRESSES_FOUND and InvokeFailed are each one string joined with + and use embedded \n
     * breaks for multi-line text.
     */
    static final Object[][] contents =
    {
	{ "appName",		"Remote &Console" },
	{ "msnapinName",	"RConsole Menu" },
	{ "msnapinDesc",	"Remote Console File Menu Snapin" },
	{ "psnapinName",	"RConsole Popup" },
	{ "psnapinDesc",	"Popup snapin for RConsole in the NDS namespace" },
	{ "rconNTMenu",		"&Remote Operation" },
	{ "rconNTViewMenu",	"&View" },
	{ "rconNTControlMenu",	"&Control" },
	{ "rconTracerName",	"Remote Console" },
	{ "okButtonLabel",	"&OK" },
	{ "exitButtonLabel",	"&Exit" },
	{ "addressPanelTitle",	"Select Server Address" },
	{ "serverLabel",	"&Address" },
	{ "NO_ADDRESSES_FOUND", "No IP or IPX Address available for the selected node.\n" +
				"- If Discovery is running, wait for sometime.\n - If Discovery is not running, start it" },
	{ "InvokeFailed",    	"Failed to initiate Remote Management Session.\n" +
				" - Some files may be missing from the install"}
    };
}
