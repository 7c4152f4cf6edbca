/*
 * Describes a MIB data type by numeric code, flag bits, name, module, an enum list and a MinMax
 * range, with copying and comparison helpers.
 */
package com.novell.managewise.mib.compiler;

public class MIBType implements Cloneable
{
	byte type ;
	byte flags ;
	String name ;
	String moduleName  ;
	MIBEnumList enumList ;

    MinMax minMax ;

	public MIBType()
	{
	  minMax = new MinMax((long) (0), (long) (0), (byte) (0)) ;
	}
	public MIBType(byte type, byte flags, long min, long max, byte meaning)
	{
		this.type = type ;
		this.flags = flags ;
		minMax = new MinMax(min, max, meaning) ;
	}

	/**
	 * Gives new name and module strings but shares the enumList reference; only min and max are
	 * copied, so meaning is always 0 in the copy.
	 */
	public MIBType copy()
	{       MIBType newType = new MIBType(this.type, this.flags, (long)(0), (long)(0), (byte)(0)) ;

	    if(newType == null)
		return (null) ;

	    if(name != null)
			newType.name = new String(name) ;

		if(moduleName != null)
			newType.moduleName = new String(moduleName) ;

	    newType.enumList = enumList ;
	    if(minMax != null)
		{
			newType.minMax.min = minMax.min ;
			newType.minMax.max = minMax.max ;
		}
		return(newType) ;

	}


	public byte getType()
	{
		return (type) ;
	}

	public String toString()
	{
		return new String(" type :"+ type + " flags :"+flags+" minMax:"+minMax.toString()) ;
    }

	/**
	 * Overloads rather than overrides Object.equals; needs equal type and name, compares ranges
	 * only when both exist, and returns false for a null argument or null name through the caught
	 * exception.
	 */
	boolean equals(MIBType mt)
	{
		try
		{
			if(this.type == mt.type && name.equals(mt.name))
			{
				if(this.minMax != null && mt.minMax != null)
				{
					if(this.minMax.min == mt.minMax.min && this.minMax.max == mt.minMax.max)
						return (true) ;
					return (false) ;
				}
				return (true) ;
			}
	    	return (false) ;
		}
		catch(NullPointerException ne)
		{
			return (false) ;
		}
	}

}
