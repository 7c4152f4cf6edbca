package com.novell.application.rconsolej;

/**
 * Part G of the double-byte font of code page 950 (see RConsoleJFont950): no glyphs.
 */
public class RConsoleJFont950G extends RConJFont {

	public RConsoleJFont950G() {
		SetFont(null, new long[0]);
	}
}
