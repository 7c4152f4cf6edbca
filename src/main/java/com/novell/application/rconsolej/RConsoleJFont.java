/*
 * Picks the font classes for the client's code page, unpacks their long arrays into byte streams
 * and hands them to the client. The single-byte font always comes from the first class chosen.
 * When the client reports a double-byte page, the double-byte data of every chosen class is joined
 * in order into one stream; otherwise the double-byte font is set to null. getInputStream must run
 * after the client has read its code page from the server.
 */
package com.novell.application.rconsolej;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * This class selects the font data for the client's code page and passes the
 * InputStream of single (and double byte) fonts accordingly to the client.
 */
public 
class RConsoleJFont { 
/* 
    public static variables    
 */ 
public static int totalSize;
/**
 * The font array has one slot more than this; the largest set, for code page 950, fills 8 slots.
 */
public static int maxFonts = 8;

	/**
	 * For dumping the data into a file 
	 */
	private static void FileDump(String fileName, byte[] bytes){
		File file = new File(fileName);
		try{  
			OutputStreamWriter writer = new FileWriter(file);
			for(int i=0;i< bytes.length;i++) {
				writer.write(bytes[i]);
			}		
		}catch(IOException e){}
	}
        public static void getInputStream(RConsoleJClient client) {
	    RConJFont f[] = new RConJFont[maxFonts + 1]; 
	    int n = 0;

	    byte[] singleByteFontBytes = null;
	    byte[] doubleByteFontBytes = null;

	    int prevSize = 0;
	    int offset = 0;

    	    //font set is chosen according to the client's code page
 	    switch (Integer.decode(client.getCodePage()).intValue()) {
	    case 437: /**PC_CODE_PAGE 437*/
	      f[n++] = new RConsoleJFont437();
	      break;
	    case 850: /**PC_CODE_PAGE 850 (Latin special character set)*/
	      f[n++] = new RConsoleJFont850(); 
	      break;
	    case 860: /** PC_CODE_PAGE 860 CP_860_PORTUGUESE*/
	      f[n++] = new RConsoleJFont860();
	      break;
	    case 861:
	      f[n++] = new RConsoleJFont861();  /**PC_CODE_PAGE 861*/
	      break;
	    case 863:
	      f[n++] = new RConsoleJFont863(); /**  PC_CODE_PAGE 863*/
	      break;
	    case 865:
	      f[n++] = new RConsoleJFont865(); /** PC_CODE_PAGE 865*/
	      break;
	    case 866:
	      f[n++] = new RConsoleJFont866(); /** PC_CODE_PAGE 866*/
	      break;
	    case 932:/** PC_CODE_PAGE 932 */
	      f[n++] = new RConsoleJFont932();
	      f[n++] = new RConsoleJFont932A();
	      f[n++] = new RConsoleJFont932B();
	      f[n++] = new RConsoleJFont932C();
	      break;
	    case 936:
	      f[n++] = new RConsoleJFont936(); /** PC_CODE_PAGE 936*/
	      f[n++] = new RConsoleJFont936A();
	      f[n++] = new RConsoleJFont936B();
	      f[n++] = new RConsoleJFont936C();
	      break;
	    case 950:
	      f[n++] = new RConsoleJFont950(); /** PC_CODE_PAGE 950*/
	      f[n++] = new RConsoleJFont950A(); 
	      f[n++] = new RConsoleJFont950B();
	      f[n++] = new RConsoleJFont950C();
	      f[n++] = new RConsoleJFont950D();
	      f[n++] = new RConsoleJFont950E();
	      f[n++] = new RConsoleJFont950F();
	      f[n++] = new RConsoleJFont950G();
	      break;
	    default:
	      f[n++] = new RConsoleJFont437(); /** default 437 */
	    }


	    // Each long becomes 8 bytes, most significant first; 0x0102030405060708 unpacks to 01 02
	    // 03 04 05 06 07 08.
	    long[] b0 = f[0].getSBCSFont();
	    singleByteFontBytes = new byte[b0.length * 8];
	    for (int i = 0; i < b0.length; i++) {
	      long l = b0[i];
	      int off = i * 8;
	      for (int j = 0; j < 8; j++)
	        singleByteFontBytes[off + j] = (byte)(l >> (8 * (7 - j)));
	    }
	    client.setSingleByteFont(new ByteArrayInputStream(singleByteFontBytes ));


	    // Public and static, so after the call it holds the number of longs in the double-byte
	    // font, or 0 for single-byte pages.
	    totalSize = 0;

	    if (client.isDoubleByte()) {

	      byte [] temp = null;
	      // The buffer grows with each font: the earlier bytes are copied over and the new font is
	      // written after them. For sizes of 10 and then 5 longs, the second pass makes 120 bytes,
	      // copies 80 and writes at 80 to 119.
	      for (int i = 0; i < n; i++) {
		long[] b = f[i].getDBCSFont();
		int s = b.length;
		totalSize += s;
		if (i > 0) {
		  temp = doubleByteFontBytes ;  
		  offset += (prevSize * 8);
		}
		doubleByteFontBytes = new byte[totalSize * 8];
		if (i > 0) 
		   for (int j = 0; j < temp.length; j++) 
		      doubleByteFontBytes [j] = temp[j];
		for (int j = 0; j < s; j++) {
		  long l = b[j];
		  int off = j * 8;
		  for (int k = 0; k < 8; k++)
		    doubleByteFontBytes[offset + k + off] = (byte)(l >> (8 * (7 - k)));
		}
		prevSize = s;
	      }
	      client.setDoubleByteFont(new ByteArrayInputStream(doubleByteFontBytes));

	    } else 
	    client.setDoubleByteFont(null);

        }

}//end of class RConsoleJFont
