package com.novell.managewise.lsm.trends;

//
// Subclass of TrendSummation that subtracts the values of all following
// rows from the first row, optionally weighting each row by a factor.
//
public class TrendDifference extends TrendSummation
{
    // default constructor
    public TrendDifference()
    {
        super();
    }

    // constructor that sets the ratio
    public TrendDifference( int ratio )
    {
        super( ratio );
    }

    // constructor that sets the ratio and factors
    public TrendDifference( int ratio, int[] factors)
    {
        super( ratio, factors );
    }

    //
    // See TrendMathInterface for description of method
    //
    public int[] calculate( int[][] values )
    {
       // Row 0 minus every later row. Later rows with negative samples are skipped. A negative
       // running value is replaced by the next valid row's value and the subtraction continues
       // from there. Examples: 10, 4, 3 gives 3; -1, 5, 2 gives 3. A negative result becomes
       // INVALID_DATA.
       int probeNum = 0;
       // Output length comes from row 0, so values needs at least one row.
       int [] output = new int [ values[probeNum].length ];
       long calcStatPackets = 0;

       // if no factors used
       if (factors == null)
       {
            // for each sample
            for(int sampleNum = 0; sampleNum < output.length; sampleNum++)
            {
                calcStatPackets = values[probeNum][sampleNum];

                // subtract the valid values of the remaining rows from
                // the first row
            for(int i = 1; i < values.length; i++)
            {
                    if ((values[i][sampleNum]) >= 0)
                    {
                        if ((calcStatPackets) >= 0)
                        {
                        calcStatPackets -= values[i][sampleNum];
                        }
                        else
                        {
                            calcStatPackets = values[i][sampleNum];
                        }
                      }
                }


                if ((calcStatPackets) >= 0)
                {
                    // Integer division truncates; with ratio 2 a difference of 3 becomes 1.
                    output[sampleNum] = (int)(calcStatPackets/ratio);
                }
                else
                {
                    output[sampleNum] = INVALID_DATA;
                }
            }

            return output;
        }

         // for each sample
        for(int sampleNum = 0; sampleNum < output.length; sampleNum++)
       {
            try
            {
                // Products are computed in long so a count times a factor cannot overflow int
                // before subtraction.
                calcStatPackets = values[probeNum][sampleNum] * ((long) factors[probeNum]);

                // subtract the valid weighted values of the remaining rows
                // from the first row
                for(int i = 1; i < values.length; i++)
            {
                    if (values[i][sampleNum] >= 0)
                    {
                        if ((calcStatPackets) >= 0)
                        {
                            calcStatPackets -= ((long)(values[i][sampleNum]) * ((long) factors[i]));
                        }
                        else
                        {
                            calcStatPackets = (long)(values[i][sampleNum]) * ((long) factors[i]);
                        }
                    }
                  }

                if ((calcStatPackets)  >= 0)
                {
                  output[sampleNum] = (int)(calcStatPackets/ratio);
                }
                else
                {
                  output[sampleNum] = INVALID_DATA;
                }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
               // A factors array or row too short for this sample marks only this sample
               // INVALID_DATA; later samples are still computed.
               output[sampleNum] = INVALID_DATA;
            }
        }


       return output;
    }//end calculate
}
