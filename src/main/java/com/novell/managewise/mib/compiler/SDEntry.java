/*
 * Symbol table entry holding a symbol, scope, attribute code and module link; the constructor
 * creates an empty Definition, so def starts non-null.
 */
package com.novell.managewise.mib.compiler;

class SDEntry
{	public SDEntry module ; 
	public Definition def ;
	public byte attributes ;
	public byte inScope ;
	public String symbol ;
	
	public SDEntry()
	{
		def = new Definition() ;
	}

	public String toString()
	{ if(this != null) 
	    {
		return new String("symbol:"+ symbol + "inScope:" +inScope+"attributes:"+attributes) ;
	    }
	    else 
		return ("null") ;
	  
	}
}
