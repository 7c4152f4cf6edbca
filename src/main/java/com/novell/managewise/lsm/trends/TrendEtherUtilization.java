package com.novell.managewise.lsm.trends;

import com.novell.managewise.lego.TrendMathInterface;

//
// Calculates the Ethernet utilization in percent of the interface speed
// from the octet and packet counts, optionally weighted by factors.
//
public class TrendEtherUtilization implements TrendMathInterface, TrendConstants
{
   protected long ifSpeed;
   protected int [] factors;

   // constructor without factors
   public TrendEtherUtilization( long speed )
   {
      this( speed, null );
   }

   // constructor that sets the factors
   public TrendEtherUtilization( long speed, int [] otherFactors )
   {
      ifSpeed = speed;
      factors = otherFactors;
   }

   //
   // See TrendMathInterface for description of method
   //
   public int [] calculate( int [][] values )
   {
     // input [ row ] [ data over time ]

     int  [] output = new int[ values[0].length ];

     // Bits = (row 0 + row 1 * 8) * 8. Example: row 0 = 1,000,000, row 1 = 1000 gives 8,064,000
     // bits; * 100 / 10,000,000 gives 80. ifSpeed must be non-zero, because long division by zero
     // throws ArithmeticException.
     long octets = 0;
     // if no factors used
     if( factors == null )
     {  
        // for each sample
        for(int sampleNum = 0; sampleNum < output.length; sampleNum ++)
        {  
           // if there are valid numbers
           if( ( values[ 0 ][ sampleNum ] >= 0) && 
              ( values[ 1 ][ sampleNum ] >= 0 ) )
           { 
              // Both samples are already non-negative here. The mask widens them to long so the
              // sum and the * 100 cannot overflow int.
              octets = ( ( values [ 0 ][ sampleNum ] & 0xFFFFFFFFL ) 
                  + ( ( values [ 1 ][ sampleNum ] & 0xFFFFFFFFL ) * 8L ) ) * 8L; // convert to bits
           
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
     {// for each sample
       for(int sampleNum = 0; sampleNum < output.length; sampleNum++)
       {  
          // if there are valid numbers
          if( ( values [ 0 ][ sampleNum ] >= 0) && 
              ( values [ 1 ][ sampleNum ] >= 0 ) )
          { 
             // The row check sits outside this try, so only a short factors array becomes
             // INVALID_DATA; fewer than two rows still throws.
             try{
                octets = ( ( ( values [ 0 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 0 ] )
                      + ( ( ( values [ 1 ][ sampleNum ] & 0xFFFFFFFFL ) * factors[ 1 ] ) * 8L ) ) * 8L; // convert to bits
            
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
