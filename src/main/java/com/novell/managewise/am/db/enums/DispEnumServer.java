/*
 * Serves alarm disposition records to a remote caller in batches, on top of one
 * AlarmDispositionEnumeration cursor that is opened when the server is built. Each method checks
 * the cursor, forwards the call to it, and for fetches turns every AlarmDisp into an
 * mwAlarmDispStruct for transport. Failures are printed and turned into 0, an empty array or no
 * action, never thrown. If opening the cursor fails, the field is set to null and every later call
 * gives that same neutral result.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.db.access.AlarmDispositionEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is Enumeration server of AlarmDisposition
 *
 */

public class DispEnumServer extends _DispEnumeratorImplBase {
    /**
     * The field initializer for dEnum runs after super(domainName) and before this body, so the
     * cursor already exists when startEnum is called here.
     */
    public DispEnumServer( String domainName ) {
		super( domainName );
		try {
		    dEnum.startEnum();
		}
		catch( AMException e ) {
		    System.out.println( "Error in Enumeration Server: " + e );
		    // A null cursor marks the server unusable, and each method below tests for it before
		    // touching the cursor.
		    dEnum = null;
		}
    }

    private AlarmDispositionEnumeration dEnum =
	    		new AlarmDispositionEnumeration();

    public DispEnumServer() {
		try {
		    dEnum.startEnum();
		}
		catch( AMException e ) {
		    System.out.println( "Error in Enumeration Server: " + e );
		    dEnum = null;
		}
    }

    /**
     * Returns 0 both when the cursor is null and when getCount fails, so a caller cannot tell an
     * empty set from an error.
     */
    public long getCount() {
    	long count = 0;
		try {
			if( dEnum != null )
				count = dEnum.getCount();
		}
		catch( AMException e ) {
		    System.out.println( "Error in DEnumeration Server: getCount(): " + e );
		}
		return( count );
    }

    public mwAlarmDispStruct[] getNext( long count ) {
    	Vector v = new Vector();
		try {
			// With a null cursor v stays the empty Vector, so the method returns a zero-length
			// array instead of failing.
			if( dEnum != null )
			    v = dEnum.getNext( count );
		    // The array is sized to the batch actually returned, so asking for 10 when 3 remain
		    // gives 3 structs in the cursor's order.
		    mwAlarmDispStruct adArray[] = new mwAlarmDispStruct[ v.size() ];
		    Enumeration elements = v.elements();
		    int i = 0;
		    
		    while( elements.hasMoreElements() ) {
				// Any element that is not an AlarmDisp throws ClassCastException, which the
				// generic handler catches, and an empty array is returned.
				AlarmDisp a = (AlarmDisp)elements.nextElement();
				adArray[ i++ ] = a.toAlarmDispStruct();
		     }				
			return( adArray );
		}
		catch( AMException e ) {
		    System.out.println( "Error in DEnumeration Server: getNext(): " + e );
		}
		catch( Exception ex ) {
		    System.out.println( "Error: " + ex );
		}
		return( new mwAlarmDispStruct[ 0 ] );
    }

    /**
     * Same conversion as getNext, but the batch comes from moving the cursor backward.
     */
    public mwAlarmDispStruct[] getPrevious( long count ) {
    	Vector v = new Vector();
		try {
			if( dEnum != null )
			    v = dEnum.getPrevious( count );
		    mwAlarmDispStruct adArray[] = new mwAlarmDispStruct[ v.size() ];
		    Enumeration elements = v.elements();
		    int i = 0;
		    
		    while( elements.hasMoreElements() ) {
				AlarmDisp a = (AlarmDisp)elements.nextElement();
				adArray[ i++ ] = a.toAlarmDispStruct();
			}				
			return( adArray );
		}
		catch( AMException e ) {
		    System.out.println( "Error in DEnumeration Server: getPrevious(): " + e );
		}
		catch( Exception ex ) {
		    System.out.println( "Error: " + ex );
		}
		return( new mwAlarmDispStruct[ 0 ] );
    }

    public void reset() {
		try {
			if( dEnum == null )
				return;
			dEnum.reset();
		}
		catch( AMException e ) {
		    System.out.println( "Error in DEnumeration Server: reset(): " + e );
		}
		catch( Exception ex ) {
		    System.out.println( "Error: " + ex );
		}
    }

    /**
     * Moves the cursor by count without converting or returning any records.
     */
    public void skip( long count ) {
    	try {
			if( dEnum == null )
				return;
			dEnum.skip( count );
		}
		catch( AMException e ) {
		    System.out.println( "Error in DEnumeration Server: skip(): " + e );
		}
		catch( Exception ex ) {
		    System.out.println( "Error: " + ex );
		}
    }

    /**
     * Ends the cursor but leaves the field set, so later calls still reach the stopped cursor.
     */
    public void stopEnum() {
    	try {
			if( dEnum == null )
				return;
			dEnum.stopEnum();
		}
		catch( AMException e ) {
		    System.out.println( "Error in DEnumeration Server: stopEnum(): " + e );
		}
		catch( Exception ex ) {
		    System.out.println( "Error: " + ex );
		}
    }
}
