package com.novell.application.rconsolej;

/**
 * Part A of the double-byte font of code page 950 (see RConsoleJFont950): no glyphs.
 */
public class RConsoleJFont950A extends RConJFont {

	public RConsoleJFont950A() {
		SetFont(null, new long[0]);
	}
}
