/*
 * Remote interface of the factory that hands out alarm, template and disposition enumerators and
 * takes them back; each reserve call is meant to be paired with the matching release call, and
 * every operation can throw AMException.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.AMException;

public interface EnumerationFactory extends org.omg.CORBA.Object {

	public AlarmEnumerator reserveAlarmEnumerator() throws AMException ;

	public void releaseAlarmEnumerator( AlarmEnumerator aEnum ) throws AMException ;

	public TemplateEnumerator reserveTemplateEnumerator() throws AMException ;

	public void releaseTemplateEnumerator( TemplateEnumerator tEnum ) throws AMException ;

	public DispEnumerator reserveDispEnumerator() throws AMException ;

	public void releaseDispEnumerator( DispEnumerator dEnum ) throws AMException ;
}
