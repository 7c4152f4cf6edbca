package com.novell.application.rconsolej;

/**
 * Part B of the double-byte font of code page 932 (see RConsoleJFont932): no glyphs.
 */
public class RConsoleJFont932B extends RConJFont {

	public RConsoleJFont932B() {
		SetFont(null, new long[0]);
	}
}
