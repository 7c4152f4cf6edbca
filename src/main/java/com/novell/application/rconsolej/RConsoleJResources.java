/*
 * Holds the English user-interface and command-line text for RConsoleJ as a ListResourceBundle
 * keyed by short strings. getContents returns the one static contents table, so every instance
 * shares it, and ResourceBundle lookups by key read their text from it. As the base bundle with no
 * locale suffix, it is the fallback that ResourceBundle.getBundle uses when a localized variant of
 * the same name lacks a key.
 */
package com.novell.application.rconsolej;

import java.util.ListResourceBundle;

/**
 * With no fields or constructor of its own, the class keeps the implicit public no-argument
 * constructor that ResourceBundle.getBundle needs to create it.
 */
public class RConsoleJResources extends ListResourceBundle
{
    /**
     * Returns the static array itself rather than a copy, so every call and every instance sees
     * the same table object.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * Each row pairs a key with its text, and keys are case-sensitive, so secure and Secure, or
     * unencrypted and Unencrypted, are separate entries that a translation must each supply.
     * noConMsg, noHostMsg, isProxyMsg and badProxyMsg hold {0} and {1} placeholders in
     * java.text.MessageFormat syntax; noConMsg formatted with a host name and 2034 reads "cannot
     * connect to: name port: 2034". The usage text is one constant joined with +, and its port
     * numbers are plain text, so editing them changes only what is printed.
     */
    static final Object[][] contents = {
	{"usage",
	 "\nUsage:\n<agent> [<agent port>] [-sync] [-proxy <proxy> [<proxy port>] [-spx|-tcp]]\n\n" +
	 "<agent> ........... IP or IPX address or host name or NetWare server name\n" +
	 "<agent port> ...... TCP socket (default 2034) or SPX port (default 16800)\n" +
	 "-sync ............. synchronize with the server active screen\n" +
	 "-proxy ............ use RConsoleJ proxy\n" +
	 "<proxy address> ... IP address or host name of the RConsoleJ proxy\n" +
	 "<proxy port> ...... TCP socket of the proxy (2035)\n" +
	 "-spx .............. force SPX communication to the agent\n" +
	 "-tcp .............. force TCP communication to the agent\n"},
        {"error",    	"Error: "},
        {"badSwitchMsg", "Unknown command line switch: "},
        {"badParamMsg",  "Unexpected parameter : "},
        {"badAportMsg",  "Agent port not numeric: "},
        {"badPportMsg",  "Proxy port not numeric: "},
        {"badProtMsg",   "Unexpected proxy to agent protocol: "},
        {"destrMsg",	"This screen is destroyed"},
        {"lockMsg",	"This screen is locked"},
        {"discMsg",	"Disconnected"},
        {"deniedMsg",	"Invalid password"},
        {"badParam",	"Invalid parameter passed"},
        {"unauthorizeLogin", "Unauthorized user...."},
        {"downMsg",	"connection failed"},
        {"noProxyMsg",	"Proxy Address not specified"},
        {"noAgentMsg",	"Agent Address not specified"},
        {"noConMsg",	"cannot connect to: {0} port: {1}"},
        {"noHostMsg",	"unknown host: {0}"},
        {"isProxyMsg",	"connected to a proxy at: {0} port: {1}"},
        {"badProxyMsg", "not a proxy at: {0} port: {1}"},
	{"exit",	"E&xit"},
	{"help",	"Help"},
	{"ipaddr",	"Server"},
    	{"passwd",	"Password"},
    	{"initialHelp", "&Help"},
	{"rservers",	"Remote Servers"},
    	{"connect",	"&Connect"},
    	{"expand",	"Advanced>>"},
	{"collapse",	"<<Standard"},
    	{"rsport",	"Remote Server Port No"},
    	{"viaproxy",	"Connect through proxy"},

    	{"port",	"Port No"},
	{"aprot",	"Agent Protocol"},
    	{"tcp",		"TCP"},
	{"spx",		"SPX"},
	{"any",		"Any"},
    	{"constatus",	"Waiting for reply..."},
	{"screens",	"Server Screens"},
    	{"prev",	"Previous Screen"},
    	{"next",	"Next Screen"},
    	{"sync",	"Sync"},
	{"activate",	"Activate"},
    	{"disconnect",	"Disconnect"},
    	{"reload",	"Reload"},
    	{"direct",	"Connect Directly"},
	{"proxy",	"Connect via Proxy"},
    	{"connOpt",	"Connection Options"},
    	{"rserverHdr",	"Remote Server"},
    	{"prxysvrHdr",	"Proxy Server"},
    	{"status",	"Status  :"},
    	{"secure",	"Secure"},
	{"unencrypted",	"Unencrypted"},
    	{"nds",		"NDS Password"},
    	{"agent",	"Agent Password"},
    	{"connectHelp",	"Connect to the Remote Server"},
    	{"exitHelp",	"Exit RConsoleJ "},
    	{"rconjHelp",	"RConsoleJ Help"},
    	{"syncTip",	"Synchronize Screens"},
	{"activateTip",	"Activate Screen"},
	{"activateLabel",	"Activate"},
	{"reloadLabel",	"Reload"},
	{"k66",	"RConsoleJ Help Index"},
        {"oldAgent","Cannot connect to incompatible Rconsole Agent"},
        {"oldAgentMsg","The targer server is running incompatible version of RConsoleJ Agent.\n" +
		       "Please upgrade the agent to Palomar RConsoleJ Agent v2.0"},
	{"oldAgentMsg1","The target server is running incompatible RConsole Agent."},
	{"oldAgentMsg2","Please  upgrade to RConsole Agent v2.0 ."},
	{"oldAgentMsg3",""},
        {"oldAgentError","Connection not established. Press OK to exit."},
	{"warning", 	"RConsoleJ Warning"},
	{"bufferinput",	"Buffer Input"},
	{"sendbuffer",	"Send"},
	{"sendButtonTip", 	"Send the buffer input"},
	{"ServListOKLabel",     	"&OK"},	 
	{"ServListCancelLabel",     	"&Cancel"},
        {"ServListHelpLabel",        	"&Help"},
	{"ServListTitle",		"Select a server to remote console"},
	{"remoteList",		"List of Remote Servers"},
	{"secureList",		"List of Remote Servres"},
	{"prxyList",		"List of Proxy Servers"},
	{"JSLPnoRmservers",         "No servers with remote capability discovered"},
	{"JSLPnoPxservers",         "No servers with proxy capability discovered"},
	{"activeFlag",		 " (active)" },
	{"explore",               "Explorer"},
	{"Secure",		   "Secure"},
	{"Unencrypted",		   "Unencrypted"}
	
	};

	
}
