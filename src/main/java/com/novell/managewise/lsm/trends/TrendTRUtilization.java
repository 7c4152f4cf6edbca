package com.novell.managewise.lsm.trends;

/**
 * This class provides the data calculations for getting an appropriate 
 * value in percent to display for Token Ring Utilization.
 *
 * It's based off of %utilization = (interfaceInBytes + (3 * interfaceOutBytes))
 * *8*100 / interfaceSpeed
 *
 * See parent class for documentation on the use of the integer multiplication factors.
 */
public class TrendTRUtilization extends TrendEtherUtilization
{
	public TrendTRUtilization(long ifSpeed)
	{
		super(ifSpeed);
	}
	
	public TrendTRUtilization(long ifSpeed, int [] factors)
	{
		super(ifSpeed, factors);
	}
	
	public int[] calculate(int [][] inArray)
	{
		int width = inArray[0].length;
		int [] retValue = new int[width];
		
		if (factors == null)
		{
			for (int x = 0; x < width; x++)
			{
				// Row 0 holds in-bytes and row 1 out-bytes, and both must be non-negative.
				// Example: in 100000, out 50000, ifSpeed 16000000 gives (100000 + 150000) * 800 /
				// 16000000 = 12.
				if ((inArray[0][x] >= 0) && (inArray[1][x] >= 0))
					retValue[x] = (int)(((inArray[0][x] & 0xFFFFFFFFL)
										+ ((inArray[1][x] & 0xFFFFFFFFL) * 3L))
										* 8L * 100L / ifSpeed);
				else
					retValue[x] = -1; // ignore value
			}
		}
		else // There exists that great chance for an array index out of bounds exception to be thrown
		{
			for (int x = 0; x < width; x++)
			{
				if ((inArray[0][x] >= 0) && (inArray[1][x] >= 0))
				{
					try
					{
						// Only factors[0] and factors[1] are used. With fewer than two entries,
						// the column becomes -1.
						retValue[x] = (int)((((inArray[0][x] & 0xFFFFFFFFL) * factors[0])
							+ ((inArray[1][x] & 0xFFFFFFFFL) * factors[1] * 3L))
							* 8L * 100L / ifSpeed);
					}
					catch (ArrayIndexOutOfBoundsException aiofbe)
					{
						retValue[x] = -1;
					}
				}
				else
					retValue[x] = -1; // ignore value
			}
		}
		return retValue;
	}

}
