package com.novell.application.rconsolej;

/**
 * Part B of the double-byte font of code page 950 (see RConsoleJFont950): no glyphs.
 */
public class RConsoleJFont950B extends RConJFont {

	public RConsoleJFont950B() {
		SetFont(null, new long[0]);
	}
}
