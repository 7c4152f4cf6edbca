package com.novell.application.rconsolej;

/**
 * Part B of the double-byte font of code page 936 (see RConsoleJFont936): no glyphs.
 */
public class RConsoleJFont936B extends RConJFont {

	public RConsoleJFont936B() {
		SetFont(null, new long[0]);
	}
}
