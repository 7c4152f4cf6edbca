/*
 * Serves a remote cursor over stored alarms. Each instance starts one AlarmEnumeration when it is
 * built, forwards count, paging, reset, skip and stop calls to it, and turns each returned Alarm
 * into an mwAlarmStruct. If startEnum fails the field becomes null: getCount then reports 0, the
 * page methods return empty arrays and the other methods do nothing. Exceptions are printed and
 * never reach the caller.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.db.access.AlarmEnumeration;

import java.util.Enumeration;
import java.util.Vector;

public class AlarmEnumServer extends _AlarmEnumeratorImplBase{

    /**
     * Null when startEnum failed; every method checks this before use.
     */
    private AlarmEnumeration aEnum;
    
    public AlarmEnumServer(String name){
	super(name);
	aEnum = new AlarmEnumeration();
	try {
	    aEnum.startEnum();
	}
	catch (AMException e){
	    System.out.println("Error in Enumeration Server: " + e);
	    aEnum = null;
	}
    }

    /**
     * Does the same setup as the named constructor, without passing a server name.
     */
    public AlarmEnumServer(){
	aEnum = new AlarmEnumeration();
	try {
	    aEnum.startEnum();
	}
	catch (AMException e){
	    System.out.println("Error in Enumeration Server: " + e);
	    aEnum = null;
	}
    }

    public long getCount(){

	// Stays 0 when there is no enumeration or when getCount throws.
	long total =0;
	try {
	    if (aEnum != null){
		total = aEnum.getCount();
	    }
	}
	catch (AMException e){
	    System.out.println("Error in Enumeration Server: getCount(): " + e);
	}
	return total;
    }
    
    public mwAlarmStruct[] getNext(long count) {
	// Starts empty, so a null enumeration yields a zero-length array.
	Vector aCol = new Vector();
	try {
	    if (aEnum != null){
		aCol = aEnum.getNext(count);
	    }
	    
	    // Sized from the returned vector so each Alarm fills one slot; a vector of 3 alarms fills
	    // indices 0 to 2.
	    mwAlarmStruct[] alarmArray = new mwAlarmStruct[aCol.size()];
	    
	    if (alarmArray == null) {
		System.out.println("Mem alloc fialed : Size of Array is : " + aCol.size());
	    }
	    
	    if (aCol == null) {
		System.out.println("jVector is null");
	    }
	    
	    Enumeration aEnumeration = aCol.elements();
	    if (aEnumeration == null) {
		System.out.println("Enumeration is null ");
	    }
	    
	    int i=0;
	    while (aEnumeration.hasMoreElements()) {
		// Elements are cast to Alarm; any other element type throws ClassCastException, which the
		// generic catch turns into an empty array.
		Alarm 	anAlarm = (Alarm)aEnumeration.nextElement();
		alarmArray[i] = anAlarm.toAlarmStruct();
		i++;
	    }
	    
	    return alarmArray;
	}
	catch (AMException e) {
	    System.out.println("Error in Enumeration Server: getNext(): " + e);
	}
	catch (Exception e) {
	    System.out.println("Error: " + e);
	    e.printStackTrace();
	}
	
	// Reached only after an exception, so the caller gets an empty array and never null.
	mwAlarmStruct as[] = new mwAlarmStruct[0];
	return as;
    }
    
    /**
     * Mirrors getNext but pages backward through getPrevious; its generic catch prints no stack
     * trace.
     */
    public mwAlarmStruct[] getPrevious(long count) {
	Vector aCol = new Vector();
	
	try{
	    if (aEnum != null) {
		aCol = aEnum.getPrevious(count);
	    }
	    mwAlarmStruct[] alarmArray = new mwAlarmStruct[aCol.size()];
	    Enumeration aEnumeration = aCol.elements();
	    
	    int k = 0;       
	    while (aEnumeration.hasMoreElements()) {
		Alarm anAlarm = (Alarm)aEnumeration.nextElement();
		alarmArray[k] = anAlarm.toAlarmStruct();
		k++;
	    }
	    
	    return alarmArray;
	}
	catch (AMException e){
	    System.out.println("Error in Enumeration Server: getPrevious(): " + e);
	}
	catch (Exception e) {
	    System.out.println("Error: " + e);
	}
	mwAlarmStruct as[] = new mwAlarmStruct[0];
	return as;
    }
    
    public void reset() {
	try {
	    if (aEnum != null)
		aEnum.reset();
	}
	catch (AMException e){
	    System.out.println("Error in Enumeration Server: reset(): " + e);
	}
	catch (Exception e) {
	    System.out.println("Error: " + e);
	}

    }
    
    public void skip(long count) {
	try {
	    if (aEnum != null)
		aEnum.skip(count);
	}
	catch (AMException e){
	    System.out.println("Error in Enumeration Server: skip(): " + e);
	}
	catch (Exception e) {
	    System.out.println("Error: " + e);
	}
    }

    /**
     * The field is left set after stopping, so later calls still reach the stopped enumeration.
     */
    public void stopEnum(){
	try {
	    if (aEnum != null)
		aEnum.stopEnum();
	}
	catch (AMException e){
	    System.out.println("Error in Enumeration Server: stopEnum(): " + e);
	}
	catch (Exception e) {
	    System.out.println("Error: " + e);
	}
    }
    
}
