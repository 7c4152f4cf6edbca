/*
 * Holds only int constants: type codes 1 to 3, data-rate codes 4 to 7, and AUTO_SCALE as -1.
 */
package com.novell.managewise.lego;

public class TrendType
{
	public static final int nwtType =  1;
	public static final int rmonType = 2;
	public static final int genType = 3 ;

	public static final int rawData = 4 ;
	public static final int perSecond = 5 ;
	public static final int perMinute = 6 ;
	public static final int perHour = 7 ;

	public static final int AUTO_SCALE = -1 ;

}   // TrendType class

/* end TrendType.java */
