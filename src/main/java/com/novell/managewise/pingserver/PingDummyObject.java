/*
 * Serializable object with no fields whose string form is always the same fixed label.
 */
package com.novell.managewise.pingserver;

/**
  * Placeholder serializable object
  */
public class PingDummyObject implements java.io.Serializable {
	public String toString() {
		return "PingDummyObject";
	}

	/**
	 * Running this class as a program does nothing.
	 */
	public static void main(String args[]) {
	}
}
