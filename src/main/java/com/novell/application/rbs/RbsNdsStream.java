/*
 * NdsStream subclass that exposes the inherited streamToWrite field as an InputStream.
 */
package com.novell.application.rbs;

import com.novell.service.nds.NdsStream;

import java.io.InputStream;

public class RbsNdsStream extends NdsStream {

    public RbsNdsStream(InputStream s) {
	super(s);
    }

    public InputStream getInputStream() {
	return super.streamToWrite;
    }
}
