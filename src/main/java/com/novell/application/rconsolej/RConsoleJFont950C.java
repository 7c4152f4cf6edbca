package com.novell.application.rconsolej;

/**
 * Part C of the double-byte font of code page 950 (see RConsoleJFont950): no glyphs.
 */
public class RConsoleJFont950C extends RConJFont {

	public RConsoleJFont950C() {
		SetFont(null, new long[0]);
	}
}
