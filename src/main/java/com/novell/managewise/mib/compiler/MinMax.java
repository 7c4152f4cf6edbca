/*
 * Plain holder of a min and max bound and a meaning byte.
 */
package com.novell.managewise.mib.compiler;

class MinMax
{
	long min ;
	long max ;
	byte meaning ;

	public MinMax(long min, long max, byte meaning)
	{
		this.min = min ;
		this.max = max ;
		this.meaning = meaning ;
	}
}
