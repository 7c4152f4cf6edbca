package com.novell.application.rconsolej;

/**
 * Part F of the double-byte font of code page 950 (see RConsoleJFont950): no glyphs.
 */
public class RConsoleJFont950F extends RConJFont {

	public RConsoleJFont950F() {
		SetFont(null, new long[0]);
	}
}
