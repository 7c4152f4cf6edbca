package com.novell.managewise.lsm.trends;

import com.novell.managewise.lego.TrendMathInterface;

/**
 * This class provides the data calculations for summing up a trend's statistic on a device and 
 * all its segments.  An array is interpreted as parallel statistics that 
 * are to be summed.  If a single value is less than zero, the value returned in the 
 * corresponding element in the array is less than zero.  If any (or all) of the 
 * values in an array position is less than zero, the result in the output array is the 
 * total of the remaining elements.  If they are all less than zero, then the result is also.
 *
 * This calculation may be modified by the use of a ratio value.  This is to provide ability for 
 * inconsistent data (i.e., interfaceOutDiscards might be a few counts per minute, while 
 * interfaceOutPackets might be very large), to be consolidated in a reasonable manner.  
 * Possible values to provide would be 1 (no change), 10, 100, etc.  An appropriate default 
 * value is 1, and is used when the object is constructed with no parameters.
 *
 * In order to allow for multiplication factors (i.e., change values to bytes instead of bits, 
 * thus multiply by eight), an array of integers can be associated with the trend calculation.  
 * This would be used like a parallel array to the data, and each element corresponding would be 
 * multiplied by the input data, then the sum would be performed.  If the factors array is shorter 
 * than the input array, the result for that position is -1.
 */
public class TrendSummation implements TrendMathInterface, TrendConstants
{
	protected int ratio;
	protected int [] factors;
	
	public TrendSummation()
	{
		this(1, null);
	}
	
	public TrendSummation(int ratio)
	{
		this(ratio, null);
	}

	public TrendSummation(int ratio, int [] factors)
	{
		this.ratio = ratio;
		this.factors = factors;
	}

	public int[] calculate(int [][] inArray)
	{
		// The column count comes from row 0, so every row must be at least that long, and an empty
		// outer array throws.
		int width = inArray[0].length;
		int [] retValue = new int[width];
			
		if (factors == null)
		{
			for (int x = 0; x < width; x++)
			{
				// Row 0 seeds the total even when it is negative. The first non-negative later
				// value replaces it. Example: column {-1, 5, 7} gives 12, and {-1, -1} gives -1.
				long tmpValue = inArray[0][x];
				
				for (int y = 1; y < inArray.length; y++)
				{
					if (inArray[y][x] >= 0)
					{
						if (tmpValue >= 0)
							tmpValue += inArray[y][x];
						else
							tmpValue = inArray[y][x];	// The other value meanwhile was ignored.
					}
				}

				// Summing in a long keeps large counts from overflowing int before the ratio
				// divides them. Example: a total of 250 with ratio 100 gives 2. A ratio of 0
				// throws ArithmeticException.
				if (tmpValue >= 0)
					retValue[x] = (int)(tmpValue/ratio);
				else
					retValue[x] = -1; // ignore value
			}
		}
		else // There exists that great chance for an array index out of bounds exception to be thrown
		{
			for (int x = 0; x < width; x++)
			{
				try
				{
					// factors needs one entry per row. If it is short, the column's index error is
					// caught below and that column becomes -1.
					long tmpValue = (long)inArray[0][x] * factors[0];
			
					for (int y = 1; y < inArray.length; y++)
					{
						if (inArray[y][x] >= 0)
						{
							if (tmpValue >= 0)
								tmpValue += (long)inArray[y][x] * factors[y];
							else
								tmpValue = (long)inArray[y][x] * factors[y];	// The other value meanwhile was ignored.
						}
					}

					if (tmpValue >= 0)
						retValue[x] = (int)(tmpValue/ratio);
					else
						retValue[x] = -1; // ignore value
				}
				catch (ArrayIndexOutOfBoundsException aiofbe)
				{
					retValue[x] = -1;
				}
			}
		}
		return retValue;
	}
}
