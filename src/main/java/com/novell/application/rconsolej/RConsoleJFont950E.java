package com.novell.application.rconsolej;

/**
 * Part E of the double-byte font of code page 950 (see RConsoleJFont950): no glyphs.
 */
public class RConsoleJFont950E extends RConJFont {

	public RConsoleJFont950E() {
		SetFont(null, new long[0]);
	}
}
