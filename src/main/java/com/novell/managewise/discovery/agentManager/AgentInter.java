/*
 * Looks up localized strings by key from a resource bundle named at construction, optionally
 * filling MessageFormat placeholders with arguments; a failed load or lookup prints a stack trace
 * and the lookup returns null.
 */
package com.novell.managewise.discovery.agentManager;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AgentInter{

	ResourceBundle bundle;

	public AgentInter(String bundle_file){
		try{
			bundle = ResourceBundle.getBundle(bundle_file);
		} catch( MissingResourceException e ){
			e.printStackTrace(System.err);
		}
	}

	public String InterString(String key){
		String str=null;
		try{
			str=bundle.getString(key);
		} catch( Exception e ){
			e.printStackTrace();
		}
		return str;
	}

	public String InterString(String key, Object[] args){
		String strPat=null;
		try{
			strPat=bundle.getString(key);
		} catch( Exception e ){
			e.printStackTrace();
		}
		// A missing key leaves strPat null, and it is returned as null rather than passed to the
		// formatter.
		if( strPat!=null )
			return( MessageFormat.format(strPat, args) );
		else
			return strPat;
	}
} // end of class AgentInter
