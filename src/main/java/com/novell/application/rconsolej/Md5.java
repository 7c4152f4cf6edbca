/*
 * Computes an MD5 digest incrementally as set out in RFC 1321. Callers call init() to load the
 * starting state, then update() any number of times with bytes or strings, then finish() to write
 * the 16-byte digest. update() keeps partial 64-byte blocks in buffer and passes each full block
 * to transform(). transform() mixes the block into the four state words through the roundF to
 * roundI steps. finish() appends padding and the bit length, then zeroes everything, so init() is
 * needed again before reuse.
 */
package com.novell.application.rconsolej;

/**
   Md5 represents a message digest for -
   
   RFC1321: MD5 Message-Digest Algorithm
*/
public 
class Md5
{
    
    /**
     * Left-rotation amounts: round n, at position k within each group of four steps, rotates by
     * Snk.
     */
    private static final int S11 =  7;
    private static final int S12 = 12;
    private static final int S13 = 17;
    private static final int S14 = 22;
    private static final int S21 =  5;
    private static final int S22 =  9;
    private static final int S23 = 14;
    private static final int S24 = 20;
    private static final int S31 =  4;
    private static final int S32 = 11;
    private static final int S33 = 16;
    private static final int S34 = 23;
    private static final int S41 =  6;
    private static final int S42 = 10;
    private static final int S43 = 15;
    private static final int S44 = 21;
    
    /**
     * Four chaining words; they are all zero after construction and after finish() until init()
     * sets them.
     */
    private int state[]; 
    /**
     * Message length in bits as a 64-bit value, with the low word in count[0] and the high word in
     * count[1].
     */
    private int count[] = new int[2];  
    /**
     * Holds input bytes that do not yet form a full 64-byte block between update calls.
     */
    private byte buffer[];    
    /**
     * First byte 0x80 and the rest zero; finish() feeds a prefix of it as padding and never writes
     * to it.
     */
    private static byte PADDING[] = new byte[64];

    static 
    {
        PADDING[0] = (byte)0x80;
    }

    Md5 () 
    {
        state = new int[4];
        buffer = new byte[64];
    }
    
    /**
     * Reads incount bytes four at a time as little-endian ints, so bytes 01 02 03 04 give
     * 0x04030201.
     */
    private static void decode (int output[], byte input[], int incount) 
    {
        int i; int j;
        for (i = 0, j = 0; j < incount; i++, j += 4)
        {
            output[i] =
            ((int) input[j] & 0xff)
            | (((int) input[j + 1] & 0xff) << 8)
            | (((int) input[j + 2] & 0xff) << 16)
            | (((int) input[j + 3] & 0xff) << 24);
        }
    }
    
    /**
     * Reverses decode: writes each int as four little-endian bytes, incount bytes in all.
     */
    private static void encode (byte output[], int input[], int incount) 
    {
        int i; int j;
        for (i = 0, j = 0; j < incount; i++, j += 4) 
        {
            output[j] = (byte) (input[i]);
            output[j + 1] = (byte) (input[i] >> 8);
            output[j + 2] = (byte) (input[i] >> 16);
            output[j + 3] = (byte) (input[i] >> 24);
        }
    }
    
    /**
     * Round-one step: takes c where b has a 1 bit and d where it has a 0, then adds x and the
     * constant. It rotates left by s, using an unsigned shift so the high bits wrap to the bottom,
     * then adds b.
     */
    private int roundF (int a, int b, int c, int d, int x, int s, int ac) {
        int t;
        t = a + ((b & c) | (~b & d)) + (x + ac);
        t = ((t << s) | (t >>> (32 - s)));
        return t + b;
    }
    
    /**
     * The length bytes are captured first because the padding update below also advances count.
     * Padding brings the byte count to 56 mod 64: with 3 bytes buffered padlen is 53, and with 60
     * it is 60 (60+60=120=64+56). The 8 length bytes then complete the last block, and digest must
     * hold at least 16 bytes.
     */
    void finish (byte digest[])
    {
        byte bits[] = new byte[8];
        
        encode (bits, count, 8);
        
        int index = ((count[0]) >> 3) & 0x3f;
        int padlen = (index < 56) ? (56 - index) : (120 - index);
        update (PADDING, padlen);
        update (bits, 8);
        encode (digest, state, 16);
        zero ();
    }
    
