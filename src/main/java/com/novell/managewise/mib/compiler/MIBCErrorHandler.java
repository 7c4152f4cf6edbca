package com.novell.managewise.mib.compiler;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class is used for sending error messages to the registered
 * error listeners. <P>
 */

public class MIBCErrorHandler
{
    
    /**
     * Constructor for MIBCErrorHandler
     */
    MIBCErrorHandler() {
        this("MIBCErrorBundle");
    }

    /**
     * Constructor for MIBCErrorHandler
     */
    MIBCErrorHandler(String bundleFile) {
        errorBundle = Utility.getResourceBundle();
    }
    
    private Vector listenersList = new Vector();
    /**
     * Listeners are kept in registration order, and each one receives every message.
     */
    public void addMIBCErrorListner(MIBCErrorListener listener) {
    	listenersList.addElement(listener); 	
    }
    
    /**
     * Calls exit on each listener but keeps them registered.
     */
    public void close() {
    	Enumeration e = listenersList.elements();
    	while(e.hasMoreElements()) {
    		MIBCErrorListener listener = (MIBCErrorListener)e.nextElement();
    		listener.exit();			
    	}
    }
    
    private void sendErrorString(String err) {
    	Enumeration e = listenersList.elements();
    	while(e.hasMoreElements()) {
    		MIBCErrorListener listener = (MIBCErrorListener)e.nextElement();
    		listener.onErrorReceived(err);			
    	}		
    }

    /**
     * Bundle holding the error messages
     */
    private ResourceBundle errorBundle;
    
    /**
     * This function sends the error msg in the error msg bundle identified by
     * msgKey to the listeners
     */
    void errMsg(String msgKey) {
        // A missing key is only printed to stdout, and the listeners get nothing.
        try {
        	String str = errorBundle.getString(msgKey) + "\n";
        	sendErrorString(str);
        }
        catch (MissingResourceException | NullPointerException e) {
        	System.out.println("MIBCErrorHandler::errMsg() " + msgKey);
        }
    }

    /**
     * This function sends the error msg identified by msgKey, prefixed
     * with the line number, to the listeners
     */
    void errMsg(String msgKey, int lineno) {
        try {
        	// Line 12 gives "LINE:12 <text>" plus a newline.
        	String str =  "LINE:" + lineno +" " + errorBundle.getString(msgKey) + "\n";
        	sendErrorString(str);
        }
        catch (MissingResourceException e) {
        	System.out.println("MIBCErrorHandler::errMsg() " + msgKey);
        }
    }

    /**
     * This function sends the exception's message in the error msg
     * bundle to the listeners
     */
    void errMsg(MIBCParseException e) {
        try {
        	String str =  "PARSE ERROR: LINE:" + e.lineNo + 
                      " " + errorBundle.getString(e.getMessage()) + "\n";
            sendErrorString(str);
        }
        catch (MissingResourceException excp) {
        	System.out.println("MIBCErrorHandler::errMsg() " + e.getMessage());
        }
    }
    
    /**
     * This function sends the exception's message in the error msg
     * bundle to the listeners
     */
    void errMsg(MIBCLinkException e) {
        try {
        	String str =  "LINK ERROR: " + e.symbol + " " + 
                      errorBundle.getString(e.getMessage()) + "\n";
            sendErrorString(str);
        }
        catch (MissingResourceException excp) {
        	System.out.println("MIBCErrorHandler::errMsg() " + e.getMessage());
        }
    }

    /**
     * This function sends the given msg unchanged to the listeners.
     */
    void directMsgs(String msg) {
        sendErrorString(msg);
    }

    /**
     * Sends the msg identified by msgKey with its "%s" replaced by hintStr
     */
    void giveHint(String msgKey, String hintStr) {

        // Unlike errMsg, a missing key throws MissingResourceException to the caller.
        String errStr = errorBundle.getString(msgKey);

        // Only the first "%s" is replaced, and the result has no trailing newline. With no "%s",
        // nothing is sent.
        int index = errStr.indexOf("%s");
        if(index!=-1){
            // "Bad %s here" with hint "X" gives "Bad  X  here", since spaces are added on both
            // sides.
            StringBuffer sb = new StringBuffer(errStr.substring(0,index));
            sb.append(' ');
            sb.append(hintStr);
            sb.append(' ');
            
            // When "%s" ends the text, there is no remainder to append.
            if(index<(errStr.length()-2))
                sb.append(errStr.substring(index+2));
        	sendErrorString(sb.toString());
        }
    }

    /**
     * This function returns the string represented by the msgKey in the 
     * errorBundle file.
     */
    String getString(String msgKey) {
         // A missing key throws MissingResourceException.
         return errorBundle.getString(msgKey);
    }
}
