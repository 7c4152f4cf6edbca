/*
 * Reads one RCONSOLE reply from a stream as an 8-byte big-endian header followed by a payload. The
 * header gives the payload length, the reply code and the screen ID. readMessage is the only place
 * the fields are set. Callers compare getCode with the reply constants and read the payload
 * through getData or getDataStream.
 */
package com.novell.application.rconsolej;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

// Reply contains a parsed RCONSOLE protocol header in host byte order
public class Reply {

	// reply codes available 
	static final int DIGEST_NONCE =   1;
	static final int DIGEST_ERROR =   2;
	static final int DIGEST_OK    =   3;
	static final int SCREENLIST   =   4;
	static final int SCREEN_DESTROYED = 5;
	static final int SCREEN_LOCKED    = 6;
	static final int SCREEN_UNLOCKED  = 7;
	static final int SCREEN_COPY      = 8;
	static final int SCREEN_CHANGE    = 9;
	static final int PROXY            = 10;
	static final int SERVER_NAME      = 11;
	static final int SERVER_VERSION   = 12;

	// private fields
	private int dataLength = 0;
	private int code = 0;
	private int screenID = 0;
	private byte[] data = null;

	Reply () {
	}

	int getCode () {
		return code;
	}

	byte[] getData () {
		return data;
	}

	int getDataLength () {
		return dataLength;
	}

	InputStream getDataStream () {
		if (data != null)
			return new ByteArrayInputStream (data);
		return new ByteArrayInputStream (new byte[0]);
	}

	int getScreenID () {
		return screenID;
	}

	/**
	 * Blocks until the header is complete. A stream that ends before 8 header bytes or before the
	 * full payload raises EOFException.
	 */
	static Reply readMessage (InputStream in) throws IOException {

		Reply r = new Reply ();
		int i, b, l;
		int[] hdr = new int[8];

		for (b=0; b<8; b++) {
			 if ((hdr[b] = in.read()) < 0)
				throw new EOFException ();
		 }

		// decompose messege header (protocol header in big endian byte order)
		r.dataLength = (hdr[0] << 8) + hdr[1];
		r.code = (hdr[2] << 8) + hdr[3];
		r.screenID = (hdr[4] << 24) + (hdr[5] << 16) + (hdr[6] << 8) + hdr[7];
		
		// With a length of zero, data stays null, and getDataStream returns an empty stream
		// instead.
		if (r.dataLength < 1)
			return r;

		r.data = new byte[r.dataLength];
		// read may return fewer bytes than requested, so the loop keeps reading until dataLength
		// bytes are in.
		for (i=0; i<r.dataLength; ) {
			if ((l=in.read(r.data, i, r.dataLength-i)) < 0)
				throw new EOFException ();
			i += l;
		 }
		return r;
	}
}
