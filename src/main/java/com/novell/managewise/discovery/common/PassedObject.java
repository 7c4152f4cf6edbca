package com.novell.managewise.discovery.common;

import java.io.Serializable;

 /**
 * Specific implementation of a PassedObject... This is the thing that will be 
 * passed around and read by the Java part of the the CORBA based Object 
 * exchange communication mechanism
 */
public class PassedObject implements Serializable{
  	private byte[] aRecord;
	
    public PassedObject(byte[] aValue)
    {
        aRecord = aValue;
    }

    public PassedObject()   
    {
    }

    public byte[] GetValue()
    {
        return(aRecord);
    }

    public void SetValue(byte[] aValue)
    {
        aRecord = aValue ;
    }
}