    /**
     * Round-two step: takes b where d has a 1 bit and c where it has a 0; the rotate and add work
     * as in roundF.
     */
    private int roundG (int a, int b, int c, int d, int x, int s, int ac) {
        int t;
        t = a + ((b & d) | (c & ~d)) + (x + ac);
        t = ((t << s) | (t >>> (32 - s)));
        return t + b;
    }
    
    /**
     * Round-three step: mixes b XOR c XOR d.
     */
    private int roundH (int a, int b, int c, int d, int x, int s, int ac) 
    {
        int t;
        t = a + (b ^ c ^ d) + (x + ac);
        t = ((t << s) | (t >>> (32 - s)));
        return t + b;
    }
    
    /**
     * Round-four step: mixes c XOR (b OR NOT d).
     */
    private int roundI (int a, int b, int c, int d, int x, int s, int ac) 
    {
        int t;
        t = a + (c ^ (b | ~d)) + (x + ac);
        t = ((t << s) | (t >>> (32 - s)));
        return t + b;
    }
    
    /**
     * Loads the RFC 1321 starting words and clears the length; it is required before the first
     * update and after each finish.
     */
    void init () 
    {
        count[0] = 0;
        count[1] = 0;
        
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;
    }
    
    /**
     * Runs four rounds of 16 steps on one 64-byte block, each round visiting the sixteen words in
     * its own order with its own rotation set. The four results are then added into state.
     */
    private void transform (byte block[]) 
    {
        int a = state[0], b = state[1], c = state[2], d = state[3];
        
        int x[] = new int[16];
        
        decode (x, block, 64);
        
        a = roundF (a, b, c, d, x[ 0], S11, 0xd76aa478); 
        d = roundF (d, a, b, c, x[ 1], S12, 0xe8c7b756);
        c = roundF (c, d, a, b, x[ 2], S13, 0x242070db);
        b = roundF (b, c, d, a, x[ 3], S14, 0xc1bdceee);
        a = roundF (a, b, c, d, x[ 4], S11, 0xf57c0faf);
        d = roundF (d, a, b, c, x[ 5], S12, 0x4787c62a);
        c = roundF (c, d, a, b, x[ 6], S13, 0xa8304613);
        b = roundF (b, c, d, a, x[ 7], S14, 0xfd469501);
        a = roundF (a, b, c, d, x[ 8], S11, 0x698098d8);
        d = roundF (d, a, b, c, x[ 9], S12, 0x8b44f7af);
        c = roundF (c, d, a, b, x[10], S13, 0xffff5bb1);
        b = roundF (b, c, d, a, x[11], S14, 0x895cd7be);
        a = roundF (a, b, c, d, x[12], S11, 0x6b901122);
        d = roundF (d, a, b, c, x[13], S12, 0xfd987193);
        c = roundF (c, d, a, b, x[14], S13, 0xa679438e);
        b = roundF (b, c, d, a, x[15], S14, 0x49b40821);
        
        a = roundG (a, b, c, d, x[ 1], S21, 0xf61e2562); 
        d = roundG (d, a, b, c, x[ 6], S22, 0xc040b340);
        c = roundG (c, d, a, b, x[11], S23, 0x265e5a51);
        b = roundG (b, c, d, a, x[ 0], S24, 0xe9b6c7aa);
        a = roundG (a, b, c, d, x[ 5], S21, 0xd62f105d);
        d = roundG (d, a, b, c, x[10], S22,  0x2441453);
        c = roundG (c, d, a, b, x[15], S23, 0xd8a1e681);
        b = roundG (b, c, d, a, x[ 4], S24, 0xe7d3fbc8);
        a = roundG (a, b, c, d, x[ 9], S21, 0x21e1cde6);
        d = roundG (d, a, b, c, x[14], S22, 0xc33707d6);
        c = roundG (c, d, a, b, x[ 3], S23, 0xf4d50d87);
        b = roundG (b, c, d, a, x[ 8], S24, 0x455a14ed);
        a = roundG (a, b, c, d, x[13], S21, 0xa9e3e905);
        d = roundG (d, a, b, c, x[ 2], S22, 0xfcefa3f8);
        c = roundG (c, d, a, b, x[ 7], S23, 0x676f02d9);
        b = roundG (b, c, d, a, x[12], S24, 0x8d2a4c8a);
        
        a = roundH (a, b, c, d, x[ 5], S31, 0xfffa3942);
        d = roundH (d, a, b, c, x[ 8], S32, 0x8771f681);
        c = roundH (c, d, a, b, x[11], S33, 0x6d9d6122);
        b = roundH (b, c, d, a, x[14], S34, 0xfde5380c);
        a = roundH (a, b, c, d, x[ 1], S31, 0xa4beea44);
        d = roundH (d, a, b, c, x[ 4], S32, 0x4bdecfa9);
        c = roundH (c, d, a, b, x[ 7], S33, 0xf6bb4b60);
        b = roundH (b, c, d, a, x[10], S34, 0xbebfbc70);
        a = roundH (a, b, c, d, x[13], S31, 0x289b7ec6);
        d = roundH (d, a, b, c, x[ 0], S32, 0xeaa127fa);
        c = roundH (c, d, a, b, x[ 3], S33, 0xd4ef3085);
        b = roundH (b, c, d, a, x[ 6], S34,  0x4881d05);
        a = roundH (a, b, c, d, x[ 9], S31, 0xd9d4d039);
        d = roundH (d, a, b, c, x[12], S32, 0xe6db99e5);
        c = roundH (c, d, a, b, x[15], S33, 0x1fa27cf8);
        b = roundH (b, c, d, a, x[ 2], S34, 0xc4ac5665);
        
        a = roundI (a, b, c, d, x[ 0], S41, 0xf4292244); 
        d = roundI (d, a, b, c, x[ 7], S42, 0x432aff97);
        c = roundI (c, d, a, b, x[14], S43, 0xab9423a7);
        b = roundI (b, c, d, a, x[ 5], S44, 0xfc93a039);
        a = roundI (a, b, c, d, x[12], S41, 0x655b59c3);
        d = roundI (d, a, b, c, x[ 3], S42, 0x8f0ccc92);
        c = roundI (c, d, a, b, x[10], S43, 0xffeff47d);
        b = roundI (b, c, d, a, x[ 1], S44, 0x85845dd1);
        a = roundI (a, b, c, d, x[ 8], S41, 0x6fa87e4f);
        d = roundI (d, a, b, c, x[15], S42, 0xfe2ce6e0);
        c = roundI (c, d, a, b, x[ 6], S43, 0xa3014314);
        b = roundI (b, c, d, a, x[13], S44, 0x4e0811a1);
        a = roundI (a, b, c, d, x[ 4], S41, 0xf7537e82);
        d = roundI (d, a, b, c, x[11], S42, 0xbd3af235);
        c = roundI (c, d, a, b, x[ 2], S43, 0x2ad7d2bb);
        b = roundI (b, c, d, a, x[ 9], S44, 0xeb86d391);
        
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
        
        // Clears the decoded block words once they have been folded into state.
        for (int i = 0; i < x.length; i++) 
        {
            x[i] = 0;
        }
        
    }
    
