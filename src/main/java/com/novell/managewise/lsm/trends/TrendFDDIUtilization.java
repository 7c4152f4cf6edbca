package com.novell.managewise.lsm.trends;

//
// Calculates the FDDI utilization in percent of the interface speed from
// six counters, the last three of which are weighted by ten, optionally
// weighted by factors.
//
public class TrendFDDIUtilization extends TrendEtherUtilization
{
   // FDDI Utilization constructor without factors
   public TrendFDDIUtilization( long speed )
   {
      super( speed );
   }

   // FDDI constructor that sets the factors
   public TrendFDDIUtilization( long speed, int [] otherFactors)
   {
      super( speed, otherFactors );
   }

   //
   // See TrendMathInterface for description of method
   //
   public int [] calculate( int [][] values )
   {  
      int  [] output = new int[ values[0].length ];

      // values needs six rows, each as long as row 0. Rows 0-2 count once and rows 3-5 ten times,
      // then the sum is multiplied by 8. Example: rows 0-2 at 1,000,000 and rows 3-5 at 10,000
      // give 26,400,000 bits; * 100 / 100,000,000 gives 26.
      long octets = 0;

      // if no factors used
      if( factors == null )
      {
         // for each sample
         for(int sampleNum = 0; sampleNum < output.length; sampleNum ++)
         {
            // if there are valid numbers
            if( ( values [ 0 ][ sampleNum ] >= 0) && 
                ( values [ 1 ][ sampleNum ] >= 0) && 
                ( values [ 2 ][ sampleNum ] >= 0) && 
                ( values [ 3 ][ sampleNum ] >= 0) && 
                ( values [ 4 ][ sampleNum ] >= 0) &&
                ( values [ 5 ][ sampleNum ] >= 0 ) )
            { 
               octets = ( ( values[ 0 ][ sampleNum ] & 0xFFFFFFFFL  ) 
                      + ( values[ 1 ][ sampleNum ] & 0xFFFFFFFFL  ) 
               + ( values[ 2 ][ sampleNum ] & 0xFFFFFFFFL  ) 
                      + (
                     ( values[ 3 ][ sampleNum ] & 0xFFFFFFFFL  ) 
                + ( values[ 4 ][ sampleNum ] & 0xFFFFFFFFL  ) 
                + ( values[ 5 ][ sampleNum ] & 0xFFFFFFFFL  )
               ) * 10L
            ) * 8L; // convert to bits
         
               // ( bits * percent / ifspeed );
                output[ sampleNum ] = (int) ( octets *  REAL_TIME_UTIL_RATIO / ifSpeed ); // %util ifspeed (decimal bits)
         
            // case missing numbers
            } else {
               output[ sampleNum ] = INVALID_DATA;
            }
         }

         return output;
      }
      else
      {
         // for each sample
         for(int sampleNum = 0; sampleNum < output.length; sampleNum ++)
         {
            // if there are valid numbers
            if( ( values [ 0 ][ sampleNum ] >= 0) && 
                ( values [ 1 ][ sampleNum ] >= 0) && 
                ( values [ 2 ][ sampleNum ] >= 0) && 
                ( values [ 3 ][ sampleNum ] >= 0) && 
                ( values [ 4 ][ sampleNum ] >= 0) &&
                ( values [ 5 ][ sampleNum ] >= 0) )
            { 
               // Factors weight each row before the times-10 step. The row check sits outside this
               // try, so only a short factors array becomes INVALID_DATA.
               try{
                  octets = ( ( values[ 0 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 0 ] 
                        + ( ( values[ 1 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 1 ] ) 
                        + ( ( values[ 2 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 2 ] ) 
                        + (
                        ( ( values[ 3 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 3 ] ) 
                        + ( ( values[ 4 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 4 ] ) 
                        + ( ( values[ 5 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 5 ] )
                        ) * 10L
                  ) * 8L; // convert to bits
               
                  // ( bits * percent / ifspeed );
                  output[ sampleNum ] = (int) ( octets *  REAL_TIME_UTIL_RATIO / ifSpeed ); // %util ifspeed (decimal bits)
               }                    
               // case of too few factors
               catch(ArrayIndexOutOfBoundsException e)
               {
                  output[ sampleNum ] = INVALID_DATA;
               }
            // case missing numbers
            }
            else
            {
                 output[ sampleNum ] = INVALID_DATA;
            }
         }
         
         return output;
      }
   }//end calculate
}
