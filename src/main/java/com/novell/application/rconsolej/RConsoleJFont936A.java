package com.novell.application.rconsolej;

/**
 * Part A of the double-byte font of code page 936 (see RConsoleJFont936): no glyphs.
 */
public class RConsoleJFont936A extends RConJFont {

	public RConsoleJFont936A() {
		SetFont(null, new long[0]);
	}
}
