/*
 * Builds one RCONSOLE request as a byte array. The array starts with an 8-byte big-endian header
 * (data length, request code, screen ID), followed by a zero-filled payload that the setData
 * overloads fill from offset 8. The two-argument constructor chooses a fixed payload size for the
 * codes listed there, and the three-argument form takes an explicit size.
 */
package com.novell.application.rconsolej;

// Request constructs an RCONSOLE protocol request from application input
public class Request {

	// available request codes
	static final int DIGEST          = 1;
	static final int SCREEN_OPEN     = 2;
	static final int SCREEN_CLOSE    = 3;
	static final int SCREEN_ACTIVATE = 4;
	static final int SCREEN_INPUT    = 5;
	static final int SCREEN_RESET    = 6;
	static final int PROXY_CONNECT   = 7;
	static final int PROXY_CONNECT_NAME = 8;
	static final int SCREEN_ACK      = 9;
	static final int BUFFER_INPUT    = 10;
	static final int CLIENT_VERSION  = 11;
	static final int CLIENT_IPADDR_PORT  = 12;

	// code to log off authenticated user and go to unauthenticated state
	static final int UNAUTHORISE_LOGIN = 10;

	private static final int headerSize = 8;

	// private data members
	private int dataLength = 0;
	private byte[] data = null;

	Request (int code) { this(code, 0); }

	/**
	 * PROXY_CONNECT gets 6 payload bytes when screenID is 0 and 12 otherwise. Codes not listed get
	 * no payload. The screenID is written into the header in every case.
	 */
	Request (int code, int screenID) {
		// some request codes have a required data length
		if (code == DIGEST) 
			dataLength = 16;
		else if (code == SCREEN_INPUT) 
			dataLength = 2;
		else if (code == PROXY_CONNECT)
			dataLength = (screenID == 0) ? 6 : 12;
		else if (code == SCREEN_ACK)
			dataLength = 4;
		else if (code == CLIENT_VERSION)
			dataLength = 4;
		init (code, screenID);
	}

	Request (int code, int screenID, int dataLength) {
		this.dataLength = dataLength;
		init (code, screenID);
	}

	byte[] getData () {
		return data;
	}

	/**
	 * For DIGEST, the array is 24 bytes long: data[1] is 16, data[3] is 1, and data[0] and data[2]
	 * are 0.
	 */
	private void init (int code, int screenID) {

		data = new byte[headerSize + dataLength];

		data[0] = (byte) (dataLength >> 8);
		data[1] = (byte) dataLength;
		data[2] = (byte) (code >> 8);
		data[3] = (byte) code;
		data[4] = (byte) (screenID >> 24);
		data[5] = (byte) (screenID >> 16);
		data[6] = (byte) (screenID >> 8);
		data[7] = (byte) screenID;
	}


	/**
	 * Writes the value big-endian at the start of the payload, so 0x01020304 becomes bytes 01 02
	 * 03 04. Payloads shorter than 4 bytes are left unchanged.
	 */
	void setData (int word32) {
		if (dataLength < 4)
			return;
		data[headerSize+0] = (byte) (word32 >> 24);
		data[headerSize+1] = (byte) (word32 >> 16);
		data[headerSize+2] = (byte) (word32 >>  8);
		data[headerSize+3] = (byte) word32;
	}
	
	void setData (short word16) {
		if (dataLength < 2)
			return;
		data[headerSize+0] = (byte) (word16 >> 8);
		data[headerSize+1] = (byte) word16;
	}

	/**
	 * Copies the array to the start of the payload when it fits, leaving any remaining bytes zero.
	 * A longer array is ignored.
	 */
	void setData (byte[] mdata) {

		 if (dataLength < mdata.length)
			 return;
		 System.arraycopy (mdata, 0, data, headerSize, mdata.length);
	}	
}
