package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

public class SysIdFilter{
	
	/**
	 * SysIdFilter is the sysobjectId of a device. It's the filter information as sysDescr
	 */
	public String sysIdFilterValue;
	
	/**
	 * Only the filter value is set here. sysDescription stays null until setSysDescription is
	 * called, and the two values are independent.
	 */
	public SysIdFilter( String aValue ){
		
		this.sysIdFilterValue = aValue;
		
	}
	
	
	public String getSysIdFilterValue(){
		
		return this.sysIdFilterValue;
		
	}

	
	/**
	 * the system description of the device
	 */
	public String sysDescription;
	
	public void setSysDescription( String aValue ){
		
		this.sysDescription = aValue;
		
	}
	
	
	public String getSysDescription(){
		
		return this.sysDescription;
		
	}
	
	
}
