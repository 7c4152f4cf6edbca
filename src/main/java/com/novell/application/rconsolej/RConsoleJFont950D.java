package com.novell.application.rconsolej;

/**
 * Part D of the double-byte font of code page 950 (see RConsoleJFont950): no glyphs.
 */
public class RConsoleJFont950D extends RConJFont {

	public RConsoleJFont950D() {
		SetFont(null, new long[0]);
	}
}
