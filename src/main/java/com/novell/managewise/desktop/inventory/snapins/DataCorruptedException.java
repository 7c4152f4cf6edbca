package com.novell.managewise.desktop.inventory.snapins;

/**
 * This class represents the exception which is thrown when data is not consistent.
 */
public class DataCorruptedException extends Exception{
	private String m_message;
	public DataCorruptedException(){
	}
	public DataCorruptedException(String message){
			super();
			m_message = message;
	}
	
	/**
	 * Returns the text stored here instead of the superclass message. It is null after the
	 * no-argument constructor.
	 */
	public String getMessage(){
		return m_message;					
	}
	
}
