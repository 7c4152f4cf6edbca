package com.novell.application.rconsolej;

/**
 * Part C of the double-byte font of code page 936 (see RConsoleJFont936): no glyphs.
 */
public class RConsoleJFont936C extends RConJFont {

	public RConsoleJFont936C() {
		SetFont(null, new long[0]);
	}
}