    /**
     * Uses the platform default charset, so the digest of non-ASCII text depends on it.
     */
    void update (String string)
    {
        byte input[] = string.getBytes();
        update (input, input.length);
    }
    
    void update (byte input[], int inputLen) 
    {
        // Number of bytes already buffered, taken from the bit count modulo 512.
        int index = (count[0] >> 3) & 0x3f;
        
        // Adds the new bits to the low word and bumps the high word when the new sum compares
        // below the added amount. inputLen >> 29 adds the bits of inputLen*8 that lie beyond 32.
        if ((count[0] += (inputLen << 3)) < (inputLen << 3))
        {
            count[1]++;
        }
        count[1] += (inputLen >> 29);
        
        int partLen = 64 - index;
        int i;
        
        // With 10 bytes buffered and inputLen 150, the first 54 bytes complete the buffer. Bytes
        // 54 to 117 form one more block, and the last 32 bytes are then buffered from index 0.
        if (inputLen >= partLen) 
        {
            for (i = 0; i < partLen; i++)
            {
                buffer[index + i] = input[i];
            }
            transform (buffer);
            
            for (; i + 63 < inputLen; i += 64) 
            {
                byte block[] = new byte[64];
                for (int j = 0; j < 64; j++)
                {
                    block[j] = input[i + j];
                }
                transform (block);
            }
            index = 0;
        } else
        {
            // Input too short to fill the buffer is appended in full after the bytes already
            // buffered.
            i = 0;
        }
        
        for (int j = 0; j < inputLen - i; j++)
        {
            buffer[index + j] = input[i + j];
        }

    }
    
    
    /**
     * Wipes the length, state and buffer at the end of finish().
     */
    private void zero () 
    {
        count[0] = count[1] = 0;
        state[0] = state[1] = state[2] = state[3] = 0;
        for (int i = 0; i < 64; i++)
        {
            buffer[i] = 0;
        }
    }
}
