/*
 * Writes text to a stream one char at a time, always through a buffer, and ends each line with CR
 * LF. In line mode each '\n' written also flushes the buffer, so a command line leaves at once,
 * while bulk text can be held until an explicit flush.
 */
package com.novell.managewise.am.disp.smtpmail;

import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class InetOutputStream extends FilterOutputStream {

        private boolean lineMode;

    public InetOutputStream(OutputStream out) {
	this(out, true); 
    }


    /** Construct an InetOutputStream. If lineMode is true the buffer
     * is flushed on every line termination.
     */
    public InetOutputStream(OutputStream out, boolean lineMode) {
	// Wrapping only when the stream is not already a BufferedOutputStream avoids stacking two
	// buffers.
	super((out  instanceof BufferedOutputStream) ? 
	      out : 
	      new BufferedOutputStream(out));
	this.lineMode = lineMode; 
    }
  
    /** Get the underlying OutputStream */
    OutputStream getOutputStream() {
	return out;
    }

    /** Change the line mode */
    void setLineMode(boolean mode) {
	lineMode = mode;
    }

    public void write(int c) throws IOException { 
	// Only the low eight bits of c reach the stream, so each char must fit in one byte.
	out.write(c);
	if (lineMode && c == '\n') {
	    out.flush();
	}
    }

    public void print(Object o) throws IOException {
	print(String.valueOf(o));
    }

    /**
     * Synchronized so the chars of one string are not interleaved with another thread's output.
     */
    public synchronized void print(String s) throws IOException {
	int l = s.length(); 
	for (int i = 0; i < l; i++) write(s.charAt(i)); 
    }

    public void print(char c) throws IOException {
	print(String.valueOf(c));
    }

    public void print(int i) throws IOException {
	print(String.valueOf(i));
    }

    public synchronized void println() throws IOException { 
	write('\r');
	write('\n');
    }

    public synchronized void println(Object o) throws IOException { 
	print(o); 
	println();
    }

    public synchronized void println(String s) throws IOException { 
	print(s); 
	println();
    }

    public synchronized void println(char c) throws IOException {
	print(c);
	println();
    }

    public synchronized void println(int c) throws IOException {
	print(c);
	println();
    }
}
